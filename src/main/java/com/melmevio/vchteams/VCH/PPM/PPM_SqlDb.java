/*
 * Keeps preventive-maintenance data in a local SQLite file: equipment schedule rows, visit
 * entries, checklist items, attachments, image names, signatures and chiller categories. Insert
 * and update helpers put their arguments into ContentValues keyed by column name. Reader methods
 * turn rows back into PPMitems, CheckPPM or Category objects, or into single values, filtered by
 * text keys such as CDATE, MONTH, YEAR and STATUS or by id columns. Every method opens the
 * database itself through getWritableDatabase and keeps the handle in the shared database field,
 * so callers need no separate open step. Insert and update outcomes pass through the shared
 * rowResult and insertResult fields before becoming a boolean.
 */
package com.melmevio.vchteams.VCH.PPM;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLiteOpenHelper creates or upgrades PPM.db lazily, on the first getWritableDatabase call made
 * by any method below. It calls onCreate for a new file and onUpgrade when the stored version is
 * lower than DATABASE_VERSION.
 */
public class PPM_SqlDb extends SQLiteOpenHelper {

    // sql details
    private static final int DATABASE_VERSION = 4;
    /**
     * File name under the app's database directory; every instance of this helper opens the same
     * file.
     */
    private static final String DATABASE_NAME = "PPM.db";

    // table  @PPM_EQUIPMENT
    public static final String PPM_TABLE = "PPM_EQUIPMENT";
    /**
     * Autoincrement surrogate key. The methods below look rows up by SCHEDULE_ID, EQUIP_ID,
     * STAFF_ID and date columns, not by this key.
     */
    public static final String P_ID = "Pid";

    // table @VISIT_ENTRY
    public static final String VISIT_ENTRY = "VISIT_ENTRY";
    /**
     * Visit-entry key column; getData reads it back by the literal name "VID".
     */
    public static final String V_ID = "VID";

    // table  @ATTACH_PPM
    public static final String ATTACH_TABLE = "ATTACH_PPM";
    /**
     * Attachment key; getImglist reads it by the literal name "AId" and passes it into each
     * PPMitems.
     */
    public static final String A_ID = "AId";

    //table @CHECKLIST
    public static final String CHECKLIST_TABLE = "PPM_CHECKLIST";
    /**
     * Checklist row key. Checklist rows are matched elsewhere by the SCHEDULE_ID, EQUIP_ID and
     * CL_ID columns rather than by this key.
     */
    public static final String CHK_ID = "Chk_Id";

    /**
     * Holds one row per insertimage call, with up to five image-name strings plus the schedule and
     * equipment ids they belong to.
     */
    public static final String IMAGE_TABLE = "IMAGE_PPM";
    /**
     * Autoincrement key of IMAGE_PPM; no query in this class selects it.
     */
    public static final String I_ID = "IId";

    // table  @SIGNATURE_PPM
    public static final String SIGN_TABLE = "SIGNATURE_PPM";

    /**
     * Chiller category table; its rows are written by insertChillerCat, read by getChillerCatList
     * and wiped by deleteCCategory.
     */
    public static final String TABLE_CHILLER_CAT = "CHILLER_CATEGORY";
    /**
     * Autoincrement key of the category table. It is separate from the ScheduleId column, which
     * updateChillerCat and getChCatId use to find rows.
     */
    public static final String KEY_CATEGORYID = "ID";

    /**
     * Holds the most recent insert row id or update row count from the methods that use it. insert
     * yields the new row id or -1, and update yields the number of rows changed.
     */
    long rowResult;
    /**
     * Holds the most recent row id returned by insert in insertSign, insertimage, insertAttach and
     * insertVistPPM; -1 means the insert failed.
     */
    long insertResult;
    /**
     * Reassigned from getWritableDatabase at the start of each method. Some methods close it
     * before returning; the next getWritableDatabase call reopens it.
     */
    SQLiteDatabase database;

    /**
     * Instance field rather than static. ScheduleId is an ordinary INTEGER column, so duplicates
     * are allowed; only ID is unique.
     */
    String CREATE_TABLE_CHILLER_CAT = "CREATE TABLE IF NOT EXISTS " + TABLE_CHILLER_CAT +
            "(" + KEY_CATEGORYID + " INTEGER PRIMARY KEY AUTOINCREMENT"
            + ", ScheduleId INTEGER, EquipName TEXT,EquipmentId TEXT, MainScheduleId TEXT " +
                ", ComplaintId TEXT " +
                ",FamilyType TEXT " +
                ",FamilyTypeId TEXT " +
                ",Schedule TEXT, Start TEXT)";

    /**
     * MONTH, YEAR and CDATE are TEXT, so the list readers match them by exact string equality:
     * "03" and "3" are different months. CBY is declared LONG, which gives it NUMERIC affinity in
     * SQLite, so a bound string such as "42" compares equal to a stored 42.
     */
    private static final String CREATE_PPM = "CREATE TABLE IF NOT EXISTS " + PPM_TABLE + "("
             + P_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, SCHEDULE_ID INTEGER, "
            + "EQUIP_ID INTEGER, "
            + "COMP_ID INTEGER, "
            + "EQUIPMENT TEXT, "
            + "SITE_ID TEXT, "
            + "STATUS TEXT, "
            + "STAFF_ID INTEGER, "
            + "ASSIGNEE TEXT, "
            + "SCHID INTEGER, "
            + "SCHEDULENAME TEXT, "
            + "CBY LONG, "
            + "CDATE TEXT, "
            + "DAY TEXT, "
            + "MONTH TEXT, "
            + "YEAR TEXT, "
            + "BLOCK TEXT, "
            + "FLOOR TEXT, "
            + "ZONE TEXT, "
            + "SERIES TEXT, "
            + "MaintSchedId TEXT ,"
            + "ParentEQuipId TEXT ,"
            + "FamilyType TEXT,"
            + "FamilyTypeId TEXT"
            + ")";

    /**
     * CBy is TEXT in this table, unlike the LONG CBy columns elsewhere. getData compares it with a
     * caller-supplied date string.
     */
    private static final String CREATE_VISIT_ENTRY = "CREATE TABLE IF NOT EXISTS " + VISIT_ENTRY + " (" + V_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, SCH_ID INTEGER, "
            + "EQUIP_ID INTEGER, "
            + "SiteId TEXT, "
            + "REMARK TEXT, "
            + "TECHNICIAN TEXT, "
            + "CLIENT TEXT, "
            + "INHOUSE TEXT, "
            + "SP TEXT, "
            + "CBy TEXT, "
            + "CDate TEXT, "
            + "STATUS_ID INTEGER, "
            + "STAFF_ID INTEGER"
            + ")";
    /**
     * DONE is TEXT and later goes through Boolean.parseBoolean. STDTypeId is TEXT although
     * insertChecklist puts an int into it, so that value is stored as its decimal text.
     */
    private static final String CREATE_CHECKLIST = "CREATE TABLE IF NOT EXISTS " + CHECKLIST_TABLE + " (" + CHK_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "SCHEDULE_ID INTEGER, "
            + "EQUIP_ID INTEGER, "
            + "CL_ID INTEGER, "
            + " "
            + "CHECKLIST TEXT, "
            + "DONE TEXT, "
            + "CHK_REMARK TEXT, "
            + "STATUS_ID INTEGER, "
            + "CBY Long, "
            + "CDATE TEXT, "
            + "CTIME TEXT, "
            + "STAFF_ID INTEGER, "
            + "STDTypeId TEXT ,"
            + "ChkStandard TEXT ,"
            + "observation TEXT "
            + ")";

