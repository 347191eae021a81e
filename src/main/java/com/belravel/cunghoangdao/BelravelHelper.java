package com.belravel.cunghoangdao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Wraps one Activity; every preference read and write goes to the private file named after the
 * app's package, so all helpers share the same keys.
 */
public class BelravelHelper {
	private Activity tsActivity;
	
	/**
	 * Static and reassigned on each call, so these fields hold only the file from the most recent
	 * access.
	 */
	private static SharedPreferences pref;
	private static SharedPreferences.Editor editor;
	public BelravelHelper(ListStoriesActivity mainActivity) {
		this.tsActivity = mainActivity;
	}
	
	public BelravelHelper(DetaiActivity activity) {
		this.tsActivity = activity;
	}
	
	public BelravelHelper(Activity activity) {
		this.tsActivity = activity;
	}
	/**
	 * Set Activity
	 * @param activity
	 */
	public void setActivity(Activity activity) {
		this.tsActivity = activity;
	}
	/**
	 * Show toast message
	 * @param message
	 */
	public void toast(String message){
		// Get the custom toast layout
		LayoutInflater inflater = tsActivity.getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast, (ViewGroup) tsActivity.findViewById(R.id.toast_layout_root));
		
		TextView text = (TextView) layout.findViewById(R.id.text);
		text.setText(message);
		
