package com.melmevio.vchteams.VCH.MAndE;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.COMPLAINTS.Complaint_Details_Update;
import com.melmevio.vchteams.VCH.COMPLAINTS.New_FacilityComplaint;
import com.melmevio.vchteams.VCH.Caller;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

// A supervisor's (M&E) complaint that is not parked (FragmentListviewMandE, extra type "assign"): the help desk's
// assignment screen through Caller's M&E branches, where the issue type may change to another of the complaint's department.
public class Complaint_Details_Reassigned extends Complaint_Details_Update {
    public static String CompImgResult = "";
    public static String ComplaintDetailsResult = "";
    public static String Email_Mobile = "";
    public static String Employe = "";
    public static String IssueTypes = "";
    List<String> issueIds = new ArrayList<String>();
    Spinner spin_issuetype;

    {
        layout = R.layout.activity_complaint__reassigned;
        strs = new String[]{"TFMComplaints_DetailsMandE", "ViewCompImageMandE", "FillEmployeesMandE", "EmailandMobile_GetMandE",
                "TFMComplaints_UpdateStatusMandE"};
    }

    @Override
    protected void controls() {
        // The base controls come first; the issue types are added after them.
        super.controls();
        Caller caller = new Caller();
        caller.DeptId = details.optString("DeptId");
        caller.MethodName = "FillIssueTypes";
        caller.Str = "FillIssueTypesMandE";
        List<String> names = new ArrayList<String>();
        // Entry 0, "Select Issue Type", maps to "0", so issueIds and names line up by index.
        issueIds.add("0");
        names.add("Select Issue Type");
        String issueTypes = call(caller, "IssueTypes");
        // Caller hands them to the complaint form as well, which would take them for the answer to its next call
        New_FacilityComplaint.IssueTypes = "";
        try {
            JSONArray a = new JSONArray(issueTypes);
            for (int i = 0; i < a.length(); i++) {
                issueIds.add(a.getJSONObject(i).getString("IssuetypeId"));
                names.add(a.getJSONObject(i).getString("Description"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        spin_issuetype = (Spinner) findViewById(R.id.spin_issuetype);
        spin_issuetype.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_item, names));
    }

    // "0" (none chosen) leaves the issue type as it is
    @Override
    protected void save() {
        // The spinner position indexes issueIds, since both lists are filled in the same order.
        IssueTypeId = issueIds.get(spin_issuetype.getSelectedItemPosition());
        super.save();
    }
}
