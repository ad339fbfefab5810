/*
 * Shows the app's about screen full-screen, with version and release text from string resources
 * and a banner ad placed inside the ll_game_add container. Two click handlers open the developer
 * screen and the how-to-play screen. The ad view built during onCreate is the one destroyed in
 * onDestroy.
 */
package srd.matchme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class AboutAPP extends Activity  {
	LinearLayout linear_layout;
	private PublisherAdView adView;
	int height = 0;
	int width = 0;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call cannot move below
		// it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 	

		setContentView(R.layout.aboutapp);

		TextView tv_about_version = (TextView) findViewById(R.id.tv_about_Version);
		tv_about_version.setText("Version " + getString(R.string.VERSION_FULL));


		TextView tv_about_Release_date = (TextView) findViewById(R.id.tv_about_Release_date);
		tv_about_Release_date.setText(getString(R.string.VERSION_RELEASE_ON));

		loadAdd();
	}

	private void loadAdd() {	  
		adView = new PublisherAdView(this);
		adView.setAdUnitId(GSHelper.BANNER_ID);
		linear_layout = (LinearLayout) findViewById(R.id.ll_game_add);

		// The ad unit and the size must both be set before loadAd runs below.
		linear_layout.addView(adView);
		adView.setAdSizes(AdSize.BANNER );

		PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();

		PublisherAdRequest adRequest = builder.build(); 
		adView.loadAd(adRequest);	        
	}

	@Override
	protected void onDestroy() {
		// Releases the banner that loadAdd created during onCreate.
		adView.destroy();
		super.onDestroy();
	}

	/**
	 * Takes a View so it fits the form of a layout onClick handler.
	 */
	public void clickOnDeveloper(View v)
	{
		Intent intent = new Intent(AboutAPP.this, AboutDeveloper.class);        
		startActivity(intent);
	}

	public void clickOnHowToPlay(View v)
	{
		Intent intent = new Intent(AboutAPP.this, HowToPlay.class);  
		// The flag is passed as the string "NO", not as a boolean.
		intent.putExtra("ISFIRST", "NO");
		startActivity(intent);
	}

}
