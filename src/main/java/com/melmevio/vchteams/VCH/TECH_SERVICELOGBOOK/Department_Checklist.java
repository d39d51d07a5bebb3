/*
 * Shows the checklist for one department at one location and sends the user's answers back to a
 * server. onCreate reads the department and location from the intent and fetches the checklist
 * rows on a Caller thread, waiting by polling a static reply field. The rows fill a RecyclerView
 * through DeptRecyclerAdapter. Save checks that at least one row was answered, asks for
 * confirmation, then runs AddDeptChecklist, which posts every row in turn on background Caller
 * threads and reports the combined outcome. Back, close, success and fatal-warning paths all
 * return to Daily_Checklist with the location id.
 */
package com.melmevio.vchteams.VCH.TECH_SERVICELOGBOOK;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.Caller;
import com.melmevio.vchteams.VCH.MyProgressDialog;
import com.melmevio.vchteams.VCH.SOFTLOGBOOK.SoftservicelogPOJO;
import com.melmevio.vchteams.VCH.Sqlite_DB;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Department_Checklist extends AppCompatActivity {
    RecyclerView listvw;
    public static String ParsingDta = "";
    /**
     * Reply slot for the checklist fetch, shared through a static field. It is set to "START"
     * before the Caller thread runs, and the fetch waits until it holds something else.
     */
    public static String GetResultonlineOffline = "";
    public static String LoginResult = "", LogOutREsult = "";
    /**
     * Reply slot reused for each row during a save. It is set to "0" when any row failed, and
     * reset to "" once the result dialog is shown.
     */
    public static String LocInsert_Result = "";
    DeptRecyclerAdapter adapter;
    Dialog dialog;
    SoftservicelogPOJO softservicelogPOJO;
    MyProgressDialog pd;
    SQLiteDatabase database;
    List<DeptPOJO> list;
    /**
     * Result of the last Save validation. An empty list leaves it unchanged.
     */
    Boolean flag_check = false;
    TextView location, title;
    String department_name, dbremark;
    int department_id;
    private Sqlite_DB mHelper;
    /**
     * Length of the leading run of blank rows found by the Save handler. It is reset to 0 after
     * every validation so repeated presses do not add up.
     */
    public int count = 0;
    Boolean value;
    private AlertDialog.Builder build;
    RelativeLayout rl_close;
    Button btnChk_Save, btnSync;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    String remrk, desc, LocationId;
    public final static int MY_PERMISSIONS_REQUEST_CAMERA = 100;
    Toolbar toolbar;
    Boolean chkitem;
    /**
     * Values from the most recently parsed row. CScheduleId and CCount are later sent with every
     * saved row.
     */
    String LocId, CheckId, CheckListName,CScheduleId,CCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department__checklist);
        listvw = (RecyclerView) findViewById(R.id.chklistvw);
        pd = new MyProgressDialog(this);
        location = (TextView) findViewById(R.id.location);
        rl_close = (RelativeLayout) findViewById(R.id.rl_close);
        dialog = new Dialog(this);
        btnChk_Save = (Button) findViewById(R.id.btnChkSave);
        mHelper = new Sqlite_DB(this);

        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pressBack();
            }
        });

        // getExtras() is dereferenced directly, so the activity must be started with Dept_name,
        // Dept_Id and LocationId extras.
        department_name = getIntent().getExtras().getString("Dept_name");
        department_id = getIntent().getExtras().getInt("Dept_Id");
        LocationId = getIntent().getExtras().getString("LocationId");

        // The fetch runs synchronously on the UI thread and blocks until the Caller thread replies
        // or ends.
        if (isConnectingToInternet(Department_Checklist.this)) {
            GetOnline_Dept_Chlist(department_id);
        } else {
            AlertDailogDisplay2(Department_Checklist.this, "Please Check", " the Internet Connection", false);
        }


        btnChk_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                listvw.clearFocus();
                btnChk_Save.setEnabled(true);
                // The adapter is null when the fetch failed before a list was built, so there is
                // nothing to validate.
                if (adapter == null) {
                    return;
                }
                List<DeptPOJO> check = adapter.getCheckPPM();
                // count leading items that are neither checked nor remarked
                for (int i = 0; i < check.size(); i++) {
                    DeptPOJO pReportPoint = check.get(i);
                    chkitem = pReportPoint.isSelected();
                    remrk = pReportPoint.getRmrk();

                    Log.e("Rmrk", " " + remrk + ", check: " + chkitem);

                    // The loop stops at the first row that is checked or has a remark, so count
                    // covers only the blank rows at the top. With rows [blank, blank, checked],
                    // count is 2.
                    if (chkitem == false && remrk.equalsIgnoreCase("")) {
                        count++;
                    } else {
                        break;
                    }
                }

                // Save is allowed unless every row was blank. In the example, 2 differs from the
                // size 3, so flag_check becomes true; with all three blank, count equals 3 and the
                // warning is shown instead.
                for (int i = 0; i < check.size(); i++) {
                    if (check.size() == count) {
                        flag_check = false;
                        break;
                    } else {
                        flag_check = true;
                    }
                }

                if (flag_check) {
                    count = 0;
                    onsavedata();
                } else
                {
                    count = 0;
                    AlertDailogValidation(Department_Checklist.this, "Checklist Fill", "Please Fill all Checklist", false);
                }
            }
        });

    }

    /**
     * Confirmation step between validation and sync. Only Yes with a live connection starts
     * AddDeptChecklist.
     */
    public void onsavedata() {
        AlertDialog alertDialog = null;
        alertDialog = new AlertDialog.Builder(Department_Checklist.this).create();
        alertDialog.setTitle("Warning !");
        alertDialog.setMessage("Are you sure, you want save and sync ?");

        final AlertDialog finalAlertDialog = alertDialog;
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finalAlertDialog.dismiss();
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (!isConnectingToInternet(Department_Checklist.this)) {
                    AlertDailogDisplay2(Department_Checklist.this, "Internet Connection", "Please Check Internet Connection", false);
                } else {
                    new AddDeptChecklist().execute();
                    // This toast is shown as soon as execute() returns, without waiting for the
                    // task to finish.
                    Toast.makeText(Department_Checklist.this, "LocInsert_Result = " + LocInsert_Result, Toast.LENGTH_SHORT).show();
                }
                finalAlertDialog.dismiss();
            }
        });
        alertDialog.show();
    }
    /**
     * Builds the checklist from the server reply. A Caller thread is configured with the method
     * name, department and location, and this method polls for its answer, parses the JSON and
     * attaches a new adapter.
     */
    private void GetOnline_Dept_Chlist(int id) {
        try {
            Log.e("LocId", " " + id);
            Caller clr = new Caller();
            GetResultonlineOffline = "START";
            clr.MethodName = "Get_CheckListName";
            clr.Str = "Get_CheckListName";
            clr.DeptId = String.valueOf(id);
            clr.LocId = String.valueOf(LocationId);

            // join() on a thread that has not started returns at once, so the real wait is the
            // polling loop below.
            clr.join();
            clr.start();
            // wait until the caller thread replaces the sentinel value, or until it ends
            while (GetResultonlineOffline == "START" && clr.isAlive()) {
                try {
                    Thread.sleep(100);
                } catch (Exception ex) {
                }
            }

            // Wraps the bare reply array in an object, so a reply like [{...}] becomes
            // {"ComplaintDetailsData":[{...}]}. If the thread ended without answering, the field
            // still holds START, getJSONArray throws, and the list stays empty.
            ParsingDta = "{" + "\"ComplaintDetailsData\":" + GetResultonlineOffline + "}";
            try {
                list = new ArrayList<DeptPOJO>();
                JSONArray jArray = new JSONObject(ParsingDta.toString()).getJSONArray("ComplaintDetailsData");
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jsonobject = jArray.getJSONObject(i);
                    CheckId = jsonobject.getString("CheckId");
                    CheckListName  = jsonobject.getString("CheckListName");
                    // getString throws when a key is missing, so Location and FloorName must be
                    // present even though their values are dropped. A row without them stops
                    // parsing but keeps the rows already added.
                    jsonobject.getString("Location");
                    String ZoneName = jsonobject.getString("ZoneName");
                     CScheduleId = jsonobject.getString("CScheduleId");
                   CCount = jsonobject.getString("CCount");

                    // A row with CheckId 0 carries a message in CheckListName instead of a
                    // checklist item. The warning's OK button leaves for Daily_Checklist, and
                    // parsing stops. A non-numeric CheckId throws NumberFormatException, which the
                    // outer catch swallows.
                    if (Integer.valueOf(CheckId) == 0) {
                        AlertDailogDisplay(this, "Warning !", CheckListName, false);
                        break;
                    }
                    LocId = jsonobject.getString("LocId");
                    jsonobject.getString("FloorName");
                    list.add(new DeptPOJO(LocId, CheckId, CheckListName));
                    // The label ends up showing the ZoneName of the last row added.
                    location.setText(ZoneName);
                }
                Log.e("list", GetResultonlineOffline);
            } catch (JSONException jex) {
                jex.printStackTrace();
            }
        } catch (Exception e) {

        }
        // list is null only if an exception happened before it was created on the first call. In
        // that case no adapter is set and Save returns early.
        if (list != null) {
            adapter = new DeptRecyclerAdapter(Department_Checklist.this, list);
            listvw.setAdapter(adapter);

            listvw.setHasFixedSize(true);
            listvw.setLayoutManager(new LinearLayoutManager(Department_Checklist.this));
        }
    }


    /**
     * Returns true when any network the ConnectivityManager reports is in the CONNECTED state, and
     * false when the service or its list is null.
     */
    public boolean isConnectingToInternet(Context _context) {
        ConnectivityManager connectivity = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }

                }
            }
        }
        return false;
    }

    /**
     * Runs on the AsyncTask's background thread. It sends one Caller request per adapter row, in
     * order, each waiting for its reply before the next starts. With an empty list no request is
     * made and LocInsert_Result keeps its previous value.
     */
    private void InsertDept_Checklist() {

        List<DeptPOJO> check = adapter.getCheckPPM();
        boolean anyFailed = false;

        for (int i = 0; i < check.size(); i++) {
            try {
                LocInsert_Result = "START";
                Caller clr = new Caller();
                DeptPOJO pReportPoint = check.get(i);
                clr.LCId = "0";
                clr.LocId = pReportPoint.getLocid();
                clr.CheckId = pReportPoint.getCheckid();
                clr.Checklist = pReportPoint.getChecklistname();
                // These come from the last fetched row, so every row is saved with the same
                // schedule id and count.
                clr.CScheduleId = CScheduleId;
                clr.CCount = CCount;

                chkitem = pReportPoint.isSelected();
                // Every row is sent, including blank ones. Checked rows get StatusId 1, others 0,
                // and the remark is passed in both cases.
                if (chkitem == false) {
                    clr.StatusId = "0";
                    clr.Remark = pReportPoint.getRmrk();
                } else {
                    clr.StatusId = "1";
                    clr.Remark = pReportPoint.getRmrk();
                }

                // A non-numeric user id makes Long.valueOf throw. The catch below counts this as a
                // failure, and no request is sent for that row.
                clr.UserId = Long.valueOf(mHelper.get_UserId().toString());
                clr.DeptId = String.valueOf(department_id);

                clr.Str = "Daily_LocationChecklist_Save";
                clr.MethodName = "Daily_LocationChecklist_Save";

                clr.join();
                clr.start();
                // Unlike the fetch loop, this one compares with equals. It still ends when the
                // thread dies without replying.
                while (LocInsert_Result.equals("START") && clr.isAlive()) {
                    try {
                        Thread.sleep(100);
                    } catch (Exception ex) {
                    }
                }
                if (TechLogBook.isFailedResult(LocInsert_Result)) {
                    anyFailed = true;
                }
            } catch (Exception e) {
                anyFailed = true;
                Log.e("Exception ", " OwnFB Point Error" + e.getMessage());
            }
        }
        // Each row overwrites LocInsert_Result, so without this step only the last row's reply
        // would reach onPostExecute. Replacing it with "0" makes the outcome reflect every row.
        if (anyFailed) {
            LocInsert_Result = "0";
        }
    }

    /**
     * Connection warning with two buttons. It replaces the dialog field, OK only closes it, and
     * "Try Again" restarts this activity with the same intent so the extras are reused and the
     * fetch runs again.
     */
    private void AlertDailogDisplay2(Context context, String title, String message, Boolean flag) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom2buttons);

        TextView titledialog = (TextView) dialog.findViewById(R.id.titledialog);
        titledialog.setText(title);

        TextView text = (TextView) dialog.findViewById(R.id.textdialog);
        text.setText(message);

        ImageView imagedialog = (ImageView) dialog.findViewById(R.id.imagedialog);
        imagedialog.setImageResource(R.drawable.warning);

        Button dialogButtonOk = (Button) dialog.findViewById(R.id.dialogButtonOK);
        Button dialogButtonCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);

        dialogButtonCancel.setText("Try Again");


        dialogButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
                startActivity(getIntent());
            }
        });

        dialog.show();
    }

    /**
     * Shown when the server returns a CheckId of 0. The server's message is shown in red, and OK
     * navigates back to Daily_Checklist with the location id.
     */
    private void AlertDailogDisplay(Context context, String title, String message, Boolean flag) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);

        TextView titledialog = (TextView) dialog.findViewById(R.id.titledialog);
        titledialog.setText(title);

        TextView text = (TextView) dialog.findViewById(R.id.textdialog);
        text.setText(message);

        ImageView imagedialog = (ImageView) dialog.findViewById(R.id.imagedialog);
        imagedialog.setImageResource(R.drawable.warning);
        titledialog.setTextColor(Color.RED);

        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);


        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(Department_Checklist.this, Daily_Checklist.class);
                in.putExtra("locationid", LocationId);
                // FLAG_ACTIVITY_CLEAR_TASK is set here, and the same flag is used on every return
                // to Daily_Checklist.
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(in);
                overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
                finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Validation warning whose OK only dismisses it, leaving the user on the checklist to fill it
     * in.
     */
    private void AlertDailogValidation(Context context, String title, String message, Boolean flag) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);

        TextView titledialog = (TextView) dialog.findViewById(R.id.titledialog);
        titledialog.setText(title);

        TextView text = (TextView) dialog.findViewById(R.id.textdialog);
        text.setText(message);

        ImageView imagedialog = (ImageView) dialog.findViewById(R.id.imagedialog);
        imagedialog.setImageResource(R.drawable.warning);
        titledialog.setTextColor(Color.RED);

        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);


        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sync-failure dialog. Unlike the success and back paths, the intent it starts carries no
     * locationid extra.
     */
    private void AlertDailogValidation2(Context context, String title, String message, Boolean flag) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);

        TextView titledialog = (TextView) dialog.findViewById(R.id.titledialog);
        titledialog.setText(title);

        TextView text = (TextView) dialog.findViewById(R.id.textdialog);
        text.setText(message);

        ImageView imagedialog = (ImageView) dialog.findViewById(R.id.imagedialog);
        imagedialog.setImageResource(R.drawable.warning);
        titledialog.setTextColor(Color.RED);

        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);


        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(Department_Checklist.this, Daily_Checklist.class);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(in);
                overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
                finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Sync-success dialog with a green title. OK returns to Daily_Checklist with the location id
     * and finishes this activity.
     */
    private void AlertDailogSuccess(Context context, String title, String message) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);

        TextView titledialog = (TextView) dialog.findViewById(R.id.titledialog);
        titledialog.setText(title);

        TextView text = (TextView) dialog.findViewById(R.id.textdialog);
        text.setText(message);

        ImageView imagedialog = (ImageView) dialog.findViewById(R.id.imagedialog);
        imagedialog.setImageResource(R.drawable.success1);
        titledialog.setTextColor(Color.GREEN);

        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);


        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent in = new Intent(Department_Checklist.this, Daily_Checklist.class);
                in.putExtra("locationid", LocationId);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(in);
                overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
                finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Runs the save off the UI thread, because InsertDept_Checklist blocks while polling, and
     * shows a progress dialog until it finishes.
     */
    public class AddDeptChecklist extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new non-cancelable progress dialog replaces the one made in onCreate, so the user
            // cannot interact while rows are sent.
            pd = new MyProgressDialog(Department_Checklist.this);
            pd.setMessage("Data Synchronizing....");
            pd.setIndeterminateDrawable(getResources().getDrawable(R.drawable.my_progress_indeterminate));
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                // Exceptions escaping the save are only printed. In that case the outcome depends
                // on whatever LocInsert_Result already holds.
                InsertDept_Checklist();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            pd.dismiss();
            // The outcome is read from the shared static field, not from the task's return value,
            // which is always null.
            if (TechLogBook.isFailedResult(LocInsert_Result)) {
                AlertDailogValidation2(Department_Checklist.this, "Error !", " Synchronization is Failed.", false);

            } else {
                AlertDailogSuccess(Department_Checklist.this, "Success !", " Synchronization is Successfull.");
            }
            // Resetting here clears the field for the next sync, so the toast that follows shows
            // it as empty.
            LocInsert_Result = "";
            Toast.makeText(Department_Checklist.this, "LocInsert_Result = " + LocInsert_Result, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Asks for confirmation before leaving. Yes returns to Daily_Checklist with the location id
     * and finishes this activity.
     */
    private void pressBack() {
        AlertDialog alertDialog = null;
        alertDialog = new AlertDialog.Builder(Department_Checklist.this).create();
        alertDialog.setTitle("Warning !");
        alertDialog.setMessage("Are you sure, you want to go back?");

        final AlertDialog finalAlertDialog = alertDialog;
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finalAlertDialog.dismiss();
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent in = new Intent(Department_Checklist.this, Daily_Checklist.class);
                in.putExtra("locationid", LocationId);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(in);
                overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
                finish();
                finalAlertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Sends the hardware back key through the same confirmation as the close button instead of
     * finishing directly.
     */
    @Override
    public void onBackPressed() {
        pressBack();
    }


}
