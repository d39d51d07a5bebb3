/*
 * Shows the checklist items for one department and location, lets the technician tick each item or
 * add a remark, and sends every item to the server before returning to Daily_Checklist. onCreate
 * reads the department and location from the launching intent. When a network is up,
 * GetOnlineStatus fetches the items through a Caller thread, parses them into DeptPOJO objects and
 * binds them to the RecyclerView. The save button checks that every item is ticked or has a
 * remark, onsavedata asks for confirmation, and AddLocationChecklist runs InsertLoc_Checklist off
 * the UI thread with one Caller call per item. Replies pass through public static volatile strings
 * that are set to START before each call and polled until they change or the Caller thread ends.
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

import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.Caller;
import com.melmevio.vchteams.VCH.MyProgressDialog;
import com.melmevio.vchteams.VCH.Sqlite_DB;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TechLogBook2 extends AppCompatActivity {
    List<DeptPOJO> list;
    TextView title,location;
    RecyclerView listvw;
    DeptRecyclerAdapter adapter;
    Toolbar toolbar;
    Boolean chkitem;
    Boolean value;
    String department_name, ZoneName,CheckListName,CheckId,LocId,Location,LocationId,remrk;
    int department_id,type_id;
    String desc,equpid,typename,dbremark;
    DeptPOJO TechservicelogPOJO;
    /**
     * Shared reply slots between this activity and the Caller thread. The waiting loops below set
     * a slot to "START" and spin until it holds something else; volatile makes a write from the
     * other thread visible to the polling thread.
     */
    public static volatile String LoginResult="", LogOutREsult = "", ParsingDta = "", GetResultonlineOffline = "";
    MyProgressDialog pd;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Dialog dialog;
    /**
     * Becomes true when the last save click found an item that is neither ticked nor given a
     * remark.
     */
    Boolean flag_check = false;
    /**
     * Counts the leading items that passed validation on a save click; both branches of the click
     * reset it to 0.
     */
    public int count = 0;
    Button btnChk_Save;
    private Sqlite_DB mHelper;
    SQLiteDatabase database;
    RelativeLayout rl_close;
    private AlertDialog.Builder build;
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 100;
    int invalidItemFlag;
    int spareFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tech_log_book2);
        listvw = (RecyclerView)findViewById(R.id.chklistvw);
        pd = new MyProgressDialog(TechLogBook2.this);
        location=(TextView)findViewById(R.id.location);
        rl_close=(RelativeLayout)findViewById(R.id.rl_close);
        dialog = new Dialog(TechLogBook2.this);
        btnChk_Save=(Button)findViewById(R.id.btnChkSave);
        mHelper = new Sqlite_DB(this);

        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pressback();
            }
        });

        getIntent();
        // The launching intent must carry Dept_name, Dept_Id as an int and LocationId as a String.
        // The back and result dialogs pass LocationId on to Daily_Checklist as "locationid".
        department_name=getIntent().getExtras().getString("Dept_name");
        department_id=getIntent().getExtras().getInt("Dept_Id");
        LocationId=getIntent().getExtras().getString("LocationId");
        // Items are fetched only when some network reports CONNECTED. Otherwise a dialog opens
        // whose Try Again button restarts this activity.
        if(isConnectingToInternet(TechLogBook2.this)){
            GetOnlineStatus(department_id,LocationId);
        }else{
            AlertDailogDisplay2(TechLogBook2.this,"Please Check", " the Internet Connection", false);
        }

        Log.e("List","Result"+equpid);


        // to save the get the value from adapter
        btnChk_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard and clears focus so any edit in progress loses focus before
                // the adapter's items are read.
                InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                listvw.clearFocus();
                btnChk_Save.setEnabled(true);
                // The adapter is null only when the fetch failed before the list was created, so
                // the click does nothing.
                if (adapter == null) {
                    return;
                }
                List<DeptPOJO> checkPPM = adapter.getCheckPPM();

                // Count items that are checked or have a remark; stop at the first item that has neither.
                for(int i=0;i<checkPPM.size();i++) {
                    DeptPOJO pojo = checkPPM.get(i);
                    chkitem = pojo.isSelected();
                    remrk = pojo.getRmrk();
                    Log.e("Rmrk",  " "+remrk+", " +"check: " +chkitem);

                    if (chkitem == false && remrk.equalsIgnoreCase(""))
                    {
                        invalidItemFlag = 1;
                        break;
                    }
                    count++;
                    invalidItemFlag = 0;
                }

                // The body does not depend on i, so for a non-empty list this is a single check:
                // validation passes only when count equals the list size. Example: three items
                // with the second unticked and its remark blank give count 1, so flag_check
                // becomes true and the warning shows. For an empty list the loop never runs and
                // flag_check keeps its previous value, which is false on first use.
                for (int i = 0; i < checkPPM.size(); i++) {
                    if (checkPPM.size() == count) {
                        flag_check = false;
                        break;
                    } else {
                        flag_check = true;
                    }
                }
                if (flag_check == false ) {
                    count = 0;
                    onsavedata();
                } else {
                    count = 0;
                    AlertDailogValidation(TechLogBook2.this, "Checklist Fill", "Please Fill all Checklist", false);
                }

            }
        });
    }

    /**
     * Used by the close button. Yes opens Daily_Checklist with the location id and the CLEAR_TASK
     * and NO_HISTORY flags, then finishes; No only dismisses.
     */
    private void pressback() {
        final android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(TechLogBook2.this).create();
        alertDialog.setTitle("Warning !");
        alertDialog.setMessage("Are you sure, you want to go back?");
        alertDialog.setButton(android.app.AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();

            }
        });
        alertDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(TechLogBook2.this, Daily_Checklist.class);
                intent.putExtra("locationid",LocationId);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
                finish();
            }
        });
        alertDialog.show();
    }

    private void GetOnlineStatus(int Dept_id, String Loc_id) {

        try {
            // Sends the department id and the LocationId field, not the Loc_id parameter, to the
            // Get_CheckListName call.
            Caller Caller = new Caller();
            GetResultonlineOffline = "START";
            Caller.MethodName = "Get_CheckListName";
            Caller.Str = "Get_CheckListName";
            Caller.DeptId = String.valueOf(Dept_id);
            Caller.LocId = String.valueOf(LocationId);
            // join on a thread that has not started returns at once, so the real wait is the
            // polling loop below. This runs on the UI thread from onCreate, so the screen waits
            // until that loop exits.
            Caller.join();
            Caller.start();
            // Polls every 100 ms and stops once the shared string no longer refers to this "START"
            // object or the Caller thread has finished.
            while (GetResultonlineOffline == "START" && Caller.isAlive()) {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {

                }
            }

            // Wraps the reply under a key so a bare JSON array can be read through JSONObject. A
            // reply that is not an array throws JSONException, which is caught, and the list stays
            // empty.
            ParsingDta = "{\"ComplaintDetailsData\":" + GetResultonlineOffline + "}";
            try {
                list = new ArrayList<>();
                JSONObject mainJSONObject = new JSONObject(ParsingDta);
                JSONArray jsonArray = mainJSONObject.getJSONArray("ComplaintDetailsData");
                for (int temp = 0; temp < jsonArray.length(); temp++) {
                    JSONObject jsonobject = jsonArray.getJSONObject(temp);
                    LocId=LocationId;
                    // Reading Location means a row without that key throws and ends the parse at
                    // that row. The value itself is not kept.
                    jsonobject.getString("Location");
                    String zoneName =jsonobject.getString("ZoneName");
                    CheckId =jsonobject.getString("CheckId");
                    CheckListName =jsonobject.getString("CheckListName");
                    // A CheckId of "0" marks a message row. Its CheckListName is shown as a
                    // warning whose OK returns to Daily_Checklist, parsing stops there, and any
                    // rows added before it stay in the list.
                    if(CheckId.equals("0") ) {
                        AlertDailogDisplay(TechLogBook2.this,"Warning !",CheckListName,false);
                        break;
                    }
                    DeptPOJO addCat = new DeptPOJO(LocId,CheckId,CheckListName);
                    list.add(addCat);
                    // Set again for every row, so the label shows the zone of the last row added.
                    location.setText(zoneName);

                }
                Log.e("list",GetResultonlineOffline);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e1) {
        }
        // The list is null only if an exception happened before it was created. An empty list
        // still gets an adapter, so the save button then sees zero items.
        if (list != null) {
            adapter = new DeptRecyclerAdapter(TechLogBook2.this, list);
            listvw.setAdapter(adapter);
            listvw.setHasFixedSize(true);
            listvw.setLayoutManager(new LinearLayoutManager(TechLogBook2.this));
        }
    }


    // Start Insert Log Book data for click button.


    public void onsavedata() {

        // Asks for confirmation before syncing. Yes checks the network again because it may have
        // dropped since the items loaded, then starts the upload task. The dialog is dismissed in
        // both cases.
        final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(TechLogBook2.this).create();
        alertDialog.setTitle("Warning !");
        alertDialog.setMessage("Are you sure, you want save and sync ?");
        alertDialog.setButton(android.app.AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                boolean isConnected = isConnectingToInternet(TechLogBook2.this);
                if (!isConnected) {
                    AlertDailogDisplay2(TechLogBook2.this, "Internet Connection","Please Check Internet Connection",false);
                } else {
                    new AddLocationChecklist().execute();
                }
                alertDialog.dismiss();
            }


        });

        alertDialog.show();
    }

    // Get Internet Status to Get check internet connection is available or not

    public boolean isConnectingToInternet(Context context) {
        // Returns true as soon as any network reports CONNECTED. It returns false when the service
        // or its network array is null, or when no entry is connected.
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {

                        return true;
                    }

            }

        }
        return false;
    }

    private void AlertDailogValidation(Context context, String title, String content, Boolean result) {
        // A warning dialog whose OK only dismisses it, so the user stays on the checklist to
        // finish the items.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView text = (TextView) dialog.findViewById(R.id.titledialog);
        text.setText(title);
        TextView text1 = (TextView) dialog.findViewById(R.id.textdialog);
        text1.setText(content);
        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.warning);
        text.setTextColor(Color.RED);
        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void AlertDailogValidation2(Context context, String title, String content, Boolean result) {
        // Same layout and warning look as AlertDailogValidation, but OK opens Daily_Checklist with
        // the location id, replacing the flags with CLEAR_TASK, and finishes. It is shown when the
        // sync fails.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView text = (TextView) dialog.findViewById(R.id.titledialog);
        text.setText(title);
        TextView text1 = (TextView) dialog.findViewById(R.id.textdialog);
        text1.setText(content);
        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.warning);
        text.setTextColor(Color.RED);
        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(TechLogBook2.this,Daily_Checklist.class);
                i.putExtra("locationid",LocationId);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in, R.anim.fadeout);

                    finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void AlertDailogDisplay(Context context, String title, String content, Boolean result) {

        // Behaves the same as AlertDailogValidation2. It shows the server's message row and leaves
        // the screen on OK.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView text = (TextView) dialog.findViewById(R.id.titledialog);
        text.setText(title);
        TextView text1 = (TextView) dialog.findViewById(R.id.textdialog);
        text1.setText(content);
        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.warning);
        text.setTextColor(Color.RED);
        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TechLogBook2.this, Daily_Checklist.class);
                intent.putExtra("locationid",LocationId);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.fadeout);

                finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void AlertDailogSuccess(Context context, String title, String content) {

        // Green title and success image. OK returns to Daily_Checklist with the location id and
        // finishes; it is shown after a successful sync.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView text = (TextView) dialog.findViewById(R.id.titledialog);
        text.setText(title);
        TextView text1 = (TextView) dialog.findViewById(R.id.textdialog);
        text1.setText(content);
        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.success1);
        text.setTextColor(Color.GREEN);
        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TechLogBook2.this, Daily_Checklist.class);
                intent.putExtra("locationid",LocationId);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.fadeout);

                finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void AlertDailogSuccess2(Context context, String title, String content) {

        // Uses the success image with a red title, and otherwise navigates on OK the same way as
        // AlertDailogSuccess.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView text = (TextView) dialog.findViewById(R.id.titledialog);
        text.setText(title);
        TextView text1 = (TextView) dialog.findViewById(R.id.textdialog);
        text1.setText(content);
        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.success1);
        text.setTextColor(Color.RED);
        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(TechLogBook2.this, Daily_Checklist.class);
                intent.putExtra("locationid",LocationId);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.fadeout);

                    finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void AlertDailogDisplay2(Context context, String title, String content, Boolean result) {
        // Assigns the dialog field rather than a local variable, so the listeners below act on
        // whichever dialog that field holds when clicked.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom2buttons);
        TextView text = (TextView) dialog.findViewById(R.id.titledialog);
        text.setText(title);
        TextView text1 = (TextView) dialog.findViewById(R.id.textdialog);
        text1.setText(content);
        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.warning);
        Button dialogButtonOK = (Button) dialog.findViewById(R.id.dialogButtonOK);
        Button dialogButtonCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        // The layout's cancel button is relabelled and serves as the retry action.
        dialogButtonCancel.setText("Try Again");

        dialogButtonOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes and relaunches with the same intent, so onCreate reads the extras and
                // checks the network again.
                finish();
                startActivity(getIntent());
            }
        });
        dialog.show();
    }


    /**
     * Uploads the checklist without blocking the UI. It shows a progress dialog, runs
     * InsertLoc_Checklist in the background, and reports success or failure in a dialog that
     * leaves the screen.
     */
    public class AddLocationChecklist extends AsyncTask<String, Void, String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the progress dialog created in onCreate. It cannot be cancelled, so the
            // user cannot interact while items are sent.
            pd=new MyProgressDialog(TechLogBook2.this);
            pd.setMessage("Data Synchronizing....");
            pd.setIndeterminateDrawable(getResources()
                    .getDrawable(R.drawable.my_progress_indeterminate));
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {

                InsertLoc_Checklist();

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns the shared field, which InsertLoc_Checklist leaves holding either the last
            // reply or "0".
            return LocInsert_Result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.dismiss();
            // Reads the static field rather than result; both hold the same value here. The
            // outcome is decided by TechLogBook.isFailedResult.
            int succ = TechLogBook.isFailedResult(LocInsert_Result) ? 0 : 1;
            if (succ == 0) {
                AlertDailogValidation2(TechLogBook2.this, "Error !", " Synchronization is Failed.", false);
            } else {
                AlertDailogSuccess(TechLogBook2.this, "Success !", " Synchronization is Successfull.");
            }

        }

    }

    // Sends each checklist item to the server, one call at a time.
    public static volatile String LocInsert_Result="";
    /**
     * Runs on the task's background thread. Items are sent in list order, and each call waits for
     * the previous one to reply or end before the next starts.
     */
    private void InsertLoc_Checklist() {
        List<DeptPOJO> checkPPM = adapter.getCheckPPM();
        boolean anyFailed = false;

        for(int i=0;i<checkPPM.size();i++) {
            try {
                // Reset before each call so the poll waits for this item's reply, not the previous
                // one.
                LocInsert_Result = "START";
                Caller Caller = new Caller();
                DeptPOJO pojo = checkPPM.get(i);
                //Set Values to Caller Class Parameter//
                Caller.LCId = "0";
                Caller.LocId = pojo.getLocid();
                Caller.CheckId = pojo.getCheckid();
                Caller.Checklist = pojo.getChecklistname();
                chkitem = pojo.isSelected();
                // StatusId is "1" for a ticked item and "0" otherwise. The remark is sent in both
                // cases.
                if (chkitem == false) {
                    Caller.StatusId = "0";
                    Caller.Remark= pojo.getRmrk();
                }else{
                   Caller.StatusId = "1";
                   Caller.Remark= pojo.getRmrk();
                }
                // The user id from the local database is parsed as a long. A non-numeric value
                // throws, the catch below logs it, and that item's call is skipped.
                Caller.UserId = Long.valueOf(mHelper.get_UserId().toString());
                Caller.DeptId = String.valueOf(department_id);
                Caller.Str = "Daily_LocationChecklist_Save";
                Caller.MethodName = "Daily_LocationChecklist_Save";
                Caller.join();
                Caller.start();
                //Start Thread Sleep untill get Data From Server//
                while (LocInsert_Result.equals("START") && Caller.isAlive()) {
                    try {
                        Thread.sleep(100);
                    } catch (Exception e) {
                    }
                }
                //End Thread Sleep untill get Data From Server//
            } catch (Exception e) {
                Log.e("Exception ", " OwnFB Point Error" + e.getMessage());
            }
            // Checked even when the call was skipped, so the field may still hold "START" for that
            // item. One failed item marks the whole upload failed.
            if (TechLogBook.isFailedResult(LocInsert_Result)) {
                anyFailed = true;
            }
        }
        // When any item failed, the field is set to "0"; otherwise it keeps the last call's reply.
        // For an empty list no calls are made and the field keeps its earlier value.
        if (anyFailed) {
            LocInsert_Result = "0";
        }
    }


    @Override
    public void onBackPressed() {
        // Routes the system back key through a confirmation instead of leaving at once.
        pressBack();
    }

    /**
     * Like pressback, but uses the framework AlertDialog and setFlags, so the intent carries only
     * CLEAR_TASK without NO_HISTORY. It also dismisses the dialog after finishing.
     */
    private void pressBack() {
        final AlertDialog alertDialog = new AlertDialog.Builder(TechLogBook2.this).create();
        alertDialog.setTitle("Warning !");
        alertDialog.setMessage("Are you sure, you want to go back?");
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();

            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(TechLogBook2.this, Daily_Checklist.class);
                intent.putExtra("locationid",LocationId);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.fadeout);

                    finish();
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }
}