		// The view comes from the activity's inflater; only the Toast itself is given the
		// application context.
		Toast toast = new Toast(tsActivity.getApplicationContext());
		toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show(); 
	}
	
	public void toast(Integer messageId){
		// Get the custom toast layout
		LayoutInflater inflater = tsActivity.getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast, (ViewGroup) tsActivity.findViewById(R.id.toast_layout_root));
		
		TextView text = (TextView) layout.findViewById(R.id.text);
		text.setText(messageId);
		
		Toast toast = new Toast(tsActivity.getApplicationContext());
		toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show(); 
	}
	/**
	 * Dreturn icon resource by type
	 * @param categoryId
	 * @return
	 */
	public int getIconResource(int categoryId) {
		// Unknown categories return 0, so callers must treat 0 as no icon. Category 3 maps to
		// ic_id4 and 4 to ic_love, so drawable names do not follow ids.
		int icon = 0;
		switch (categoryId) {
		case 1:
			icon = R.drawable.ic_id1;
			break;
		case 2:
			icon = R.drawable.ic_id2;
			break;
		case 0:
			icon = R.drawable.ic_mystories2;
			break;
		case 3:
			icon = R.drawable.ic_id4;
			break;
		case 4:
			icon = R.drawable.ic_love;
			break;
		case 5:
			icon = R.drawable.ic_id5;
			break;
		case 6:
			icon = R.drawable.ic_id6;
			break;
		case 20:
			icon = R.drawable.ic_id20;
			break;

		default:
			break;
		}
		return icon;
	}
	@SuppressLint("DefaultLocale")
	/**
	 * return background rresource by type
	 * @param id
	 * @return
	 */
	public Drawable getBgResource(int id) {
		int androidVersion = Build.VERSION.SDK_INT;
		int fromColor = 0;
		int toColor = 0;
		switch (id) {
		case 1:
			//id1
			fromColor = 0xFFBF2889;
			toColor = 0xFFC246A8;
			break;
		case 2:
			//id 2
			fromColor = 0xFFEA4AB4;
			toColor = 0xFFF173C6;
			break;
		case 3:
			//id3
			fromColor = 0xFFA357D7;
			toColor = 0xFFB97CE3;
			break;
		case 4:
			//id4
			fromColor = 0xFF906FA9;
			toColor = 0xFFB096C1;
			break;
		case 5:
			//id5
			fromColor = 0xFF318ECE;
			toColor = 0xFF72AED8;
			break;
		// Equal end colours give a flat fill; id 20 reuses the colours of id 2.
		case 7:
			fromColor = 0xFF29B8E5;
			toColor = fromColor;
			break;
		case 10:
			fromColor = 0xFFF86949;
			toColor = fromColor;
			break;
		case 11:
			fromColor = 0xFF000000;
			toColor = 0xFF717171;
			break;
		case 20:
			//id20
			fromColor = 0xFFEA4AB4;
			toColor = 0xFFF173C6;
			break;
		// Ids without a case (0, 6, 8, 9 and others) use bg_row instead of a built gradient.
		default:
			//return default background
			return tsActivity.getResources().getDrawable(R.drawable.bg_row);
		}
		
		//create normal mode
		GradientDrawable normal = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {fromColor, toColor});		
		//create pressed mode
		GradientDrawable pressed = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] {fromColor, toColor});
		float radius, radii[];
		// API 13 and above get per-corner radii given as x,y pairs for top-left, top-right,
		// bottom-right and bottom-left. The first pair is {0, 10}, so top-left stays square and
		// the other three corners round at 10. Older versions round all corners at 8.
		if (androidVersion > Build.VERSION_CODES.HONEYCOMB_MR1) {
			radius = 10;
			radii = new float[] {0, radius, radius, radius, 0, radius, radius, radius };
			normal.setCornerRadii(radii);
			pressed.setCornerRadii(radii);
		}
		else {
			radius = 8;
			normal.setCornerRadius(radius);
			pressed.setCornerRadius(radius);
		}
		
		
        // initialize the StateListDrawable
		StateListDrawable states = new StateListDrawable();
		// A StateListDrawable uses the first state that matches. The empty set matches every
		// state, so it must stay last or pressed and focused would never show.
		states.addState(new int[] {android.R.attr.state_pressed}, pressed);
		states.addState(new int[] {android.R.attr.state_focused}, pressed);
		states.addState(new int[] { }, normal);
		
		return states;
	}
	/**
	 * Set long value preference
	 * @param key
	 * @param val
	 */
	public void setLongPref(String key, Long val) {
		// commit writes synchronously, and its result is ignored.
		pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), Context.MODE_PRIVATE);
		editor = pref.edit();
		
		// val is unboxed here, so a null Long throws NullPointerException.
		editor.putLong(key, val);
		editor.commit();
	}
	/**
	 * Get long value of preference
	 * @param key
	 * @return
	 */
	public Long getLongPref(String key) {
		pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), Context.MODE_PRIVATE);		
		// A missing key reads as 0.
		return pref.getLong(key, 0l);
	}
	/**
	 * Set int value preference
	 * @param key
	 * @param val
	 */
	public void setIntPref(String key, int val) {
		pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), Context.MODE_PRIVATE);
		editor = pref.edit();
		
		editor.putInt(key, val);
		editor.commit();
	}
	/**
	 * Get int value of preference
	 * @param key
	 * @return
	 */
	public int getIntPref(String key) {
		pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), Context.MODE_PRIVATE);
			
		return pref.getInt(key, 0);
	}
	/**
	 * Get int value of preference
	 * @param key
	 * @param defaultVal
	 * @return
	 */
	public int getIntPref(String key, int defaultVal) {
		pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), Context.MODE_PRIVATE);
			
		return pref.getInt(key, defaultVal);
	}
	/**
	 * Set String preference
	 * @param key
	 * @param value
	 */
	public void setPrefString(String key, String value) {
		// Writes the same way as setStringPref.
		pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), Context.MODE_PRIVATE);
		editor = pref.edit();
		
		editor.putString(key, value);
		editor.commit();
	}
	/**
	 * Set String preference
	 * @param key
	 * @param value
	 */
	public void setStringPref(String key, String value) {
		pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), Context.MODE_PRIVATE);
		editor = pref.edit();
		
		editor.putString(key, value);
		editor.commit();
	}
	/**
	 * Get String value from preferenetce
	 * @param key
	 * @return
	 */
	public String getStringPref(String key, String defaultValue) {
		pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), Context.MODE_PRIVATE);
			
		return pref.getString(key, defaultValue);
	}
	
	/**
	 * Get String value from preferenetce
	 * @param key
	 * @return
	 */
	public String getStringPref(String key) {
		pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), Context.MODE_PRIVATE);
			
		return pref.getString(key, null);
	}
	/**
	 * Geet String value from preference
	 * @param key
	 * @return
	 */
	public String getprefString(String key) {
		pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), Context.MODE_PRIVATE);
		
		return pref.getString(key, null);
	}
	/**
	 * Xoa het preference
	 */
	public void clearPreference() {
		pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), Context.MODE_PRIVATE);
		editor = pref.edit();
		
		// Removes every key in the file, including nextShowAd, so the popup can show again at
		// once.
		editor.clear();
		editor.commit();
	}
	/**
	 * Viet hoa chu cai dau tien cua tu trong cau
	 * @param fixString
	 * @return
	 */
	public static String firstUpperCase(String fixString) {
		// Uppercases only the first character of the whole string, for example "song ca" becomes
		// "Song ca". Null or empty input returns "".
		String result = "";
		try {
			StringBuilder sb = new StringBuilder(fixString);
			sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
			result = sb.toString();
		}
		catch(NullPointerException e) {}
		catch(Exception e) {}
		return result;
	}
	/**
	 * Xem cac ung dung khac
	 */
	public void otherApps() {
		try {
			tsActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=Sample+Studio")));
		} catch (android.content.ActivityNotFoundException anfe) {
			tsActivity.startActivity(new Intent(Intent.ACTION_VIEW,  Uri.parse("http://play.google.com/store/apps/developer?id=Sample+Studio")));
		}
	}
	/**
	 * Di den app khac
	 * @param appid
	 */
	public void gotoApp(String appid) {
		if(!isAppInstalled(appid)){
        	try{
        		tsActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appid)));           
        	}catch(android.content.ActivityNotFoundException anfe) {
        		tsActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appid)));
        	}
        }else{
        	// Not null here, because isAppInstalled just found a launch intent for this package.
        	Intent launchIntent = tsActivity.getPackageManager().getLaunchIntentForPackage(appid);
    	    tsActivity.startActivity(launchIntent);
        }
	}
	/**
	 * Rate us
	 */
	public void rateUs(String appid) {
		try {
			tsActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ appid)));           
        }catch(android.content.ActivityNotFoundException anfe) {
        	tsActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+ appid)));
        }
	}
	/**
	 * Kiem tra xem app da duoc cai dat hay chua
	 * @param packageName
	 * @return
	 */
	public boolean isAppInstalled(String packageName) {
		// Only packages with a launcher activity count as installed.
		Intent mIntent = tsActivity.getPackageManager().getLaunchIntentForPackage( packageName );  
		if (mIntent != null) {  
			return true;  
		}   
		return false;    
	}
	/**
	 * Kiem tra xem co nen show ads khong
	 * @return
	 */
	public boolean isShowAd() {
		//neu khong co ket noi internet thi khong hien popup
	
		return isInternetConnected(); 
	}
	
	public boolean isShowPopup() {
		//neu khong co ket noi internet thi khong hien popup
		boolean isShowPopup = false;
		if(isInternetConnected()) {
			// nextShowAd holds epoch milliseconds. An absent key reads as 0, so the popup shows on
			// first run whenever the device is online.
			Long now = System.currentTimeMillis();
			Long dateShowAd = getLongPref("nextShowAd");
			if(now >= dateShowAd) {
				isShowPopup = true;
			}
		}
		return isShowPopup; 
	}

	/**
	 * Check internet connected
	 * @return true for internet is connected
	 */
	public boolean isInternetConnected(){
		try {
			ConnectivityManager connMgr = (ConnectivityManager) tsActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			// getActiveNetworkInfo returns null when there is no active network.
			if(networkInfo != null && networkInfo.isConnected()){
				return true;
			}
			
		}catch (Exception e) {
			// Any failure, such as a missing network-state permission, is reported as offline.
			Log.v("error", e.toString());
		}
		return false;
	}
}
