/*
 * On create, three server calls fill the static result strings with the job's details, the site's
 * technicians and the call types. The details fill the text views and are copied into the intent
 * kept for the stock screen; the technicians fill a multi-select spinner and the types a plain
 * spinner. A single click handler serves the screen's buttons and the dialogs' OK and close
 * buttons, told apart by view id. Saving runs UpdateData off the main thread, which encodes the
 * picked photos and sends the clearing. Its reply picks a success or failure dialog, and the
 * shared cleared flag decides whether that dialog's OK goes home.
 */
package com.melmevio.vchteams.VCH.Technician;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.COMPLAINTS.ComplaintImg_Adapter;
import com.melmevio.vchteams.VCH.COMPLAINTS.Complaint_Image;
import com.melmevio.vchteams.VCH.COMPLAINTS.CustomAdapter;
import com.melmevio.vchteams.VCH.COMPLAINTS.ImagesSelectorActivity;
import com.melmevio.vchteams.VCH.COMPLAINTS.Spacecraft;
import com.melmevio.vchteams.VCH.Caller;
import com.melmevio.vchteams.VCH.ComplaintHome;
import com.melmevio.vchteams.VCH.MyProgressDialog;
import com.melmevio.vchteams.VCH.SpinnerObject;
import com.melmevio.vchteams.VCH.Sqlite_DB;
import com.melmevio.vchteams.VCH.TryStock.Complaint_Stock;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// A job the technician started ("Start Working"): its details, raised (1) or cleared (2) photos, the stock
// used (Complaint_Stock, with the call type), then its clearing (status 8) with the co-technicians, a
// description and up to 5 photos; back home with "value" 2.
public class Complaint_Accept2 extends AppCompatActivity implements View.OnClickListener {
    /**
     * Each static field receives a server reply by name through ComplaintHome.call and is read
     * right after that call.
     */
    public static String CompImgResult = "";
    public static String ComplaintDetailsResult = "";
    public static String Employe = "";
    public static String Stock = "";
    public static String StockData = "";
    public static String Type = "";
    public static String data_Assest = "";
    /**
     * Request code of the photo picker, checked in onActivityResult.
     */
    public static final int REQUEST_CODE = 732;
    String ComplaintId;
    /**
     * Built once in onCreate and filled with the details. Each stock click adds the call type
     * again, overwriting the earlier type extras.
     */
    Intent stock;
    Spinner spin_calltype;
    MultiSpinnerSearch spin_incident;
    ArrayList<String> filePaths = new ArrayList<String>();
    Sqlite_DB login;
    MyProgressDialog pd;
    /**
     * The one open dialog, either a message or the image grid; both close through onClick.
     */
    Dialog dialog;
    /**
     * Set by every message dialog and true only after a successful clearing, so only that dialog's
     * OK leaves the screen.
     */
    boolean cleared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_accept2);
        login = new Sqlite_DB(this);
        // ComplaintId must be numeric, since Long.valueOf below throws otherwise.
        ComplaintId = getIntent().getStringExtra("ComplaintId");
        ((TextView) findViewById(R.id.text_Status)).setText(getIntent().getStringExtra("status"));
        spin_calltype = (Spinner) findViewById(R.id.spin_calltype);
        spin_incident = (MultiSpinnerSearch) findViewById(R.id.spin_incident);
        stock = new Intent(this, Complaint_Stock.class).putExtra("ComplaintId", ComplaintId);
        Caller caller = new Caller();
        caller.ComplaintIdNew = Long.valueOf(ComplaintId);
        caller.MethodName = "Get_ComplaintData";
        caller.Str = "TFMComplaints_DetailsAccepct";
        ComplaintHome.call(this, caller, "ComplaintDetailsResult");
        caller = new Caller();
        caller.SiteId = Long.valueOf(login.get_SideID());
        caller.RoleID = 4L;
        caller.UserId = login.get_UserId();
        caller.Str = "FillEmployeesTech";
        ComplaintHome.call(this, caller, "Employe");
        caller = new Caller();
        caller.Str = "FillCallTypes";
        ComplaintHome.call(this, caller, "Type");
        try {
            // the details, shown and handed to Complaint_Stock under the names it reads
            JSONObject o = new JSONArray(ComplaintDetailsResult).getJSONObject(0);
            int[] views = {R.id.text_Cmp_Id, R.id.txt_duedate, R.id.text_Department_details, R.id.text_raisedby, R.id.text_AssignedTo,
                    R.id.text_description, R.id.txt_location, R.id.text_Raise_Date};
            String[] keys = {"CompNo", "EstCompTime", "Deptname", "RaisedBy", "Assignee", "Description", "Locations", "ChangedDate"};
            String[] extras = {"title", "duedate", "DeptName", "RaisedBy", "Assigned", "Description", "Locations", "RequestDt"};
            // The three arrays are parallel: view i shows key i, and the stock intent gets the
            // same value under extras[i]. For example, CompNo goes to text_Cmp_Id and to "title".
            for (int i = 0; i < views.length; i++) {
                ((TextView) findViewById(views[i])).setText(o.getString(keys[i]));
                stock.putExtra(extras[i], o.getString(keys[i]));
            }
            // Each technician is kept as id and name; the chosen ids later go out as TechIds.
            List<SpinnerObjectNew> techs = new ArrayList<SpinnerObjectNew>();
            JSONArray a = new JSONArray(Employe);
            for (int i = 0; i < a.length(); i++) {
                techs.add(new SpinnerObjectNew(a.getJSONObject(i).getInt("EmpId"), a.getJSONObject(i).getString("EmpName")));
            }
            spin_incident.setItems(techs);
            List<SpinnerObject> types = new ArrayList<SpinnerObject>();
            a = new JSONArray(Type);
            for (int i = 0; i < a.length(); i++) {
                types.add(new SpinnerObject(a.getJSONObject(i).getInt("CallTypeId"), a.getJSONObject(i).getString("CallType")));
            }
            spin_calltype.setAdapter(new ArrayAdapter<SpinnerObject>(this, R.layout.spinner_item, types));
        } catch (JSONException e) {
            // A parse failure in the details, technicians or types skips everything after it:
            // views set so far keep their text, and a warning is shown.
            e.printStackTrace();
            AlertDailogDisplay("Warning !", "Details are not available.", false);
        }
        // btn_save is the only one of these ids that falls through to the final else in onClick.
        for (int id : new int[]{R.id.img_view, R.id.img_viewClear, R.id.btn_stock, R.id.btn_takephoto, R.id.btn_save}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both kinds of dialog close here; only after a successful clearing does this also go home
        // with "value" 2.
        if (id == R.id.dialogButtonOK || id == R.id.rl_close) {
            dialog.dismiss();
            if (cleared) {
                startActivity(new Intent(this, Sub_Complaint_Technician.class).putExtra("value", 2));
                finish();
            }
        } else if (id == R.id.img_view || id == R.id.img_viewClear) {
            ShowImages(id == R.id.img_view ? "1" : "2");
        } else if (id == R.id.btn_stock) {
            // The selected type is null when no call types loaded, and then the stock screen is
            // not opened.
            SpinnerObject type = (SpinnerObject) spin_calltype.getSelectedItem();
            if (type == null) {
                AlertDailogDisplay("Warning !", "Call types are not available.", false);
                return;
            }
            // The type name and its id, as text, are added to the stored intent before it is
            // started.
            startActivity(stock.putExtra("StrType", type.getValue()).putExtra("StrTypeID", String.valueOf(type.getId())));
        } else if (id == R.id.btn_takephoto) {
            Intent intent = new Intent(this, ImagesSelectorActivity.class);
            intent.putExtra("selector_max_image_number", 5);
            intent.putStringArrayListExtra("selector_initial_selected_list", filePaths);
            // The current selection is passed in so the picker opens with it; a successful result
            // replaces it.
            startActivityForResult(intent, REQUEST_CODE);
        } else {
            // Only btn_save reaches here. The description and the chosen technician ids become
            // params[0] and params[1] of UpdateData, in that order.
            new UpdateData().execute(((TextView) findViewById(R.id.txt_ClearDescription)).getText().toString(),
                    spin_incident.getSelectedItemsIds());
        }
    }

    /**
     * Fetches the images for the given type into CompImgResult and builds one Complaint_Image per
     * row. It then shows them in a grid dialog; with no rows, including a reply that fails before
     * its first row, a warning is shown instead.
     */
    private void ShowImages(String type) {
        Caller caller = new Caller();
        caller.ComplaintId = ComplaintId;
        caller.Type = type;
        caller.MethodName = "TFMComplaints_GetImage";
        caller.Str = "ViewCompImage_TechnicianAccept";
        ComplaintHome.call(this, caller, "CompImgResult");
        List<Complaint_Image> lst = new ArrayList<Complaint_Image>();
        try {
            JSONArray a = new JSONArray(CompImgResult);
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                lst.add(new Complaint_Image(o.getString("ComplaintId"), o.getString("Photo"), o.getString("WebPhoto"), o.getInt("DeviceId")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (lst.isEmpty()) {
            AlertDailogDisplay("Warning !", "Images are not available.", false);
            return;
        }
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_compimg);
        ((GridView) dialog.findViewById(R.id.gridview)).setAdapter(new ComplaintImg_Adapter(this, lst));
        // The grid's close button is routed to onClick like the message dialog's OK.
        dialog.findViewById(R.id.rl_close).setOnClickListener(this);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the photo picker replaces the paths and the preview grid.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            filePaths = data.getStringArrayListExtra("selector_results");
            ArrayList<Spacecraft> cl = new ArrayList<Spacecraft>();
            for (String path : filePaths) {
                Spacecraft sc = new Spacecraft();
                // The name is the part after the last '/'. For example, "/sdcard/DCIM/a.jpg" gives
                // "a.jpg", and a path with no '/' keeps the whole string because lastIndexOf
                // returns -1.
                sc.setName(path.substring(path.lastIndexOf("/") + 1));
                sc.setUri(Uri.fromFile(new File(path)));
                cl.add(sc);
            }
            ((GridView) findViewById(R.id.gridview)).setAdapter(new CustomAdapter(this, cl));
        }
    }

    private void AlertDailogDisplay(String header, String msg, boolean success) {
        // Every message dialog sets cleared, so a later warning resets it to false.
        cleared = success;
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        ((TextView) dialog.findViewById(R.id.titledialog)).setText(header);
        ((TextView) dialog.findViewById(R.id.textdialog)).setText(msg);
        ((ImageView) dialog.findViewById(R.id.imagedialog)).setImageResource(success ? R.drawable.success1 : R.drawable.warning);
        dialog.findViewById(R.id.dialogButtonOK).setOnClickListener(this);
        dialog.show();
    }

    private class UpdateData extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            pd = new MyProgressDialog(Complaint_Accept2.this);
            pd.setMessage("Loading, Please wait...");
            // Not cancelable, so the user waits for the clearing result.
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Slots start as "", so unpicked photos are sent as empty strings; the picker was
            // limited to 5, matching the five slots.
            String[] img = {"", "", "", "", ""};
            for (int i = 0; i < filePaths.size(); i++) {
                // Decoding and encoding the photos happen here, off the main thread.
                img[i] = Base64.encodeToString(Complaint_Details_AcceptOrReject.getBytes(BitmapFactory.decodeFile(filePaths.get(i))), Base64.DEFAULT);
            }
            Caller caller = new Caller();
            caller.ComplaintId = ComplaintId;
            caller.Description = params[0];
            caller.TechIds = params[1];
            caller.UserIdNew = login.get_UserId().toString();
            caller.MethodName = "InsertTFMComplaints_PhotoSign";
            caller.Status = "8";
            caller.Photo1 = img[0];
            caller.Photo2 = img[1];
            caller.Photo3 = img[2];
            caller.Photo4 = img[3];
            caller.Photo5 = img[4];
            caller.TypeId = "2";
            caller.Str = "TFMComplaints_UpdateStatusAccept";
            // The reply is also stored in ComplaintDetailsResult; the returned text is what
            // onPostExecute checks.
            return ComplaintHome.call(Complaint_Accept2.this, caller, "ComplaintDetailsResult");
        }

        @Override
        protected void onPostExecute(String result) {
            pd.dismiss();
            // "0" means failure and any other reply counts as success. For example, "1" shows the
            // success dialog, whose OK goes home.
            boolean ok = !result.equals("0");
            AlertDailogDisplay(ok ? "Request" : "Failure!", ok ? "Request Clear Successfully" : "Request Update Failure", ok);
        }
    }
}
