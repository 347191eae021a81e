/*
 * Shows the app's home list of story categories and runs its ad and cross-promotion logic. On
 * create it opens the local database and builds rows from cached categories. When none are cached,
 * it fetches the list from a server on a background thread, and a main-thread Handler rebuilds the
 * layout from the reply and saves each category back to the database. A separate request caches a
 * JSON array of promoted apps in preferences, which later code reads for an ad-rate setting, a
 * promo row and the exit dialog. Pressing back opens that exit dialog, whose exit buttons call
 * finish, and the finish override also closes the database.
 */
package com.belravel.cunghoangdao;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.belravel.cunghoangdao.Config.Config;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HandlerLeak is suppressed for the anonymous Handler created in performRequest, which holds a
 * reference to this activity.
 */
@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class ListTypesActivity extends BaseActivity implements InterstitialAdListener{
	// Opened in onCreate and closed in the finish override; initTypeFromDB reads the cached
	// categories from it and performRequest replaces them.
	LessonDataSource datasource;
	protected ProgressDialog dialog;
	// Replaced on each performRequest call, which runs from onCreate or a menu click, so the
	// Handler is created on the UI thread and the server reply is handled there.
	private Handler handler;
	private LinearLayout adLayout;
	private AdView adView;
	private InterstitialAd interstitial;
	// Replaced by every loadInterstitialAd call; onAdLoaded shows whichever instance the field
	// holds at that moment.
	private com.facebook.ads.InterstitialAd interstitialAd;
	private TextView textView;
	private Tracker tracker;
	private GoogleAnalytics analytics;
	BelravelHelper helper;
	private Boolean is_ad_showing = false;
	// Shows the AdMob interstitial as soon as it loads. On close or on load failure it finishes
	// the activity when isexit is set, so an exit waits for the ad to go away.
	private MyAdListener iniAdListener = new MyAdListener() {
		@Override
		public void onAdLoaded() {
			interstitial.show();
			super.onAdLoaded();
		}

		@Override
		public void onAdClosed() {
			super.onAdClosed();
			if (isexit)
				finish();
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			super.onAdFailedToLoad(errorCode);
			if (isexit)
				finish();
		}
	};
	private boolean isexit = false;
	// Package opened by listening; starts at this default and is replaced by the package of promo
	// entry index 1 in onCreate.
	private String promote_package = "com.example.englishlistening";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getSystemService(ACTIVITY_SERVICE);
		helper =new BelravelHelper(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_types);
		textView = (TextView) findViewById(R.id.fullscreen_content);
		adLayout = (LinearLayout) findViewById(R.id.adView);
		
		try{
		datasource = new LessonDataSource(this);
		datasource.createDatabase();
		datasource.open();

		    // initTypeFromDB has already added the "new stories" row even when it returns false;
		    // performRequest clears the layout before rebuilding it.
		    if (!initTypeFromDB()) {
		    	performRequest();
		    } else {
		    	addMyStoriesRow();
		    }
		}catch(Exception e){
			helper.toast(e.toString());
		}
		tracker = MyApp.tracker();
		analytics = MyApp.analytics();

		// The banner view is created even when ads are off, because onResume calls resume or
		// removeAllViews on it either way.
		adView = new AdView(ListTypesActivity.this);
		interstitial = new InterstitialAd(ListTypesActivity.this);
		interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		interstitial.setAdListener(iniAdListener);
		adView.setAdListener(adln);
		if(isShowAd()){
			adLayout.setVisibility(View.VISIBLE);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
			adLayout.addView(adView);
			adView.loadAd(adRequest);
		}else{
			adLayout.setVisibility(View.GONE);
		}
		// Offline, nothing below runs: there is no promo fetch, no interstitial roll and no promo
		// row.
		if(helper.isInternetConnected()){
			Ion.with(this)
			.load("http://apps-promo.example/promote/v1?package="+getPackageName())
			.asString()
			.withResponse()
			.setCallback(new FutureCallback<Response<String>>() {

				@Override
				public void onCompleted(Exception e, Response<String> result) {
					// A null result or a non-200 status leaves the earlier cached promo list
					// untouched. The raw body is cached before it is parsed, so popup can still
					// read it if parsing here fails.
					if(result != null && result.getHeaders().code() == 200){
						helper.setPrefString("promote", result.getResult());
						String promote = result.getResult();
					    JSONArray json;
						try {
							json = new JSONArray(promote);
						 	int numb = json.length();
						 	// The last array entry carries the settings: adrate tunes how often
						 	// ads load, and a non-empty key_startapp is both stored and copied
						 	// into Config. An empty array makes this index -1, which throws
						 	// JSONException, caught below.
						 	JSONObject app1 = json.getJSONObject(numb-1);
						 	helper.setIntPref("adrate", app1.getInt("adrate"));
						 	if(!app1.getString("key_startapp").isEmpty()){
						 		helper.setPrefString("key_startapp", app1.getString("key_startapp"));
						 		Config.KEY_STARTAPP = app1.getString("key_startapp");
						 	}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						
					}
				}
			});
			// The interstitial chance is 3 in (adrate + 1). The default 8 gives max 9, so there is
			// a 3 in 9 chance; an adrate of 2 or less makes max 3 or less, so the load always
			// happens.
			int max = helper.getIntPref("adrate", 8)+1;
			Random r = new Random();
			if (r.nextInt(max)<3) {
				if(helper.isShowPopup())
					loadInterstitialAd();
			}
			
			try {
			// The request above completes asynchronously, so this reads the list cached before it,
			// if any, not the reply just requested.
			String promote = helper.getprefString("promote");
			if ( promote != null ){
				
			 	// The second entry (index 1) feeds the promo row and promote_package. With fewer
			 	// than two entries, getJSONObject throws JSONException, which is only printed.
			 	JSONObject app1 = new JSONArray(promote).getJSONObject(1);
			 	String app1_image = app1.getString("image");
			 	String app1_title = app1.getString("title");
			 	TextView app1_tt ;
			 	ImageView app1_img;
				app1_tt = (TextView) findViewById(R.id.label1);
				app1_img= (ImageView) findViewById(R.id.icon1);
				app1_tt.setText(app1_title);
				promote_package = app1.getString("package");
				// The entry's image value is a path appended to the promo host; the loader
				// placeholder shows until the bitmap arrives.
				Ion.with(ListTypesActivity.this)
			    .load("http://apps-promo.example"+app1_image)
			    .withBitmap()
			    .placeholder(R.drawable.ajax_loader)
				.intoImageView(app1_img);
			}
			}catch (NullPointerException  e){} catch (JSONException e) { 
				e.printStackTrace();
			}
		
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// isShowAd is checked again on every resume, so the banner hides or reappears when that
		// setting changes while the activity is paused.
		if(isShowAd()){
			adLayout.setVisibility(View.VISIBLE);
			adView.resume();
		}else{
			adLayout.setVisibility(View.GONE);
			adView.removeAllViews();
		}
	}
	// Inserts the downloaded-stories row at index 0, shifting any existing rows down. It has no
	// type id, so its click passes only its title to MyStoriesActivity, and its background uses
	// the fixed index 10.
	private void addMyStoriesRow() {
		LinearLayout layout = (LinearLayout) findViewById(R.id.txtrung);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.row_type, layout, false);
		TextView rowTitle = (TextView) rowView.findViewById(R.id.label);
		rowTitle.setText(R.string.downloaded_stories);
		ImageView intro_img = (ImageView) rowView.findViewById(R.id.icon);
		intro_img.setImageResource(R.drawable.ic_mystories1);
		layout.addView(rowView, 0);
		int sdk = android.os.Build.VERSION.SDK_INT;
		android.graphics.drawable.Drawable dr = helper.getBgResource(10);
		if(sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
		   rowView.setBackgroundDrawable(dr);
		} else {
		   rowView.setBackground(dr);
		}
		rowView.setOnClickListener(new View.OnClickListener() {

			@Override			
			public void onClick(View view) {
				final String title=((TextView) view.findViewById(R.id.label)).getText().toString();								
				Intent intent = new Intent(view.getContext(),
						MyStoriesActivity.class);
				intent.putExtra("title", title);
				startActivity(intent);
			}
		});

	}
	
	// Refreshes categories from the server. It shows a progress dialog and clears the list. A
	// background thread then hands the URL and a type=theloai parameter to DownloadWebpageTask,
	// whose reply reaches the handler as the RESPONSE string.
	private void performRequest(){
		final DownloadWebpageTask internet_access = new DownloadWebpageTask();
		dialog = ProgressDialog.show(ListTypesActivity.this, getResources().getString(R.string.connecting), getResources().getString(R.string.wait));
		final LinearLayout layout = (LinearLayout) findViewById(R.id.txtrung);
		layout.removeAllViews();
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The spinner is dismissed first so it closes even when the reply is not valid
				// JSON.
				dialog.dismiss();
				String bundleResult = msg.getData().getString("RESPONSE");
				try {
					JSONArray jArray = new JSONArray(bundleResult);
					// Extract data.
					if(jArray!=null)
						try{
							// Old cached categories are deleted before the loop writes each
							// fetched one through updateType, so the next start's initTypeFromDB
							// reads this list.
							datasource.deleteAllTypes();
						}catch(Exception e){
							
						}
					   
					// Row order after a rebuild: downloaded stories at 0, new stories at 1,
					// fetched categories from 2, and the others-apps row last. For a reply of
					// three categories they land at 2, 3 and 4, and i ends at 3, so the others row
					// goes to 5.
					addMyStoriesRow();
					addRowType(getResources().getString(R.string.new_stories), 1, "0");
					int i;
					for (i = 0; i < jArray.length(); i++) {
						JSONObject json_data = jArray.getJSONObject(i);
						Long id = json_data.getLong("id");
						String title = json_data.getString("title");
						datasource.updateType(id, title, "");
						addRowType(title, i + 2, Long.toString(id));
					}
					// Id 20 selects the icon and background of the others-apps row through the
					// helper.
					Long id = 20L;
					String title = "Ứng Dụng Hay";
					othersApp(title, i + 2, Long.toString(id));		
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		internet_access.setHandle(handler);
		new Thread() {
			public void run() {
				String stringUrl = "http://api.apps-promo.example/chomsao/android.php";

				// Create parameter.
				try {
				// Each String[] is a name/value pair; this request sends the single pair
				// type=theloai.
				ArrayList<String[]> params = new ArrayList<String[]>();
				String[] typePair = {"type", "theloai"};
				params.add(typePair);
				internet_access.setParams(params);
				// With no connection the request is never sent, so the progress dialog is
				// dismissed here instead of in the handler.
				if(internet_access.isConnected(ListTypesActivity.this))
					internet_access.execute(new String[] { stringUrl });
				else {
					dialog.dismiss();
					textView.setText("");
				}
				} catch (final Exception exception) {
				}
			}
		}.start();
	}
	
	// Builds rows from cached categories: new stories at 0, each cached type at 1..n in the order
	// getAllTypes returns, then the others-apps row at n+1. It returns true only when at least one
	// type was cached. With two cached types, they take 1 and 2 and the others row takes 3;
	// onCreate then inserts the downloaded row at 0, which pushes all of them down by one.
	private boolean initTypeFromDB(){
		boolean haveData = false;
		ArrayList<TypeData> alltypes = datasource.getAllTypes();
		addRowType(getResources().getString(R.string.new_stories), 0, "0");
	    if(alltypes.size()!=0){
	    	   int i=1;
	    	   for (TypeData myType : alltypes) {
	    		   addRowType(myType.getTitle(), i, Long.toString(myType.getId()));
			    i++;
				}
	    	   
	    	    Long id = 20L;
				String title = "Ứng Dụng Hay";
			    othersApp(title, i, Long.toString(id));
				
				haveData = true;
	       }
	    return haveData;
	}
	// Inflates one category row and inserts it at index i, which must not exceed the layout's
	// current child count or addView throws. The id is written into the row's type_id view and
	// read back on click, so each row carries its own id. It must parse as an int, because it
	// picks both the icon and the background.
	private void addRowType(String title, int i, String id) {		
		LinearLayout layout = (LinearLayout) findViewById(R.id.txtrung);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.row_type, layout, false);
		TextView rowTitle = (TextView) rowView.findViewById(R.id.label);
		rowTitle.setText(title);
		TextView viewid = (TextView) rowView.findViewById(R.id.type_id);
		viewid.setText(id);	
		ImageView intro_img = (ImageView) rowView.findViewById(R.id.icon);
		// A result of 0 means no icon, so the image from the inflated layout stays.
		int drb = helper.getIconResource(Integer.parseInt(id))  ;
		if (drb!=0)
		intro_img.setImageResource(drb);
		layout.addView(rowView, i);
		int sdk = android.os.Build.VERSION.SDK_INT;
		android.graphics.drawable.Drawable dr = helper.getBgResource(Integer.parseInt(id));
		if(sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
		   rowView.setBackgroundDrawable(dr);
		} else {
		   rowView.setBackground(dr);
		}
		rowView.setOnClickListener(new View.OnClickListener() {
			
			
			@Override			
			public void onClick(View view) {
				String id = ((TextView) view.findViewById(R.id.type_id)).getText().toString();
				String title=((TextView) view.findViewById(R.id.label)).getText().toString();								
				Intent intent = new Intent(view.getContext(),
						ListStoriesActivity.class);
				intent.putExtra("id", id);
				intent.putExtra("title", title);
				intent.putExtra("position", 0);
				startActivity(intent);
			}
		});

	}

	// The menu is inflated only when the network is up at the moment the menu is created.
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		final DownloadWebpageTask internet_access = new DownloadWebpageTask();
		if(internet_access.isConnected(ListTypesActivity.this))
			getMenuInflater().inflate(R.menu.list_types, menu);
		return true;
	}


	// Any menu item triggers a refresh; offline, a toast is shown instead and the current rows
	// stay.
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final DownloadWebpageTask internet_access = new DownloadWebpageTask();
		if(!internet_access.isConnected(ListTypesActivity.this))
			helper.toast("Không thể kết nối server vào lúc này. \n Vui lòng kiểm tra lại kết nối mạng.");
		else
		    performRequest();
		return super.onOptionsItemSelected(item);
	}
	

	 // Back does not leave directly: it opens the exit dialog and reports the key as consumed, so
	 // the default back handling does not run.
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		  boolean eventWasConsumed = false;

		  if (keyCode == KeyEvent.KEYCODE_BACK) {
		      popup();

		   eventWasConsumed = true;
		  } else {
		   eventWasConsumed = super.onKeyDown(keyCode, event);
		  }

		  return eventWasConsumed;
		 }
	 
	 
	 
	 // The signature fits an android:onClick handler in a layout; it opens promote_package through
	 // gotoApp.
	 public void listening(View v) {
			gotoApp(promote_package);
		}
	 // Builds the row the same way as addRowType, but the click opens the developer's store page.
	 // It tries the market URI first and falls back to the web store page when no app handles it.
	 private void othersApp(String title, int i, String id) {
			LinearLayout layout = (LinearLayout) findViewById(R.id.txtrung);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(R.layout.row_type, layout, false);
			TextView rowTitle = (TextView) rowView.findViewById(R.id.label);
			rowTitle.setText(title);
			TextView viewid = (TextView) rowView.findViewById(R.id.type_id);
			viewid.setText(id);
			ImageView intro_img = (ImageView) rowView.findViewById(R.id.icon);
			int drb = helper.getIconResource(Integer.parseInt(id))  ;
			if (drb!=0)
			intro_img.setImageResource(drb);
			layout.addView(rowView, i);
			int sdk = android.os.Build.VERSION.SDK_INT;
			android.graphics.drawable.Drawable dr = helper.getBgResource(Integer.parseInt(id));
			if(sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
			   rowView.setBackgroundDrawable(dr);
			} else {
			   rowView.setBackground(dr);
			}
			rowView.setOnClickListener(new View.OnClickListener() {
				
				@Override			
				public void onClick(View view) {
					try {

						startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("market://developer?id=Sample+Developer")));

					} catch (ActivityNotFoundException anfe) {
						    startActivity(new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("http://play.google.com/store/apps/developer?id=Sample+Developer")));
					}
					
				}
			});

		}
	 // Closing the database here ties it to every path that ends the activity through this method,
	 // including the dialog exit buttons.
	 @Override
	 public void finish() {
		 super.finish();
		 datasource.close();
	 }

	 // Builds the exit dialog from the cached promo list. Entry 0 fills the first row and entry 1,
	 // when present, fills the second; the buttons either open entry 0's app or leave the
	 // activity. A cached string of two characters or fewer, such as an empty array, goes straight
	 // to defaultPopup.
	 public void popup() {
		 String promote = helper.getprefString("promote");
		 if (promote != null && promote.length() > 2) {
			 try {
				 JSONArray result = new JSONArray(promote);
				 int numb = result.length();
				 JSONObject app1 = result.getJSONObject(0);
				 final String app1_package = app1.getString("package");
				 String app1_image = app1.getString("image");
				 String app1_title = app1.getString("title");
				 final JSONArray app1_relatives = app1.getJSONArray("groups");
				 final Dialog dialog = new Dialog(ListTypesActivity.this);
				 dialog.setContentView(R.layout.dialog_layout);
				 dialog.setTitle("Learn More...");
				 RelativeLayout app1_row = (RelativeLayout) dialog.findViewById(R.id.englishlistening);
				 TextView app1_tt = (TextView) app1_row.findViewById(R.id.textlsn);
				 ImageView app1_img = (ImageView) app1_row.findViewById(R.id.imagelsn);
				 app1_tt.setText(app1_title);
				 Ion.with(ListTypesActivity.this)
				 .load("http://apps-promo.example" + app1_image)
				 .withBitmap()
				 .placeholder(R.drawable.ajax_loader)
				 .intoImageView(app1_img);
				 app1_row.setOnClickListener(new View.OnClickListener() {
					 @Override
					 public void onClick(View v) {
						 // open an installed related app if there is one, otherwise the promoted app
						 String packageName = app1_package;
						 // The loop does not stop at a match, so the last installed package in
						 // groups wins: with groups [a, b] and both installed, b opens.
						 for (int j = 0; j < app1_relatives.length(); j++) {
							 try {
								 if (helper.isAppInstalled(app1_relatives.getString(j)))
									 packageName = app1_relatives.getString(j);
							 } catch (JSONException e) {
								 e.printStackTrace();
							 }
						 }
						 helper.gotoApp(packageName);
					 }
				 });
				 RelativeLayout app2_row = (RelativeLayout) dialog.findViewById(R.id.englishgrammar);
				 // With only one entry, the second row keeps the layout's own text and image and
				 // opens a fixed package.
				 if (numb >= 2) {
					 JSONObject app2 = result.getJSONObject(1);
					 final String app2_package = app2.getString("package");
					 String app2_image = app2.getString("image");
					 String app2_title = app2.getString("title");
					 final JSONArray app2_relatives = app2.getJSONArray("groups");
					 TextView app2_tt = (TextView) app2_row.findViewById(R.id.text);
					 ImageView app2_img = (ImageView) app2_row.findViewById(R.id.image);
					 app2_tt.setText(app2_title);
					 Ion.with(ListTypesActivity.this)
					 .load("http://apps-promo.example" + app2_image)
					 .withBitmap()
					 .placeholder(R.drawable.ajax_loader)
					 .intoImageView(app2_img);
					 app2_row.setOnClickListener(new View.OnClickListener() {
						 @Override
						 public void onClick(View v) {
							 String packageName = app2_package;
							 for (int j = 0; j < app2_relatives.length(); j++) {
								 try {
									 if (helper.isAppInstalled(app2_relatives.getString(j)))
										 packageName = app2_relatives.getString(j);
								 } catch (JSONException e) {
									 e.printStackTrace();
								 }
							 }
							 helper.gotoApp(packageName);
						 }
					 });
				 } else {
					 app2_row.setOnClickListener(new View.OnClickListener() {
						 @Override
						 public void onClick(View v) {
							 String packageName = "com.example.englishlisteningfull";
							 helper.gotoApp(packageName);
						 }
					 });
				 }
				 Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
				 dialogButton.setOnClickListener(new View.OnClickListener() {
					 @Override
					 public void onClick(View v) {
						 // OK opens entry 0's package directly, without checking its groups for an
						 // installed app.
						 String packageName = app1_package;
						 helper.gotoApp(packageName);
						 dialog.dismiss();
					 }
				 });
				 Button cancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
				 cancel.setOnClickListener(new View.OnClickListener() {
					 @Override
					 public void onClick(View v) {
						 // The default adrate of 8 gives max 3, and nextInt(3) <= 3 always holds,
						 // so an ad loads whenever isShowAd is true. An adrate of 5 or less keeps
						 // max at 1, the least bound that nextInt takes.
						 int max = Math.max(helper.getIntPref("adrate", 8) - 5, 1);
						 Random r = new Random();
						 if (r.nextInt(max) <= 3 && helper.isShowAd()) {
							 try {
								 loadInterstitialAd();
							 } catch (Exception e) {
							 }
						 }
						 finish();
						 dialog.cancel();
					 }
				 });
				 dialog.show();
			 } catch (NullPointerException e) {
			 } catch (JSONException e) {
				 e.printStackTrace();
				 // a cached list that can't be read falls back to the default dialog
				 defaultPopup();
			 }
		 } else {
			 defaultPopup();
		 }
	 }

	 // Fallback exit dialog with fixed packages. Each store click sends an Install analytics event
	 // labelled with the package. The first row and OK open the same package and leave the dialog
	 // up, while the second row closes it.
	 public void defaultPopup() {
		 final Dialog dialog = new Dialog(ListTypesActivity.this);
		 dialog.setContentView(R.layout.dialog_layout);
		 dialog.setTitle("Học Anh Văn Nào...");
		 RelativeLayout enggr = (RelativeLayout) dialog.findViewById(R.id.englishgrammar);
		 enggr.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 gotoApp("com.example.englishgrammarfree");
				 tracker.send(new HitBuilders.EventBuilder().setAction("Install").setLabel("com.example.englishgrammarfree").build());
			 }
		 });
		 RelativeLayout engv = (RelativeLayout) dialog.findViewById(R.id.englishlistening);
		 engv.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 gotoApp("com.example.dailyvoc");
				 tracker.send(new HitBuilders.EventBuilder().setAction("Install").setLabel("com.example.dailyvoc").build());
				 dialog.cancel();
			 }
		 });
		 Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
		 dialogButton.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 gotoApp("com.example.englishgrammarfree");
				 tracker.send(new HitBuilders.EventBuilder().setAction("Install").setLabel("com.example.englishgrammarfree").build());
			 }
		 });
		 Button exitBtn = (Button) dialog.findViewById(R.id.dialogButtonCancel);
		 exitBtn.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 // Exit finishes in both branches; with ads enabled it may first start an
				 // interstitial load, whose listener shows the ad when ready.
				 if (isShowAd()) {
					 int max = Math.max(helper.getIntPref("adrate", 4), 1);
					 Random r = new Random();
					 // The chance is 3 in max; an adrate of 0 or less keeps max at 1.
					 if (r.nextInt(max) <= 2)
						 loadInterstitialAd();
					 finish();
				 } else {
					 finish();
				 }
				 dialog.cancel();
			 }
		 });
		 dialog.show();
	 }

	 // Each call builds a new interstitial with the Config key and this activity as its listener;
	 // the ad appears from onAdLoaded once loading completes.
	 private void loadInterstitialAd() {
		 interstitialAd = new com.facebook.ads.InterstitialAd(ListTypesActivity.this, Config.KEY_FACE_POPUP);
		 interstitialAd.setAdListener(this);
		 interstitialAd.loadAd();
	 }

	 // Load errors and the other ad events are ignored, so no retry or finish follows from them.
	 @Override
	 public void onError(Ad ad, AdError adError) {
	 }

	 @Override
	 public void onAdLoaded(Ad ad) {
		 interstitialAd.show();
	 }

	 @Override
	 public void onAdClicked(Ad ad) {
	 }

	 @Override
	 public void onInterstitialDisplayed(Ad ad) {
	 }

	 @Override
	 public void onInterstitialDismissed(Ad ad) {
	 }
	 
}
