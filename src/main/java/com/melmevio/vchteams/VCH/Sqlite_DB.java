/*
 * Stores a local SQLite database with three tables: the login profile, records of which shift was
 * synced for a site on a date, and complaint attachments grouped by a numeric type. Insert and
 * update methods open the writable database and fill a ContentValues map whose keys must match the
 * column names in the CREATE statements. The single-column login getters walk every row and keep
 * the value from the last row the cursor returns, caching it in a public field. If the table is
 * empty, they return whatever that field already held. Raising DATABASE_VERSION drops all three
 * tables and recreates them empty.
 */
package com.melmevio.vchteams.VCH;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.melmevio.vchteams.VCH.COMPLAINTS.Complaint_Image;

import java.util.ArrayList;
import java.util.List;

public class Sqlite_DB extends SQLiteOpenHelper {

    public static final String TABLE_LOGIN = "login";
    /**
     * Autoincrement primary key of the login table; delete(long) matches rows on this column
     * rather than on UserId.
     */
    public static final String KEYID = "KEY_LOG";

    public static final String SYNC_TABLE = "SyncData";

    public static final String COMPLAINT_ATTACHMENT = "COMPLAINT_ATTACHMENT";
    public static final String KEY_CAID = "CAId";

    /**
     * Login schema. UserId is declared as Long, which has no INT in its name, so SQLite's affinity
     * rules give it NUMERIC affinity. Blockid holds the value passed as SiteId to insert_details
     * and update_details.
     */
    private static final String CREATE_TABLE_CS = "CREATE TABLE IF NOT EXISTS " +
            TABLE_LOGIN + " ( " + KEYID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + "Usercode" + " TEXT, " + "Password" + " TEXT, "
            + "TxtUser" + " TEXT ," + "Username" + " TEXT, " + "MobileNo" + " TEXT,"
            + "UserId" + " Long," + "EmailId" + " Text, "
            + "Blockid" + " TEXT ," + "Usertype" + " TEXT);";
    private static final String CREATE_SYNC = "CREATE TABLE IF NOT EXISTS " + SYNC_TABLE + "("
            + "ID" + " INTEGER PRIMARY KEY AUTOINCREMENT, " + "SiteId TEXT, " + "Shift TEXT, "
            + "SyncDate TEXT" +
            ")";
    /**
     * TYPE splits attachments into groups: get_CompAttachId and getCA_imageList filter on it, and
     * get_CompImage reads only TYPE 1.
     */
    private static final String CREATE_COMPLAINT_ATTACHMENT = "CREATE TABLE IF NOT EXISTS " + COMPLAINT_ATTACHMENT + " (" + KEY_CAID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "CBY" + " TEXT, " + "CDATE" + " TEXT, " + "ATTACHMENT" + " TEXT, " + "IMG_SIZEA" + " INTEGER, "
            + "IMGE_NAME" + " TEXT, " + "TYPE" + " INTEGER)";

    /**
     * Cache fields filled by the getters below. Each getter overwrites its field only when its
     * query returns at least one row, so an empty table returns the previous value ("" , 0 or null
     * at first).
     */
    public SQLiteDatabase mydb;
    /**
     * Row id or row count from the most recent insert, update or delete; shared by every method
     * that writes it.
     */
    long result;
    long rslt;
    public Integer SiteId;
    public     String Username = "";
    public     String Password = "";
    public     String TxtUser = "";
    public     String EmailId = "";
    public String SiteIde = "";
    public String Pwd = "";
    public String MobileNo = "";
    public String Usercode = "";
    public Integer Usertype = 0;
    public Long UserId = null;
    public String SAMPLE_PKG_NAME = "com.melmevio.teams";
    private SQLiteDatabase database;
    /**
     * Changing this number makes SQLiteOpenHelper call onUpgrade on the next open, which wipes
     * every table.
     */
    private static final int DATABASE_VERSION = 5;
    private static final String DATABASE_NAME = "login_detail.db";
    private final Context myContext;

