/*
 * Shows one day's scheduled equipment list for today, filtered by a status spinner, and lets the
 * user start work on an item by NFC or QR scan. Picking a status either fetches the list from the
 * server when a network is connected or, offline, rebuilds it from the local AMC_SqlDb tables
 * through display. On the server path, ReadJSON runs GetDailyPPM on a background thread, and
 * GetDailyPPM parses the reply with JsonListEquip. Both paths bind a PPMListAdapter and install a
 * click handler that refuses Registered, Closed and Check List Done items and otherwise offers NFC
 * or QR. The clicked item's ids and names are copied into fields that the NFC intent and
 * handleResult read later, so a row must be clicked before a scan can match.
 */
package com.melmevio.vchteams.VCH.AMC;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.zxing.Result;
import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.Caller;
import com.melmevio.vchteams.VCH.MyProgressDialog;
import com.melmevio.vchteams.VCH.PPM.NFC_Reader;
import com.melmevio.vchteams.VCH.SpinnerObject;
import com.melmevio.vchteams.VCH.Sqlite_DB;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the scanner's ResultHandler so that handleResult receives decoded codes once
 * QrScanner registers this fragment.
 */
public class AMC_dayfragment extends Fragment implements ZXingScannerView.ResultHandler{
    /**
     * Starts as the inflated root view. Before the QR flow it is overwritten with the clicked
     * start button, so onRequestPermissionsResult can pass that view to QrScanner.
     */
    private View v=null;
    private PPMListAdapter padapter;
    private ListView delistvw;
    private TextView cdate;
    /**
     * Writable handle from ppmdb; here it serves only the offline row-count query in the spinner
     * listener.
     */
    SQLiteDatabase mydb;
    /**
     * Supplies the site id sent to the server and the site and user ids written by updatePPMData.
     */
    Sqlite_DB login;
    /**
     * Shared popup field, reassigned by the start dialog and by AlertDailogDisplay2, and dismissed
     * in onPause and onResume.
     */
    Dialog dialog;
    /**
     * Replaced by ReadJSON.onPreExecute with a fresh instance, so the lifecycle dismiss calls act
     * on whichever dialog was created last.
     */
    MyProgressDialog pd;
    /**
     * Static, so every instance of the fragment shares it. GetDailyPPM waits until it is non-empty
     * and then resets it to "" after parsing.
     */
    public static String Resullt = "",Month="";
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 100;
    /**
     * selectedDate is copied from the date label when a status is picked and keys every local
     * query and the server request. strval_status holds the spinner's status name first and later
     * the clicked item's status.
     */
    String selectedDate,strtodate,strval_status,e_name="",ppmdate="",assignee="";
    /**
     * Status_Id is the chosen entry's StatusId sent to the server. listval, sid and staffid hold
     * the equipment id, schedule row id and staff id of the last clicked or processed item.
     */
    int Status_Id,listval=0,sid=0,staffid=0,compid=0;
    Spinner spin_status;
    /**
     * val is set to 1 when the scanner opens. year is the current calendar year and is passed as a
     * string to the day queries in display.
     */
    int val_status,val=0,year;
    /**
     * Filled by GetDailyPPM on the background thread and read by ReadJSON.onPostExecute and its
     * click handler.
     */
    List<AMCitems> list_equip = new ArrayList<AMCitems>();
    /**
     * Starts as an empty list in onCreateView; display replaces it and its click handler reads it
     * by position.
     */
    List<AMCitems> equipidlist;
    AMC_SqlDb ppmdb;
    ArrayAdapter<SpinnerObject> adapter_status;
    List<SpinnerObject> list_status = new ArrayList<SpinnerObject>();

    boolean value;
    /**
     * Two-digit month of today, for example "03", used by display to pick the month's equipment
     * rows.
     */
    String strmonth;
/**
 * Stays null until QrScanner runs; onPause catches the RuntimeException that stopCamera then
 * throws.
 */
private ZXingScannerView mScannerView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Inflates the day layout holding the list, the date label and the status spinner.
        v = inflater.inflate(R.layout.activity_ppmday, container, false);
        delistvw = (ListView) v.findViewById(R.id.listppmday);
        cdate = (TextView) v.findViewById(R.id.currentdate);

        // Local store for equipment rows and their status flags.
        ppmdb = new AMC_SqlDb(getActivity());
        mydb=ppmdb.getWritableDatabase();
        login = new Sqlite_DB(getActivity());
        // Created here so the dismiss calls in onPause and onResume have an object even before any
        // popup is shown.
        dialog = new Dialog(getActivity());
        equipidlist = new ArrayList<AMCitems>();
        pd=new MyProgressDialog(getActivity());

