/*
 * Plain holder for one story's fields, filled from the data source and the network and read by the
 * list and detail screens. In the tests, is_voted 1 shows the story as liked.
 */
package com.belravel.cunghoangdao;

/**
 * One short story, as the server lists it and the database stores it.
 */
public class Story {
	/**
	 * The data source hands back a Story with id 0 for an id it has no row for, so 0 means "not
	 * found".
	 */
	private long id;
	private String title;
	private String intro_img;
	private String content;
	private int vote;
	private int is_voted;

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

	public String getIntroImg() {
		return intro_img;
	}

	public void setIntroImg(String intro_img) {
		this.intro_img = intro_img;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getVote() {
		return vote;
	}

	public void setVote(int vote) {
		this.vote = vote;
	}

	public int getIs_voted() {
		return is_voted;
	}

	public void setIs_voted(int is_voted) {
		this.is_voted = is_voted;
	}
}