    public Sqlite_DB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.myContext = context;
        // This path is only logged. The helper opens the database by DATABASE_NAME through the
        // Context.
        String DB_PATH = "/data/" + SAMPLE_PKG_NAME + "/databases/" + DATABASE_NAME;
        Log.e("DB_Path", " " + DB_PATH);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // IF NOT EXISTS in each statement lets onUpgrade reuse this method right after its drops,
        // and also when a table survived.
        sqLiteDatabase.execSQL(CREATE_TABLE_CS);
        Log.d("Login created...", CREATE_TABLE_CS);
        sqLiteDatabase.execSQL(CREATE_SYNC);
        sqLiteDatabase.execSQL(CREATE_COMPLAINT_ATTACHMENT);
        Log.d("Sync created...", CREATE_SYNC);

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        Log.w(Sqlite_DB.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        // All three tables are dropped, so the stored login and any pending attachments are lost
        // on a version change.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + SYNC_TABLE);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + COMPLAINT_ATTACHMENT);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_LOGIN);
        onCreate(sqLiteDatabase);
    }

    /**
     * Returns false only when SQLiteDatabase.insert reports -1. Closing here is harmless for later
     * calls, because getWritableDatabase reopens the database.
     */
    public boolean insert_details(String Usercode, String Password, String TxtUser, String Username, String MobileNo, Long UserId, String EmailId, String SiteId, int Usertype) {
        SQLiteDatabase dba = this.getWritableDatabase();
        ContentValues cntvals = new ContentValues();
        cntvals.put("Usercode", Usercode);
        cntvals.put("Password", Password);
        cntvals.put("Username", Username);
        cntvals.put("TxtUser", TxtUser);
        cntvals.put("MobileNo", MobileNo);
        cntvals.put("UserId", UserId);
        cntvals.put("EmailId", EmailId);
        cntvals.put("Blockid", SiteId);
        cntvals.put("Usertype", Usertype);
        rslt = dba.insert(TABLE_LOGIN, null, cntvals);
        dba.close();
        return rslt != -1;
    }

