/*
 * Builds an equipment checklist from a server reply, lets the user tick each item or give it a
 * remark, and sends every item to the server one request at a time. onCreate reads type_name,
 * type_Id and equpid from the launching intent. With a network it asks for the asset status;
 * without one it offers a retry that restarts the activity. The save button checks that every
 * adapter item is ticked or has a remark, asks for confirmation, and runs AddLocationChecklist,
 * whose background step posts each item through Caller. Server calls wait by polling a shared
 * static result field every 100 ms while the Caller thread lives, and most exits return to
 * Daily_Checklist2 carrying equpid.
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

/**
 * Instance fields hold the intent extras, the current checklist and its adapter, and scratch
 * values reused across save clicks.
 */
public class TechLogBook3 extends AppCompatActivity {

    /**
     * Replaced by AlertDailogDisplay2 whenever it runs, so after that it refers to the latest
     * retry dialog rather than the one made in onCreate.
     */
    Dialog dialog;
    RecyclerView listvw;
    MyProgressDialog pd;
    String CheckListName, ZoneName, CheckId,Location,LocId, remrk, desc,equpid,type_name,typename,dbremark;
    Boolean chkitem;
    Button btnChk_Save;
    TECHRecyclerAdapter adapter;
    TextView location,title;
    RelativeLayout rl_close;
    Toolbar toolbar;
    /**
     * Checklist rows parsed in GetOnlineStatus; while it is still null, no adapter gets built.
     */
    List<DeptPOJO> list;
    DeptPOJO TechservicelogPOJO;
    /**
     * After a save click, flag_check is true only when fewer items passed than the list holds.
     * With an empty list the loop that sets it never runs, so it keeps its previous value.
     */
    Boolean flag_check = false,value;
    /**
     * Counts items passing validation up to the first failure; it is reset to 0 after every click
     * so clicks do not add up.
     */
    public int count = 0;
    int type_id,checkFailed,unusedCount;
    SQLiteDatabase database;
    /**
     * Shared across instances and threads. Each request sets its field to START and then polls
     * until the field changes or the Caller thread ends. Result serves GetOnlineDepartment2,
     * GetResultonlineOffline serves GetOnlineStatus, and LocInsert_Result serves the save.
     */
    public static String Result = "",GetResultonlineOffline = "", ParsingDta = "", LoginResult = "",LogOutREsult ="",LocInsert_Result = "";
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 100;
    private AlertDialog.Builder build;
    /**
     * Local SQLite helper; only get_UserId is used, and it is read again for every server call.
     */
    private Sqlite_DB mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tech_log_book3);
        listvw = (RecyclerView) findViewById(R.id.chklistvw);
        // Replaced by a fresh progress dialog in AddLocationChecklist.onPreExecute.
        pd = new MyProgressDialog(this);
        location = (TextView) findViewById(R.id.location);
        rl_close = (RelativeLayout) findViewById(R.id.rl_close);
        dialog = new Dialog(this);
        btnChk_Save = (Button) findViewById(R.id.btnChkSave);

        mHelper = new Sqlite_DB(this);

        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressback();
            }
        });



        // getExtras returns null when the intent carries no extras, and the next line would then
        // throw. type_Id is read with getInt, so a missing key gives 0.
        Bundle extras99=getIntent().getExtras();
        type_name= extras99.getString("type_name");
        type_id= extras99.getInt("type_Id");
        equpid= extras99.getString("equpid");

        // The asset status question appears only with a connection. Offline, the retry dialog
        // restarts the activity so this check runs again.
        if (isConnectingToInternet(TechLogBook3.this)) {

            pressBack22();

        } else {

            AlertDailogDisplay2(TechLogBook3.this, "Please Check", " the Internet Connection", false);

        }



        Log.e("List", "Result" + equpid);

        btnChk_Save.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                listvw.clearFocus();

                btnChk_Save.setEnabled(true);

                // Each DeptPOJO carries the tick state and remark entered for one row.
                List<DeptPOJO> checkPPM = adapter.getCheckPPM();

                // An item is valid when it is checked or has a remark
                for (int i = 0; i < checkPPM.size(); i++) {
                    DeptPOJO single = checkPPM.get(i);

                    chkitem = single.isSelected();
                    remrk = single.getRmrk();

                    Log.e("Rmrk"," "+remrk +", check: " + chkitem);

                    // Stops at the first item with neither tick nor remark, so count then holds
                    // only the items before it. Example: with three items whose second is unticked
                    // and has an empty remark, count ends at 1.
                    if (chkitem == false && remrk.equalsIgnoreCase("")) {

                        checkFailed=1;
                        break;

                    } else {

                        count++;
                        checkFailed=0;

                    }

                }


                // The body does not depend on i, so for a non-empty list it sets flag_check from
                // count == size. With count 1 of 3 the flag becomes true and the warning shows;
                // with 3 of 3 it becomes false and saving starts.
                for (int i = 0; i < checkPPM.size(); i++) {

                    if (checkPPM.size() == count) {
                        flag_check = false;
                        break;
                    } else {
                        flag_check = true;
                    }
                }

                // count is cleared in both branches so the next click starts counting from 0.
                if (!flag_check) {

                    count = 0;
                    onsavedata();


                } else {

                    count = 0;
                    AlertDailogValidation(TechLogBook3.this, "Checklist Fill", "Please Fill all Checklist", false);

                }

            }
        });

    }


    /**
     * Opens TechLogBook with the same three extras this activity received. This activity is not
     * finished, so it stays on the back stack.
     */
    private void init() {

        Intent intent = new Intent(TechLogBook3.this, TechLogBook.class);
        intent.putExtra("type_name",type_name);
        intent.putExtra("type_Id",type_id);
        intent.putExtra("equpid", equpid);
        startActivity(intent);


    }


    /**
     * Asks whether the asset is on. The dialog cannot be closed by back or an outside touch, so
     * one of its two buttons must be chosen. AlertDialog buttons dismiss their dialog after the
     * handler runs, so either button leaves the user on this checklist.
     */
    private void pressBack22(){

        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setMessage("Asset Status");
        builder1.setTitle("Alert :");
        builder1.setCancelable(false);

        builder1.setPositiveButton(
                "ON - Proceed to Checklist",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();
                    }
                });

        builder1.setNegativeButton(
                "OFF - Currently not Working",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();

    }

    /**
     * Reports the equipment as off for this type and user through Caller and waits for the reply.
     * It then leaves for Daily_Checklist2 whatever the outcome, since errors are only logged.
     */
    private void GetOnlineDepartment2() {
        try {
            Result = "START";
            final Caller caller = new Caller();

            caller.Str = "Tech_Checklist_Cancel";
            caller.MethodName = "Insert_EquipmentOff";
            // parseInt throws NumberFormatException for a non-numeric equpid. The catch below then
            // skips the request, but navigation still happens.
            caller.Equip_Id = Integer.parseInt(equpid);
            caller.Type_Id = type_id;
            caller.UserId = Long.valueOf(mHelper.get_UserId().toString());
            // Joining a thread that has not started returns at once, so the waiting is done by the
            // loop below, not here.
            caller.join();
            caller.start();

            // Wait until the caller thread has stored its result, or until it ends
            while (Result.equals("START") && caller.isAlive()) {
                try {
                    // The loop blocks whichever thread called this method, in steps of 100 ms.
                    Thread.sleep(100);
                } catch (Exception ignored) {
                }
            }
        } catch (Exception ex) {
            Log.e("Exception ", " OwnFB Point Error" + ex.getMessage());
        }

        // Reset whatever the outcome, since the static field outlives this activity.
        Result = "";

        Intent intent = new Intent(TechLogBook3.this, Daily_Checklist2.class);
        intent.putExtra("equpid", equpid);
        // CLEAR_TASK and NO_HISTORY are added together here and in pressback, while the other
        // exits replace the flags with CLEAR_TASK alone.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
        finish();

    }


    /**
     * Confirmation for the close area. No only dismisses; Yes returns to Daily_Checklist2 with
     * equpid and finishes this activity.
     */
    private void pressback() {

        final android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(TechLogBook3.this).create();
        alertDialog.setTitle("Warning !");
        alertDialog.setMessage("Are you sure, you want to go back?");

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent(TechLogBook3.this, Daily_Checklist2.class);
                intent.putExtra("equpid", equpid);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
                finish();

            }
        });

        alertDialog.show();


    }


    /**
     * Fetches the checklist items for an equipment id and type, turns them into DeptPOJO rows and
     * installs a new TECHRecyclerAdapter on the list.
     */
    private void GetOnlineStatus(String var_locid, int var_type_id) {

        try {

            Log.e("LocId", " "+var_locid);

            final Caller caller = new Caller();
            GetResultonlineOffline = "START";
            caller.MethodName = "Get_TypeWiseCheckListName";
            caller.Str = "Get_TypeWiseCheckListName";
            // A non-numeric id throws here. The outer catch swallows it silently and list keeps
            // whatever value it had before.
            caller.Equip_Id = Integer.parseInt(var_locid);
            caller.Type_Id = var_type_id;
            caller.join();
            caller.start();

            // Compares by reference, so the loop waits only while the field still holds the same
            // START literal assigned above, or until the thread ends.
            while ((GetResultonlineOffline == "START") && caller.isAlive()) {
                try {
                    Thread.sleep(100);
                } catch (Exception ex) {

                }
            }

            // The reply is read as a bare JSON array, so it is wrapped in an object before
            // getJSONArray. Example: [{"CheckId":"5"}] becomes
            // {"ComplaintDetailsData":[{"CheckId":"5"}]}. If the thread ended without a reply, the
            // field still reads START, parsing throws, and the empty new list is what gets shown.
            ParsingDta = "{\"ComplaintDetailsData\":" + GetResultonlineOffline + "}";
            try {
                // A new list on each call, so a repeated fetch replaces the rows instead of
                // appending to them.
                list = new ArrayList<DeptPOJO>();
                JSONObject jsonRootObject = new JSONObject(ParsingDta);
                JSONArray jsonArray = jsonRootObject.getJSONArray("ComplaintDetailsData");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Every row gets the requested id as its location id, not a value taken from
                    // the reply.
                    LocId = var_locid;
                    Location = jsonObject.getString("EquipName");
                    ZoneName = jsonObject.getString("EquipmentId");
                    CheckId = jsonObject.getString("CheckId");
                    CheckListName = jsonObject.getString("CheckListName");
                    // Set for every row, so the header ends up showing the EquipName of the last
                    // row read.
                    location.setText(Location);

                    // A CheckId of "0" carries a message instead of a checklist item
                    if (CheckId.equals("0"))
                    {
                        // Rows read before this one stay in the list; the dialog's OK leaves for
                        // Daily_Checklist2.
                        AlertDailogDisplay(TechLogBook3.this, "Warning !", CheckListName, false);
                        break;
                    }

                        list.add(new DeptPOJO(LocId, CheckId, CheckListName));
                }
                Log.e("list", GetResultonlineOffline);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {

        }


        // If an earlier call filled list, a later call that fails before re-creating it reinstalls
        // the old rows.
        if (list != null) {

            adapter = new TECHRecyclerAdapter(TechLogBook3.this, list);
            //Setting adapter to recyclerview
            listvw.setAdapter(adapter);
            listvw.setHasFixedSize(true);
            listvw.setLayoutManager(new LinearLayoutManager(TechLogBook3.this));
        }
    }


    /**
     * Asks for confirmation and checks connectivity again at the moment of Yes before starting the
     * background sync. Choosing No, or being offline, sends nothing.
     */
    public void onsavedata() {

        final AlertDialog alertDialog = new AlertDialog.Builder(TechLogBook3.this).create();
        alertDialog.setTitle("Warning !");
        alertDialog.setMessage("Are you sure, you want save and sync ?");

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                if (!isConnectingToInternet(TechLogBook3.this)) {

                    AlertDailogDisplay2(TechLogBook3.this, "Internet Connection", "Please Check Internet Connection", false);

                } else {
                    // A new task is created for each save, since an AsyncTask instance can run
                    // only once.
                    new AddLocationChecklist().execute();

                }
                // Dismissed after either branch; the progress or retry dialog opened just before
                // stays on screen.
                alertDialog.dismiss();
            }
        });

        alertDialog.show();

    }



    /**
     * Runs on the AsyncTask worker thread and sends one TechChecklist_Save request per adapter
     * item, in order, waiting for each reply before the next. A failed item does not stop the
     * remaining ones.
     */
    private void InsertLoc_Checklist() {

        List<DeptPOJO> checkPPM = adapter.getCheckPPM();
        boolean anyFailed = false;

        for (int i = 0; i < checkPPM.size(); i++) {

            try {
                LocInsert_Result = "START";


                final Caller caller = new Caller();

                DeptPOJO single = checkPPM.get(i);

                // LCId "0" is sent for every row.
                caller.LCId = "0";
                caller.LocId = single.getLocid();
                caller.CheckId = single.getCheckid();
                caller.Checklist = single.getChecklistname();


                // The assignment also updates the chkitem field. A tick maps to StatusId "1" and
                // no tick to "0"; the remark is sent in both cases.
                if((chkitem = single.isSelected())==false)
                {
                    caller.StatusId = "0";
                    caller.Remark = single.getRmrk();
                }
                else
                {
                    caller.StatusId = "1";
                    caller.Remark = single.getRmrk();
                }

                // The user id is read from SQLite and parsed as a long for each row. A non-numeric
                // value throws and counts as a failed row.
                caller.UserId = Long.valueOf(mHelper.get_UserId().toString());
                caller.Str = "Tech_Checklist";
                caller.MethodName = "TechChecklist_Save";
                caller.join();
                caller.start();

                while (LocInsert_Result.equals("START") && caller.isAlive()) {
                    try {
                        Thread.sleep(100);
                    } catch (Exception ignored) {

                    }
                }
                // The shared field is overwritten by every row, so after the loop it reflects only
                // the last reply; anyFailed keeps earlier failures.
                if (TechLogBook.isFailedResult(LocInsert_Result)) {
                    anyFailed = true;
                }
            } catch (Exception ex) {
                anyFailed = true;
                Log.e("Exception ", " OwnFB Point Error" + ex.getMessage());
            }
        }
        // When any row failed, the last row's reply, which onPostExecute would otherwise test, is
        // replaced with "0". With no items nothing is sent, and the field keeps its previous
        // value.
        if (anyFailed) {
            LocInsert_Result = "0";
        }
    }


    /**
     * Returns true as soon as any network reports CONNECTED. It returns false when there is no
     * ConnectivityManager, no network info, or no connected network. It checks link state only,
     * not whether the server answers.
     */
    public boolean isConnectingToInternet(Context context) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {

            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();

            if (networkInfo != null)

                for (int i = 0; i < networkInfo.length; i++)

                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED)

                        return true;

        }
        return false;


    }


    /**
     * Warning dialog with a red title whose OK only dismisses it, so the user stays to complete
     * the checklist.
     */
    private void AlertDailogValidation(Context context, String title, String body, Boolean Success) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView txttitledialog = (TextView) dialog.findViewById(R.id.titledialog);
        txttitledialog.setText(title);
        TextView txttextdialog = (TextView) dialog.findViewById(R.id.textdialog);
        txttextdialog.setText(body);
        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.warning);
        txttitledialog.setTextColor(Color.RED);
        Button dialogButtonOK = (Button) dialog.findViewById(R.id.dialogButtonOK);

        dialogButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Failure dialog after a sync. OK clears the task for Daily_Checklist2 and finishes; unlike
     * the other exits, it puts no equpid extra.
     */
    private void AlertDailogValidation2(Context context, String title, String body, Boolean Success) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView txttitledialog = (TextView) dialog.findViewById(R.id.titledialog);
        txttitledialog.setText(title);
        TextView txttextdialog = (TextView) dialog.findViewById(R.id.textdialog);
        txttextdialog.setText(body);
        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.warning);
        txttitledialog.setTextColor(Color.RED);
        Button dialogButtonOK = (Button) dialog.findViewById(R.id.dialogButtonOK);

        dialogButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent = new Intent(TechLogBook3.this, Daily_Checklist2.class);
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
     * Shows a server message with a warning icon. OK leaves for Daily_Checklist2 with equpid, so
     * this checklist cannot be continued.
     */
    private void AlertDailogDisplay(Context context, String title, String body, Boolean Success) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView txttitledialog = (TextView) dialog.findViewById(R.id.titledialog);
        txttitledialog.setText(title);
        TextView txttextdialog = (TextView) dialog.findViewById(R.id.textdialog);
        txttextdialog.setText(body);
        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.warning);


        txttitledialog.setTextColor(Color.RED);
        Button dialogButtonOK = (Button) dialog.findViewById(R.id.dialogButtonOK);

        dialogButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(TechLogBook3.this, Daily_Checklist2.class);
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
     * Success dialog with a green title and success icon; OK returns to Daily_Checklist2 with
     * equpid.
     */
    private void AlertDailogSuccess(Context context, String title, String body) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView txttitledialog = (TextView) dialog.findViewById(R.id.titledialog);
        txttitledialog.setText(title);
        TextView txttextdialog = (TextView) dialog.findViewById(R.id.textdialog);
        txttextdialog.setText(body);
        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.success1);
        txttitledialog.setTextColor(Color.GREEN);
        Button dialogButtonOK = (Button) dialog.findViewById(R.id.dialogButtonOK);

        dialogButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(TechLogBook3.this, Daily_Checklist2.class);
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
     * Same as AlertDailogSuccess apart from the red title colour.
     */
    private void AlertDailogSuccess2(Context context, String title, String body) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView txttitledialog = (TextView) dialog.findViewById(R.id.titledialog);
        txttitledialog.setText(title);
        TextView txttextdialog = (TextView) dialog.findViewById(R.id.textdialog);
        txttextdialog.setText(body);
        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.success1);
        txttitledialog.setTextColor(Color.RED);
        Button dialogButtonOK = (Button) dialog.findViewById(R.id.dialogButtonOK);

        dialogButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(TechLogBook3.this, Daily_Checklist2.class);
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
     * Offline prompt built on the two-button layout. OK just closes it and leaves the screen as it
     * is, while the second button, relabelled Try Again, restarts the activity.
     */
    private void AlertDailogDisplay2(Context context, String title, String body, Boolean Success) {

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom2buttons);
        TextView txttitledialog = (TextView) dialog.findViewById(R.id.titledialog);
        txttitledialog.setText(title);
        TextView txttextdialog = (TextView) dialog.findViewById(R.id.textdialog);
        txttextdialog.setText(body);
        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.warning);

        Button dialogButtonOK = (Button) dialog.findViewById(R.id.dialogButtonOK);
        Button dialogButtonCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        dialogButtonCancel.setText("Try Again");
        dialogButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });


        // Restart this activity to retry
        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Restarting with getIntent reuses the original extras, so onCreate reads the same
                // type and equipment and checks the connection again.
                TechLogBook3.this.finish();
                startActivity(TechLogBook3.this.getIntent());

            }
        });

        dialog.show();

    }


    /**
     * Back-key confirmation. Yes replaces the intent flags with CLEAR_TASK alone, unlike
     * pressback, which also adds NO_HISTORY.
     */
    private void pressBack() {

        final AlertDialog alertDialog = new AlertDialog.Builder(TechLogBook3.this).create();
        alertDialog.setTitle("Warning !");
        alertDialog.setMessage("Are you sure, you want to go back?");

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent(TechLogBook3.this, Daily_Checklist2.class);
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
     * Overridden so that leaving with the back key always asks first.
     */
    @Override
    public void onBackPressed() {

        pressBack();

    }


    /**
     * Runs the row-by-row save off the main thread behind a non-cancelable progress dialog, then
     * shows success or failure. Both result dialogs lead back to Daily_Checklist2.
     */
    public class AddLocationChecklist extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Each run creates its own progress dialog, replacing the one assigned earlier.
            pd = new MyProgressDialog(TechLogBook3.this);
            pd.setMessage("Data Synchronizing....");
            pd.setIndeterminateDrawable(getResources().getDrawable(R.drawable.my_progress_indeterminate));
            pd.setCancelable(false);
            pd.show();

        }

        @Override
        protected String doInBackground(String... params) {
            // Exceptions are printed, and the current shared result is still returned.
            try {

                InsertLoc_Checklist();


            } catch (Exception e) {
                e.printStackTrace();
            }

            return LocInsert_Result;
        }


        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            pd.dismiss();

            if (TechLogBook.isFailedResult(LocInsert_Result)) {

                AlertDailogValidation2(TechLogBook3.this, "Error !", " Synchronization is Failed.", false);

            } else {

                AlertDailogSuccess(TechLogBook3.this, "Success !", " Synchronization is Successfull.");

            }

            // Cleared after reporting so the next save starts from an empty shared result.
            LocInsert_Result = "";


        }


    }
}
