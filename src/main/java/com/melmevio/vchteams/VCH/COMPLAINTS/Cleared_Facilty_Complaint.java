/*
 * Lists the site's cleared complaints as soon as the screen opens. A Caller thread fetches them
 * while onCreate itself waits, so the list is complete before the adapter is set. The same rows
 * list then serves the click listener, which passes the tapped row's ComplaintId and status on.
 */
package com.melmevio.vchteams.VCH.COMPLAINTS;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.Caller;
import com.melmevio.vchteams.VCH.Sqlite_DB;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// SubComplaints' Cleared tile: the site's complaints cleared by the technician (list 3 of TFMComplaints_GetNew);
// a row opens its details (COMPLAINTS_Engi.Complaint_Details). Closed_Facility_Complaint lists the closed ones.
public class Cleared_Facilty_Complaint extends AppCompatActivity {
    /**
     * Written by the Caller branch with a JSON array; the value "START" marks that no answer has
     * come yet.
     */
    public static String ComplaintsResult = "";
    String list = "3";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.facility_complaints);
        Sqlite_DB login = new Sqlite_DB(this);
        final List<Complaints> rows = new ArrayList<Complaints>();
        Caller caller = new Caller();
        ComplaintsResult = "START";
        // The stored site id must parse as an integer; otherwise NumberFormatException is thrown
        // here, outside the try, before any request is made.
        caller.BId = Integer.parseInt(login.get_SideID());
        caller.User_Id = login.get_UserId();
        caller.Status = list;
        caller.MethodName = "TFMComplaints_GetNew";
        caller.Str = "TFMComplaints_GetNewCoNF";
        try {
            caller.join();
            caller.start();
            while (ComplaintsResult == "START" && caller.isAlive()) {
                Thread.sleep(10);
            }
            // If the call ended without writing, the field still holds "START", which is not JSON,
            // so the caught JSONException leaves the list empty; a failure partway through keeps
            // the rows already added.
            JSONArray a = new JSONArray(ComplaintsResult);
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                rows.add(new Complaints(o.getString("ComplaintId"), o.getString("Series"), o.getString("Status"), o.getString("Description"),
                        o.getString("AssignedTo"), o.getString("Locations"), o.getString("EstCompletionDate"), o.getString("RaisedBy"),
                        o.getString("RequestDt"), o.getString("Code")));
            }
        } catch (InterruptedException | JSONException e) {
            e.printStackTrace();
        }
        ListView lv = (ListView) findViewById(R.id.list_pending_complaints);
        lv.setAdapter(new DisplayAdapterComplaints(this, rows));
        // i is the tapped position, which equals the index in rows because the adapter was built
        // from that same list.
        lv.setOnItemClickListener((p, v, i, l) -> startActivity(new Intent(this, com.melmevio.vchteams.VCH.COMPLAINTS_Engi.Complaint_Details.class)
                .putExtra("ComplaintId", rows.get(i).getComplaintId()).putExtra("status", rows.get(i).getStatus())));
    }
}
