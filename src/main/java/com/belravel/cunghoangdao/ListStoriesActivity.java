/*
 * Shows a paged list of stories for one category. A background thread posts the request through
 * DownloadWebpageTask, and a Handler on the UI thread parses the JSON reply and inflates one row
 * per story into a LinearLayout. When there is no connection, rows come from the local
 * LessonDataSource instead. The fields limit (rows shown, sent as the offset) and count (page
 * size) are shared by the first load, "load more" and the sort menu's refreshes. The scroll
 * position saved in onPause is restored after the next server reply.
 */
package com.belravel.cunghoangdao;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.Tracker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Handler built in performRequest is an anonymous inner subclass that holds a reference to the
 * activity, which is the lint warning suppressed here.
 */
@SuppressLint("HandlerLeak")
public class ListStoriesActivity extends BaseActivity {
	/**
	 * Opened in onCreate and closed in both finish and onDestroy. It serves the offline list and
	 * receives vote counts from each server reply.
	 */
	LessonDataSource datasource;
	/**
	 * Used only for connectivity checks; each request builds its own DownloadWebpageTask in
	 * performRequest.
	 */
	DownloadWebpageTask internet_helper;
	BelravelHelper helper;
	protected ProgressDialog dialog;
	private TextView textView;
	private Handler handler;
	/**
	 * Only ever appended to with each parsed Story, even on a refresh.
	 */
	private ArrayList<Story>  lessons;
	private Button load_more;
	
	private Tracker tracker;

	/**
	 * Number of rows currently shown. It is sent as the server offset and is the base index for
	 * inserting new rows; a refresh resets it to 0, and offline loads set it to the local row
	 * count.
	 */
	private int limit = 0;
	/**
	 * Page size sent to the server: 5 on the first request and 12 after any reply. The sort and
	 * hide menu items set it to limit so a refresh reloads as many rows as were shown.
	 */
	private int count = 5;
	/**
	 * Server sort key; it is sent only when non-null.
	 */
	private String order = null;
	private String id = null;
    /**
     * Same value as id. Category 11 gets a special background on the button and on every row.
     */
    private String type_id=null;
    
    /**
     * Holds 0 or 1; it is toggled from the menu and sent with every request.
     */
    private Long hide_read_story;
    //google ads admob
	private AdView adView;
	private InterstitialAd interstitial;
	/**
	 * Shows the interstitial as soon as it finishes loading; loads are started at random from the
	 * response handler.
	 */
	private MyAdListener iniAdListener = new MyAdListener(){
		@Override
		public void onAdLoaded(){
			interstitial.show();
			super.onAdLoaded();
		}
	};
	/**
	 * Scroll Y offset saved in onPause. It is applied after the next server reply and then reset
	 * to 0 so it is restored only once.
	 */
	private int scroll = 0;
	
	/**
	 * Result of the most recent local database query.
	 */
	private ArrayList<Story>  Stories  = new ArrayList<Story>();
	/**
	 * ORDER BY fragment for the local query, with a leading space.
	 */
	private String order_string = " vote DESC";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		helper = new BelravelHelper(this);
		this.getSystemService( ACTIVITY_SERVICE );
		 
		
        super.onCreate(savedInstanceState);
        
        hide_read_story = super.getCPreference("hide_read_story");
        internet_helper = new DownloadWebpageTask();
        
        
		setContentView(R.layout.list_stories);
		textView = (TextView) findViewById(R.id.fullscreen_content);
		Intent intent = getIntent();
		id=intent.getStringExtra("id");
        
        type_id = id;
        String title = intent.getStringExtra("title");	
        // Restores the last sort chosen while online; offline sorts use the separate "_off" keys.
        order_string = super.getStringPreference("inOrderString",  " vote DESC");
        order =super.getStringPreference("inOrder");
        
        this.setTitle(title);
        load_more=(Button) findViewById(R.id.sync);
        lessons = new ArrayList<Story>();
        
        
        // Any exception from opening the database or starting the request is shown as a toast
        // instead of stopping the activity.
        try{
	        datasource = new LessonDataSource(this);
			datasource.createDatabase();
			// open database
	        datasource.open();
			
	        
    		performRequest(false);
        }catch(Exception e){
        	helper.toast(e.toString());
        }
        
        
        // The "id" extra must be a numeric string, because it is parsed here.
        if(Integer.parseInt(type_id) == 11){
	        	 int sdk = android.os.Build.VERSION.SDK_INT;
	        	 Drawable dr = helper.getBgResource(Integer.parseInt(id));
	             // setBackground exists only from API 16 (Jelly Bean), so older devices use the
	             // deprecated setter.
	             if(sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
	           	  load_more.setBackgroundDrawable(dr);
	             } else {
	           	  load_more.setBackground(dr);
	             }
        }
        
