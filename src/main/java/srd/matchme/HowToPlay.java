/*
 * Shows the how-to-play screen in one of two modes, chosen by the "ISFIRST" intent extra. In the
 * first-run mode every view listed in ids is hidden and then faded in one at a time: showNext
 * shows and animates views[index] and advances index, and onAnimationEnd calls showNext again
 * until index reaches ids.length. In the other mode nothing is animated; the header text is
 * replaced, the about texts and main text are removed, and the OK button is hidden. clickOnOK
 * closes the screen in either mode.
 */
package srd.matchme;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

public class HowToPlay extends Activity implements AnimationListener {

	int height = 0;
	int width = 0;

	private View[] views = null;
	private boolean ISFIRST = false;
	/**
	 * The order of this array is the order in which views fade in during the first-run mode, so
	 * the OK button, being last, appears only after everything else has been shown.
	 */
	private int[] ids = {
			R.id.tv_HTP,
			R.id.iv_HTP_logo,
			R.id.tv_HTP_Version,
			R.id.tv_HTP_Abt1,
			R.id.tv_HTP_Abt2,
			
			R.id.tv_HTP_Abt3,
			R.id.tv_HTP_main,
			
			R.id.tv_HTP_11,
			R.id.tv_HTP_12,
			R.id.tv_HTP_21,
			
			R.id.tv_HTP_22,
			R.id.tv_HTP_23,
			R.id.tv_HTP_24,
			R.id.tv_HTP_25,
			R.id.tv_HTP_26,
			R.id.tv_HTP_27,
			R.id.iv_HTP_2,
			
			R.id.tv_HTP_31,
			R.id.tv_HTP_32,
			R.id.tv_HTP_33,
			R.id.tv_HTP_34,
			R.id.tv_HTP_35,
			R.id.iv_HTP_3,
			
			R.id.tv_HTP_41,
			R.id.tv_HTP_42,
			
			R.id.tv_HTP_51,
			R.id.tv_HTP_52,
			R.id.tv_HTP_53,
			R.id.iv_HTP_5,
			R.id.tv_HTP_61,
			R.id.iv_HTP_6,
			
			R.id.ll_HTP_Hint1,
			R.id.tv_HTP_Hint1,
			R.id.tv_HTP_Hint2,
			R.id.tv_HTP_Hint3,
			R.id.tv_HTP_Hint4,
			R.id.ll_HTP_Hint2,
			R.id.tv_HTP_Hint5,
			R.id.tv_HTP_71,
			R.id.tv_HTP_AllTheBest,
			
			R.id.btn_HTP_OK
	};
	/**
	 * Position in ids of the next view to fade in; showNext advances it and onAnimationEnd reads
	 * it, so the two must stay in step.
	 */
	private int index = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.how_to_play);
		
		TextView tv_about_version = (TextView) findViewById(R.id.tv_HTP_Version);
		tv_about_version.setText("Version " + getString(R.string.VERSION_FULL));
		String result = getIntent().getStringExtra("ISFIRST");
		// The caller must supply this extra; it is trimmed and compared exactly, so " YES "
		// selects the animated mode while "yes" or "NO" do not.
		if (result.trim().equals("YES")){
			ISFIRST = true;
		}
		mainLogic();
	}

	private void mainLogic() {
		if (ISFIRST) {
			// views runs parallel to ids, and every entry is hidden before the chain starts, so
			// only views the chain has reached are ever visible.
			views = new View[ids.length];
			for (int i = 0; i < views.length; i++) {
				views[i] = findViewById(ids[i]);
				views[i].setVisibility(View.INVISIBLE);
			}
			showNext();
		}
		else{
			((TextView) findViewById(R.id.tv_HTP)).setText("- How To Play -");
			findViewById(R.id.tv_HTP_Abt1).setVisibility(View.GONE);
			findViewById(R.id.tv_HTP_Abt2).setVisibility(View.GONE);
			findViewById(R.id.tv_HTP_Abt3).setVisibility(View.GONE);
			findViewById(R.id.tv_HTP_main).setVisibility(View.GONE);
			findViewById(R.id.btn_HTP_OK).setVisibility(View.INVISIBLE);
		}
	}

	public void clickOnOK(View v) {
		finish();
	}

	/**
	 * Fades in views[index], and the listener calls this again when the fade ends, so each view
	 * appears after the previous one. The chain stops once the last entry has faded in.
	 */
	public void showNext() {
		Animation animFadein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in_long);
		// The activity itself is the listener, so the end of each fade calls onAnimationEnd, which
		// continues the chain.
		animFadein.setAnimationListener(HowToPlay.this);
		views[index].setVisibility(View.VISIBLE);
		GSHelper.setFocus(views[index]);
		views[index].startAnimation(animFadein);
		// With N ids, starting the fade of views[N-1] leaves index at N, so the following
		// onAnimationEnd sees index == ids.length and stops.
		index ++;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		// Only fades started by showNext report here, so in the non-animated mode this is never
		// reached.
		if (index < ids.length)
			showNext();		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}
}
