/*
 * Appends purchase records to the history table of a SQLite database on the device. The
 * constructor opens a writable connection at once, which creates the table on first use through
 * the helper, and the instance holds it until close. ResponseHandler opens one instance per
 * record, inserts and closes it. Nothing in this class updates or removes rows, so repeated
 * records for one product stay as separate rows.
 */
package valmeNix.RainyDay2;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The purchase history on the device: one row for each purchase state change.
 */
public class PurchaseDatabase
{
	static final String DATABASE_NAME = "purchase.db";
	static final String HISTORY_TABLE_NAME = "history";

	SQLiteDatabase _db;
	private DatabaseHelper _databaseHelper;

	public PurchaseDatabase(Context context)
	{
		_databaseHelper = new DatabaseHelper(context);
		_db = _databaseHelper.getWritableDatabase();
	}

	public void close()
	{
		_databaseHelper.close();
	}

	public void insertOrder(String productId, Consts.PurchaseState state, long purchaseTime, String developerPayload)
	{
		ContentValues values = new ContentValues();
		values.put("productId", productId);
		// The state is stored as the enum's name, such as PURCHASED, and queries match on that
		// text.
		values.put("state", state.name());
		values.put("purchaseTime", purchaseTime);
		values.put("developerPayload", developerPayload);
		_db.insert(HISTORY_TABLE_NAME, null, values);
	}

	private class DatabaseHelper extends SQLiteOpenHelper
	{
		public DatabaseHelper(Context context)
		{
			// Schema version 1 with an empty onUpgrade, so the table is created only when no
			// database file exists yet.
			super(context, DATABASE_NAME, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			// The autoincrementing _id gives every insert its own row, even when all other values
			// repeat.
			db.execSQL("CREATE TABLE " + HISTORY_TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "productId TEXT, state TEXT, purchaseTime INTEGER, developerPayload TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
		}
	}
}
