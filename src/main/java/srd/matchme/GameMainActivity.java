/*
 * Runs one round of a digit-guessing game: it picks a secret string of `level` distinct digits, or
 * reloads one from the SAVED_TABLE row, and scores each typed guess by how many digits sit in the
 * right place (perfect matches) or elsewhere (matches). Guesses flow from the et_no watcher
 * through check, mainLogic and addView, which update shared counters, the running score, the guess
 * list and the help board, then end the game with a rating dialog once every position matches.
 * Side panels let the player note included and excluded digits. Up to three hints reveal secret
 * digits or mark all absent ones. An optional countdown drives time-trial play, and results go
 * back to the caller through RES_REFRESH or RES_RELOAD.
 */
package srd.matchme;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Vector;

/**
 * Activity for a single game, which also receives text changes from the include boxes and
 * animation callbacks for the guess rows and the help board; most state lives in fields that
 * onCreate fills in a fixed order.
 */
@SuppressLint("UseValueOf")
public class GameMainActivity extends Activity implements TextWatcher,
		AnimationListener {

	private PublisherAdView adView;
	private CountDownTimer timer;
	LinearLayout linear_layout;
	/**
	 * Six include boxes exist in the layout; only the first `level` are wired up and the rest are
	 * hidden.
	 */
	private int[] etIds = { R.id.et_main1, R.id.et_main2, R.id.et_main3,
			R.id.et_main4, R.id.et_main5, R.id.et_main6 };
	private EditText et_Includes[] = null;
	private RelativeLayout rl_top;
	private ScrollView sv_main_CheckList;
	private LinearLayout ll_main;
	private Button btn_Check;
	private TextView tv_helpBoard, tv_main_ASMP_IN, tv_main_ASMP_EX,
			tv_main_score, tv_main_timeLeft, tv_main_ChkListHeader;
	private RelativeLayout rl_asmp;
	private boolean gameOver = false;
	private EditText et_no;
	/**
	 * Every guess checked so far, oldest first; its size is the guess count used for scoring, rank
	 * and the timed help alerts.
	 */
	private List<String> list_numbers = new ArrayList<String>();
	/**
	 * includeStr holds one space-separated token per position, "?" when unknown; excludeStr holds
	 * excluded digits in ascending order, e.g. "0379"; number is the secret and beforeStr the last
	 * accepted guess text.
	 */
	private String includeStr = "? ? ? ?", excludeStr = "", number = "",
			savedName = "", beforeStr = "";
	private List<String> list_ex = new ArrayList<String>();
	private int count = 1/* no count in ListView */, PCount = 0/*
																 * perfect match
																 * count
																 */,
			MCount = 0/* match count */, time = 0;
	/**
	 * For time trials this arrives as "<rowID>$<amount> <unit>" and onCreate splits it, keeping
	 * only the part after "$".
	 */
	private String timeData = "", rowID = "";
	private long mins = 0, secs = 0, countTime = 0, compTime = 0;
	private String MinsStr = "", SecStr = "";
	private boolean isFirstUse = false, isItSavedGame = false,
			isTimePlay = false;
	/**
	 * Per position, how many checked guesses had the right digit there; hint selection prefers
	 * positions with the lowest count.
	 */
	private int[] pMatchCount = null;
	private final int totalNumbers = 10, standardLevel = 4, specialHint = 3;
	/**
	 * Digits per secret; it sizes the include boxes, the guess length filter, pMatchCount and the
	 * number of hint flippers, so it must be set before initiateAllViews runs.
	 */
	private int level = standardLevel;
	private int allMatchescount = 0, allPerfectMatchesCount = 0;
	private boolean hintTipShowing = false;
	private Animation animHelpTip = null;
	private LinearLayout llHintTip = null;
	private TextView tvNumber_hint = null;
	private String firstUseMsg = "";
	private boolean alreadyChecked = false;
	long score = 0;
	String chckData = "";
	/**
	 * Set once the third hint has marked the excludes, after which digit tiles no longer toggle.
	 */
	private boolean excludeLock = false;
	private int[] ll_ids = { R.id.ll_game_tip1, R.id.ll_game_tip2,
			R.id.ll_game_tip3 };
	private LinearLayout[] ll_DummyArr = new LinearLayout[ll_ids.length];
	private TextView tvTip3 = null;
	Animation mAnimation = null;
	/**
	 * Index of the demo tip now shown: 0 for typing a guess, 1 for pressing check, 2 for the
	 * result of a check.
	 */
	int tipCurrentLoc = 0;
	private ViewFlipper[] mFlipper = null;
	private int[] mFlipIds = { R.id.vf_Game_Hint, R.id.vf_Game_Hint2,
			R.id.vf_Game_Hint3 };
	private Animation anmView;
	private Animation animHelpBoard;
	private int[] ivHintIds = { R.id.iv_main_hint, R.id.iv_main_hint2,
			R.id.iv_main_hint3 };
	private int[] tvHintIds = { R.id.tv_main_HintNumber,
			R.id.tv_main_HintNumber2, R.id.tv_main_HintNumber3 };
	private int hintsCount = 0;
	private int RandomNumber = 0;
	/**
	 * Hint digits used so far, each followed by "$", e.g. "5$7$"; the third hint appends "3". It
	 * is stored in the HINT column and replayed by resetData.
	 */
	private String hint = "";
	/**
	 * Digit tiles 0 to 9 in order, so the index of an id equals the digit shown on that tile.
	 */
	private int[] tv_excludeIds = { R.id.tv_main_0, R.id.tv_main_1,
			R.id.tv_main_2, R.id.tv_main_3, R.id.tv_main_4, R.id.tv_main_5,
			R.id.tv_main_6, R.id.tv_main_7, R.id.tv_main_8, R.id.tv_main_9 };

	/**
	 * loadIntentData runs first because level sizes the views; views exist before resetData
	 * replays saved guesses through addView, and the secret is set before setIncludeAndExclude and
	 * the hint logic read it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gamepage);
		loadIntentData();
		initiateAllViews();
		logicForMainET();
		if (isItSavedGame)
			resetData();
		else
			setRandomNumber();
		setIncludeAndExclude();
		checkHelpShow();
		if (isTimePlay) {
			tv_main_timeLeft.setVisibility(View.VISIBLE);
			// Example: "12$90 Seconds" gives rowID "12" and time 90, while "12$2 Minutes" gives
			// time 120; any unit not ending in "Seconds" counts as minutes.
			rowID = timeData.split("\\$")[0];
			timeData = timeData.split("\\$")[1];
			if (timeData.endsWith("Seconds"))
				time = Integer.parseInt(timeData.split("\\ ")[0]);
			else
				time = Integer.parseInt(timeData.split("\\ ")[0]) * 60;
			// In demo play the timer waits until startGameFirstTime, after the first hint is used.
			if (!isFirstUse)
				startTimer(time);
		}
		tv_main_ASMP_EX.setText(excludeStr);
		if (isFirstUse)
			GSHelper.setFocus(tv_main_ASMP_EX);
		loadAdd();

	}

	/**
	 * Adds a banner ad view to ll_game_add and requests an ad; onDestroy destroys this view.
	 */
	private void loadAdd() {
		// Create an ad.
		adView = new PublisherAdView(this);
		adView.setAdUnitId(GSHelper.BANNER_ID);
		linear_layout = (LinearLayout) findViewById(R.id.ll_game_add);
		// Add the AdView to the view hierarchy.
		linear_layout.addView(adView);
		adView.setAdSizes(AdSize.BANNER);
		PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
		// Start loading the ad in the background.
		adView.loadAd(adRequest);
	}

	/**
	 * Looks up views and sizes the per-level arrays, showing as many hint flippers and include
	 * boxes as level needs and hiding the rest.
	 */
	private void initiateAllViews() {
		tvNumber_hint = (TextView) findViewById(R.id.tv_game_number_tip3);
		pMatchCount = new int[level];
		for (int i = 0; i < pMatchCount.length; i++)
			pMatchCount[i] = 0;
		// One flipper per level above the standard four, plus one: level 4 gives 1 and level 6
		// gives 3, the length of mFlipIds.
		mFlipper = new ViewFlipper[level - standardLevel + 1];
		for (int i = 0; i < mFlipper.length; i++) {
			mFlipper[i] = (ViewFlipper) findViewById(mFlipIds[i]);
			if (i == 0)
				mFlipper[i].setVisibility(View.VISIBLE);
			if (i != 0)
				mFlipper[i].setVisibility(View.GONE);
		}
		if (mFlipper.length < mFlipIds.length)
			for (int i = mFlipper.length; i < mFlipIds.length; i++)
				findViewById(mFlipIds[i]).setVisibility(View.GONE);
		tv_main_timeLeft = (TextView) findViewById(R.id.tv_main_timeLeft);
		tv_main_score = (TextView) findViewById(R.id.tv_main_score);
		tv_main_ASMP_IN = (TextView) findViewById(R.id.tv_main_ASMP_IN);
		tv_main_ASMP_EX = (TextView) findViewById(R.id.tv_main_ASMP_EX);
		tv_main_ChkListHeader = (TextView) findViewById(R.id.tv_main_ChkListHeader);
		et_Includes = new EditText[level];
		for (int i = 0; i < et_Includes.length; i++) {
			et_Includes[i] = (EditText) findViewById(etIds[i]);
			et_Includes[i].setHint("?");
			et_Includes[i].addTextChangedListener(this);
		}
		if (level < etIds.length)
			for (int i = level; i < etIds.length; i++)
				findViewById(etIds[i]).setVisibility(View.GONE);
		rl_top = (RelativeLayout) findViewById(R.id.rl_main_top);
		rl_asmp = (RelativeLayout) findViewById(R.id.rl_main_ASMP_Sort);
		sv_main_CheckList = (ScrollView) findViewById(R.id.sv_main_CheckList);
		ll_main = (LinearLayout) findViewById(R.id.ll_main);
		btn_Check = (Button) findViewById(R.id.btn_main_check);
		tv_helpBoard = (TextView) findViewById(R.id.tv_main_helpBoard);
		tv_helpBoard.getLayoutParams().width = GSHelper
				.getPopupWidth(GameMainActivity.this);
		tv_helpBoard.setVisibility(View.GONE);
	}

	/**
	 * Guards the guess box: its length is capped at level, repeated digits are refused, and check
	 * is enabled only when the guess is complete.
	 */
	private void logicForMainET() {
		et_no = (EditText) findViewById(R.id.et_main_no);
		et_no.setFilters(new InputFilter[] { new LengthFilter(level) });
		et_no.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				String text = et_no.getText().toString().trim();
				boolean reset = false;
				// The duplicate scan runs only when text grew past one character. Example: "12"
				// then typing "1" gives "121", which repeats '1', so the box goes back to "12".
				if (text.length() > beforeStr.length() && text.length() > 1) {

					for (int i = 0; i < text.length(); i++)
						for (int j = 0; j < text.length(); j++) {
							if (i == j)
								continue;
							if (text.charAt(j) == text.charAt(i)) {
								reset = true;
								break;
							}
						}

				}
				// Resetting the text fires this watcher again, but then the text is no longer
				// longer than beforeStr, so no second reset happens.
				if (reset) {
					et_no.setText(beforeStr);
					et_no.setSelection(beforeStr.length());
				} else
					beforeStr = text;

				// In demo play the tip moves to step 1 when the guess is complete and back to step
				// 0 when it is not, until the first check is done.
				if (et_no.getText().toString().trim().length() == level) {
					btn_Check.setEnabled(true);
					btn_Check.setBackgroundResource(R.drawable.onclick_box_white);
					if (!alreadyChecked && isFirstUse && tipCurrentLoc == 0)
						startTip(1);
				} else {
					if (!alreadyChecked && isFirstUse && tipCurrentLoc != 0)
						startTip(0);

					btn_Check.setEnabled(false);
					btn_Check.setBackgroundResource(R.drawable.box_white_click);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});

	}

	/**
	 * A non-empty NAME marks a resumed saved game, a non-empty TIME_TRIAL a time trial, and a
	 * non-empty LEVEL replaces the standard level of 4.
	 */
	private void loadIntentData() {
		includeStr = getIntent().getStringExtra(Properties.IN_STR);
		excludeStr = getIntent().getStringExtra(Properties.EX_STR);
		savedName = getIntent().getStringExtra("NAME").trim();
		if (savedName.length() != 0)
			isItSavedGame = true;
		timeData = getIntent().getStringExtra(Properties.TIME_TRIAL).trim();
		if (timeData.length() != 0)
			isTimePlay = true;
		if (getIntent().getStringExtra(Properties.LEVEL).trim().length() > 0)
			level = Integer.parseInt(getIntent().getStringExtra(Properties.LEVEL)
					.trim());

	}

	/**
	 * Shows the include pattern and marks the digits from excludeStr on the tiles. Saved include
	 * tokens refill the boxes only when their count equals level.
	 */
	private void setIncludeAndExclude() {
		if (includeStr.length() == 0) {
			for (int i = 0; i < level; i++) {
				includeStr = includeStr + "? ";

			}
			includeStr = includeStr.trim();
		} else {
			// Setting box text fires onTextChanged, which rebuilds includeStr from the boxes.
			String[] arr = includeStr.split("\\ ");
			if (arr.length == level)
				for (int index = 0; index < arr.length; index++)
					if (!arr[index].trim().equals("?"))
						et_Includes[index].setText(arr[index].trim());
		}
		tv_main_ASMP_IN.setText(includeStr);
		int[] idArr = { R.id.tv_main_0, R.id.tv_main_1, R.id.tv_main_2,
				R.id.tv_main_3, R.id.tv_main_4, R.id.tv_main_5, R.id.tv_main_6,
				R.id.tv_main_7, R.id.tv_main_8, R.id.tv_main_9 };
		// Each tile whose digit appears in excludeStr gets the selected color, which excludes
		// later uses to tell selected tiles from unselected ones.
		if (!(excludeStr.length() == 0)) {
			for (int i = 0; i < idArr.length; i++)
				if (excludeStr.contains(i + "")) {
					TextView tv_Exclude = (TextView) findViewById(idArr[i]);
					tv_Exclude.setTextColor(Color.parseColor("#810000"));
					tv_Exclude
							.setBackgroundResource(R.drawable.onclick_box_circle_border);
					list_ex.add(tv_Exclude.getText().toString().trim());
				}
		}
	}

	/**
	 * Counts down in one-second ticks, showing the seconds left as mm:ss and keeping countTime for
	 * the completion time; ticks after gameOver are ignored.
	 */
	private void startTimer(int time) {
		// One extra second is added so the first ticks show the full time; e.g. time 90 runs for
		// 91000 ms.
		timer = new CountDownTimer((time + 1) * 1000, 1000) {

			public void onTick(long millisUntilFinished) {
				if (!gameOver) {
					countTime = millisUntilFinished / 1000;
					// At exactly 15 seconds left the display turns red for the rest of the
					// countdown.
					if (millisUntilFinished / 1000 == 15) {
						tv_main_timeLeft.setTextColor(Color.RED);

					}
					// Example: 125 seconds left gives mins 2 and secs 5, shown as "02:05".
					if (countTime >= 60) {
						mins = countTime / 60;
						secs = countTime % 60;
					} else {
						mins = 0;
						secs = countTime;
					}
					if (mins < 10)
						MinsStr = "0" + mins;
					else
						MinsStr = "" + mins;
					if (secs < 10)
						SecStr = "0" + secs;
					else
						SecStr = "" + secs;
					tv_main_timeLeft.setText(MinsStr + ":" + SecStr);
				}
			}

			public void onFinish() {
				if (!gameOver) {
					tv_main_timeLeft.setText("00:00");
					showtimesUpPopUp();
				}
			}

		}.start();

	}

	@Override
	protected void onDestroy() {
		// A quit time trial's timer would otherwise still run and show its popup on this screen.
		if (timer != null)
			timer.cancel();
		adView.destroy();
		super.onDestroy();
	}

	/**
	 * Shown when the countdown ends: close returns RES_REFRESH, and play again returns RES_RELOAD
	 * so the same time trial starts over.
	 */
	private void showtimesUpPopUp() {
		stopBlinkAll();
		try {
			final Dialog dialog = new Dialog(this, R.style.myCoolDialog);
			dialog.setContentView(R.layout.timesup);
			LinearLayout ll = (LinearLayout) dialog
					.findViewById(R.id.ll_TU_main);
			ll.getLayoutParams().width = GSHelper.getPopupWidth(this);
			Button btnOK = (Button) dialog.findViewById(R.id.btn_TU_Close);
			btnOK.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					dialog.dismiss();
					sendRefResBack();
				}
			});
			Button btnAgain = (Button) dialog
					.findViewById(R.id.btn_TU_PlayAgain);
			btnAgain.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					dialog.dismiss();
					Intent in = new Intent();
					in.putExtra(Properties.TIME_TRIAL, rowID + "$" + timeData);
					// RES_RELOAD asks the caller to start another game. The time-trial extra is
					// rebuilt in the same "<rowID>$<value>" form it arrived in.
					setResult(Properties.RES_RELOAD, in);
					finish();
				}
			});
			dialog.setCancelable(false);
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Restores a saved game from its SAVED_TABLE row, using position 2 as the secret, position 3
	 * as the guess list and position 7 as the hints.
	 */
	private void resetData() {
		String[] data = GSDB.getRowData(GameMainActivity.this, "SAVED_TABLE",
				new String[] { "NAME" }, new String[] { savedName });
		number = data[2];
		// Example: "1234,5678," splits into "1234" and "5678", and each is replayed through
		// addView, which rebuilds the rows, counters and score.
		String[] chckData = data[3].trim().split("\\,");
		for (int i = 0; i < chckData.length; i++)
			addView(chckData[i].trim());
		// Without stored hints the hint state stays empty, and checkHelpShow later starts the
		// first hint flipper blinking.
		if (data[7] == null || data[7].length() == 0)
			return;
		hint = data[7].trim();/* setting global hint */
		String[] hints = hint.split("\\$");
		// Each stored hint digit is shown again in order; when the loop reaches the third slot it
		// reruns the exclude marking instead.
		for (int i = 0; i < hints.length; i++) {
			RandomNumber = Integer.parseInt(hints[i].trim());
			if (hintsCount == 2)
				activeLevel3HintLogic();
			else
				showHint(hints[i].trim());
		}

	}

	/**
	 * Draws level distinct digits from 0 to 9, redrawing on a repeat, and appends them to number;
	 * e.g. draws 5, 0, 5, 7, 1 give "5071".
	 */
	private void setRandomNumber() {
		Random rand = new Random();
		ArrayList<Integer> numbers = new ArrayList<Integer>();
		int rnd;
		for (int k = 0; k < level; k++) {
			rnd = rand.nextInt(totalNumbers);
			if (k != 0) {
				while (numbers.contains(new Integer(rnd)))
					rnd = rand.nextInt(totalNumbers);
				numbers.add(rnd);
				number = number + rnd;
			} else {
				numbers.add(rnd);
				number = number + rnd;
			}
		}
	}

	/**
	 * Click handler for the check button; it acts only on a complete guess.
	 */
	public void check(View v) {
		if (et_no.getText().toString().trim().length() == level)
			mainLogic(et_no.getText().toString().trim());
	}

	/**
	 * A guess already in list_numbers is only reported and is not scored again.
	 */
	private void mainLogic(String et_number) {
		if (list_numbers.contains(et_number)) {
			GSHelper.showCustomToast(GameMainActivity.this, "alert",
					"You have already checked '" + et_number + "'",
					Toast.LENGTH_LONG, Gravity.CENTER);
		} else
			addView(et_number);
	}

	/**
	 * Scores one guess against the secret and adds its row at the top of the list, then updates
	 * the score, save icon, demo tips, win handling and the timed help alerts.
	 */
	private void addView(String et_number) {
		PCount = 0;
		MCount = 0;
		String matchMsg = "", pMatchMsg = "", nomatchMsg = "";
		// A digit found in the secret counts as perfect if it is at the same index, otherwise as a
		// match. Example: secret "5071" and guess "1075" give 2 perfect (0, 7) and 2 matches (1,
		// 5).
		for (int i = 0; i < number.length(); i++)
			if (number.contains("" + et_number.charAt(i)))
				if (number.charAt(i) == et_number.charAt(i)) {
					pMatchCount[i] = pMatchCount[i] + 1;
					PCount++;
				} else
					MCount++;
		if (!isFirstUse)
			tv_main_ChkListHeader.setVisibility(View.VISIBLE);
		View view = getLayoutInflater().inflate(R.layout.list_row_main,
				ll_main, false);
		TextView tv_sno = (TextView) view.findViewById(R.id.tv_ListRow_SNo);
		tv_sno.setText(count + ".");
		TextView tv = (TextView) view.findViewById(R.id.tv_ListRow_Number);
		tv.setText(et_number);
		// The help board shows how many perfect matches are still missing, or reveals the secret
		// once all positions match.
		String strhelpBoard = "Find " + level + " Perfect Matches";
		if (PCount != 0) {
			if (PCount - level == 0)
				strhelpBoard = number + " is Random number";
			else if (level - PCount == 1)
				strhelpBoard = "Find 1 more Perfect Match";
			else
				strhelpBoard = "Find " + (level - PCount)
						+ " more Perfect Matches";
			TextView tv_EM = (TextView) view.findViewById(R.id.tv_ListRow_EM);
			tv_EM.setVisibility(View.VISIBLE);
			if (PCount == 1)
				tv_EM.setText(PCount + " Perfect match");
			else if (PCount == level)
				tv_EM.setText("All Perfect matches");
			else
				tv_EM.setText(PCount + " Perfect matches");
			pMatchMsg = tv_EM.getText().toString().trim();
		}
		tv_helpBoard.setText(strhelpBoard);
		if (MCount != 0) {
			TextView tv_M = (TextView) view.findViewById(R.id.tv_ListRow_M);
			tv_M.setVisibility(View.VISIBLE);
			if (MCount == 1)
				tv_M.setText(MCount + " Match");
			else
				tv_M.setText(MCount + " Matches");
			matchMsg = tv_M.getText().toString().trim();
		}
		if (PCount == 0 && MCount == 0) {
			TextView tv_NM = (TextView) view.findViewById(R.id.tv_ListRow_NM);
			tv_NM.setVisibility(View.VISIBLE);
			tv_NM.setText("No matches");
			nomatchMsg = "These 4 numbers are not existed";
		}
		// Index 0 puts the newest guess at the top of the list.
		ll_main.addView(view, 0);
		count++;
		list_numbers.add(et_number);
		et_no.setText("");
		btn_Check.setEnabled(false);/* disabling check button */
		btn_Check.setBackgroundResource(R.drawable.box_white_click);
		hideKeyBoard();
		GSHelper.setFocus(view);
		// A win records elapsed seconds as compTime, which is 0 outside time trials since time and
		// countTime stay 0, stops the game and deletes the saved row of a resumed game.
		if (PCount == level) {
			compTime = time - countTime;
			gameOver = true;
			showRatingBox();
			findViewById(R.id.btn_main_check).setEnabled(false);

			if (isItSavedGame) {
				GSDB.deleteRows(GameMainActivity.this, "SAVED_TABLE", "NAME",
						savedName);

			}
		}
		calScore();
		// The save icon appears after the first guess, and only outside time trials.
		if (list_numbers.size() == 1 && !isTimePlay)
			findViewById(R.id.iv_main_save).setVisibility(View.VISIBLE);

		addAnimation(view);
		// Demo flow: the first check shows its result tip and returns to tip 0; on the second
		// check alreadyChecked is already true, so useHintTip runs and tip 2 stays.
		if (isFirstUse) {
			tvNumber_hint.setText("Compared ' " + et_number
					+ " ' with Challenge number");
			if (alreadyChecked && animHelpTip == null)
				useHintTip();
			if (nomatchMsg.length() > 0)
				firstUseMsg = nomatchMsg;
			else {
				firstUseMsg = "";
				if (pMatchMsg.length() > 0)
					firstUseMsg = firstUseMsg + pMatchMsg
							+ " found (exact location) \n";
				if (matchMsg.length() > 0)
					firstUseMsg = firstUseMsg + matchMsg
							+ " found (different location) \n";
			}
			alreadyChecked = true;
			startTip(2);
		}
		// Help alerts fire only when the guess count is exactly 5, 8, 10 or 12, revealing the
		// first, last, third and second digits of the secret.
		if (list_numbers.size() == 5)
			GSHelper.showCustomAlertBox(
					GameMainActivity.this,
					"Small Help",
					"This Challenge number starts with\n' " + number.charAt(0)
							+ " '");
		else if (list_numbers.size() == 8)
			GSHelper.showCustomAlertBox(
					GameMainActivity.this,
					"Small Help",
					"This Challenge number ends with\n' "
							+ number.charAt(number.length() - 1) + " '");
		else if (list_numbers.size() == 10)
			GSHelper.showCustomAlertBox(
					GameMainActivity.this,
					"Small Help",
					"This Challenge number has\n' " + number.charAt(2)
							+ " ' at 3rd location.");
		else if (list_numbers.size() == 12)
			GSHelper.showCustomAlertBox(
					GameMainActivity.this,
					"Small Help",
					"This Challenge number has\n' " + number.charAt(1)
							+ " ' at 2rd location.");
	}

	/**
	 * Bounces the tip pointing at the hint button without end; showHint stops it when a hint is
	 * used in demo play.
	 */
	private void useHintTip() {
		hintTipShowing = true;
		llHintTip = (LinearLayout) findViewById(R.id.ll_game_tip4);
		animHelpTip = new TranslateAnimation(0, 0, -50, 0);
		animHelpTip.setDuration(300);
		animHelpTip.setFillAfter(true);
		animHelpTip.setRepeatCount(Animation.INFINITE);
		animHelpTip.setRepeatMode(Animation.REVERSE);
		llHintTip.setAnimation(animHelpTip);
		llHintTip.setVisibility(View.VISIBLE);

	}

	/**
	 * Fades in a new guess row; its end starts the help board chain in onAnimationEnd.
	 */
	private void addAnimation(View view) {
		anmView = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fade_in);
		anmView.setAnimationListener(this);
		view.startAnimation(anmView);

	}

	/**
	 * Chain: when the row fade ends the help board bounces in (not in demo play), and when that
	 * bounce ends syncHelpBoard waits two seconds and then hides the board.
	 */
	@Override
	public void onAnimationEnd(Animation anim) {
		if (anim == anmView) {
			if (!isFirstUse) {
				animHelpBoard = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.bounce);
				animHelpBoard.setAnimationListener(this);
				tv_helpBoard.setVisibility(View.VISIBLE);
				tv_helpBoard.startAnimation(animHelpBoard);
			}
		} else if (anim == animHelpBoard) {
			new syncHelpBoard().execute();

		}

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	/**
	 * Starts the reverse bounce and hides the board in the same step.
	 */
	private void vanishTVHelpScore() {
		Animation animHelpBoard = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.bounce_reverse);
		tv_helpBoard.startAnimation(animHelpBoard);
		tv_helpBoard.setVisibility(View.GONE);

	}

	/**
	 * End-of-game dialog: it computes the rank from level and guess count, stores it if it is a
	 * record, and offers close (RES_REFRESH) or play again (RES_RELOAD, not offered for a resumed
	 * game).
	 */
	private void showRatingBox() {

		stopBlinkAll();
		final Dialog dialog = new Dialog(GameMainActivity.this,
				R.style.myCoolDialog);
		dialog.setContentView(R.layout.rank_board);
		LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.ll_RB_main);
		ll.getLayoutParams().width = GSHelper
				.getPopupWidth(GameMainActivity.this);
		if (hintsCount == 0) {
			dialog.findViewById(R.id.tv_RB_HintText).setVisibility(View.GONE);
		}
		RatingBar rb = (RatingBar) dialog.findViewById(R.id.rb_RB);
		GSHelper.setRank(level, list_numbers.size());
		// Using all three hints costs one rank point, but never takes a rank of 1 or below lower.
		if (hintsCount == specialHint && Properties.rank > 1)
			Properties.rank -= 1;
		rb.setRating(Properties.rank);
		boolean isNew = saveRank();
		String remarkStr = GSHelper.getRankMsg();
		if (isNew) {
			((TextView) dialog.findViewById(R.id.tv_RB_message))
					.setText(remarkStr);
			dialog.findViewById(R.id.tv_RB_message).setVisibility(View.VISIBLE);
		} else
			((TextView) dialog.findViewById(R.id.tv_RB_Header))
					.setText(remarkStr);
		Button btnOK = (Button) dialog.findViewById(R.id.btn_RB_Close);
		btnOK.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();
				sendRefResBack();
			}
		});

		Button btnAgain = (Button) dialog.findViewById(R.id.btn_RB_PlayAgain);
		if (isItSavedGame)
			btnAgain.setVisibility(View.INVISIBLE);
		btnAgain.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();
				Intent in = new Intent();
				if (isTimePlay)
					in.putExtra(Properties.TIME_TRIAL, rowID + "$" + timeData);
				setResult(Properties.RES_RELOAD, in);
				finish();
			}
		});
		dialog.setCancelable(false);
		dialog.show();

	}

	/**
	 * Writes rank, completed time and date to the time-trial row or the level row when this result
	 * beats it, and returns whether it did.
	 */
	private boolean saveRank() {
		boolean isNew = false;
		if (isTimePlay) {
			String[] data = GSDB.getRowData(GameMainActivity.this,
					"TIME_TRIAL_TABLE", new String[] { "ROW_ID" },
					new String[] { rowID });
			// A result is a record when no rank is stored, the stored rank is "-" or lower, or the
			// rank ties and no time is stored or the stored time is longer.
			if (data[2].trim().length() == 0
					|| data[2].trim().equals("-")
					|| Float.parseFloat(data[2].trim()) < Properties.rank
					|| ((Float.parseFloat(data[2].trim()) == Properties.rank) && (data[4] == null || Long
							.parseLong(data[4].trim()) > compTime))) {
				GSDB.updateROW(GameMainActivity.this, "TIME_TRIAL_TABLE",
						new String[] { "RANK", "COMPLETED_TIME", "DATE_TIME" },
						new String[] { Properties.rank + "", compTime + "",
								GSHelper.getTodayDate("dd/MM/yyyy HH:mm") },
						"ROW_ID", rowID);
				isNew = true;
			}

		} else {
			String[] data = GSDB.getRowData(GameMainActivity.this,
					"GAME_LEVELS_TABLE", new String[] { "LEVEL" },
					new String[] { level + "" });
			if (data[2].trim().length() == 0
					|| Float.parseFloat(data[2].trim()) < Properties.rank
					|| ((Float.parseFloat(data[2].trim()) == Properties.rank) && (data[4] == null
							|| data[4].trim().length() == 0 || Long.parseLong(data[4].trim()) > compTime))) {
				GSDB.updateROW(
						GameMainActivity.this,
						"GAME_LEVELS_TABLE",
						new String[] { "RANK", "COMPLETED_TIME", "DATE_TIME" },
						new String[] { Properties.rank + "",
								compTime + "",
								GSHelper.getTodayDate("dd/MM/yyyy HH:mm") },
						"LEVEL", level + "");
				isNew = true;
			}

		}
		return isNew;
	}

	/**
	 * Adds this guess's counts to the totals and shows the average per guess, with a perfect match
	 * worth five plain matches.
	 */
	private void calScore() {
		allMatchescount += MCount;
		allPerfectMatchesCount += (PCount);
		// Example: after 2 guesses with 3 matches and 1 perfect in total, (300 + 500) / 2 = 400.
		score = (allMatchescount * 100 + ((allPerfectMatchesCount * 5) * 100))
				/ list_numbers.size();
		int rounded = Math.round(score);
		tv_main_score.setText(rounded + "");

	}

	@Override
	public void onBackPressed() {
		alertForExit();
	}

	/**
	 * Leaves at once if nothing was guessed, otherwise asks first; "No" only closes the dialog.
	 */
	public void alertForExit() {
		if (list_numbers.size() == 0)
			sendRefResBack();
		else
			new AlertDialog.Builder(this)
					.setTitle("Are you sure")
					.setMessage("You want to quit this Play?")
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {
									sendRefResBack();
								}
							})
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {

								}
							}).show();

	}

	private void sendRefResBack() {
		Intent intent = new Intent();
		// RES_REFRESH is the plain close result, used for quitting, saving and closing the end
		// dialogs.
		setResult(Properties.RES_REFRESH, intent);
		finish();
	}

	/**
	 * Ignored for other views, after a win and before any guess; a resumed game overwrites its own
	 * row, a new one asks for a name.
	 */
	public void saveGame(View view) {
		if (view.getId() != R.id.iv_main_save)
			return;
		if (gameOver || !(list_numbers.size() > 0))
			return;
		if (isItSavedGame)
			updateData();
		else
			alertForSave();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(1, 2, 1, "Exit");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 2)
			alertForExit();
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Name dialog: an empty name or a name that already has a SAVED_TABLE row is rejected with an
	 * error on the field, and a null lookup result counts as a free name.
	 */
	private void alertForSave() {
		final Dialog dialog = new Dialog(GameMainActivity.this,
				R.style.myCoolDialog);
		dialog.setContentView(R.layout.saved_name);
		LinearLayout ll = (LinearLayout) dialog
				.findViewById(R.id.ll_SavedName_main);
		ll.getLayoutParams().width = GSHelper
				.getPopupWidth(GameMainActivity.this);
		final EditText et_name = (EditText) dialog.findViewById(R.id.et_SavedName);

		Button btnSave = (Button) dialog.findViewById(R.id.btn_SavedName_Save);
		btnSave.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (et_name.getText().toString().trim().length() == 0)
					et_name.setError("Please enter name");
				else if (null == GSDB.getRowData(GameMainActivity.this,
						"SAVED_TABLE", new String[] { "NAME" },
						new String[] { GSHelper.getET(et_name) })) {
					saveData(et_name.getText().toString().trim());
					dialog.dismiss();
				} else
					et_name.setError("Name already existed");
			}
		});
		dialog.show();

	}

	/**
	 * Appends every guess with a trailing comma to chckData; e.g. "1234" and "5678" give
	 * "1234,5678,".
	 */
	private void formatChkList() {
		for (int i = 0; i < list_numbers.size(); i++)
			chckData = chckData + list_numbers.get(i).trim() + ",";
	}

	private void saveData(String name) {
		formatChkList();
		GSDB.insertintoTable(
				GameMainActivity.this,
				"SAVED_TABLE",
				new String[] { "NAME", "RANDOM_NUMBER", "CHECK_DATA",
						"INCLUDE_DATA", "EXCLUDE_DATA", "HINT", "DATE_TIME",
						"LEVEL" },
				new String[] { name, number, chckData, includeStr, excludeStr,
						hint, GSHelper.getTodayDate("dd/MM/yyyy HH:mm"),
						level + "" });
		finishAct(name);
	}

	private void finishAct(String name) {
		GSHelper.showCustomToast(GameMainActivity.this, "ok",
				"Game saved as '" + name + "'", Toast.LENGTH_SHORT, -1);
		sendRefResBack();
	}

	/**
	 * Updates the resumed game's row in place under its saved name, then closes.
	 */
	private void updateData() {
		formatChkList();
		GSDB.updateROW(
				GameMainActivity.this,
				"SAVED_TABLE",
				new String[] { "CHECK_DATA", "INCLUDE_DATA", "EXCLUDE_DATA",
						"DATE_TIME", "HINT", "LEVEL" },
				new String[] { chckData, includeStr, excludeStr,
						GSHelper.getTodayDate("dd/MM/yyyy HH:mm"), hint,
						level + "" }, "NAME", savedName);

		finishAct(savedName);
	}

	/**
	 * Toggles a digit tile between excluded and not. A black tile counts as unselected, and at
	 * most totalNumbers - level digits (6 at level 4) can be excluded.
	 */
	public void excludes(View view) {
		if (excludeLock || !(view instanceof TextView))
			return;
		TextView tv_Exclude = (TextView) view;
		if (tv_Exclude.getCurrentTextColor() == Color.parseColor("#000000"))
			if (list_ex.size() < totalNumbers - level) {
				updateExTVStatus(tv_Exclude, true);
			} else
				GSHelper.showCustomToast(
						GameMainActivity.this,
						"error",
						"Excludes not more than " + (totalNumbers - level)
								+ " numbers", 500, -1);
		else
			updateExTVStatus(tv_Exclude, false);
		setAllExcludeText();
	}

	/**
	 * Rebuilds excludeStr from list_ex in digit order, so the order of taps does not matter.
	 */
	private void setAllExcludeText() {
		excludeStr = "";
		for (int i = 0; i < totalNumbers; i++)
			if (list_ex.contains(i + ""))
				excludeStr = excludeStr + i;
		tv_main_ASMP_EX.setText(excludeStr);

	}

	/**
	 * Keeps tile color, background and list_ex in step; the list holds each digit at most once.
	 */
	private void updateExTVStatus(TextView tv_Exclude, boolean forSelect) {
		if (forSelect) {
			tv_Exclude.setTextColor(Color.parseColor("#810000"));
			tv_Exclude
					.setBackgroundResource(R.drawable.onclick_box_circle_border);
			if (!list_ex.contains(tv_Exclude.getText().toString().trim()))
				list_ex.add(tv_Exclude.getText().toString().trim());
		} else {
			tv_Exclude.setTextColor(Color.parseColor("#000000"));
			tv_Exclude.setBackgroundResource(R.drawable.onclick_box_white);
			if (list_ex.contains(tv_Exclude.getText().toString().trim()))
				list_ex.remove(tv_Exclude.getText().toString().trim());
		}
	}

	/**
	 * Posts the tile update to the main looper so that SyncData's background loop can change
	 * views.
	 */
	private void setExTVStatus(final TextView tv_Exclude,
			final boolean forSelect) {
		Handler refresh = new Handler(Looper.getMainLooper());
		refresh.post(new Runnable() {
			public void run() {
				updateExTVStatus(tv_Exclude, forSelect);
			}
		});
	}

	/**
	 * Click handler for the two header bars: each swaps which bar is visible.
	 */
	public void swichASMP(View view) {
		if (view.getId() == R.id.rl_main_top)// closing ASMP views
			closeSlate();
		else if (view.getId() == R.id.rl_main_ASMP_Sort)// opening ASMP views
			openSlate();
	}

	/**
	 * Shows the top panel, hides the sort bar and anchors the guess list below the top panel.
	 */
	private void openSlate() {
		rl_asmp.setVisibility(View.GONE);
		rl_top.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		p.addRule(RelativeLayout.BELOW, R.id.rl_main_top);
		p.addRule(RelativeLayout.ABOVE, R.id.fl_main_bottom);
		sv_main_CheckList.setLayoutParams(p);
	}

	/**
	 * Reverses openSlate, anchoring the guess list below the sort bar.
	 */
	private void closeSlate() {
		rl_top.setVisibility(View.GONE);
		rl_asmp.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		p.addRule(RelativeLayout.BELOW, R.id.rl_main_ASMP_Sort);
		p.addRule(RelativeLayout.ABOVE, R.id.fl_main_bottom);
		sv_main_CheckList.setLayoutParams(p);
	}

	/**
	 * Third hint: it fills the last hint slot, then steps through digits 0 to 9 with pauses,
	 * marking each digit absent from the secret as excluded and each present digit as not, and
	 * locks every tile.
	 */
	private class SyncData extends AsyncTask<String, Void, String> {
		String exStr = "";

		@Override
		protected void onPreExecute() {
			// Clears the player's own exclusions so that only the computed ones remain.
			list_ex.clear();
			showHint("");
			exStr = "";
		}

		@Override
		protected String doInBackground(String... params) {
			int i = 0;
			while (i < totalNumbers) {
				try {
					if (i == 0)
						Thread.sleep(500);
					final TextView tv = (TextView) findViewById(tv_excludeIds[i]);
					// Absent digits flash unselected and then selected, 900 ms in all.
					if (!number.contains(i + "")) {
						Thread.sleep(500);
						setExTVStatus(tv, false);
						Thread.sleep(400);
						setExTVStatus(tv, true);
						exStr = exStr + i;
					} else
						setExTVStatus(tv, false);
					// Tiles are disabled on the main thread via post.
					tv.post(new Runnable() {
						public void run() {
							tv.setClickable(false);
						}
					});
					if ((i + 1) == totalNumbers)
						Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
					break;
				}
				i++;
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			setAllExcludeText();
			closeSlate();
		}
	}

	/**
	 * Keeps the help board on screen for two seconds off the UI thread, then hides it on the UI
	 * thread.
	 */
	private class syncHelpBoard extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			vanishTVHelpScore();
		}

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/**
	 * Any include box edit rebuilds the include summary.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		setIncludeStr();
	}

	/**
	 * Example at level 4: only box 1 holding "5" gives "5 ? ? ? ", with a trailing space.
	 */
	private void setIncludeStr() {
		includeStr = "";
		for (int i = 0; i < et_Includes.length; i++)
			if (et_Includes[i].getText().toString().trim().length() == 0)
				includeStr = includeStr + "? ";
			else
				includeStr = includeStr
						+ et_Includes[i].getText().toString().trim() + " ";
		tv_main_ASMP_IN.setText(includeStr);
	}

	private void hideKeyBoard() {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_no.getWindowToken(), 0);
	}

	public void dummyClick(View view) {
	}

	/**
	 * In demo play it hides the tips, shows the intro and starts tip 0; otherwise it shows the
	 * start toast. It returns false for demo play.
	 */
	private boolean checkHelpShow() {
		if (Properties.isDemoPlay) {
			isFirstUse = true;
			for (int i = 0; i < ll_ids.length; i++) {
				ll_DummyArr[i] = (LinearLayout) findViewById(ll_ids[i]);
				ll_DummyArr[i].setVisibility(View.GONE);
			}
			tvTip3 = (TextView) findViewById(R.id.tv_game_tip3);
			tvTip3.setText("");
			GSHelper.showCustomAlertBox(
					GameMainActivity.this,
					"Demo Game",
					"Game generates a Challenge number\n with 4 non-repeated digits between 0-9\n\n"
							+ "Your Goal is to find it.");
			startTip(0);
			return false;
		} else
			showGameToast();
		return true;

	}

	/**
	 * Shows tip i and hides the others; tip 2 is never bounced and, after the first check, never
	 * hidden.
	 */
	private void startTip(int i) {
		tipCurrentLoc = i;
		if (mAnimation != null) {
			mAnimation.setFillAfter(true);
			mAnimation.cancel();
		}
		mAnimation = new TranslateAnimation(0, 0, -50, 0);
		mAnimation.setDuration(300);
		mAnimation.setFillAfter(true);
		mAnimation.setRepeatCount(Animation.INFINITE);
		mAnimation.setRepeatMode(Animation.REVERSE);
		for (int j = 0; j < ll_DummyArr.length; j++) {
			if (i == j) {
				if (i != 2)
					ll_DummyArr[j].setAnimation(mAnimation);
				ll_DummyArr[j].setVisibility(View.VISIBLE);
			} else {
				if (!alreadyChecked || j != 2)
					ll_DummyArr[j].setVisibility(View.GONE);
				ll_DummyArr[j].clearAnimation();
			}
			if (i == 2)
				tvTip3.setText(firstUseMsg);
		}
		// Until the hint tip is showing, the result tip at once hands off to tip 0.
		if (i == 2 && !hintTipShowing)
			startTip(0);
	}

	/**
	 * Ends the demo: it records the first-use flag and starts a pending time-trial countdown.
	 */
	private void startGameFirstTime() {

		saveLastLogin();
		if (isTimePlay) {
			startTimer(time);
		}
	}

	/**
	 * Stores "YES" under FIRST_USE_5 in the default shared preferences.
	 */
	private void saveLastLogin() {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		Editor editor = preferences.edit();
		editor.putString("FIRST_USE_5", "YES");
		editor.commit();
	}

	/**
	 * Focuses the guess box and, when no hint is used yet, starts the flipper at the current hint
	 * slot blinking.
	 */
	private void showGameToast() {
		GSHelper.showCustomToast(GameMainActivity.this, "invisible",
				"Game starts now.!", 100, Gravity.CENTER);
		GSHelper.setFocus(et_no);
		if (hint.length() == 0)
			startBlink(hintsCount);

	}

	/**
	 * Plays the default sound for all ringtone types and releases the player when it completes;
	 * any error is dropped.
	 */
	public void playSound() {
		try {
			Uri alert = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_ALL);
			MediaPlayer mp = MediaPlayer.create(this.getBaseContext(), alert);
			mp.setVolume(100, 100);
			mp.start();
			mp.setOnCompletionListener(new OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
		} catch (Exception e) {
		}

	}

	/**
	 * The first two hints reveal a secret digit and persist the hint string for a resumed game;
	 * the third opens a confirmation dialog.
	 */
	public void onClickGameHint(View view) {
		if (hintsCount < 2) {
			RandomNumber = getRandomNumberLocation();
			hint = hint + RandomNumber + "$";
			GSHelper.showCustomAlertBox(GameMainActivity.this, "Hint..!", "'"
					+ RandomNumber + "' is one of them.");
			showHint(RandomNumber + "");
			if (isItSavedGame)
				GSDB.updateROW(GameMainActivity.this, "SAVED_TABLE",
						new String[] { "HINT" }, new String[] { hint }, "NAME",
						savedName);
		} else if (hintsCount == 2)
			showLevel3Alert();

	}

	/**
	 * Confirmation for the third hint: "use it" runs the exclude marking and persists the hint
	 * string, while close just dismisses.
	 */
	private void showLevel3Alert() {
		final Dialog dialog = new Dialog(GameMainActivity.this,
				R.style.myCoolDialog);
		dialog.setContentView(R.layout.hint_3page);
		LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.ll_H3P_main);
		ll.getLayoutParams().width = GSHelper
				.getPopupWidth(GameMainActivity.this);
		Button btnAgain = (Button) dialog.findViewById(R.id.btn_H3P_UseIt);
		btnAgain.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();
				activeLevel3HintLogic();
				if (isItSavedGame)
					GSDB.updateROW(GameMainActivity.this, "SAVED_TABLE",
							new String[] { "HINT" }, new String[] { hint },
							"NAME", savedName);

			}
		});
		Button btnOK = (Button) dialog.findViewById(R.id.btn_H3P_Close);
		btnOK.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Fills the current hint slot, turns its button off, advances hintsCount and moves the blink
	 * to the next slot when one exists; in demo play the first hint also ends the demo.
	 */
	private void showHint(String hintNumber) {
		((TextView) findViewById(tvHintIds[hintsCount]))
				.setText(hintNumber);
		findViewById(ivHintIds[hintsCount]).setClickable(false);
		findViewById(ivHintIds[hintsCount]).setBackgroundResource(
				R.drawable.ic_hint_off);
		stopBlink(hintsCount);
		hintsCount++;
		if (hintsCount < mFlipper.length)
			startBlink(hintsCount);
		if (animHelpTip != null) {
			animHelpTip.setFillAfter(true);
			animHelpTip.cancel();
			llHintTip.setVisibility(View.GONE);
			llHintTip.clearAnimation();
			startGameFirstTime();
		}

	}

	/**
	 * Picks a secret digit not yet hinted, preferring positions that guesses have hit least.
	 * Example: secret "5071", hint "5$", counts [2,0,1,0] give candidates 1, 2, 3; a random pick
	 * of 1 or 3 (count 0) is kept, while a pick of 2 becomes the first candidate with the smallest
	 * count, position 1, returning 0.
	 */
	@SuppressLint("UseValueOf")
	private int getRandomNumberLocation() {
		int i, leastNumberlocation;
		Vector<Integer> vec_PCount = new Vector<Integer>();
		for (i = 0; i < pMatchCount.length; i++)
			if (!hint.contains(number.charAt(i) + ""))
				vec_PCount.add(i);
		Random rand = new Random();
		RandomNumber = rand.nextInt(vec_PCount.size());

		if (pMatchCount[vec_PCount.elementAt(RandomNumber)] != 0) {
			leastNumberlocation = 0;
			for (i = 0; i < vec_PCount.size(); i++) {
				System.out.println(pMatchCount[vec_PCount.elementAt(i)] + "<"
						+ pMatchCount[vec_PCount.elementAt(leastNumberlocation)]);
				if (pMatchCount[vec_PCount.elementAt(i)] < pMatchCount[vec_PCount
						.elementAt(leastNumberlocation)])
					leastNumberlocation = i;
			}
			RandomNumber = vec_PCount.elementAt(leastNumberlocation);
		} else
			RandomNumber = vec_PCount.elementAt(RandomNumber);
		return Integer.parseInt(number.charAt(RandomNumber) + "");
	}

	/**
	 * Shows the flipper for slot index and flips it with fade animations.
	 */
	private void startBlink(int index) {
		mFlipper[index].setVisibility(View.VISIBLE);
		mFlipper[index].startFlipping();
		mFlipper[index].setInAnimation(AnimationUtils.loadAnimation(
				getApplicationContext(), android.R.anim.fade_in));
		mFlipper[index].setOutAnimation(AnimationUtils.loadAnimation(
				getApplicationContext(), android.R.anim.fade_out));
	}

	/**
	 * Stops the slot's blink and disables it once its hint is used.
	 */
	private void stopBlink(int index) {
		mFlipper[index].stopFlipping();
		mFlipper[index].setClickable(false);
		mFlipper[index].setEnabled(false);
	}

	/**
	 * Halts every hint blink when a game-ending dialog opens.
	 */
	private void stopBlinkAll() {
		for (int i = 0; i < mFlipper.length; i++)
			mFlipper[i].stopFlipping();
	}

	/**
	 * Records the third hint in the hint string, locks excludes and opens the top panel while
	 * SyncData marks the digits.
	 */
	private void activeLevel3HintLogic() {
		hint = hint + "3";
		excludeLock = true;
		openSlate();
		new SyncData().execute();
	}
}
