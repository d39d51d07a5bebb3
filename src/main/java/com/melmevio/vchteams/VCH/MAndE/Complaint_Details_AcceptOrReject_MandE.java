package com.melmevio.vchteams.VCH.MAndE;

import android.widget.RadioGroup;
import android.widget.TextView;

import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.COMPLAINTS.Complaint_Details_Update;
import com.melmevio.vchteams.VCH.Caller;

// A job the technician parked ("Work In Parking", from FragmentListviewMandE): its details, the technician's reasons
// and remark, photos, on the technician's screen (Technician.Complaint_Details_AcceptOrReject). The supervisor accepts
// the parking (5, Parking Accepted) or rejects it, the job going back to work (6, Start Working), with a reason.
public class Complaint_Details_AcceptOrReject_MandE extends Complaint_Details_Update {
    public static String CompImgResult = "";
    public static String ComplaintDetailsResult = "";

    {
        // The instance initializer runs before onCreate, so the base class finds layout, strs,
        // views and keys already set. views and keys both have 11 entries.
        layout = R.layout.activity_complaint__acceptorreject_mande;
        strs = new String[]{"TFMComplaints_DetailsAcceptRejectmandE", "ViewCompImage_MandE", null, null,
                "TFMComplaints_UpdateStatusMandEAcceptOrReject"};
        views = new int[]{R.id.text_Cmp_Id, R.id.text_Status, R.id.text_description, R.id.txt_location, R.id.text_Department_details,
                R.id.text_IssueType_details, R.id.text_Raise_Date, R.id.text_AssignedTo, R.id.txt_duedate, R.id.text_WIP,
                R.id.text_helpdeskdecription};
        keys = new String[]{"CompNo", "Status", "Description", "Locations", "Deptname", "IssueType", "ChangedDate", "Assignee",
                "EstCompTime", "WIPReasons", "Remarks"};
    }

    /**
     * Replaces the base controls with none. The supervisor only picks accept or reject and gives a
     * reason.
     */
    @Override
    protected void controls() {
    }

    @Override
    protected void save() {
        int checked = ((RadioGroup) findViewById(R.id.radioGroup)).getCheckedRadioButtonId();
        String reason = ((TextView) findViewById(R.id.txt_reason)).getText().toString().trim();
        // -1 means no radio button is checked.
        if (checked == -1) {
            alert("Warning !", "Please Select Job ?", false);
        } else if (reason.isEmpty()) {
            alert("Warning !", "Please Enter the Reason ?", false);
        } else {
            Caller caller = new Caller();
            caller.ComplaintId = ComplaintId;
            // radioButton1 accepts the parking (5). Any other checked button rejects it (6).
            caller.Status = checked == R.id.radioButton1 ? "5" : "6";
            caller.Description = reason;
            caller.UserIdNew = login.get_UserId().toString();
            update(caller);
        }
    }
}
