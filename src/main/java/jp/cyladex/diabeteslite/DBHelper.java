/*
 * Creates and migrates the SQLite file that stores glucose records and display settings. A fresh
 * install runs onCreate, which builds both tables with every column. A database still at schema
 * version 1 instead reaches onUpgrade, which adds the columns introduced in version 2.
 */
package jp.cyladex.diabeteslite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
	
	private static final String DBName = "myglucose.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, so each bump
	 * needs a matching branch there.
	 */
	private static final int DBVersion = 2;
	
	public DBHelper(Context context) {
		super(context,DBName,null,DBVersion);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL( "CREATE TABLE IF NOT EXISTS GLUCOSEDATA (_id INTEGER PRIMARY KEY, "
				+ "DATE TEXT, G1 REAL, G2 REAL, G3 REAL, G4 REAL, G5 REAL, G6 REAL, G7 REAL,"
				+ "\tI1 REAL, I2 REAL, I3 REAL, I4 REAL, D1 TEXT, D2 TEXT, D3 TEXT, D4 TEXT, "
				+ "W1 REAL, M1 TEXT)"); 
		db.execSQL( "CREATE TABLE IF NOT EXISTS DISPLINE (_id INTEGER PRIMARY KEY, "
				+ "G1 TEXT, G2 TEXT, G3 TEXT, G4 TEXT, G5 TEXT, G6 TEXT, G7 TEXT, W1 TEXT, A1 TEXT)"); 
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only the step from 1 to 2 is handled; any other version pair leaves the tables as they
		// are.
		if( oldVersion == 1 && newVersion == 2){
			execSqlVersion2(db);
		}
	}
	
	private void execSqlVersion2(SQLiteDatabase db){
		db.execSQL("ALTER TABLE GLUCOSEDATA ADD I1 REAL");
		db.execSQL("ALTER TABLE GLUCOSEDATA ADD I2 REAL");
		db.execSQL("ALTER TABLE GLUCOSEDATA ADD I3 REAL");
		db.execSQL("ALTER TABLE GLUCOSEDATA ADD I4 REAL");
		db.execSQL("ALTER TABLE GLUCOSEDATA ADD D1 TEXT");
		db.execSQL("ALTER TABLE GLUCOSEDATA ADD D2 TEXT");
		db.execSQL("ALTER TABLE GLUCOSEDATA ADD D3 TEXT");
		db.execSQL("ALTER TABLE GLUCOSEDATA ADD D4 TEXT");
		db.execSQL("ALTER TABLE GLUCOSEDATA ADD W1 REAL");
		db.execSQL("ALTER TABLE GLUCOSEDATA ADD M1 TEXT");
		db.execSQL("ALTER TABLE DISPLINE ADD W1 TEXT");
		db.execSQL("ALTER TABLE DISPLINE ADD A1 TEXT");
	}
}
