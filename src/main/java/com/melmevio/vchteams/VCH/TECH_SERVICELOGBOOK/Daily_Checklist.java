/*
 * Shows the departments of one location as a grid and opens Department_Checklist for the
 * department the user taps. onCreate reads the location id from the launching intent and wires the
 * grid click. It then fetches only when some network reports CONNECTED, and otherwise shows a
 * dialog that can restart the activity. The fetch starts a Caller thread and polls the shared
 * static GetResultonlineOffline until it stops holding START. It then parses that text as a JSON
 * array into list, which the grid adapter and the click handler both read. Back or the menu item
 * asks for confirmation before returning to QRScanner.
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

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Daily_Checklist extends AppCompatActivity {
    ExpandableHeightGridView gridview;
    List<SpinnerObject> list;
    int DeptId, val = 0;
    String DeptName;
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 100;
    String Str_ScanResult, LocationId;
    Department_Adapter cimgAdapter;
    private ZXingScannerView mScannerView;
    MyProgressDialog pd;
    /**
     * Shared statics; GetResultonlineOffline is set to START before each fetch and its later text
     * is read as the department JSON array.
     */
    public static String LoginResult = "", ParsingDta = "", GetResultonlineOffline = "", LogOutREsult = "", LocInsert_Result = "";
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily__checklist);
        gridview = (ExpandableHeightGridView) findViewById(R.id.gridview);
        pd = new MyProgressDialog(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // expand the grid so that all items are shown
        gridview.setExpanded(true);
        // The launching intent must carry a locationid extra; the same id goes to the fetch and to
        // every Department_Checklist opened from here.
        LocationId = getIntent().getExtras().getString("locationid");

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position indexes list directly, which works because the adapter was built from
                // this same list in the same order.
                SpinnerObject se10 = (SpinnerObject) list.get(position);
                String deptname = se10.getValue().toString();
                int deptid = se10.getId();
                Intent intent = new Intent(Daily_Checklist.this, Department_Checklist.class);
                intent.putExtra("Dept_name", deptname);
                intent.putExtra("Dept_Id", deptid);
                intent.putExtra("LocationId", LocationId);
                startActivity(intent);

            }
        });

        if (isConnectingToInternet(this)) {
            GetOnlineDepartment(LocationId);

        } else {
            AlertDailogDisplay2(this, "Please Check", " the Internet Connection", false);
        }


    }

    private void GetOnlineDepartment(String LocationId) {
        try {
            Log.e("LocId", " " + LocationId);
            Caller logincall = new Caller();
            GetResultonlineOffline = "START";
            logincall.MethodName = "Get_DeptName";
            logincall.Str = "Get_DeptName";
            logincall.LocId = LocationId;
            logincall.join();
            logincall.start();
            // Polls every 100 ms while the field still holds the START string set above and the
            // Caller thread is alive, so the loop ends on either a new result or the thread's end.
            while (GetResultonlineOffline == "START" && logincall.isAlive()) {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                }
                // wait until result is known
            }
            // Wraps the raw array under a key so it can be read with getJSONArray; for example
            // [{"DeptId":"3","DeptName":"Lab"}] becomes
            // {"ComplaintDetailsData":[{"DeptId":"3","DeptName":"Lab"}]}. Text that is not an
            // array throws JSONException, which is caught below, leaving the grid without an
            // adapter.
            ParsingDta = "{\"ComplaintDetailsData\":" + GetResultonlineOffline + "}";
            try {

                list = new ArrayList<>();

                final JSONArray JA = new JSONObject(ParsingDta).getJSONArray("ComplaintDetailsData");
                for (int i = 0; i < JA.length(); i++) {
                    final JSONObject JO1 = JA.getJSONObject(i);
                    // DeptId arrives as a string; a non-numeric value throws
                    // NumberFormatException, which the outer catch swallows, so the grid keeps the
                    // departments parsed before it.
                    DeptId = Integer.parseInt(JO1.getString("DeptId"));
                    DeptName = JO1.getString("DeptName");

                    list.add(new SpinnerObject(DeptId, DeptName));
                    // The adapter is rebuilt and reattached after each added item, so after the
                    // last pass the grid shows the whole list.
                    if (list.size() > 0) {
                        Log.e("List ", " Img list size: " + list.size());
                        cimgAdapter = new Department_Adapter(this, list);
                        gridview.setAdapter(cimgAdapter);
                    } else {
                        list.clear();
                    }


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {

        }
    }

    Dialog dialog;

    /**
     * The OK button only dismisses, leaving an empty grid. Try Again finishes and relaunches with
     * the same intent, so locationid is passed again and the connection check in onCreate reruns.
     */
    private void AlertDailogDisplay2(Context context, String title, String message, Boolean signOut) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom2buttons);

        TextView header = (TextView) dialog.findViewById(R.id.titledialog);
        header.setText(title);
        TextView text = (TextView) dialog.findViewById(R.id.textdialog);
        text.setText(message);

        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.warning);

        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        Button dialogButtonout = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        dialogButtonout.setText("Try Again");
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialogButtonout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                startActivity(getIntent());

            }
        });
        dialog.show();
    }

    /**
     * Returns true as soon as any network from getAllNetworkInfo is CONNECTED, and false when the
     * service or the array is null or none is connected.
     */
    public boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_engineering_log_book, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Routes the menu item through onBackPressed, so it gets the same confirmation dialog as
        // the back key.
        if (id == R.id.action_settingseg) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back action, so this activity closes only through the Yes button in
        // pressBack.
        pressBack();
    }


    private void pressBack() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Warning !");
        alertDialog.setMessage("Are you sure, you want to go back?");
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // No only closes the dialog and leaves the activity as it was.
                alertDialog.dismiss();

            }
        });

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Yes starts QRScanner with the task cleared, plays the slide-in and fade-out
                // transition, and finishes this activity.
                Intent intent = new Intent(Daily_Checklist.this, QRScanner.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
                finish();
                alertDialog.dismiss();

            }
        });

        // Showing Alert Message
        alertDialog.show();

    }
}