        // Today's date in dd/MM/yyyy form. This is the same shape that display later splits on "/"
        // into day, month and year.
        strtodate = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        Calendar cal = Calendar.getInstance();
        year = Calendar.getInstance().get(Calendar.YEAR);
        strmonth = new SimpleDateFormat("MM").format(cal.getTime());

        // The spinner listener reads this label back as selectedDate, so the shown date drives
        // both the server and the local queries.
        cdate.setText(strtodate);

        try {
            // Fixed status list. Each entry's StatusId, not its Id, becomes the spinner id, so
            // "ReAssigned" maps to 10, "Closed" to 6 and "Check List Done" to 11, the same 6 and
            // 11 that display and JsonListEquip test.
            String JSONstring = "{\"Data\": [{\"Id\":0,\"StatusId\":0,\"StatusName\":\"All Status\"},{\"Id\":1,\"StatusId\":1,\"StatusName\":\"Registered\"},{\"Id\":2,\"StatusId\":2,\"StatusName\":\"Assigned\"}, {\"Id\":3,\"StatusId\":10,\"StatusName\":\"ReAssigned\"},{\"Id\":4,\"StatusId\":6,\"StatusName\":\"Closed\"},{\"Id\":5,\"StatusId\":11,\"StatusName\":\"Check List Done\"}]}\n";
            JSONObject res = new JSONObject(JSONstring);
            JSONArray rs = res.getJSONArray("Data");
            for (int i = 0; i < rs.length(); i++) {
                JSONObject data=rs.getJSONObject(i);
                String columnValue = data.getString("StatusName").toString();
                // StatusId is read as a string and parsed. A missing key throws JSONException,
                // which ends the loop and leaves only the entries added so far.
                int id = Integer.parseInt(data.getString("StatusId").toString());
                list_status.add(new SpinnerObject(id, columnValue));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (list_status != null) {
            spin_status = (Spinner) v.findViewById(R.id.spin_status);
            adapter_status = new ArrayAdapter<SpinnerObject>(
                    getActivity(), R.layout.spinner_item, list_status);
            adapter_status
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spin_status.setAdapter(adapter_status);
            // The spinner reports its initial selection, position 0 "All Status", once the adapter
            // is set, so the first load of the day runs without a tap.
            spin_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // For example, choosing "Closed" gives val_status 6 and strval_status
                    // "Closed".
                    val_status = (int) ((SpinnerObject)spin_status.getItemAtPosition(position)).getId();
                    strval_status = (String) ((SpinnerObject)spin_status.getItemAtPosition(position)).getValue();
                    String sdate  = cdate.getText().toString();
                    Status_Id = val_status;
                    selectedDate = sdate;
                    Log.e("date, status",selectedDate + ", "+Status_Id);
                    // Both conditions hold for every entry in the fixed list: selectedDate was
                    // just assigned sdate, and all StatusIds are 0 or more.
                    if (Status_Id>= 0 && selectedDate.equals(sdate)){
                        // Online path. Any showing progress dialog is dismissed first because
                        // ReadJSON creates and shows its own.
                        if (isConnectingToInternet(getActivity())) {
                            pd.dismiss();
                            new ReadJSON().execute();
                        } else {
                            // Offline path. The local list is shown only when PPM_EQUIPMENT
                            // already has rows whose CDATE equals the chosen date; otherwise the
                            // retry dialog appears.
                            String query = "select count(*) from PPM_EQUIPMENT WHERE CDATE=?";
                            Cursor cursor = mydb.rawQuery(query,new String[]{selectedDate});
                            // moveToFirst is false on an empty result, and a count of 0 means
                            // nothing is cached for that date.
                            if (cursor!=null && cursor.moveToFirst() && cursor.getInt(0)>0){
                                display(strval_status);
                            }else {
                                // The second button of this dialog restarts the activity, which
                                // reruns the whole load.
                                AlertDailogDisplay2(getActivity(), "Internet Connection", "Please Make sure that Internet Connection is available.", false);
                            }
                            cursor.close();
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
        return v;
    }

    /**
     * Builds the list from local data in three steps. First it rewrites each day row's status from
     * its local flags, then it picks the rows for the chosen status, and finally it binds them and
     * sets the click handler. status is the spinner's status name.
     */
    public void display(String status){
        // All locally stored rows scheduled on selectedDate.
        List<AMCitems> daylist = ppmdb.getEquipNameDay(selectedDate);
        for (int i = 0; i < daylist.size(); i++) {
            AMCitems ppmequipment = daylist.get(i);
            // sid, compid and listval are fields, so after this loop they hold the last row's
            // values until an item click overwrites them.
            sid = ppmequipment.getId();
            compid =ppmequipment.getCompid();
            listval = ppmequipment.getEquipid();
            String ename = ppmequipment.getDesc();
            String sdate = ppmequipment.getSchDate();
            int sstafid = ppmequipment.getStaffId();
            String staffname = ppmequipment.getAssignee();
            int sschid = ppmequipment.getSchId();
            String sschname = ppmequipment.getSchname();
            String blcname = ppmequipment.getBlock();
            String flrname = ppmequipment.getFloor();
            String znname = ppmequipment.getZone();
            String series = ppmequipment.getSeries();
            String mnsid = ppmequipment.getMaintSchedId();
            String pid= ppmequipment.getParentEQuipId();
            String fmly=ppmequipment.getFamilyType();
            String fmlyid=  ppmequipment.getFamilyTypeId();

            // The schedule date must contain three "/" parts. A dd/MM/yyyy value splits into day,
            // month and year strings that updatePPMData receives separately. The local year hides
            // the field only inside this loop.
            String [] strdate = sdate.split("/");
            String date = strdate[0];
            String month = strdate[1];
            String year = strdate[2];

            // Local flags for this equipment and schedule: the checked marker, the status id and
            // the visit status id.
            String  cval = ppmdb.getChecked(listval,sid);
            int stsid = ppmdb.getStatusId(listval,sid);
            int vstid=ppmdb.getVstStatusId(listval,sid);

            // Status is rewritten from the flags. 11 with "true" and visit 6 gives "Closed"; 11
            // with "true" alone gives "Check List Done"; visit 6 alone gives "Closed"; any other
            // combination, such as 2 with visit 0, leaves the row unchanged.
            if (stsid==11 && cval.equals("true") && vstid==6) {
                value = ppmdb.updatePPMData(sid, listval,compid, ename, login.get_SideID().toString(), "Closed", login.get_UserId(),sdate,sstafid,staffname,sschid,sschname,date,month,year,blcname,flrname,znname,series,mnsid,pid,fmly,fmlyid);
                if (value == true) {
                    Log.e("Success", "Data updated Successfully");
                } else {
                    Log.e("Failed", "Data updation failed");
                }
            }
            else if(stsid==11 && cval.equals("true")){
                value = ppmdb.updatePPMData(sid, listval,compid, ename, login.get_SideID().toString(), "Check List Done", login.get_UserId(),sdate,sstafid,staffname,sschid,sschname,date,month,year,blcname,flrname,znname,series,mnsid,pid,fmly,fmlyid);
                if (value == true) {
                    Log.e("Success", "Data updated Successfully");
                } else {
                    Log.e("Failed", "Data updation failed");
                }
            }
            else if(vstid==6){
                value = ppmdb.updatePPMData(sid, listval,compid, ename, login.get_SideID().toString(), "Closed", login.get_UserId(),sdate,sstafid,staffname,sschid,sschname,date,month,year,blcname,flrname,znname,series,mnsid,pid,fmly,fmlyid);
                if (value == true) {
                    Log.e("Success cls", "Data updated Successfully");
                } else {
                    Log.e("Failed cls", "Data updation failed");
                }
            }
        }

        // Month rows with the chosen status. Each pass of the loop below overwrites equipidlist,
        // so only the last row's branch decides what is shown. With no rows, equipidlist keeps its
        // earlier value.
        List<AMCitems> monthlist = ppmdb.getEquipName(strmonth,status);

        for (int k = 0; k < monthlist.size(); k++) {
            AMCitems ppmequipment = monthlist.get(k);
            sid = ppmequipment.getId();

            // s is this row's stored status on selectedDate.
            String s = ppmdb.getStatusDay(selectedDate,sid);
            Log.e("Status",s);
            // "All Status" lists every row for the day and the current year.
            if (status.equals("All Status")) {
                equipidlist = ppmdb.getEquipmentsListDay(selectedDate, String.valueOf(year));
            }else if (status.equals(s)){
                switch (s) {
                    case "Registered":
                        equipidlist = ppmdb.getEquipmentStatusDay(selectedDate, String.valueOf(year),s);
                        break;
                    case "Assigned":
                        equipidlist = ppmdb.getEquipmentStatusDay(selectedDate, String.valueOf(year), s);
                        break;
                    case "Closed":
                        equipidlist = ppmdb.getEquipmentStatusDay(selectedDate, String.valueOf(year),s);
                        break;
                    case "Check List Done":
                        equipidlist = ppmdb.getEquipmentStatusDay(selectedDate, String.valueOf(year),s);
                        break;
                    default:
                        break;
                }
            } else {
                // A row whose status differs from the chosen one still runs the day query filtered
                // by the chosen status name.
                equipidlist = ppmdb.getEquipmentStatusDay(selectedDate, String.valueOf(year),status);
            }
        }
        if (equipidlist.size() == 0) {
            equipidlist = new ArrayList<AMCitems>();
            padapter = new PPMListAdapter(getActivity(), R.layout.activity_list_day,equipidlist);
        } else {
            padapter = new PPMListAdapter(getActivity(), R.layout.activity_list_day,equipidlist);
        }

        // Binds the chosen rows; invalidateViews forces the visible rows to redraw with the new
        // data.
        padapter = new PPMListAdapter(getActivity(), R.layout.activity_list_day,equipidlist);
        delistvw.setAdapter(padapter);
        delistvw.invalidateViews();

        // Reads equipidlist at click time, so a click always indexes the list bound by the latest
        // display call.
        delistvw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Copies the clicked item into the fields read by the NFC intent and by
                // handleResult.
                final AMCitems ppm = equipidlist.get(position);
                ppmdate = ppm.getSchDate();
                // getRmrk is the value the adapter shows in the status column, and it gates the
                // branches below.
                strval_status = ppm.getRmrk();
                e_name = ppm.getDesc();
                listval = ppm.getEquipid();
                sid=ppm.getId();
                staffid = ppm.getStaffId();
                assignee = ppm.getAssignee();

                Log.e("status, sid", strval_status+", "+sid+", "+listval+", EName: "+e_name+" Assignee: "+assignee);

                SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyy");

                // Registered, Closed and Check List Done items only get a warning. Every other
                // status opens the start dialog.
                if (strval_status.equals("Registered")) {
                    AlertDailogDisplay(getActivity(), "Registered PPM", "Equipment Not Display Checklist", false);
                }else if (strval_status.equals("Closed")) {
                    AlertDailogDisplay(getActivity(), "Closed PPM", "Equipment is already Closed", false);
                }else if (strval_status.equals("Check List Done")) {
                    AlertDailogDisplay(getActivity(), "Warning  !", "PPM checklist is already done.", false); }
                else {
                    // Assigned to the field so that onPause and onResume can dismiss this dialog.
                    dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.activity_dialog);

                    Button start = (Button) dialog.findViewById(R.id.btnstart);
                    Button finish = (Button) dialog.findViewById(R.id.btnfinish);
                    start.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {

                            dialog.dismiss();

                            // Index 0 opens NFC reading and index 1 opens the QR scanner, matching
                            // the item checks in the click handler.
                            String[] fruits = {"NFC", "QR Scanner"};
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                                    android.R.layout.select_dialog_item, fruits);
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                            builder.setTitle("Select Option");
                            builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int item) {
                                    Log.e("Selected Item", String.valueOf(item));

                                    if (item == 0) {
                                        // NFC path. The progress dialog is shown and then
                                        // dismissed right after startActivity, which returns at
                                        // once. NFC_Reader receives the clicked item's ids, name
                                        // and assignee.
                                        pd.setMessage("Loading...");
                                        pd.setCancelable(false);
                                        pd.show();
                                        Intent i = new Intent(getActivity(), NFC_Reader.class);
                                        i.putExtra("id", listval);
                                        i.putExtra("sid", sid);
                                        i.putExtra("staffid", staffid);
                                        i.putExtra("name", e_name);
                                        i.putExtra("assignee", assignee);
                                        startActivity(i);
                                        getActivity().overridePendingTransition(
                                                R.anim.fadein, R.anim.slide_out);
                                        pd.dismiss();
                                    }
                                    if (item == 1) {
                                        // Keeps the clicked start button so that, if permissions
                                        // must first be requested, onRequestPermissionsResult can
                                        // pass it to QrScanner.
                                        AMC_dayfragment.this.v = v;
                                        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so
                                        // the sum is 0 only when all three are granted. For
                                        // example, a denied camera alone gives -1.
                                        int result = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                                                + ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                + ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
                                        if (result != PackageManager.PERMISSION_GRANTED) {
                                            // If Android advises a rationale for any of the three,
                                            // a Snackbar asks first and its ENABLE action requests
                                            // them; otherwise they are requested directly. Either
                                            // way the answer arrives in
                                            // onRequestPermissionsResult.
                                            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                    || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                                                    || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                                                Snackbar.make(getActivity().findViewById(android.R.id.content), "Please Grant Permissions", Snackbar.LENGTH_INDEFINITE)
                                                        .setAction("ENABLE",
                                                                new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        requestPermissions(
                                                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                                                                                MY_PERMISSIONS_REQUEST_CAMERA);
                                                                    }
                                                                }).show();
                                            } else {
                                                requestPermissions(new String[]
                                                                {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                                                        MY_PERMISSIONS_REQUEST_CAMERA);
                                            }
                                        } else {
                                            Log.e("Camera Icon", "Click");
                                            // Here dialog is the chooser's DialogInterface
                                            // parameter, not the field, so this closes the option
                                            // list.
                                            dialog.dismiss();
                                            QrScanner(v);
                                        }
                                    }

                                }
                            });
                            AlertDialog alert = builder.create();
                            // Places the option chooser at the bottom of the screen with the app's
                            // background drawable.
                            Window window1 = alert.getWindow();
                            window1.setGravity(Gravity.BOTTOM);
                            window1.setBackgroundDrawableResource(R.drawable.signbackground);
                            alert.show();
                        }
                    });
                    // Only the start button is offered from this list.
                    finish.setVisibility(View.GONE);

                    dialog.show();
                }
            }
        });
    }

    /**
     * Runs on ReadJSON's background thread. It fills the Caller's request fields, starts the
     * thread, and polls every 100 ms until Resullt is non-empty or the thread has ended. It then
     * parses Resullt into list_equip and clears it.
     */
    public void GetDailyPPM() {
        Caller caller = new Caller();
        try {
            String siteid = login.get_SideID().toString();
            // join on a thread that has not been started returns at once, because it is not alive.
            caller.join();
            caller.Str="GetPPMDaily";
            // A non-numeric site id throws here; the outer catch logs it and the parse below still
            // runs on the current Resullt.
            caller.Site_Id=Integer.parseInt(siteid);
            caller.To_Date=(selectedDate);
            caller.Status_Id=(Status_Id);
            caller.start();
            // The loop ends on the first reply or when the caller thread finishes, whichever comes
            // first.
            while(Resullt == "" && caller.isAlive()) {
                try {
                    Thread.sleep(100);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Runs even after an exception above. An empty Resullt yields the text {"Data":}, which
        // fails to parse, so list_equip becomes an empty list.
        list_equip = JsonListEquip(Resullt);
        // Cleared so the next request waits for a new reply instead of reusing this one.
        Resullt = "";
    }

    /**
     * Converts the server's JSON array into AMCitems. Numeric fields arrive as strings and are
     * parsed. The server's status is replaced by local flags, using the same rules display
     * applies.
     */
    public List<AMCitems> JsonListEquip(String Resullt) {
        List<AMCitems> list= new ArrayList<AMCitems>();
        // Wraps the raw array so it can be read as an object. For example, a reply of [{...}]
        // becomes {"Data":[{...}]}.
        String Data = "{\"Data\":"+Resullt+"}";
        try {
            JSONObject dt = new JSONObject(Data);
            JSONArray arr = dt.getJSONArray("Data");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject c = arr.getJSONObject(i);

                // A missing key throws JSONException; the catch logs it and returns the items
                // parsed before it.
                String rescomid = c.getString("ComplaintId").toString();
                int compid = Integer.parseInt(rescomid);
                String ressid = c.getString("ScheduleId").toString();
                int sid = Integer.parseInt(ressid);
                String reseid = c.getString("EquipmentId").toString();
                int eqid = Integer.parseInt(reseid);
                String resename = c.getString("EquipmentCode").toString();
                // Local flags for this equipment and schedule, looked up in AMC_SqlDb by the
                // server's ids.
                int statid=ppmdb.getStatusId(eqid,sid);
                int vstid=ppmdb.getVstStatusId(eqid,sid);

                // 11 with visit 6 gives "Closed", 11 alone gives "Check List Done", visit 6 alone
                // gives "Closed", and anything else keeps the server's ComplaintStatus.
                String resstats="";
                if (statid==11 && vstid==6)
                    resstats="Closed";
                else if (statid==11) {
                    resstats = "Check List Done";
                }else if (vstid==6){
                    resstats="Closed";
                }
                else
                resstats = c.getString("ComplaintStatus").toString();

                String resscheddate = c.getString("Start").toString();
                String resstafid= c.getString("StaffId").toString();
                int stafid=Integer.parseInt(resstafid);
                String resassgn= c.getString("Assignee").toString();
                String ressdl= c.getString("SchId").toString();
                int sdl=Integer.parseInt(ressdl);
                String resschname= c.getString("ScheduleName").toString();
                String resblcname= c.getString("BlockName").toString();
                String resflrname= c.getString("FloorName").toString();
                String reszonname= c.getString("ZoneName").toString();
                String ressrs= c.getString("Series").toString();
                String ressmid= c.getString("MaintSchedId").toString();
                String resspid= c.getString("ParentEQuipId").toString();
                String resfmly= c.getString("FamilyType").toString();
                String resfmlyid= c.getString("FamilyTypeId").toString();
                // Arguments are positional and must follow the constructor's parameter order
                // exactly.
                list.add(new AMCitems(sid,eqid,compid,resename,resstats,resscheddate,stafid,resassgn,sdl,resschname,resblcname,resflrname,reszonname,ressrs,ressmid,resspid,resfmly,resfmlyid));
            }
        }
        catch (JSONException e) {
            Log.e("jsn error"," " + e.getMessage());
        }
        return list;
    }


    /**
     * Replaces the whole activity content with a camera view, so the list leaves the screen.
     * Decoded codes then go to handleResult.
     */
    public void QrScanner(View view) {
        val=1;
        mScannerView = new ZXingScannerView(getActivity());   // Programmatically initialize the scanner view
        getActivity().setContentView(mScannerView);                // Set the scanner view as the content view
        mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
        // The preview runs until handleResult or onPause stops it.
        mScannerView.startCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        try {
            Log.e("handler", rawResult.getText());
            Log.e("handler", rawResult.getBarcodeFormat().toString());
            // Stops scanning before deciding, so no further result arrives while the outcome is
            // handled.
            mScannerView.stopCamera();
            Log.e("Scanner ",e_name+", "+"equp id: "+listval);

             if ((e_name+"/"+listval).equals(rawResult.getText())) {
                pd.setMessage("Loading, Please wait...");
                pd.show();

                Intent i = new Intent(getActivity(), AMCCheckListActivity.class);
                i.putExtra("id", listval);
                i.putExtra("sid",sid);
                i.putExtra("staffid",staffid);
                i.putExtra("assignee",assignee);
                startActivity(i);
                getActivity().overridePendingTransition(
                        R.anim.fadein, R.anim.slide_out);
                // The host activity's content is now the scanner view, so it is finished rather
                // than left on the back stack.
                getActivity().finish();
                pd.dismiss();
            }else {
                AlertDailogDisplay(getActivity(), "Warning !", "Wrong Equipment.", false);
                // The camera was stopped above, so it is registered and started again for another
                // attempt.
                mScannerView.setResultHandler(this);
                mScannerView.startCamera();
            }

        } catch (RuntimeException runEx) {
            Log.e("Runtime Ex ",runEx.getMessage());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA:{
                if (grantResults.length > 0
                        && grantResults[0] + grantResults[1] + grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    QrScanner(v);
                } else {
                    // On refusal, a persistent Snackbar offers to open this app's system settings
                    // page, where the user can grant the permissions by hand.
                    Snackbar.make(getActivity().findViewById(android.R.id.content), "Enable Permissions from settings", Snackbar.LENGTH_INDEFINITE)
                            .setAction("ENABLE",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent();
                                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                                            // A "package:" URI with this app's package name
                                            // selects its own details page.
                                            intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                                            // Opens the settings screen as a separate task that is
                                            // kept out of history and recents.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                            startActivity(intent);

                                        }
                                    }).show();
                }
            }
            break;
            default:
                break;
        }
    }


    /**
     * onPreExecute shows progress on the UI thread, doInBackground runs GetDailyPPM off it, and
     * onPostExecute binds list_equip back on the UI thread. The returned string carries nothing.
     */
    public class ReadJSON extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the field, so the lifecycle dismiss calls act on this instance.
            pd = new MyProgressDialog(getActivity());
            pd.setMessage("Loading PPM Equipment List ...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            AMC_dayfragment.this.GetDailyPPM();
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // When the fragment is no longer attached, getActivity returns null and all UI work is
            // skipped.
            if (getActivity() == null) return;
            pd.dismiss();
            if (list_equip != null) {
                padapter = new PPMListAdapter(getActivity(),R.layout.activity_list_day, list_equip);
                delistvw.setAdapter(padapter);
                delistvw.invalidateViews();

                // Same gate as the handler in display, but it indexes list_equip, the server list.
                delistvw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
                        AMCitems ppm = new AMCitems();
                        ppm = list_equip.get(position);
                        listval=ppm.getEquipid();
                        sid = ppm.getId();
                        staffid = ppm.getStaffId();
                        ppmdate = ppm.getSchDate();
                        e_name=ppm.getDesc();
                        assignee = ppm.getAssignee();
                        Log.e("sid",String.valueOf(sid)+", Assignee: "+assignee);
                        strval_status = ppm.getRmrk();
                        if (strval_status.equals("Registered"))
                        {
                            AlertDailogDisplay(getActivity(), "Registered PPM", "Equipment Not Display Checklist", false);
                        }
                        else if(strval_status.equals("Closed")){
                            AlertDailogDisplay(getActivity(),"Closed PPM", "Equipment is already Closed",false);
                        }
                        else if (strval_status.equals("Check List Done")) {
                            AlertDailogDisplay(getActivity(), "Warning  !", "PPM checklist is already done.", false);
                        }
                        else {

                            dialog = new Dialog(getActivity());
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.activity_dialog);

                            Button start = (Button) dialog.findViewById(R.id.btnstart);
                            Button finish = (Button) dialog.findViewById(R.id.btnfinish);
                            start.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(final View v) {

                                    dialog.dismiss();

                                    String[] fruits = {"NFC", "QR Scanner"};
                                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                                            android.R.layout.select_dialog_item, fruits);
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                                    builder.setTitle("Select Option");
                                    builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int item) {
                                            Log.e("Selected Item", String.valueOf(item));

                                            if (item == 0) {
                                                pd.setMessage("Loading...");
                                                pd.setCancelable(false);
                                                pd.show();
                                                Intent i = new Intent(getActivity(), NFC_Reader.class);
                                                i.putExtra("id", listval);
                                                i.putExtra("sid",sid);
                                                i.putExtra("staffid", staffid);
                                                i.putExtra("name", e_name);
                                                i.putExtra("assignee", assignee);
                                                startActivity(i);
                                                getActivity().overridePendingTransition(
                                                        R.anim.fadein, R.anim.slide_out);
                                                pd.dismiss();
                                            }
                                            if (item==1){
                                                // v here is the clicked start button, kept for
                                                // onRequestPermissionsResult.
                                                AMC_dayfragment.this.v = v;
                                                int result = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                                                        + ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                        + ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
                                                if (result != PackageManager.PERMISSION_GRANTED) {
                                                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                            || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                                                            || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                                                        Snackbar.make(getActivity().findViewById(android.R.id.content), "Please Grant Permissions", Snackbar.LENGTH_INDEFINITE)
                                                                .setAction("ENABLE",
                                                                        new View.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(View v) {
                                                                                requestPermissions(
                                                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                                                                                        MY_PERMISSIONS_REQUEST_CAMERA);
                                                                            }
                                                                        }).show();
                                                    } else {
                                                        requestPermissions(new String[]
                                                                        {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                                                                MY_PERMISSIONS_REQUEST_CAMERA);
                                                    }
                                                } else {
                                                    Log.e("Camera Icon", "Click");
                                                    dialog.dismiss();
                                                    QrScanner(v);
                                                }
                                            }

                                        }
                                    });
                                    AlertDialog alert = builder.create();
                                    Window window1 = alert.getWindow();
                                    window1.setGravity(Gravity.BOTTOM);
                                    window1.setBackgroundDrawableResource(R.drawable.signbackground);
                                    alert.show();
                                }
                            });
                            finish.setVisibility(View.GONE);

                            dialog.show();
                        }
                    }
                });
                Log.e("Result Mon", Resullt);
            }

        }
    }

    /**
     * Renders AMCitems rows. The layout argument is ignored and activity_list_day is always
     * inflated. getItem returns the position, so callers index their own list.
     */
    private class PPMListAdapter extends BaseAdapter {
        Activity activity;
        List<AMCitems> elist;
        public PPMListAdapter(Activity activity,
                                 int textViewResourceId, List<AMCitems> ppmeqlist) {
            this.activity = activity;
            this.elist = ppmeqlist;
        }
        @Override
        public int getCount() {
            return elist.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Views are looked up once per inflated row and stored in its tag, and recycled rows
            // reuse them.
            PPMListAdapter.ViewHolder holder = null;
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.activity_list_day, null);
                holder = new PPMListAdapter.ViewHolder();
                holder.equipment = (TextView) convertView
                        .findViewById(R.id.txtequip);
                holder.status = (TextView) convertView
                        .findViewById(R.id.txtstatus);
                holder.assignee = (TextView) convertView
                        .findViewById(R.id.txtassignto);
                holder.txtseries = (TextView) convertView
                        .findViewById(R.id.txtseries);
                holder.txtlocation= (TextView) convertView
                        .findViewById(R.id.txtlocation);
                holder.lout_location= (LinearLayout) convertView
                        .findViewById(R.id.lout_location);
                holder.lout_assign= (LinearLayout) convertView
                        .findViewById(R.id.lout_assign);
                convertView.setTag(holder);
            } else {
                holder = (PPMListAdapter.ViewHolder) convertView.getTag();
            }
            final AMCitems evist = elist.get(position);

            // Registered rows hide the assignee section. Visibility is set both ways because a
            // recycled row keeps whatever state it had before.
            if (evist.getRmrk().toString().equals("Registered"))
            {
                holder.lout_assign.setVisibility(View.GONE);
            }else {
                holder.lout_assign.setVisibility(View.VISIBLE);
            }

            holder.equipment.setText(evist.getDesc().toString());
            holder.status.setText(evist.getRmrk().toString());
            holder.assignee.setText(evist.getAssignee().toString());
            holder.txtseries.setText(evist.getSeries().toString());
            // Location reads as block, floor and zone separated by commas.
            holder.txtlocation.setText(evist.getBlock()+", "+evist.getFloor()+", "+evist.getZone());

            return convertView;
        }

        protected class ViewHolder {
            TextView equipment,status,assignee,txtseries,txtlocation;
            LinearLayout lout_location,lout_assign;
        }
    }

    /**
     * Returns true as soon as any network reports CONNECTED. Returns false when the service or its
     * list is null or when none is connected.
     */
    public boolean isConnectingToInternet(Context con) {
        ConnectivityManager connectivity = (ConnectivityManager) con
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

    /**
     * Offline warning with two buttons. It writes the shared field so lifecycle calls can dismiss
     * it. OK only closes it, while the relabelled second button restarts the activity.
     */
    private void AlertDailogDisplay2(Context con, String title,
                                     String message, Boolean status) {
        dialog = new Dialog(con);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom2buttons);

        // set title
        TextView text = (TextView) dialog.findViewById(R.id.titledialog);
        text.setText(title);

        // set dialog message
        TextView text2 = (TextView) dialog.findViewById(R.id.textdialog);
        text2.setText(message);

        // icon set
        ImageView img = (ImageView) dialog.findViewById(R.id.imagedialog);
        img.setImageResource(R.drawable.warning);
        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        Button dialogButton1 = (Button) dialog
                .findViewById(R.id.dialogButtonCancel);
        dialogButton1.setText("Try Again");
        // if button is clicked, close the custom dialog
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes and relaunches with the same intent, so onCreateView and the first
                // spinner load run again.
                getActivity().finish();
                startActivity(getActivity().getIntent());
            }
        });
        dialog.show();
    }

    /**
     * Single-button warning with a red title. It uses a local dialog, so onPause and onResume do
     * not dismiss it.
     */
    private void AlertDailogDisplay(Context con, String title,
                                    String message, Boolean status) {
        final Dialog dialog = new Dialog(con);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);

        // set title
        TextView text = (TextView) dialog.findViewById(R.id.titledialog);
        text.setText(title);

        // set dialog message
        TextView text2 = (TextView) dialog.findViewById(R.id.textdialog);
        text2.setText(message);

        // icon set
        ImageView img = (ImageView) dialog.findViewById(R.id.imagedialog);
        img.setImageResource(R.drawable.warning);

        text.setTextColor(Color.RED);
        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        // if button is clicked, close the custom dialog
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Clears both shared dialogs and stops the camera when the fragment leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        pd.dismiss();
        dialog.dismiss();
        //Stop camera on pause
        try {
            // Before any scan, mScannerView is null; the resulting NullPointerException is a
            // RuntimeException and is caught here.
            mScannerView.stopCamera();
        } catch (RuntimeException runEx) {
            Log.e("Run Excp ", "PPM Day "+runEx.getMessage());
        }

    }

    /**
     * Dismisses any dialog left showing, such as the progress dialog from the NFC path, when the
     * fragment returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        pd.dismiss();
        dialog.dismiss();
    }

}
