/*
 * Runs GSDB's static helpers against the app's real SQLite database under Robolectric, with
 * nothing mocked. The first test takes SAVED_TABLE through inserts, updates and deletes after a
 * read of the seeded levels table. The second fixes how where-column and where-value arrays are
 * matched. The third writes a version 1 database file by hand, so the first GSDB call afterwards
 * has to upgrade it. Each test expects the tables as GSDB creates them, with SAVED_TABLE empty
 * when the test starts.
 */
package srd.matchme;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** GSDB's tables and static helpers on the app's own database. */
@RunWith(RobolectricTestRunner.class)
public class GSDBTest {

	/**
	 * Application context from Robolectric; each GSDB call here opens the database through it.
	 */
	private final Context ctx = RuntimeEnvironment.getApplication();

	/**
	 * Inserts fill only these four columns, so HINT (row index 7) stays SQL NULL until an update
	 * sets it.
	 */
	private static final String[] COLS = { "NAME", "RANDOM_NUMBER", "CHECK_DATA", "LEVEL" };

	@Test
	public void helpersReadInsertUpdateAndDeleteForReal() {
		// The levels table comes seeded with levels 4, 5 and 6 in that order, each with an empty
		// rank; null where arrays return every row.
		List<String[]> levels = GSDB.getColumnsData(ctx, "GAME_LEVELS_TABLE", new String[] { "LEVEL", "RANK" }, null, null);
		assertEquals("4,5,6", levels.get(0)[0] + "," + levels.get(1)[0] + "," + levels.get(2)[0]);
		assertEquals("", levels.get(0)[1]);

		// An empty table reads as null, not as an empty array.
		assertNull(GSDB.getTableData(ctx, "SAVED_TABLE"));
		// The result is the new row id: 1, then 2, on a fresh table. The repeated NAME 'a' breaks
		// the UNIQUE constraint, so that insert yields -1 without throwing and adds no row, and
		// the count stays 2.
		assertEquals(1, GSDB.insertintoTable(ctx, "SAVED_TABLE", COLS, new String[] { "a", "1234", "5678,", "4" }));
		assertEquals(2, GSDB.insertintoTable(ctx, "SAVED_TABLE", COLS, new String[] { "b", "4321", "8765,", "5" }));
		assertEquals(-1, GSDB.insertintoTable(ctx, "SAVED_TABLE", COLS, new String[] { "a", "0", "0", "4" }));
		assertEquals(2, GSDB.getCount(ctx, "SAVED_TABLE"));
		assertArrayEquals(new String[] { "a", "b" }, GSDB.getColumnData(ctx, "SAVED_TABLE", "NAME"));

		// Row arrays follow the table's column order with ROW_ID at index 0, so index 7 is HINT;
		// only row 'b' matches the where pair.
		assertTrue(GSDB.updateROW(ctx, "SAVED_TABLE", new String[] { "HINT" }, new String[] { "3$" }, "NAME", "b"));
		assertEquals("3$", GSDB.getRowData(ctx, "SAVED_TABLE", new String[] { "NAME" }, new String[] { "b" })[7]);
		assertNull(GSDB.getRowData(ctx, "SAVED_TABLE", new String[] { "NAME" }, new String[] { "a" })[7]);
		// A null where column and value update every row.
		assertTrue(GSDB.updateROW(ctx, "SAVED_TABLE", new String[] { "LEVEL" }, new String[] { "6" }, null, null));
		assertArrayEquals(new String[] { "6", "6" }, GSDB.getColumnData(ctx, "SAVED_TABLE", "LEVEL"));

		// The boolean tells whether any row was removed: true the first time, false once 'a' is
		// gone.
		assertTrue(GSDB.deleteRows(ctx, "SAVED_TABLE", "NAME", "a"));
		assertFalse(GSDB.deleteRows(ctx, "SAVED_TABLE", "NAME", "a"));
		assertTrue(GSDB.deleteAllRows(ctx, "SAVED_TABLE"));
		assertEquals(0, GSDB.getCount(ctx, "SAVED_TABLE"));
	}

