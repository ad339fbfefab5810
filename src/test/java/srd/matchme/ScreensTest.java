/*
 * Drives the screens around the game under Robolectric. Tests seed tables through GSDB, open a
 * screen, then read what it shows or the next intent it started from ShadowActivity's queue.
 * Helpers build activities, simulate clicks and dialog answers, and insert saved games whose
 * include and exclude text come from the name, so a resume intent can be checked against its row.
 */
package srd.matchme;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** The screens around the game: home, intro, level list, saved games, settings, about pages. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Before
	public void reset() {
		// Clears the static demo flag that other tests may set.
		Properties.isDemoPlay = false;
	}

	private static android.app.Application app() {
		return RuntimeEnvironment.getApplication();
	}

	private static <T extends Activity> T open(Class<T> c, Intent i) {
		T a = Robolectric.buildActivity(c, i).setup().get();
		ShadowLooper.idleMainLooper();
		return a;
	}

	private static HomePage home() {
		// A USER_TABLE row makes HomePage skip its first-run intro, so no extra start sits in the
		// queue.
		GSDB.insertintoTable(app(), "USER_TABLE", new String[]{"Player", "RANK"}, new String[]{"USER", "0.0"});
		return open(HomePage.class, null);
	}

	private static Intent click(Activity a, int id) {
		// The returned intent is the next started activity, or null when the click started none.
		a.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
		return shadowOf(a).getNextStartedActivity();
	}

	private static String text(Object o, int id) {
		View v = o instanceof Activity ? ((Activity) o).findViewById(id) : o instanceof Dialog ? ((Dialog) o).findViewById(id) : ((View) o).findViewById(id);
		return ((TextView) v).getText().toString();
	}

	private static void save(String name, String date, String level) {
		// Each saved game has number 1234, one earlier guess and include and exclude text built
		// from its name.
		GSDB.insertintoTable(app(), "SAVED_TABLE",
				new String[]{"NAME", "RANDOM_NUMBER", "CHECK_DATA", "INCLUDE_DATA", "EXCLUDE_DATA", "DATE_TIME", "HINT", "LEVEL"},
				new String[]{name, "1234", "5678,", "in" + name, "ex" + name, date, "", level});
	}

	private static void answer(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static void assertStarts(Class<?> c, Intent i) {
		assertEquals(c.getName(), i.getComponent().getClassName());
	}

	@Test
	public void firstHomeRunSeedsTablesAndOpensIntroOnlyOnce() {
		// With no user row, HomePage seeds the user, settings "Y" and levels 4–6. It opens the
		// intro with ISFIRST "YES" and hides the saved-games badge.
		HomePage h = open(HomePage.class, null);
		assertEquals("USER", GSDB.getRowData(h, "USER_TABLE", null, null)[0]);
		assertEquals("Y", GSDB.getRowData(h, "SETTINGS_TABLE", null, null)[0]);
		assertArrayEquals(new String[]{"4", "5", "6"}, GSDB.getColumnData(h, "GAME_LEVELS_TABLE", "LEVEL"));
		Intent intro = shadowOf(h).getNextStartedActivity();
		assertStarts(HowToPlay.class, intro);
		assertEquals("YES", intro.getStringExtra("ISFIRST"));
		assertEquals(View.INVISIBLE, h.findViewById(R.id.fl_Home_S_Count).getVisibility());

		// A second open finds the rows in place: no intro, no duplicate rows, and no rank bar
		// because level 4 has no rank.
		HomePage again = open(HomePage.class, null);
		assertNull(shadowOf(again).getNextStartedActivity());
		assertEquals(1, GSDB.getCount(h, "USER_TABLE"));
		assertEquals(1, GSDB.getCount(h, "SETTINGS_TABLE"));
		assertEquals(View.GONE, again.findViewById(R.id.ll_home_RB).getVisibility());
	}

	@Test
	public void homeShowsLevelFourRankAndSavedCount() {
		// Only level 4's rank, 3, reaches the home rating, while the badge counts both saved
		// games.
		GSDB.updateROW(app(), "GAME_LEVELS_TABLE", new String[]{"RANK"}, new String[]{"3.0"}, "LEVEL", "4");
		GSDB.updateROW(app(), "GAME_LEVELS_TABLE", new String[]{"RANK"}, new String[]{"5.0"}, "LEVEL", "5");
		save("A", "01/01/2026", "4");
		save("B", "02/01/2026", "5");
		HomePage h = home();
		assertEquals(View.VISIBLE, h.findViewById(R.id.ll_home_RB).getVisibility());
		assertEquals(3f, ((RatingBar) h.findViewById(R.id.rb_home)).getRating(), 0f);
		assertEquals(View.VISIBLE, h.findViewById(R.id.fl_Home_S_Count).getVisibility());
		assertEquals("2", text(h, R.id.tv_homeCount));
	}

	@Test
	public void homeBackOnceWarnsAndTwiceWithinTwoSecondsCloses() throws Exception {
		HomePage h = home();
		// The first back press only warns; a second press 200 ms later, inside the two-second
		// window, finishes the screen.
		h.onBackPressed();
		assertEquals("Press the back key again to exit.", ShadowToast.getTextOfLatestToast());
		assertFalse(h.isFinishing());
		Thread.sleep(200);
		h.onBackPressed();
		assertTrue(h.isFinishing());
	}

	@Test
	public void homeButtonsOpenTheirScreens() {
		HomePage h = home();
		h.findViewById(R.id.rl_homeNewGame).performClick();
		// New Game starts the level list for result with request code 1100.
		org.robolectric.shadows.ShadowActivity.IntentForResult levels = shadowOf(h).getNextStartedActivityForResult();
		assertStarts(GameLevels.class, levels.intent);
		assertEquals(1100, levels.requestCode);
		// Drops the same start from the plain queue so the next click returns the TimeTrial
		// intent.
		shadowOf(h).getNextStartedActivity();
		assertStarts(TimeTrial.class, click(h, R.id.rl_homeTimeTrial));
		assertStarts(AboutAPP.class, click(h, R.id.iv_home_about));
		assertStarts(Settings.class, click(h, R.id.iv_home_settings));

		// no saved games: the badge shows an alert instead of the list
		assertNull(click(h, R.id.fl_Home_S_Count));
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals("No saved games found", text(d, R.id.tv_CAB_Msg));
	}

	@Test
	public void levelListShowsLevelsStartsGameAndBackReloadsHome() {
		// Level 4's rank 4.0 shows as "4" in the first row; level 5 has no rank, so its label is
		// hidden.
		GSDB.updateROW(app(), "GAME_LEVELS_TABLE", new String[]{"RANK"}, new String[]{"4.0"}, "LEVEL", "4");
		HomePage h = home();
		h.findViewById(R.id.rl_homeNewGame).performClick();
		Intent toLevels = shadowOf(h).getNextStartedActivity();
		GameLevels gl = open(GameLevels.class, toLevels);
		ViewGroup rows = gl.findViewById(R.id.ll_SavedList_dyn);
		assertEquals(3, rows.getChildCount());
		View first = rows.getChildAt(0);
		assertEquals("4 digits", text(first, R.id.tv_GLLI_Digits));
		assertEquals("Level 1", text(first, R.id.tv_GLLI_Levels));
		assertEquals("4", text(first, R.id.tv_GLLI_Rank));
		assertEquals("Level 3", text(rows.getChildAt(2), R.id.tv_GLLI_Levels));
		assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.tv_GLLI_Rank).getVisibility());

		// The second row starts a new, untimed level 5 game: empty NAME and TIME_TRIAL.
		rows.getChildAt(1).performClick();
		Intent game = shadowOf(gl).getNextStartedActivity();
		assertStarts(GameMainActivity.class, game);
		assertEquals("5", game.getStringExtra(Properties.LEVEL));
		assertEquals("", game.getStringExtra("NAME"));
		assertEquals("", game.getStringExtra(Properties.TIME_TRIAL));

		// back: result 1122, and HomePage reloads (a game saved meanwhile shows on the badge)
		save("A", "01/01/2026", "4");
		gl.onBackPressed();
		assertTrue(gl.isFinishing());
		assertEquals(1122, shadowOf(gl).getResultCode());
		assertEquals("0", text(h, R.id.tv_homeCount));
		// Handing the result to HomePage makes it reload the saved count.
		shadowOf(h).receiveResult(toLevels, shadowOf(gl).getResultCode(), shadowOf(gl).getResultIntent());
		assertEquals("1", text(h, R.id.tv_homeCount));
		assertEquals(View.VISIBLE, h.findViewById(R.id.fl_Home_S_Count).getVisibility());
	}

	@Test
	public void savedListShowsGamesAndResumesTappedOne() {
		// Rows keep insertion order; tapping one resumes it with its stored include, exclude and
		// level.
		save("Alpha", "01/01/2026 10:00", "4");
		save("Beta", "02/01/2026 11:00", "6");
		HomePage h = home();
		Intent toList = click(h, R.id.fl_Home_S_Count);
		assertStarts(SavedList.class, toList);
		SavedList sl = open(SavedList.class, toList);
		ViewGroup rows = sl.findViewById(R.id.ll_SavedList_dyn);
		assertEquals(2, rows.getChildCount());
		assertEquals("Alpha", text(rows.getChildAt(0), R.id.tv_SaveListRow_Name));
		assertEquals("02/01/2026 11:00", text(rows.getChildAt(1), R.id.tv_SaveListRow_Date));

		rows.getChildAt(1).performClick();
		Intent game = shadowOf(sl).getNextStartedActivity();
		assertStarts(GameMainActivity.class, game);
		assertEquals("Beta", game.getStringExtra("NAME"));
		assertEquals("inBeta", game.getStringExtra(Properties.IN_STR));
		assertEquals("exBeta", game.getStringExtra(Properties.EX_STR));
		assertEquals("6", game.getStringExtra(Properties.LEVEL));
	}

	@Test
	public void savedListLongPressAsksThenDeletesAndLastOneClosesList() {
		save("Alpha", "01/01/2026", "4");
		save("Beta", "02/01/2026", "5");
		SavedList sl = open(SavedList.class, null);
		ViewGroup rows = sl.findViewById(R.id.ll_SavedList_dyn);

		// a press held past the long-press time asks, and its release does not also resume the game
		View row = rows.getChildAt(0);
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// Moves the clock 1 s so the held press passes the long-press timeout before it is
		// released.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		row.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 5, 5, 0));
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(sl).getNextStartedActivity());
		// No keeps both saved games.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, GSDB.getCount(sl, "SAVED_TABLE"));

		// Yes deletes the row from the table and the list, and the list stays open while games
		// remain.
		rows.getChildAt(0).performLongClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		List<String[]> left = GSDB.getColumnsData(sl, "SAVED_TABLE", new String[]{"NAME"}, null, null);
		assertEquals(1, left.size());
		assertEquals("Beta", left.get(0)[0]);
		assertEquals(1, rows.getChildCount());
		assertEquals("Beta", text(rows.getChildAt(0), R.id.tv_SaveListRow_Name));
		assertFalse(sl.isFinishing());

		rows.getChildAt(0).performLongClick();
		// Deleting the last game closes the list with result 1122.
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, GSDB.getCount(sl, "SAVED_TABLE"));
		assertTrue(sl.isFinishing());
		assertEquals(1122, shadowOf(sl).getResultCode());
	}

	@Test
	public void introFadesInEveryEntryAndOkCloses() {
		// After create only, the header shows and the last entry waits invisible for its fade-in.
		ActivityController<HowToPlay> c = Robolectric.buildActivity(HowToPlay.class, new Intent().putExtra("ISFIRST", "YES")).create();
		HowToPlay htp = c.get();
		assertEquals(View.VISIBLE, htp.findViewById(R.id.tv_HTP).getVisibility());
		assertEquals(View.INVISIBLE, htp.findViewById(R.id.tv_HTP_AllTheBest).getVisibility());
		// Once the activity is visible and the looper idles, every listed entry has faded in;
		// ISFIRST "YES" gives the welcome header.
		c.start().resume().visible();
		ShadowLooper.idleMainLooper();
		assertEquals("- Welcome -", text(htp, R.id.tv_HTP));
		assertEquals("Version 1.0.1", text(htp, R.id.tv_HTP_Version));
		for (int id : new int[]{R.id.tv_HTP, R.id.tv_HTP_Abt1, R.id.tv_HTP_main, R.id.iv_HTP_3, R.id.tv_HTP_Hint5, R.id.tv_HTP_AllTheBest, R.id.btn_HTP_OK})
			assertEquals(View.VISIBLE, htp.findViewById(id).getVisibility());
		htp.findViewById(R.id.btn_HTP_OK).performClick();
		assertTrue(htp.isFinishing());
	}

	@Test
	public void settingsSoundSwitchStoresItsState() {
		// The default "Y" shows as checked. Toggling rewrites the single settings row instead of
		// adding one, and a new Settings reads the stored state.
		Settings s = open(Settings.class, null);
		assertEquals("Version 1.0.1", text(s, R.id.tv_SET_Version));
		CompoundButton sw = s.findViewById(R.id.sw_SET_Sound);
		assertTrue(sw.isChecked());
		sw.performClick();
		assertEquals(1, GSDB.getCount(s, "SETTINGS_TABLE"));
		assertEquals("N", GSDB.getRowData(s, "SETTINGS_TABLE", null, null)[0]);

		Settings again = open(Settings.class, null);
		sw = again.findViewById(R.id.sw_SET_Sound);
		assertFalse(sw.isChecked());
		sw.performClick();
		assertEquals("Y", GSDB.getRowData(s, "SETTINGS_TABLE", null, null)[0]);
		assertTrue(((CompoundButton) open(Settings.class, null).findViewById(R.id.sw_SET_Sound)).isChecked());
		assertEquals(1, GSDB.getCount(s, "SETTINGS_TABLE"));
	}

	@Test
	public void aboutShowsVersionAndOpensDeveloperAndPlainHowTo() {
		AboutAPP a = open(AboutAPP.class, null);
		assertEquals("Version 1.0.1", text(a, R.id.tv_about_Version));
		assertEquals("Released on 01/08/2026", text(a, R.id.tv_about_Release_date));
		assertStarts(AboutDeveloper.class, click(a, R.id.btn_about_Developer));
		Intent howTo = click(a, R.id.btn_about_HowToPlay);
		assertStarts(HowToPlay.class, howTo);
		// About opens the intro with ISFIRST "NO", which hides the about-app entries and shows the
		// how-to header.
		assertEquals("NO", howTo.getStringExtra("ISFIRST"));

		HowToPlay htp = open(HowToPlay.class, howTo);
		assertEquals("- How To Play -", text(htp, R.id.tv_HTP));
		for (int id : new int[]{R.id.tv_HTP_Abt1, R.id.tv_HTP_Abt2, R.id.tv_HTP_Abt3, R.id.tv_HTP_main})
			assertEquals(View.GONE, htp.findViewById(id).getVisibility());
		assertEquals(View.VISIBLE, htp.findViewById(R.id.tv_HTP_11).getVisibility());
	}

	@Test
	public void developerMailAndLinks() {
		AboutDeveloper d = open(AboutDeveloper.class, null);
		// Mail opens a chooser wrapping an ACTION_SEND with the address.
		Intent chooser = click(d, R.id.tv_about_mail);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertArrayEquals(new String[]{"developer@mail.example"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
		int[] ids = {R.id.tv_about_GPlus, R.id.tv_about_blogspot, R.id.tv_about_FB};
		int[] urls = {R.string.gplus_developer_page_url, R.string.blogspot_developer_page_url, R.string.fb_developer_page_url};
		// Each link opens ACTION_VIEW on the URL from its string resource.
		for (int i = 0; i < 3; i++) {
			Intent view = click(d, ids[i]);
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(d.getString(urls[i]), view.getDataString());
		}

		// With activity checks on, starting an intent nothing resolves throws, so mail falls back
		// to an alert.
		shadowOf(app()).checkActivities(true);
		assertNull(click(d, R.id.tv_about_mail));
		assertEquals("There are no email clients installed.", text(ShadowDialog.getLatestDialog(), R.id.tv_CAB_Msg));
	}

	@Test
	public void rateTriesMarketThenWebThenToastAndFollowOpensPage() {
		HomePage h = home();
		Intent follow = click(h, R.id.iv_home_FollowThisApp);
		assertEquals(Intent.ACTION_VIEW, follow.getAction());
		assertEquals(h.getString(R.string.fb_matchme_page_url), follow.getDataString());
		// Rating first tries the market URI.
		assertEquals("market://details?id=srd.matchme", click(h, R.id.iv_home_RateThisApp).getDataString());

		shadowOf(app()).checkActivities(true);
		// With nothing resolving, both the market and the web attempt fail and a toast explains.
		assertNull(click(h, R.id.iv_home_RateThisApp));
		assertEquals("Could not open Android market, please install the market app.", ShadowToast.getTextOfLatestToast());

		String web = "https://play.google.com/store/apps/details?id=srd.matchme";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "b";
		browser.activityInfo.name = "b.B";
		// A registered browser lets the web fallback resolve, so the web URL is started.
		shadowOf(h.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		Intent rate = click(h, R.id.iv_home_RateThisApp);
		assertEquals(web, rate.getDataString());
		// Only the web start is recorded, since the failed market attempt left none.
		assertNull(shadowOf(h).getNextStartedActivity());
	}
}