      //google tracker
    	tracker = MyApp.tracker();
        
        
    	//google ads admob
        adView = new AdView(this);
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		interstitial.setAdListener(iniAdListener);
		adView.setAdListener(adln);
		   
	}

	@Override
	protected void onResume() {
        super.onResume();     
        
        // Re-read on every resume so the value sent with later requests matches the stored
        // preference.
        hide_read_story = super.getCPreference("hide_read_story");
        // While offline, each resume rebuilds the whole list from the database in the current
        // local order, and limit becomes the row count.
        if (!internet_helper.isConnected(this)) {
	        	LinearLayout layout = (LinearLayout) findViewById(R.id.list_stories);
	            layout.removeAllViews();
	         	Stories = datasource.getAllStoriesType(type_id,  order_string);
				Log.v("stories", Integer.toString(limit));
				limit =Stories.size();
		    	if(Stories.size() != 0){
		    		int i = 0;
					for (Story data : Stories){
						addRowType(data.getTitle(), i,Long.toString(data.getId()),data.getIntroImg(), data);
						i++;
					}    		 
		    	}
		}
	}
	
	/**
	 * The button is disabled and shows "Loading..." until the handler runs. When offline, local
	 * rows and a connect message are shown, but the thread is still started; it only calls execute
	 * after checking connectivity again. A refresh starts the offset at 0.
	 */
	private void performRequest(Boolean isRefresh) {
		textView.setText("");
		load_more.setText("Loading...");
		load_more.setClickable(false);
		
		if(isRefresh){
			limit = 0;
		}
		// Created on the UI thread, so handleMessage runs there and may touch views directly.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				load_more.setText(R.string.load_more);
				load_more.setClickable(true);
				JSONArray stories; 
				int max;
				String bundleResult = msg.getData().getString("RESPONSE");
				textView.setText("");
				String row_id;
				try {
					JSONObject result = new JSONObject(bundleResult);
					 stories = result.getJSONArray("stories");
					 max = result.getInt("max_stories");
					 int num_stories = stories.length();
					 LinearLayout layout = (LinearLayout) findViewById(R.id.list_stories);
					 // On a refresh, count equals the rows shown before the sort (the menu set it
					 // to limit), so this removes exactly those old rows. If the reply is empty,
					 // the old rows stay.
					 if (isRefresh && num_stories > 0) {
				         layout.removeViewsInLayout(0, count);
				     }
					// looping through All stories
				     for (int i = 0; i < num_stories; i++) {
				            JSONObject json_data = stories.getJSONObject(i);
				            Story data = new Story();
				            
				            data.setId(json_data.getLong("id"));
				            
				            String title = json_data.getString("title");
				            String number_vote = json_data.getString("vote");
				            // A value of 1 switches the row's icon to the liked image.
				            int is_voted = json_data.getInt("is_voted");
				            data.setTitle(title);
				            data.setIntroImg(json_data.getString("intro_img"));
				            lessons.add(data);
				                       
				                    row_id = json_data.getString("id");
				                    LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			                        View rowView = inflater.inflate(R.layout.row_story, layout, false);
			                        TextView viewid = (TextView) rowView.findViewById(R.id.type_id);
			                        viewid.setText(row_id);
			
			                        TextView v = (TextView) rowView.findViewById(R.id.label);
			                        v.setText(Html.fromHtml(title));
				            
			                        ImageView intro_img = (ImageView) rowView.findViewById(R.id.icon);
			                        // Image paths in the reply are relative to the server's app
			                        // directory.
			                        String myimage = "http://stories.example/app/" + json_data.getString("intro_img");
			                        ImageLoader imageLoader=new ImageLoader(ListStoriesActivity.this);
			                        imageLoader.DisplayImage(myimage, intro_img);
			
			                        Log.v("", "get data complete");
			                        //number vote
			                        TextView vote = (TextView) rowView.findViewById(R.id.vote_text);
			                        vote.setText(number_vote);
			                        if(is_voted == 1){
			                        	ImageView vote_icon = (ImageView) rowView.findViewById(R.id.vote_icon);
			                        	vote_icon.setImageResource(R.drawable.liked);
			                        }
			                        
			                        if(Integer.parseInt(type_id) == 11){
			    	        	 		int sdk = android.os.Build.VERSION.SDK_INT;
			    	        	 		Drawable dr = helper.getBgResource(Integer.parseInt(type_id));
			    	             
			    	        	 		if(sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
			    	        	 			rowView.setBackgroundDrawable(dr);
			    	             		} else {
			    	        	 			rowView.setBackground(dr);
			    	             		}
			                        }
			                        
			                        //update local vote
			                       
			                        datasource.updateStoryVote(Long.parseLong(row_id),Integer.parseInt(number_vote),is_voted);
			            
			                        // New rows go after the existing ones. Example: limit 5, i
			                        // 0..11 inserts at 5..16; on a refresh limit is 0, so rows
			                        // fill from the top.
			                        layout.addView(rowView, limit + i);
			                        // Click Event for every element in the list
			                        rowView.setOnClickListener(new View.OnClickListener() {
			                                @Override
			                                public void onClick(View view) {
			                                		String id = ((TextView) view.findViewById(R.id.type_id)).getText().toString();
			                                		String title = ((TextView) view.findViewById(R.id.label)).getText().toString();
			                                		
			                                        Intent intent = new Intent(view.getContext(), DetaiActivity.class);
			
			                                        // sending data to new activity
			                                        intent.putExtra("id", id);
			                                        intent.putExtra("type_id", type_id);
			                                        intent.putExtra("title", title);
			                                        startActivity(intent);
			                                }
			
			                        });
			                      
				        }
				        // The scroll is posted so it runs after the new rows are laid out;
				        // otherwise the content may still be too short to reach the saved offset.
				        if (scroll != 0) {
				        	final ScrollView scroll_layout =(ScrollView) findViewById(R.id.scroll);
				        	scroll_layout.post(new Runnable() {
				        		@Override
				        		public void run() {
				        			scroll_layout.scrollTo(0,  scroll); 
				        			scroll = 0;
                                  }
                                });
				        }
				        
				        // Example: the first reply of 5 makes limit 5 and count 12; the next "load
				        // more" asks for offset 5, count 12.
				        limit += num_stories;
				        count = 12;
				        // "Load more" stays visible only while the server reports more stories
				        // than are shown. Example: max 30, limit 17 → visible; limit 30 → gone.
				        if( max > limit){
				        	load_more.setVisibility(View.VISIBLE);
				        }else{
				        	load_more.setVisibility(View.GONE);
				        }
                                        
			    } catch (JSONException e) {
			    	helper.toast("Không kết nối được server vào lúc này, vui lòng kiểm tra lại mạng.");
					e.printStackTrace();
				}
			     // randomly load an interstitial, never the same number twice in a row
			     
			    if(isShowAd()){
			     		// rand is drawn from 0..adrate+1 and re-drawn while it equals the previous
			     		// value, and an ad loads when rand is 0, 1 or 2. Example: adrate 5 gives 7
			     		// possible values, 3 of which load an ad.
			     		int adrate = helper.getIntPref("adrate",5);
			            Random r = new Random();
			            int max_rand = adrate + 2;
			            int rand = r.nextInt( max_rand );
			            while(rand == old_rand){
			            	rand = r.nextInt( max_rand );
			            }
			            old_rand = rand;
			            if(rand <= 2) {
			            	// Initiate a generic request to load it with an ad
				         	interstitial.loadAd(adRequest);
			            }
			    }
		}
	};
		// A fresh task is created for every request and handed this call's handler.
		DownloadWebpageTask internet_access = new DownloadWebpageTask();
		if (!internet_access.isConnected(this)) {
			order_string = super.getStringPreference("inOrderString_off",  " vote DESC");
			order =super.getStringPreference("inOrder_off");
			
         	// Offline rows use the offline sort preference read just above.
         	Stories = datasource.getAllStoriesType(id,  order_string);
         	
         	//show local data 
	    	if(Stories.size() != 0){
	    		limit =Stories.size();
	    		int i = 0;
				for (Story data : Stories){
					addRowType(data.getTitle(), i,Long.toString(data.getId()),data.getIntroImg(), data);
					i++;
				}
	    	}
	    	
	         textView.setText(R.string.please_connect_internet);
	         load_more.setVisibility(View.GONE);
		}else{
			load_more.setVisibility(View.VISIBLE);
		}
	         
		internet_access.setHandle(handler);
		
		// Runs the request off the UI thread. Any exception while building parameters or executing
		// is caught and dropped, so the handler never runs and the button keeps its loading text.
		new Thread() {
			@Override
			public void run() {
				try { 
					String stringUrl = "http://stories.example/app/android.php";    
					  
				    ArrayList<String[]> params =  new ArrayList<String[]>();  
				    String idPair[] = {"theloai_id", id};
				    params.add(idPair);
				    
				    String typePair[] = {"type", "listtruyen"};
				    params.add(typePair); 
				 	
				    // Offset and page size: the server returns up to count stories starting after
				    // the limit rows already shown.
				    String limitPair[] = {"limit", Integer.toString(limit)};
				    params.add(limitPair); 
				    
				    String countPair[] = {"count", Integer.toString(count)};
				    params.add(countPair); 
				    
				    String hideStoryPair[] = {"hide_read_story", Long.toString(hide_read_story)};
				    params.add(hideStoryPair); 
				    
				    Log.v("thread", Integer.toString(count));
				    Log.v("thread", Integer.toString(limit));
				    
				    // On a first run with no stored sort, no order parameter is sent.
				    if(order != null){
				    	Log.v("order", order);
				    	String orderPair[] = {"order", order};
						params.add(orderPair); 
				    }
				    
				    // The device's ANDROID_ID is sent so the server can report per-device voted
				    // and read state.
				    String android_id = Settings.Secure.getString(getContentResolver(),
				            Settings.Secure.ANDROID_ID); 
				    
				    String devicePair[] = {"device", android_id};
				    params.add(devicePair); 
				    
				  	internet_access.setParams(params);
			             // Connectivity is checked again because it may have changed since
			             // performRequest checked it.
			             if (internet_access.isConnected(ListStoriesActivity.this)) {
			            	 internet_access.execute(stringUrl);
			             } else {
			            	 dialog.dismiss();
			            	 helper.toast("Không kết nối được server vào lúc này, vui lòng kiểm tra lại mạng.");
			             }	 
						
					 } catch (Exception e1) {
					 }
		
			        }
			    }.start();	
		}

	/**
	 * Builds one row from a locally stored Story at index i. The title and id come from the
	 * arguments, while vote data comes from data. Rows with an empty image path get no image load,
	 * and clicks here pass only id and title.
	 */
	private void addRowType(String title, int i, String id, String intro_img_link, Story data) {
		int number_vote = data.getVote();
		int is_voted = data.getIs_voted();
		LinearLayout layout = (LinearLayout) findViewById(R.id.list_stories);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.row_story, layout, false);
        
        TextView v = (TextView) rowView.findViewById(R.id.label);
        v.setText(Html.fromHtml(title));
        //set id
        TextView viewid = (TextView) rowView.findViewById(R.id.type_id);
        viewid.setText(id);
        if(!"".equals(intro_img_link)){
                ImageView intro_img = (ImageView) rowView.findViewById(R.id.icon);
                String myimage = "http://stories.example/app/" + intro_img_link;
                ImageLoader imageLoader=new ImageLoader(ListStoriesActivity.this);
                imageLoader.DisplayImage(myimage, intro_img);
        }
        //set vote
        TextView vote = (TextView) rowView.findViewById(R.id.vote_text);
        vote.setText(Integer.toString(number_vote));
        if(is_voted == 1){
        	ImageView vote_icon = (ImageView) rowView.findViewById(R.id.vote_icon);
        	vote_icon.setImageResource(R.drawable.liked);
        }
        
        layout.addView(rowView, i);
	
        rowView.setOnClickListener(new View.OnClickListener() {
        	
            @Override
            public void onClick(View view) {
            		String id = ((TextView) view.findViewById(R.id.type_id)).getText().toString();
            		String title = ((TextView) view.findViewById(R.id.label)).getText().toString();
            		
                    Intent intent = new Intent(view.getContext(), DetaiActivity.class);

                    // sending data to new activity
                    intent.putExtra("id", id);
                    intent.putExtra("title", title);
                    startActivity(intent);

            }

        });
	
}
	
	/**
	 * Fetches the next page, using the current limit as the offset and count as the size.
	 */
	public void myClickHandler(View view) throws JSONException, ClientProtocolException, IOException{
		performRequest(false);
    }
		 
	@Override
	protected void onStart() {
	   super.onStart();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu items for use in the action bar
		
		getMenuInflater().inflate(R.menu.main, menu);
		// The hide-read and date-sort items are hidden offline.
		MenuItem item = menu.findItem(R.id.hide_read_story);
		MenuItem item1 = menu.findItem(R.id.sort_by_date_a_z);
		MenuItem item2 = menu.findItem(R.id.sort_by_date_z_a);
		
		if (!internet_helper.isConnected(this)) {
			item.setVisible(false);
			item1.setVisible(false);
			item2.setVisible(false);
		}else{
			item.setVisible(true);
			item1.setVisible(true);
			item2.setVisible(true);
			updateMenuTitles(item);
		}
	    return true;
	}
	/**
	 * Each sort case acts only when the chosen order differs from the current one. It then sets
	 * count to limit so the refresh reloads as many rows as were shown. The vote-descending case
	 * sets count even when nothing changes.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
          Boolean itemClick = false;
          switch (item.getItemId()) {
	        case R.id.sort_by_vote_z_a:
	        		count = limit;
	                if(!"vote_z_a".equals(order)){
		                order = "vote_z_a";
		                itemClick = true;
		                order_string = " vote DESC";
	                }	
	                break;
	        case R.id.sort_by_date_z_a:
	        		if(!"".equals(order)){
	        			count = limit;
	        			order = "";
		                itemClick = true;
		                order_string = " title DESC";
	        		}
	                break;
	        case R.id.sort_by_title_a_z:
	        		if(!"title_a_z".equals(order)){
		        		count = limit;
		                order = "title_a_z";
		                itemClick = true;
		                order_string =  " title ASC";
	        		}
	                break;
	       case R.id.sort_by_title_z_a:
	    	   		if(!"title_z_a".equals(order)){
		        		count = limit;
		        		order = "title_z_a";
		        		itemClick = true;
		    	        order_string =  " title DESC";
	    	   		}
	                break;
	       case R.id.sort_by_date_a_z:
	    	   		if(!"date_a_z".equals(order)){
		        		order = "date_a_z";
		        		count = limit;
		        		itemClick = true;
			    	    order_string =  " title DESC";
	    	   		}
	    	   		
	                break;
	       case R.id.sort_by_vote_a_z:
	    	   		if(!"vote_a_z".equals(order)){
		        		count = limit;
		        		order = "vote_a_z";
		        		itemClick = true;
		    	        order_string =  " vote ASC";
	    	   		}
	                break;
	       case R.id.hide_read_story:
	    	    // Flips between 0 and 1: (0+1)%2 = 1 and (1+1)%2 = 0.
	    	    hide_read_story = (hide_read_story + 1) % 2;
	    	    updateMenuTitles(item);
	    	    super.setPreference("hide_read_story", hide_read_story);
	    	    
		    	count = limit;
                itemClick = true;
	                
	    	    break;
          }
	      
	      // Online, the list is refreshed from the server and the sort is saved under the online
	      // keys. Offline, it is rebuilt from the database and saved under the "_off" keys.
	      if(itemClick){
	    	  if (internet_helper.isConnected(this)){
					performRequest(true);
					//set shared preference
					super.setStringPreference("inOrderString",  order_string);
					super.setStringPreference("inOrder",  order);
	    	  }else{
	    		  LinearLayout layout = (LinearLayout) findViewById(R.id.list_stories);
		            layout.removeAllViews();
		         	Stories = datasource.getAllStoriesType(type_id,  order_string);
					Log.v("stories", Integer.toString(limit));
					limit =Stories.size();
			    	if(Stories.size() != 0){
			    		int j = 0;
						for (Story data : Stories){
							addRowType(data.getTitle(), j,Long.toString(data.getId()),data.getIntroImg(), data);
							j++;
						}    		 
				    }
					super.setStringPreference("inOrderString_off",  order_string);
					super.setStringPreference("inOrder_off",  order);
	    	  }        
	      }
	      return super.onOptionsItemSelected(item);
	  }
	
	/**
	 * The title names the action the next tap performs: "show" when read stories are hidden,
	 * otherwise "hide".
	 */
	private void updateMenuTitles( MenuItem menuItem) {
	    Log.v("hide read", Long.toString(hide_read_story));
	    if (hide_read_story == 1) {
	    	menuItem.setTitle(R.string.show_read_story);
	    }else {
	    	menuItem.setTitle(R.string.hide_read_story);
	    }
	}
	 
	@Override
	protected void onPause() {
      super.onPause();
      {
              // Saves the scroll offset so the handler can restore it after the next reply.
              final ScrollView scroll_layout =(ScrollView) findViewById(R.id.scroll);
              scroll = scroll_layout.getScrollY();
              Log.v("scroll", Integer.toString(scroll));
      }
	}
	
	@Override
	public void finish() {
	        super.finish();
	        // The database opened in onCreate is closed when the activity finishes or is destroyed.
	        datasource.close();
	}

	@Override
	protected void onDestroy() {
	        super.onDestroy();
	        // Closes the database here as well, so it is closed in whichever of finish or
	        // onDestroy runs, and may be closed twice.
	        datasource.close();
	}
	
	@Override
	public void onBackPressed() {
	  super.onBackPressed();
	}
	
	/**
	 * Opens another app by its package name through the helper.
	 */
	public void openAppEvDic(View v){
		helper.gotoApp("com.ocoder.envidic");     
	}
}
