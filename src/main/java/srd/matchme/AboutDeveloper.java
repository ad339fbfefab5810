/*
 * Shows a full-screen developer info screen that loads a banner ad into ll_game_add, records the
 * display size in pixels, and sends taps on its contact views to outside apps. myClick switches on
 * the tapped view's id. The mail view opens a chooser for a plain-text message whose subject holds
 * the app name. Each of the other three views opens a developer page whose URL is read from string
 * resources.
 */
package srd.matchme;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class AboutDeveloper  extends Activity {
	LinearLayout linear_layout;
	private PublisherAdView adView;
	int height = 0;
	int width = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView on the next lines, or the window rejects the feature
		// request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 	
		setContentView(R.layout.about);
		super.setTitle("About");
		getScreenSize();

		loadAdd();
	}

	private void loadAdd() {	  
		adView= new PublisherAdView(this);
		adView.setAdUnitId(GSHelper.BANNER_ID);
		linear_layout = (LinearLayout) findViewById(R.id.ll_game_add);

		linear_layout.addView(adView);
		adView.setAdSizes(AdSize.BANNER );

		PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
		PublisherAdRequest adRequest = builder.build();     
		adView.loadAd(adRequest);
	}

	@Override
	protected void onDestroy() {
		// Releases the banner built in loadAdd before the base class tears down the activity.
		adView.destroy();
		super.onDestroy();
	}

	/**
	 * Fills a DisplayMetrics from the default display and keeps its pixel height and width in the
	 * fields.
	 */
	public void getScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);

		height = dm.heightPixels;
		width = dm.widthPixels;	
	}

	public void myClick(View v) {        
		// A click from any view other than the four checked here has no effect.
		if (v.getId() == R.id.tv_about_mail) {        	
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("text/plain");
			i.putExtra(Intent.EXTRA_EMAIL, new String[]{"developer@mail.example"});         
			i.putExtra(Intent.EXTRA_SUBJECT, "Reg "+getString(R.string.app_name));
			i.putExtra(Intent.EXTRA_TEXT, "");   

			// createChooser wraps the send intent; when no app can take it, an alert is shown so
			// the exception does not escape.
			try {               
				startActivity(Intent.createChooser(i, "Send mail..."));
			} catch (ActivityNotFoundException ex) {
				GSHelper.showCustomAlertBox(AboutDeveloper.this,"Alert","There are no email clients installed.");
			}
		} else if (v.getId() == R.id.tv_about_GPlus) {
			// ACTION_VIEW hands the parsed URL to whatever app handles it.
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(getString(R.string.gplus_developer_page_url)));
			startActivity(intent);
		} else if (v.getId() == R.id.tv_about_blogspot) {
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(getString(R.string.blogspot_developer_page_url)));
			startActivity(intent);
		} else if (v.getId() == R.id.tv_about_FB) {
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(getString(R.string.fb_developer_page_url)));
			startActivity(intent);
		}
	}

}