    public boolean update_details(String Usercode, String Password, String TxtUser, String Username, String MobileNo, Long UserId, String EmailId, String SiteId, int Usertype) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cntvals = new ContentValues();
        cntvals.put("Usercode", Usercode);
        cntvals.put("Password", Password);
        cntvals.put("TxtUser", TxtUser);
        cntvals.put("Username", Username);
        cntvals.put("MobileNo", MobileNo);
        cntvals.put("UserId", UserId);
        cntvals.put("EmailId", EmailId);
        cntvals.put("Blockid", SiteId);
        cntvals.put("Usertype", Usertype);
        // Matches rows by UserId. db.update returns the number of rows changed, which is 0 when no
        // row has this UserId.
        rslt = db.update(TABLE_LOGIN, cntvals, "UserId = ?", new String[]{String.valueOf(UserId)});
        db.close();
        return rslt != -1;
    }

    /**
     * With two login rows, the loop ends on the second row the cursor returns, and that row's
     * Username is cached and returned.
     */
    public String get_username() {
        SQLiteDatabase dba = this.getWritableDatabase();
        Cursor cursor = dba.rawQuery("SELECT  Username FROM login", null);
        if (cursor.moveToFirst()) {
            do {
                Username = cursor.getString(cursor.getColumnIndex("Username"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return Username;
    }

    public String get_password() {
        SQLiteDatabase dba = this.getWritableDatabase();
        Cursor cursor = dba.rawQuery("SELECT  MobileNo FROM login", null);
        if (cursor.moveToFirst()) {
            do {
                Password = cursor.getString(cursor.getColumnIndex("MobileNo"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return Password;
    }

    public Long get_UserId() {
        SQLiteDatabase dba = this.getWritableDatabase();
        Cursor cursor = dba.rawQuery("SELECT  UserId FROM login", null);
        if (cursor.moveToFirst()) {
            do {
                // getString returns the stored number as decimal text before parsing. A NULL
                // UserId gives null here, and Long.parseLong throws a NumberFormatException on
                // null.
                UserId = Long.parseLong(cursor.getString(cursor.getColumnIndex("UserId")));
            } while (cursor.moveToNext());
        }
        return UserId;
    }

    public String get_TxtUser() {
        SQLiteDatabase dba = this.getWritableDatabase();
        Cursor cursor = dba.rawQuery("SELECT  TxtUser FROM login", null);
        if (cursor.moveToFirst()) {
            do {
                TxtUser = cursor.getString(cursor.getColumnIndex("TxtUser"));
            } while (cursor.moveToNext());
        }
        return TxtUser;
    }

    public String get_Usercode() {
        SQLiteDatabase dba = this.getWritableDatabase();
        Cursor cursor = dba.rawQuery("SELECT Usercode FROM login", null);
        if (cursor.moveToFirst()) {
            do {
                Usercode = cursor.getString(cursor.getColumnIndex("Usercode"));
            } while (cursor.moveToNext());
        }
        return Usercode;
    }

    public String get_MobileNo() {
        SQLiteDatabase dba = this.getWritableDatabase();
        Cursor cursor = dba.rawQuery("SELECT  MobileNo FROM login", null);
        if (cursor.moveToFirst()) {
            do {
                MobileNo = cursor.getString(cursor.getColumnIndex("MobileNo"));
            } while (cursor.moveToNext());
        }
        return MobileNo;
    }

    public String getEmailId() {
        SQLiteDatabase dba = this.getWritableDatabase();
        Cursor cursor = dba.rawQuery("SELECT EmailId FROM login", null);
        if (cursor.moveToFirst()) {
            do {
                EmailId = cursor.getString(cursor.getColumnIndex("EmailId"));
            } while (cursor.moveToNext());
        }
        return EmailId;
    }

    public int getRoleId() {
        SQLiteDatabase dba = this.getWritableDatabase();
        Cursor cursor = dba.rawQuery("SELECT  Usertype FROM login", null);
        if (cursor.moveToFirst()) {
            do {
                // Usertype is a TEXT column, so the int 2 stored by insert_details is kept as the
                // text "2". getInt converts it back to 2.
                Usertype = cursor.getInt(cursor.getColumnIndex("Usertype"));
            } while (cursor.moveToNext());
        }
        return Usertype;
    }

    public String get_SideID() {
        SQLiteDatabase dba = this.getWritableDatabase();
        Cursor cursor = dba.rawQuery("SELECT  Blockid FROM login", null);
        if (cursor.moveToFirst()) {
            do {
                SiteIde = cursor.getString(cursor.getColumnIndex("Blockid"));
            } while (cursor.moveToNext());
        }
        return SiteIde;
    }

    public String get_Pwd() {
        SQLiteDatabase dba = this.getWritableDatabase();
        Cursor cursor = dba.rawQuery("SELECT Password FROM login", null);
        if (cursor.moveToFirst()) {
            do {
                Pwd = cursor.getString(cursor.getColumnIndex("Password"));
            } while (cursor.moveToNext());
        }
        return Pwd;
    }

    public String get_EmailId() {
        SQLiteDatabase dba = this.getWritableDatabase();
        Cursor cursor = dba.rawQuery("SELECT  EmailId FROM login", null);
        if (cursor.moveToFirst()) {
            do {
                EmailId = cursor.getString(cursor.getColumnIndex("EmailId"));
            } while (cursor.moveToNext());
        }
        return EmailId;
    }

    /**
     * No unique constraint exists, so repeating the same site, shift and date adds another row,
     * and getSync then returns that shift twice.
     */
    public boolean insertsync(String SiteId, String Shift, String SyncDate) {
        database = this.getWritableDatabase();
        ContentValues cntvals = new ContentValues();
        cntvals.put("SiteId", SiteId);
        cntvals.put("Shift", Shift);
        cntvals.put("SyncDate", SyncDate);
        rslt = database.insert(SYNC_TABLE, null, cntvals);
        Log.e("InsertSyncRslt", String.valueOf(rslt));
        return rslt != -1;
    }

    /**
     * Returns the Shift values for one site and date in cursor order, or an empty list when
     * nothing matches. String.valueOf turns a null argument into the text "null", so it never
     * matches rows whose column is SQL NULL.
     */
    public List getSync(String SiteId, String SyncDate) {
        List sync = new ArrayList();
        database = this.getReadableDatabase();
        String selectQuery = "SELECT Shift FROM " + SYNC_TABLE + " WHERE SiteId=? AND SyncDate=?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(SiteId), String.valueOf(SyncDate)});
        if (cursor.moveToFirst()) {
            do {
                sync.add(cursor.getString(cursor.getColumnIndex("Shift")));
            } while (cursor.moveToNext());
        }
        return sync;
    }

    /**
     * Returns true unless the insert reports -1. CAId is assigned by AUTOINCREMENT, and the whole
     * Attachment text is written to the log.
     */
    public boolean insertComplaintAttachment(String CBY, String CDATE, String Attachment, int IMG_SIZEA, String IMGE_NAME, int Type) {
        mydb = this.getWritableDatabase();
        ContentValues cntvals = new ContentValues();
        cntvals.put("ATTACHMENT", Attachment);
        cntvals.put("CBY", CBY);
        cntvals.put("CDATE", CDATE);
        cntvals.put("IMG_SIZEA", IMG_SIZEA);
        cntvals.put("IMGE_NAME", IMGE_NAME);
        cntvals.put("TYPE", Type);
        Log.e("Insert DB", "Cby: " + CBY + ", Cdate: " + CDATE + ", IMG_SIZEA: " + IMG_SIZEA + ", ATTACHMENT: " + Attachment);
        result = mydb.insert(COMPLAINT_ATTACHMENT, null, cntvals);
        return result != -1;
    }

    /**
     * Returns the CAId of the last matching row, or 0 when no row has this type. Type is spliced
     * into the SQL as a quoted literal. For Type 2, the clause WHERE TYPE='2' still matches rows
     * stored as integer 2, because SQLite applies the INTEGER affinity of the TYPE column to the
     * text literal before comparing.
     */
    public int get_CompAttachId(int Type) {
        int CAId = 0;
        String selectQuery = "SELECT CAId FROM " + COMPLAINT_ATTACHMENT + " WHERE TYPE='" + Type + "'";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                CAId = cursor.getInt(cursor.getColumnIndex("CAId"));
            } while (cursor.moveToNext());
        }
        return CAId;
    }

    /**
     * Builds one Complaint_Image per matching row from its attachment text, image name and CAId,
     * keeping cursor order. Returns an empty list when no row has this type.
     */
    public List<Complaint_Image> getCA_imageList(int Type) {
        List<Complaint_Image> CA_I = new ArrayList<Complaint_Image>();
        mydb = this.getReadableDatabase();
        String selectQuery = "SELECT CAId, ATTACHMENT, IMGE_NAME FROM " + COMPLAINT_ATTACHMENT + " WHERE TYPE='" + Type + "'";
        Cursor cursor = mydb.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Complaint_Image image;
                int id = cursor.getInt(cursor.getColumnIndex("CAId"));
                String attach = cursor.getString(cursor.getColumnIndex("ATTACHMENT"));
                String name = cursor.getString(cursor.getColumnIndex("IMGE_NAME"));
                image = new Complaint_Image(attach, name, id);
                CA_I.add(image);
                Log.e("CA_I List", " caid: " + id + ", image: " + attach);
            } while (cursor.moveToNext());
        }
        return CA_I;
    }

    public List<Complaint_Image> get_CompImage() {
        List<Complaint_Image> Comp_Image = new ArrayList<Complaint_Image>();
        // The type is fixed at 1, and only the ATTACHMENT column is read, so the objects are built
        // with the single-argument Complaint_Image constructor.
        String selectQuery = "SELECT ATTACHMENT FROM " + COMPLAINT_ATTACHMENT + " WHERE TYPE=1";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Complaint_Image cimage;
                String CImage = cursor.getString(cursor.getColumnIndex("ATTACHMENT"));
                cimage = new Complaint_Image(CImage);
                Comp_Image.add(cimage);
            } while (cursor.moveToNext());
        }
        return Comp_Image;
    }

    /**
     * Removes attachments of every type at once, not just one group.
     */
    public void deleteComplaintAttach() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from " + COMPLAINT_ATTACHMENT);
        db.close();
    }

    /**
     * Removes only the login rows whose UserId equals usrId, using a bound argument.
     */
    public void deleteAll(long usrId) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.delete(TABLE_LOGIN, "UserId = ?",new String[] { String.valueOf(usrId) });
    }

    /**
     * Builds the same UserId filter by concatenating the value into the SQL. delete returns the
     * number of rows removed, so this is 0 when no row matches.
     */
    public boolean deleteLogin(long key_log) {
        rslt = this.getWritableDatabase().delete(TABLE_LOGIN, "UserId=" + key_log, null);
        return (rslt != -1);
    }

    /**
     * Matches on KEY_LOG, the primary key, and returns true only if at least one row was removed.
     * For rowId 5, the clause KEY_LOG='5' matches the row with key 5 through INTEGER affinity.
     */
    public boolean delete(long rowId) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(TABLE_LOGIN, KEYID + "=" +"'"+ rowId +"'"+" ;", null) > 0;
    }

    /**
     * Removes every login row. Because the key uses AUTOINCREMENT, SQLite keeps the highest key in
     * sqlite_sequence, so new rows continue numbering after it instead of restarting at 1.
     */
    public void deleteLogin() {
        SQLiteDatabase database = this.getWritableDatabase();
        database.execSQL("DELETE FROM " + TABLE_LOGIN);
    }

}
