/*
 * Keeps a local SQLite store for scheduled maintenance work: equipment rows per schedule,
 * checklist answers, visit entries, signatures, image attachments, image-name sets and a category
 * list. Each write method copies its arguments into a ContentValues, inserts or updates one table,
 * and reports success as a boolean. Each read method runs a query and either maps every cursor row
 * into an AMCitems, CheckAMC or Category object or keeps a single value from the last row. Most
 * methods share the `db` field, reassigned from getWritableDatabase on every call, and the
 * `result`/`result1` fields, which hold the outcome of the latest insert or update. Tables are
 * created on first open, so no call has to come before another apart from construction.
 */
package com.melmevio.vchteams.VCH.AMC;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper owning the file named by DATABASE_NAME. The getWritableDatabase calls below open it
 * lazily and run onCreate or onUpgrade as needed.
 */
public class AMC_SqlDb extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "AMC.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, which drops
     * every table and recreates it empty, so all local rows are lost on a version bump.
     */
    private static final int DATABASE_VERSION = 3;
    /**
     * Table names and key columns are public so other classes can name the same tables without
     * repeating string literals.
     */
    public static final String PPM_TABLE = "PPM_EQUIPMENT";
    public static final String P_ID = "Pid";

    public static final String CHECKLIST_TABLE = "PPM_CHECKLIST";
    public static final String CHK_ID = "Chk_Id";

    public static final String VISIT_ENTRY = "VISIT_ENTRY";
    public static final String V_ID = "VID";

    public static final String ATTACH_TABLE = "ATTACH_PPM";
    public static final String A_ID = "AId";

    public static final String SIGN_TABLE = "SIGNATURE_PPM";

    public static final String IMAGE_TABLE = "IMAGE_PPM";
    public static final String I_ID = "IId";
    /**
     * One row holds up to five image names for a schedule and equipment pair. Unused slots are
     * stored as whatever the caller passes, including null.
     */
    private static final String CREATE_IMAGE = "CREATE TABLE IF NOT EXISTS " + IMAGE_TABLE + " ("
            + I_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            "SCH_ID TEXT, EQUIP_ID TEXT, STATUSID TEXT, MaintSchedId TEXT, ParentEQuipId TEXT, IMG_NAMEONE TEXT, IMG_NAMETWO TEXT," +
            " IMG_NAMETHREE TEXT ,IMG_NAMEFOUR TEXT, IMG_NAMEFIVE TEXT)";

    /**
     * Shared handle, overwritten by each method with getWritableDatabase. Some writes close it
     * afterwards, and the next call's getWritableDatabase opens a fresh connection.
     */
    SQLiteDatabase db;
    /**
     * Row id or row count from the latest insert or update in methods that use this field. It
     * persists between calls, so a method that returns before assigning it reports whatever an
     * earlier call left.
     */
    long result;
    /**
     * Second outcome field, used by the signature, image, attachment and visit writes instead of
     * `result`.
     */
    long result1;


    public static final String TABLE_CHILLER_CAT = "CHILLER_CATEGORY";
    public static final String KEY_CATEGORYID = "ID";
    /**
     * Instance field rather than a static constant like the other CREATE strings, but onCreate
     * uses it the same way.
     */
    String CREATE_TABLE_CHILLER_CAT = "CREATE TABLE IF NOT EXISTS CHILLER_CATEGORY(ID INTEGER PRIMARY KEY AUTOINCREMENT, ScheduleId INTEGER, EquipName TEXT," +
            "EquipmentId TEXT, MainScheduleId TEXT , ComplaintId TEXT ,FamilyType TEXT ,FamilyTypeId TEXT ,Schedule TEXT, Start TEXT)";

    /**
     * CBy is declared with type name Long, which SQLite gives NUMERIC affinity, so numbers bound
     * as strings are still compared numerically.
     */
    private static final String CREATE_SIGN = "CREATE TABLE IF NOT EXISTS " + SIGN_TABLE + " ("
            + "S_Id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            "SiteId TEXT, CBy Long, CDate TEXT, Sign TEXT,"
            + " STAFF_ID INTEGER, EQUIP_ID INTEGER, STATUS_ID INTEGER)";

    /**
     * DAY, MONTH, YEAR and CDATE are TEXT, and the readers filter them by plain string equality. A
     * caller must query with exactly the text format used when the row was inserted, e.g. "05" and
     * "5" are different months here.
     */
    private static final String CREATE_PPM = "CREATE TABLE IF NOT EXISTS " + PPM_TABLE + "("
            + "Pid INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "SCHEDULE_ID INTEGER, EQUIP_ID INTEGER, COMP_ID INTEGER, EQUIPMENT TEXT, SITE_ID TEXT, STATUS TEXT, STAFF_ID INTEGER," +
            " ASSIGNEE TEXT, SCHID INTEGER, SCHEDULENAME TEXT, CBY LONG, CDATE TEXT, DAY TEXT, MONTH TEXT, YEAR TEXT, BLOCK TEXT, FLOOR TEXT," +
            " ZONE TEXT, SERIES TEXT, MaintSchedId TEXT ,ParentEQuipId TEXT ,FamilyType TEXT,FamilyTypeId TEXT)";

    /**
     * CL_ID holds the caller's checklist item id. Chk_Id is only the local autoincrement key and
     * is never read back by this class.
     */
    private static final String CREATE_CHECKLIST = "CREATE TABLE IF NOT EXISTS " + CHECKLIST_TABLE + " ("
            + CHK_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            "SCHEDULE_ID INTEGER, EQUIP_ID INTEGER, CL_ID INTEGER,  CHECKLIST TEXT, DONE TEXT, CHK_REMARK TEXT, STATUS_ID INTEGER," +
            " CBY Long, CDATE TEXT, CTIME TEXT, STAFF_ID INTEGER, STDTypeId TEXT ," +
            "ChkStandard TEXT ,observation TEXT )";

    /**
     * CBy is TEXT here, unlike the Long-typed CBy in the signature and attachment tables, so
     * values are stored as given.
     */
    private static final String CREATE_VISIT_ENTRY = "CREATE TABLE IF NOT EXISTS " + VISIT_ENTRY + " ("
            + V_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "SCH_ID INTEGER, EQUIP_ID INTEGER, SiteId TEXT, REMARK TEXT, TECHNICIAN TEXT, CLIENT TEXT," +
            " INHOUSE TEXT, SP TEXT, CBy TEXT, CDate TEXT, STATUS_ID INTEGER, STAFF_ID INTEGER)";

    /**
     * IMAGE keeps the raw bytes in the row itself. Readers such as getImglist pull the whole blob
     * into memory for each row.
     */
    private static final String CREATE_ATTACH = "CREATE TABLE IF NOT EXISTS " + ATTACH_TABLE + " ("
            + A_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "SCH_ID INTEGER, EQUIP_ID INTEGER, SiteId TEXT, CBy Long, CDate TEXT,"
            + " IMG_NAME TEXT, IMAGE BLOB, IMG_SIZE INTEGER)";

    /**
     * No cursor factory is passed, so the platform default is used. The database file is not
     * opened until the first getWritableDatabase call.
     */
    public AMC_SqlDb(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_SIGN);
        db.execSQL(CREATE_PPM);
        db.execSQL(CREATE_CHECKLIST);
        db.execSQL(CREATE_VISIT_ENTRY);
        db.execSQL(CREATE_ATTACH);
        db.execSQL(CREATE_IMAGE);
        db.execSQL(CREATE_TABLE_CHILLER_CAT);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + SIGN_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + PPM_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + CHECKLIST_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + VISIT_ENTRY);
        db.execSQL("DROP TABLE IF EXISTS " + ATTACH_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHILLER_CAT);
        db.execSQL("DROP TABLE IF EXISTS " + IMAGE_TABLE);
        onCreate(db);
    }

    /**
     * Stores one signature row. SQLiteDatabase.insert returns -1 on failure and the new row id
     * otherwise, so true means a row was written. The connection is closed afterwards.
     */
    public boolean insertSign(String SiteId, Long CBy, String CDate, String Sign, int STAFF_ID, int EQUIP_ID, int STATUS_ID) {
        db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("SiteId", SiteId);
        cv.put("CBy", CBy);
        cv.put("CDate", CDate);
        cv.put("Sign", Sign);
        cv.put("STAFF_ID", STAFF_ID);
        cv.put("EQUIP_ID", EQUIP_ID);
        cv.put("STATUS_ID", STATUS_ID);
        result1 = db.insert(SIGN_TABLE, null, cv);
        db.close();
        return result1 != -1;
    }

    /**
     * Rewrites every column of signature rows whose STAFF_ID and CBy both match. Both keys are
     * bound as strings, e.g. 12 and 9001L become "12" and "9001", and NUMERIC affinity turns them
     * back into numbers for the comparison.
     */
    public boolean updateSign(String SiteId, Long CBy, String CDate, String Sign, int STAFF_ID, int EQUIP_ID, int STATUS_ID) {
        db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("SiteId", SiteId);
        cv.put("CBy", CBy);
        cv.put("CDate", CDate);
        cv.put("Sign", Sign);
        cv.put("STAFF_ID", STAFF_ID);
        cv.put("EQUIP_ID", EQUIP_ID);
        cv.put("STATUS_ID", STATUS_ID);
        result = db.update(SIGN_TABLE, cv, "STAFF_ID = ? AND CBy = ?", new String[]{String.valueOf(STAFF_ID),String.valueOf(CBy)});
        db.close();
        return result1 != -1;
    }

    /**
     * Writes one image-name set. StatusId lands in the STATUSID column, and the five names fill
     * IMG_NAMEONE to IMG_NAMEFIVE in argument order.
     */
    public boolean insertimage(int SCH_ID, int EQUIP_ID,String StatusId, String MaintSchedId, String ParentEQuipId, String IMG_NAMEONE, String IMG_NAMETWO,
                               String IMG_NAMETHREE, String IMG_NAMEFOUR,String IMG_NAMEFIVE) {
        db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("SCH_ID", SCH_ID);
        cv.put("EQUIP_ID", EQUIP_ID);
        cv.put("STATUSID", StatusId);
        cv.put("MaintSchedId",MaintSchedId);
        cv.put("ParentEQuipId", ParentEQuipId);
        cv.put("IMG_NAMEONE", IMG_NAMEONE);
        cv.put("IMG_NAMETWO", IMG_NAMETWO);
        cv.put("IMG_NAMETHREE", IMG_NAMETHREE);
        cv.put("IMG_NAMEFOUR", IMG_NAMEFOUR);
        cv.put("IMG_NAMEFIVE", IMG_NAMEFIVE);
        result1 = db.insert(IMAGE_TABLE, null, cv);
        db.close();
        return result1 != -1;

    }

    /**
     * Adds one equipment row for a schedule. The parameter named TblCompID is stored in EQUIP_ID
     * and EquipId in COMP_ID. AssigneeId goes to STAFF_ID and ScheduleID_All to SCHID. The read
     * methods take the values back from those same columns.
     */
    public boolean insertPPM(int ScheduleID, int TblCompID, int EquipId, String Equipment, String SiteId, String status, long CBy, String CDATE, int AssigneeId,
                             String Assignee, int ScheduleID_All, String SCHEDULENAME, String DAY, String MONTH, String YEAR, String BLOCK, String FLOOR,
                             String ZONE, String SERIES, String MaintSchedId,String ParentEQuipId,String FamilyType,String FamilyTypeId) {
        db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();


        cv.put("SCHEDULE_ID", ScheduleID);
        cv.put("EQUIP_ID", TblCompID);
        cv.put("COMP_ID", EquipId);
        cv.put("EQUIPMENT", Equipment);
        cv.put("SITE_ID", SiteId);
        cv.put("STATUS", status);

        cv.put("STAFF_ID", AssigneeId);
        cv.put("ASSIGNEE", Assignee);
        cv.put("SCHID", ScheduleID_All);
        cv.put("SCHEDULENAME", SCHEDULENAME);
        cv.put("CBY", CBy);
        cv.put("CDATE", CDATE);
        cv.put("DAY", DAY);
        cv.put("MONTH", MONTH);
        cv.put("YEAR", YEAR);
        cv.put("BLOCK", BLOCK);
        cv.put("FLOOR", FLOOR);
        cv.put("ZONE", ZONE);

        cv.put("SERIES", SERIES);
        cv.put("MaintSchedId", MaintSchedId);
        cv.put("ParentEQuipId", ParentEQuipId);
        cv.put("FamilyType", FamilyType);
        cv.put("FamilyTypeId", FamilyTypeId);
        if (cv.size() == 0) {
            db.execSQL("DELETE TABLE" + PPM_TABLE);

        }
        // Closing after the insert means the next method call reopens the database through
        // getWritableDatabase.
        result = db.insert(PPM_TABLE, null, cv);
        db.close();
        return result != -1;
    }

    /**
     * Rewrites all 23 data columns of rows matching SCHEDULE_ID, STAFF_ID and CBY, including those
     * three key columns, which receive the same values used to find the row.
     */
    public boolean updatePPMData(int ScheduleID, int TblCompID, int EquipId, String Equipment, String SiteId, String status, long CBy, String CDATE, int AssigneeId,
                                 String Assignee, int ScheduleID_All, String SCHEDULENAME, String DAY, String MONTH, String YEAR, String BLOCK, String FLOOR,
                                 String ZONE, String SERIES, String MaintSchedId,String ParentEQuipId,String FamilyType,String FamilyTypeId) {
        db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("SCHEDULE_ID", ScheduleID);
        cv.put("EQUIP_ID", TblCompID);
        cv.put("COMP_ID", EquipId);
        cv.put("EQUIPMENT", Equipment);
        cv.put("SITE_ID", SiteId);
        cv.put("STATUS", status);

        cv.put("STAFF_ID", AssigneeId);
        cv.put("ASSIGNEE", Assignee);
        cv.put("SCHID", ScheduleID_All);
        cv.put("SCHEDULENAME", SCHEDULENAME);
        cv.put("CBY", CBy);
        cv.put("CDATE", CDATE);
        cv.put("DAY", DAY);
        cv.put("MONTH", MONTH);
        cv.put("YEAR", YEAR);
        cv.put("BLOCK", BLOCK);
        cv.put("FLOOR", FLOOR);
        cv.put("ZONE", ZONE);

        cv.put("SERIES", SERIES);
        cv.put("MaintSchedId", MaintSchedId);
        cv.put("ParentEQuipId", ParentEQuipId);
        cv.put("FamilyType", FamilyType);
        cv.put("FamilyTypeId", FamilyTypeId);
        // SQLiteDatabase.update returns the number of rows changed, so the boolean below is true
        // whenever the call completes, including a count of 0 when no row matched.
        result = db.update(PPM_TABLE, cv, "SCHEDULE_ID = ? AND STAFF_ID = ? AND CBY = ?", new String[]{String.valueOf(ScheduleID),String.valueOf(AssigneeId),String.valueOf(CBy)});
        return result != -1;
    }

    /**
     * Adds one checklist answer. The CHK_ID parameter goes into CL_ID, and DONE is kept as text,
     * which getChecklist later parses with Boolean.parseBoolean.
     */
    public boolean insertChecklist(int SCHEDULE_ID, int EQUIP_ID, int CHK_ID, String CHECKLIST, String DONE, String CHK_REMARK, int STATUS_ID, String CDATE, String CTIME,
                                   Long CBY, int STAFF_ID, int STDTypeId, String ChkStandard, String observation) {
        try {
            ContentValues cv = new ContentValues();
            db = this.getWritableDatabase();
            cv.put("SCHEDULE_ID", SCHEDULE_ID);
            cv.put("EQUIP_ID", EQUIP_ID);
            cv.put("CL_ID", CHK_ID);
            cv.put("CHECKLIST", CHECKLIST);
            cv.put("DONE", DONE);
            cv.put("CHK_REMARK", CHK_REMARK);
            cv.put("STATUS_ID", STATUS_ID);
            cv.put("CBY", CBY);
            cv.put("CDATE", CDATE);
            cv.put("CTIME", CTIME);
            cv.put("STAFF_ID", STAFF_ID);
            cv.put("STDTypeId", STDTypeId);
            cv.put("ChkStandard", ChkStandard);
            cv.put("observation", observation);
            result = db.insert(CHECKLIST_TABLE, null, cv);
        } catch (Exception e) {
            Log.e("dberorr", e.getMessage());
        }
        return result != -1;
    }

    /**
     * Updates the checklist rows for one schedule, equipment and item id. STAFF_ID is written but
     * is not part of the match, so rows for the same item under any staff id are all rewritten.
     */
    public boolean updateChecklist(int SCHEDULE_ID, int EQUIP_ID, int CHK_ID, String CHECKLIST, String DONE, String CHK_REMARK, int STATUS_ID, String CDATE, String CTIME,
                                   Long CBY, int STAFF_ID, int STDTypeId, String ChkStandard, String observation) {
        try {
            ContentValues cv = new ContentValues();
            db = this.getWritableDatabase();
            cv.put("SCHEDULE_ID", SCHEDULE_ID);
            cv.put("EQUIP_ID", EQUIP_ID);
            cv.put("CL_ID", CHK_ID);
            cv.put("CHECKLIST", CHECKLIST);
            cv.put("DONE", DONE);
            cv.put("CHK_REMARK", CHK_REMARK);
            cv.put("STATUS_ID", STATUS_ID);
            cv.put("CBY", CBY);
            cv.put("CDATE", CDATE);
            cv.put("CTIME", CTIME);
            cv.put("STAFF_ID", STAFF_ID);
            cv.put("STDTypeId", STDTypeId);
            cv.put("ChkStandard", ChkStandard);
            cv.put("observation", observation);
            result = db.update(CHECKLIST_TABLE, cv, "SCHEDULE_ID = ? AND EQUIP_ID = ? AND CL_ID = ?", new String[]{String.valueOf(SCHEDULE_ID),String.valueOf(EQUIP_ID),String.valueOf(CHK_ID)});
        } catch (Exception e) {
            Log.e("dberorr", e.getMessage());
        }
        return result != -1;
    }

    /**
     * Stores one attachment with its image bytes. CBy arrives as a String and goes into the
     * Long-declared column, where NUMERIC affinity converts numeric text to a number. The
     * connection stays open.
     */
    public boolean insertAttach(int SCH_ID, int EQUIP_ID, String SiteId, String CBy, String CDate, String IMG_NAME, byte[] IMAGE, int IMG_SIZE) {
        db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("SCH_ID", SCH_ID);
        cv.put("EQUIP_ID", EQUIP_ID);
        cv.put("SiteId", SiteId);
        cv.put("CBy", CBy);
        cv.put("CDate", CDate);
        cv.put("IMG_NAME", IMG_NAME);
        cv.put("IMAGE", IMAGE);
        cv.put("IMG_SIZE", IMG_SIZE);
        result1 = db.insert(ATTACH_TABLE, null, cv);
        return result1 != -1;
    }

    /**
     * Adds a visit entry. SCHEDULE_ID is stored under SCH_ID, which getPPMS_Id and getVstStatusId
     * later query together with EQUIP_ID.
     */
    public boolean insertVistPPM(int SCHEDULE_ID, int EQUIP_ID, String SiteId, String REMARK,
                                 String TECHNICIAN, String CLIENT, String INHOUSE, String SP,
                                 String CBY, String CDATE, int STATUS_ID, int STAFF_ID) {
        db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("SCH_ID", SCHEDULE_ID);
        cv.put("EQUIP_ID", EQUIP_ID);
        cv.put("SiteId", SiteId);
        cv.put("REMARK", REMARK);

        cv.put("TECHNICIAN", TECHNICIAN);
        cv.put("CLIENT", CLIENT);
        cv.put("INHOUSE", INHOUSE);
        cv.put("SP", SP);

        cv.put("CBy", CBY);
        cv.put("CDate", CDATE);
        cv.put("STATUS_ID", STATUS_ID);
        cv.put("STAFF_ID", STAFF_ID);

        result1 = db.insert(VISIT_ENTRY, null, cv);
        return result1 != -1;
    }

    /**
     * Adds one category row. The nine arguments map one to one onto the CHILLER_CATEGORY columns
     * of the same names.
     */
    public boolean insertChillerCat(int ScheduleId, String EquipName, String EquipmentId, String MainScheduleId, String ComplaintId, String FamilyType,
                                    String FamilyTypeId, String Schedule, String Start) {

        db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("ScheduleId", ScheduleId);
        cv.put("EquipName", EquipName);
        cv.put("EquipmentId", EquipmentId);
        cv.put("MainScheduleId", MainScheduleId);
        cv.put("ComplaintId", ComplaintId);
        cv.put("FamilyType", FamilyType);
        cv.put("FamilyTypeId", FamilyTypeId);
        cv.put("Schedule", Schedule);
        cv.put("Start", Start);


        result = db.insert(TABLE_CHILLER_CAT, null, cv);
        db.close();
        return result != -1;
    }

    /**
     * Overwrites every category row with this ScheduleId. getChCatId returns a nonzero id when
     * such a row already exists, which tells whether this method or insertChillerCat applies.
     */
    public boolean updateChillerCat(int ScheduleId, String EquipName, String EquipmentId, String MainScheduleId, String ComplaintId, String FamilyType,
                                    String FamilyTypeId, String Schedule, String Start) {

        db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("ScheduleId", ScheduleId);
        cv.put("EquipName", EquipName);
        cv.put("EquipmentId", EquipmentId);
        cv.put("MainScheduleId", MainScheduleId);
        cv.put("ComplaintId", ComplaintId);
        cv.put("FamilyType", FamilyType);
        cv.put("FamilyTypeId", FamilyTypeId);
        cv.put("Schedule", Schedule);
        cv.put("Start", Start);


        result = db.update(TABLE_CHILLER_CAT, cv, "ScheduleId = ?", new String[]{String.valueOf(ScheduleId)});
        db.close();
        return result != -1;
    }

    /**
     * The DAY argument is compared against CDATE, not the DAY column, together with YEAR.
     * String.valueOf on a null argument yields the text "null", which matches only rows holding
     * that literal text.
     */
    public List<AMCitems> getEquipmentsListDay(String DAY, String YEAR) {
        List<AMCitems> list = new ArrayList<>();

        db = this.getWritableDatabase();
        String query = "SELECT SCHEDULE_ID, EQUIP_ID, COMP_ID, EQUIPMENT, STATUS, CDATE, ASSIGNEE, STAFF_ID, BLOCK, FLOOR, ZONE, SERIES, MaintSchedId FROM " + PPM_TABLE + " WHERE CDATE=? AND YEAR=?";
        android.database.Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(DAY), String.valueOf(YEAR)});

        // moveToFirst is false on an empty result, so the list comes back empty rather than null
        // when nothing matches.
        if (cursor.moveToFirst()) {
            do {
                int tblCompId = cursor.getInt(cursor.getColumnIndex("COMP_ID"));
                int tblEquipId = cursor.getInt(cursor.getColumnIndex("EQUIP_ID"));
                int SchId = cursor.getInt(cursor.getColumnIndex("SCHEDULE_ID"));
                String Equipment = cursor.getString(cursor.getColumnIndex("EQUIPMENT"));
                String Status = cursor.getString(cursor.getColumnIndex("STATUS"));

                String Cdate = cursor.getString(cursor.getColumnIndex("CDATE"));
                String Assignee = cursor.getString(cursor.getColumnIndex("ASSIGNEE"));
                int AssigneeId = cursor.getInt(cursor.getColumnIndex("STAFF_ID"));
                String Block = cursor.getString(cursor.getColumnIndex("BLOCK"));
                String Floor = cursor.getString(cursor.getColumnIndex("FLOOR"));
                String Zone = cursor.getString(cursor.getColumnIndex("ZONE"));
                String Series = cursor.getString(cursor.getColumnIndex("SERIES"));
                String maintSchedId = cursor.getString(cursor.getColumnIndex("MaintSchedId"));
                // Uses the 13-argument AMCitems constructor, carrying status and date but no
                // schedule name or family fields.
                list.add(new AMCitems(SchId, tblEquipId, tblCompId, Equipment, Status, Cdate, Assignee, AssigneeId, Block, Floor, Zone, Series,maintSchedId));
                Log.e("list", "DB_Elst_dyws -  " + Equipment + ", " + Status + ", " + Cdate + ", " + Assignee + ", " + AssigneeId);
            } while (cursor.moveToNext());
        }
        cursor.close();
        Log.e("DBEquip", list.toString());
        return list;
    }

    /**
     * Same mapping as getEquipmentsListDay, but selects by the MONTH and YEAR text columns, so a
     * whole month's rows are returned.
     */
    public List<AMCitems> getEquipmentsList(String MONTH, String YEAR) {
        List<AMCitems> list = new ArrayList<>();

        db = this.getWritableDatabase();
        String query = "SELECT SCHEDULE_ID, EQUIP_ID, COMP_ID, EQUIPMENT, STATUS, CDATE, ASSIGNEE, STAFF_ID, BLOCK, FLOOR, ZONE, SERIES,MaintSchedId FROM "
                + PPM_TABLE + " WHERE MONTH=? AND YEAR=?";
        android.database.Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(MONTH), String.valueOf(YEAR)});

        if (cursor.moveToFirst()) {
            do {
                int tblCompId = cursor.getInt(cursor.getColumnIndex("COMP_ID"));
                int tblEquipId = cursor.getInt(cursor.getColumnIndex("EQUIP_ID"));
                int SchId = cursor.getInt(cursor.getColumnIndex("SCHEDULE_ID"));
                String Equipment = cursor.getString(cursor.getColumnIndex("EQUIPMENT"));
                String Status = cursor.getString(cursor.getColumnIndex("STATUS"));
                String Cdate = cursor.getString(cursor.getColumnIndex("CDATE"));
                String Assignee = cursor.getString(cursor.getColumnIndex("ASSIGNEE"));
                String Block = cursor.getString(cursor.getColumnIndex("BLOCK"));
                String Floor = cursor.getString(cursor.getColumnIndex("FLOOR"));
                String Zone = cursor.getString(cursor.getColumnIndex("ZONE"));
                String Series = cursor.getString(cursor.getColumnIndex("SERIES"));
                int AssigneeId = cursor.getInt(cursor.getColumnIndex("STAFF_ID"));
                String maintSchedId = cursor.getString(cursor.getColumnIndex("MaintSchedId"));

                list.add(new AMCitems(SchId, tblEquipId, tblCompId, Equipment, Status, Cdate, Assignee, AssigneeId, Block, Floor, Zone, Series,maintSchedId));
                Log.e("list 1", "DB_Elst_mntws -  " + Equipment + ", " + Status + ", " + Cdate + ", " + Assignee);
            } while (cursor.moveToNext());
        }
        cursor.close();
        Log.e("DBEquip", list.toString());
        return list;
    }

    /**
     * Selects equipment rows sharing a parent equipment id and maintenance schedule id on one
     * CDATE value. Each row also carries schedule name and family type for the 18-argument
     * AMCitems constructor.
     */
    public List<AMCitems> getEquipmentsListnew(String parentEQuipId, String maintSchedId, String DAY) {
        List<AMCitems> list = new ArrayList<>();

        db = this.getWritableDatabase();
        String query = "SELECT SCHEDULE_ID, EQUIP_ID, COMP_ID, EQUIPMENT, STATUS, CDATE, ASSIGNEE,schId,SCHEDULENAME, STAFF_ID, BLOCK, FLOOR, ZONE, SERIES, MaintSchedId,ParentEQuipId , FamilyType,FamilyTypeId FROM " + PPM_TABLE + " WHERE ParentEQuipId=? AND MaintSchedId=? AND CDATE=?";
        android.database.Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(parentEQuipId), String.valueOf(maintSchedId), String.valueOf(DAY)});

        if (cursor.moveToFirst()) {
            do {
                int tblCompId = cursor.getInt(cursor.getColumnIndex("COMP_ID"));
                int tblEquipId = cursor.getInt(cursor.getColumnIndex("EQUIP_ID"));
                int SchId = cursor.getInt(cursor.getColumnIndex("SCHEDULE_ID"));
                String Equipment = cursor.getString(cursor.getColumnIndex("EQUIPMENT"));
                String Status = cursor.getString(cursor.getColumnIndex("STATUS"));

                String Cdate = cursor.getString(cursor.getColumnIndex("CDATE"));
                String Assignee = cursor.getString(cursor.getColumnIndex("ASSIGNEE"));
                int AssigneeId = cursor.getInt(cursor.getColumnIndex("STAFF_ID"));
                int scheduleIdall = cursor.getInt(cursor.getColumnIndex("SCHID"));
                String scheduleName = cursor.getString(cursor.getColumnIndex("SCHEDULENAME"));
                String Block = cursor.getString(cursor.getColumnIndex("BLOCK"));
                String Floor = cursor.getString(cursor.getColumnIndex("FLOOR"));
                String Zone = cursor.getString(cursor.getColumnIndex("ZONE"));
                String Series = cursor.getString(cursor.getColumnIndex("SERIES"));
                String MaintSchedId = cursor.getString(cursor.getColumnIndex("MaintSchedId"));
                String ParentEQuipId = cursor.getString(cursor.getColumnIndex("ParentEQuipId"));
                String FamilyType = cursor.getString(cursor.getColumnIndex("FamilyType"));
                String FamilyTypeId = cursor.getString(cursor.getColumnIndex("FamilyTypeId"));


                list.add(new AMCitems(SchId,tblEquipId,tblCompId,Equipment,Status,Cdate,AssigneeId,Assignee,scheduleIdall,scheduleName,Block,Floor,Zone,Series,MaintSchedId,ParentEQuipId,FamilyType,FamilyTypeId));
                Log.e("list 1", "DB_Elst_mntws -  " + Equipment + ", " + Status + ", " + Cdate + ", " + Assignee);
            } while (cursor.moveToNext());
        }
        cursor.close();
        Log.e("DBEquip", list.toString());
        return list;
    }

    /**
     * Returns every equipment row with no filter, in the order SQLite yields them, mapped through
     * the 17-argument AMCitems constructor.
     */
    public List<AMCitems> getEquipName() {
        List<AMCitems> list = new ArrayList<>();
        db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT SCHEDULE_ID, EQUIP_ID, COMP_ID, EQUIPMENT, STAFF_ID, ASSIGNEE, SCHID, SCHEDULENAME, CDATE"
                + "" + "  , BLOCK, FLOOR, ZONE, SERIES, MaintSchedId,ParentEQuipId , FamilyType,FamilyTypeId FROM "
                + PPM_TABLE, null);
        if (cursor.moveToFirst()) {
            do {
                int tblCompId = cursor.getInt(cursor.getColumnIndex("COMP_ID"));
                int schId = cursor.getInt(cursor.getColumnIndex("SCHEDULE_ID"));
                int tblEquipId = cursor.getInt(cursor.getColumnIndex("EQUIP_ID"));
                String Equipment = cursor.getString(cursor.getColumnIndex("EQUIPMENT"));
                int AssigneeId = cursor.getInt(cursor.getColumnIndex("STAFF_ID"));
                String Assignee = cursor.getString(cursor.getColumnIndex("ASSIGNEE"));
                int scheduleIdall = cursor.getInt(cursor.getColumnIndex("SCHID"));
                String scheduleName = cursor.getString(cursor.getColumnIndex("SCHEDULENAME"));
                String CDate = cursor.getString(cursor.getColumnIndex("CDATE"));
                String Block = cursor.getString(cursor.getColumnIndex("BLOCK"));
                String Floor = cursor.getString(cursor.getColumnIndex("FLOOR"));
                String Zone = cursor.getString(cursor.getColumnIndex("ZONE"));
                String Series = cursor.getString(cursor.getColumnIndex("SERIES"));
                String MaintSchedId = cursor.getString(cursor.getColumnIndex("MaintSchedId"));
                String ParentEQuipId = cursor.getString(cursor.getColumnIndex("ParentEQuipId"));
                String FamilyType = cursor.getString(cursor.getColumnIndex("FamilyType"));
                String FamilyTypeId = cursor.getString(cursor.getColumnIndex("FamilyTypeId"));

                list.add(new AMCitems(schId, tblEquipId, tblCompId, Equipment, AssigneeId, Assignee, scheduleIdall, scheduleName,CDate, Block, Floor, Zone, Series, MaintSchedId,ParentEQuipId,FamilyType,FamilyTypeId));
                Log.e("list", "PPMDB_CheckList -  " + schId + ", " + tblEquipId + ", " + Equipment);
            } while (cursor.moveToNext());
        }

        return list;
    }

    /**
     * Day view filtered by status as well. All three values must equal the stored text exactly,
     * including letter case for STATUS.
     */
    public List<AMCitems> getEquipmentStatusDay(String DAY, String YEAR, String STATUS) {
        List<AMCitems> list = new ArrayList<>();

        db = this.getWritableDatabase();
        String query = "SELECT SCHEDULE_ID, EQUIP_ID, COMP_ID, EQUIPMENT, STATUS, CDATE, ASSIGNEE, STAFF_ID, BLOCK, FLOOR, ZONE, SERIES, MaintSchedId FROM "
                + PPM_TABLE + " WHERE CDATE=? AND YEAR=? AND STATUS=?";
        android.database.Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(DAY), String.valueOf(YEAR), String.valueOf(STATUS)});

        if (cursor.moveToFirst()) {
            do {
                int tblCompId = cursor.getInt(cursor.getColumnIndex("COMP_ID"));
                int tblEquipId = cursor.getInt(cursor.getColumnIndex("EQUIP_ID"));
                int SchId = cursor.getInt(cursor.getColumnIndex("SCHEDULE_ID"));
                String Equipment = cursor.getString(cursor.getColumnIndex("EQUIPMENT"));
                String Status = cursor.getString(cursor.getColumnIndex("STATUS"));

                String Cdate = cursor.getString(cursor.getColumnIndex("CDATE"));
                String Assignee = cursor.getString(cursor.getColumnIndex("ASSIGNEE"));
                int AssigneeId = cursor.getInt(cursor.getColumnIndex("STAFF_ID"));
                String Block = cursor.getString(cursor.getColumnIndex("BLOCK"));
                String Floor = cursor.getString(cursor.getColumnIndex("FLOOR"));
                String Zone = cursor.getString(cursor.getColumnIndex("ZONE"));
                String Series = cursor.getString(cursor.getColumnIndex("SERIES"));
                String maintSchedId = cursor.getString(cursor.getColumnIndex("MaintSchedId"));
                list.add(new AMCitems(SchId, tblEquipId, tblCompId, Equipment, Status, Cdate, Assignee, AssigneeId, Block, Floor, Zone, Series,maintSchedId));
                Log.e("list", "DB_lstStsDay -  " + Equipment + ", " + Status + ", " + Cdate + ", " + Assignee);
            } while (cursor.moveToNext());
        }

        cursor.close();
        Log.e("DBEquip", list.toString());
        return list;
    }

    /**
     * Reads the whole category table in storage order. The local names do not follow the columns:
     * CBy holds ScheduleId, Comptype holds EquipName, and place to place3 hold FamilyType,
     * FamilyTypeId, Schedule and Start.
     */
    public List<Category> getChillerCatList() {
        List<Category> list = new ArrayList<>();

        db = this.getWritableDatabase();
        android.database.Cursor cursor = db.rawQuery("SELECT ScheduleId, EquipName,EquipmentId, MainScheduleId , ComplaintId ,FamilyType , FamilyTypeId ,Schedule,Start FROM "
                + TABLE_CHILLER_CAT, null);
        if (cursor.moveToFirst()) {
            do {
                int CBy = cursor.getInt(cursor.getColumnIndex("ScheduleId"));
                String Comptype = cursor.getString(cursor.getColumnIndex("EquipName"));
                String shortName = cursor.getString(cursor.getColumnIndex("EquipmentId"));
                String catid = cursor.getString(cursor.getColumnIndex("MainScheduleId"));
                String catstatusid = cursor.getString(cursor.getColumnIndex("ComplaintId"));
                String place = cursor.getString(cursor.getColumnIndex("FamilyType"));
                String place1 = cursor.getString(cursor.getColumnIndex("FamilyTypeId"));
                String place2 = cursor.getString(cursor.getColumnIndex("Schedule"));
                String place3 = cursor.getString(cursor.getColumnIndex("Start"));
                list.add(new Category(CBy, Comptype, shortName, catid, catstatusid, place,place1,place2,place3));
                Log.e("list", " DB_CCList -  " + CBy + ", " + Comptype);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Month view filtered by status. It maps rows like getEquipmentsList but does not log them.
     */
    public List<AMCitems> getEquipmentStatus(String MONTH, String YEAR, String STATUS) {
        List<AMCitems> list = new ArrayList<>();

        db = this.getWritableDatabase();
        String query = "SELECT SCHEDULE_ID, EQUIP_ID, COMP_ID, EQUIPMENT, STATUS, CDATE, ASSIGNEE, STAFF_ID, BLOCK, FLOOR, ZONE, SERIES, MaintSchedId FROM " +
                PPM_TABLE + " WHERE MONTH=? AND YEAR=? AND STATUS=?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(MONTH), String.valueOf(YEAR), String.valueOf(STATUS)});

        if (cursor.moveToFirst()) {
            do {
                int tblCompId = cursor.getInt(cursor.getColumnIndex("COMP_ID"));
                int tblEquipId = cursor.getInt(cursor.getColumnIndex("EQUIP_ID"));
                int SchId = cursor.getInt(cursor.getColumnIndex("SCHEDULE_ID"));
                String Equipment = cursor.getString(cursor.getColumnIndex("EQUIPMENT"));
                String Status = cursor.getString(cursor.getColumnIndex("STATUS"));
                String Cdate = cursor.getString(cursor.getColumnIndex("CDATE"));
                String Assignee = cursor.getString(cursor.getColumnIndex("ASSIGNEE"));
                int AssigneeId = cursor.getInt(cursor.getColumnIndex("STAFF_ID"));
                String Block = cursor.getString(cursor.getColumnIndex("BLOCK"));
                String Floor = cursor.getString(cursor.getColumnIndex("FLOOR"));
                String Zone = cursor.getString(cursor.getColumnIndex("ZONE"));
                String Series = cursor.getString(cursor.getColumnIndex("SERIES"));
                String maintSchedId = cursor.getString(cursor.getColumnIndex("MaintSchedId"));
                list.add(new AMCitems(SchId, tblEquipId, tblCompId, Equipment, Status, Cdate, Assignee, AssigneeId, Block, Floor, Zone, Series,maintSchedId));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Looks up the schedule id for one equipment on one date and month for a given CBY. CBy and
     * tblEquipId are written into the SQL as quoted text, e.g. CBY='42', which numeric affinity
     * compares as 42.
     */
    public int getEquipId(int tblEquipId, String Date,  long CBy, String MONTH) {
        db = this.getWritableDatabase();
        int retVal = 0;

        String query = "SELECT SCHEDULE_ID  FROM PPM_EQUIPMENT WHERE CDATE=? AND CBY='" + CBy + "' AND MONTH=? AND EQUIP_ID='" + tblEquipId + "'";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(Date), String.valueOf(MONTH)});
        // When several rows match, each loop pass overwrites retVal, so the last row returned
        // wins. With no match the result stays 0.
        if (cursor.moveToFirst()) {
            do {
                retVal = cursor.getInt(cursor.getColumnIndex("SCHEDULE_ID"));

            } while (cursor.moveToNext());
        }
        cursor.close();
        return retVal;
    }

    /**
     * Same lookup with SCHEDULE_ID also fixed, so the result is either SchId itself, when a
     * matching row exists, or 0. For example, SchId 310 with a matching row returns 310.
     */
    public int getEquipIdnew(int tblEquipId, String Date,  long CBy, String MONTH, int SchId) {
        db = this.getWritableDatabase();
        int retVal = 0;

        String query = "SELECT SCHEDULE_ID  FROM PPM_EQUIPMENT WHERE CDATE=? AND CBY='" + CBy + "' AND MONTH=? AND EQUIP_ID='" + tblEquipId + "' AND SCHEDULE_ID= '"+SchId+"'";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(Date), String.valueOf(MONTH)});
        if (cursor.moveToFirst()) {
            do {
                retVal = cursor.getInt(cursor.getColumnIndex("SCHEDULE_ID"));

            } while (cursor.moveToNext());
        }
        return retVal;
    }

    /**
     * Returns the STATUS of the last matching row for the month and schedule, or "" when none
     * match. A row whose STATUS is NULL yields null from getString.
     */
    public String getStatus(String month, int sId) {
        db = this.getWritableDatabase();
        String CCCid = "";
        String query = "SELECT STATUS  FROM PPM_EQUIPMENT WHERE MONTH=? AND SCHEDULE_ID='" + sId + "'";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(month)});
        if (cursor.moveToFirst()) {
            do {
                CCCid = cursor.getString(cursor.getColumnIndex("STATUS"));

            } while (cursor.moveToNext());
        }
        cursor.close();
        return CCCid;
    }

    /**
     * Same as getStatus but matched on the exact CDATE text instead of MONTH.
     */
    public String getStatusDay(String Date, int sId) {
        db = this.getWritableDatabase();
        String CCCid = "";
        String query = "SELECT STATUS  FROM PPM_EQUIPMENT WHERE CDATE=? AND SCHEDULE_ID='" + sId + "'";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(Date)});
        if (cursor.moveToFirst()) {
            do {
                CCCid = cursor.getString(cursor.getColumnIndex("STATUS"));

            } while (cursor.moveToNext());
        }
        cursor.close();
        return CCCid;
    }

    /**
     * Builds the checklist answers for one schedule, equipment and staff id. The ids are placed
     * into the SQL as quoted text.
     */
    public List<CheckAMC> getChecklist(int ScheduleID, int EquipId, int StaffId) {
        List<CheckAMC> list = new ArrayList<>();

        db = this.getWritableDatabase();
        String query = "SELECT CHECKLIST, DONE, CHK_REMARK ,observation FROM PPM_CHECKLIST WHERE SCHEDULE_ID='" + ScheduleID + "' AND EQUIP_ID='" + EquipId + "' AND STAFF_ID='" + StaffId + "'";
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                int checkedColIndex = cursor.getColumnIndex("CHECKLIST");
                int doneColIndex = cursor.getColumnIndex("DONE");
                int chkremarkColIndex = cursor.getColumnIndex("CHK_REMARK");
                int observationColIndex = cursor.getColumnIndex("observation");

                String Checked = cursor.getString(checkedColIndex);
                // parseBoolean is true only for "true" in any letter case. A stored "1", "yes" or
                // NULL all become false.
                Boolean DONE = Boolean.parseBoolean(cursor.getString(doneColIndex));
                String Remark = cursor.getString(chkremarkColIndex);
                String observation = cursor.getString(observationColIndex);

                list.add(new CheckAMC(DONE, Checked, Remark,observation));
                Log.e("list", "PPMDB_CheckList -  " + Checked + ", " + DONE + ", " + Remark);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Lists every equipment row for one CDATE using the 9-argument AMCitems constructor, which
     * omits status and location fields.
     */
    public List<AMCitems> getEquipNameDay(String DAY) {
        List<AMCitems> list = new ArrayList<>();
        db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT SCHEDULE_ID, EQUIP_ID, COMP_ID, EQUIPMENT, STAFF_ID, ASSIGNEE, SCHID, SCHEDULENAME, CDATE " +
                "  FROM " + PPM_TABLE + " WHERE CDATE=?", new String[]{String.valueOf(DAY)});

        if (cursor.moveToFirst()) {
            do {
                int tblCompId = cursor.getInt(cursor.getColumnIndex("COMP_ID"));
                int tblScheId = cursor.getInt(cursor.getColumnIndex("SCHEDULE_ID"));
                int tblEquipId = cursor.getInt(cursor.getColumnIndex("EQUIP_ID"));
                String Equipment = cursor.getString(cursor.getColumnIndex("EQUIPMENT"));
                int AssigneeId = cursor.getInt(cursor.getColumnIndex("STAFF_ID"));
                String Assignee = cursor.getString(cursor.getColumnIndex("ASSIGNEE"));
                int SchID = cursor.getInt(cursor.getColumnIndex("SCHID"));
                String SCHEDULENAME = cursor.getString(cursor.getColumnIndex("SCHEDULENAME"));
                String CDATE = cursor.getString(cursor.getColumnIndex("CDATE"));
                list.add(new AMCitems(tblScheId, tblEquipId, tblCompId, Equipment, AssigneeId, Assignee, SchID, SCHEDULENAME, CDATE));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Despite the parameter name MonthDate, the value is matched against the MONTH column,
     * together with an exact STATUS.
     */
    public List<AMCitems> getEquipName(String MonthDate, String STATUS) {
        List<AMCitems> list = new ArrayList<>();
        db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT SCHEDULE_ID, EQUIP_ID, COMP_ID, EQUIPMENT, STAFF_ID, ASSIGNEE, SCHID, SCHEDULENAME, CDATE "
                + "  FROM " + PPM_TABLE + " WHERE MONTH=? AND STATUS=?", new String[]{String.valueOf(MonthDate), String.valueOf(STATUS)});
        if (cursor.moveToFirst()) {
            do {
                int tblCompId = cursor.getInt(cursor.getColumnIndex("COMP_ID"));
                int tblScheId = cursor.getInt(cursor.getColumnIndex("SCHEDULE_ID"));
                int tblEquipId = cursor.getInt(cursor.getColumnIndex("EQUIP_ID"));
                String Equipment = cursor.getString(cursor.getColumnIndex("EQUIPMENT"));
                int AssigneeId = cursor.getInt(cursor.getColumnIndex("STAFF_ID"));
                String Assignee = cursor.getString(cursor.getColumnIndex("ASSIGNEE"));
                int SchID = cursor.getInt(cursor.getColumnIndex("SCHID"));
                String SCHEDULENAME = cursor.getString(cursor.getColumnIndex("SCHEDULENAME"));
                String CDATE = cursor.getString(cursor.getColumnIndex("CDATE"));
                list.add(new AMCitems(tblScheId, tblEquipId, tblCompId, Equipment, AssigneeId, Assignee, SchID, SCHEDULENAME, CDATE));
                Log.e("list", "PPMDB_CheckList -  " + tblScheId + ", " + tblEquipId + ", " + Equipment);
            } while (cursor.moveToNext());
        }
        return list;
    }

    /**
     * Looks for visit entries by this staff id and returns the id itself as text, e.g. 15 gives
     * "15", or "" when no visit row exists, so the result works as an existence check.
     */
    public String getAssignee(int STAFF_ID) {
        db = this.getWritableDatabase();
        String CCCid = "";
        String query = "SELECT STAFF_ID  FROM " + VISIT_ENTRY + " WHERE " + "STAFF_ID" + "='" + STAFF_ID + "'";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                CCCid = cursor.getString(cursor.getColumnIndex("STAFF_ID"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return CCCid;
    }

    /**
     * Returns the SCHEDULE_ID of the last checklist row for this equipment, item id and staff id,
     * or 0 when there is none.
     */
    public int getSchID(int CHK_ID, int EQUIPID, int StaffID) {
        db = this.getWritableDatabase();
        int CCCid = 0;
        String query = "SELECT SCHEDULE_ID  FROM " + CHECKLIST_TABLE + " WHERE EQUIP_ID='" + EQUIPID + "' AND CL_ID='" + CHK_ID + "' AND STAFF_ID='" + StaffID + "'";
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                CCCid = cursor.getInt(cursor.getColumnIndex("SCHEDULE_ID"));

            } while (cursor.moveToNext());
        }
        cursor.close();
        return CCCid;
    }

    /**
     * Collects every CL_ID recorded for a schedule, equipment and staff id, one CheckAMC per row.
     * The list is empty when nothing has been saved.
     */
    public List<CheckAMC> getCLID(int SchID, int EquipId, int StaffID) {
        List<CheckAMC> list = new ArrayList<>();
        db = this.getWritableDatabase();
        String query = "SELECT CL_ID  FROM " + CHECKLIST_TABLE + " WHERE EQUIP_ID='" + EquipId + "' AND SCHEDULE_ID='" + SchID + "'  AND " + "STAFF_ID" + "='" + StaffID + "'";
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                int CHK_ID = cursor.getInt(cursor.getColumnIndex("CL_ID"));
                list.add(new CheckAMC(CHK_ID));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Single-value form of getCLID. Only the CL_ID from the last row survives the loop, and 0
     * means no rows.
     */
    public int getClid(int SchID, int EquipId, int StaffID) {
        db = this.getWritableDatabase();
        int CHK_ID = 0;
        String query = "SELECT CL_ID  FROM " + CHECKLIST_TABLE + " WHERE EQUIP_ID='" + EquipId + "' AND SCHEDULE_ID='" + SchID + "' AND " + "STAFF_ID" + "='" + StaffID + "'";
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                CHK_ID = cursor.getInt(cursor.getColumnIndex("CL_ID"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return CHK_ID;
    }

    /**
     * Matches on schedule and equipment only, without staff id, so rows from any staff feed the
     * loop and the last one's STATUS_ID is returned, or 0.
     */
    public int getStatusId(int EQUIPID, int SCHEDULEID) {
        db = this.getWritableDatabase();
        int CCCid = 0;
        String query = "SELECT STATUS_ID  FROM PPM_CHECKLIST WHERE SCHEDULE_ID='" + SCHEDULEID + "' AND EQUIP_ID='" + EQUIPID + "'";
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                CCCid = cursor.getInt(cursor.getColumnIndex("STATUS_ID"));

            } while (cursor.moveToNext());
        }
        cursor.close();
        return CCCid;
    }


    /**
     * Returns the raw DONE text of the last matching checklist row, or "" when none exist. Unlike
     * getChecklist, it does not parse the value.
     */
    public String getChecked(int EquipID, int SCHEDULE) {
        db = this.getWritableDatabase();
        String CCCid = "";
        String query = "SELECT DONE FROM PPM_CHECKLIST WHERE SCHEDULE_ID='" + SCHEDULE + "' AND EQUIP_ID='" + EquipID + "'";
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                CCCid = cursor.getString(cursor.getColumnIndex("DONE"));

            } while (cursor.moveToNext());
        }
        cursor.close();
        return CCCid;
    }

    /**
     * Logs every equipment row by column position. Positions follow CREATE_PPM order: 1
     * SCHEDULE_ID, 2 EQUIP_ID, 3 COMP_ID, 4 EQUIPMENT, 5 SITE_ID, 6 STATUS, 7 STAFF_ID, 8
     * ASSIGNEE, 9 SCHID, 10 SCHEDULENAME, so each local receives whatever sits at that index.
     */
    public void displaydata() {
        db = this.getWritableDatabase();
        String query = "SELECT * FROM PPM_EQUIPMENT";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                // Integer.parseInt and Long.parseLong throw NumberFormatException when the cell is
                // NULL or not numeric, which ends the method before the cursor is closed.
                int schId = Integer.parseInt(cursor.getString(1));
                int EquipId = Integer.parseInt(cursor.getString(2));
                String equip = cursor.getString(3);
                String status = cursor.getString(4);
                String Date = cursor.getString(5);
                String assignee = cursor.getString(6);
                int assigneeId = Integer.parseInt(cursor.getString(7));
                String block = cursor.getString(8);
                Long cBy = Long.parseLong(cursor.getString(9));


                String floor = cursor.getString(10);

                Log.e("DB AMC", schId + ", " + EquipId + ", " + equip + ", " + Date + ", " + status + ", " + cBy + ", " + floor + ", " + assignee + ", " + assigneeId + ", " + block);

            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * Returns SCH_ID when a visit entry exists for this schedule and equipment, otherwise 0. For
     * example, schedule 88 with a saved visit returns 88.
     */
    public int getPPMS_Id(int EQUIPID, int SCH_ID) {
        db = this.getWritableDatabase();
        int CCCid = 0;
        String query = "SELECT SCH_ID  FROM " + VISIT_ENTRY + " WHERE " + "SCH_ID" + "='" + SCH_ID + "' AND EQUIP_ID='" + EQUIPID + "'";
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                CCCid = cursor.getInt(cursor.getColumnIndex("SCH_ID"));

            } while (cursor.moveToNext());
        }
        cursor.close();
        return CCCid;
    }

    /**
     * Status of the last visit entry for this schedule and equipment, or 0 when no visit exists.
     * The cursor is closed only inside the branch that found rows.
     */
    public int getVstStatusId(int EQUIPID, int SCH_ID) {
        db = this.getWritableDatabase();
        int CCCid = 0;
        String query = "SELECT STATUS_ID  FROM " + VISIT_ENTRY + " WHERE " + "SCH_ID" + "='" + SCH_ID + "' AND EQUIP_ID='" + EQUIPID + "'";
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                CCCid = cursor.getInt(cursor.getColumnIndex("STATUS_ID"));

            } while (cursor.moveToNext());
            cursor.close();
        }
        return CCCid;
    }

    /**
     * Loads every attachment for a schedule by one creator, including the image bytes. SQLite
     * column names ignore case, so CBY here matches the CBy column.
     */
    public List<AMCitems> getImglist(int SCH_ID, String CBY) {
        List<AMCitems> list = new ArrayList<>();

        db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT IMG_NAME, IMAGE, AId FROM " + ATTACH_TABLE + " WHERE SCH_ID='" + SCH_ID + "' AND CBY=?", new String[]{String.valueOf(CBY)});
        if (cursor.moveToFirst()) {
            do {
                int Acid = cursor.getInt(cursor.getColumnIndex("AId"));
                String IMG_NAME = cursor.getString(cursor.getColumnIndex("IMG_NAME"));
                byte[] img = cursor.getBlob(cursor.getColumnIndex("IMAGE"));
                list.add(new AMCitems(IMG_NAME, img, Acid));
            } while (cursor.moveToNext());
            cursor.close();
        }
        return list;
    }

    /**
     * Only logs the VID of each visit entry for the schedule and creator. Nothing is returned.
     */
    public void getData(int SCH_ID, String CBy) {
        db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + VISIT_ENTRY + " WHERE SCH_ID='" + SCH_ID + "' AND CBy=?", new String[]{String.valueOf(CBy)});
        if (cursor.moveToFirst()) {
            do {
                int Id = cursor.getInt(cursor.getColumnIndex("VID"));
                Log.e("AtchId ", "" + Id);
            } while (cursor.moveToNext());
            cursor.close();
        }

    }

    /**
     * Returns ScheduleId itself when a category row with that id exists, e.g. 7 gives 7, and 0
     * when it does not.
     */
    public int getChCatId(int ScheduleId) {
        db = this.getWritableDatabase();
        String query = "SELECT ScheduleId  FROM " + TABLE_CHILLER_CAT + " WHERE ScheduleId='" + ScheduleId + "'";
        Cursor cursor = db.rawQuery(query, null);
        int retcatid = 0;
        if (cursor.moveToFirst()) {
            do {
                retcatid = cursor.getInt(cursor.getColumnIndex("ScheduleId"));

            } while (cursor.moveToNext());
        }
        cursor.close();
        return retcatid;
    }

    /**
     * Empties the category table but keeps its schema. A plain DELETE does not reset the
     * AUTOINCREMENT counter, so new rows continue from the highest ID used before.
     */
    public void deleteCCategory() {
        this.getWritableDatabase().execSQL("delete from " + TABLE_CHILLER_CAT);
    }

    /**
     * Removes every equipment row with this SCHEDULE_ID regardless of staff or date. Checklist,
     * visit and attachment rows for the schedule remain.
     */
    public void deletelistitem(int SCHEDULE_ID) {
        this.getWritableDatabase().delete(PPM_TABLE,"SCHEDULE_ID = ?",new String[]{String.valueOf(SCHEDULE_ID)});
    }


}
