/*
 * Shows one story in a WebView, loading it from the local LessonDataSource when a saved copy
 * exists and otherwise from the server on a background thread whose reply comes back through a
 * Handler on the UI thread. Buttons let the reader save or delete the local copy, like the story
 * once per device, change text zoom while keeping the reading position, and share the text as
 * plain text. onCreate must open the datasource before set_content runs, and the like count, like
 * flag and category ids fetched from either source are the shared state that saving and voting
 * write back.
 */
package com.belravel.cunghoangdao;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.belravel.cunghoangdao.Config.Config;

import java.util.ArrayList;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class DetaiActivity extends BaseActivity implements InterstitialAdListener{

	
	/**
	 * Time in milliseconds the zoom buttons stay visible after the last tap or zoom change.
	 */
	final Integer delayTime = 5000;
	private String id = null;
	/**
	 * Category ids of the story; saving and deleting add or remove one story-type link per entry.
	 */
	private String [] type_id  = null;
	protected String title;
	
	protected String intro_img;

	
	/**
	 * WebView text zoom in percent, stepped by 10 and kept between 50 and 220.
	 */
	private int textSize = 100;
	private WebView webview;

	private Runnable action;
	private Map<String, String> actionsMap;

	private boolean is_in_db = false;
	private int vote = 0;
	/**
	 * Non-zero once this device has liked the story; vote() then only shows a toast.
	 */
	private int is_voted = 0;
	private int is_shared = 0;
	
	private GoogleAnalytics analytics;
	private Tracker tracker ;

	protected String content;
	protected ProgressDialog dialog;
	BelravelHelper helper;
	DownloadWebpageTask internet_helper;
	private LessonDataSource datasource;
	private LinearLayout adLayout;
	private MenuItem item_logout;
	private Handler handler;
	private String picture ;
	boolean isshowad;

	private AdView adView;
	private InterstitialAd interstitial;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		helper = new BelravelHelper(this);
		// With the default adrate of 5, max is 15, so rand falls in 0..14 and the interstitial
		// below is requested only for 0 or 1.
		int max = 10 + helper.getIntPref("adrate", 5);
		Random random = new Random();
		int rand = random.nextInt(max);
		// rand is redrawn until it differs from old_rand, so two detail screens in a row never get
		// the same draw.
		while (rand == old_rand) {
			rand = random.nextInt(max);
		}
		old_rand = rand;
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Before Jelly Bean the window flag hides the status bar; later versions use the system UI
		// visibility flag on the decor view.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
		{
		    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		            WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		else
		{
			View decorView = getWindow().getDecorView();
			// Hide the status bar.
			int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
			decorView.setSystemUiVisibility(uiOptions);
		}
		
		// The datasource is opened here because set_content, the save button and the vote handlers
		// all query it.
		datasource = new LessonDataSource(this);
		datasource.open();
		internet_helper= new DownloadWebpageTask();
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail);
		adLayout = (LinearLayout) findViewById(R.id.adView);

		tracker = MyApp.tracker();
		analytics = MyApp.analytics();
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		title = intent.getStringExtra("title");
		isshowad = intent.getBooleanExtra("isad", true);

		setTitle(title);

		webview = (WebView) findViewById(R.id.content);
		if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			WebSettings settings = webview.getSettings();
			settings.setTextZoom(textSize);
			
			action = new Runnable() {
				@Override
				public void run() {
					findViewById(R.id.zoom).setVisibility(View.GONE);
				}
			};
			// Records where a touch starts so that on release a tap can be told apart from a
			// horizontal swipe.
			webview.setOnTouchListener(new View.OnTouchListener() {
				float posx = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    	posx = event.getX();
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                    	// a tap (not a swipe) shows the zoom buttons
                    	if(Math.abs(posx - event.getX()) < 5){
                    		delayhide();
                    	}
                    }
                    // Returning false leaves the event to the WebView, so scrolling and links keep
                    // working.
                    return false;
                }
			});
		}
		set_content();
		// create adsmob
		adView = new AdView(this);
		interstitial = new InterstitialAd(this);
		
		adView.setAdListener(adln);
		if (isShowAd()) {
			adLayout.setVisibility(View.VISIBLE);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
			adLayout.addView(adView);
			
			adView.loadAd(adRequest);
			//create full ads

			interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
			interstitial.setAdListener(iniAdListener);
			// Load ads into Interstitial Ads
			if(rand < 2){
				interstitial.loadAd(adRequest);
			}
		} else {
			adLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the interstitial as soon as it finishes loading, so it appears right after the request
	 * made in onCreate.
	 */
	private MyAdListener iniAdListener = new MyAdListener(){
		@Override
		public void onAdLoaded() {
			interstitial.show();
			super.onAdLoaded();
		}
	};
	
	protected void set_content() {
		findViewById(R.id.zoom).setVisibility(View.GONE);

		// id must be a decimal number; a null or non-numeric extra throws here.
		Story story = datasource.getStoryById(Long.parseLong(id, 10));
		this.type_id = datasource.getTypesStory(id);
		// A story id of 0 means no saved copy was found, so the story is fetched from the server.
		if (story.getId() != 0) {
			is_in_db = true;
			content = story.getContent();
			intro_img = story.getIntroImg();
			title = story.getTitle();
			setTitle(title);
			webview = (WebView) findViewById(R.id.content);
			// The stored HTML is wrapped in a page that links the bundled stylesheet and places it
			// in the main_content div.
			webview.loadDataWithBaseURL(null,
					"<html><head> <link href='file:///android_asset/style.css' type='text/css' rel='stylesheet' /> </head><body><div id=\"main_content\">"
							+ content + "</div></body></html>", "text/html", "UTF-8",
					null);
			
			webview.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					initScroll();
				}
			});
			is_voted = story.getIs_voted();
			vote = story.getVote();
			show_update_vote();
		} 
		else {
			loadStoryInternet();
		}
	}
	/**
	 * Shows the like count and switches to the liked icon when this device has voted; the icon is
	 * never switched back.
	 */
	private void show_update_vote() {
		TextView v = (TextView) findViewById(R.id.vote_text);
    	v.setText(Integer.toString(vote));
    	if(is_voted != 0){
			ImageView v_icon = (ImageView) findViewById(R.id.vote_icon);
			v_icon.setImageResource(R.drawable.liked);
    	}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		Button sync = (Button) findViewById(R.id.sync_story);
		// The sync button is left unclickable while there is no connection.
		if(!internet_helper.isConnected(this)){
			sync.setClickable(false);
		}

		Button save = (Button) findViewById(R.id.save_story);
		// The label shows the action a press will take: delete when a local copy exists, save
		// otherwise.
		if(is_in_db){
			save.setText(R.string.delete);
		}
		else{
			save.setText(R.string.save);
		}
		save.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				Button button =  (Button) findViewById(R.id.save_story);
				button.setClickable(false);

				// Deleting removes the story and then each of its type links; any failure while
				// removing links is ignored.
				if(is_in_db){
					is_in_db = false;
					datasource.deleteStory(Long.parseLong(id, 10));
					try{
						for (String data : type_id) {
							datasource.deleteStoryType(data, id);
					    }
					}catch(Exception e){
						
					}
					helper.toast(getResources().getString(R.string.deleted_sucess));
					button.setText(R.string.save);
				}
				else{
					// Saving writes the fields currently held by the activity, which may come from
					// the database or the last server reply.
					datasource.updateStory(Long.parseLong(id, 10), title, intro_img, content, vote, is_voted);
					for (String data : type_id) {
						datasource.updateStoryType(data, id);
				    }
					helper.toast(getResources().getString(R.string.saved_sucess));
					button.setText(R.string.delete);
					is_in_db = true;
				}
				return false;
				
			}
		});

		View rowView = findViewById(R.id.vote);
		rowView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				vote();
			}

		});
		
	}

	private void loadStoryInternet() {
		// The progress dialog is dismissed by the handler when a reply arrives, or by the worker
		// thread when there is no connection.
		dialog = ProgressDialog.show(this, "Kết nối server . . .","Vui lòng chờ trong giây lát! ");
		// Created on the UI thread, so handleMessage runs there and may touch views; the reply
		// text is read from the RESPONSE key.
		handler = new Handler() {
	         @Override
	         public void handleMessage(Message msg) {
	        	 dialog.dismiss();
	        	 Button b =  (Button) findViewById(R.id.save_story);
	        	 String s = msg.getData().getString("RESPONSE");
	        	 // The error text is set first so it is displayed if parsing fails; fields parsed
	        	 // before a failure keep their new values.
	        	 content = "Không kết nối được server, vui lòng thử lại";
					try {
						JSONObject json_data = new JSONObject(s);

						intro_img = json_data.getString("intro_img");
						content = json_data.getString("content");
						title = json_data.getString("title");
						vote = json_data.getInt("vote");
						is_voted = json_data.getInt("is_voted");
						
						JSONArray arr = json_data.getJSONArray("types");
						 type_id = new String[arr.length()];
						for(int i = 0; i < arr.length(); i++){
							Log.v("typeid", arr.getString(i));
							type_id[i] = arr.getString(i);
						}
						// When a saved copy exists it is refreshed with the server's content and
						// vote data.
						if(is_in_db){
							//update story
							datasource.updateStoryVote(Long.parseLong(id), vote, is_voted);
							datasource.updateStory(Long.parseLong(id, 10), title, intro_img, content, vote, is_voted);
						}
						show_update_vote();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Runs on success and on failure, showing either the story or the error text.
					webview.loadDataWithBaseURL(null,
							"<html><head> <link href='file:///android_asset/style.css' type='text/css' rel='stylesheet' /> </head><body><div id=\"main_content\">"
									+ content + "</div></body></html>", "text/html", "UTF-8",
							null);
	         }    
	     };
	     final DownloadWebpageTask internet_access= new DownloadWebpageTask();
	     internet_access.setHandle(handler);
	     new Thread() {
	    	 @Override
	    	 public void run() { 
	    	 try {
	    		 String stringUrl = "http://android.app.example/chomsao/android.php";
	    		 ArrayList<String[]> params = new ArrayList<String[]>();
	    		 // The request asks for the story by id with type gettruyen and sends the device's
	    		 // ANDROID_ID.
	    		 String[] truyenIdParam= {"truyenid",id};
				params.add(truyenIdParam);
				String[] typeParam= {"type","gettruyen"};
				params.add(typeParam);
				String android_id = Settings.Secure.getString(getContentResolver(),
	                      Settings.Secure.ANDROID_ID); 
				String[] device = {"device",android_id};
				params.add(device);
				
				internet_access.setParams(params);
				if(internet_access.isConnected(DetaiActivity.this)){
					internet_access.execute(stringUrl);
				}else{
					dialog.dismiss();
				}
			} catch (Exception e) {
			}
	    	}
	     }.start();

	}

	/**
	 * Repeated calls cancel the pending hide and restart the delay, so the zoom buttons stay
	 * visible for 5 seconds after the last call.
	 */
	public void delayhide() {
		View button = findViewById(R.id.zoom);
		button.removeCallbacks(action);
		button.setVisibility(View.VISIBLE);
		button.postDelayed(action, delayTime);
	}
	

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		update_pos();
		datasource.close();
	}
	public void syncData(View view){
		if(internet_helper.isConnected(this)){
			loadStoryInternet();
		}
	}
	
	public void vote(){
		// Only one like per device is accepted; is_voted is set only after the server answers.
		if(is_voted != 0){
			helper.toast(getResources().getString(R.string.liked_str));
		}else{
			final DownloadWebpageTask internet_access= new DownloadWebpageTask();
			if(internet_access.isConnected(this)){
				final String android_id = Settings.Secure.getString(getContentResolver(),
	                      Settings.Secure.ANDROID_ID); 
				handler = new Handler() {
			         @Override
			         public void handleMessage(Message msg) {
			        	 String s = msg.getData().getString("RESPONSE");
			        	 try {
			        		 // The reply body is expected to be the new like count as a plain
			        		 // integer; anything else shows an error toast and leaves is_voted at
			        		 // 0.
			        		 vote = Integer.parseInt(s.trim());
			        	 } catch (Exception e) {
			        		 helper.toast("Không kết nối được server vào lúc này, vui lòng kiểm tra lại mạng.");
			        		 return;
			        	 }
			        	 is_voted=1;
			        	 show_update_vote();
			        	 
			        	 // For example a reply of 5 formats like_str with 4, the number of other
			        	 // readers who liked it; a reply of 1 uses the first-like message.
			        	 if(vote ==1){
			        		 helper.toast(getResources().getString(R.string.first_like_str));
			        	 }else{
			        		 helper.toast(String.format(getResources().getString(R.string.like_str), Integer.toString(vote-1)));
			        	 }
			        	// The local copy is updated only when the story is saved.
			        	if(is_in_db){
			        		datasource.updateStoryVote(Long.parseLong(id), vote,  1);
			        	}
			         }    
			     };
			     internet_access.setHandle(handler);
				new Thread() {
					@Override
					public void run() {
						try {
							String stringUrl = "http://android.app.example/chomsao/android.php";
							ArrayList<String[]> params = new ArrayList<String[]>();
							String[] truyenIdParam= {"truyenid",id};
							params.add(truyenIdParam);
							String[] device= {"device",android_id};
							params.add(device);
							// Same endpoint as story loading, but with type vote.
							String[] voteTypeParam= {"type","vote"};
							params.add(voteTypeParam);
							internet_access.setParams(params);
							if(internet_access.isConnected(DetaiActivity.this)){
								internet_access.execute(stringUrl);
							}else{
								dialog.dismiss();
							}
						} catch (Exception e) {
						}
					}
			     }.start();
			}else{
				helper.toast("Hãy kết nối internet để vote truyện này!");
			}
		}
	}

	public void increaseFont(View view) {
		// Both heights are recorded before the zoom change so setPos can scale the scroll position
		// afterwards.
		height = webview.getContentHeight();
		old_height = height;
		WebSettings settings = webview.getSettings();
		textSize = settings.getTextZoom() + 10;
		// From 220 the next step would give 230, so the zoom stays at 220; textSize still holds
		// the rejected value until the next read.
		if (textSize <= 220) {
			settings.setTextZoom(textSize);
			delayhide();
			setPos();
		}
	}
	private void update_pos(){
		float posi = webview.getScrollY()/(float)webview.getContentHeight();
	}
	public void discreaseFont(View view) {
		height = webview.getContentHeight();
		old_height = height;
		WebSettings settings = webview.getSettings();
		textSize = settings.getTextZoom() - 10;
		// The lower bound mirrors increaseFont: from 50 the step to 40 is not applied.
		if (textSize >= 50) {
			settings.setTextZoom(textSize);
			delayhide();
			setPos();
		}
	}
	
	private void initScroll(){
		Runnable action_scroll = new Runnable() {
			@Override
			public void run() {
			}
		};
		webview.postDelayed(action_scroll,100);
	}
	/**
	 * Content height before and after a zoom change, used by setPos to keep the reading position.
	 */
	private int old_height,height;
	
	private void setPos(){
		Runnable action_scroll = new Runnable() {
			@Override
			public void run() {
				//set vi tri cu.
				height = webview.getContentHeight();
				// The delay lets the WebView relayout first; for example old height 2000, new
				// height 2400 and scrollY 500 scroll to 600.
				float posi = (float)height/old_height;
				posi *= webview.getScrollY();

				webview.scrollTo(0,(int) posi);
				old_height = height;
			}
		};
		// Posted with a 10 ms delay so the content height reflects the new zoom.
		webview.postDelayed(action_scroll,10);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.detail, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		String appPackageName = getPackageName();
		// share_face, refresh and rate_app return true; other_app breaks out and returns false.
		switch (item.getItemId()) {
		case R.id.share_face:
			shareFaceButton();
			return true;
		case R.id.refresh:
			if(internet_helper.isConnected(this)){
				loadStoryInternet();
			}
			return true;
		case R.id.other_app:
			try {
			    // The store app link is tried first; when no app can handle it, the web store page
			    // opens instead.
			    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=Sample+Dev")));
			} catch (ActivityNotFoundException anfe) {
			    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=Sample+Dev")));
			}
			break;
		case R.id.rate_app:
			try {
		        startActivity(new Intent(Intent.ACTION_VIEW, 
		        Uri.parse("market://details?id=" + appPackageName)));
		    } catch (ActivityNotFoundException anfe) {
		        startActivity(new Intent(Intent.ACTION_VIEW, 
		        Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
		    }
			return true;
		default:
			break;
		}
		return false;
	}

	public void shareFaceButton(View view){
		shareFaceButton();
	}
	
	private void shareFaceButton(){
		Intent share = new Intent(Intent.ACTION_SEND);
		share.putExtra(Intent.EXTRA_TEXT, shareContent(content));
		share.setType("text/plain");
		startActivity(share);
	}
	private void publishMessage(){
	}
	
	private String shareContent(String html_chua_trim){
		// Title, a separator and the story HTML are converted to plain text with Html.fromHtml
		// before the app promotion line is appended.
		String content_trim = Html.fromHtml(title+"<br>____o0o____<br>"+html_chua_trim).toString();
		return (content_trim+"Bài viết được share từ ứng dụng: Mật ngữ 12 chòm sao \n https://play.google.com/store/apps/details?id=com.example.cunghoangdao")
				.replace("Bi Quyet Lam Dep \n\n", "");
	}
	public void shareFace(){
	}

	/**
	 * The datasource is closed on finish, back press and destroy, so it is released on every way
	 * out of the screen.
	 */
	@Override
	public void finish(){
		super.finish();
		datasource.close();
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
		datasource.close();
	}
	@Override
	protected void onStart(){
		super.onStart();
		// Start and stop reports are paired in onStart and onStop so analytics sees the screen's
		// visible period.
		analytics.reportActivityStart(this);
	}
	@Override
	protected void onStop(){
		super.onStop();
		analytics.reportActivityStop(this);
	}
	//faceebook interstial ad
	
	private com.facebook.ads.InterstitialAd interstitialAd;
	/**
	 * Loads a second interstitial from the Facebook SDK with this activity as its listener.
	 */
	private void loadInterstitialAd() {
        interstitialAd = new com.facebook.ads.InterstitialAd(this, Config.KEY_FACE_POPUP);
        interstitialAd.setAdListener(this);
        interstitialAd.loadAd();
      }
	@Override
	public void onInterstitialDisplayed(Ad ad) {
	}
	@Override
	public void onInterstitialDismissed(Ad ad) {
	}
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
}
