/*
 * Shows a technician checklist for one piece of equipment, lets the user tick each item or add a
 * remark, and sends every row to the server. onCreate reads the equipment and type ids from the
 * intent extras. When a network is up, GetOnlineStatus fetches the rows, fills the list adapter
 * and keeps the schedule fields of the last row for later saves. The save button validates the
 * rows and asks for confirmation, then AddLocationChecklist runs InsertLoc_Checklist off the main
 * thread to post one request per row. Each server call starts a Caller and polls a public static
 * string every 100 ms until it changes from "START" or the caller stops, so that string is set to
 * "START" before every call.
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

public class TechLogBook extends AppCompatActivity {
    RelativeLayout rl_close;
    Button btnChk_Save;
    private AlertDialog.Builder build;
    MyProgressDialog pd;
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 100;
    String dbremark;
    /**
     * Shared statics: Result is the reply slot for the equipment-off call and ParsingDta holds the
     * last wrapped JSON text. Being static, they outlive any one instance of this activity.
     */
    public static String LoginResult = "", Result = "", ParsingDta = "";
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    String equpid, typename, remrk, desc;
    /**
     * Reply slot for the checklist fetch. GetOnlineStatus sets it to START and waits until it
     * changes.
     */
    public static String GetResultonlineOffline = "";
    public static String LogOutREsult = "";
    /**
     * Reply slot for each row save. InsertLoc_Checklist may overwrite it with "0" to report that
     * any row failed, and onPostExecute clears it to empty after reading it.
     */
    public static String LocInsert_Result = "";
    int type_id;
    /**
     * Per-row values from the fetched JSON. After the parse loop they hold the last row read, and
     * CScheduleId, CCount, TypeId and TechnicalId are then sent with every saved row.
     */
    String CCount, CheckId, CheckListName, CScheduleId, Location, LocId, ZoneName, TypeId, TechnicalId;
    TextView title;
    int a, b;
    Dialog dialog;

    Toolbar toolbar;
    TECHRecyclerAdapter adapter;
    SQLiteDatabase database;
    Boolean chkitem;
    RecyclerView listvw;
    Boolean value;

    /**
     * Rows shown in the list. It stays null if the fetch throws before parsing starts; then no
     * adapter is set and the save button does nothing.
     */
    List<DeptPOJO> list;
    TextView location;
    /**
     * Set by the save handler when not every row passed validation. It keeps its last value when
     * the checklist is empty, because the loop that sets it does not run.
     */
    Boolean flag_check = false;

    DeptPOJO TechservicelogPOJO;

    /**
     * Number of rows that passed validation in the current save attempt. It is reset to 0 after
     * each attempt so the next press counts from zero.
     */
    public int count = 0;
    private Sqlite_DB mHelper;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tech_log_book);
        listvw = (RecyclerView) findViewById(R.id.chklistvw);

        pd = new MyProgressDialog(this);
        location = (TextView) findViewById(R.id.location);

        rl_close = (RelativeLayout) findViewById(R.id.rl_close);
        dialog = new Dialog(TechLogBook.this);

        btnChk_Save = (Button) findViewById(R.id.btnChkSave);

        mHelper=new Sqlite_DB(this);
        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressback();
            }
        });

        getIntent();
        // The extras must be present: with no extras getExtras() returns null and onCreate throws
        // here.
        typename = getIntent().getExtras().getString("type_name");
        type_id = getIntent().getExtras().getInt("type_Id");
        // equpid arrives as a string and is parsed with Integer.parseInt for each server call, so
        // a non-numeric value aborts the fetch inside its catch.
        equpid = getIntent().getExtras().getString("equpid");

        // The fetch runs directly here on the main thread. Without a network, a dialog offers
        // either dismissing or restarting the activity with the same intent.
        if (isConnectingToInternet(this)) {
            GetOnlineStatus();
        } else {
            AlertDailogDisplay2(TechLogBook.this, "Please Check", " the Internet Connection", false);
        }

        Log.e("List","Result"+equpid);


        btnChk_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                listvw.clearFocus();
                btnChk_Save.setEnabled(true);
                // No adapter means the fetch produced no list, so there is nothing to validate or
                // save.
                if (adapter == null) {
                    return;
                }
                List<DeptPOJO> chklst = adapter.getCheckPPM();

                // A row passes when it is ticked or has a non-empty remark, and the first failing
                // row stops the counting. Example: three rows where the second is unticked with an
                // empty remark give count 1, which differs from size 3, so validation fails.
                for (int i = 0; i < chklst.size(); i++) {

                    DeptPOJO spareList = (DeptPOJO) chklst.get(i);
                    chkitem = spareList.isSelected();
                    remrk = spareList.getRmrk();
                                Log.e("Rmrk",  " "+remrk+", check: "+chkitem);
                    if (chkitem != true && remrk.equalsIgnoreCase("")) {
                        a = 1;
                        break;
                    } else {
                        count++;
                        a = 0;
                    }
                }

                // Compares the count with the row total. The loop body decides on its first pass,
                // so it acts as an if that is skipped entirely for an empty list.
                for (int i = 0; i < chklst.size(); i++) {
                    if (chklst.size() == count) {
                        flag_check = false;
                        break;
                    } else {
                        flag_check = true;
                    }
                }

                // count returns to 0 in both branches. Only a fully valid list reaches the
                // confirmation dialog in onsavedata.
                if (!flag_check) {
                    count = 0;

                    onsavedata();
                } else {
                    count = 0;
                    AlertDailogValidation(TechLogBook.this, "Checklist Fill", "Please Fill all Checklist", false);
                }
            }
        });

    }

    /**
     * Asks whether the asset works. ON reloads the checklist; OFF reports the equipment as off and
     * leaves the screen.
     */
    private void pressBack22() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(TechLogBook.this);
        alertDialog.setMessage("Asset Status");
        alertDialog.setTitle("Alert :");
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(
                "ON - Proceed to Checklist",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        GetOnlineStatus();
                    }
                });
        alertDialog.setNegativeButton(
                "OFF - Currently not Working",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        GetOnlineDepartment2();

                    }
                });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * Sends the equipment-off request with the equipment id, type id and stored user id, and waits
     * for the reply in Result. It then clears Result and returns to Daily_Checklist2 whatever the
     * reply was, including when the request threw.
     */
    private void GetOnlineDepartment2() {
        try {

            Result = "START";
            Caller caller = new Caller();
            caller.Str = "Tech_Checklist_Cancel";
            caller.MethodName = "Insert_EquipmentOff";
            caller.Equip_Id = Integer.parseInt(equpid);
            caller.Type_Id = type_id;
            // The user id comes from the local database helper as text and is parsed to a long. A
            // non-numeric value throws and is caught below, which skips the request but not the
            // navigation.
            caller.UserId = Long.valueOf(mHelper.get_UserId().toString());

            caller.join();
            caller.start();
            // Polls every 100 ms until the reply replaces START or the caller ends. If the caller
            // ends without writing, the loop still exits.
            while (Result.equals("START") && caller.isAlive()){
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            Log.e("Exception ", " OwnFB Point Error" + e.getMessage());
        }

        Result = "";

        Intent i = new Intent(TechLogBook.this, Daily_Checklist2.class);
        i.putExtra("equpid", equpid);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
        finish();
    }


    /**
     * Confirmation behind the close control. No only dismisses. Yes returns to Daily_Checklist2
     * with the equipment id and adds both CLEAR_TASK and NO_HISTORY, unlike pressBack, which sets
     * CLEAR_TASK alone.
     */
    private void pressback() {
        final android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(TechLogBook.this).create();
        alertDialog.setTitle("Warning !");
        alertDialog.setMessage("Are you sure, you want to go back?");
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which) {

                Intent i = new Intent(TechLogBook.this, Daily_Checklist2.class);
                i.putExtra("equpid", equpid);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
                finish();

            }
        });
        alertDialog.show();
    }

    /**
     * Runs GetOnlineStatus from doInBackground and returns an empty string. The progress dialog is
     * shown and dismissed at once in onPreExecute, and dismissed again when the task finishes.
     */
    public class AsyncData extends AsyncTask<Long, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage("Loading, Please wait...");
            pd.show();
            pd.dismiss();
        }

        protected String doInBackground(Long... applist) {
            GetOnlineStatus();
            return "";
        }

        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            pd.dismiss();
        }
    }


    /**
     * Fetches checklist rows for the current equipment and type, then rebuilds the adapter. The
     * reply text is wrapped as the value of a ComplaintDetailsData key so JSONObject can parse it
     * as an array. Each object must carry all eight keys read below, because getString throws
     * JSONException on a missing key; that ends parsing but keeps the rows already added.
     */
    private void GetOnlineStatus() {

        try {


            Log.e("LocId", " " + equpid);

            Caller caller = new Caller();
            GetResultonlineOffline = "START";
            caller.MethodName = "Get_TypeWiseCheckListName";
            caller.Str = "Get_TypeWiseCheckListName";
            caller.Equip_Id = Integer.parseInt(equpid);
            caller.Type_Id = type_id;
            caller.join();
            caller.start();

            // Waits in 100 ms steps while the slot still holds the START literal and the caller is
            // alive.
            while (GetResultonlineOffline == "START" && caller.isAlive()) {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                }
            }
            ParsingDta = "{\"ComplaintDetailsData\":" + GetResultonlineOffline + "}";
            try {
                list = new ArrayList<>();
                JSONObject jsonObject = new JSONObject(ParsingDta);
                JSONArray jsonArray = jsonObject.getJSONArray("ComplaintDetailsData");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject cmr = jsonArray.getJSONObject(i);
                    // Every row takes the equipment id from the intent, not from the reply, so all
                    // rows share one location id.
                    LocId = equpid;

                    Location = cmr.getString("EquipName");
                    ZoneName = cmr.getString("EquipmentId");
                    CheckId = cmr.getString("CheckId");
                    CheckListName = cmr.getString("CheckListName");
                    CScheduleId = cmr.getString("CScheduleId");
                    CCount = cmr.getString("CCount");
                    TypeId = cmr.getString("TypeId");
                    TechnicalId = cmr.getString("TechnicalId");


                    // The location label is overwritten for each row, so it ends with the
                    // equipment name of the last row parsed.
                    location.setText(Location);

                    // A CheckId of "0" ends parsing: its CheckListName becomes the warning text,
                    // and the dialog's OK returns to Daily_Checklist2. Rows read before it stay in
                    // the list.
                    if (CheckId.equals("0")) {
                        AlertDailogDisplay(TechLogBook.this, "Warning !", CheckListName, false);
                        break;
                    }

                    list.add(new DeptPOJO(LocId,CheckId,CheckListName));

                }

                Log.e("list",GetResultonlineOffline);

            } catch (JSONException e) {
                e.printStackTrace();


            }


        } catch (Exception e) {
        }
        // A null list means the try failed before the list was created. An empty or partial list
        // still installs an adapter, so the save button can run.
        if (list != null) {
            adapter = new TECHRecyclerAdapter(this, list);
            listvw.setAdapter(adapter);
            listvw.setHasFixedSize(true);
            listvw.setLayoutManager(new LinearLayoutManager(this));
        }
    }

    /**
     * Asks for confirmation before syncing. Yes starts AddLocationChecklist only if a network is
     * connected and otherwise shows the retry dialog; the confirmation closes in both cases.
     */
    public void onsavedata() {
        final AlertDialog alertDialog = new AlertDialog.Builder(TechLogBook.this).create();
        alertDialog.setTitle("Warning !");
        alertDialog.setMessage("Are you sure, you want save and sync ?");
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                });

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        if (isConnectingToInternet(TechLogBook.this)) {
                            new AddLocationChecklist().execute();
                        } else {
                            AlertDailogDisplay2(TechLogBook.this, "Internet Connection", "Please Check Internet Connection", false);
                        }
                        alertDialog.dismiss();
                    }
                });
        alertDialog.show();

    }

    /**
     * Posts the rows in order, one Caller per row, and waits for each reply before starting the
     * next. The row's tick becomes StatusId 1 or 0 and its remark is sent either way. LCId is
     * always 0, and the schedule fields come from the last fetched row.
     */
    private void InsertLoc_Checklist() {
        List<DeptPOJO> chklst2 = adapter.getCheckPPM();
        // Tracks failure across rows, because LocInsert_Result only holds the latest reply.
        // Example: replies 5, 0 and 7 leave the slot at 7, but anyFailed turns it into 0 at the
        // end.
        boolean anyFailed = false;
        for (int i = 0; i < chklst2.size(); i++) {

            try {
                LocInsert_Result = "START";
                Caller caller = new Caller();

                DeptPOJO spareList = (DeptPOJO) chklst2.get(i);
                caller.LCId = "0";
                caller.LocId = spareList.getLocid();
                caller.CheckId = spareList.getCheckid();
                caller.Checklist = spareList.getChecklistname();
                caller.TypeId = TypeId;
                caller.TechnicalId = TechnicalId;
                caller.CScheduleId = CScheduleId;
                caller.CCount = CCount;
                chkitem = spareList.isSelected();
                if (chkitem != true) {
                    caller.StatusId = "0";
                    caller.Remark = spareList.getRmrk();
                } else {
                    caller.StatusId = "1";
                    caller.Remark = spareList.getRmrk();
                }
                caller.UserId = Long.valueOf(mHelper.get_UserId().toString());
                caller.Str = "Tech_Checklist";
                caller.MethodName = "TechChecklist_Save";
                caller.join();
                caller.start();

                // If the caller ends without replying, START remains, and isFailedResult counts
                // that row as failed.
                while (LocInsert_Result.equals("START") && caller.isAlive()) {
                    try {
                        Thread.sleep(100);
                    } catch (Exception e) {
                    }
                }
                if (isFailedResult(LocInsert_Result)) {
                    anyFailed = true;
                }
            } catch (Exception e) {
                // An exception on one row, such as a non-numeric user id, marks the whole sync as
                // failed, but the remaining rows are still sent.
                anyFailed = true;
                Log.e("Exception ", " OwnFB Point Error" + e.getMessage());
            }

        }
        // With no rows the loop never runs and the slot keeps its prior value. That value is empty
        // at class load and after each finished sync, so an empty checklist reports failure.
        if (anyFailed) {
            LocInsert_Result = "0";
        }
    }

    // Whether a checklist save's result tells a failure: 0, or no number at all.
    static boolean isFailedResult(String r) {
        // Examples: "0" gives true; "12" or "-3" give false; "", "START" or null throw
        // NumberFormatException and give true.
        try {
            return Integer.parseInt(r) == 0;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Runs the row saves off the main thread behind a non-cancelable progress dialog, then shows
     * success or failure.
     */
    public class AddLocationChecklist extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A fresh progress dialog replaces pd, so the one made in onCreate is no longer
            // referenced.
            pd = new MyProgressDialog(TechLogBook.this);
            pd.setMessage("Data Synchronizing....");
            pd.setIndeterminateDrawable(getResources()
                    .getDrawable(R.drawable.my_progress_indeterminate));
            pd.setCancelable(false);
            pd.show();
        }

        protected String doInBackground(String... params) {

            {
                try {
                    InsertLoc_Checklist();


                } catch (Exception e) {
                    e.printStackTrace();

                }
                // Returns the shared slot. onPostExecute ignores its result parameter and reads
                // the slot again.
                return LocInsert_Result;
            }
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.dismiss();
            // The local name shadows the static Result field, so the equipment-off slot is left
            // untouched.
            String Result = LocInsert_Result;
            // On failure, the dialog's OK returns to Daily_Checklist2 without the equipment id
            // extra; on success it passes equpid.
            if (isFailedResult(Result)) {
                AlertDailogValidation2(TechLogBook.this, "Error !", " Synchronization is Failed.", false);
            } else {

                AlertDailogSuccess(TechLogBook.this, "Success !", " Synchronization is Successfull.");



            }
            // Clearing the slot leaves it empty for the next run, which isFailedResult reads as a
            // failure if no row is saved.
            LocInsert_Result = "";
        }
    }


    /**
     * Returns true as soon as any reported network is in the CONNECTED state; a null manager or a
     * null array gives false.
     */
    public boolean isConnectingToInternet(Context context){
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
        }
        return false;
    }

    /**
     * Warning dialog with a red title whose OK only dismisses, leaving the user on the checklist.
     */
    private void AlertDailogValidation(Context c, String title, String msg, Boolean btn1) {
        final Dialog dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView text = (TextView) dialog.findViewById(R.id.titledialog);
        text.setText(title);
        TextView text1 = (TextView) dialog.findViewById(R.id.textdialog);
        text1.setText(msg);
        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.warning);
        text.setTextColor(Color.RED); //text title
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
     * Same red warning layout, but OK finishes this screen and opens Daily_Checklist2 with
     * CLEAR_TASK and no equipment id extra.
     */
    private void AlertDailogValidation2(Context c, String title, String msg, Boolean btn1) {
        final Dialog dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView text = (TextView) dialog.findViewById(R.id.titledialog);
        text.setText(title);
        TextView text1 = (TextView) dialog.findViewById(R.id.textdialog);
        text1.setText(msg);
        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.warning);
        text.setTextColor(Color.RED); //text title
        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TechLogBook.this, Daily_Checklist2.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
                finish();
                dialog.dismiss();
            }
        });


        dialog.show();

    }

    /**
     * Red warning whose OK opens Daily_Checklist2 with the equipment id and finishes this screen.
     * It is shown when the fetch returns a CheckId of 0.
     */
    private void AlertDailogDisplay(Context c, String title, String msg, Boolean btn1) {
        final Dialog dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView text = (TextView) dialog.findViewById(R.id.titledialog);
        text.setText(title);
        TextView text1 = (TextView) dialog.findViewById(R.id.textdialog);
        text1.setText(msg);
        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.warning);
        text.setTextColor(Color.RED); //text title
        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(TechLogBook.this, Daily_Checklist2.class);
                intent.putExtra("equpid", equpid);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
                finish();
                dialog.dismiss();
            }
        });


        dialog.show();

    }


    /**
     * Success dialog with a green title and success image. OK returns to Daily_Checklist2 with the
     * equipment id.
     */
    private void AlertDailogSuccess(Context c, String title, String msg) {
        final Dialog dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView text = (TextView) dialog.findViewById(R.id.titledialog);
        text.setText(title);
        TextView text1 = (TextView) dialog.findViewById(R.id.textdialog);
        text1.setText(msg);
        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.success1);
        text.setTextColor(Color.GREEN); //text title
        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(TechLogBook.this, Daily_Checklist2.class);
                intent.putExtra("equpid", equpid);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
                finish();
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Same as AlertDailogSuccess except that the title is drawn in red.
     */
    private void AlertDailogSuccess2(Context c, String title, String msg) {
        final Dialog dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView text = (TextView) dialog.findViewById(R.id.titledialog);
        text.setText(title);
        TextView text1 = (TextView) dialog.findViewById(R.id.textdialog);
        text1.setText(msg);
        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.success1);
        text.setTextColor(Color.RED); //text title
        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(TechLogBook.this, Daily_Checklist2.class);
                intent.putExtra("equpid", equpid);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
                finish();
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Two-button dialog stored in the dialog field. OK dismisses and stays on this screen. The
     * second button, relabeled Try Again, finishes and restarts the activity with its original
     * intent, so the same extras are read again.
     */
    private void AlertDailogDisplay2(Context c, String title, String msg, Boolean btn1) {
        dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom2buttons);
        TextView text = (TextView) dialog.findViewById(R.id.titledialog);
        text.setText(title);
        TextView text1 = (TextView) dialog.findViewById(R.id.textdialog);
        text1.setText(msg);
        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.warning);
        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        Button dialogCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        dialogCancel.setText("Try Again");
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                startActivity(getIntent());

            }
        });

        dialog.show();

    }


    /**
     * Handles the system back key. Yes sets only CLEAR_TASK on the intent, replacing any other
     * flags, and passes the equipment id.
     */
    private void pressBack() {
        final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(TechLogBook.this).create();
        alertDialog.setTitle("Warning !");
        alertDialog.setMessage("Are you sure, you want to go back?");
        alertDialog.setButton(android.app.AlertDialog.BUTTON_NEGATIVE, "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        alertDialog.dismiss();
                    }
                });

        alertDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = new Intent(TechLogBook.this, Daily_Checklist2.class);
                        intent.putExtra("equpid", equpid);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
                        finish();

                        alertDialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    /**
     * Back is routed through the confirmation instead of the default finish.
     */
    @Override
    public void onBackPressed() {
        pressBack();
    }

}
