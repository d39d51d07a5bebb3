/*
 * Keeps an on-device SQLite database of meter readings in two parallel sets of tables, one for
 * energy meters and one for diesel meters, each with a readings table and a meter-list table. The
 * framework runs onCreate the first time the database is opened and onUpgrade when the stored
 * version is lower than DATABASE_VERSION. Each query method opens the database, walks a raw cursor
 * from its first row, then closes both the cursor and the database, so no connection is held
 * between calls.
 */
package com.melmevio.vchteams.VCH.ENERGY;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DbHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes the framework call onUpgrade on existing installs, which drops all
     * four tables and their data.
     */
    private static final int DATABASE_VERSION = 1;
    static String DATABASE_NAME = "METERDB";
    public static final String TABLE_NAME = "METER_READINS";
    public static final String TABLE_NAMENEW = "Meters";
    public static final String KEY_ID = "ID";
    public static final String KEY_FNAME = "MTR_NAME";
    public static final String KEY_PREADING = "MTR_PRE_READING";
    public static final String KEY_LNAME = "MTR_READING" ;
    public static final String KEY_DATE = "MTR_DATE" ;
    public static final String KEY_IMG_LOC = "MTR_IMG_LOCATION" ;
    public static final String KEY_IMG_NAME = "MTR_IMG_NAME" ;
    public static final String KEY_USERID = "CreatedBy" ;
    public static final String KEY_FNAMENEW = "MeterId";
    public static final String KEY_LNAMENEW = "MeterName" ;

    public static final String TABLE_NAMEDIESEL = "METER_READINS_DIESEL";
    public static final String TABLE_NAMENEWDIESEL = "MetersDIESEL";
    public static final String KEY_IDD = "IDD";
    public static final String KEY_FNAMED = "MTR_NAMED";
    public static final String KEY_PREADINGD = "MTR_PRE_READINGD";
    public static final String KEY_LNAMED = "MTR_READINGD" ;
    public static final String KEY_SNAMED = "MTR_READINGDSTOCK";
    public static final String KEY_DATED = "MTR_DATED" ;
    public static final String KEY_IMG_LOCD = "MTR_IMG_LOCATIOND" ;
    public static final String KEY_IMG_NAMED = "MTR_IMG_NAMED" ;
    public static final String KEY_USERIDD = "CreatedByD" ;
    public static final String KEY_FNAMENEWD = "MeterIdD";
    public static final String KEY_LNAMENEWD = "MeterNameD" ;

    SQLiteDatabase mydb;
    /**
     * Column order fixes the cursor positions that display reads: 0 ID, 1 MTR_NAME, 2
     * MTR_PRE_READING, 3 MTR_READING, 4 MTR_DATE. ID is INTEGER PRIMARY KEY, so SQLite assigns it
     * when a row is inserted without one.
     */
    String CREATE_TABLE="CREATE TABLE "+TABLE_NAME+" ("+KEY_ID+" INTEGER PRIMARY KEY, "+KEY_FNAME+" TEXT, "+ KEY_PREADING +" TEXT,"+KEY_LNAME+" TEXT,"+KEY_DATE+" TEXT,"+KEY_IMG_LOC+" TEXT,"+KEY_IMG_NAME+" TEXT,"+KEY_USERID+" TEXT)";
     /**
      * MeterId is the key and MeterName comes second, which is why the label queries read cursor
      * position 1.
      */
     String CREATE_TABLENEW="CREATE TABLE "+TABLE_NAMENEW+" ("+KEY_FNAMENEW+" INTEGER PRIMARY KEY, "+KEY_LNAMENEW +" TEXT)";

    /**
     * The stock column sits after the reading, so from position 4 on the positions are one further
     * than in the energy table: 4 is MTR_READINGDSTOCK and 5 is MTR_DATED.
     */
    String CREATE_TABLE_NAMEDIESEL="CREATE TABLE "+TABLE_NAMEDIESEL+" ("+KEY_IDD+" INTEGER PRIMARY KEY, "+KEY_FNAMED+" TEXT, "+ KEY_PREADINGD +" TEXT,"+KEY_LNAMED+" TEXT,"+KEY_SNAMED+" TEXT,"+KEY_DATED+" TEXT,"+KEY_IMG_LOCD+" TEXT,"+KEY_IMG_NAMED+" TEXT,"+KEY_USERIDD+" TEXT)";
    String CREATE_TABLE_NAMENEWDIESEL="CREATE TABLE "+TABLE_NAMENEWDIESEL+" ("+KEY_FNAMENEWD+" INTEGER PRIMARY KEY, "+KEY_LNAMENEWD +" TEXT)";


    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not yet exist, so changing these statements has no
        // effect on installed copies unless DATABASE_VERSION is raised.
        db.execSQL(CREATE_TABLE);
        db.execSQL(CREATE_TABLE_NAMEDIESEL);
        db.execSQL(CREATE_TABLENEW);
        db.execSQL(CREATE_TABLE_NAMENEWDIESEL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        // The tables are dropped, not migrated, so every stored reading and meter is lost before
        // onCreate rebuilds empty tables. IF EXISTS keeps the drop from failing on a table that
        // was never created.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAMEDIESEL);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAMENEW);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAMENEWDIESEL);
        onCreate(db);
    }


    /**
     * Returns the names of meters whose MeterId is below 10, in the order SQLite yields the rows.
     * When no row matches, moveToFirst is false and an empty list is returned.
     */
    public List<String> getAllLabels(){
        List<String> labels = new ArrayList<String>();
        // Select meters with an id below 10
        String selectQuery = "SELECT  * FROM " + TABLE_NAMENEW +" WHERE "+KEY_FNAMENEW+"<10";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                labels.add(cursor.getString(1));
            } while (cursor.moveToNext());
        }
        // closing connection
        cursor.close();
        db.close();
        // returning labels
        return labels;
    }

    /**
     * Same steps as getAllLabels, but over the diesel meter list, filtered on MeterIdD below 10.
     */
    public List<String> getAllLabel(){
        List<String> labels = new ArrayList<String>();
        // Select diesel meters with an id below 10
        String selectQuery = "SELECT  * FROM " + TABLE_NAMENEWDIESEL +" WHERE "+KEY_FNAMENEWD+"<10";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                labels.add(cursor.getString(1));
            } while (cursor.moveToNext());
        }
        // closing connection
        cursor.close();
        db.close();
        // returning labels
        return labels;
    }

    public void display() {
        // Writes every energy reading row to the error log under the tag All Data, using positions
        // 0, 1, 2 and 4 of the column order above. An empty table logs nothing.
        String selectQuery = "SELECT  * FROM " + TABLE_NAME ;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and logging each one
        if (cursor.moveToFirst()) {
            do {
                Log.e("All Data" , cursor.getString(0) +" mname: "+ cursor.getString(1)+ "rdg: "+cursor.getString(2)+"img: "+cursor.getString(4));
            } while (cursor.moveToNext());
        }
        // closing connection
        cursor.close();
        db.close();
    }

    public void displaydiesel() {
        // Diesel counterpart of display. Because of the extra stock column, position 4 here holds
        // the stock value.
        String selectQuery = "SELECT  * FROM " + TABLE_NAMEDIESEL ;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and logging each one
        if (cursor.moveToFirst()) {
            do {
                Log.e("All Data" , cursor.getString(0) +" mname: "+ cursor.getString(1)+ "rdg: "+cursor.getString(2)+"img: "+cursor.getString(4));
            } while (cursor.moveToNext());
        }
        // closing connection
        cursor.close();
        db.close();
    }


}
