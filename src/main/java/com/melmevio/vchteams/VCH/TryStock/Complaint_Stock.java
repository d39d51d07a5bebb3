/*
 * Shows a form for attaching a stock item and a quantity to a complaint, and sends that entry to a
 * server. onCreate reads the complaint details from the launching intent. FillBlock then starts a
 * Caller thread for the item list, waits for the shared static Stock string to change, and
 * JsonListNew turns that JSON into spinner entries placed behind a "Select Stock" placeholder.
 * Picking an item stores its id in StockID, which both the quantity check and the insert use.
 * Saving runs Insert_Stock, whose background step data_Stock starts another Caller and waits on
 * the static StockData; onPostExecute then shows a success dialog that moves on to
 * Sub_Complaint_Technician, or a failure dialog.
 */
package com.melmevio.vchteams.VCH.TryStock;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.COMPLAINTS.Complaints_DB;
import com.melmevio.vchteams.VCH.Caller;
import com.melmevio.vchteams.VCH.MyProgressDialog;
import com.melmevio.vchteams.VCH.SearchableSpinner;
import com.melmevio.vchteams.VCH.SpinnerObject;
import com.melmevio.vchteams.VCH.Sqlite_DB;
import com.melmevio.vchteams.VCH.Technician.DbHelper;
import com.melmevio.vchteams.VCH.Technician.MultiSpinnerSearch;
import com.melmevio.vchteams.VCH.Technician.SpinnerObjectNew;
import com.melmevio.vchteams.VCH.Technician.Sub_Complaint_Technician;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Complaint_Stock extends AppCompatActivity {
    View v;
    EditText myFilterIssueType, txt_enterqty, edit_Description_newcompl;
    RelativeLayout rl_close, btn_clear;
    Complaints_DB cdb;
    Button btn_save, btn_add, btn_scan, btn_datasave;
    TextView text_Id, txt_AvailableStock, txt_AvailableStocktotal, txt_Qtyone,txt_itemnameone;
    EditText txt_ClearDescription;
    DbHelper mHelper;
    private SQLiteDatabase dataBase;
    public Activity activity;
    /**
     * Numeric form of the "ComplaintId" extra, parsed in onCreate; the insert itself sends the
     * string ComplaintIdNew instead.
     */
    int comp_id = 0;
    Dialog dialog;
    String typeval = "", assignedtoname = " ", dueDate = "", current = null;
    String RequestDt, DayLeft, ZoneId, STR_photo;
    public static String ComplaintDetailsResult = "",
            Type = "", ParsingDta = "";
    /**
     * The save handler only starts an insert while resultDATAInsert is false; as a field it starts
     * out false.
     */
    boolean result, resultDATAInsert;
    String DeptID, uniqueId, DeptName, RaisedBy, Assigned, Description, ComplaintIdNew, IssueTypeIdname,
            ClearRemark, Eqiupemtname, Locations, EqiuipID, StrType, StrTypeID,
            TechniinvlvedID, Comptitle ,itemname,descpStock;
    String Str_ScanResult, Str_emplids;
    /**
     * Single placeholder row shown in the spinner until FillBlock replaces the adapter with the
     * server list.
     */
    private String[] arrBlock = {"Select Stock"};
    /**
     * After a selection this holds the chosen item's id, not its position. btn_add compares the
     * entered quantity against it, and data_Stock sends it as the UOM value.
     */
    int StockID;
    int val = 0;
    Sqlite_DB login;
    public static int RoleIdDB;
    private View vw;
    int valEqiuipID = 0;
    ProgressDialog progressDialog;
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 100;
    public static final int REQUEST_CODE = 732;
    MyProgressDialog pd;
    private ProgressDialog pd5;
    private List<SpinnerObjectNew> List_inci_types = new ArrayList<SpinnerObjectNew>();
    List<SpinnerObject> Stock_list;

    SearchableSpinner spin_Stock;
    ArrayAdapter<SpinnerObject> StockAdapter;
    private MultiSpinnerSearch lst_incident_type;
    SimpleDateFormat sdfdate;
    SimpleDateFormat sdftime;
    /**
     * Shared static mailboxes for the Caller threads: FillBlock waits while Stock is still the
     * empty literal, and data_Stock waits while StockData is still "START".
     */
    public static String StockData = "", Stock = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint__stock);
        // Keeps the soft keyboard closed when the form first opens, even though it has text
        // fields.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        activity = Complaint_Stock.this;
        cdb = new Complaints_DB(activity);

        dialog = new Dialog(activity);
        text_Id = (TextView) findViewById(R.id.text_Cmp_Id);
        login = new Sqlite_DB(this);
        myFilterIssueType = (EditText) findViewById(R.id.myFilterIssueType);
        txt_enterqty = (EditText) findViewById(R.id.txt_enterqty);
        edit_Description_newcompl = (EditText) findViewById(R.id.edit_Description_newcompl);
        txt_AvailableStock = (TextView) findViewById(R.id.txt_AvailableStock);
        txt_itemnameone = (TextView) findViewById(R.id.txt_itemnameone);
        txt_Qtyone = (TextView) findViewById(R.id.txt_Qtyone);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_add = (Button) findViewById(R.id.btn_add);
        btn_scan = (Button) findViewById(R.id.btn_scan);
        btn_datasave = (Button) findViewById(R.id.btn_datasave);
        txt_AvailableStocktotal = (TextView) findViewById(R.id.txt_AvailableStocktotal);
        rl_close = (RelativeLayout) findViewById(R.id.rl_close);
        dialog = new Dialog(this);
        pd = new MyProgressDialog(this);
        spin_Stock = (SearchableSpinner) findViewById(R.id.spin_Stock);
        btn_clear = (RelativeLayout) findViewById(R.id.btn_clear);
        lst_incident_type = (MultiSpinnerSearch) findViewById(R.id.spin_incident);
        txt_ClearDescription = (EditText) findViewById(R.id.txt_ClearDescription);
        mHelper = new DbHelper(activity);

        spin_Stock.setTitle("Select Stock");
        // Gives the spinner a placeholder row before any network data arrives, so the selected
        // view exists for the color change below.
        ArrayAdapter<String> ta = new ArrayAdapter<String>(activity, R.layout.spinner_item, arrBlock);
        ta.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin_Stock.setAdapter(ta);
        spin_Stock.setSelection(0, true);
        // Casts the selected row to TextView, so the root of spinner_item must be a TextView. Gray
        // marks the placeholder, as in onItemSelected.
        v = spin_Stock.getSelectedView();
        ((TextView) v).setTextColor(Color.parseColor("#adadad"));

        Intent i = getIntent();
        // The "ComplaintId", "title" and "duedate" extras must be present, because calling
        // toString on a missing extra throws. ComplaintId must also be a decimal integer for the
        // parse below; for example "105" gives comp_id 105.
        ComplaintIdNew = i.getStringExtra("ComplaintId").toString();
        Comptitle = i.getStringExtra("title").toString();
        comp_id = Integer.parseInt(i.getStringExtra("ComplaintId"));
        dueDate = i.getStringExtra("duedate").toString();
        typeval = i.getStringExtra("type");
        IssueTypeIdname = i.getStringExtra("IssueTypeId");
        DeptID = i.getStringExtra("DeptID");
        DeptName = i.getStringExtra("DeptName");
        RaisedBy = i.getStringExtra("RaisedBy");
        Assigned = i.getStringExtra("Assigned");
        Description = i.getStringExtra("Description");
        Locations = i.getStringExtra("Locations");
        RequestDt = i.getStringExtra("RequestDt");
        DayLeft = i.getStringExtra("DayLeft");
        ZoneId = i.getStringExtra("ZoneId");
        StrType = i.getStringExtra("StrType");
        StrTypeID = i.getStringExtra("StrTypeID");
        STR_photo = i.getStringExtra("STR_photo");
        Log.e("Asest data", "StrType" + StrType + StrTypeID + STR_photo);

        text_Id.setText(Comptitle);

        // Stored in a static field, so other classes can read the role without holding this
        // activity.
        RoleIdDB = login.getRoleId();

        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The item list is loaded only when some network reports CONNECTED. Otherwise a dialog
        // offers "Try Again", which restarts this activity with the same intent and repeats this
        // check.
        if (onCheckConnectivity(activity)) {
            FillBlock();
        } else if (!onCheckConnectivity(activity)) {
            AlertDailogDisplay2(activity, "Internet Connection", "Please Make sure that Internet Connection is available", false);
        }
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                {
                    if (isConnectingToInternet(activity)) {
                    } else {
                        AlertDailogDisplay(activity, "Warning ", "Please Make sure that Internet Connection is available.", false);
                    }
                }
            }
        });
        // Checks the typed quantity against StockID before showing it as the line to be saved.
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String Stockoneqty = txt_enterqty.getText().toString();

                int itemtwoint;
                // Empty or non-numeric input, such as "" or "2.5", throws NumberFormatException
                // here. That shows the "Please Enter Qty." alert and stops.
                try {
                    itemtwoint = Integer.parseInt(Stockoneqty);
                } catch (NumberFormatException e) {
                    AlertDailogDisplay(activity, " Remark ?", "Please Enter Qty.  ", false);
                    return;
                }
                String itemone = String.valueOf(itemtwoint);

                // Passes only when the selected item's id is strictly greater than the quantity.
                // For example, with id 12, a quantity of 5 shows 5 and the item name, while 12 or
                // 15 falls to the last alert.
                if(StockID > itemtwoint) {
                    txt_Qtyone.setText(itemone);
                    txt_itemnameone.setText(itemname);
                }
                else if (itemtwoint == 0) {
                    AlertDailogDisplay(activity, " Remark ?", "Please Enter less than available Qty.  ", false);
                } else {
                    AlertDailogDisplay(activity, " Remark ?", "Please less than available Qty.  ", false);
                }
            }
        });
        // A later setOnClickListener replaces any earlier one, so this is the handler the save
        // button keeps.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClearRemark = txt_ClearDescription.getText().toString();
                TechniinvlvedID = lst_incident_type.getSelectedItemsIds();
                if (!resultDATAInsert) {
                    // The complaint id string becomes the AsyncTask parameter that doInBackground
                    // hands to data_Stock.
                    new Insert_Stock().execute(ComplaintIdNew);
                }
            }
        });
    }
    /**
     * Fetches the item list for the user's site and binds it to spin_Stock. It runs on the calling
     * thread, so onCreate does not finish until the Caller thread replies or ends.
     */
    public void FillBlock() {
        Caller caller = new Caller();
        try {

            String siteid = login.get_SideID().toString();
            // join on a thread that has not been started returns at once, so this does not block.
            caller.join();
            caller.MethodName = "FillItemStock";
            caller.Str = "FillItemStock";
            // get_SideID must give a decimal number. Otherwise Long.valueOf throws, the outer
            // catch logs it, and the list is built from whatever Stock holds.
            caller.SiteId = Long.valueOf(siteid);
            caller.TypeID = 1L;
            caller.start();
            // Compares by reference: the loop ends once Stock points to any object other than the
            // interned "" literal, or once the Caller thread stops. It checks every 100 ms.
            while (Stock == "" && caller.isAlive()) {
                try {
                    Thread.sleep(100);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Stock_list = JsonListNew(Stock);
        Log.e("Stock", Stock);
        if (Stock_list != null) {
            spin_Stock = (SearchableSpinner) findViewById(R.id.spin_Stock);
            StockAdapter = new ArrayAdapter<SpinnerObject>(this, R.layout.spinner_item, Stock_list);
             StockAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spin_Stock.setAdapter(StockAdapter);
            spin_Stock.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                   @Override
                                                   public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                                       // Reads the SpinnerObject at the chosen position.
                                                       // Its id is what the rest of the class uses,
                                                       // replacing the position stored just below.
                                                       int grp = ((SpinnerObject) spin_Stock.getItemAtPosition(i)).getId();
                                                       StockID = i;
                                                       TextView textgroup = (TextView) adapterView.getChildAt(0);
                                                       itemname = ((SpinnerObject) spin_Stock.getItemAtPosition(i)).getValue();
                                                       // The placeholder stays gray and real items turn
                                                       // black. The name is also kept in itemname for the
                                                       // quantity line and the insert.
                                                       if (itemname.equals("Select Stock")) {
                                                           textgroup.setTextColor(Color.parseColor("#adadad"));
                                                       } else {
                                                           textgroup.setTextColor(Color.parseColor("#000000"));
                                                       }

                                                       StockID = grp;
                                                       // The placeholder has id 0, so choosing it leaves
                                                       // the available-stock labels unchanged. Any real
                                                       // item writes its id into both labels.
                                                       if (StockID > 0) {
                                                           StockID = grp;
                                                           String resultcode = String.valueOf(grp);
                                                           txt_AvailableStocktotal.setText(resultcode);
                                                           txt_AvailableStock.setText(resultcode);
                                                           Log.e("Stock Id:", resultcode + ", " + grp);
                                                       }
                                                   }

                                                   @Override
                                                   public void onNothingSelected(AdapterView<?> adapterView) {

                                                   }
                                               }
            );
            // Resets the mailbox to the empty literal, so a later FillBlock call waits for a fresh
            // reply rather than reusing this one.
            Stock = "";
        }
    }

    /**
     * Builds the spinner entries from a JSON array of items. Index 0 is always the placeholder
     * with id 0, so real items start at position 1.
     */
    public List<SpinnerObject> JsonListNew(String strJson) {
        List<SpinnerObject> SpinnerObjectNews = new ArrayList<SpinnerObject>();
        SpinnerObjectNews.add(new SpinnerObject(0, "Select Stock"));
        // Wraps the bare array as the "Data" member, so JSONObject can parse it and getJSONArray
        // can pull it back out.
        String dataInJson = "{\"Data\":" + strJson + "}";
        try {
            JSONObject jsonResponse = new JSONObject(dataInJson);
            JSONArray jsonArray1 = jsonResponse.getJSONArray("Data");
            for (int i = 0; i < jsonArray1.length(); i++) {
                JSONObject jsonobject1 = jsonArray1.getJSONObject(i);
                String title = jsonobject1.getString("Item").toString();
                // Each element needs Item, ItemId and UOMId. For example
                // {"Item":"Pipe","ItemId":"7","UOMId":"2"} becomes SpinnerObject(7, "Pipe", "2").
                // A non-integer ItemId throws NumberFormatException, which the catch below does
                // not handle.
                int deptId =Integer.parseInt(jsonobject1.getString("ItemId").toString());
                String UOMId = jsonobject1.getString("UOMId").toString();
                SpinnerObjectNews.add(new SpinnerObject(deptId, title,UOMId));
            }
        } catch (JSONException e) {
            Log.e("jsn error", "Stock list " + e.getMessage());
        }
        return SpinnerObjectNews;
    }
    /**
     * Sends one stock line for the complaint and blocks the calling thread until the reply
     * arrives. It runs inside Insert_Stock.doInBackground, so it sets StockData for onPostExecute
     * to read.
     */
    private void data_Stock(String result) throws IOException {
        descpStock = txt_enterqty.getText().toString();

            try {
                Caller caller = new Caller();
                // Sentinel the wait loop below watches; the reply is expected to replace it.
                StockData = "START";
                caller.MethodName = "ComplaintsStockInsert";
                caller.ComplaintIdd = Long.valueOf(result);
                caller.ItemName = itemname;
                // The selected item's id is sent as the UOM, and the raw quantity text goes to
                // Qty.
                caller.UOM = (long) StockID;
                // An empty or non-numeric quantity throws here before the thread starts. The outer
                // catch then sets StockData to "0", so onPostExecute shows the failure dialog.
                caller.Qty = Integer.parseInt(descpStock);
                caller.Itemfrom = 1;
                caller.User_Id = login.get_UserId();

                caller.Str = "ComplaintsStockInsert";
                caller.join();
                caller.start();
                // Reference comparison against the "START" literal, polled every 100 ms until
                // StockData changes or the Caller thread stops.
                while (StockData == "START" && caller.isAlive()) {
                    try {
                        Thread.sleep(100);
                    } catch (Exception ex) {
                    }
                }
            } catch (Exception ex) {
                // "0" is the only value onPostExecute treats as failure.
                StockData = "0";
            }
    } //data_Stock

    /**
     * Returns true as soon as any network reports CONNECTED. A missing ConnectivityManager or a
     * null network array returns false.
     */
    public boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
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

    private void AlertDailogDisplay(Context context, String title, String contentpart1, Boolean val) {
        // Replaces the shared dialog field, so onPause dismisses whichever of these dialogs was
        // shown last.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView constitle = (TextView) dialog.findViewById(R.id.titledialog);
        constitle.setText(title);
        TextView contenthead = (TextView) dialog.findViewById(R.id.textdialog);
        contenthead.setText(contentpart1);
        ImageView imageView1 = (ImageView) dialog.findViewById(R.id.imagedialog);
        imageView1.setImageResource(R.drawable.warning);
        Button btncancel = (Button) dialog.findViewById(R.id.dialogButtonOK);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }
    /**
     * Success dialog. It is held in a local variable, not the field, so onPause does not dismiss
     * it, and setCancelable(false) leaves the OK button as the only way out.
     */
    private void AlertDailogDisplay1(Context context, String title, String contentpart1, Boolean val) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView constitle = (TextView) dialog.findViewById(R.id.titledialog);
        constitle.setText(title);
        constitle.setTextColor(getResources().getColor(R.color.black));
        TextView contenthead = (TextView) dialog.findViewById(R.id.textdialog);
        contenthead.setText(contentpart1);
        contenthead.setTextColor(getResources().getColor(R.color.green));
        ImageView imageView1 = (ImageView) dialog.findViewById(R.id.imagedialog);
        imageView1.setImageResource(R.drawable.success1);
        Button btncancel = (Button) dialog.findViewById(R.id.dialogButtonOK);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                {
                    // Clears every notification this app has posted, then opens
                    // Sub_Complaint_Technician with "value" 2 and closes this screen, so back does
                    // not return to the form.
                    NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                    nm.cancelAll();
                    Intent intent = new Intent(activity, Sub_Complaint_Technician.class);
                    intent.putExtra("value", 2);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
                    activity.finish();
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }
    /**
     * Connectivity dialog with two buttons. The one with id dialogButtonOK only dismisses it,
     * while dialogButtonCancel is relabeled "Try Again".
     */
    private void AlertDailogDisplay2(Context context, String title, String contentpart1, Boolean val) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom2buttons);
        TextView constitle = (TextView) dialog.findViewById(R.id.titledialog);
        constitle.setText(title);
        TextView contenthead = (TextView) dialog.findViewById(R.id.textdialog);
        contenthead.setText(contentpart1);
        ImageView imageView1 = (ImageView) dialog.findViewById(R.id.imagedialog);
        imageView1.setImageResource(R.drawable.warning);
        Button btncancel = (Button) dialog.findViewById(R.id.dialogButtonOK);
        Button btnok = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        btnok.setText("Try Again");
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                {
                    dialog.dismiss();
                }
            }
        });
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing and starting the same intent runs onCreate again with the same extras,
                // which repeats the connectivity check and the item load.
                finish();
                Complaint_Stock.this.startActivity(Complaint_Stock.this.getIntent());
            }
        });
        dialog.show();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_engineering_log_book, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settingseg) {
            // The action_settingseg menu item acts as a back button.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Both branches return RESULT_OK with status "cancel" to the caller. When val is 1, the
        // finish goes through finishAfterTransition so a shared-element exit transition can run.
        if (val == 1) {
            try {
                Bundle resultIntent = new Bundle();
                resultIntent.putString("status", "cancel");
                Intent result = new Intent();
                result.putExtras(resultIntent);
                result.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                result.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                result.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                setResult(Activity.RESULT_OK, result);
                ActivityCompat.finishAfterTransition(activity);

            } catch (RuntimeException ex) {
                Log.e("Runtime Ex ", ex.getMessage());
            }
        } else {
            Bundle resultIntent = new Bundle();
            resultIntent.putString("status", "cancel");
            Intent result = new Intent();
            result.putExtras(resultIntent);
            result.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            result.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            result.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            setResult(Activity.RESULT_OK, result);
            finish();
        }
    } //onBackPressed

    /**
     * Same test as isConnectingToInternet: true if any network reports CONNECTED.
     */
    public boolean onCheckConnectivity(Context context1) {
        ConnectivityManager connectivity = (ConnectivityManager) context1
                .getSystemService(Context.CONNECTIVITY_SERVICE);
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
    } //Connectivity

    @Override
    public void onPause() {
        super.onPause();
        // Both objects are created in onCreate, so they exist here. The dialog field points at the
        // last alert shown through AlertDailogDisplay or AlertDailogDisplay2.
        pd.dismiss();
        dialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs the stock insert off the main thread, because data_Stock blocks while it waits for the
     * Caller thread. It then shows the result on the main thread.
     */
    public class Insert_Stock extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is configured here, and onPostExecute dismisses it only if it is showing.
            progressDialog = new MyProgressDialog(activity);
            progressDialog.setMessage("Loading, Please wait...");
            progressDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... result) {
            // The only parameter is the complaint id string passed to execute().
            String xml = result[0];
            String CompId = xml;
            Log.e("CompId ", CompId);
            try {
                data_Stock(CompId);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The outcome travels through the static StockData, not through this return value.
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Any StockData value other than "0" counts as success and leads to the dialog that
            // navigates away.
            if (!StockData.equals("0")) {
                AlertDailogDisplay1(activity, "Request ", "Request Start Working Successfully", false);
            } else {
                AlertDailogDisplay(activity, "Failure!", "Request Update Failure", false);
            }
        }
    } //Insert_Stock
}
