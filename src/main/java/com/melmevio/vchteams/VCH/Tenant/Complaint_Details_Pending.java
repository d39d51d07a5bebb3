/*
 * Shows one of the user's open complaints, identified by the ComplaintId extra. A background
 * thread starts a Caller for the details and waits until ComplaintDetailsResult moves off "START"
 * or the Caller ends. It then posts each field to its TextView on the UI thread. Each image button
 * runs a similar thread for one photo type, then shows the photos in a grid dialog, or a warning
 * when there are none.
 */
package com.melmevio.vchteams.VCH.Tenant;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.BaseActivity;
import com.melmevio.vchteams.VCH.COMPLAINTS.ComplaintImg_Adapter;
import com.melmevio.vchteams.VCH.COMPLAINTS.Complaint_Image;
import com.melmevio.vchteams.VCH.Caller;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// A request of the user that is not closed, read only: its details and its raised (1) or cleared (2) photos.
public class Complaint_Details_Pending extends BaseActivity {
    /**
     * Written by the image branch with a JSON array; "START" means no answer yet.
     */
    public static String CompImgResult = "";
    /**
     * Written by the details branch with a JSON array; only its first object is shown.
     */
    public static String ComplaintDetailsResult = "";
    Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint__details_pending);
        // Read once and shared by the details thread and both image buttons.
        final String id = getIntent().getStringExtra("ComplaintId");
        // wait off the UI thread until the details arrive, or until the call ends, then show them on it
        new Thread(() -> {
            Caller m = new Caller();
            ComplaintDetailsResult = "START";
            try {
                // The id must parse as a long; NumberFormatException is not among the types caught
                // below.
                m.ComplaintIdNew = Long.parseLong(id);
                m.MethodName = "Get_ComplaintData";
                m.Str = "TFMComplaints_DetailsT_Pending";
                m.join();
                m.start();
                while (ComplaintDetailsResult == "START" && m.isAlive()) {
                    Thread.sleep(100);
                }
                // An empty array, or an answer still at "START", raises JSONException, and the
                // fields keep their layout text.
                JSONObject o = new JSONArray(ComplaintDetailsResult).getJSONObject(0);
                // views and keys are paired by index, so both arrays must keep the same order and
                // length; for example, index 4 puts Deptname into text_Department_details.
                int[] views = {R.id.text_Desc, R.id.text_Status, R.id.text_userdescription, R.id.txt_location, R.id.text_Department_details,
                        R.id.text_IssueType_details, R.id.text_Raise_Date, R.id.text_AssignedTo, R.id.txt_duedate, R.id.text_helpdeskdecription};
                String[] keys = {"CompNo", "Status", "Description", "Locations", "Deptname", "IssueType", "ChangedDate", "Assignee",
                        "EstCompTime", "Remarks"};
                for (int i = 0; i < views.length; i++) {
                    final int view = views[i];
                    // isNull is true both for a JSON null and for an absent key, so either one
                    // shows as empty text.
                    final String value = o.isNull(keys[i]) ? "" : o.getString(keys[i]);
                    // view and value are copied into finals so each posted task sets its own
                    // field.
                    runOnUiThread(() -> ((TextView) findViewById(view)).setText(value));
                }
            } catch (InterruptedException | JSONException e) {
                e.printStackTrace();
            }
        }).start();
        // Each tap starts a new request thread for the same complaint id.
        findViewById(R.id.img_view).setOnClickListener(v -> showImages(id, "1"));
        findViewById(R.id.img_viewClear).setOnClickListener(v -> showImages(id, "2"));
    }

    private void showImages(String id, String type) {
        // wait off the UI thread until the photos arrive, or until the call ends, then show them on it
        new Thread(() -> {
            Caller m = new Caller();
            CompImgResult = "START";
            // Filled on the worker thread and read only inside the task posted after filling ends.
            List<Complaint_Image> images = new ArrayList<>();
            try {
                m.ComplaintId = id;
                m.Type = type;
                m.MethodName = "TFMComplaints_GetImage";
                m.Str = "ViewCompImage_Tenant";
                m.join();
                m.start();
                while (CompImgResult == "START" && m.isAlive()) {
                    Thread.sleep(100);
                }
                // An answer still at "START", or one that is not an array, throws JSONException;
                // rows parsed before the error are kept, and an empty list leads to the warning
                // dialog.
                JSONArray a = new JSONArray(CompImgResult);
                for (int i = 0; i < a.length(); i++) {
                    JSONObject o = a.getJSONObject(i);
                    images.add(new Complaint_Image(o.getString("ComplaintId"), o.getString("Photo"), o.getString("WebPhoto"), o.getInt("DeviceId")));
                }
            } catch (InterruptedException | JSONException e) {
                e.printStackTrace();
            }
            // Posted even after a failed call, so a failure still ends in a dialog.
            runOnUiThread(() -> {
                // The result is dropped when the screen is closing.
                if (isFinishing()) {
                    return;
                }
                // A single dialog field is reused; each tap replaces the reference.
                dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                if (images.isEmpty()) {
                    dialog.setContentView(R.layout.alertdialogcustom);
                    ((TextView) dialog.findViewById(R.id.titledialog)).setText("Warning !");
                    ((TextView) dialog.findViewById(R.id.textdialog)).setText("Images are not available.");
                    ((ImageView) dialog.findViewById(R.id.imagedialog)).setImageResource(R.drawable.warning);
                    dialog.findViewById(R.id.dialogButtonOK).setOnClickListener(v -> dialog.dismiss());
                } else {
                    dialog.setContentView(R.layout.activity_compimg);
                    ((GridView) dialog.findViewById(R.id.gridview)).setAdapter(new ComplaintImg_Adapter(this, images));
                    dialog.findViewById(R.id.rl_close).setOnClickListener(v -> dialog.dismiss());
                }
                dialog.show();
            });
        }).start();
    }
}
