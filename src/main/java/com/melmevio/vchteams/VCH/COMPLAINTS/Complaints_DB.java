/*
 * Stores complaint data in a local SQLite database with three tables: signature records, complaint
 * rows, and attachments grouped by a numeric type. Each write method opens a writable handle, maps
 * its arguments to columns through ContentValues, and turns the returned row id or affected-row
 * count into a boolean. Read methods use raw SQL and walk the cursor row by row. The signature and
 * complaint writes close the database afterwards, but the attachment methods leave it open. A
 * version change drops all three tables and recreates them, so stored rows do not survive a schema
 * change.
 */
package com.melmevio.vchteams.VCH.COMPLAINTS;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Complaints_DB extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "Complaints.db";
    /**
     * Raising this number makes onUpgrade run on existing installs, and onUpgrade discards every
     * stored row.
     */
    private static final int DATABASE_VERSION = 5;
    private Context mcontext;
    /**
     * Shared handle used by insertSign, insertComplaintData, updateSign and get_UserId; each of
     * them reassigns it before use.
     */
    SQLiteDatabase sqldb;
    public static final String CHK_ID = "Chk_Id";
    public static final String SIGN_TABLE = "SIGNATURE";

    public static final String COMPLAINT_TABLE = "COMPLAINT";

    public static final String COMPLAINT_ATTACHMENT = "COMPLAINT_ATTACHMENT";
    public static final String KEY_CAID = "CAId";
    public static final String CH_ID = "CH_ID";
    /**
     * Holds the row id of the last insertComplaintAttachment call; -1 means that insert failed.
     */
    long result;

    /**
     * insertSign fills only the first group of columns. CBy, CDate, Sign, Complaint_Id, Status,
     * SignedBy and CTime are written only by updateSign. Column order matters because
     * displayclitem reads by index: 0 is Chk_Id, 1 SiteId, 2 ComplaintIdNew, 3 signbm, and 4 to 7
     * are img1 to img4.
     */
    private static final String CREATE_SIGN = "CREATE TABLE IF NOT EXISTS "
            + SIGN_TABLE
            + " ("
            + CHK_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "SiteId TEXT, ComplaintIdNew TEXT, signbm TEXT, img1 TEXT, img2 TEXT, img3 TEXT, img4 TEXT, img5 TEXT ,TypeID TEXT ,Str_emplids TEXT, descpStock TEXT,"
            + " CBy Long, CDate TEXT, Sign TEXT, Complaint_Id INTEGER, Status TEXT, SignedBy TEXT, CTime TEXT)";

    private static final String CREATE_COMPLAINT_TABLE = "CREATE TABLE IF NOT EXISTS "
            + COMPLAINT_TABLE
            + " ("
            + CH_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "SiteId TEXT, ComplaintIdNew TEXT, ClearRemark TEXT ,signbm TEXT, img1 TEXT, img2 TEXT, img3 TEXT, img4 TEXT, img5 TEXT , TechniinvlvedID TEXT, StockID TEXT ,Stockname TEXT, StockUOMId TEXT, assestImage TEXT)";

    /**
     * TYPE separates groups of attachments, and every query below filters on it. For example,
     * get_CompImage always reads type 2.
     */
    private static final String CREATE_COMPLAINT_ATTACHMENT = "CREATE TABLE IF NOT EXISTS "
            + COMPLAINT_ATTACHMENT
            + " ("
            + KEY_CAID
            + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + " CBY TEXT, CDATE TEXT, ATTACHMENT TEXT, IMG_SIZEA INTEGER, IMGE_NAME TEXT, TYPE INTEGER)";

    public Complaints_DB(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs only when the database file is first created. Because of IF NOT EXISTS, calling it
     * again from onUpgrade is harmless.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL(CREATE_SIGN);
        db.execSQL(CREATE_COMPLAINT_ATTACHMENT);
        db.execSQL(CREATE_COMPLAINT_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The tables have no foreign keys between them, so the drop order does not matter.
        db.execSQL("DROP TABLE IF EXISTS " + SIGN_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + COMPLAINT_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + COMPLAINT_ATTACHMENT);
        onCreate(db);
    }

    /**
     * Result of the last insert or update in the signature and complaint methods, reused across
     * calls.
     */
    long rslt;

    public boolean insertSign(String Siteid, String complaint_Id, String sign, String img1, String img2, String img3,
                              String img4, String img5,String TypeID,String Str_emplids, String descpStock) {


        sqldb = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("SiteId", Siteid);
        values.put("ComplaintIdNew", complaint_Id);
        values.put("signbm", sign);
        values.put("img1", img1);
        values.put("img2", img2);
        values.put("img3", img3);
        values.put("img4", img4);
        values.put("img5", img5);
        values.put("TypeID", TypeID);
        values.put("Str_emplids", Str_emplids);
        values.put("descpStock", descpStock);


        // insert returns the new row id, or -1 on failure. The handle is closed straight away, so
        // later calls must fetch a new one.
        rslt = sqldb.insert(SIGN_TABLE, null, values);
        sqldb.close(); // Closing database connection

        return rslt != -1;
    }

    public boolean insertComplaintData(String Siteid, String complaint_Id, String Clearremarks, String sign,
                                       String img1, String img2, String img3,
                                       String img4, String img5, String TechniinvlId, String StockId,
                                       String Stockname, String StockUOMId)
    {


        sqldb = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("SiteId", Siteid);
        values.put("ComplaintIdNew", complaint_Id);
        values.put("ClearRemark", Clearremarks);
        values.put("signbm", sign);
        values.put("img1", img1);
        values.put("img2", img2);
        values.put("img3", img3);
        values.put("img4", img4);
        values.put("img5", img5);
        values.put("TechniinvlvedID", TechniinvlId);
        values.put("StockID", StockId);
        values.put("Stockname", Stockname);
        values.put("StockUOMId", StockUOMId);

        rslt = sqldb.insert(COMPLAINT_TABLE, null, values);
        sqldb.close(); // Closing database connection

        return rslt != -1;
    }


    /**
     * Changes only rows whose Complaint_Id and Status already equal the arguments. It writes the
     * same Status back, so the status value itself does not change. It returns true when at least
     * one row was updated; zero matches give false.
     */
    public boolean updateSign(String SiteId, Long CBy, String CDate, String Sign, int ComplaintId, String status, String SignedBy, String CTime) {

        sqldb = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("SiteId", SiteId);
        values.put("CBy", CBy);
        values.put("CDate", CDate);
        values.put("Sign", Sign);
        values.put("Complaint_Id", ComplaintId);
        values.put("Status", status);
        values.put("SignedBy", SignedBy);
        values.put("CTime", CTime);

        rslt = sqldb.update(SIGN_TABLE, values, "Complaint_Id = ? And Status = ?", new String[]{String.valueOf(ComplaintId), status});
        sqldb.close(); // Closing database connection

        return rslt > 0;
    }

    // insert
    public boolean insertComplaintAttachment(String Cby, String CDate, String IMG, int size, String ImgName, int type) {
        SQLiteDatabase sqliteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("ATTACHMENT", IMG);
        contentValues.put("CBY", Cby);
        contentValues.put("CDATE", CDate);
        contentValues.put("IMG_SIZEA", size);
        contentValues.put("IMGE_NAME", ImgName);
        contentValues.put("TYPE", type);
        // Logs the full attachment string at error level on every insert.
        Log.e("Insert DB", "Cby: " + Cby + ", Cdate: " + CDate + ", IMG_SIZEA: " + size + ", ATTACHMENT: " + IMG);
        result = sqliteDatabase.insert(COMPLAINT_ATTACHMENT, null, contentValues);

        if (result == -1)
            return false;
        else
            return true;
    }

    /**
     * Goes through every row of the given type and overwrites the result each time. It therefore
     * returns the CAId of the last row in cursor order, or 0 when there are none. For example,
     * type 1 rows with CAId 3 and then 7 return 7.
     */
    public int get_CompAttachId(int val)
    {
        int bankid1 = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        // val is inserted as a quoted literal. It is compared with the INTEGER TYPE column, and
        // SQLite applies the column's numeric affinity to it, so '2' matches 2.
        String subquery = "SELECT CAId FROM " + COMPLAINT_ATTACHMENT + " WHERE TYPE='"+val+"'";
        Cursor cursor = db.rawQuery(subquery, null);
        if (cursor.moveToFirst()) {
            do {
                bankid1 = cursor.getInt(cursor
                        .getColumnIndex("CAId"));
            } while (cursor.moveToNext());
        }
        return bankid1;
    }

    /**
     * Returns CBy from the last signature row the cursor yields. It returns null only when the
     * table is empty.
     */
    public Long get_UserId() {
        Long cby = null;
        sqldb = this.getWritableDatabase();

        String subquery = "SELECT CBy  FROM "+ SIGN_TABLE;
        Cursor cursor = sqldb.rawQuery(subquery, null);
        if (cursor.moveToFirst()) {
            do {
                cby = cursor.getLong(cursor
                        .getColumnIndex("CBy"));
            } while (cursor.moveToNext());
        }
        return cby;
    }



    /**
     * Logs columns 4 to 7 of each signature row, which are img1 to img4 under the CREATE_SIGN
     * column order.
     */
    public void displayclitem() {

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM "+SIGN_TABLE, null);
        if (cursor.moveToFirst()) {
            do {
                Log.e("DB Sign Item", cursor.getString(4)+", "
                        +cursor.getString(5)
                        +", "+cursor.getString(6)+", "+cursor.getString(7));
            } while (cursor.moveToNext());
        }
    }

    /**
     * Builds one Complaint_Image from each attachment's data, name and CAId for the given type. It
     * returns an empty list when nothing matches.
     */
    public List<Complaint_Image> getCA_imageList(int val) {
        SQLiteDatabase db = this.getReadableDatabase();
        List<Complaint_Image> imgeList = new ArrayList<Complaint_Image>();
        Cursor cursor = db.rawQuery("SELECT CAId, ATTACHMENT, IMGE_NAME FROM "
                + COMPLAINT_ATTACHMENT + " WHERE TYPE='"+val+"'", null);
        if (cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(cursor.getColumnIndex("CAId"));
                String img = cursor.getString(cursor
                        .getColumnIndex("ATTACHMENT"));
                String imageName = cursor.getString(cursor
                        .getColumnIndex("IMGE_NAME"));


                // The CAId carried in each item is the key that deleteCompImg expects.
                imgeList.add(new Complaint_Image(img, imageName, id));
                Log.e("CA_I List", " caid: " + id + ", image: " + img);
            } while (cursor.moveToNext());
        }
        return imgeList;
    }

    /**
     * Reads only the ATTACHMENT column of type 2 rows and uses the one-argument Complaint_Image
     * constructor, so these items carry no name or CAId.
     */
    public List<Complaint_Image> get_CompImage() {
        List<Complaint_Image> dataList = new ArrayList<Complaint_Image>();
        String subquery = "SELECT ATTACHMENT FROM " + COMPLAINT_ATTACHMENT + " WHERE TYPE=2";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(subquery, null);
        if (cursor.moveToFirst()) {
            do {
                String imageUrl = cursor.getString(cursor.getColumnIndex("ATTACHMENT"));
                dataList.add(new Complaint_Image(imageUrl));
            } while (cursor.moveToNext());
        }
        return dataList;
    }

    /**
     * Removes attachments of every type. Because of AUTOINCREMENT, SQLite keeps the counter, so
     * new CAIds continue after the deleted ones instead of restarting.
     */
    public void deleteComplaintAttach() {
        SQLiteDatabase db = this.getWritableDatabase();
        String Query = "delete from " + COMPLAINT_ATTACHMENT;
        db.execSQL(Query);
    }

    /**
     * Empties the complaint table; the signature and attachment tables are untouched.
     */
    public void deleteComplaintRequestData() {
        SQLiteDatabase db = this.getWritableDatabase();
        String Query = "delete from " + COMPLAINT_TABLE;
        db.execSQL(Query);
    }

    /**
     * Deletes the single attachment with this CAId, such as one returned by getCA_imageList. An id
     * that does not exist deletes nothing.
     */
    public void deleteCompImg(int attachId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(COMPLAINT_ATTACHMENT, KEY_CAID + " = ?",
                new String[] { String.valueOf(attachId) });
    }
}
