/*
 * Robolectric tests drive the time-trial flow. HomePage opens TimeTrial, whose set-time dialog
 * adds or reuses a TIME_TRIAL_TABLE row and starts GameMainActivity with a TIME_TRIAL extra of row
 * id, "$" and time label. The game counts down on the main looper and ends in a time's-up or
 * result dialog. It returns result code 1122 or 4455 to TimeTrial. The helpers advance the looper,
 * read the latest dialog and build activities, and win() plays a full game and returns the stored
 * row so tests can compare rank and completed time.
 */
package srd.matchme;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Time trials, from HomePage through TimeTrial, the timed game, time's up and the best results. */
@RunWith(RobolectricTestRunner.class)
public class TimeTrialTest {
	static final String T = "TIME_TRIAL_TABLE";
	final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// isDemoPlay is static, so a value left by an earlier test would carry over; each test
		// starts with it false.
		Properties.isDemoPlay = false;
	}

	/**
	 * Advances the main looper clock by s seconds and runs the tasks that fall due; idle(0) runs
	 * only tasks already due.
	 */
	static void idle(int s) {
		ShadowLooper.idleMainLooper(s, TimeUnit.SECONDS);
	}

	/**
	 * Null until a dialog has been shown, which the 29-second check relies on.
	 */
	static Dialog dlg() {
		return ShadowDialog.getLatestDialog();
	}

	static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	static Intent started(Activity a) {
		return shadowOf(a).getNextStartedActivityForResult().intent;
	}

	/**
	 * Checks the target first, so a wrong launch fails here instead of building some other
	 * activity.
	 */
	static GameMainActivity game(Intent i) {
		assertEquals(GameMainActivity.class.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(GameMainActivity.class, i).setup().get();
	}

	/**
	 * Position 1 is the "2 Minutes" entry, as the first test shows; idle(0) lets work posted by
	 * the Set click run before the started intent is read.
	 */
	static Intent newTrial(TimeTrial tt, int pos) {
		tt.findViewById(R.id.rl_TT_New).performClick();
		((Spinner) dlg().findViewById(R.id.spn_TimeSet)).setSelection(pos);
		dlg().findViewById(R.id.btn_TS_SET).performClick();
		idle(0);
		return started(tt);
	}

	/** A game as TimeTrial starts it, with the given TIME_TRIAL extra. */
	GameMainActivity play(String tt) {
		return game(new Intent(app, GameMainActivity.class).putExtra("NAME", "").putExtra("IN_STR", "")
				.putExtra("EX_STR", "").putExtra("LEVEL", "4").putExtra("TIME_TRIAL", tt));
	}

	/** Types a guess and checks it; true when it won. */
	static boolean guess(GameMainActivity g, String s) {
		((TextView) g.findViewById(R.id.et_main_no)).setText(s);
		g.findViewById(R.id.btn_main_check).performClick();
		return text(g.findViewById(R.id.tv_main_helpBoard)).endsWith("Random number");
	}

	String[] row(String id) {
		// Tests read index 2 of the row as rank and index 4 as completed time.
		return GSDB.getRowData(app, T, new String[]{"ROW_ID"}, new String[]{id});
	}

	@Test
	public void newTrialStartsTimedGameAndIsListed() {
		HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
		home.findViewById(R.id.rl_homeTimeTrial).performClick();
		TimeTrial tt = Robolectric.buildActivity(TimeTrial.class, shadowOf(home).getNextStartedActivity()).setup().get();
		ViewGroup list = tt.findViewById(R.id.ll_SavedTime_Dyn);
		assertEquals(0, list.getChildCount());

		Intent in = newTrial(tt, 1);
		String[] r = GSDB.getRowData(app, T, new String[]{"TIME"}, new String[]{"2 Minutes"});
		assertEquals("-", r[2]);
		assertNull(r[4]);
		// For example, a row id of 1 gives "1$2 Minutes".
		assertEquals(r[0] + "$2 Minutes", in.getStringExtra("TIME_TRIAL"));
		assertEquals("4", in.getStringExtra("LEVEL"));

		// Code 1122 is the one time's-up Close returns, and receiving it makes TimeTrial list the
		// new row.
		shadowOf(tt).receiveResult(in, 1122, new Intent());
		assertEquals(1, list.getChildCount());
		View v = list.getChildAt(0);
		assertEquals("  2 Minutes", text(v.findViewById(R.id.tv_LRT_Time)));
		assertEquals(View.GONE, v.findViewById(R.id.tv_LRT_BestTime).getVisibility());
		// A row with no completed time shows no best time and hides its score.
		assertEquals(View.INVISIBLE, v.findViewById(R.id.tv_LRT_Score).getVisibility());

		// the same time again reuses its row
		assertEquals(in.getStringExtra("TIME_TRIAL"), newTrial(tt, 1).getStringExtra("TIME_TRIAL"));
		assertEquals(1, GSDB.getCount(app, T));
		// Close starts nothing
		shadowOf(tt).clearNextStartedActivities();
		tt.findViewById(R.id.rl_TT_New).performClick();
		dlg().findViewById(R.id.btn_TS_Close).performClick();
		assertNull(shadowOf(tt).getNextStartedActivity());

		GameMainActivity g = game(in);
		assertEquals(View.VISIBLE, g.findViewById(R.id.tv_main_timeLeft).getVisibility());
		// Only the prefix is checked, since the clock may already have ticked one second.
		assertTrue(text(g.findViewById(R.id.tv_main_timeLeft)).startsWith("02:0"));
		guess(g, "0123");
		assertEquals(View.GONE, g.findViewById(R.id.iv_main_save).getVisibility());
	}

	@Test
	public void timesUpInSecondsThenClose() {
		GameMainActivity g = play("1$30 Seconds");
		// The 30-second trial shows no dialog at 29 s; by 32 s the clock reads 00:00 and time's-up
		// is open.
		idle(29);
		assertNull(dlg());
		idle(3);
		assertEquals("00:00", text(g.findViewById(R.id.tv_main_timeLeft)));
		dlg().findViewById(R.id.btn_TU_Close).performClick();
		assertEquals(1122, shadowOf(g).getResultCode());
		assertTrue(g.isFinishing());
	}

	@Test
	public void listRowReplaysAndTimesUpPlaysAgain() {
		String id = "" + GSDB.insertintoTable(app, T, new String[]{"TIME", "RANK", "COMPLETED_TIME"},
				new String[]{"1 Minute", "3.0", "75"});
		TimeTrial tt = Robolectric.buildActivity(TimeTrial.class).setup().get();
		View v = ((ViewGroup) tt.findViewById(R.id.ll_SavedTime_Dyn)).getChildAt(0);
		// Completed time 75 is 1 min 15 s, so it shows "01:15 *", and rank "3.0" shows "3x".
		assertEquals("01:15 *", text(v.findViewById(R.id.tv_LRT_BestTime)));
		assertEquals("3x", text(v.findViewById(R.id.tv_LRT_Score)));

		v.performClick();
		Intent in = started(tt);
		assertEquals(id + "$1 Minute", in.getStringExtra("TIME_TRIAL"));
		GameMainActivity g = game(in);
		// 62 s runs past the one-minute limit, so the time's-up dialog is open.
		idle(62);
		dlg().findViewById(R.id.btn_TU_PlayAgain).performClick();
		assertEquals(4455, shadowOf(g).getResultCode());
		Intent back = shadowOf(g).getResultIntent();
		assertEquals(id + "$1 Minute", back.getStringExtra("TIME_TRIAL"));
		// Passing the 4455 result back makes TimeTrial start the same trial again.
		shadowOf(tt).receiveResult(in, 4455, back);
		assertEquals(id + "$1 Minute", started(tt).getStringExtra("TIME_TRIAL"));
	}

	/**
	 * Seconds used before the winning guess, set by win().
	 */
	int used;

	/** Wins the "1 Minute" trial in 13 guesses (rank 1) after 5 s, the row set to rank and time first. */
	String[] win(String id, String rank, String comp) {
		String[] g12 = "0123 1234 2345 3456 4567 5678 6789 7890 8901 9012 0246 1357".split(" ");
		while (true) {
			// Resets rank and time on every attempt, so a retry after an early win starts from the
			// same row state.
			GSDB.updateROW(app, T, new String[]{"RANK", "COMPLETED_TIME"}, new String[]{rank, comp}, "ROW_ID", id);
			GameMainActivity g = play(id + "$1 Minute");
			idle(5);
			char[] n = new char[4];
			boolean early = false;
			for (int i = 0; i < 12 && !early; i++) {
				early = guess(g, g12[i]);
				// A digit marks a guess whose reply gives one digit of the answer: i=4 gives
				// position 0, i=7 position 3, i=9 position 2, i=11 position 1.
				char p = "....0..3.2.1".charAt(i);
				if (p != '.') {
					String m = text(dlg().findViewById(R.id.tv_CAB_Msg));
					n[p - '0'] = m.charAt(m.indexOf("' ") + 2);
				}
			}
			if (early)
				continue; // a lucky guess won: play again from the same row state
			// The clock reads "mm:ss" under one minute, so "00:47" gives 47 and used = 13.
			used = 60 - Integer.parseInt(text(g.findViewById(R.id.tv_main_timeLeft)).substring(3));
			assertTrue(guess(g, new String(n)));
			// the timer ending after a win shows no time's up
			idle(60);
			assertNotNull(dlg().findViewById(R.id.rb_RB));
			dlg().findViewById(R.id.btn_RB_PlayAgain).performClick();
			assertEquals(id + "$1 Minute", shadowOf(g).getResultIntent().getStringExtra("TIME_TRIAL"));
			return row(id);
		}
	}

	@Test
	public void winKeepsOnlyBetterResults() {
		String id = "" + GSDB.insertintoTable(app, T, new String[]{"TIME", "RANK"}, new String[]{"1 Minute", "-"});
		String[] r = win(id, "-", null);
		// From rank "-", the win stores "1.0" and the seconds used.
		assertEquals("1.0", r[2]);
		assertEquals(used + "", r[4]);
		// A stored 2.0 outranks the new 1.0 and stays, while 0 is replaced.
		assertEquals("2.0", win(id, "2.0", "50")[2]);
		assertEquals("1.0", win(id, "0", "50")[2]);
		// With equal rank 1.0, the shorter time is kept: 30 gives way to used, but 1 stays.
		assertEquals(used + "", win(id, "1.0", "30")[4]);
		assertEquals("1", win(id, "1.0", "1")[4]);
	}
}
