/*
 * Stores complaint signatures and image attachments in a local SQLite database through
 * SQLiteOpenHelper. The helper creates the SIGNATURE and COMPLAINT_ATTACHMENT tables on first open
 * and drops and recreates both on any upgrade. Each method opens the database through
 * getWritableDatabase or getReadableDatabase when it runs. Attachments are grouped by an integer
 * TYPE column, and rows are addressed by their CAId key.
 */
package com.melmevio.vchteams.VCH.COMPLAINTS_Engi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Complaints_DB extends SQLiteOpenHelper {
    // Database name
    private static final String DATABASE_NAME = "Complaints.db";

    // Database Version
    private static final int DATABASE_VERSION = 3;
    /**
     * sqldb is shared by the signature methods and get_UserId; insertSign and updateSign close it
     * after each write.
     */
    SQLiteDatabase sqldb;
    private Context mcontext;

    // Table name
    public static final String COMPLAINT_ATTACHMENT = "COMPLAINT_ATTACHMENT", SIGN_TABLE = "SIGNATURE";

    public static  final String KEY_CAID = "CAId";
    /**
     * ATTACHMENT holds the image as text, and TYPE is the integer that groups rows for
     * get_CompAttachId, getCA_imageList and get_CompImage.
     */
    private static final String CREATE_COMPLAINT_ATTACHMENT = "CREATE TABLE IF NOT EXISTS COMPLAINT_ATTACHMENT (CAId INTEGER PRIMARY KEY AUTOINCREMENT, CBY TEXT, CDATE TEXT, ATTACHMENT TEXT, IMG_SIZEA INTEGER, IMGE_NAME TEXT, TYPE INTEGER)";
    private static final String CREATE_SIGN = "CREATE TABLE IF NOT EXISTS SIGNATURE (S_Id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "SiteId TEXT, CBy Long, CDate TEXT, Sign TEXT, Complaint_Id INTEGER, Status TEXT, SignedBy TEXT, CTime TEXT)";

    /**
     * Hold the last insert row id (or -1) and the last update count, overwritten on each call.
     */
    long result,rslt;

    public Complaints_DB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_SIGN);
        db.execSQL(CREATE_COMPLAINT_ATTACHMENT);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Any version increase therefore discards every stored signature and attachment before the
        // tables are recreated empty.
        db.execSQL("DROP TABLE IF EXISTS " + SIGN_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + COMPLAINT_ATTACHMENT);
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Overriding onDowngrade prevents the exception that SQLiteOpenHelper raises by default on
        // a lower version; both tables and their rows are kept.
        db.setVersion(oldVersion);
    }

    /**
     * Returns true unless the insert reports -1; the Empid argument is stored in the Status
     * column.
     */
    public boolean insertSign(String SiteId,Long CBy, String CDate, String Sign, int Compid, String Empid,
                              String SignedBy, String Ctime) {
        sqldb = this.getWritableDatabase();
        ContentValues contentValue = new ContentValues();

        contentValue.put("SiteId",SiteId);
        contentValue.put("CBy", CBy);
        contentValue.put("CDate", CDate);
        contentValue.put("Sign", Sign);
        contentValue.put("Complaint_Id", Compid);
        contentValue.put("Status", Empid);
        contentValue.put("SignedBy", SignedBy);
        contentValue.put("CTime", Ctime);

        rslt = sqldb.insert(SIGN_TABLE, null, contentValue);
        sqldb.close();
        return rslt != -1;
    }

    public boolean updateSign(String SiteId,Long CBy, String CDate, String Sign,
                                           int Compid, String Empid, String SignedBy, String Ctime) {
        sqldb = this.getWritableDatabase();
        ContentValues contentValue = new ContentValues();

        contentValue.put("SiteId",SiteId);
        contentValue.put("CBy", CBy);
        contentValue.put("CDate", CDate);
        contentValue.put("Sign", Sign);
        contentValue.put("Complaint_Id", Compid);
        contentValue.put("Status", Empid);
        contentValue.put("SignedBy", SignedBy);
        contentValue.put("CTime", Ctime);

        // Matches rows by complaint id and the Empid held in Status. It returns true only when at
        // least one row changed, so a missing row is reported as false rather than inserted.
        rslt = sqldb.update(SIGN_TABLE, contentValue, "Complaint_Id = ? And Status = ?", new String[] { String.valueOf(Compid) ,Empid});
        sqldb.close();
        return rslt > 0;
    }

    public boolean insertComplaintAttachment(String CBy, String CDate, String ATTACHMENT, int IMG_SIZEA, String Fname, int TYPE) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("ATTACHMENT", ATTACHMENT);
        contentValues.put("CBY", CBy);
        contentValues.put("CDATE", CDate);
        contentValues.put("IMG_SIZEA", IMG_SIZEA);
        contentValues.put("IMGE_NAME", Fname);
        contentValues.put("TYPE", TYPE);
        Log.e("Insert DB", "Cby: " + CBy + ", Cdate: " + CDate + ", IMG_SIZEA: " + IMG_SIZEA + ", ATTACHMENT: " + ATTACHMENT);
        // Unlike the signature methods, this leaves the database open after the insert.
        result = db.insert(COMPLAINT_ATTACHMENT, null, contentValues);
        return result != -1;
    }

    /**
     * Walks every row of the given TYPE and keeps the CAId of the last one the cursor yields, or 0
     * when none match.
     */
    public int get_CompAttachId(int type) {
        int caid=0;
        String q = "SELECT CAId FROM " + COMPLAINT_ATTACHMENT
                + " WHERE TYPE='" + type + "'";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(q, null);
        if (cursor.moveToFirst()) {
            do {

                caid = cursor.getInt(cursor.getColumnIndex(KEY_CAID));

            } while (cursor.moveToNext());
        }
        return caid;
    }

    public Long get_UserId() {
        // Stays null when SIGNATURE has no rows.
        Long CBy = null;
        sqldb = this.getWritableDatabase();

        String selectQuery = "SELECT CBy  FROM SIGNATURE";

        Cursor c = sqldb.rawQuery(selectQuery, null);
        // the last row's value is returned
        if (c.moveToFirst()) {
            do {

                CBy = c.getLong(c.getColumnIndex("CBy"));
            } while (c.moveToNext());
        }
        return CBy;
    }

    /**
     * Logs columns 4 to 7 of each signature row, which by the CREATE order are Sign, Complaint_Id,
     * Status and SignedBy; Integer.parseInt throws if a Complaint_Id is null.
     */
    public void displayclitem() {

        // Select All Query
        String selectQuery = "SELECT * FROM " + SIGN_TABLE;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        // looping through all rows and logging them
        if (c.moveToFirst()) {
            do {

                Log.e("DB Sign Item", c.getString(4) + ", " + Integer.parseInt(c.getString(5)) + ", "
                        + c.getString(6) + ", " + c.getString(7));
            } while (c.moveToNext());
        }


    }

    /**
     * Each entry carries IMGE_NAME as its title and CAId as its imgid, the key that deleteCompImg
     * takes.
     */
    public List<Complaint_Image> getCA_imageList(int type){
        List<Complaint_Image> imglis = new ArrayList<Complaint_Image>();
        String query = "SELECT CAId, ATTACHMENT, IMGE_NAME FROM " + COMPLAINT_ATTACHMENT + " WHERE TYPE='" + type  + "'";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(query, null);

        if (c.moveToFirst()) {
            do {
                int caid = c.getInt(c.getColumnIndex("CAId"));
                String imgstr = c.getString(c.getColumnIndex("ATTACHMENT"));
                String imgname = c.getString(c.getColumnIndex("IMGE_NAME"));
                imglis.add(new Complaint_Image(imgstr, imgname, caid));

                Log.e("CA_I List"," caid: "+caid+", image: "+imgstr);
            } while (c.moveToNext());
        }
        return imglis;
    }

    /**
     * Only the image text of TYPE 2 rows is kept, so the returned entries have no id, no title and
     * deviceId 0.
     */
    public List<Complaint_Image> get_CompImage(){
        List<Complaint_Image> imglis = new ArrayList<Complaint_Image>();
        String query = "SELECT ATTACHMENT FROM " + COMPLAINT_ATTACHMENT + " WHERE TYPE=2";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(query, null);

        if (c.moveToFirst()) {
            do {
                String imgstr = c.getString(c.getColumnIndex("ATTACHMENT"));
                imglis.add(new Complaint_Image(imgstr));

            } while (c.moveToNext());
        }
        return imglis;
    }

    /**
     * Removes every attachment row of every TYPE; AUTOINCREMENT keeps its counter, so new CAIds
     * continue from the highest one ever used.
     */
    public void deleteComplaintAttach() {
        SQLiteDatabase db = this.getWritableDatabase();

        // Deleting Records
        db.execSQL("delete from " + COMPLAINT_ATTACHMENT);
    }

    /**
     * Deletes only the row with this CAId; an unknown id deletes nothing and raises no error.
     */
    public void deleteCompImg(int CAId) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Deleting Records
        db.delete(COMPLAINT_ATTACHMENT, KEY_CAID + "=?", new String[]{String.valueOf(CAId)});
    }
}
