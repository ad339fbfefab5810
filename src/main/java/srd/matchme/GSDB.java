/*
 * Stores a game's local data in SQLite: saved games, sound and music settings, a user rank,
 * time-trial results and per-level records. Creating the main database builds all five tables and
 * seeds three level rows. Upgrading instead adds the level table and new columns, splits old
 * time-trial values and seeds the same rows. The static helpers each open a fresh GSDB, run one
 * read or write, turn the cursor into plain strings and close the database before returning. Most
 * readers return null when the query yields no rows.
 */
package srd.matchme;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GSDB extends SQLiteOpenHelper {

	public static final String DB_NAME = "PERFECTMATCH";
	// db version
	public static int DB_VERSION = 2;

	// UserName table columns
	public static final String USER_NAME = "Player";

	// log tag
	public static final String TAG = "Sample";

	// Table names
	public static final String USER_TABLE = "USER_TABLE";
	public static final String SAVED_TABLE = "SAVED_TABLE";
	public static final String SETTINGS_TABLE = "SETTINGS_TABLE";
	public static final String TIME_TRIAL_TABLE = "TIME_TRIAL_TABLE";
	public static final String GAME_LEVELS_TABLE = "GAME_LEVELS_TABLE";

	// SAVED_TABLE(TABLE_COLUMNS)
	public static final String NAME = "NAME";
	public static final String RANDOM_NUMBER = "RANDOM_NUMBER";
	public static final String CHECK_DATA = "CHECK_DATA";
	public static final String INCLUDE_DATA = "INCLUDE_DATA";
	public static final String EXCLUDE_DATA = "EXCLUDE_DATA";
	public static final String DATE_TIME = "DATE_TIME";
	public static final String HINT = "HINT";
	public static final String LEVEL = "LEVEL";

	// SETTINGS_TABLE(TABLE_COLUMNS)
	public static final String SOUND = "SOUND";
	public static final String MUSIC = "MUSIC";

	// time trial table columns
	public static final String RANK = "RANK";
	public static final String TIME = "TIME";
	public static final String COMPLETED_TIME = "COMPLETED_TIME";

	// ROW_ID for Genaric tables
	public static final String ROW_ID = "ROW_ID";

	public static final String HOUSE_TABLE = "HOUSE_TABLE";
	public static final String HOUSE_NO = "HOUSE_NO";
	public static final String BENFI_NAME = "BENFI_NAME";

	/**
	 * Set only when the helper is opened on DB_NAME; onCreate builds the schema only then, so a
	 * helper opened on any other new name gets a database file with no tables.
	 */
	private boolean isOrgDB = false;

	// Table creation queries
	private static final String SAVED_TABLE_CREATE = "create table " + SAVED_TABLE + " (ROW_ID integer primary key autoincrement,"
			+ NAME + " VARCHAR(25) UNIQUE, " + RANDOM_NUMBER + " VARCHAR(45), " + CHECK_DATA + " TEXT, " + INCLUDE_DATA + " TEXT, " + EXCLUDE_DATA
			+ " TEXT, " + DATE_TIME + " VARCHAR(45), " + HINT + " TEXT, " + LEVEL + " VARCHAR(25) DEFAULT '4'); ";
	private static final String SETTINGS_TABLE_CREATE = "create table " + SETTINGS_TABLE + " (" + SOUND + " VARCHAR(25), " + MUSIC + " VARCHAR(25) DEFAULT 'Y'); ";
	private static final String USER_TABLE_CREATE = "create table " + USER_TABLE + " (" + USER_NAME + " VARCHAR(45), " + RANK + " VARCHAR(5)); ";
	/**
	 * TIME is UNIQUE here, as NAME is in SAVED_TABLE and LEVEL in GAME_LEVELS_TABLE, so SQLite
	 * refuses a second row with a value already present.
	 */
	private static final String TIMETRIAL_TABLE_CREATE = "create table " + TIME_TRIAL_TABLE + " (ROW_ID integer primary key autoincrement,"
			+ TIME + " VARCHAR(25) UNIQUE, " + RANK + " VARCHAR(5), " + DATE_TIME + " VARCHAR(45), " + COMPLETED_TIME + " VARCHAR(45),"
			+ HINT + " TEXT DEFAULT ''); ";
	/**
	 * LEVEL is UNIQUE, so each level has at most one row; RANK and COMPLETED_TIME default to an
	 * empty string.
	 */
	private static final String GAME_LEVEL_TABLE_CREATE = "create table " + GAME_LEVELS_TABLE + " (ROW_ID integer primary key autoincrement," + LEVEL
			+ " VARCHAR(25) UNIQUE, " + RANK + " VARCHAR(5) DEFAULT '', " + DATE_TIME + " VARCHAR(45), " + COMPLETED_TIME + " VARCHAR(45) DEFAULT ''); ";

	public GSDB(Context ctx, String DBName) {
		// DB_VERSION is passed at construction, and SQLiteOpenHelper compares it with the file's
		// stored version on the first getReadableDatabase call to choose onCreate or onUpgrade.
		super(ctx, DBName, null, DB_VERSION);
		if (DB_NAME.equals(DBName))
			isOrgDB = true;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		if (isOrgDB) {
			createTables(db);
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
		// DB_VERSION is 2, so every upgrade call runs the version 2 migration.
		if (DB_VERSION == 2)
			updateDBV2(db);

	}

	public void updateDBV2(SQLiteDatabase db) {
		// The levels table must exist before v2DefaultDat inserts into it at the end of this
		// method.
		db.execSQL(GAME_LEVEL_TABLE_CREATE);
		// These ALTERs add, on an older file, columns that SAVED_TABLE_CREATE declares directly on
		// a fresh install; existing rows read the DEFAULT values.
		db.execSQL("ALTER TABLE " + SAVED_TABLE + " ADD COLUMN " + HINT + " TEXT DEFAULT ''");
		db.execSQL("ALTER TABLE " + SAVED_TABLE + " ADD COLUMN " + LEVEL + " VARCHAR(25) DEFAULT '4'");
		// COMPLETED_TIME has to be added before the loop below writes to it.
		db.execSQL("ALTER TABLE " + TIME_TRIAL_TABLE + " ADD COLUMN " + COMPLETED_TIME + " TEXT");
		db.execSQL("ALTER TABLE " + TIME_TRIAL_TABLE + " ADD COLUMN " + HINT + " TEXT DEFAULT ''");
		db.execSQL("ALTER TABLE " + SETTINGS_TABLE + " ADD COLUMN " + MUSIC + " VARCHAR(25) DEFAULT 'Y'");

		// old rows kept "date$completed time" in DATE_TIME; split it into the two columns
		Cursor cursor = db.rawQuery("SELECT " + ROW_ID + ", " + DATE_TIME + " FROM " + TIME_TRIAL_TABLE, null);
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				ContentValues cv = new ContentValues();
				// Only rows whose DATE_TIME holds a '$' are rewritten; the others keep their value
				// and get no COMPLETED_TIME.
				if (cursor.getString(1).contains("$")) {
					// The old date part is dropped: DATE_TIME becomes the migration time in
					// dd/MM/yyyy HH:mm form.
					cv.put(DATE_TIME, GSHelper.getTodayDate("dd/MM/yyyy HH:mm"));
					// Example: a stored ' abc$ 95 ' trims to 'abc$ 95', splits on the literal '$'
					// into 'abc' and ' 95', and COMPLETED_TIME becomes '95'.
					cv.put(COMPLETED_TIME, cursor.getString(1).trim().split("\\$")[1].trim());

					// The row is matched by its ROW_ID, which is put into the clause as a quoted
					// literal.
					db.update(TIME_TRIAL_TABLE, cv, ROW_ID + "='" + cursor.getString(0).trim() + "'", null);
				}
			}
		}
		cursor.close();

		// Seeding runs last, after the statements above have added the columns and the levels
		// table.
		v2DefaultDat(db);
	}

	/**
	 * Adding Default Data in Version 2.0
	 * 
	 * @param db
	 */
	private void v2DefaultDat(SQLiteDatabase db) {
		// Seeds GAME_LEVELS_TABLE with levels 4, 5 and 6. Only level 4 takes a RANK, copied from
		// the first USER_TABLE row when one exists, so the other two get the column default ''.
		// When called from createTables, USER_TABLE has just been created and is empty, so no rank
		// is copied.
		Cursor cursor1 = db.rawQuery("SELECT " + RANK + " FROM " + USER_TABLE, null);
		// Positions on the first row so getString(0) below reads it; the count check stops that
		// read when the table is empty.
		cursor1.moveToFirst();
		for (int i = 0; i < 3; i++) {
			ContentValues cv1 = new ContentValues();
			// i = 0, 1, 2 stores the numbers 4, 5, 6 into the VARCHAR LEVEL column.
			cv1.put(LEVEL, i + 4);
			if (i == 0 && cursor1.getCount() > 0)
				cv1.put(RANK, cursor1.getString(0).trim());

			db.insert(GAME_LEVELS_TABLE, null, cv1);
		}
		cursor1.close();
	}

	/**
	 * Creates tables
	 * 
	 * @param database
	 */
	public void createTables(SQLiteDatabase database) {
		try {
			// Order matters for the last step: v2DefaultDat reads USER_TABLE and writes
			// GAME_LEVELS_TABLE, so both must exist first. Any exception ends the block and is
			// only logged at debug level, so statements after the failing one do not run.
			database.execSQL(SAVED_TABLE_CREATE);
			database.execSQL(SETTINGS_TABLE_CREATE);
			database.execSQL(USER_TABLE_CREATE);
			database.execSQL(TIMETRIAL_TABLE_CREATE);
			database.execSQL(GAME_LEVEL_TABLE_CREATE);
			v2DefaultDat(database);
			Log.d(TAG, "Tables created!");
		} catch (Exception ex) {
			Log.d(TAG, "Error in DBHelper.createTables() : " + ex.getMessage());
		}
	}

	/**
	 * Creates table
	 * 
	 * @param database
	 * @param tableQuery
	 */
	public void createTable(SQLiteDatabase database, String tableQuery) {
		try {
			// Runs whatever DDL string is passed; errors are logged and not rethrown.
			database.execSQL(tableQuery);
			Log.d(TAG, "Tables created!");
		} catch (Exception ex) {
			Log.d(TAG, "Error in DBHelper.createTable() : " + ex.getMessage());
		}
	}

	public static int getCount(Context context, String tableName) {
		// Like the other static helpers, this opens its own GSDB on DB_NAME and closes the
		// database before returning, so calls share no open connection.
		GSDB dbhelper = new GSDB(context, DB_NAME);
		SQLiteDatabase db = dbhelper.getReadableDatabase();

		Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + tableName, null);
		cursor.moveToFirst();
		// COUNT(*) yields exactly one row; its value is read as a string and parsed to int.
		int cnt = Integer.parseInt(cursor.getString(0));
		cursor.close();
		db.close();
		return cnt;
	}

	public static List<String[]> getTableData(Context context, String TableName) {
		GSDB dbhelper = new GSDB(context, DB_NAME);
		SQLiteDatabase db = dbhelper.getReadableDatabase();
		Cursor cur = db.rawQuery("SELECT * FROM " + TableName, null);
		// Stays null when the table has no rows, so callers get null rather than an empty list.
		List<String[]> list = null;
		if (cur.getCount() > 0) {
			list = cursortoListArr(cur);

		}
		cur.close();
		db.close();
		dbhelper.close();
		return list;
	}
	
	public static List<String[]> getQueryData(Context context, String query) {
		GSDB dbhelper = new GSDB(context, DB_NAME);
		SQLiteDatabase db = dbhelper.getReadableDatabase();
		// The caller's SQL runs as given, with no bound arguments.
		Cursor cur = db.rawQuery(query, null);
		List<String[]> list = null;
		if (cur.getCount() > 0) {
			list = cursortoListArr(cur);

		}
		cur.close();
		db.close();
		dbhelper.close();
		return list;
	}

	public static List<String[]> getCursorFromQueryData(Context context, String query) {
		GSDB dbhelper = new GSDB(context, DB_NAME);
		SQLiteDatabase db = dbhelper.getReadableDatabase();
		// Returns rows converted to string arrays, the same result as getQueryData.
		Cursor cur = db.rawQuery(query, null);
		List<String[]> list = null;
		if (cur.getCount() > 0) {
			list = cursortoListArr(cur);

		}
		cur.close();
		db.close();
		dbhelper.close();
		return list;
	}
	
	public static String[] getColumnData(Context context, String TableName, String columnName) {
		GSDB dbhelper = new GSDB(context, DB_NAME);
		SQLiteDatabase db = dbhelper.getReadableDatabase();
		Cursor cur = db.rawQuery("SELECT " + columnName + " FROM " + TableName, null);
		String[] list = null;
		if (cur.getCount() > 0) {
			// One value per row, taken from the first selected column.
			list = cursortoStringArr(cur);

		}
		cur.close();
		db.close();
		dbhelper.close();
		return list;
	}

	public static List<String[]> getColumnsData(Context context, String TableName, String[] columnNames, String[] whereColumn, String[] whereValue) {
		GSDB dbhelper = new GSDB(context, DB_NAME);
		SQLiteDatabase db = dbhelper.getReadableDatabase();

		String query = "SELECT ";
		if (columnNames != null) {
			for (int i = 0; i < columnNames.length; i++) {
				// Example: {NAME, LEVEL} gives 'SELECT NAME, LEVEL'; a null array selects *.
				query += ((i != 0) ? ", " : "") + columnNames[i];
			}
		} else {
			query += "*";
		}

		query += " FROM " + TableName;

		String[] whereArgs = null;
		// A filter is added only when both arrays are non-null and of equal length; otherwise
		// every row is returned. Example: whereColumn {LEVEL} with whereValue {"4"} appends '
		// where LEVEL=?' with args {"4"}; each further pair adds ' and COL=?'.
		if (whereColumn != null && whereValue != null && whereColumn.length == whereValue.length) {
			whereArgs = new String[whereColumn.length];
			for (int i = 0; i < whereColumn.length; i++) {
				query += (i == 0) ? " where " : " and ";
				query += whereColumn[i] + "=?";
				whereArgs[i] = String.valueOf(whereValue[i]);
			}
		}

		// Values are bound through whereArgs, so they are not spliced into the SQL text.
		Cursor cur = db.rawQuery(query, whereArgs);
		List<String[]> list = null;
		if (cur.getCount() > 0) {
			list = cursortoListArr(cur);

		}
		cur.close();
		db.close();
		dbhelper.close();
		return list;
	}

	public static List<String[]> getspinnerdata(Context context, String TableName, String[] columnNames, String[] whereColumn, String[] whereValue) {
		GSDB dbhelper = new GSDB(context, DB_NAME);
		SQLiteDatabase db = dbhelper.getReadableDatabase();

		String query = "SELECT ";
		if (columnNames != null) {
			for (int i = 0; i < columnNames.length; i++) {
				query += ((i != 0) ? ", " : "") + columnNames[i];
			}
		} else {
			query += "*";
		}

		query += " FROM " + TableName;

		String[] whereArgs = null;
		if (whereColumn != null && whereValue != null && whereColumn.length == whereValue.length) {
			whereArgs = new String[whereColumn.length];
			for (int i = 0; i < whereColumn.length; i++) {
				query += (i == 0) ? " where " : " and ";
				query += whereColumn[i] + "=?";
				whereArgs[i] = String.valueOf(whereValue[i]);
			}
		}
		// Builds the same query as getColumnsData, but the result is reshaped column by column for
		// a spinner.
		Cursor cur = db.rawQuery(query, whereArgs);
		List<String[]> list = null;
		if (cur.getCount() > 0) {
			list = cursortoArrsListForSpinner(cur);

		}
		cur.close();
		db.close();
		dbhelper.close();
		return list;
	}
	
	
	public static String[] getColumnDataFromQuery(Context context, String query) {
		GSDB dbhelper = new GSDB(context, DB_NAME);
		SQLiteDatabase db = dbhelper.getReadableDatabase();
		Cursor cur = db.rawQuery(query, null);
		String[] list = null;
		if (cur.getCount() > 0) {
			list = cursortoStringArr(cur);

		}
		cur.close();
		db.close();
		dbhelper.close();
		return list;
	}
	
	public static String[] getRowData(Context context, String tableName, String[] whereColumnName, String[] whereColumnValue) {
		GSDB dbhelper = new GSDB(context, DB_NAME);
		SQLiteDatabase db = dbhelper.getReadableDatabase();
		// Only the first matching row is returned; null or unequal where arrays leave the query
		// unfiltered.
		String quert = "SELECT * FROM " + tableName;
		String[] whereArgs = null;
		if (whereColumnName != null && whereColumnValue != null && whereColumnName.length == whereColumnValue.length) {
			quert += " where ";
			whereArgs = new String[whereColumnName.length];
			for (int i = 0; i < whereColumnName.length; i++) {
				quert += ((i != 0) ? " and " : "") + whereColumnName[i] + "=?";
				whereArgs[i] = String.valueOf(whereColumnValue[i]);
			}
		}
		Cursor cur = db.rawQuery(quert, whereArgs);
		String[] arr = null;
		if (cur.getCount() > 0) {
			arr = new String[cur.getColumnCount()];
			cur.moveToFirst();
			for (int i = 0; i < arr.length; i++) {
				// Non-null values are trimmed; null columns stay null.
				arr[i] = (cur.getString(i) != null) ? cur.getString(i).trim() : cur.getString(i);
			}
		}
		cur.close();
		db.close();
		dbhelper.close();
		return arr;
	}

	public static String[] getRowDataFromQuery(Context context, String query) {
		GSDB dbhelper = new GSDB(context, DB_NAME);
		SQLiteDatabase db = dbhelper.getReadableDatabase();
		Cursor cur = db.rawQuery(query,null);
		String[] arr = null;
		if (cur.getCount() > 0) {
			// Reads only the first row of the result and trims each value.
			arr = new String[cur.getColumnCount()];
			cur.moveToFirst();
			for (int i = 0; i < arr.length; i++) {
				arr[i] = cur.getString(i).trim();
			}
		}
		cur.close();
		db.close();
		dbhelper.close();
		return arr;
	}

	public static ArrayList<String> getColumnDataFromQuery(Context context, String DB_NAME, String query) {
		// Opens the database named by the parameter, not the class's DB_NAME. Unlike the other
		// readers, it returns an empty list rather than null when the query has no rows.
		GSDB dbhelper = new GSDB(context, DB_NAME);
		SQLiteDatabase db = dbhelper.getReadableDatabase();
		Cursor cur = db.rawQuery(query, null);
		ArrayList<String> list = new ArrayList<String>();
		if (cur.getCount() > 0) {
			list = cursortoList(cur);

		}
		cur.close();
		db.close();
		dbhelper.close();
		return list;
	}

	/**
	 * creates a row in table
	 * 
	 * @param context
	 * @param tableName
	 * @param colNames
	 * @param values
	 * @return id of inserted row if successfully inserted else -1
	 */
	public static long insertintoTable(Context context, String tableName, String[] colNames, String[] values) {
		GSDB dbhelper = new GSDB(context, DB_NAME);
		SQLiteDatabase db = dbhelper.getReadableDatabase();
		ContentValues cv = new ContentValues();
		// Names and values are paired by index, so values must be at least as long as colNames.
		for (int i = 0; i < colNames.length; i++) {
			cv.put(colNames[i], values[i]);
		}
		// insert returns the new row id, or -1 when SQLite refuses the row, for example a NAME
		// already in SAVED_TABLE.
		long cnt = db.insert(tableName, null, cv);
		db.close();
		return cnt;
	}

	/**
	 * Deletes the rows whose given column equals the given value
	 * 
	 * @return <b>true</b> = if number of rows deleted are more than zero. <b>false</b> = no
	 *         row deleted else
	 */
	public static boolean deleteRows(Context context, String tablename, String columnName, String value) {
		boolean result;
		GSDB dbhelper = new GSDB(context, DB_NAME);
		SQLiteDatabase db = dbhelper.getReadableDatabase();
		// The value is bound as an argument; the result is true when at least one row matched.
		result = db.delete(tablename, columnName + "=?", new String[] { String.valueOf(value) }) > 0;
		db.close();
		return result;
	}

	/**
	 * Delete all rows of a table
	 * 
	 * @param tablename
	 * @return true if any row was deleted
	 */
	public static boolean deleteAllRows(Context context, String tablename) {
		boolean result;
		GSDB dbhelper = new GSDB(context, DB_NAME);
		SQLiteDatabase db = dbhelper.getReadableDatabase();
		// A null where clause deletes every row.
		result = db.delete(tablename, null, null) > 0;
		db.close();
		return result;
	}

	public static boolean updateROW(Context context, String tablename, String[] columnNames, String[] columnValues, String whereColumn, String whereValue) {
		boolean result;
		GSDB dbhelper = new GSDB(context, DB_NAME);
		SQLiteDatabase db = dbhelper.getReadableDatabase();

		ContentValues cv = new ContentValues();
		for (int i = 0; i < columnNames.length; i++) {
			cv.put(columnNames[i], columnValues[i]);
		}
		String whereCond=null;
		String[] whereArgs=null;
		// With a null column or value no where clause is passed, so every row in the table is
		// updated.
		if(whereColumn!=null && whereValue!=null){
			whereCond=whereColumn + "=?";
			whereArgs=new String[] { whereValue };
		}
		result = db.update(tablename, cv, whereCond, whereArgs) > 0;
		db.close();
		return result;
	}

	public static boolean updateROW(Context context, String dbName, String tablename, ContentValues cv, String whereColumn, String whereValue) {
		boolean result;
		GSDB dbhelper = new GSDB(context, dbName);
		SQLiteDatabase db = dbhelper.getReadableDatabase();
		// Opens the named database rather than DB_NAME and applies ContentValues prepared by the
		// caller.
		result = db.update(tablename, cv, whereColumn + "=?", new String[] { String.valueOf(whereValue) }) > 0;
		db.close();
		return result;
	}

	public static String[] cursortoStringArr(Cursor c) {
		// Reads column 0 of each row in order. moveToNext starts from the cursor's current
		// position, so the cursor must not have been moved yet. The cursor is closed here.
		String[] arr = new String[c.getCount()];
		for (int i = 0; i < arr.length; i++) {
			c.moveToNext();
			arr[i] = c.getString(0);
		}
		c.close();
		return arr;
	}

	/**
	 * Collects the first column of every row of the cursor into a list
	 * 
	 * @param c
	 * @return values of the first column
	 */
	public static ArrayList<String> cursortoList(Cursor c) {
		ArrayList<String> rowList = new ArrayList<String>();

		// Collects the first column of every row, starting from the cursor's current position; the
		// cursor is closed before returning.
		while (c.moveToNext()) {
			rowList.add(c.getString(0));
		}

		c.close();
		return rowList;
	}

	public static List<String[]> cursortoListArr(Cursor c) {
		List<String[]> rowList = new ArrayList<String[]>();

		while (c.moveToNext()) {
			// Each row becomes an array as wide as the result, holding raw strings with no
			// trimming.
			String[] arr = new String[c.getColumnCount()];
			for (int i = 0; i < c.getColumnCount(); i++) {
				arr[i] = c.getString(i);
			}
			rowList.add(arr);
		}

		c.close();
		return rowList;
	}

	public static List<String[]> cursortoArrsListForSpinner(Cursor c) {
		List<String[]> colList = new ArrayList<String[]>();

		// one array per column, first entry is the spinner placeholder
		for (int i = 0; i < c.getColumnCount(); i++) {
			// Each column array has one slot more than the row count so that slot 0 holds the
			// placeholder. Example: 2 columns and 3 rows give two arrays of length 4, with rows
			// filling slots 1 to 3.
			String[] arr = new String[c.getCount() + 1];
			arr[0] = "--select--";
			colList.add(arr);
		}
		// The row index starts at 1, just past the placeholder slot.
		int i = 1;
		while (c.moveToNext()) {
			for (int j = 0; j < c.getColumnCount(); j++) {
				colList.get(j)[i] = c.getString(j);
			}
			i++;
		}

		c.close();
		return colList;
	}
	
	public static String[] getColNames(Context context, String table, String dbName) {
		GSDB dbhelper = new GSDB(context, dbName);
		SQLiteDatabase db = dbhelper.getReadableDatabase();
		// Column names come from the result of select *, in table order.
		Cursor c = db.rawQuery("select * from " + table, null);
		c.moveToFirst();
		String[] arr = c.getColumnNames();
		c.close();
		db.close();
		return arr;
	}
}