	@Test
	public void whereClausesMatchNoneOrAreDroppedWhenMismatched() {
		GSDB.insertintoTable(ctx, "SAVED_TABLE", COLS, new String[] { "a", "1234", "5678,", "4" });
		GSDB.insertintoTable(ctx, "SAVED_TABLE", COLS, new String[] { "b", "4321", "8765,", "4" });
		String[] name = { "NAME" };

		assertEquals("b", GSDB.getRowData(ctx, "SAVED_TABLE", name, new String[] { "b" })[1]);
		assertNull(GSDB.getRowData(ctx, "SAVED_TABLE", name, new String[] { "c" }));
		// Two values against one where column don't line up, so the where clause is dropped and
		// the first row, 'a', comes back.
		assertEquals("a", GSDB.getRowData(ctx, "SAVED_TABLE", name, new String[] { "b", "x" })[1]);

		String[] cols = { "NAME", "LEVEL" };
		// Same rules for getColumnsData: a matching pair filters, an unmatched one gives null, and
		// null values with where columns drop the clause and return both rows.
		assertEquals(1, GSDB.getColumnsData(ctx, "SAVED_TABLE", cols, name, new String[] { "a" }).size());
		assertNull(GSDB.getColumnsData(ctx, "SAVED_TABLE", cols, name, new String[] { "c" }));
		assertEquals(2, GSDB.getColumnsData(ctx, "SAVED_TABLE", cols, name, null).size());

		// Unlike getColumnsData, this gives one array per column, not per row. Each array starts
		// with '--select--', followed by that column's values in row order.
		List<String[]> spinner = GSDB.getspinnerdata(ctx, "SAVED_TABLE", cols, null, null);
		assertArrayEquals(new String[] { "--select--", "a", "b" }, spinner.get(0));
		assertArrayEquals(new String[] { "--select--", "4", "4" }, spinner.get(1));
	}

	@Test
	public void upgradeFromVersionOneAddsColumnsLevelsAndSplitsDateTime() {
		// Opens the file under GSDB's own name before any GSDB call in this test, so the tables
		// below get the old layout; this SAVED_TABLE has no HINT or LEVEL column.
		SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(ctx.getDatabasePath(GSDB.DB_NAME), null);
		v1.execSQL("create table SAVED_TABLE (ROW_ID integer primary key autoincrement, NAME VARCHAR(25) UNIQUE, "
				+ "RANDOM_NUMBER VARCHAR(45), CHECK_DATA TEXT, INCLUDE_DATA TEXT, EXCLUDE_DATA TEXT, DATE_TIME VARCHAR(45))");
		v1.execSQL("create table SETTINGS_TABLE (SOUND VARCHAR(25))");
		v1.execSQL("create table USER_TABLE (Player VARCHAR(45), RANK VARCHAR(5))");
		v1.execSQL("create table TIME_TRIAL_TABLE (ROW_ID integer primary key autoincrement, TIME VARCHAR(25) UNIQUE, "
				+ "RANK VARCHAR(5), DATE_TIME VARCHAR(45))");
		// The upgrade is expected to move this old user rank, 3.0, to level 4 in the new levels
		// table.
		v1.execSQL("insert into USER_TABLE values ('USER', '3.0')");
		// The upgrade splits a DATE_TIME that has a '$' part; the next row, with no '$', is
		// expected to keep its DATE_TIME unchanged.
		v1.execSQL("insert into TIME_TRIAL_TABLE (TIME, RANK, DATE_TIME) values ('1 Minutes', '2.0', '01/01/2014 10:00$42')");
		v1.execSQL("insert into TIME_TRIAL_TABLE (TIME, RANK, DATE_TIME) values ('2 Minutes', '-', '01/01/2014 10:00')");
		v1.execSQL("insert into SAVED_TABLE (NAME, RANDOM_NUMBER, CHECK_DATA) values ('old', '1234', '5678,')");
		// Stamps the file as version 1 and closes it, so the next open through GSDB takes the
		// upgrade path.
		v1.setVersion(1);
		v1.close();

		// This first GSDB call performs the upgrade. Afterwards the '$42' row holds 42 at index 4
		// and a DATE_TIME that starts with today's date.
		String[] trial = GSDB.getRowData(ctx, "TIME_TRIAL_TABLE", new String[] { "TIME" }, new String[] { "1 Minutes" });
		assertEquals("42", trial[4]);
		assertEquals(GSHelper.getTodayDate("dd/MM/yyyy HH:mm").substring(0, 10), trial[3].substring(0, 10));
		assertEquals("01/01/2014 10:00", GSDB.getRowData(ctx, "TIME_TRIAL_TABLE", new String[] { "TIME" }, new String[] { "2 Minutes" })[3]);

		// The upgrade creates three level rows; level 4 gets the old user rank and the other two
		// stay empty.
		List<String[]> levels = GSDB.getColumnsData(ctx, "GAME_LEVELS_TABLE", new String[] { "LEVEL", "RANK" }, null, null);
		assertEquals(3, levels.size());
		assertEquals("3.0", levels.get(0)[1]);
		assertEquals("", levels.get(1)[1]);

		// The old saved game gets HINT as an empty string, where a fresh insert leaves it null,
		// and LEVEL 4.
		String[] saved = GSDB.getRowData(ctx, "SAVED_TABLE", null, null);
		assertEquals("", saved[7]);
		assertEquals("4", saved[8]);
		// SETTINGS_TABLE gains a MUSIC column; getColNames reads the column names from the named
		// database.
		assertTrue(Arrays.asList(GSDB.getColNames(ctx, "SETTINGS_TABLE", GSDB.DB_NAME)).contains("MUSIC"));
	}
}
