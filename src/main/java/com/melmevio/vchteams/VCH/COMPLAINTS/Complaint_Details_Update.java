/*
 * Loads one complaint with the strs[0] call and fills each views[i] from keys[i] of the first
 * object returned, then builds the technician spinner in controls(). Choosing a technician fetches
 * that person's e-mail and mobile, and the date and time fields open pickers. btn_save runs
 * save(), which checks the inputs and hands a filled Caller to update() for the strs[4] call.
 * Every call goes through call() with the name of its static reply field. All messages share one
 * dialog field, whose OK button finishes the screen after a success. Subclasses may replace the
 * layout, strs, views, keys and the protected steps.
 */
package com.melmevio.vchteams.VCH.COMPLAINTS;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.Caller;
import com.melmevio.vchteams.VCH.ComplaintHome;
import com.melmevio.vchteams.VCH.Sqlite_DB;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// A complaint of FragmentListview that is not closed: its details and photos, and its assignment to a technician
// (whose e-mail and mobile it shows) with the estimated completion date and time. The status sent is ReAssigned (3)
// for a technician other than the assignee (the one the technician accepts), Completion Date Changed (4) for the same one.
// The M&E screens (MAndE.Complaint_Details_Reassigned, Complaint_Details_AcceptOrReject_MandE) extend it.
public class Complaint_Details_Update extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static reply fields, one per call, written by the Caller and read through call() by name.
     */
    public static String CompImgResult = "";
    public static String ComplaintDetailsResult = "";
    public static String Email_Mobile = "";
    public static String Employe = "";
    // the screen's layout, the Str of its calls (details, photos, technicians, e-mail and mobile, save) and the details it shows
    protected int layout = R.layout.activity_complaint__details_update;
    /**
     * Index order: 0 details, 1 images, 2 technicians, 3 contact, 4 save.
     */
    protected String[] strs = {"TFMComplaints_Details", "ViewCompImage", "FillEmployeesN", "EmailandMobile_Get", "TFMComplaints_UpdateStatus"};
    /**
     * views and keys are parallel: views[i] shows keys[i] of details, so both arrays must keep the
     * same length and order.
     */
    protected int[] views = {R.id.text_Cmp_Id, R.id.text_Status, R.id.text_userdescription, R.id.txt_location, R.id.text_Department_details,
            R.id.text_IssueType_details, R.id.text_Raise_Date, R.id.text_AssignedTo, R.id.txt_duedate};
    protected String[] keys = {"CompNo", "Status", "Description", "Locations", "Deptname", "IssueType", "ChangedDate", "Assignee", "EstCompTime"};
    /**
     * assignee holds the displayed assignee name that save() compares against. Nothing in this
     * class assigns IssueTypeId, so it is sent as it stands.
     */
    protected String ComplaintId, assignee = "", IssueTypeId;
    protected JSONObject details;
    /**
     * Parallel lists: position 0 holds the placeholder id "0" and "Select Technician", so a
     * spinner position indexes both lists.
     */
    List<String> techIds = new ArrayList<String>();
    List<String> techs = new ArrayList<String>();
    Spinner spin_tech;
    TextView txt_date, txt_time;
    protected Sqlite_DB login;
    Dialog dialog;
    /**
     * Set by alert(); when true, dismissing the dialog also finishes the screen.
     */
    boolean updated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        ComplaintId = getIntent().getStringExtra("ComplaintId");
        login = new Sqlite_DB(this);
        Caller caller = new Caller();
        caller.ComplaintIdNew = Long.valueOf(ComplaintId);
        caller.MethodName = "Get_ComplaintData";
        caller.Str = strs[0];
        try {
            // Only the first object of the reply array is used, and null keys show as empty text.
            details = new JSONArray(call(caller, "ComplaintDetailsResult")).getJSONObject(0);
            for (int i = 0; i < views.length; i++) {
                ((TextView) findViewById(views[i])).setText(details.isNull(keys[i]) ? "" : details.getString(keys[i]));
            }
            // Read back from the view, so a null Assignee becomes an empty string.
            assignee = ((TextView) findViewById(R.id.text_AssignedTo)).getText().toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        findViewById(R.id.img_view).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        // Runs after the details are shown, so assignee is already set when save() compares
        // against it.
        controls();
    }

    // The technicians to assign, and the estimated completion date and time.
    protected void controls() {
        spin_tech = (Spinner) findViewById(R.id.spin_tech);
        txt_date = (TextView) findViewById(R.id.txt_date);
        txt_time = (TextView) findViewById(R.id.txt_time);
        Caller caller = new Caller();
        caller.SiteId = Long.valueOf(login.get_SideID());
        caller.RoleID = (long) login.getRoleId();
        caller.UserId = login.get_UserId();
        caller.MethodName = "TFMFillTechnicians";
        caller.Str = strs[2];
        String employees = call(caller, "Employe");
        // On a JSON error, only the placeholder and the rows parsed so far remain.
        techIds.add("0");
        techs.add("Select Technician");
        try {
            JSONArray a = new JSONArray(employees);
            for (int i = 0; i < a.length(); i++) {
                techIds.add(a.getJSONObject(i).getString("EmpId"));
                techs.add(a.getJSONObject(i).getString("EmpName"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        spin_tech.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_item, techs));
        // Each selection refreshes the e-mail and mobile shown.
        spin_tech.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                contact(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        txt_date.setOnClickListener(this);
        txt_time.setOnClickListener(this);
    }

    // Starts the caller and waits until its Str's branch has stored the result in this screen's static field of that name.
    protected String call(Caller caller, String field) {
        return ComplaintHome.call(this, caller, field);
    }

    // Shows the e-mail and mobile of the technician at this position of the spinner.
    private void contact(int position) {
        String email = "", mobile = "";
        // Position 0 is the placeholder, so the fields are just cleared and no call is made.
        if (position > 0) {
            Caller caller = new Caller();
            caller.User_IdNew = techIds.get(position);
            // The type extra of the starting intent is sent with the request.
            caller.Type1 = getIntent().getStringExtra("type");
            caller.MethodName = "EmailandMobile_Get";
            caller.Str = strs[3];
            try {
                JSONObject o = new JSONArray(call(caller, "Email_Mobile")).getJSONObject(0);
                email = o.getString("EmailId");
                mobile = o.getString("MobilNo");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ((TextView) findViewById(R.id.txt_email)).setText(email);
        ((TextView) findViewById(R.id.txt_mobile)).setText(mobile);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Calendar c = Calendar.getInstance();
        // The alert's OK button and the image grid's close button both dismiss the current dialog
        // here.
        if (id == R.id.dialogButtonOK || id == R.id.rl_close) {
            dialog.dismiss();
            if (updated) {
                finish();
            }
        } else if (id == R.id.img_view) {
            showImages();
        } else if (id == R.id.txt_date) {
            // The picker's month is zero-based, hence m + 1. Day 5 of month index 2 shows as 05/03
            // followed by the four-digit year.
            new DatePickerDialog(this, (p, y, m, d) -> txt_date.setText(String.format(Locale.US, "%02d/%02d/%d", d, m + 1, y)),
                    c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        } else if (id == R.id.txt_time) {
            // Padded 24-hour time: hour 9, minute 5 gives 09:05.
            new TimePickerDialog(this, (p, h, m) -> txt_time.setText(String.format(Locale.US, "%02d:%02d", h, m)),
                    c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
        } else {
            save();
        }
    }

    // Checks the technician and the completion, then assigns the complaint.
    protected void save() {
        // Position 0 is the placeholder, so no technician has been chosen yet.
        if (spin_tech.getSelectedItemPosition() == 0) {
            alert("Technician ?", "Please Select any Technician", false);
        } else if (txt_date.length() == 0 || txt_time.length() == 0) {
            alert("Completion ?", "Please Select the Estimated Completion Date and Time", false);
        } else {
            Caller caller = new Caller();
            caller.ComplaintId = ComplaintId;
            // Choosing the displayed assignee by name sends 4 (date change), anyone else sends 3
            // (reassign). With assignee A, choosing A sends 4 and choosing B sends 3.
            caller.Status = techs.get(spin_tech.getSelectedItemPosition()).equals(assignee) ? "4" : "3";
            caller.Description = "";
            caller.UserIdNew = login.get_UserId().toString();
            caller.ReassignedId = techIds.get(spin_tech.getSelectedItemPosition());
            caller.IssueTypeId = IssueTypeId;
            // Joined as date, a space, then time, in the day/month/year and hours:minutes formats
            // the pickers write.
            caller.EstCompTime = txt_date.getText() + " " + txt_time.getText();
            update(caller);
        }
    }

    // Saves the complaint's new status (InsertTFMComplaints_PhotoSign) and tells how it went.
    protected void update(Caller caller) {
        caller.MethodName = "InsertTFMComplaints_PhotoSign";
        caller.Str = strs[4];
        // Only the exact reply "1" counts as success; any other reply shows the failure alert and
        // the screen stays open.
        boolean ok = call(caller, "ComplaintDetailsResult").equals("1");
        alert(ok ? "Success !" : "Failure !", ok ? "Request Updated Successfully." : "Request Update Failure", ok);
    }

    private void showImages() {
        Caller caller = new Caller();
        caller.ComplaintId = ComplaintId;
        caller.Type = "1";
        caller.MethodName = "TFMComplaints_GetImage";
        caller.Str = strs[1];
        List<Complaint_Image> images = new ArrayList<Complaint_Image>();
        try {
            JSONArray a = new JSONArray(call(caller, "CompImgResult"));
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                images.add(new Complaint_Image(o.getString("ComplaintId"), o.getString("Photo"), o.getString("WebPhoto"), o.getInt("DeviceId")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An empty reply, or one that failed to parse, shows the warning instead of an empty grid.
        if (images.isEmpty()) {
            alert("Warning !", "Images are not available.", false);
            return;
        }
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_compimg);
        ((GridView) dialog.findViewById(R.id.gridview)).setAdapter(new ComplaintImg_Adapter(this, images));
        // The close button routes to onClick, which dismisses this dialog.
        dialog.findViewById(R.id.rl_close).setOnClickListener(this);
        dialog.show();
    }

    protected void alert(String title, String msg, boolean success) {
        // Remembered for onClick: only a successful alert closes the screen on OK.
        updated = success;
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        ((TextView) dialog.findViewById(R.id.titledialog)).setText(title);
        ((TextView) dialog.findViewById(R.id.textdialog)).setText(msg);
        ((ImageView) dialog.findViewById(R.id.imagedialog)).setImageResource(success ? R.drawable.success1 : R.drawable.warning);
        dialog.findViewById(R.id.dialogButtonOK).setOnClickListener(this);
        dialog.show();
    }
}
