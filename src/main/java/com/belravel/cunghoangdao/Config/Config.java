package com.belravel.cunghoangdao.Config;

public class Config {
	//tham so cau hinh server
	public static final String BASE_HOST = "http://api.sample-host.example";
	/**
	 * The l suffix makes these long literals, autoboxed into the Long constants.
	 */
	public static final Long TIME_AD = 4000l;
	public static final Long HIDE_AD = 2l;
	//key fb
	public static String KEY_FACE_POPUP = "YOUR_FACEBOOK_PLACEMENT_ID";
	//key Startapp
	public static String KEY_STARTAPP = "YOUR_STARTAPP_APP_ID";
}
