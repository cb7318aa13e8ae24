/*
 * Wraps one SQLite database of six tables (weight, food, exercise, bundle, message, reminder)
 * behind generic insert, update, delete and query calls. Callers choose a table by passing both
 * its name and its *_Int index, and the index picks the column list in tables, so the two
 * arguments must name the same table. open() must run before any other call, because it builds the
 * helper and the writable handle that every method uses, and close() releases them. The nested
 * helper creates all six tables the first time the file is opened and drops and recreates them
 * when the version changes.
 */
package crystal.diet.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DietTracker_DB {
	/**
	 * Each *_Int value is a row index into tables, so this numbering must stay in step with the
	 * order of the column lists there.
	 */
	public final static int Weight_Int = 0;
	public final static int Food_Int = 1;
	public final static int Exercise_Int = 2;
	public final static int Bundle_Int = 3;
	public final static int Message_Int = 4;
	public final static int Reminder_Int = 5;

	public final static String Weight_table = "tbl_weight";
	public final static String Food_table = "tbl_food";
	public final static String Exercise_table = "tbl_exercise";
	public final static String Bundle_table = "tbl_bundle";
	public final static String Message_table = "tbl_message";
	public final static String Reminder_table = "tbl_reminder";

	private static final String DATABASE_NAME = "Diet_Tracker_ver_1_99999999999";
	/**
	 * Raising this number makes onUpgrade run, which drops every table and so erases all stored
	 * rows.
	 */
	private static final int DATABASE_VERSION = 1;

	private DatabaseHelper dbHelper;
	/**
	 * Null until open() runs, so any table call made before open() throws NullPointerException.
	 */
	private SQLiteDatabase sqLiteDb;
	private Context HCtx = null;

	// SQL Statement for Creating tables
	private static final String TABLE_1_CREATE = "create table "
			+ Weight_table
			+ " (sr_no integer primary key autoincrement,  weight text, year text, month text, date text, week_day text, week_number text, actual_weight text);";

	/**
	 * Apart from sr_no every column is text, so numbers such as hour or year are stored and
	 * compared as strings.
	 */
	private static final String TABLE_2_CREATE = "create table "
			+ Food_table
			+ " (sr_no integer primary key autoincrement,  food text, year text, month text, date text, week_day text, week_number text, hour text, minute text, second text);";

	private static final String TABLE_3_CREATE = "create table "
			+ Exercise_table
			+ " (sr_no integer primary key autoincrement,  exercise text, year text, month text, date text, week_day text, week_number text);";

	private static final String TABLE_4_CREATE = "create table "
			+ Bundle_table + " (sr_no integer primary key autoincrement,  bundle text);";

	private static final String TABLE_5_CREATE = "create table "
			+ Message_table
			+ " (sr_no integer primary key autoincrement,  message text, bundle_name text);";

	private static final String TABLE_6_CREATE = "create table "
			+ Reminder_table
			+ " (sr_no integer primary key autoincrement,  hour text, minute text, bundle_selected text, weekday_selected text, enabled text, reminder_number text);";

	public DietTracker_DB(Context ctx) {
		this.HCtx = ctx;
	}
	
	// Open dbs
	public DietTracker_DB open() throws SQLException {
		// getWritableDatabase runs onCreate when the file does not exist yet, or onUpgrade when
		// its stored version is older than DATABASE_VERSION.
		dbHelper = new DatabaseHelper(HCtx);
		sqLiteDb = dbHelper.getWritableDatabase();
		return this;
	}

	// Clean Tables
	public void clean() {
		// A null where clause deletes every row, and the table definitions themselves are kept.
		sqLiteDb.delete(Weight_table, null, null);
		sqLiteDb.delete(Food_table, null, null);
		sqLiteDb.delete(Exercise_table, null, null);
		sqLiteDb.delete(Bundle_table, null, null);
		sqLiteDb.delete(Message_table, null, null);
		sqLiteDb.delete(Reminder_table, null, null);
	}
	
	public void cleanTable(int tableNo) {
		switch(tableNo)
		{
		// Any number other than the *_Int constants deletes nothing.
		case Weight_Int:
			sqLiteDb.delete(Weight_table, null, null);
			break;
		case Food_Int:
			sqLiteDb.delete(Food_table, null, null);
			break;
		case Exercise_Int:
			sqLiteDb.delete(Exercise_table, null, null);
			break;
		case Bundle_Int:
			sqLiteDb.delete(Bundle_table, null, null);
			break;
		case Message_Int:
			sqLiteDb.delete(Message_table, null, null);
			break;
		case Reminder_Int:
			sqLiteDb.delete(Reminder_table, null, null);
		}
	}

	/**
	 * Closing the helper closes the database it opened, so a new open() is needed before sqLiteDb
	 * can be used again.
	 */
	public void close() {
		dbHelper.close();
	}

	/**
	 * Column names in the same order as the create statements. Row i belongs to the table whose
	 * *_Int is i, and column 0 of every row is sr_no, which the id-based methods use as the key.
	 */
	public String tables[][] = { { "sr_no", "weight", "year", "month", "date",
			"week_day", "week_number", "actual_weight" },
			{ "sr_no", "food", "year", "month", "date", "week_day",
					"week_number", "hour", "minute", "second" },
			{ "sr_no", "exercise", "year", "month", "date", "week_day",
					"week_number" }, { "sr_no", "bundle" },
			{ "sr_no", "message", "bundle_name" },
			{ "sr_no", "hour", "minute", "bundle_selected", "weekday_selected",
					"enabled", "reminder_number" } };

	// Inserts values starting at the column after sr_no
	public long createAlert(String DATABASE_TABLE, int tableNo, String[] values) {
		// values[i] goes to column i+1, so for Weight_Int the values {"70","x"} set weight="70"
		// and year="x". Columns not reached stay null, and more values than the table has columns
		// past sr_no throw ArrayIndexOutOfBoundsException. insert returns the new row id, or -1 on
		// failure.
		ContentValues vals = new ContentValues();
		for (int i = 0; i < values.length; i++) {
			vals.put(tables[tableNo][i + 1], values[i]);
		}
		return sqLiteDb.insert(DATABASE_TABLE, null, vals);
	}

	// Inserts values starting at sr_no
	public long createAlert1(String DATABASE_TABLE, int tableNo, String[] values) {
		// values[0] is written into sr_no, so the caller supplies the key itself, and an id that
		// already exists makes insert return -1.
		ContentValues vals = new ContentValues();
		for (int i = 0; i < values.length; i++) {
			vals.put(tables[tableNo][i], values[i]);
		}
		return sqLiteDb.insert(DATABASE_TABLE, null, vals);
	}

	public boolean deleteAlert(String DATABASE_TABLE, int tableNo,
			String whereCause) {
		// whereCause is raw SQL with no bound arguments, and null removes every row. The result is
		// true only if at least one row was deleted.
		return sqLiteDb.delete(DATABASE_TABLE, whereCause, null) > 0;
	}

	public boolean deleteAlert(String DATABASE_TABLE, int tableNo, long rowId) {
		// For rowId 5 the clause becomes "sr_no=5".
		return sqLiteDb.delete(DATABASE_TABLE, tables[tableNo][0] + "="
				+ rowId, null) > 0;
	}

	/**
	 * Return a Cursor over all records of the given table
	 * 
	 * @return Cursor over all records, or null if the query failed
	 */
	public Cursor fetchAllAlerts(String DATABASE_TABLE, int tableNo) {
		Cursor cursor = null;
		try {
			// Selects every column listed for tableNo. On an exception the error is logged and
			// null is returned, so callers must check for null.
			cursor = sqLiteDb.query(DATABASE_TABLE, tables[tableNo], null,
					null, null, null, null);
		} catch (Exception e) {
			Log.e("Error in fetching Records", e.getMessage());
		}
		return cursor;
	}

	/**
	 * Return a Cursor positioned at the record that matches the given rowId
	 * 
	 * @param rowId
	 * @return Cursor positioned to matching record, if found
	 * @throws SQLException
	 *             if the query fails
	 */
	public Cursor fetchAlert(String DATABASE_TABLE, int tableNo, long rowId)
			throws SQLException {
		// When no row matches, moveToFirst returns false and the cursor is returned with a count
		// of 0.
		Cursor ret = sqLiteDb.query(DATABASE_TABLE, tables[tableNo],
				tables[tableNo][0] + "=" + rowId, null, null, null, null);
		if (ret != null) {
			ret.moveToFirst();
		}
		return ret;
	}

	/**
	 * Update the dbs using the details provided. The db to be updated is
	 * specified using the rowId, and it is replaced with the content provided
	 * in the other arguments.
	 * 
	 * @param rowId
	 * @param values
	 * 
	 * @return true if the db was successfully updated, false otherwise
	 */
	public boolean updateAlert(String DATABASE_TABLE, int tableNo, long rowId,
			String[] values) {
		// Uses the same offset as createAlert: only the first values.length columns after sr_no
		// are changed, and the rest keep their stored values.
		ContentValues vals = new ContentValues();
		for (int i = 0; i < values.length; i++)
			vals.put(tables[tableNo][i + 1], values[i]);
		return sqLiteDb.update(DATABASE_TABLE, vals, tables[tableNo][0] + "="
				+ rowId, null) > 0;
	}

	public boolean updateAlert(String DATABASE_TABLE, int tableNo, String where,
			String[] values) {
		ContentValues vals = new ContentValues();
		for (int i = 0; i < values.length; i++)
			vals.put(tables[tableNo][i + 1], values[i]);
		// where is raw SQL, and null updates every row of the table.
		return sqLiteDb.update(DATABASE_TABLE, vals, where, null) > 0;
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context ctx) {
			super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// If a statement throws, the remaining create statements are skipped and the error is
			// only printed, so onCreate still returns normally.
			try {
				db.execSQL(TABLE_1_CREATE);
				db.execSQL(TABLE_2_CREATE);
				db.execSQL(TABLE_3_CREATE);
				db.execSQL(TABLE_4_CREATE);
				db.execSQL(TABLE_5_CREATE);
				db.execSQL(TABLE_6_CREATE);
			} catch (Exception e) {
				System.out.println("Error in creating table " + e.toString());
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			// Drops and recreates all six tables whatever oldVersion and newVersion are, so no
			// existing data survives.
			db.execSQL("DROP TABLE IF EXISTS " + Weight_table);
			db.execSQL("DROP TABLE IF EXISTS " + Food_table);
			db.execSQL("DROP TABLE IF EXISTS " + Exercise_table);
			db.execSQL("DROP TABLE IF EXISTS " + Bundle_table);
			db.execSQL("DROP TABLE IF EXISTS " + Message_table);
			db.execSQL("DROP TABLE IF EXISTS " + Reminder_table);
			onCreate(db);

		}
	}
}
