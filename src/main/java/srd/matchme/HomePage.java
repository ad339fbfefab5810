/*
 * Start screen: measures the display, sizes the logo to a third of the screen height, and loads
 * the player's name, rank and saved-game count from GSDB into Properties and the widgets. On a run
 * where USER_TABLE is empty it seeds default rows and opens HowToPlay. Fire dispatches taps by
 * view id to the level list, saved games, about, settings, time trial, rating and follow screens.
 * Results from the level list or saved games reload the data or reopen the list, and back must be
 * pressed twice within two seconds to exit.
 */
package srd.matchme;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.List;

public class HomePage extends Activity {
	private FrameLayout fl_S_Count;
	private RatingBar rb;
	private FrameLayout ll_homeRB;
	TextView tv_savedCount;
	int savedCount = 0;
	public boolean forExit=false;
	private PublisherAdView adView;
	LinearLayout linear_layout;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homepage);

		// Must run before the logo is sized, since GSHelper.height is 0 until measured.
		GSHelper.loadScreenResolution(HomePage.this);

		ImageView ll_logo = (ImageView) findViewById(R.id.iv_home_main);
		ll_logo.getLayoutParams().height = (GSHelper.height/3);
		ll_homeRB 			= (FrameLayout)findViewById(R.id.ll_home_RB);
		fl_S_Count 			= (FrameLayout)findViewById(R.id.fl_Home_S_Count);
		rb 					= (RatingBar) findViewById(R.id.rb_home);
		tv_savedCount 		= (TextView)findViewById(R.id.tv_homeCount);
		loadData();

		loadAdd();
	}

	private void loadAdd() {

		adView = new PublisherAdView(this);
		adView.setAdUnitId(GSHelper.BANNER_ID);

		linear_layout = (LinearLayout) findViewById(R.id.ll_game_add);
		linear_layout.addView(adView);

		adView.setAdSizes(AdSize.BANNER);
		adView.loadAd( new PublisherAdRequest.Builder().build());
	}

	@Override
	protected void onDestroy() {
		// The banner is destroyed before the activity so it releases its resources.
		adView.destroy();
		super.onDestroy();
	}

	private void loadData() {
		// Name and rank are reset on every load, so the defaults written by loadDefaultData are
		// "USER" and zero.
		Properties.USERNAME = "USER";
		Properties.rank =0;
		if(GSDB.getCount(HomePage.this, "USER_TABLE")==0)
			loadDefaultData();
		else{

			// Field 0 of the USER_TABLE row is the name and field 1 the stored rank, parsed as a
			// float.
			String[] data =  GSDB.getRowData(HomePage.this, "USER_TABLE", null, null);
			Properties.USERNAME = data[0].trim();
			Properties.rank  	= Float.parseFloat(data[1].trim());

			rb.setRating(Properties.rank);


			List<String[]> list = GSDB.getColumnsData(HomePage.this, 
					"GAME_LEVELS_TABLE",
					new String[]{"LEVEL","RANK","COMPLETED_TIME"}, 
					null, 
					null);

			// A non-empty RANK in the first GAME_LEVELS_TABLE row overrides the stored rank using
			// its first character, so "4.0" gives 4.
			if(list != null && list.get(0) != null && list.get(0)[1] != null && list.get(0)[1].length() != 0){
				Properties.rank	  = Float.parseFloat(list.get(0)[1].substring(0,1));
				rb.setRating(Properties.rank);
			}

			// The rating frame is shown only for a positive rank; the empty-table branch leaves
			// its visibility untouched.
			if(Properties.rank > 0)
				ll_homeRB.setVisibility(View.VISIBLE);
			else
				ll_homeRB.setVisibility(View.GONE);
		}
		savedCount = GSDB.getCount(HomePage.this, "SAVED_TABLE");
		tv_savedCount.setText(""+savedCount);
		// INVISIBLE rather than GONE keeps the counter's space in the layout when there are no
		// saved games.
		if(savedCount==0)
			fl_S_Count.setVisibility(View.INVISIBLE);
		else
			fl_S_Count.setVisibility(View.VISIBLE);

	}

	private void loadDefaultData() {
		// Seeds sound as "Y" and a user row holding the reset name and rank, then opens HowToPlay
		// with ISFIRST set to "YES".
		GSDB.insertintoTable(HomePage.this, "SETTINGS_TABLE",
				new String[]{"SOUND"}, new String[]{"Y"});

		// Insert user Name Data to DB
		GSDB.insertintoTable(HomePage.this, "USER_TABLE",new String[]{"Player","RANK"},new String[]{Properties.USERNAME,Properties.rank+""});

		Intent intent = new Intent(HomePage.this, HowToPlay.class);
		intent.putExtra("ISFIRST", "YES");
		startActivity(intent);
	}

	/**
	 * Dispatches on the clicked view's id; ids not listed here are ignored.
	 */
	public void Fire(View view){
		if(view.getId()		==	R.id.rl_homeNewGame){
			startGame();
		}else if(view.getId()	==	R.id.fl_Home_S_Count){

			// With no saved games an alert is shown instead of opening SavedList.
			if(savedCount==0)
				GSHelper.showCustomAlertBox(HomePage.this, "Message...!","No saved games found");
			else{
				Intent intent 		= 	new Intent(HomePage.this, SavedList.class);
				startActivityForResult(intent,Properties.REQ_ACTIVITY);
			}

		}else if(view.getId()	==	R.id.iv_home_about){
			Intent intent 		= 	new Intent(HomePage.this, AboutAPP.class);
			startActivity(intent);
		}else if(view.getId()	==	R.id.iv_home_settings){
			Intent intent 		= 	new Intent(HomePage.this, Settings.class);
			startActivity(intent);
		}else if(view.getId()	==	R.id.rl_homeTimeTrial){
			Intent intent 		= 	new Intent(HomePage.this, TimeTrial.class);
			startActivity(intent);
		}else if(view.getId()	==	R.id.iv_home_RateThisApp){
			// Tries the store app link first, then the web page, and shows a toast only when
			// neither can be opened.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=" + "srd.matchme"));
			if (!myStartActivity(intent)) {
				// if you are here means Google play app is not installed on your device
				// open browser instead
				intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + "srd.matchme"));
				if (!myStartActivity(intent)) {
					//if you are here means, your device even doesn't have web browser :(
					Toast.makeText(this, "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
				}
			}
		}else if(view.getId()	==	R.id.iv_home_FollowThisApp){
			Intent intent = new Intent(Intent.ACTION_VIEW , Uri.parse(getString(R.string.fb_matchme_page_url)));
			startActivity(intent);
		}
	}

	/**
	 * Reports whether an activity could handle the intent instead of letting
	 * ActivityNotFoundException escape.
	 */
	private boolean myStartActivity(Intent aIntent) {
		try
		{
			startActivity(aIntent);
			return true;
		}
		catch (ActivityNotFoundException e)
		{
			return false;
		}
	}

	private void startGame() {

		Intent intent= new Intent(HomePage.this, GameLevels.class);
		startActivityForResult(intent,Properties.REQ_ACTIVITY);

	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == Properties.REQ_ACTIVITY){
			// RES_REFRESH reloads rank and counts, and RES_RELOAD reopens the level list.
			if(resultCode==Properties.RES_REFRESH)
				loadData();
			else if(resultCode==Properties.RES_RELOAD) 
				startGame();
		}
	}

	@Override
	@SuppressLint("ShowToast")
	public void onBackPressed(){		
		// A second back press while forExit is true closes the screen.
		if (forExit) {
			finish();
		}else {
			// A background thread holds forExit true for 2000 ms, the window in which a second
			// press exits; a press after it starts a new window.
			new Thread(){
				public void run(){
					try {
						forExit=true;
						Thread.sleep(2000);
						forExit	=	false;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();

			Toast.makeText(this, "Press the back key again to exit.",1500).show();
		}
	}
}
