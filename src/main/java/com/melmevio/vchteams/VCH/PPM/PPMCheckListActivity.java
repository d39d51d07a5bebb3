/*
 * Loads a schedule's checklist from the server into a RecyclerView and lets the user tick, remark
 * on and observe each item and pick up to five photos. It then writes every item, and the photos
 * if any were picked, to the local PPM database before moving on to the visit screen. The launch
 * extras feed both the saved rows and the next screen. The visit and home fields let a subclass
 * run the same flow with its own screens.
 */
package com.melmevio.vchteams.VCH.PPM;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.COMPLAINTS.ImagesSelectorActivity;
import com.melmevio.vchteams.VCH.Caller;
import com.melmevio.vchteams.VCH.ComplaintHome;
import com.melmevio.vchteams.VCH.Sqlite_DB;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** A schedule's checklist: ticks, remarks, observations and photos saved (STATUS_ID 11) for PPM_Assigned's sync; then the visit. */
public class PPMCheckListActivity extends AppCompatActivity {
    /**
     * Holds the raw checklist JSON. load reads it right after passing this field's name to
     * ComplaintHome.call.
     */
    public static String Checklist = "";
    public static String PPM_Checklist_Result = "";
    public static String PPM_Sign_Result = "";
    protected RecyclerView listvw;
    PPMRecyclerAdapter adapter;
    /**
     * The photo paths chosen in ImagesSelectorActivity. A successful pick replaces the list rather
     * than adding to it, and the list is passed back to the selector as its initial selection.
     */
    protected ArrayList<String> filePaths = new ArrayList<String>();
    /**
     * id and sid come from the launch extras and go into every saved row; getInt gives 0 when a
     * key is missing.
     */
    protected int id, sid, staffid;
    protected String assignee, MaintSchedId, ParentEQuipId;
    /** The screens after a save and on Back (AMCCheckListActivity, the AMC twin, names its own). */
    protected Class<?> visit = PPM_Visit.class, home = PPM_Assigned.class;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ppmchecklist);
        listvw = (RecyclerView) findViewById(R.id.chklistvw);
        Bundle extras = getIntent().getExtras();
        id = extras.getInt("id");
        sid = extras.getInt("sid");
        staffid = extras.getInt("staffid");
        assignee = extras.getString("assignee");
        MaintSchedId = extras.getString("MaintSchedId");
        ParentEQuipId = extras.getString("ParentEQuipId");

        findViewById(R.id.btn_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PPMCheckListActivity.this, ImagesSelectorActivity.class);
                // The limit of 5 matches the five image slots that photos fills.
                intent.putExtra("selector_max_image_number", 5);
                intent.putStringArrayListExtra("selector_initial_selected_list", filePaths);
                startActivityForResult(intent, 1);
            }
        });
        findViewById(R.id.btnChkSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes focus off the field being edited before save reads the adapter's items.
                listvw.clearFocus();
                save();
            }
        });
        listvw.setLayoutManager(new LinearLayoutManager(this));
        load();
    }

    /** The schedule's checklist from the server, in the list. */
    protected void load() {
        Caller caller = new Caller();
        caller.ScheduleId = sid;
        caller.Str = "GetPPMCkeckList";
        // Parsing right after this call relies on the call having filled Checklist by the time it
        // returns.
        ComplaintHome.call(this, caller, "Checklist");
        List<CheckPPM> list = new ArrayList<CheckPPM>();
        try {
            JSONArray data = new JSONArray(Checklist);
            for (int i = 0; i < data.length(); i++) {
                JSONObject c = data.getJSONObject(i);
                // Each item starts unticked with an empty remark and observation. The keys
                // ChecklistId, Checklist, STDTypeId and ChkStandard are all required; a missing
                // key stops parsing at that item.
                list.add(new CheckPPM(sid, id, c.getInt("ChecklistId"), false, c.getString("Checklist"), "",
                        c.getInt("STDTypeId"), null, c.getString("ChkStandard"), ""));
            }
        } catch (JSONException e) {
            // After a parse error the list shows only the items read before it, possibly none.
            Log.e("Checklist", e.getMessage());
        }
        adapter = new PPMRecyclerAdapter(this, list, sid);
        listvw.setAdapter(adapter);
    }

    /**
     * An item counts as done when it is ticked or has a non-empty observation; a remark alone does
     * not count. For example, an unticked item with the observation "leak" is done.
     * TextUtils.isEmpty treats null as empty.
     */
    static boolean done(CheckPPM c) {
        return c.isSelected() || !TextUtils.isEmpty(c.getobservation());
    }

    protected void save() {
        List<CheckPPM> check = adapter.getCheckPPM();
        // At least one item must be done, or a warning is shown and nothing is written. The |=
        // keeps the loop going over every item.
        boolean any = false;
        for (CheckPPM c : check) {
            any |= done(c);
        }
        if (!any) {
            dialog("Checklist Fill", "Please Fill the Checklist", false);
            return;
        }
        PPM_SqlDb ppmdb = new PPM_SqlDb(this);
        Long user = new Sqlite_DB(this).get_UserId();
        Date now = new Date();
        // Date and time are both taken from one Date, so the two fields always describe the same
        // moment.
        String date = new SimpleDateFormat("dd/MM/yyyy").format(now), time = new SimpleDateFormat("HH:mm:ss").format(now);
        // Every item is written, done or not. Done is stored as the text "true" or "false", and
        // every row gets status 11.
        for (CheckPPM c : check) {
            ppmdb.insertChecklist(sid, id, c.getClid(), c.getDesc(), String.valueOf(done(c)), c.getRmrk(), 11, date, time, user,
                    staffid, c.getSTDTypeId(), c.getChkStandard(), c.getobservation());
        }
        // One image row holds all the photos, and slots beyond the picked count stay null. For
        // example, 2 photos fill p[0] and p[1] and leave three nulls.
        if (!filePaths.isEmpty()) {
            String[] p = photos();
            ppmdb.insertimage(sid, id, "11", MaintSchedId, ParentEQuipId, p[0], p[1], p[2], p[3], p[4]);
        }
        dialog("Success !", "Checklist saved.", true);
    }

    /** The picked photos (up to 5) in base64. */
    protected String[] photos() {
        String[] p = new String[5];
        // At most 5 paths are encoded. Each file is decoded to a Bitmap, and PPM_Visit.getBytes
        // turns it into bytes.
        for (int i = 0; i < filePaths.size() && i < 5; i++) {
            p[i] = Base64.encodeToString(PPM_Visit.getBytes(BitmapFactory.decodeFile(filePaths.get(i))), Base64.DEFAULT);
        }
        return p;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick keeps the earlier selection.
        if (resultCode == RESULT_OK) {
            filePaths = data.getStringArrayListExtra("selector_results");
        }
    }

    /** The app's one-button dialog; after a save its OK opens the visit. */
    protected void dialog(String title, String msg, final boolean next) {
        final Dialog d = new Dialog(this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.alertdialogcustom);
        ((TextView) d.findViewById(R.id.titledialog)).setText(title);
        ((TextView) d.findViewById(R.id.textdialog)).setText(msg);
        ((ImageView) d.findViewById(R.id.imagedialog)).setImageResource(next ? R.drawable.success1 : R.drawable.warning);
        d.findViewById(R.id.dialogButtonOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                if (next) {
                    // The visit receives id, sid, staffid and assignee, but not MaintSchedId or
                    // ParentEQuipId.
                    Intent i = new Intent(PPMCheckListActivity.this, visit);
                    i.putExtra("id", id);
                    i.putExtra("sid", sid);
                    i.putExtra("staffid", staffid);
                    i.putExtra("assignee", assignee);
                    startActivity(i);
                    finish();
                }
            }
        });
        d.show();
    }

    @Override
    public void onBackPressed() {
        // Back always opens the home screen and finishes this one, dropping any unsaved ticks and
        // photos.
        startActivity(new Intent(this, home));
        finish();
    }
}
