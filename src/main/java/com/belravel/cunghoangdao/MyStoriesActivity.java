/*
 * Shows the stories saved in the local database as rows in the list_stories layout, and each row
 * opens DetaiActivity with that story's id and title. An empty result gives a single row that
 * closes the activity instead. The sort order is kept in the "myStoryOrder" preference: onCreate
 * reads it, and the sort menu items rewrite it. When isShowAd allows, a banner is shown, and each
 * onResume may load an interstitial, which its listener then shows as soon as it loads. The
 * database is opened in onCreate and closed in onDestroy.
 */
package com.belravel.cunghoangdao;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Random;

@SuppressLint("HandlerLeak")
public class MyStoriesActivity extends BaseActivity {
	BelravelHelper helper;
	protected ProgressDialog dialog;
	LessonDataSource datasource;
	/**
	 * Number of story rows drawn by the last initStoriesFromDB call, used as the count of views to
	 * remove before a re-sort; it is zero when that call found no stories.
	 */
	private int limit = 0;
	private Handler handler;
	private String id = null;
	private String order = null;
	/**
	 * Current query result; while it is empty, the sort menu does nothing and the order preference
	 * is left alone.
	 */
	private ArrayList<Story> Stories = new ArrayList<Story>();
	private AdView adView;
	private TextView textView;
	private InterstitialAd interstitial;
	private ArrayList<Story> lessons;
	private ModelAdapter adapter;
	private LinearLayout adLayout;

	// Shows the interstitial as soon as it has loaded
	private MyAdListener iniAdListener = new MyAdListener() {
		@Override
		public void onAdLoaded() {
			interstitial.show();
			super.onAdLoaded();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getSystemService(Context.ACTIVITY_SERVICE);
		helper = new BelravelHelper(this);
		super.onCreate(savedInstanceState);
		setTitle(R.string.downloaded_stories);
		// The order must be read before initStoriesFromDB queries the database with it.
		order = super.getStringPreference("myStoryOrder");
		setContentView(R.layout.list_stories);

		textView = (TextView) findViewById(R.id.fullscreen_content);
		adLayout = (LinearLayout) findViewById(R.id.adView);

		id = getIntent().getStringExtra("id");

		textView.setText(id);

		lessons = new ArrayList<Story>();
		// If any database step throws, the error text is shown as a toast and setup goes on, so
		// the ad views are still created.
		try {
			datasource = new LessonDataSource(this);
			datasource.createDatabase();
			datasource.open();
			initStoriesFromDB();
		} catch (Exception e) {

			helper.toast(e.toString());
		}

		adView = new AdView(this);
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		interstitial.setAdListener(iniAdListener);
		adView.setAdListener(adln);// ド・リスナー登録
		// The banner is only added to the layout and loaded when isShowAd is true; otherwise its
		// container is hidden.
		if (isShowAd()) {
			adLayout.setVisibility(View.VISIBLE);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
			adLayout.addView(adView);
			adView.loadAd(adRequest);
		} else {
			adLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Queries with the current order and inserts each story at index i, so the rows follow query
	 * order from the top of the layout. Returns true when at least one story was found; an empty
	 * result draws only the single fallback row.
	 */
	private boolean initStoriesFromDB() {
		int i = 0;
		boolean rtn = false;
		Stories = datasource.getAllStories(order);
		limit = Stories.size();
		if (Stories.size() != 0) {
			rtn = true;
			for (Story st : Stories) {
				addRowType(st.getTitle(), i, Long.toString(st.getId()),
						st.getIntroImg(), st);
				i++;
			}

		} else {
			addRowSelectMoreStories("Tải bài mới", 0);
		}
		return rtn;
	}

	private void addRowSelectMoreStories(String str, int i) {
		LinearLayout layout = (LinearLayout) findViewById(R.id.list_stories);
		LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with attachToRoot false keeps the parent's layout params, and the row is then
		// added at the given index.
		View rowView = vi.inflate(R.layout.row_story, layout, false);
		TextView label = (TextView) rowView.findViewById(R.id.label);
		label.setText(str);
		ImageView intro_img = (ImageView) rowView.findViewById(R.id.icon);
		intro_img.setImageResource(R.drawable.ic_app);
		layout.addView(rowView, i);
		// Tapping this row only finishes the activity.
		rowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyStoriesActivity.this.finish();
			}
		});
	}

