/*
 * Holds one category's id, title and image; the image can be set, but nothing here reads it back.
 */
package com.belravel.cunghoangdao;

/**
 * One story category.
 */
public class TypeData {
	private long id;
	private String title;
	private String intro_img;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setIntroImg(String intro_img) {
		this.intro_img = intro_img;
	}
}