    /**
     * IMAGE keeps the raw bytes as a BLOB. IMG_SIZE is whatever number the caller passes; it is
     * not computed from the blob.
     */
    private static final String CREATE_ATTACH = "CREATE TABLE IF NOT EXISTS " + ATTACH_TABLE + " (" + A_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                                                   + "SCH_ID INTEGER, "
                                                   + "EQUIP_ID INTEGER, "
                                                   + "SiteId TEXT, "
                                                   + "CBy Long, "
                                                   + "CDate TEXT, "
                                                   + "IMG_NAME TEXT, "
                                                   + "IMAGE BLOB, "
                                                   + "IMG_SIZE INTEGER"
                                                   +")" ;
    /**
     * Every column except the key is TEXT. The int ids written by insertimage are therefore stored
     * as decimal strings, for example 12 becomes "12".
     */
    private static final String CREATE_IMAGE = "CREATE TABLE IF NOT EXISTS " + IMAGE_TABLE + " (" + I_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                                                   + "SCH_ID TEXT, "
                                                   + "EQUIP_ID TEXT, "
                                                   + "STATUSID TEXT, "
                                                   + "MaintSchedId TEXT, "
                                                   + "ParentEQuipId TEXT, "
                                                   + "IMG_NAMEONE TEXT, "
                                                   + "IMG_NAMETWO TEXT, "
                                                   + "IMG_NAMETHREE TEXT ,"
                                                   + "IMG_NAMEFOUR TEXT, "
                                                   + "IMG_NAMEFIVE TEXT"
                                                   +")" ;

    /**
     * The S_Id key has no constant. updateSign finds rows by STAFF_ID and CBy instead.
     */
    private static final String CREATE_SIGN = "CREATE TABLE IF NOT EXISTS " + SIGN_TABLE + " (S_Id INTEGER PRIMARY KEY AUTOINCREMENT,"
                                                 + "SiteId TEXT, "
                                                 + "CBy Long, "
                                                 + "CDate TEXT, "
                                                 + "Sign TEXT, "
                                                 + "STAFF_ID INTEGER, "
                                                 + "EQUIP_ID INTEGER, "
                                                 + "STATUS_ID INTEGER"
                                                 +")" ;


