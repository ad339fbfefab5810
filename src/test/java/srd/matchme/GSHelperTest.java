/*
 * Calls GSHelper's static methods directly. These cover string and time formatting, rank messages
 * read from the static Properties.rank, and UI helpers that need a real activity to show alerts
 * and toasts. Alerts are read back through the static GSHelper.dialog field and toasts through
 * Robolectric's ShadowToast.
 */
package srd.matchme;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** GSHelper's public static calls. */
@RunWith(RobolectricTestRunner.class)
public class GSHelperTest {

	@Test
	public void timesAndRankMessages() {
		// Minutes are seconds / 60 and seconds are the remainder, each padded to two digits: 125
		// gives 2 and 5, so "02:05". Minutes are not capped, so 6000 gives "100:00".
		assertEquals("00:45", GSHelper.convertSecToMinSec(45));
		assertEquals("02:05", GSHelper.convertSecToMinSec(125));
		assertEquals("100:00", GSHelper.convertSecToMinSec(6000));
		assertTrue(GSHelper.getTodayDate("yyyy").matches("\\d{4}"));

		String[] msgs = new String[3];
		// getRankMsg reads the static Properties.rank; 5 - rank puts ranks 5, 4 and 3 at indices
		// 0, 1 and 2.
		for (int rank = 5; rank >= 3; rank--) {
			Properties.rank = rank;
			msgs[5 - rank] = GSHelper.getRankMsg();
		}
		assertArrayEquals(new String[] { "Excellent", "Good", "Nice" }, msgs);
	}

	@Test
	public void serverRepliesAndTextPieces() {
		// Surrounding spaces, a leading "$OK-" and a "<br>" are all stripped.
		assertEquals("Saved", GSHelper.responseFromServer(" $OK-Saved<br> "));
		assertEquals("Done", GSHelper.responseFromServer("$OK-Done"));
		assertEquals("Reply", GSHelper.responseFromServer("Reply<br>"));
		// A socket exception maps to the fixed message values[2]. Other text with a colon keeps
		// only what comes before the colon, under an "Error..!" heading. Text with neither passes
		// through unchanged.
		assertEquals(GSHelper.values[2], GSHelper.responseFromServer("java.net.SocketException: reset"));
		assertEquals("Error..!\n\nBad thing", GSHelper.responseFromServer("Bad thing: detail"));
		assertEquals("plain text", GSHelper.responseFromServer("plain text"));

		// The body of each <a>…</a> comes back in order and text outside the tags is ignored; when
		// the tag is missing the result is an empty array.
		assertArrayEquals(new String[] { "1", "2" }, GSHelper.getXMLData("x<a>1</a><a>2</a>", "a"));
		assertEquals(0, GSHelper.getXMLData("<b>1</b>", "a").length);
		assertEquals("13", GSHelper.removeDotAtFontSize("12.75"));
		assertEquals("11", GSHelper.removeDotAtFontSize("12.5"));
		// Text with no dot passes through unchanged.
		assertEquals("14", GSHelper.removeDotAtFontSize("14"));
		// Only the seventh '^'-separated field is emptied; every separator stays.
		assertEquals("a^b^c^d^e^f^^h", GSHelper.removeBGColorForCalender("a^b^c^d^e^f^g^h"));
		assertTrue(GSHelper.checkSPCharacters("a#b"));
		assertFalse(GSHelper.checkSPCharacters("ab"));
		// The first letter is capitalised; an empty string stays empty.
		assertEquals("Hello", GSHelper.getAlertFormet("hello"));
		assertEquals("", GSHelper.getAlertFormet(""));
	}

	@Test
	public void alertsToastsAndFiles() throws Exception {
		// Alerts and toasts need a created activity to attach to.
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		GSHelper.showCustomAlertBox(act, "Head", "Body");
		// Each new alert replaces GSHelper.dialog, so the first one is kept here.
		Dialog dialog = GSHelper.dialog;
		assertTrue(dialog.isShowing());
		assertEquals("Head", ((TextView) dialog.findViewById(R.id.tv_CAB_Header)).getText().toString());
		assertEquals("Body", ((TextView) dialog.findViewById(R.id.tv_CAB_Msg)).getText().toString());
		// a second alert over the first: the first's OK closes the first only
		GSHelper.showCustomAlertBox(act, "Head", "Second");
		// dialog still points to the first alert, so this presses the first alert's OK.
		dialog.findViewById(R.id.btn_CAB_OK).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(GSHelper.dialog.isShowing());
		// The popup is nine tenths of GSHelper.width, divided first: a width of 1080 gives 108 * 9
		// = 972.
		assertEquals(GSHelper.width / 10 * 9, GSHelper.getPopupWidth(act));

		// The "invisible" type hides the toast's icon and the message is capitalised; the "ok"
		// type below shows the icon.
		GSHelper.showCustomToast(act, "invisible", "saved it", Toast.LENGTH_SHORT, -1);
		View view = ShadowToast.getLatestToast().getView();
		assertEquals("Saved it", ((TextView) view.findViewById(R.id.tv_toast)).getText().toString());
		assertEquals(View.GONE, view.findViewById(R.id.img_toast).getVisibility());
		GSHelper.showCustomToast(act, "ok", "done", Toast.LENGTH_SHORT, -1);
		assertEquals(View.VISIBLE, ShadowToast.getLatestToast().getView().findViewById(R.id.img_toast).getVisibility());

		File file = File.createTempFile("img", ".png");
		// The empty path in the list raises no error, and the real file is deleted.
		GSHelper.deleteImages(Arrays.asList("", file.getPath()));
		assertFalse(file.exists());
	}
}
