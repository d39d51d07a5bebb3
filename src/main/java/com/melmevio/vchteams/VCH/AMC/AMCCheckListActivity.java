/*
 * Reuses the PPM checklist screen for AMC equipment. load() fetches the checklist of equipment sid
 * and shows it through an AMCRecyclerAdapter. save() writes every row of that adapter to the local
 * AMC database, then sends any picked photos. The static fields are where the replies named in
 * those calls land.
 */
package com.melmevio.vchteams.VCH.AMC;

import android.text.TextUtils;
import android.util.Log;

import com.melmevio.vchteams.VCH.Caller;
import com.melmevio.vchteams.VCH.ComplaintHome;
import com.melmevio.vchteams.VCH.PPM.PPMCheckListActivity;
import com.melmevio.vchteams.VCH.Sqlite_DB;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** An AMC visit's checklist (the PPM twin's screen): answers saved (STATUS_ID 11) for AMC_Assigned's sync, photos sent; then the visit. */
public class AMCCheckListActivity extends PPMCheckListActivity {
    public static String Checklist = "";
    public static String PPM_Checklist_Result = "";
    public static String PPM_Sign_Result = "";
    AMCRecyclerAdapter adapter;

    {
        // Points the parent screen's visit and home targets at the AMC screens.
        visit = AMC_Visit.class;
        home = AMC_Assigned.class;
    }

    @Override
    protected void load() {
        Caller caller = new Caller();
        caller.EquipAmcId = (long) sid;
        caller.Str = "GetTPMCkeckList";
        // The reply is read from the static Checklist field, not from the returned string.
        ComplaintHome.call(this, caller, "Checklist");
        List<CheckAMC> list = new ArrayList<CheckAMC>();
        try {
            JSONArray data = new JSONArray(Checklist);
            for (int i = 0; i < data.length(); i++) {
                JSONObject c = data.getJSONObject(i);
                // Each row starts unticked, with an empty remark and an empty observation.
                list.add(new CheckAMC(sid, id, c.getInt("ChecklistId"), false, c.getString("Checklist"), "",
                        c.getInt("STDTypeId"), null, c.getString("ChkStandard"), ""));
            }
        } catch (JSONException e) {
            // On bad JSON the rows parsed so far are still shown.
            Log.e("Checklist", e.getMessage());
        }
        adapter = new AMCRecyclerAdapter(this, list, sid);
        listvw.setAdapter(adapter);
    }

    /**
     * A row counts as filled when it is ticked or its observation has text.
     */
    static boolean done(CheckAMC c) {
        return c.isSelected() || !TextUtils.isEmpty(c.getobservation());
    }

    @Override
    protected void save() {
        List<CheckAMC> check = adapter.getCheckPPM();
        boolean any = false;
        for (CheckAMC c : check) {
            // At least one filled row is required, yet the unfilled rows are still saved below.
            any |= done(c);
        }
        if (!any) {
            dialog("Checklist Fill", "Please Fill the Checklist", false);
            return;
        }
        AMC_SqlDb amcdb = new AMC_SqlDb(this);
        Long user = new Sqlite_DB(this).get_UserId();
        Date now = new Date();
        // Both strings come from one Date, so the date and the time always match.
        String date = new SimpleDateFormat("dd/MM/yyyy").format(now), time = new SimpleDateFormat("HH:mm:ss").format(now);
        for (CheckAMC c : check) {
            // The done flag is stored as the text true or false, always with status 11.
            amcdb.insertChecklist(sid, id, c.getClid(), c.getDesc(), String.valueOf(done(c)), c.getRmrk(), 11, date, time, user,
                    staffid, c.getSTDTypeId(), c.getChkStandard(), c.getobservation());
        }
        if (!filePaths.isEmpty()) {
            String[] p = photos();
            Caller caller = new Caller();
            caller.ImageId = "0";
            caller.Photo1 = p[0];
            caller.Photo2 = p[1];
            caller.Photo3 = p[2];
            caller.Photo4 = p[3];
            caller.Photo5 = p[4];
            caller.TypeId = "2";
            caller.UserId1 = String.valueOf(user);
            caller.ComplaintId = String.valueOf(getIntent().getIntExtra("compid", 0));
            caller.Str = "AMCImage_InsUpd";
            ComplaintHome.call(this, caller, "PPM_Sign_Result");
        }
        dialog("Success !", "Checklist saved.", true);
    }
}
