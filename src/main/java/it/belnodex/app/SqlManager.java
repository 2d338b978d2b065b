package it.belnodex.app;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The queue of pending PFP posts on SqlBase's table. Type 0 (SqlBase.TYPE_NO_TYPE) means any type.
 */
public class SqlManager {

	private SqlBase sqlBase;
	private SQLiteDatabase database;

	public SqlManager(Context context) {
		sqlBase = new SqlBase(context);
	}

	public void open() {
		database = sqlBase.getWritableDatabase();
	}

	public void close() {
		sqlBase.close();
	}

	public long appendPFP(int type, String uuid, String jsonString) {
		ContentValues values = new ContentValues();
		values.put(SqlBase.COLUMN_TYPE, type);
		values.put(SqlBase.COLUMN_UUID, uuid);
		values.put(SqlBase.COLUMN_JSONSTRING, jsonString);
		return database.insert(SqlBase.TABLE_PLAYFAIRPLAY, null, values);
	}

	/** The id of the oldest row of the type, or -1 when there is none. */
	public long getOldestID(int type) {
		return getID(type, "MIN");
	}

	/** The id of the newest row of the type, or -1 when there is none. */
	public long getNewerID(int type) {
		return getID(type, "MAX");
	}

	private long getID(int type, String function) {
		Cursor cursor = database.rawQuery("SELECT " + function + "(" + SqlBase.COLUMN_ID + ") FROM " + SqlBase.TABLE_PLAYFAIRPLAY
				+ typeFilter(type), typeArgs(type));
		try {
			return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : -1;
		} finally {
			cursor.close();
		}
	}

	/** The row's JSON, or an empty object when the row is missing or unreadable. */
	public JSONObject readFromID(long id) {
		Cursor cursor = database.query(SqlBase.TABLE_PLAYFAIRPLAY, new String[] { SqlBase.COLUMN_JSONSTRING },
				SqlBase.COLUMN_ID + " = ?", new String[] { String.valueOf(id) }, null, null, null);
		try {
			if (cursor.moveToFirst()) {
				return new JSONObject(cursor.getString(0));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return new JSONObject();
	}

	public void deleteFromID(long id) {
		database.delete(SqlBase.TABLE_PLAYFAIRPLAY, SqlBase.COLUMN_ID + " = ?", new String[] { String.valueOf(id) });
	}

	public boolean thereIsSomething(int type) {
		return DatabaseUtils.queryNumEntries(database, SqlBase.TABLE_PLAYFAIRPLAY,
				type == SqlBase.TYPE_NO_TYPE ? null : SqlBase.COLUMN_TYPE + " = ?", typeArgs(type)) > 0;
	}

	public int getRecordCount() {
		return (int) DatabaseUtils.queryNumEntries(database, SqlBase.TABLE_PLAYFAIRPLAY);
	}

	private static String typeFilter(int type) {
		return type == SqlBase.TYPE_NO_TYPE ? "" : " WHERE " + SqlBase.COLUMN_TYPE + " = ?";
	}

	private static String[] typeArgs(int type) {
		return type == SqlBase.TYPE_NO_TYPE ? null : new String[] { String.valueOf(type) };
	}
}