    /**
     * Only records the name and version; no file is opened until some method calls
     * getWritableDatabase.
     */
    public PPM_SqlDb(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs once when PPM.db does not yet exist, and again from onUpgrade after the drops. IF NOT
     * EXISTS in each statement means a table that is already present is left as it is.
     */
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_SIGN);
        db.execSQL(CREATE_PPM);
        db.execSQL(CREATE_CHECKLIST);
        db.execSQL(CREATE_VISIT_ENTRY);
        db.execSQL(CREATE_ATTACH);
        db.execSQL(CREATE_IMAGE);
        db.execSQL(CREATE_TABLE_CHILLER_CAT);
    }

    /**
     * Ignores oldVersion and newVersion: every upgrade drops all seven tables and rebuilds them
     * empty. The drop order does not matter because no table declares a foreign key.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + SIGN_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + PPM_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + CHECKLIST_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + VISIT_ENTRY);
        db.execSQL("DROP TABLE IF EXISTS " + ATTACH_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHILLER_CAT);
        db.execSQL("DROP TABLE IF EXISTS " + IMAGE_TABLE);

        // Recreates the empty schema inside the same upgrade transaction that SQLiteOpenHelper
        // opened.
        onCreate(db);
    }

    /**
     * Adds one signature row. The Long cby may be null, in which case ContentValues stores SQL
     * NULL in CBy.
     */
    public boolean insertSign(String siteid, Long cby, String cdate, String sign, int staffId, int EquId, int statusid) {
        // The first call in a process may trigger onCreate or onUpgrade before this returns.
        database = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("SiteId", siteid);
        contentValues.put("CBy", cby);
        contentValues.put("CDate", cdate);
        contentValues.put("Sign", sign);
        contentValues.put("STAFF_ID", staffId);
        contentValues.put("EQUIP_ID", EquId);
        contentValues.put("STATUS_ID", statusid);
        // Table name written as a literal; it must stay in step with SIGN_TABLE.
        insertResult = database.insert("SIGNATURE_PPM", null, contentValues);
        // Closing here means the next method that touches the database reopens it through
        // getWritableDatabase.
        database.close();
        // insert reports failure as -1, so any other row id means the row was stored.
        return insertResult != -1;
    }


    /**
     * Overwrites every column of the signature rows whose STAFF_ID and CBy equal the given staffId
     * and cby; the key columns are rewritten with the same values.
     */
    public boolean updateSign(String siteid, Long cby, String cdate, String sign, int staffId, int equID, int statusid) {
        database = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("SiteId", siteid);
        contentValues.put("CBy", cby);
        contentValues.put("CDate", cdate);
        contentValues.put("Sign", sign);
        contentValues.put("STAFF_ID", staffId);
        contentValues.put("EQUIP_ID", equID);
        contentValues.put("STATUS_ID", statusid);
        // Both keys are bound as strings. The INTEGER affinity of STAFF_ID and the NUMERIC
        // affinity of CBy convert them back, so staffId 5 and cby 42 match rows that hold 5 and
        // 42. A null cby becomes the text "null" here, which matches no row.
        rowResult = database.update("SIGNATURE_PPM", contentValues, "STAFF_ID = ?" + " AND " + "CBy = ?", new String[]{String.valueOf(staffId), String.valueOf(cby)});
        database.close();
        return insertResult != -1;
    }

    /**
     * Writes one IMAGE_PPM row. ppmTableId goes into MaintSchedId and subTableid into
     * ParentEQuipId, the same columns insertPPM fills from mainId and subId.
     */
    public boolean insertimage(int sch_id, int equipId,String statusid,String ppmTableId,String subTableid,String image1,String image2,String image3,String image4,String image5) {
        database = getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put("SCH_ID", sch_id);
        contentValues.put("EQUIP_ID", equipId);
        contentValues.put("STATUSID", statusid);
        contentValues.put("MaintSchedId", ppmTableId);
        contentValues.put("ParentEQuipId", subTableid);
        contentValues.put("IMG_NAMEONE", image1);
        contentValues.put("IMG_NAMETWO", image2);
        contentValues.put("IMG_NAMETHREE", image3);
        contentValues.put("IMG_NAMEFOUR", image4);
        contentValues.put("IMG_NAMEFIVE", image5);
        // Each call adds a new row; earlier rows for the same SCH_ID and EQUIP_ID stay in place.
        insertResult = database.insert("IMAGE_PPM", null, contentValues);
        database.close();
        return insertResult != -1;
    }

    /**
     * Adds one equipment schedule row from 23 positional arguments. schid goes to SCHEDULE_ID
     * while sch_id goes to SCHID, and many neighbouring parameters are Strings, so a swapped
     * argument at a call site still compiles. Nothing here checks for an existing row with the
     * same SCHEDULE_ID; updatePPMData is the path for changing one.
     */
    public boolean insertPPM(int schid, int equipid, int compid, String equipment ,String siteid, String status,  long cby, String cdate,  int staffid, String assignee, int sch_id, String schedulename, String day, String month, String year, String block, String floor, String zone ,String series,String mainId,String subId,String familyType,String familyId) {
        database = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("SCHEDULE_ID", schid);
        contentValues.put("EQUIP_ID", equipid);
        contentValues.put("COMP_ID", compid);

        contentValues.put("EQUIPMENT", equipment);
        contentValues.put("SITE_ID", siteid);
        contentValues.put("STATUS", status);
        contentValues.put("STAFF_ID", staffid);

        contentValues.put("ASSIGNEE", assignee);
        contentValues.put("SCHID", sch_id);
        contentValues.put("SCHEDULENAME", schedulename);

        contentValues.put("CBY", cby);
        contentValues.put("CDATE", cdate);

        // DAY, MONTH and YEAR are stored exactly as given. The month and year readers compare
        // against these strings, so callers must format them the same way on write and on read.
        contentValues.put("DAY", day);
        contentValues.put("MONTH", month);
        contentValues.put("YEAR", year);
        contentValues.put("BLOCK", block);
        contentValues.put("FLOOR", floor);
        contentValues.put("ZONE", zone);
        contentValues.put("SERIES", series);
        contentValues.put("MaintSchedId",mainId);
        contentValues.put("ParentEQuipId",subId);
        contentValues.put("FamilyType",familyType);
        contentValues.put("FamilyTypeId",familyId);

        // Records the new row id in the shared rowResult field, then closes the handle.
        rowResult = database.insert("PPM_EQUIPMENT", null, contentValues);
        database.close();
        return rowResult != -1;
    }

    /**
     * Takes the same parameters in the same order as insertPPM and rewrites every column,
     * including the three key columns it filters on.
     */
    public boolean updatePPMData(int schid, int equipid, int compid, String equipment, String siteid, String status, long cby, String cdate, int staffid, String assignee, int sch_id, String schedulename, String day, String month, String year, String block, String floor, String zone , String series,String mainId,String subId,String familyType,String familyId) {
        database = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("SCHEDULE_ID", schid);
        contentValues.put("EQUIP_ID", equipid);
        contentValues.put("COMP_ID", compid);

        contentValues.put("EQUIPMENT", equipment);
        contentValues.put("SITE_ID", siteid);
        contentValues.put("STATUS", status);
        contentValues.put("STAFF_ID", staffid);

        contentValues.put("ASSIGNEE", assignee);
        contentValues.put("SCHID", sch_id);
        contentValues.put("SCHEDULENAME", schedulename);

        contentValues.put("CBY", cby);
        contentValues.put("CDATE", cdate);

        contentValues.put("DAY", day);
        contentValues.put("MONTH", month);
        contentValues.put("YEAR", year);
        contentValues.put("BLOCK", block);
        contentValues.put("FLOOR", floor);
        contentValues.put("ZONE", zone);
        contentValues.put("SERIES", series);
        contentValues.put("MaintSchedId",mainId);
        contentValues.put("ParentEQuipId",subId);
        contentValues.put("FamilyType",familyType);
        contentValues.put("FamilyTypeId",familyId);
        // Matches on the SCHEDULE_ID, STAFF_ID and CBY triple. For example, schid 12, staffid 5
        // and cby 42 bind "12", "5" and "42", which the column affinities compare as numbers. All
        // rows sharing that triple are rewritten together.
        rowResult = database.update("PPM_EQUIPMENT", contentValues, "SCHEDULE_ID = ?" + " AND " + "STAFF_ID = ?" + " AND " + "CBY = ?", new String[]{String.valueOf(schid), String.valueOf(staffid), String.valueOf(cby)});
        return rowResult != -1;
    }

    /**
     * Adds one checklist item. The database is opened inside the try, so a failure while opening
     * is caught and logged under the tag "dberorr", just like a failure while inserting.
     */
    public boolean insertChecklist(int scheid, int equipid, int clid, String checklist,String done,String chkRemark ,int statusid, String cdate,String ctime, Long cby, int staffId,int typeid,String standard,String observation) {
        try {
            ContentValues contentValues = new ContentValues();
            database = getWritableDatabase();
            contentValues.put("SCHEDULE_ID", scheid);
            contentValues.put("EQUIP_ID", equipid);
            contentValues.put("CL_ID", clid);
            contentValues.put("CHECKLIST", checklist);
            contentValues.put("DONE", done);
            contentValues.put("CHK_REMARK", chkRemark);
            contentValues.put("STATUS_ID", statusid);
            contentValues.put("CBY", cby);
            contentValues.put("CDATE", cdate);
            contentValues.put("CTIME", ctime);
            contentValues.put("STAFF_ID", staffId);
            // typeid is an int but STDTypeId is TEXT, so for example 3 is stored as "3".
            contentValues.put("STDTypeId", typeid);
            contentValues.put("ChkStandard", standard);
            contentValues.put("observation", observation);

            // No database close follows, so the handle stays open for the next call.
            rowResult = database.insert("PPM_CHECKLIST", null, contentValues);
        } catch (Exception e) {
            Log.e("dberorr", e.getMessage());
        }
        return rowResult != -1;
    }

    /**
     * Rewrites the checklist item identified by the SCHEDULE_ID, EQUIP_ID and CL_ID triple.
     * STAFF_ID is written but is not part of the match, so rows with the same triple under
     * different staff are all changed.
     */
    public boolean updateChecklist(int scheid, int equipid, int clid, String checklist,String done,String chkRemark ,int statusid, String cdate,String ctime, Long cby, int staffId,int typeid,String standard,String observation) {
        try {
            ContentValues contentValues = new ContentValues();
            database = getWritableDatabase();
            contentValues.put("SCHEDULE_ID", scheid);
            contentValues.put("EQUIP_ID", equipid);
            contentValues.put("CL_ID", clid);
            contentValues.put("CHECKLIST", checklist);
            contentValues.put("DONE", done);
            contentValues.put("CHK_REMARK", chkRemark);
            contentValues.put("STATUS_ID", statusid);
            contentValues.put("CBY", cby);
            contentValues.put("CDATE", cdate);
            contentValues.put("CTIME", ctime);
            contentValues.put("STAFF_ID", staffId);
            contentValues.put("STDTypeId", typeid);
            contentValues.put("ChkStandard", standard);
            contentValues.put("observation", observation);
            // Example: scheid 4, equipid 9 and clid 17 update every row where SCHEDULE_ID=4,
            // EQUIP_ID=9 and CL_ID=17. A triple with no rows leaves the table unchanged.
            rowResult = database.update("PPM_CHECKLIST", contentValues, "SCHEDULE_ID = ?" + " AND " + "EQUIP_ID = ?" + " AND " + "CL_ID = ?", new String[]{String.valueOf(scheid), String.valueOf(equipid), String.valueOf(clid)});
        } catch (Exception e) {
            Log.e("dberorr", e.getMessage());
        }
        return rowResult != -1;
    }

    /**
     * Stores one attachment row holding the image bytes. cby arrives as a String, and the NUMERIC
     * affinity of CBy stores numeric text such as "42" as the number 42.
     */
    public boolean insertAttach(int sch_id, int equipId, String siteid, String cby, String cdate, String imgName, byte[] image, int imgSize) {
            database = getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("SCH_ID", sch_id);
            contentValues.put("EQUIP_ID", equipId);
            contentValues.put("SiteId", siteid);
            contentValues.put("CBy", cby);
            contentValues.put("CDate", cdate);
            contentValues.put("IMG_NAME", imgName);
            // ContentValues keeps the byte array, and SQLite stores it as a BLOB; getImglist reads
            // it back with getBlob.
            contentValues.put("IMAGE", image);
            // The caller's imgSize is stored as given; it is never compared with the byte array's
            // length.
            contentValues.put("IMG_SIZE", imgSize);
            insertResult = database.insert("ATTACH_PPM", null, contentValues);
            return insertResult != -1;
        }

    /**
     * Adds one visit entry. Here CBy is a TEXT column, so cby stays a string exactly as passed,
     * unlike the numeric CBy columns of the other tables.
     */
    public boolean insertVistPPM(int sch_id, int equipId,String siteid,String remark,String technician,String client,String inhouse,String sp ,String cby, String cdate, int statusId, int staffId) {
       database = getWritableDatabase();
       ContentValues contentValues = new ContentValues();
       contentValues.put("SCH_ID",sch_id);
       contentValues.put("EQUIP_ID",equipId);
       contentValues.put("SiteId",siteid);
       contentValues.put("REMARK",remark);
       contentValues.put("TECHNICIAN",technician);
       contentValues.put("CLIENT", client);
       contentValues.put("INHOUSE",inhouse);
       contentValues.put("SP",sp);
       contentValues.put("CBy",cby);
       contentValues.put("CDate",cdate);
       contentValues.put("STATUS_ID",statusId);
       contentValues.put("STAFF_ID",staffId);
       // Row id or -1 goes into insertResult; the handle is left open.
       insertResult = database.insert("VISIT_ENTRY",null,contentValues);
       return insertResult != -1;
   }

    /**
     * chCatId is written into ScheduleId, not into the autoincrement ID. Nothing stops two rows
     * from sharing a ScheduleId; getChCatId returns a nonzero id when one already exists.
     */
    public boolean insertChillerCat(int chCatId,String equipName,String equipmentId,String mainSchId,String complintId,String familyType,String familyTypeId,String cat,String startDateTime){
        database = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("ScheduleId", chCatId);
        contentValues.put("EquipName", equipName);
        contentValues.put("EquipmentId", equipmentId);
        contentValues.put("MainScheduleId", mainSchId);
        contentValues.put("ComplaintId", complintId);
        contentValues.put("FamilyType",familyType);
        contentValues.put("FamilyTypeId",familyTypeId);

        contentValues.put("Schedule", cat);
        contentValues.put("Start", startDateTime);

        rowResult = database.insert(TABLE_CHILLER_CAT,null,contentValues);
        database.close();
        return rowResult != -1;
    }

    /**
     * Rewrites every category row whose ScheduleId equals chCatId. If several rows share that id,
     * all of them receive the same values.
     */
    public boolean updateChillerCat(int chCatId,String equipName,String equipmentId,String mainSchId,String complintId,String familyType,String familyTypeId,String cat,String startDateTime){
        database = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("ScheduleId", chCatId);
        contentValues.put("EquipName", equipName);
        contentValues.put("EquipmentId",equipmentId);
        contentValues.put("MainScheduleId", mainSchId);
        contentValues.put("ComplaintId", complintId);
        contentValues.put("FamilyType",familyType);
        contentValues.put("FamilyTypeId",familyTypeId);
        contentValues.put("Schedule", cat);
        contentValues.put("Start",startDateTime);
        // The single bound argument is the int id as text; INTEGER affinity makes "8" match a
        // stored 8.
        rowResult = database.update(TABLE_CHILLER_CAT, contentValues ,"ScheduleId = ?",new String[]{String.valueOf(chCatId)});
        database.close();
        return rowResult != -1;
    }

    /**
     * Lint flags getColumnIndex because it may return -1. Every name read below is listed in the
     * SELECT, so each index resolves; a name removed from the SELECT would make the matching
     * getString or getInt call throw.
     */
    @SuppressLint("Range")
    public List<PPMitems> getEquipmentsListDay(String date,String year) {
        List<PPMitems> PPMEqpList = new ArrayList<PPMitems>();
        database = getWritableDatabase();
        String ppmSelectQuery = "SELECT SCHEDULE_ID, EQUIP_ID, COMP_ID, EQUIPMENT, STATUS, CDATE, ASSIGNEE, STAFF_ID, BLOCK, FLOOR, ZONE, SERIES, MaintSchedId FROM "
                                + PPM_TABLE
                                + " WHERE CDATE=? AND YEAR=?";
        // String.valueOf turns a null argument into the text "null", which matches no stored NULL,
        // so the result is an empty list.
        Cursor cursor = database.rawQuery(ppmSelectQuery, new String[]{String.valueOf(date), String.valueOf(year)});

        // moveToFirst is false when nothing matched, and the method then returns the empty list.
        if (cursor.moveToFirst()) {
            do {
                String equipment = cursor.getString(cursor.getColumnIndex("EQUIPMENT"));
                String status = cursor.getString(cursor.getColumnIndex("STATUS"));
                String cdate = cursor.getString(cursor.getColumnIndex("CDATE"));
                String assignee = cursor.getString(cursor.getColumnIndex("ASSIGNEE"));
                int staffId = cursor.getInt(cursor.getColumnIndex("STAFF_ID"));
                // This 13-argument PPMitems form takes assignee before staffId; some of the longer
                // forms below use the opposite order.
                PPMitems ppmEquip = new PPMitems(cursor.getInt(cursor.getColumnIndex("SCHEDULE_ID")),
                        cursor.getInt(cursor.getColumnIndex("EQUIP_ID")),
                        cursor.getInt(cursor.getColumnIndex("COMP_ID")),
                        equipment,
                        status,
                        cdate,
                        assignee,
                        staffId,
                        cursor.getString(cursor.getColumnIndex("BLOCK")),
                        cursor.getString(cursor.getColumnIndex("FLOOR")),
                        cursor.getString(cursor.getColumnIndex("ZONE")),
                        cursor.getString(cursor.getColumnIndex("SERIES")),
                        cursor.getString(cursor.getColumnIndex("MaintSchedId"))
                );
                // Adding to list
                PPMEqpList.add(ppmEquip);
                // Writes each row at error level for tracing; it has no effect on the returned
                // list.
                Log.e("list", "DB_Elst_dyws -  " + equipment + ", " + status + ", " + cdate + ", " + assignee + ", " + staffId);
            } while (cursor.moveToNext());
        }
        cursor.close();
        Log.e("DBEquip", PPMEqpList.toString());
        return PPMEqpList;
    }

    @SuppressLint("Range")
    public List<PPMitems> getEquipmentsList(String date,String year) {
        List<PPMitems> PPMEqpList = new ArrayList<PPMitems>();
        database = getWritableDatabase();
        String ppmSelectQuery = "SELECT SCHEDULE_ID, EQUIP_ID, COMP_ID, EQUIPMENT, STATUS, CDATE, ASSIGNEE, STAFF_ID, BLOCK, FLOOR, ZONE, SERIES,MaintSchedId FROM "
                                + PPM_TABLE
                                + " WHERE MONTH=? AND YEAR=?";
        Cursor cursor = database.rawQuery(ppmSelectQuery, new String[]{String.valueOf(date), String.valueOf(year)});

        if (cursor.moveToFirst()) {
            do {
                String equipment = cursor.getString(cursor.getColumnIndex("EQUIPMENT"));
                String status = cursor.getString(cursor.getColumnIndex("STATUS"));
                String cdate = cursor.getString(cursor.getColumnIndex("CDATE"));
                String assignee = cursor.getString(cursor.getColumnIndex("ASSIGNEE"));
                PPMitems ppmEquip = new PPMitems(
                        cursor.getInt(cursor.getColumnIndex("SCHEDULE_ID")),
                        cursor.getInt(cursor.getColumnIndex("EQUIP_ID")),
                        cursor.getInt(cursor.getColumnIndex("COMP_ID")),
                        equipment,
                        status,
                        cdate,
                        assignee,
                        cursor.getInt(cursor.getColumnIndex("STAFF_ID")),
                        cursor.getString(cursor.getColumnIndex("BLOCK")),
                        cursor.getString(cursor.getColumnIndex("FLOOR")),
                        cursor.getString(cursor.getColumnIndex("ZONE")),
                        cursor.getString(cursor.getColumnIndex("SERIES")),
                        cursor.getString(cursor.getColumnIndex("MaintSchedId"))
                );
                // Adding to list
                PPMEqpList.add(ppmEquip);
                Log.e("list 1", "DB_Elst_mntws -  " + equipment + ", " + status + ", " + cdate + ", " + assignee);
            } while (cursor.moveToNext());
        }
        cursor.close();
        Log.e("DBEquip", PPMEqpList.toString());
        return PPMEqpList;
    }

    @SuppressLint("Range")
    public List<PPMitems> getEquipmentsListnew(String parentEquipId,String ppmTableId,String date) {
        List<PPMitems> PPMEqpList = new ArrayList<PPMitems>();
        database = getWritableDatabase();
        String ppmSelectQuery = "SELECT SCHEDULE_ID, EQUIP_ID, COMP_ID, EQUIPMENT, STATUS, CDATE, ASSIGNEE,schId,SCHEDULENAME, STAFF_ID, BLOCK, FLOOR, ZONE, SERIES, MaintSchedId,ParentEQuipId , FamilyType,FamilyTypeId FROM "
                + PPM_TABLE
                + " WHERE ParentEQuipId=? AND MaintSchedId=? AND CDATE=?";
        Cursor cursor = database.rawQuery(ppmSelectQuery, new String[]{String.valueOf(parentEquipId), String.valueOf(ppmTableId), String.valueOf(date)});

        if (cursor.moveToFirst()) {
            do {
                String equipment = cursor.getString(cursor.getColumnIndex("EQUIPMENT"));
                String status = cursor.getString(cursor.getColumnIndex("STATUS"));
                String cdate = cursor.getString(cursor.getColumnIndex("CDATE"));
                String assignee = cursor.getString(cursor.getColumnIndex("ASSIGNEE"));
                // In this constructor form STAFF_ID comes before assignee, the reverse of the
                // 13-argument form used above.
                PPMitems ppmEquip = new PPMitems(
                        cursor.getInt(cursor.getColumnIndex("SCHEDULE_ID")),
                        cursor.getInt(cursor.getColumnIndex("EQUIP_ID")),
                        cursor.getInt(cursor.getColumnIndex("COMP_ID")),
                        equipment,
                        status,
                        cdate,
                        cursor.getInt(cursor.getColumnIndex("STAFF_ID")),
                        assignee,
                        cursor.getInt(cursor.getColumnIndex("SCHID")),
                        cursor.getString(cursor.getColumnIndex("SCHEDULENAME")),
                        cursor.getString(cursor.getColumnIndex("BLOCK")),
                        cursor.getString(cursor.getColumnIndex("FLOOR")),
                        cursor.getString(cursor.getColumnIndex("ZONE")),
                        cursor.getString(cursor.getColumnIndex("SERIES")),
                        cursor.getString(cursor.getColumnIndex("MaintSchedId")),
                        cursor.getString(cursor.getColumnIndex("ParentEQuipId")),
                        cursor.getString(cursor.getColumnIndex("FamilyType")),
                        cursor.getString(cursor.getColumnIndex("FamilyTypeId"))
                );
                // Adding to list
                PPMEqpList.add(ppmEquip);
                Log.e("list 1", "DB_Elst_mntws -  " + equipment + ", " + status + ", " + cdate + ", " + assignee);
            } while (cursor.moveToNext());
        }
        cursor.close();
        Log.e("DBEquip", PPMEqpList.toString());
        return PPMEqpList;
    }

    @SuppressLint("Range")
    public List<PPMitems> getEquipName() {
        List<PPMitems> PPMCList = new ArrayList<PPMitems>();
        database = getWritableDatabase();
        String subSelectQuery = "SELECT SCHEDULE_ID, EQUIP_ID, COMP_ID, EQUIPMENT, STAFF_ID, ASSIGNEE, SCHID, SCHEDULENAME, CDATE" +
                "  , BLOCK, FLOOR, ZONE, SERIES, MaintSchedId,ParentEQuipId , FamilyType,FamilyTypeId FROM "
                + PPM_TABLE;
        Cursor cursor = database.rawQuery(subSelectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                // The schedule id, equipment id and name are read into locals so the log line
                // below can reuse them.
                int scheduleId = cursor.getInt(cursor.getColumnIndex("SCHEDULE_ID"));
                int equipId = cursor.getInt(cursor.getColumnIndex("EQUIP_ID"));
                String equipment = cursor.getString(cursor.getColumnIndex("EQUIPMENT"));
                PPMitems ppmCheck = new PPMitems(scheduleId,
                        equipId,
                        cursor.getInt(cursor.getColumnIndex("COMP_ID")),
                        equipment,
                        cursor.getInt(cursor.getColumnIndex("STAFF_ID")),
                        cursor.getString(cursor.getColumnIndex("ASSIGNEE")),
                        cursor.getInt(cursor.getColumnIndex("SCHID")),
                        cursor.getString(cursor.getColumnIndex("SCHEDULENAME")),
                        cursor.getString(cursor.getColumnIndex("CDATE")),
                        cursor.getString(cursor.getColumnIndex("BLOCK")),
                        cursor.getString(cursor.getColumnIndex("FLOOR")),
                        cursor.getString(cursor.getColumnIndex("ZONE")),
                        cursor.getString(cursor.getColumnIndex("SERIES")),

                        cursor.getString(cursor.getColumnIndex("MaintSchedId")),
                        cursor.getString(cursor.getColumnIndex("ParentEQuipId")),
                        cursor.getString(cursor.getColumnIndex("FamilyType")),
                        cursor.getString(cursor.getColumnIndex("FamilyTypeId"))

                );
                // Adding to list
                PPMCList.add(ppmCheck);
                Log.e("list", "PPMDB_CheckList -  " + scheduleId + ", " + equipId + ", " + equipment);
            } while (cursor.moveToNext());
        }
        return PPMCList;
    }

    @SuppressLint("Range")
    public List<PPMitems> getEquipmentStatusDay(String date,String year,String status) {
        List<PPMitems> PPMEqpList = new ArrayList<PPMitems>();
        database = getWritableDatabase();
        String ppmSelectQuery = "SELECT SCHEDULE_ID, EQUIP_ID, COMP_ID, EQUIPMENT, STATUS, CDATE, ASSIGNEE, STAFF_ID, BLOCK, FLOOR, ZONE, SERIES, MaintSchedId " +
                "FROM "
                + PPM_TABLE
                + " WHERE CDATE=? AND YEAR=? AND STATUS=?";
        Cursor cursor = database.rawQuery(ppmSelectQuery, new String[]{String.valueOf(date), String.valueOf(year), String.valueOf(status)});

        if (cursor.moveToFirst()) {
            do {
                String equipment = cursor.getString(cursor.getColumnIndex("EQUIPMENT"));
                // Kept in a separate variable from the status argument; both hold the same text,
                // since the query filtered on it.
                String equipStatus = cursor.getString(cursor.getColumnIndex("STATUS"));
                String cdate = cursor.getString(cursor.getColumnIndex("CDATE"));
                String assignee = cursor.getString(cursor.getColumnIndex("ASSIGNEE"));
                PPMitems ppmEquip = new PPMitems(
                        cursor.getInt(cursor.getColumnIndex("SCHEDULE_ID")),
                        cursor.getInt(cursor.getColumnIndex("EQUIP_ID")),
                        cursor.getInt(cursor.getColumnIndex("COMP_ID")),
                        equipment,
                        equipStatus,
                        cdate,
                        assignee,
                        cursor.getInt(cursor.getColumnIndex("STAFF_ID")),
                        cursor.getString(cursor.getColumnIndex("BLOCK")),
                        cursor.getString(cursor.getColumnIndex("FLOOR")),
                        cursor.getString(cursor.getColumnIndex("ZONE")),
                        cursor.getString(cursor.getColumnIndex("SERIES")),
                        cursor.getString(cursor.getColumnIndex("MaintSchedId"))
                );
                // Adding to list
                PPMEqpList.add(ppmEquip);
                Log.e("list", "DB_lstStsDay -  " + equipment + ", " + equipStatus + ", " + cdate + ", " + assignee);
            } while (cursor.moveToNext());
        }
        cursor.close();
        Log.e("DBEquip", PPMEqpList.toString());
        return PPMEqpList;
    }

    /**
     * Returns one Category for each row in CHILLER_CATEGORY. The ScheduleId column goes into the
     * first argument, not the autoincrement ID.
     */
    public List<Category> getChillerCatList() {
        List<Category> eqpCatList = new ArrayList<Category>();
        database = getWritableDatabase();
        // No WHERE clause and no ORDER BY, so the list covers the whole table in the order SQLite
        // returns it.
        String ppmCatSelectQuery = "SELECT ScheduleId, EquipName,EquipmentId, MainScheduleId , ComplaintId ,FamilyType , FamilyTypeId ,Schedule,Start FROM " + TABLE_CHILLER_CAT;
        Cursor cursor = database.rawQuery(ppmCatSelectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                int chillerId = cursor.getInt(cursor.getColumnIndex("ScheduleId"));
                String chillerName = cursor.getString(cursor.getColumnIndex("EquipName"));
                Category getList = new Category(
                                                chillerId,
                                                chillerName,
                                                cursor.getString(cursor.getColumnIndex("EquipmentId")),
                                                cursor.getString(cursor.getColumnIndex("MainScheduleId")),
                                                cursor.getString(cursor.getColumnIndex("ComplaintId")),
                                                cursor.getString(cursor.getColumnIndex("FamilyType")),
                                                cursor.getString(cursor.getColumnIndex("FamilyTypeId")),
                                                cursor.getString(cursor.getColumnIndex("Schedule")),
                                                cursor.getString(cursor.getColumnIndex("Start"))
                                                );
                // Adding to list
                eqpCatList.add(getList);
                Log.e("list", " DB_CCList -  " + chillerId + ", " + chillerName);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return eqpCatList;
    }

    //getStatus
    @SuppressLint("Range")
    public List<PPMitems> getEquipmentStatus(String date,String year,String status) {
        // Month view filtered by status: the first argument is compared with MONTH, the second
        // with YEAR and the third with STATUS, all as exact text.
        List<PPMitems> PPMEqpList = new ArrayList<PPMitems>();
        database = getWritableDatabase();
        String ppmSelectQuery = "SELECT SCHEDULE_ID, EQUIP_ID, COMP_ID, EQUIPMENT, STATUS, CDATE, ASSIGNEE, STAFF_ID, BLOCK, FLOOR, ZONE, SERIES, MaintSchedId " +
                "FROM "
                + PPM_TABLE
                + " WHERE MONTH=? AND YEAR=? AND STATUS=?";
        Cursor cursor = database.rawQuery(ppmSelectQuery, new String[]{String.valueOf(date), String.valueOf(year), String.valueOf(status)});

        if (cursor.moveToFirst()) {
            do {
                PPMitems ppmEquip = new PPMitems(cursor.getInt(cursor.getColumnIndex("SCHEDULE_ID")),
                        cursor.getInt(cursor.getColumnIndex("EQUIP_ID")),
                        cursor.getInt(cursor.getColumnIndex("COMP_ID")),
                        cursor.getString( cursor.getColumnIndex("EQUIPMENT")),
                        cursor.getString(cursor.getColumnIndex("STATUS")),
                        cursor.getString(cursor.getColumnIndex("CDATE")),
                        cursor.getString(cursor.getColumnIndex("ASSIGNEE")),
                        cursor.getInt(cursor.getColumnIndex("STAFF_ID")),
                        cursor.getString(cursor.getColumnIndex("BLOCK")),
                        cursor.getString(cursor.getColumnIndex("FLOOR")),
                        cursor.getString(cursor.getColumnIndex("ZONE")),
                        cursor.getString(cursor.getColumnIndex("SERIES")),
                        cursor.getString(cursor.getColumnIndex("MaintSchedId"))
                );
                // Adding to list
                PPMEqpList.add(ppmEquip);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return PPMEqpList;
    }

    //get Sch_Id equipid and  date
    @SuppressLint("Range")
    public int getEquipId(int equipid,String date,long cby,String year) {
        // Looks up the SCHEDULE_ID for one equipment on a given date and creator. The argument
        // named year is bound to the MONTH column. The loop keeps the value from the last matching
        // row, so rows holding 7 and then 9 give 9, and no match gives 0.
        database = getWritableDatabase();
        int SchId = 0;
        String ppmSelectQuery = "SELECT SCHEDULE_ID  FROM " + PPM_TABLE + " WHERE CDATE=? AND CBY=? AND MONTH=? AND EQUIP_ID=?";
        // Binding order follows the placeholders: date for CDATE, cby for CBY, year for MONTH and
        // equipid for EQUIP_ID.
        Cursor sch_id = database.rawQuery(ppmSelectQuery, new String[]{String.valueOf(date), String.valueOf(cby), String.valueOf(year), String.valueOf(equipid)});
        if (sch_id.moveToFirst()) {
            do {
                SchId = sch_id.getInt(sch_id.getColumnIndex("SCHEDULE_ID"));
            } while (sch_id.moveToNext());
        }
        sch_id.close();
        return SchId;
    }

    @SuppressLint("Range")
    public int getEquipIdnew(int equipid,String date,long cby,String year, int schid ) {
        // Same lookup as getEquipId with SCHEDULE_ID also fixed to schid. It therefore returns
        // schid itself when such a row exists and 0 otherwise; for example schid 15 yields 15 or
        // 0.
        database = getWritableDatabase();
        int SchId = 0;
        String ppmSelectQuery = "SELECT SCHEDULE_ID  FROM " + PPM_TABLE + " WHERE CDATE=? AND CBY=? AND MONTH=? AND EQUIP_ID=? AND SCHEDULE_ID=?";
        Cursor sch_id = database.rawQuery(ppmSelectQuery, new String[]{String.valueOf(date), String.valueOf(cby), String.valueOf(year), String.valueOf(equipid), String.valueOf(schid)});
        if (sch_id.moveToFirst()) {
            do {
                SchId = sch_id.getInt(sch_id.getColumnIndex("SCHEDULE_ID"));
            } while (sch_id.moveToNext());
        }
        return SchId;
    }

    @SuppressLint("Range")
    public String getStatus(String date,int schId) {
        // Returns the STATUS of the last row whose MONTH equals the first argument and whose
        // SCHEDULE_ID equals schId. It returns "" when nothing matches, and null when the matching
        // STATUS is NULL.
        database = getWritableDatabase();
        String status = "";
        String ppmSelectQuery = "SELECT STATUS  FROM " + PPM_TABLE + " WHERE MONTH=? AND SCHEDULE_ID=?";
        Cursor add = database.rawQuery(ppmSelectQuery, new String[]{String.valueOf(date), String.valueOf(schId)});
        if (add.moveToFirst()) {
            do {
                status = add.getString(add.getColumnIndex("STATUS"));
            } while (add.moveToNext());
        }
        add.close();
        return status;
    }

    @SuppressLint("Range")
    public String getStatusDay(String date,int schId) {
        // Day counterpart of getStatus: it matches CDATE instead of MONTH and has the same "" and
        // null outcomes.
        database = getWritableDatabase();
        String status = "";
        String ppmSelectQuery = "SELECT STATUS  FROM " + PPM_TABLE + " WHERE CDATE=? AND SCHEDULE_ID=?";
        Cursor add = database.rawQuery(ppmSelectQuery, new String[]{String.valueOf(date), String.valueOf(schId)});
        if (add.moveToFirst()) {
            do {
                status = add.getString(add.getColumnIndex("STATUS"));
            } while (add.moveToNext());
        }
        add.close();
        return status;
    }

    @SuppressLint("Range")
    public List<CheckPPM> getChecklist(int chk_id,int equipid,int statusid){
        List<CheckPPM> PPMCheckList = new ArrayList<CheckPPM>();
        database = getWritableDatabase();
        // The ints are inlined as quoted literals, so chk_id 3, equipid 8 and statusid 5 produce
        // WHERE SCHEDULE_ID='3' AND EQUIP_ID='8' AND STAFF_ID='5'. INTEGER affinity compares these
        // as numbers.
        String subSelectQuery = "SELECT CHECKLIST, DONE, CHK_REMARK ,observation"
                                + " FROM " + CHECKLIST_TABLE
                                + " WHERE SCHEDULE_ID='" + chk_id
                                +  "' AND EQUIP_ID='" + equipid
                                + "' AND STAFF_ID='" + statusid+"'";
        Cursor cursor = database.rawQuery(subSelectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                int chkIndex = cursor.getColumnIndex("CHECKLIST");
                int doneIndex = cursor.getColumnIndex("DONE");
                int remarkIndex = cursor.getColumnIndex("CHK_REMARK");
                int atachIndex = cursor.getColumnIndex("observation");

                String chechList = cursor.getString(chkIndex);
                // parseBoolean gives true only for "true" in any letter case; null, "yes" or "1"
                // all give false.
                Boolean check = Boolean.parseBoolean(cursor.getString(doneIndex));
                String remark = cursor.getString(remarkIndex);
                String attachId = cursor.getString(atachIndex);
                // The observation column fills the CheckPPM slot that the local calls attachId.
                CheckPPM ppmCheck = new CheckPPM(check,chechList,remark,attachId);
                // Adding to list
                PPMCheckList.add(ppmCheck);
                Log.e("list","PPMDB_CheckList -  "+chechList+ ", " +check+ ", " +remark);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return PPMCheckList;
    }

    @SuppressLint("Range")
    public List<PPMitems> getEquipNameDay(String day) {
        List<PPMitems> PPMCList = new ArrayList<PPMitems>();
        database = getWritableDatabase();
        String subSelectQuery = "SELECT SCHEDULE_ID, EQUIP_ID, COMP_ID, EQUIPMENT, STAFF_ID, ASSIGNEE, SCHID, SCHEDULENAME, CDATE" +
                "   FROM "
                + PPM_TABLE
                + " WHERE CDATE=?";
        Cursor cursor = database.rawQuery(subSelectQuery, new String[]{String.valueOf(day)});

        if (cursor.moveToFirst()) {
            do {
                PPMitems ppmCheck = new PPMitems(cursor.getInt(cursor.getColumnIndex("SCHEDULE_ID")),
                        cursor.getInt(cursor.getColumnIndex("EQUIP_ID")),
                        cursor.getInt(cursor.getColumnIndex("COMP_ID")),
                        cursor.getString( cursor.getColumnIndex("EQUIPMENT")),
                        cursor.getInt(cursor.getColumnIndex("STAFF_ID")),
                        cursor.getString(cursor.getColumnIndex("ASSIGNEE")),
                        cursor.getInt(cursor.getColumnIndex("SCHID")),
                        cursor.getString(cursor.getColumnIndex("SCHEDULENAME")),
                        cursor.getString(cursor.getColumnIndex("CDATE"))

                );
                // Adding to list
                PPMCList.add(ppmCheck);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return PPMCList;
    }

    @SuppressLint("Range")
    public List<PPMitems> getEquipName(String month,String status) {
        List<PPMitems> PPMCList = new ArrayList<PPMitems>();
        database = getWritableDatabase();
        String subSelectQuery = "SELECT SCHEDULE_ID, EQUIP_ID, COMP_ID, EQUIPMENT, STAFF_ID, ASSIGNEE, SCHID, SCHEDULENAME, CDATE" +
                             "   FROM "
                             + PPM_TABLE
                             + " WHERE MONTH=? AND STATUS=?";
        Cursor cursor = database.rawQuery(subSelectQuery, new String[]{String.valueOf(month), String.valueOf(status)});

        if (cursor.moveToFirst()) {
            do {
                int scheduleId = cursor.getInt(cursor.getColumnIndex("SCHEDULE_ID"));
                int equipId = cursor.getInt(cursor.getColumnIndex("EQUIP_ID"));
                String equipment = cursor.getString(cursor.getColumnIndex("EQUIPMENT"));
                PPMitems ppmCheck = new PPMitems(scheduleId,
                      equipId,
                      cursor.getInt(cursor.getColumnIndex("COMP_ID")),
                      equipment,
                      cursor.getInt(cursor.getColumnIndex("STAFF_ID")),
                      cursor.getString(cursor.getColumnIndex("ASSIGNEE")),
                      cursor.getInt(cursor.getColumnIndex("SCHID")),
                      cursor.getString(cursor.getColumnIndex("SCHEDULENAME")),
                      cursor.getString(cursor.getColumnIndex("CDATE"))

                );
                // Adding to list
                PPMCList.add(ppmCheck);
                Log.e("list","PPMDB_CheckList -  "+scheduleId+ ", " +equipId+ ", " + equipment);
            } while (cursor.moveToNext());
        }
        return PPMCList;
    }

    //get assign
    public String getAssignee(int staffId) {
        // Selects STAFF_ID filtered on that same STAFF_ID, so the result is staffId as text when
        // any visit row exists for it, else "". For example staffId 5 gives "5" or "".
        database = getWritableDatabase();
        String assignee = "";
        String eqpAssign = "SELECT STAFF_ID  FROM " + VISIT_ENTRY + " WHERE STAFF_ID='" + staffId+"'";
        Cursor assi = database.rawQuery(eqpAssign, null);
        if (assi.moveToFirst()) {
            do {
                assignee = assi.getString(assi.getColumnIndex("STAFF_ID"));
            } while (assi.moveToNext());
        }
        assi.close();
        return assignee;
    }

    //get Sch_Id equipid and Checklist id
    @SuppressLint("Range")
    public int getSchID(int clid, int equipId, int staffId) {
        // Returns the SCHEDULE_ID of the last checklist row matching the equipment, checklist id
        // and staff, or 0 when none matches. Values are inlined as quoted literals in the same way
        // as in getChecklist.
        database = getWritableDatabase();
        int chkSchId = 0;
        String ppmSelectQuery = "SELECT SCHEDULE_ID  FROM " + CHECKLIST_TABLE + " WHERE EQUIP_ID='" + equipId + "' AND CL_ID='" + clid + "' AND STAFF_ID='"+staffId+"'";
        Cursor getSch = database.rawQuery(ppmSelectQuery, null);
        if (getSch.moveToFirst()) {
            do {
                chkSchId = getSch.getInt(getSch.getColumnIndex("SCHEDULE_ID"));
            } while (getSch.moveToNext());
        }
        getSch.close();
        return chkSchId;
    }


    @SuppressLint("Range")
    public List<CheckPPM> getCLID(int schid, int equipId, int staffId) {
        database = getWritableDatabase();
        List<CheckPPM> checklistId = new ArrayList<CheckPPM>();
        int CLId;
        String ppmSelectQuery = "SELECT CL_ID  FROM " + CHECKLIST_TABLE + " WHERE EQUIP_ID='" + equipId + "' AND SCHEDULE_ID='" + schid + "'  AND STAFF_ID='"+staffId+"'";
        Cursor getCl = database.rawQuery(ppmSelectQuery, null);
        if (getCl.moveToFirst()) {
            do {
                CLId = getCl.getInt(getCl.getColumnIndex("CL_ID"));
                CheckPPM ppm = new CheckPPM(CLId);
                checklistId.add(ppm);
            } while (getCl.moveToNext());
        }
        getCl.close();
        return checklistId;
    }

    @SuppressLint("Range")
    public int getClid(int schid, int equipId, int staffId) {
        database = getWritableDatabase();
        int chkClId = 0;
        String ppmSelectQuery = "SELECT CL_ID  FROM " + CHECKLIST_TABLE + " WHERE EQUIP_ID='" + equipId + "' AND SCHEDULE_ID='" + schid + "' AND STAFF_ID='"+staffId+"'";
        Cursor getCl = database.rawQuery(ppmSelectQuery, null);
        if (getCl.moveToFirst()) {
            do {
                chkClId = getCl.getInt(getCl.getColumnIndex("CL_ID"));
            } while (getCl.moveToNext());
        }
        getCl.close();
        return chkClId;
    }

    @SuppressLint("Range")
    public int getStatusId(int equipId,int ppmS_Id) {
        database = getWritableDatabase();
        int chkStsId = 0;
        String ppmSelectQuery = "SELECT STATUS_ID  FROM " + CHECKLIST_TABLE + " WHERE SCHEDULE_ID='" + ppmS_Id + "' AND EQUIP_ID='" + equipId+"'";
        Cursor getStsId = database.rawQuery(ppmSelectQuery, null);
        if (getStsId.moveToFirst()) {
            do {
                chkStsId = getStsId.getInt(getStsId.getColumnIndex("STATUS_ID"));
            } while (getStsId.moveToNext());
        }
        getStsId.close();
        return chkStsId;
    }

    @SuppressLint("Range")
    public String getChecked(int equipId,int ppmS_Id) {
        database = getWritableDatabase();
        String chkd = "";
        String ppmSelectQuery = "SELECT DONE FROM " + CHECKLIST_TABLE + " WHERE SCHEDULE_ID='" + ppmS_Id + "' AND EQUIP_ID='" + equipId+"'";
        Cursor getChkd = database.rawQuery(ppmSelectQuery, null);
        if (getChkd.moveToFirst()) {
            do {
                chkd = getChkd.getString(getChkd.getColumnIndex("DONE"));
            } while (getChkd.moveToNext());
        }
        getChkd.close();
        return chkd;
    }

    @SuppressLint("Range")
    public void displaydata(){
        database = getWritableDatabase();
        // SELECT * returns columns in the order CREATE_PPM declares them, with Pid at position 0.
        // The positional reads below shift if that declaration is reordered.
        Cursor camera = database.rawQuery("SELECT * FROM " + PPM_TABLE, null);
        if (camera.moveToFirst()) {
            do {
                // Integer.parseInt and Long.parseLong throw NumberFormatException when the value
                // at that position is null or not numeric text, which ends the dump.
                int schid = Integer.parseInt(camera.getString(1));
                int equipid = Integer.parseInt(camera.getString(2));
                String equipment = camera.getString(3);
                String status = camera.getString(4);
                String cdate = camera.getString(5);
                String assignee = camera.getString(6);
                int staff_id = Integer.parseInt(camera.getString(7));
                String schedulename = camera.getString(8);
                Long cby = Long.parseLong(camera.getString(9));
                String block = camera.getString(10);

                Log.e("DB PPM",schid+", "+equipid+", "+equipment+", "+cdate+", "+status+", "+cby+", "+block+", "+assignee+", "+staff_id+", "+schedulename);
            } while (camera.moveToNext());
        }
        camera.close();
    }

    //get sch_id from visit entry table
    @SuppressLint("Range")
    public int getPPMS_Id(int equipId,int sch_id){
        // Selects SCH_ID filtered on that same SCH_ID, so the result is sch_id when a visit entry
        // exists for this equipment and 0 otherwise. For example sch_id 20 with equipId 4 yields
        // 20 or 0.
        database = getWritableDatabase();
        int ppmS_Id = 0;
        String getSch_Id = "SELECT SCH_ID  FROM " + VISIT_ENTRY + " WHERE SCH_ID='" + sch_id + "' AND EQUIP_ID='" + equipId+"'";
        Cursor ppmSId = database.rawQuery(getSch_Id,null);
        if (ppmSId.moveToFirst()){
            do {
                ppmS_Id = ppmSId.getInt(ppmSId.getColumnIndex("SCH_ID"));
            }while (ppmSId.moveToNext());
        }
        ppmSId.close();
        return ppmS_Id;
    }

    /**
     * Returns the STATUS_ID of the last visit entry for this schedule and equipment, or 0 when
     * none exists.
     */
    @SuppressLint("Range")
    public int getVstStatusId(int equipId,int ppmS_Id) {
        database = getWritableDatabase();
        int vstStsId = 0;
        String ppmSelectQuery = "SELECT STATUS_ID  FROM " + VISIT_ENTRY + " WHERE SCH_ID='" + ppmS_Id + "' AND EQUIP_ID='" + equipId+"'";
        Cursor getvstsId = database.rawQuery(ppmSelectQuery, null);
        if (getvstsId.moveToFirst()) {
            do {
                vstStsId = getvstsId.getInt(getvstsId.getColumnIndex("STATUS_ID"));
            } while (getvstsId.moveToNext());
            getvstsId.close();
        }
        return vstStsId;
    }


    //to get attach image
    @SuppressLint("Range")
    public List<PPMitems> getImglist(int ppm_id, String date) {
        // Returns the name, bytes and AId of each attachment for one schedule. The second argument
        // is compared with the CBy column, which has NUMERIC affinity, so numeric text matches a
        // stored number.
        List<PPMitems> Attachlist = new ArrayList<PPMitems>();
        database = getWritableDatabase();

        // SQLite column names are case-insensitive, so CBY here refers to the column declared as
        // CBy.
        String atchSelectQuery = "SELECT IMG_NAME, IMAGE, AId FROM " + ATTACH_TABLE + " WHERE SCH_ID=? AND CBY=?";
        Cursor imgCursor = database.rawQuery(atchSelectQuery, new String[]{String.valueOf(ppm_id), String.valueOf(date)});

        if (imgCursor.moveToFirst()) {
            do {
                // The three-argument PPMitems form carries only the attachment fields; the image
                // bytes come back exactly as getBlob returns them.
                PPMitems imgId = new PPMitems(imgCursor.getString(imgCursor.getColumnIndex("IMG_NAME")),
                        imgCursor.getBlob(imgCursor.getColumnIndex("IMAGE")),
                        imgCursor.getInt(imgCursor.getColumnIndex("AId"))
                );
                // Adding to list
                Attachlist.add(imgId);
            } while (imgCursor.moveToNext());
            imgCursor.close();
        }

        return Attachlist;
    }

    @SuppressLint("Range")
    public void getData(int sch_id, String date) {
        database = getWritableDatabase();
        String atchSelectQuery = "SELECT * FROM " + VISIT_ENTRY + " WHERE SCH_ID=? AND CBy=?";
        Cursor cursor = database.rawQuery(atchSelectQuery, new String[]{String.valueOf(sch_id), String.valueOf(date)});

        if (cursor.moveToFirst()) {
            do {
                int atchIndex = cursor.getColumnIndex("VID");
                int atchId = cursor.getInt(atchIndex);
                Log.e("AtchId ",atchId+"");
            } while (cursor.moveToNext());
            cursor.close();
        }
    }

    @SuppressLint("Range")
    public int getChCatId(int chCatId){
        database = getWritableDatabase();
        int ccId = 0;
        String ppmcc = "SELECT ScheduleId  FROM " + TABLE_CHILLER_CAT + " WHERE ScheduleId='" + chCatId + "'";
        Cursor cc = database.rawQuery(ppmcc,null);
        if (cc.moveToFirst()){
            do {
                ccId = cc.getInt(cc.getColumnIndex("ScheduleId"));
            }while (cc.moveToNext());
        }
        return ccId;
    }

    /**
     * Removes every category row but keeps the table. Because ID is AUTOINCREMENT, new rows
     * continue numbering after the highest id ever used rather than restarting at 1.
     */
    public void deleteCCategory(){
        getWritableDatabase().execSQL("delete from " + TABLE_CHILLER_CAT);
    }

    /**
     * The argument is matched against SCHEDULE_ID, not Pid, so every equipment row sharing that
     * schedule id is deleted; an id with no rows changes nothing.
     */
    public void deletelistitem(int pid){
        getWritableDatabase().delete(PPM_TABLE,"SCHEDULE_ID = ?",new  String[]{String.valueOf(pid)});
    }


}
