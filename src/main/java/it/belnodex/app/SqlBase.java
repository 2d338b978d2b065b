/*
 * Opens and creates the SQLite database pfp.db, whose one table holds queued records. Each row has
 * an autoincrement id, an integer type code, a uuid and a JSON string. The class also publishes
 * the table, column and type names that callers use to read and write rows.
 */
package it.belnodex.app;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqlBase extends SQLiteOpenHelper {

	// TIPOLOGIA 

	public static final int TYPE_NO_TYPE = 0;
	/**
	 * These codes go into COLUMN_TYPE: game posts are 10, user posts 5, score updates 30.
	 */
	public static final int TYPE_GAME_POST = 10;
	public static final int TYPE_USER_POST = 5;
	public static final int TYPE_SCORE_UPDATE = 30;


	// TABLE GAMES
		// Database table
		public static final String TABLE_PLAYFAIRPLAY = "pfp";					
	 	public static final String COLUMN_ID = "_id";
	 	public static final String COLUMN_TYPE = "type";
	 	/**
	 	 * Not null, so records without a game, such as user posts from ServicePFP, pass ""
	 	 * instead.
	 	 */
	 	public static final String COLUMN_UUID = "uuid";
	 	public static final String COLUMN_JSONSTRING = "jsonstring";
	 	
		public static final String AGING_NEWER = "Newer";
		public static final String AGING_OLDEST = "Oldest";

 
	
	
	
	
	 // Database creation sql statement
	   private static final String DATABASE_CREATE1 = "create table "
	         + TABLE_PLAYFAIRPLAY + "("
		        + COLUMN_ID + " integer primary key autoincrement, "
			    + COLUMN_TYPE + " integer, "
			    + COLUMN_UUID + " text not null, "
	 	        + COLUMN_JSONSTRING + " text not null"
  		      + ");";
	    
	   
	   
	   private static final String DATABASE_NAME = "pfp.db";
	   /**
	    * SQLiteOpenHelper calls onUpgrade when the stored version is lower than this value, and
	    * raising it drops every queued row.
	    */
	   private static final int DATABASE_VERSION = 71350;
	     
	   
	   
	   public SqlBase(Context context) {
	      super(context, DATABASE_NAME, null, DATABASE_VERSION);
	   }
	   
	   
	   @Override
	   public void onCreate(SQLiteDatabase database) {
	      database.execSQL(DATABASE_CREATE1);
	   }
	
	   
	   @Override
	   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { 
			// Upgrading discards the table and any rows not yet sent, then rebuilds it empty
			// through onCreate.
			db.execSQL("DROP TABLE IF EXISTS "+TABLE_PLAYFAIRPLAY);
		    onCreate(db);
	   }


}
