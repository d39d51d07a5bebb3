/*
 * Shows an engineering complaint and lets the user send a status change. The header fields come
 * from the starting intent; equipment, location and description come from the
 * Get_EngiComplaintData reply. Photos are picked through ImagesSelectorActivity, whose returned
 * paths replace filePaths and fill the grid. btn_save checks the status and description, then
 * starts UpdateData, which scales and Base64-encodes each photo and sends everything in one
 * EngiComplaints_UpdateStatus call off the main thread. One shared dialog carries every message,
 * and its OK button finishes the screen after a success.
 */
package com.melmevio.vchteams.VCH.COMPLAINTS_Engi;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.COMPLAINTS.CustomAdapter;
import com.melmevio.vchteams.VCH.COMPLAINTS.ImagesSelectorActivity;
import com.melmevio.vchteams.VCH.COMPLAINTS.Spacecraft;
import com.melmevio.vchteams.VCH.Caller;
import com.melmevio.vchteams.VCH.ComplaintHome;
import com.melmevio.vchteams.VCH.MyProgressDialog;
import com.melmevio.vchteams.VCH.Sqlite_DB;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// An engineering complaint of FragmentListviewEngi: its details and photos, and a status update
// with a description and up to 5 photos (the status sent is its position in arrStatus).
public class Complaint_Details_UpdateEngi extends AppCompatActivity implements View.OnClickListener {
    public static String CompImgResult = "";
    public static String ComplaintDetailsResult = "";
    /**
     * Matched in onActivityResult to recognize the selector's reply.
     */
    public static final int REQUEST_CODE = 732;
    /**
     * The spinner position is sent as the status: Open 1, Work In Progress 2, Closed 3; position 0
     * is the placeholder.
     */
    private String[] arrStatus = {"Select Status", "Open", "Work In Progress", "Closed"};
    String ComplaintId;
    Spinner spin_status;
    EditText edtdesc;
    GridView gridview;
    /**
     * Replaced wholesale by each selector result, and passed back to the selector as its initial
     * ticks.
     */
    ArrayList<String> filePaths = new ArrayList<String>();
    Sqlite_DB login;
    MyProgressDialog pd;
    Dialog dialog;
    /**
     * Set by AlertDailogDisplay; when true, dismissing the dialog finishes the screen.
     */
    boolean updated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint__details_updateengi);
        Intent n = getIntent();
        // The intent's title, status and due date fill the header, so no call is made for them.
        ComplaintId = n.getStringExtra("ComplaintId");
        ((TextView) findViewById(R.id.text_Cmp_Id)).setText(n.getStringExtra("title"));
        ((TextView) findViewById(R.id.text_Status)).setText(n.getStringExtra("status"));
        ((TextView) findViewById(R.id.txt_duedate)).setText(n.getStringExtra("duedate"));
        spin_status = (Spinner) findViewById(R.id.spin_status);
        edtdesc = (EditText) findViewById(R.id.edtdesc);
        gridview = (GridView) findViewById(R.id.gridview);
        login = new Sqlite_DB(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, arrStatus);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin_status.setAdapter(adapter);
        findViewById(R.id.img_view).setOnClickListener(this);
        findViewById(R.id.btn_takephoto).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);

        // ComplaintId must be numeric for Long.valueOf.
        Caller caller = new Caller();
        caller.ComplaintIdNew = Long.valueOf(ComplaintId);
        caller.MethodName = "Get_EngiComplaintData";
        caller.Str = "Get_EngiComplaintData";
        ComplaintHome.call(this, caller, "ComplaintDetailsResult");
        try {
            // Only the first object of the reply is used.
            JSONObject o = new JSONArray(ComplaintDetailsResult).getJSONObject(0);
            ((TextView) findViewById(R.id.text_equpname)).setText(o.getString("EquipName"));
            ((TextView) findViewById(R.id.txt_location)).setText(o.getString("Location"));
            ((TextView) findViewById(R.id.text_description)).setText(o.getString("Description"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The alert's OK and the image grid's close both land here.
        if (id == R.id.dialogButtonOK || id == R.id.rl_close) {
            dialog.dismiss();
            if (updated) {
                finish();
            }
        } else if (id == R.id.img_view) {
            ShowImages();
        } else if (id == R.id.btn_takephoto) {
            Intent intent = new Intent(this, ImagesSelectorActivity.class);
            intent.putExtra("selector_max_image_number", 5);
            // Paths already picked start ticked, so reopening the selector keeps them unless they
            // are unticked.
            intent.putStringArrayListExtra("selector_initial_selected_list", filePaths);
            startActivityForResult(intent, REQUEST_CODE);
        } else if (spin_status.getSelectedItemPosition() == 0) {
            AlertDailogDisplay("Status ?", "Please Select any Status", false);
        } else if (edtdesc.getText().toString().equals("")) {
            AlertDailogDisplay("Description ?", "Please Enter any Description", false);
        } else {
            // The status position and the description become params[0] and params[1] of
            // doInBackground.
            new UpdateData().execute(String.valueOf(spin_status.getSelectedItemPosition()), edtdesc.getText().toString());
        }
    }

    /**
     * The images reply is read from the static CompImgResult field.
     */
    private void ShowImages() {
        Caller caller = new Caller();
        caller.ComplaintId = ComplaintId;
        caller.Str = "EngiComplaints_GetImage";
        ComplaintHome.call(this, caller, "CompImgResult");
        List<Complaint_Image> lst = new ArrayList<Complaint_Image>();
        try {
            JSONArray a = new JSONArray(CompImgResult);
            for (int i = 0; i < a.length(); i++) {
                String photo = a.getJSONObject(i).getString("Photo");
                // The Photo value fills both photo fields of Complaint_Image.
                lst.add(new Complaint_Image(ComplaintId, photo, photo, a.getJSONObject(i).getInt("DeviceId")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An empty or unparsable reply shows the warning instead of the grid.
        if (lst.size() == 0) {
            AlertDailogDisplay("Warning !", "Images are not available.", false);
            return;
        }
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_compimg);
        ((GridView) dialog.findViewById(R.id.gridview)).setAdapter(new ComplaintImg_Adapter(this, lst));
        dialog.findViewById(R.id.rl_close).setOnClickListener(this);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selector leaves the earlier picks in place.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            filePaths = data.getStringArrayListExtra("selector_results");
            ArrayList<Spacecraft> cl = new ArrayList<Spacecraft>();
            for (String path : filePaths) {
                Spacecraft sc = new Spacecraft();
                // The display name is the part of the path after the last slash.
                sc.setName(path.substring(path.lastIndexOf("/") + 1));
                sc.setUri(Uri.fromFile(new File(path)));
                cl.add(sc);
            }
            // The grid shows every picked file by name and thumbnail.
            gridview.setAdapter(new CustomAdapter(this, cl));
        }
    }

    /**
     * Replaces the shared dialog field, which onClick later dismisses.
     */
    private void AlertDailogDisplay(String header, String msg, boolean success) {
        updated = success;
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        ((TextView) dialog.findViewById(R.id.titledialog)).setText(header);
        ((TextView) dialog.findViewById(R.id.textdialog)).setText(msg);
        ((ImageView) dialog.findViewById(R.id.imagedialog)).setImageResource(success ? R.drawable.success1 : R.drawable.warning);
        dialog.findViewById(R.id.dialogButtonOK).setOnClickListener(this);
        dialog.show();
    }

    /**
     * Scales, encodes and sends the update off the main thread, with a progress dialog shown from
     * start to result.
     */
    private class UpdateData extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            // Non-cancelable, so the user waits until onPostExecute dismisses it.
            pd = new MyProgressDialog(Complaint_Details_UpdateEngi.this);
            pd.setMessage("Loading, Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Five slots, one per Photo field; a slot without a picked file is sent as an empty
            // string.
            String[] img = {"", "", "", "", ""};
            // The selector was asked for at most 5 paths, one per slot.
            for (int i = 0; i < filePaths.size(); i++) {
                Bitmap b = BitmapFactory.decodeFile(filePaths.get(i));
                // Scaled to 400 px wide, keeping the aspect ratio: 1600 by 1200 becomes 400 by
                // 300.
                b = Bitmap.createScaledBitmap(b, 400, (int) (b.getHeight() * (400.0 / b.getWidth())), true);
                // Base64.DEFAULT output includes line breaks.
                img[i] = Base64.encodeToString(ComplaintImg_Adapter.getBytes(b), Base64.DEFAULT);
            }
            Caller caller = new Caller();
            caller.ComplaintId = ComplaintId;
            caller.Status = params[0];
            caller.Description = params[1];
            caller.UserIdNew = login.get_UserId().toString();
            caller.Photo1 = img[0];
            caller.Photo2 = img[1];
            caller.Photo3 = img[2];
            caller.Photo4 = img[3];
            caller.Photo5 = img[4];
            caller.TypeId = "2";
            caller.Str = "EngiComplaints_UpdateStatus";
            // Runs on the background thread, so the wait for the reply does not block the screen.
            return ComplaintHome.call(Complaint_Details_UpdateEngi.this, caller, "ComplaintDetailsResult");
        }

        @Override
        protected void onPostExecute(String result) {
            // The progress dialog closes before the result alert opens.
            pd.dismiss();
            // Only the exact reply "1" counts as success.
            boolean ok = result.equals("1");
            AlertDailogDisplay(ok ? "Success !" : "Failure !", ok ? "Request Updated Successfully." : "Request Update Failure", ok);
        }
    }
}
