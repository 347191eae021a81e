/*
 * Holds the shared base for the app's activities: ad setup, preference helpers, connectivity
 * checks and a store link. The ad listener records when an ad takes the user out of the app. When
 * the ad closes late enough after that, it stores a hide-until time under "ketqua1", and isShowAd
 * compares the clock against that time. Every preference helper reads or writes the same private
 * file.
 */
package com.belravel.cunghoangdao;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

@SuppressLint("HandlerLeak")
public class BaseActivity extends Activity {
	public static final String KEY_ADMOD = "ca-app-pub-0000000000000000/0000000000";
	public static final String KEY_ADMOD_BANNER = "ca-app-pub-0000000000000000/0000000001";
	/**
	 * Minimum gap in milliseconds between leaving through an ad and closing it before ads get
	 * hidden.
	 */
	public static final Long TIME_AD = 4000L;
	public static final Long DAY_HIDE_AD = 1L;
	/**
	 * Static, but every helper reassigns both fields before using them, so no helper depends on an
	 * earlier call.
	 */
	private static SharedPreferences pref;
	private static SharedPreferences.Editor editor;
	protected final String SERVER_LINK = "http://android.example/chomsao/android.php";
	protected final String SERVER_IMAGE_FOLDER = "http://android.example/chomsao/";
	protected final String SERVER_MESSAGE = "http://android.example/chomsao/message.php";

	protected AdRequest adRequest;
	/**
	 * Per-instance and 0 until onAdLeftApplication runs, so a close without a recorded click never
	 * hides ads.
	 */
	private Long timeClickAd = 0L;
	protected int old_rand = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built once per onCreate so subclasses can reuse the same request when loading their ad
		// views.
		adRequest = new AdRequest.Builder().build();
		// The action bar background is only set on versions above ICE_CREAM_SANDWICH.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			ActionBar bar = getActionBar();
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_repeat));
		}

	}

	/**
	 * commit writes synchronously, so the value is stored before this returns.
	 */
	public void setIntPreference(String key, int value) {
		pref = getSharedPreferences("truyen_ngan", Context.MODE_PRIVATE);
		editor = pref.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * Returns 4 when the key is absent.
	 */
	public int getIntPreference(String key) {
		pref = getSharedPreferences("truyen_ngan", Context.MODE_PRIVATE);
		return pref.getInt(key, 4);
	}

	public int getIntPreference(String key, int defaultValue) {
		pref = getSharedPreferences("truyen_ngan", Context.MODE_PRIVATE);
		return pref.getInt(key, defaultValue);
	}

	public void setPreference(String key, Long value) {
		pref = getSharedPreferences("truyen_ngan", Context.MODE_PRIVATE);
		editor = pref.edit();
		editor.putLong(key, value);
		editor.commit();
		Log.v("", "Set pref thành công");
	}

	/**
	 * Returns 0 when nothing is stored, which isShowAd treats as a time already passed.
	 */
	public Long getCPreference(String key) {

		pref = getSharedPreferences("truyen_ngan", Context.MODE_PRIVATE);
		Log.v("", "lấy pref thành công");
		return pref.getLong(key, 0);
	}

	public String getStringPreference(String key) {

		pref = getSharedPreferences("truyen_ngan", Context.MODE_PRIVATE);
		Log.v("", "lấy pref thành công");
		return pref.getString(key, null);
	}

	public String getStringPreference(String key, String dfValue) {

		pref = getSharedPreferences("truyen_ngan", Context.MODE_PRIVATE);
		Log.v("", "lấy pref thành công");
		return pref.getString(key, dfValue);
	}

	public void setStringPreference(String key, String value) {
		pref = getSharedPreferences("truyen_ngan", Context.MODE_PRIVATE);
		editor = pref.edit();
		editor.putString(key, value);
		editor.commit();
		Log.v("", "Set pref thành công");
	}

	public void clearPreference() {
		pref = getSharedPreferences("truyen_ngan", Context.MODE_PRIVATE);
		editor = pref.edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * Tries the market scheme first and only falls back to the web store page when no activity
	 * handles it.
	 */
	public void gotoApp(String appid) {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appid)));
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=" + appid)));

		}

	}

	/**
	 * Returns false on any exception, including a null NetworkInfo for the wifi type.
	 */
	public boolean isWifi() {

		boolean isWifiConn = false;
		try {
			ConnectivityManager connMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			isWifiConn = networkInfo.isConnectedOrConnecting();
		} catch (Exception e) {

		}
		return isWifiConn;
	}

	/**
	 * Delegates to DownloadWebpageTask.isConnected with this activity as context.
	 */
	public boolean isInternetConnected() {
		DownloadWebpageTask download = new DownloadWebpageTask();
		return download.isConnected(this);
	}

	public class MyAdListener extends AdListener {
		@Override
		public void onAdFailedToLoad(int errorCode) {
			super.onAdFailedToLoad(errorCode);
		}

		@Override
		public void onAdLeftApplication() {
			// Save the time the ad was clicked
			timeClickAd = System.currentTimeMillis();
			super.onAdLeftApplication();
		}

		@Override
		public void onAdLoaded() {
			super.onAdLoaded();
		}

		@Override
		public void onAdOpened() {
			super.onAdOpened();
		}

		@Override
		public void onAdClosed() {

			// Kiểm tra thời gian click ad
			try {
				// Example: leaving at 10,000 ms and closing at 15,000 ms gives 5,000 > 4,000, so
				// ketqua1 becomes 15,000 + 72,000,000 = 72,015,000.
				Long cur = System.currentTimeMillis();
				// Hiding only starts if the user left the app through the ad and came back more
				// than TIME_AD (4000 ms) later. A timeClickAd of 0 means no ad click has been
				// recorded in this activity.
				if ((timeClickAd != 0) && (cur - timeClickAd) > TIME_AD) {
					// Cộng thêm thời gian ẩn quảng cáo (20 giờ mỗi đơn vị)
					setPreference("ketqua1", cur + DAY_HIDE_AD * 3600 * 20 * 1000);
				}
			} catch (Exception e) {
			}
			super.onAdClosed();
		}
	}

	/**
	 * One listener per activity, so the click time lands on this activity's own field.
	 */
	public AdListener adln = new MyAdListener();

	/**
	 * True only when connected and the clock has reached the stored hide-until time. Example: with
	 * ketqua1 at 72,015,000, a call at 50,000,000 returns false.
	 */
	public boolean isShowAd() {
		boolean isShow = false;
		if (isInternetConnected()) {
			Long date = System.currentTimeMillis();
			Long dateShowAd = getCPreference("ketqua1");
			if (date >= dateShowAd) {
				isShow = true;
			}
		}
		return isShow;
	}
}
