/*
 * Shows the checklist types for one piece of equipment and hands the chosen type on to the logbook
 * screen. onCreate reads the equipment id, and if a network is connected, GetOnlineDepartment runs
 * a Caller thread, waits by polling a static result string, parses the JSON reply into the shared
 * list and binds it to the grid. A grid tap reads the same list by position and starts TechLogBook
 * with the type name, type id and equipment id. Back and the toolbar item go through a
 * confirmation dialog that returns to QRScanner. Two other dialogs record an equipment-off entry
 * through Caller using the current type id.
 */
package com.melmevio.vchteams.VCH.TECH_SERVICELOGBOOK;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.Caller;
import com.melmevio.vchteams.VCH.MyProgressDialog;
import com.melmevio.vchteams.VCH.SpinnerObject;
import com.melmevio.vchteams.VCH.Sqlite_DB;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Daily_Checklist2 extends AppCompatActivity {
    /**
     * LocationId is the "equpid" extra as received; it is forwarded unchanged to TechLogBook and
     * parsed with Integer.parseInt wherever it is sent to Caller.
     */
    String LocationId,Str_ScanResult;
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 100;
    private ZXingScannerView mScannerView;
    Department_Adapter cimgAdapter;
    MyProgressDialog pd;
    /**
     * Set by a grid tap and sent as Type_Id in the equipment-off calls; it is 0 until a tap
     * happens.
     */
    int dept_id;
    String dept_name;
    Dialog dialog;
    /**
     * Filled by GetOnlineDepartment and read by position in the grid click handler, so its order
     * must match the adapter's order.
     */
    List<SpinnerObject> list;
    int val=0;
    int  DeptId; String  DeptName;
    /**
     * Public static slots for call results; the polling loops below wait on GetResultonlineOffline
     * and Result while they still hold "START".
     */
    public static String GetResultonlineOffline = "",ParsingDta="",Result="",LogOutREsult="",LoginResult="",LocInsert_Result="";
    ExpandableHeightGridView gridview ;

    private Toolbar toolbar;
    private Sqlite_DB mHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily__checklist2);
        gridview =         (ExpandableHeightGridView)  findViewById(R.id.gridview);
        pd  =new MyProgressDialog(this);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        gridview.setExpanded(true);
        Intent intent =this.getIntent();
        Bundle b=intent.getExtras();
        // The equipment id must arrive as a string extra named "equpid".
        LocationId =     b.getString("equpid");
        mHelper=new Sqlite_DB(this);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The adapter is built from this same list, so the grid position indexes straight
                // into it.
                SpinnerObject d = list.get(position);
                dept_name=d.getValue().toString();
                dept_id=d.getId();
                String  tNAme=d.getValue().toString();
                Intent s=new Intent(Daily_Checklist2.this,TechLogBook.class);
                s.putExtra("type_name",tNAme);
                s.putExtra("type_Id",dept_id);
                s.putExtra("equpid", LocationId);
                startActivity(s);
                // Finishing here means going back from TechLogBook does not return to this screen.
                finish();

            }
        });
        // The type list is fetched only when some network reports CONNECTED; otherwise a dialog
        // offers a retry.
        if (isConnectingToInternet(Daily_Checklist2.this)) {
            GetOnlineDepartment(LocationId);
        } else {
            AlertDailogDisplay2(Daily_Checklist2.this, "Please Check" ," the Internet Connection", false);
        }
    }
    private void pressBack4() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Warning !");
        alertDialog.setMessage("Are you sure, you want to go continue?");

        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // "No" closes the whole activity rather than only the dialog.
                finish();
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SpinnerObject d = list.get(0);
                String alldepartment = d.getValue().toString();
                try {
                    // Result is set to "START" before the thread starts, so the loop can tell when
                    // a reply has replaced it.
                    Result = "START";
                    Caller c = new Caller();
                    c.Str = "Tech_Checklist_Cancel";
                    c.MethodName = "Insert_EquipmentOff";
                    c.Equip_Id = Integer.parseInt(LocationId);
                    c.Type_Id = dept_id;
                    c.UserId = Long.valueOf(mHelper.get_UserId().toString());
                    c.join();
                    c.start();
                    // Blocks the calling thread, checking every 100 ms, until Result is no longer
                    // "START" or the Caller thread has ended.
                    while (Result.equals("START") && c.isAlive()) {
                        try {
                            Thread.sleep(100);
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception exception) {
                    Log.e("Exception ", " OwnFB Point Error" + exception.getMessage());
                }
                // Cleared so the next call starts from a known value.
                Result = "";
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }
    private void pressBack22(final String tname) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Asset Status");
        builder.setTitle("Alert :");
        builder.setCancelable(false);
        // "ON" behaves like a grid tap, using the given type name and the current dept_id.
        builder.setPositiveButton("ON - Proceed to Checklist", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent s=new Intent(Daily_Checklist2.this,TechLogBook.class);
                s.putExtra("type_name",tname);
                s.putExtra("type_Id",dept_id);
                s.putExtra("equpid", LocationId);
                startActivity(s);
                finish();

            }
        });
        builder.setNegativeButton("OFF - Currently not Working", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                // "OFF" records the equipment as off and then leaves for the scanner.
                GetOnlineDepartment2();

            }
        });
        final AlertDialog alert = builder.create();
        alert.show();

    }
    /**
     * Sends an equipment-off record for LocationId and dept_id with the stored user id, waits for
     * the reply, then always navigates to QRScanner, even if the call threw, because the
     * navigation sits outside the try.
     */
    private void GetOnlineDepartment2() {
        try {
            Result = "START";
            Caller c = new Caller();
            c.Str ="Tech_Checklist_Cancel";
            c.MethodName = "Insert_EquipmentOff";
            c.Equip_Id = Integer.parseInt(LocationId);
            c.Type_Id = dept_id;
            c.UserId =Long.valueOf( mHelper.get_UserId().toString());
            c.join();
            c.start();
            while(Result.equals("START") && c.isAlive())
            {
                try
                {
                    Thread.sleep(100);
                }
                catch(Exception e){}
            }
        }catch(Exception e)
        {
            Log.e("Exception "," OwnFB Point Error"+e.getMessage());
        }
        Result="";

        // Opens the scanner with the clear-task flag and a slide-in/fade-out animation, then
        // closes this screen.
        Intent s=new Intent(Daily_Checklist2.this,QRScanner.class);
        s.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(s);
        overridePendingTransition( R.anim.slide_in, R.anim.fadeout );
        finish();


    }

    /**
     * Fetches the types for one equipment id and fills both the list and the grid; any exception
     * other than a JSON parse error is swallowed, leaving the grid as it stood.
     */
    private  void GetOnlineDepartment(final String locationId){
        try{
            Log.e("LocId"," "+locationId);
            Caller c = new Caller();
            GetResultonlineOffline = "START";
            c.MethodName = "Get_DeptName";
            c.Str="Get_DeptName2";
            c.Equip_Id = Integer.parseInt(locationId);
            c.join();
            c.start();
            // Waits in 100 ms steps while the shared result still holds the "START" marker and the
            // Caller thread is alive.
            while(GetResultonlineOffline == "START" && c.isAlive())
            {
                try
                {
                    Thread.sleep(100);
                }
                catch(Exception e){}
            }
            // The reply is a bare JSON array, so it is wrapped in an object to read it back with
            // getJSONArray; for example [{"TypeId":"3","TypeName":"Daily"}] becomes
            // {"ComplaintDetailsData":[{"TypeId":"3","TypeName":"Daily"}]}.
            ParsingDta = "{\"ComplaintDetailsData\":" + GetResultonlineOffline + "}";
            try {
                // A fresh list replaces the old one before parsing, so a reply that fails to parse
                // leaves the list empty.
                list = new ArrayList<SpinnerObject>();
                JSONObject jObj = new JSONObject(ParsingDta);
                JSONArray jsonarr = jObj.getJSONArray("ComplaintDetailsData");
                for (int i = 0; i < jsonarr.length(); i++) {
                    JSONObject jsonobjt = jsonarr.getJSONObject(i);
                    // TypeId comes as a string, so "3" becomes 3; a non-numeric value throws into
                    // the outer catch, ending the loop with the grid showing only the entries
                    // parsed so far.
                    DeptId =Integer.parseInt( jsonobjt.getString("TypeId"));
                    DeptName =  jsonobjt.getString("TypeName");
                    list.add(new SpinnerObject(DeptId,DeptName));
                    // The list holds at least the entry just added, so the adapter is rebuilt on
                    // each pass and the grid ends up showing every parsed entry; an empty array
                    // sets no adapter at all.
                    if(list.size() > 0){
                        Log.e("List "," Img list size: "+list.size());
                        cimgAdapter = new Department_Adapter(this ,list);
                        gridview.setAdapter(cimgAdapter);
                    }else {
                        list.clear();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }catch (Exception e){



        }
    }


    /**
     * Builds a title-less custom dialog with a warning icon; OK only dismisses it, leaving an
     * empty screen.
     */
    private void AlertDailogDisplay2(Context cntx,String title, String message, Boolean status){

        dialog = new Dialog(cntx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom2buttons);

        TextView text = (TextView) dialog.findViewById(R.id.titledialog);
        text.setText(title);
        TextView texttext = (TextView) dialog.findViewById(R.id.textdialog);
        texttext.setText(message);
        ImageView img=(ImageView)dialog.findViewById(R.id.imagedialog);
        img.setImageResource(R.drawable.warning);

        Button btnPositive = (Button) dialog.findViewById(R.id.dialogButtonOK);
        Button btnNegative = (Button) dialog.findViewById(R.id.dialogButtonCancel);

        btnNegative.setText("Try Again");
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        btnNegative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // "Try Again" restarts the activity with the same intent, so onCreate reruns the
                // connectivity check and the fetch.
                finish();
                startActivity(getIntent());

            }
        });

        dialog.show();
    }

    /**
     * Returns true as soon as any network reported by the ConnectivityManager is in the CONNECTED
     * state, and false if there is no manager, no network list or no connected entry.
     */
    public boolean isConnectingToInternet(Context mycontext){
        ConnectivityManager connectivity = (ConnectivityManager) mycontext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null)
        {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED)
                    {
                        return true;
                    }
        }
        return false;
    }


    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_engineering_log_book, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar item is routed through onBackPressed so it gets the same confirmation as the
        // back key.
        if (id == R.id.action_settingseg) {
             onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
      // Back does not close the screen directly; it asks for confirmation first.
      pressBack();

    }

    private void pressBack() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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
                // "Yes" returns to the scanner with the clear-task flag and the slide-in/fade-out
                // animation, then finishes this screen.
                Intent s=new Intent(Daily_Checklist2.this,QRScanner.class);
                s.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(s);
                overridePendingTransition( R.anim.slide_in, R.anim.fadeout );
                finish();
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }





    @Override
    public void onStop() {
        // Nothing beyond the default stop handling is done here.
        super.onStop();




    }
}
