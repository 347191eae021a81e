/*
 * Builds one analytics tracker when the process starts and keeps it in static fields, so any
 * screen can report through the static accessors. Before onCreate runs, both accessors return
 * null.
 */
package com.belravel.cunghoangdao;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * Creates the analytics tracker that every screen reports through.
 */
public class MyApp extends Application {
	private static GoogleAnalytics analytics;
	private static Tracker tracker;

	@Override
	public void onCreate() {
		super.onCreate();
		analytics = GoogleAnalytics.getInstance(this);
		tracker = analytics.newTracker("UA-00000000-1");
	}

	public static GoogleAnalytics analytics() {
		return analytics;
	}

	public static Tracker tracker() {
		return tracker;
	}
}
