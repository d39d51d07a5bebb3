/*
 * Stores meter readings and a meter id-to-name list in a local SQLite database with two tables.
 * Android calls onCreate when the database file is first opened and onUpgrade when
 * DATABASE_VERSION is raised. display only reads the readings table and writes each row to the
 * log.
 */
package com.melmevio.vchteams.VCH.Technician;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DbHelper extends SQLiteOpenHelper {

    private static String DATABASE_NAME = "METERDB";//Database Name
    private static final int DATABASE_VERSION = 1;//Database Version
    public static final String TABLE_NAME = "METER_READINS";//Table Name
    public static final String TABLE_NAMENEW = "Meters";//Table Name
    public static final String KEY_ID = "ID";//Column 1 ID
    public static final String KEY_FNAME = "MTR_NAME";//Column 2 Name
    public static final String KEY_PREADING = "MTR_PRE_READING";
    public static final String KEY_LNAME = "MTR_READING";
    public static final String KEY_DATE = "MTR_DATE";
    public static final String KEY_IMG_LOC = "MTR_IMG_LOCATION";
    public static final String KEY_IMG_NAME = "MTR_IMG_NAME";
    public static final String KEY_USERID = "CreatedBy";
    public static final String KEY_FNAMENEW = "MeterId";
    public static final String KEY_LNAMENEW = "MeterName";//Column 2 Name
    //SQL Query to create table
    String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" + KEY_ID + " INTEGER PRIMARY KEY, " +
            KEY_FNAME + " TEXT, " + KEY_PREADING + " TEXT," + KEY_LNAME + " TEXT," + KEY_DATE + " TEXT," + KEY_IMG_LOC + " TEXT," + KEY_IMG_NAME + " TEXT,"
            + KEY_USERID + " TEXT)";

    /**
     * MeterId is declared INTEGER PRIMARY KEY, so each meter id can appear only once in the Meters
     * table.
     */
    String CREATE_TABLENEW = "CREATE TABLE " + TABLE_NAMENEW + " (" + KEY_FNAMENEW + " INTEGER PRIMARY KEY, " + KEY_LNAMENEW + " TEXT)";

    //Constructor
    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both tables are created here, so a new database file starts with the readings table and
        // the meters table together.
        db.execSQL(CREATE_TABLE);
        db.execSQL(CREATE_TABLENEW);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading discards every stored reading and meter: both tables are dropped and then
        // rebuilt empty through onCreate.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAMENEW);
        onCreate(db);
    }

    public void display() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cur = db.rawQuery("SELECT  * FROM " + TABLE_NAME, null);
        if (cur.moveToFirst()) {
            do {
                // Column indices follow the CREATE_TABLE order: 0 is ID, 1 is MTR_NAME, 2 is
                // MTR_PRE_READING and 4 is MTR_DATE.
                Log.e("All Data", cur.getString(0) + " mname: " + cur.getString(1) + "rdg: " + cur.getString(2) + "img: " + cur.getString(4));

            } while (cur.moveToNext());
        }
        // The cursor and the database are both closed once every row has been logged.
        cur.close();
        db.close();
    }
}
