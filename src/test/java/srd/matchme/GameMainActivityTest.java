/*
 * Drives GameMainActivity under Robolectric with intents shaped like the ones the level list and
 * saved list send. It reads the outcome from views, dialogs, toasts, SAVED_TABLE and
 * GAME_LEVELS_TABLE. A new game hides its challenge number, so tests either find it by elimination
 * with numbers() and fits(), or resume a saved row whose RANDOM_NUMBER they set themselves. Each
 * helper click idles the main looper so posted UI work finishes before an assertion. AsyncTasks go
 * into a queue, so a test decides when one of them runs.
 */
package srd.matchme;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The game screen: playing, hints, the notes slate, saving, demo play and quitting, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class GameMainActivityTest {
	/**
	 * Receives each AsyncTask the activity executes; JUnit builds a new test instance per test, so
	 * the queue starts empty each time.
	 */
	private final List<Runnable> tasks = new ArrayList<>();

	@Before
	public void setUp() {
		// The demo test sets this static flag to true; resetting it keeps demo behaviour out of
		// the other tests in the same JVM.
		Properties.isDemoPlay = false;
		// AsyncTasks (help board fade, third hint) are queued here and run only when a test runs one.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
	}

	@Test
	public void playsANewLevel5GameWithTwoHintsUntilTheRankBoard() {
		// Empty NAME and TIME_TRIAL give a new untimed game; level 5 shows five '?' placeholders.
		GameMainActivity a = start(game("", "5", ""));
		assertEquals("? ? ? ? ?", text(a, R.id.tv_main_ASMP_IN));
		// Before the first guess the save icon is hidden, and tapping it opens no dialog.
		assertEquals(View.GONE, vis(a, R.id.iv_main_save));
		click(a, R.id.iv_main_save);
		assertNull(ShadowDialog.getLatestDialog());
		click(a, R.id.iv_main_hint);
		click(a, R.id.iv_main_hint2);
		String h = text(a, R.id.tv_main_HintNumber) + text(a, R.id.tv_main_HintNumber2);
		// Unlike the resumed level 6 game in the next test, this game leaves the third hint hidden
		// after two hints.
		assertEquals(View.GONE, vis(a, R.id.vf_Game_Hint3));
		int n = 0;
		String c = null;
		// Tries candidates in ascending order but guesses only those consistent with every row
		// shown so far, so each wrong guess narrows the next choice. A winning guess leaves a help
		// text ending in "number", which stops the loop; n counts the guesses made and c holds the
		// last one.
		for (String s : numbers(5, 99999, ""))
			if (fits(a, s)) {
				n++;
				c = s;
				if (guess(a, s).endsWith("number")) break;
			}
		assertEquals(c + " is Random number", text(a, R.id.tv_main_helpBoard));
		// Both hint digits are digits of the answer, and they differ.
		assertTrue(h.matches("[" + c + "]{2}") && h.charAt(0) != h.charAt(1));
		ViewGroup rows = (ViewGroup) view(a, R.id.ll_main);
		assertEquals(n, rows.getChildCount());
		int list = view(a, R.id.sv_main_CheckList).getHeight(); // the banner leaves the guess list room
		assertTrue(list > 0 && list > view(a, R.id.fl_main_bottom).getHeight());
		// The newest guess sits at the top of the list, numbered with the guess count.
		assertEquals(n + ".", text(rows.getChildAt(0), R.id.tv_ListRow_SNo));
		assertEquals("All Perfect matches", text(rows.getChildAt(0), R.id.tv_ListRow_EM));
		assertEquals(View.VISIBLE, vis(a, R.id.iv_main_save));
		assertFalse(view(a, R.id.btn_main_check).isEnabled());
		Dialog d = board();
		// The stored rank is the rating as a float string, such as "4.0", which matches stars() +
		// "".
		assertEquals(stars() + "", GSDB.getRowData(a, "GAME_LEVELS_TABLE", new String[] { "LEVEL" }, new String[] { "5" })[2]);
		assertEquals(View.VISIBLE, vis(d, R.id.tv_RB_message));
		assertEquals(View.VISIBLE, vis(d, R.id.tv_RB_HintText));
		// Play Again ends the activity with result 4455.
		click(d, R.id.btn_RB_PlayAgain);
		assertEquals(4455, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());
	}

	@Test
	public void hintsRevealDigitsAndTheThirdExcludesEveryAbsentDigit() {
		// Known answer 902746 and one earlier guess; CHECK_DATA lists guesses, each followed by a
		// comma.
		GameMainActivity a = resume("h", "902746", "135678,");
		click(a, R.id.iv_main_hint);
		String d1 = text(a, R.id.tv_main_HintNumber);
		// Each hint is appended to the saved row's HINT column as the digit followed by '$'.
		assertEquals("'" + d1 + "' is one of them.", text(GSHelper.dialog, R.id.tv_CAB_Msg));
		assertEquals(d1 + "$", saved("h")[7]);
		assertEquals(View.VISIBLE, vis(a, R.id.vf_Game_Hint2));
		click(a, R.id.iv_main_hint2);
		String d2 = text(a, R.id.tv_main_HintNumber2);
		assertTrue((d1 + d2).matches("[902746]{2}") && !d1.equals(d2));
		assertEquals(View.VISIBLE, vis(a, R.id.vf_Game_Hint3));
		click(a, R.id.tv_main_9); // 9 is in the number: the third hint clears it
		click(a, R.id.iv_main_hint3);
		// Using the third hint queues an AsyncTask. Running the newest queued task and then idling
		// the looper delivers its result to the screen.
		click(ShadowDialog.getLatestDialog(), R.id.btn_H3P_UseIt);
		tasks.get(tasks.size() - 1).run();
		ShadowLooper.idleMainLooper();
		// The digits absent from 902746 are 1, 3, 5 and 8, and all of them become excluded. The 9
		// excluded by hand is cleared back to black.
		assertEquals("1358", text(a, R.id.tv_main_ASMP_EX));
		assertEquals(Color.parseColor("#810000"), ((TextView) view(a, R.id.tv_main_1)).getCurrentTextColor());
		assertEquals(Color.BLACK, ((TextView) view(a, R.id.tv_main_9)).getCurrentTextColor());
		// The third hint also closes the notes slate.
		assertEquals(View.GONE, vis(a, R.id.rl_main_top));
		click(a, R.id.tv_main_0); // the digits are locked now
		assertEquals("1358", text(a, R.id.tv_main_ASMP_EX));
		// The third hint is recorded as "3" after the two digit entries.
		assertEquals(d1 + "$" + d2 + "$3", saved("h")[7]);
		guess(a, "902746");
		// A win on the second guess with all three hints used rates 4 stars, and the board shows
		// the hint note.
		assertEquals(4, stars(), 0);
		assertEquals(View.VISIBLE, vis(board(), R.id.tv_RB_HintText));
	}

	@Test
	public void notesSlateOpensTakesIncludesTogglesExcludesAndCloses() {
		GameMainActivity a = start(game("", "4", ""));
		// Tapping the sort bar opens the slate and hides the bar itself; at level 4 the fifth
		// entry field stays hidden.
		click(a, R.id.rl_main_ASMP_Sort);
		assertEquals(View.VISIBLE, vis(a, R.id.rl_main_top));
		assertEquals(View.GONE, vis(a, R.id.rl_main_ASMP_Sort));
		assertEquals(View.GONE, vis(a, R.id.et_main5));
		((EditText) view(a, R.id.et_main1)).setText("5");
		((EditText) view(a, R.id.et_main3)).setText("2");
		// Filled fields show their digit and empty ones show '?', each followed by a space.
		assertEquals("5 ? 2 ? ", text(a, R.id.tv_main_ASMP_IN));
		// A tap toggles a digit: 7 and 2 are added, 4 is added and then removed, and the list
		// reads in ascending order.
		for (int id : new int[] { R.id.tv_main_7, R.id.tv_main_2, R.id.tv_main_4, R.id.tv_main_4 })
			click(a, id);
		assertEquals("27", text(a, R.id.tv_main_ASMP_EX));
		click(a, R.id.rl_main_top);
		assertEquals(View.GONE, vis(a, R.id.rl_main_top));
		assertEquals(View.VISIBLE, vis(a, R.id.rl_main_ASMP_Sort));
	}

	@Test
	public void saveAsksANameRefusesEmptyAndTakenNamesAndStoresTheGame() {
		// A pre-existing row makes "taken" collide.
		GSDB.insertintoTable(app(), "SAVED_TABLE", new String[] { "NAME" }, new String[] { "taken" });
		// One guess is needed before saving is offered.
		GameMainActivity a = firstGuess(game("", "4", ""));
		((EditText) view(a, R.id.et_main2)).setText("7");
		click(a, R.id.tv_main_9);
		click(a, R.id.iv_main_save);
		Dialog d = ShadowDialog.getLatestDialog();
		EditText name = (EditText) view(d, R.id.et_SavedName);
		click(d, R.id.btn_SavedName_Save);
		assertEquals("Please enter name", name.getError().toString());
		name.setText("taken");
		click(d, R.id.btn_SavedName_Save);
		assertEquals("Name already existed", name.getError().toString());
		assertFalse(a.isFinishing());
		// Surrounding spaces are trimmed, so the row is stored under "g1".
		name.setText(" g1 ");
		click(d, R.id.btn_SavedName_Save);
		String[] row = saved("g1");
		assertTrue(row[2].matches("\\d{4}") && row[2].chars().distinct().count() == 4);
		// The saved row holds the guesses (each followed by a comma), the include text as shown,
		// the excluded digits and the level.
		assertEquals("0123,", row[3]);
		assertEquals("? 7 ? ?", row[4]);
		assertEquals("9", row[5]);
		assertEquals("4", row[8]);
		assertEquals("Game saved as 'g1'", toast());
		assertFalse(d.isShowing());
		// After a save the activity ends with result 1122.
		assertEquals(1122, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());
	}

	@Test
	public void demoPlayShowsTipsUntilTheHintAndRecordsFirstUse() {
		GameLevels gl = Robolectric.buildActivity(GameLevels.class).setup().get();
		// The demo entry sets the static isDemoPlay and starts a level 4 game.
		gl.findViewById(R.id.ll_GL_demoplay).performClick();
		Intent in = shadowOf(gl).getNextStartedActivity();
		assertTrue(Properties.isDemoPlay);
		assertEquals("4", in.getStringExtra("LEVEL"));
		GameMainActivity a;
		// Restarts the demo if 0123 happens to be the answer.
		do {
			a = start(in);
			assertEquals("Demo Game", text(GSHelper.dialog, R.id.tv_CAB_Header));
			assertEquals(View.VISIBLE, vis(a, R.id.ll_game_tip1));
			// Typing a guess swaps the first tip for the second.
			et(a).setText("0123");
			assertEquals(View.VISIBLE, vis(a, R.id.ll_game_tip2));
			assertEquals(View.GONE, vis(a, R.id.ll_game_tip1));
			click(a, R.id.btn_main_check);
		} while (text(a, R.id.tv_main_helpBoard).endsWith("number"));
		assertEquals("Compared ' 0123 ' with Challenge number", text(a, R.id.tv_game_number_tip3));
		View r = row(a);
		// Rebuilds the expected third tip from the top row. No match gives one fixed sentence;
		// otherwise there is a line for exact-place matches and a line for other-place matches,
		// each present only when its label is shown.
		String m = vis(r, R.id.tv_ListRow_NM) == View.VISIBLE ? "These 4 numbers are not existed"
				: (vis(r, R.id.tv_ListRow_EM) == View.VISIBLE ? text(r, R.id.tv_ListRow_EM) + " found (exact location) \n" : "")
						+ (vis(r, R.id.tv_ListRow_M) == View.VISIBLE ? text(r, R.id.tv_ListRow_M) + " found (different location) \n" : "");
		assertEquals(m, text(a, R.id.tv_game_tip3));
		assertEquals(View.VISIBLE, vis(a, R.id.ll_game_tip3));
		assertEquals(View.VISIBLE, vis(a, R.id.ll_game_tip1));
		assertEquals(View.GONE, vis(a, R.id.tv_main_ChkListHeader));
		assertEquals(View.GONE, vis(a, R.id.ll_game_tip4));
		// No digit of 0123 in the number rules 0145 out, any digit of it rules 4567 out: never a win.
		guess(a, m.startsWith("These") ? "0145" : "4567");
		assertEquals(View.VISIBLE, vis(a, R.id.ll_game_tip4));
		assertEquals(View.GONE, vis(a, R.id.ll_game_tip1));
		// The first-use flag stays unset until the hint is used in demo play.
		assertNull(PreferenceManager.getDefaultSharedPreferences(a).getString("FIRST_USE_5", null));
		// The hint hides the fourth tip and records "YES" for FIRST_USE_5; in demo play the second
		// hint then stays hidden.
		click(a, R.id.iv_main_hint);
		assertEquals(View.GONE, vis(a, R.id.ll_game_tip4));
		assertEquals("YES", PreferenceManager.getDefaultSharedPreferences(a).getString("FIRST_USE_5", null));
		assertTrue(text(a, R.id.tv_main_HintNumber).matches("[0-9]"));
		assertEquals(View.GONE, vis(a, R.id.vf_Game_Hint2));
	}

	@Test
	public void quitClosesAtOnceWithoutGuessesAndAsksWithGuesses() {
		// With no guesses, back ends the game at once with result 1122 and shows no dialog.
		GameMainActivity a = start(game("", "4", ""));
		a.onBackPressed();
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(1122, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());
		a = resume("q", "1234", "5678,");
		// With guesses, back asks for confirmation first.
		a.onBackPressed();
		click(ShadowDialog.getLatestDialog(), android.R.id.button2); // No
		assertFalse(a.isFinishing());
		// Menu item 2 brings up the same question; Yes ends with 1122.
		shadowOf(a).clickMenuItem(2);
		click(ShadowDialog.getLatestDialog(), android.R.id.button1); // Yes
		assertEquals(1122, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());
	}

	@Test
	public void guessRowsCountPerfectMatchesMatchesAndNoneAndRefuseBadGuesses() {
		GameMainActivity a = resume("m", "1234", "5678,");
		// 1234 against the earlier guess 5678 shares no digit.
		shows(row(a), R.id.tv_ListRow_NM, "No matches");
		shows(row(a), R.id.tv_ListRow_EM, null);
		shows(row(a), R.id.tv_ListRow_M, null);
		assertEquals("Find 4 Perfect Matches", text(a, R.id.tv_main_helpBoard));
		// Answer 1234. "1325" has 1 in place and 3, 2 elsewhere. "1243" has 1, 2 in place and 4, 3
		// swapped. "1235" has three in place and 5 absent. "4567" has 4 elsewhere. The texts
		// switch between singular and plural forms.
		String[][] cases = { { "1325", "1 Perfect match", "2 Matches", "Find 3 more Perfect Matches" },
				{ "1243", "2 Perfect matches", "2 Matches", "Find 2 more Perfect Matches" },
				{ "1235", "3 Perfect matches", null, "Find 1 more Perfect Match" },
				{ "4567", null, "1 Match", "Find 4 Perfect Matches" } };
		for (String[] c : cases) {
			assertEquals(c[3], guess(a, c[0]));
			View r = row(a);
			assertEquals(c[0], text(r, R.id.tv_ListRow_Number));
			shows(r, R.id.tv_ListRow_EM, c[1]);
			shows(r, R.id.tv_ListRow_M, c[2]);
			shows(r, R.id.tv_ListRow_NM, null);
		}
		assertEquals("700", text(a, R.id.tv_main_score)); // (5 matches * 100 + 6 perfect * 500) / 5 guesses
		EditText et = et(a);
		// "133".split("") gives 1, 3, 3; the repeated 3 is refused, leaving "13".
		for (String s : "133".split("")) et.append(s);
		assertEquals("13", et.getText().toString());
		// Check stays disabled until the field holds a full-length guess, and a tap on it does
		// nothing.
		assertFalse(view(a, R.id.btn_main_check).isEnabled());
		click(a, R.id.btn_main_check);
		et.append("2");
		et.append("5");
		assertTrue(view(a, R.id.btn_main_check).isEnabled());
		// A repeated guess is refused with a toast and adds no row, so the list still holds five.
		click(a, R.id.btn_main_check);
		assertEquals("You have already checked '1325'", toast());
		assertEquals(5, ((ViewGroup) view(a, R.id.ll_main)).getChildCount());
	}

	@Test
	public void excludesStopAtTenMinusLevelWithAToastAndListInOrder() {
		GameMainActivity a = start(game("", "5", ""));
		// Level 5 allows 10 - 5 = 5 excludes, so the sixth tap, on 5, is refused with a toast and
		// 5 stays black.
		for (int id : new int[] { R.id.tv_main_9, R.id.tv_main_0, R.id.tv_main_3, R.id.tv_main_1, R.id.tv_main_7, R.id.tv_main_5 })
			click(a, id);
		assertEquals("01379", text(a, R.id.tv_main_ASMP_EX));
		assertEquals("Excludes not more than 5 numbers", toast());
		assertEquals(Color.BLACK, ((TextView) view(a, R.id.tv_main_5)).getCurrentTextColor());
		// Clearing 3 frees a place for 5, and the list stays in ascending order.
		click(a, R.id.tv_main_3);
		click(a, R.id.tv_main_5);
		assertEquals("01579", text(a, R.id.tv_main_ASMP_EX));
	}

	@Test
	public void resumedGameSavesOverItsOwnRowAndTimeTrialsOfferNoSave() {
		// A resumed game saves over its own row without asking for a name and appends the new
		// guess to CHECK_DATA.
		GameMainActivity a = resume("r", "1234", "5678,");
		guess(a, "1325");
		click(a, R.id.iv_main_save);
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals("5678,1325,", saved("r")[3]);
		assertEquals(1, GSDB.getCount(a, "SAVED_TABLE"));
		assertEquals("Game saved as 'r'", toast());
		assertEquals(1122, shadowOf(a).getResultCode());
		GSDB.insertintoTable(a, "TIME_TRIAL_TABLE", new String[] { "TIME", "RANK" }, new String[] { "1 Minutes", "-" });
		// A non-empty TIME_TRIAL extra starts a timed game, which keeps the save icon hidden even
		// after a guess.
		GameMainActivity t = start(game("", "4", "1$1 Minutes"));
		guess(t, "0123");
		assertEquals(View.GONE, vis(t, R.id.iv_main_save));
	}

	@Test
	public void smallHelpAlertsAfter5_8_10_12Guesses() {
		// The first 12 distinct-digit numbers all start with 0, so none is 1234. Four go into the
		// saved row, and guesses 5 to 12 are played.
		List<String> g = numbers(4, 12, "1234");
		GameMainActivity a = resume("s", "1234", String.join(",", g.subList(0, 4)) + ",");
		String[] help = { "starts with\n' 1 '", "ends with\n' 4 '", "has\n' 3 ' at 3rd location.", "has\n' 2 ' at 2rd location." };
		for (int n = 5, k = 0; n <= 12; n++) {
			// Clearing the field makes a null afterwards mean that this guess raised no alert.
			GSHelper.dialog = null;
			guess(a, g.get(n - 1));
			// The alerts after guesses 5, 8, 10 and 12 reveal, in turn, the first digit, the last
			// digit, the third digit and the second digit.
			if (n == 5 || n == 8 || n == 10 || n == 12) {
				assertEquals("Small Help", text(GSHelper.dialog, R.id.tv_CAB_Header));
				assertEquals("This Challenge number " + help[k++], text(GSHelper.dialog, R.id.tv_CAB_Msg));
			} else
				assertNull(GSHelper.dialog);
		}
	}

	@Test
	public void rankBoardFollowsTheRankTableOfEachLevelAndOnlyABetterRankIsStored() {
		// level, guesses, stars; a win whose rank beats the level's stored one is stored and shown as new
		int[][] cases = { { 4, 8, 3 }, { 4, 9, 3 }, { 4, 11, 2 }, { 4, 12, 1 }, { 4, 7, 4 }, { 4, 5, 5 }, { 5, 8, 5 }, { 5, 9, 4 },
				{ 6, 10, 5 }, { 6, 11, 4 } };
		// Best stored stars per level, indexed by level number; it starts at 0, so the first win
		// at each level counts as new.
		float[] best = new float[7];
		GameMainActivity a = null;
		for (int[] c : cases) {
			// Each case wins a fresh resumed game on guess n. At level 4, guess 5 gives 5 stars, 7
			// gives 4, 8–9 give 3, 11 gives 2 and 12 gives 1; level 5 and level 6 need more
			// guesses for the same stars.
			a = win(c[0], c[1]);
			String at = "level " + c[0] + ", " + c[1] + " guesses";
			assertEquals(at, c[2], stars(), 0);
			boolean isNew = c[2] > best[c[0]];
			if (isNew) best[c[0]] = c[2];
			assertEquals(at, best[c[0]] + "", GSDB.getRowData(a, "GAME_LEVELS_TABLE", new String[] { "LEVEL" }, new String[] { "" + c[0] })[2]);
			// A new best puts the rank text in the message line; otherwise the header shows it and
			// the message line is hidden.
			assertEquals(at, c[2] == 5 ? "Excellent" : c[2] == 4 ? "Good" : "Nice", text(board(), isNew ? R.id.tv_RB_message : R.id.tv_RB_Header));
			assertEquals(at, isNew ? View.VISIBLE : View.GONE, vis(board(), R.id.tv_RB_message));
			assertNull(saved("w")); // a won resumed game is deleted
		}
		// A resumed game's board hides Play Again; Close ends with 1122.
		assertEquals(View.INVISIBLE, vis(board(), R.id.btn_RB_PlayAgain));
		click(board(), R.id.btn_RB_Close);
		assertEquals(1122, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());
		// the version 2 upgrade gives level 4 a rank with an empty completion time: the same rank replaces it
		GSDB.updateROW(app(), "GAME_LEVELS_TABLE", new String[] { "RANK", "COMPLETED_TIME" }, new String[] { "3.0", "" }, "LEVEL", "4");
		win(4, 8);
		// The equal-rank win rewrote the row, so index 4 now reads "0" instead of the empty time.
		assertEquals("0", GSDB.getRowData(app(), "GAME_LEVELS_TABLE", new String[] { "LEVEL" }, new String[] { "4" })[4]);
	}

	// ---- helpers ----

	private static android.app.Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Builds the extras the game reads: an empty NAME for a new game, empty include and exclude
	 * text, the level as digits, and an empty TIME_TRIAL for an untimed game.
	 */
	private static Intent game(String name, String level, String trial) {
		return new Intent(app(), GameMainActivity.class).putExtra("NAME", name).putExtra("IN_STR", "").putExtra("EX_STR", "")
				.putExtra("LEVEL", level).putExtra("TIME_TRIAL", trial);
	}

	private static GameMainActivity start(Intent in) {
		// setup() creates, starts and resumes the activity; idling then runs the work posted
		// during start-up.
		GameMainActivity a = Robolectric.buildActivity(GameMainActivity.class, in).setup().get();
		ShadowLooper.idleMainLooper();
		return a;
	}

	/** Resumes a saved game as SavedList does, so the challenge number is known. */
	private static GameMainActivity resume(String name, String num, String checks) {
		// Fills every saved-game column, with LEVEL taken from the number's length, so the game
		// resumes with a known answer.
		GSDB.insertintoTable(app(), "SAVED_TABLE",
				new String[] { "NAME", "RANDOM_NUMBER", "CHECK_DATA", "INCLUDE_DATA", "EXCLUDE_DATA", "DATE_TIME", "HINT", "LEVEL" },
				new String[] { name, num, checks, "", "", "01/01/2024 10:00", "", "" + num.length() });
		return start(game(name, "" + num.length(), ""));
	}

	/** A new game with one guess made, started again in the rare case the guess wins. */
	private static GameMainActivity firstGuess(Intent in) {
		GameMainActivity a;
		do a = start(in);
		while (guess(a, "0123").endsWith("number"));
		return a;
	}

	/** Wins a resumed game of the level on guess n. */
	private static GameMainActivity win(int level, int n) {
		// The answer is the first `level` digits of 987654, such as 9876 for level 4. The n - 1
		// earlier guesses come from numbers() with the answer left out, so the game is won exactly
		// on guess n.
		String num = "987654".substring(0, level);
		GameMainActivity a = resume("w", num, String.join(",", numbers(level, n - 1, num)) + ",");
		guess(a, num);
		return a;
	}

	private static String guess(GameMainActivity a, String g) {
		et(a).setText(g);
		click(a, R.id.btn_main_check);
		// The help board text ends in "number" only after a winning guess.
		return text(a, R.id.tv_main_helpBoard);
	}

	/** Numbers of distinct digits in ascending order, at most max of them, without not. */
	private static List<String> numbers(int level, int max, String not) {
		List<String> l = new ArrayList<>();
		// Counts up from 0 with zero padding (level 4, x = 123 gives "0123") and keeps only
		// numbers with all digits distinct. It stops at max numbers or after all 10^level values.
		for (int x = 0; l.size() < max && x < Math.pow(10, level); x++) {
			String s = String.format("%0" + level + "d", x);
			if (s.chars().distinct().count() == level && !s.equals(not)) l.add(s);
		}
		return l;
	}

	/** Whether c, as the challenge number, gives every listed row its shown result. */
	private static boolean fits(GameMainActivity a, String c) {
		ViewGroup rows = (ViewGroup) view(a, R.id.ll_main);
		for (int i = 0; i < rows.getChildCount(); i++) {
			View r = rows.getChildAt(i);
			String g = text(r, R.id.tv_ListRow_Number);
			int p = 0, m = 0;
			for (int j = 0; j < g.length(); j++) {
				// Digits are distinct, so indexOf gives the single place of a digit in c. The same
				// place counts as perfect, any other place as a match, and both totals must equal
				// the row's labels.
				int k = c.indexOf(g.charAt(j));
				if (k == j) p++;
				else if (k >= 0) m++;
			}
			if (p != count(r, R.id.tv_ListRow_EM) || m != count(r, R.id.tv_ListRow_M)) return false;
		}
		return true;
	}

	private static int count(View r, int id) {
		// Reads the leading count from a label, such as 2 from "2 Matches"; a hidden label counts
		// as 0.
		return vis(r, id) != View.VISIBLE ? 0 : Integer.parseInt(text(r, id).split(" ")[0]);
	}

	/** The last rank board shown: a "Small Help" alert may open over it. */
	private static Dialog board() {
		Dialog b = null;
		// Keeps the last shown dialog that has a rating bar, skipping any alert opened over it.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.findViewById(R.id.rb_RB) != null) b = d;
		return b;
	}

	/** The view is shown with text s, or hidden when s is null. */
	private static void shows(View r, int id, String s) {
		assertEquals(s == null ? View.GONE : View.VISIBLE, vis(r, id));
		if (s != null) assertEquals(s, text(r, id));
	}

	private static float stars() {
		return ((RatingBar) view(board(), R.id.rb_RB)).getRating();
	}

	private static String[] saved(String name) {
		return GSDB.getRowData(app(), "SAVED_TABLE", new String[] { "NAME" }, new String[] { name });
	}

	private static String toast() {
		return text(ShadowToast.getLatestToast().getView(), R.id.tv_toast);
	}

	private static EditText et(Activity a) {
		return (EditText) view(a, R.id.et_main_no);
	}

	private static View row(Activity a) {
		return ((ViewGroup) view(a, R.id.ll_main)).getChildAt(0);
	}

	private static View view(Object o, int id) {
		// Finds the view in a Dialog, an Activity or a View, whichever o is.
		return o instanceof Dialog ? ((Dialog) o).findViewById(id) : o instanceof Activity ? ((Activity) o).findViewById(id) : ((View) o).findViewById(id);
	}

	private static void click(Object o, int id) {
		// Idles after the click so posted UI updates land before the caller reads the screen.
		view(o, id).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static String text(Object o, int id) {
		return ((TextView) view(o, id)).getText().toString();
	}

	private static int vis(Object o, int id) {
		return view(o, id).getVisibility();
	}
}