	private void addRowType(String str, int i, String myid,
			String intro_img_link, Story st) {
		TextView vote;
		LinearLayout layout = (LinearLayout) findViewById(R.id.list_stories);
		LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = vi.inflate(R.layout.row_story, layout, false);
		TextView label = (TextView) rowView.findViewById(R.id.label);
		label.setText(str);
		TextView viewid = (TextView) rowView.findViewById(R.id.type_id);
		viewid.setText(myid);
		// An empty link keeps the default icon from row_story; any other value is appended to the
		// fixed image base path.
		if (!"".equals(intro_img_link)) {
			ImageView intro_img = (ImageView) rowView.findViewById(R.id.icon);
			String myimage = "http://app.example/images/" + intro_img_link;
			ImageLoader imageLoader = new ImageLoader(this);
			imageLoader.DisplayImage(myimage, intro_img);
		}
		vote = (TextView) rowView.findViewById(R.id.vote_text);
		vote.setText(Integer.toString(st.getVote()));
		// An is_voted of 1 swaps the vote icon to the liked drawable; any other value keeps the
		// layout default.
		if (st.getIs_voted() == 1) {
			ImageView liked = (ImageView) rowView
					.findViewById(R.id.vote_icon);
			liked.setImageResource(R.drawable.liked);
		}
		layout.addView(rowView, i);
		rowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The id and title are read back from the tapped row's own views, so each row
				// passes its own values.
				String id = ((TextView) v.findViewById(R.id.type_id))
						.getText().toString();
				String title = ((TextView) v.findViewById(R.id.label))
						.getText().toString();
				Intent intent = new Intent(v.getContext(), DetaiActivity.class);
				intent.putExtra("id", id);
				intent.putExtra("title", title);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The sync button is hidden again on every resume.
		Button synButton = (Button) findViewById(R.id.sync);
		synButton.setVisibility(View.GONE);
		if (isShowAd()) {
			adLayout.setVisibility(View.VISIBLE);
			adView.resume();
			// With the default adrate of 5, max is 6 and rand falls in 0..5. Values 0, 1 and 2
			// load the interstitial. The loop below redraws until the value differs from old_rand,
			// so the same value never comes up on two resumes in a row; for example, if old_rand
			// is 1, only 0 or 2 of the five remaining values trigger a load.
			int max = helper.getIntPref("adrate", 5) + 1;
			Random rnd;
			rnd = new Random();
			// pick a value different from the previous one
			int rand = rnd.nextInt(max);
			while (rand == old_rand) {
				rand = rnd.nextInt(max);
			}
			old_rand = rand;
			Log.v("rand", "rand" + Integer.toString(rand));
			if (rand <= 2) {
				interstitial.loadAd(adRequest);
			}
		} else {
			adLayout.setVisibility(View.GONE);
			adView.removeAllViews();
		}
	}

	@Override
	protected void onPause() {
		// The banner is paused before the superclass pauses, and in onDestroy it is destroyed
		// before the database is closed.
		adView.pause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		adView.destroy();
		datasource.close();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.my_storyes, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (Stories.size() == 0)
			return super.onOptionsItemSelected(item);

		int i = 0;
		LinearLayout layout = (LinearLayout) findViewById(R.id.list_stories);
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.sort_by_title_a_z:
			// Choosing the order already in use skips clearing and redrawing, but the preference
			// is still written below.
			if (" title ASC".equals(order))
				break;
			// Removes the rows drawn by the last initStoriesFromDB call; limit holds that call's
			// story count.
			layout.removeViewsInLayout(0, limit);
			order = " title ASC";
			// Builds the rows again from a fresh query in the new order, inserting them from index
			// 0.
			Stories = datasource.getAllStories(order);
			if (Stories.size() != 0) {
				for (Story st : Stories) {
					addRowType(st.getTitle(), i, Long.toString(st.getId()),
							st.getIntroImg(), st);
					i++;
				}
			}
			break;
		case R.id.sort_by_title_z_a:
			if (" title DESC".equals(order))
				break;
			layout.removeViewsInLayout(0, limit);
			order = " title DESC";
			// Descending order goes through initStoriesFromDB, which also sets limit to the new
			// row count.
			initStoriesFromDB();
			break;
		default:
			break;
		}
		// Writing the order here means the next onCreate queries with the same sort.
		super.setStringPreference("myStoryOrder", order);
		return super.onOptionsItemSelected(item);
	}
}
