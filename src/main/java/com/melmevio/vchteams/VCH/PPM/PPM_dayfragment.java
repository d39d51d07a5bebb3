/*
 * Shows one day's planned maintenance (PPM) equipment list and lets the user start a checklist for
 * a chosen item. Picking a status in the spinner triggers a load. With no connection, local SQLite
 * rows are reconciled and filtered by display(). With a connection, ReadJSON runs GetDailyPPM on a
 * background thread, and JsonListEquip turns the reply into rows. Tapping a row copies its ids and
 * names into shared fields, which the NFC intent and the QR result handler then read. The QR path
 * first needs camera and storage permissions, then replaces the activity's content with a scanner
 * whose text must match "name/equipment id" before PPMCheckListActivity opens.
 */
package com.melmevio.vchteams.VCH.PPM;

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
 * Implements ZXingScannerView.ResultHandler so that handleResult receives the text read by
 * mScannerView once QrScanner has registered this fragment.
 */
public class PPM_dayfragment extends Fragment implements ZXingScannerView.ResultHandler {

    /**
     * Holds the inflated root at first. The QR branches of the start dialog later overwrite it
     * with the clicked start button, so onRequestPermissionsResult has a view to hand to
     * QrScanner.
     */
    private View v = null;
    private ListView delistvw;
    private PPMListAdapter padapter;
    /**
     * Request code passed to every requestPermissions call here; onRequestPermissionsResult only
     * reacts when this code comes back.
     */
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 100;
    Sqlite_DB login;
    SQLiteDatabase mydb;
    PPM_SqlDb ppmdb;
    private TextView cdate;
    /**
     * Rows behind the offline list built by display(). Its item click handler indexes this same
     * list, so it must stay the list the adapter was given.
     */
    List<PPMitems> equipidlist;
    /**
     * Filled by GetDailyPPM on the background thread and read by ReadJSON.onPostExecute on the UI
     * thread.
     */
    List<PPMitems> list_equip;
    List<SpinnerObject> list_status;
    ArrayAdapter<SpinnerObject> adapter_status;
    Spinner spin_status;
    /**
     * Two-digit month of today ("01" to "12"), used by display() to fetch the month's rows.
     */
    String strmonth;
    /**
     * Today's date in dd/MM/yyyy form; it is also the text of cdate, from which selectedDate is
     * taken.
     */
    String strtodate;
    /**
     * Date used by every day query and sent to the server; copied from the cdate text on each
     * spinner selection.
     */
    String selectedDate;
    /**
     * Static, so it is shared across instances. GetDailyPPM polls it after starting the web
     * thread, parses it, then sets it back to "" so the next load waits again.
     */
    public static String Resullt = "";
    public static String Month = "";
    /**
     * Selected row's description, set on tap. handleResult compares a scan against it, so it must
     * be set before scanning.
     */
    String e_name = "";
    String ppmdate = "";
    String assignee = "";
    Dialog dialog;
    MyProgressDialog pd;
    /**
     * Result of the most recent updatePPMData call in display(), used only to choose the log line.
     */
    boolean value;
    /**
     * Equipment id and item id of the selected row. display() overwrites both while it walks rows,
     * and a tap sets them again before they are used.
     */
    int listval = 0;
    int sid = 0;
    int staffid = 0;
    /**
     * Status id from the spinner's table, sent to the server as Status_Id.
     */
    int Status_Id;
    /**
     * Current four-digit year, passed as text to the day queries in display().
     */
    int year;
    String strval_status;
    int val_status;
    int compid = 0;
    /**
     * Created only by QrScanner, so it stays null until a scan starts; onPause catches the
     * exception that stopCamera on null raises.
     */
    private ZXingScannerView mScannerView;
    int val = 0;

    /**
     * Fragments need a public no-argument constructor for the platform to recreate them. The two
     * lists are created here, so the spinner setup and onPostExecute find non-null lists before
     * any load.
     */
    public PPM_dayfragment() {
        // Required empty public constructor

        list_equip = new ArrayList<>();
        list_status = new ArrayList<>();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the database helpers, today's date and the status spinner. The spinner's selection
     * listener performs every load, including the first: Android reports the initial selection
     * once the spinner is laid out.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.activity_ppmday, container, false);
        delistvw = (ListView) v.findViewById(R.id.listppmday);
        cdate = (TextView) v.findViewById(R.id.currentdate);
        ppmdb = new PPM_SqlDb(getActivity());
        // The writable handle stays open and is used by the raw count query in the spinner
        // listener.
        mydb = ppmdb.getWritableDatabase();
        login = new Sqlite_DB(getActivity());
        dialog = new Dialog(getActivity());
        equipidlist = new ArrayList<>();
        pd = new MyProgressDialog(getActivity());
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        strtodate = df.format(new Date());
        // Only the year and month are taken from this calendar; strmonth keeps the month as two
        // digits, for example "03".
        Calendar mnth = Calendar.getInstance();
        year = mnth.get(Calendar.YEAR);
        SimpleDateFormat sdf = new SimpleDateFormat("MM");
        strmonth = sdf.format(mnth.getTime());
        cdate.setText(strtodate);
        try {
            // Fixed status table. StatusName becomes the spinner label and StatusId its id, while
            // the "Id" key is ignored. Array order sets the spinner positions, so "All Status"
            // with id 0 is shown first.
            String jsn = "{\"Data\": [{\"Id\":0,\"StatusId\":0,\"StatusName\":\"All Status\"},{\"Id\":1,\"StatusId\":1,\"StatusName\":\"Registered\"},{\"Id\":2,\"StatusId\":2,\"StatusName\":\"Assigned\"}, {\"Id\":3,\"StatusId\":10,\"StatusName\":\"ReAssigned\"},{\"Id\":4,\"StatusId\":6,\"StatusName\":\"Closed\"},{\"Id\":5,\"StatusId\":11,\"StatusName\":\"Check List Done\"}]}\n";
            JSONObject obj = new JSONObject(jsn);
            JSONArray jarry = obj.getJSONArray("Data");

            for (int i = 0; i < jarry.length(); i++) {
                JSONObject jb = (JSONObject) jarry.getJSONObject(i);
                String value_status = jb.getString("StatusName").toString();
                // StatusId is read as a string and then parsed, which works for these JSON numbers
                // because getString converts them to text.
                int ids = Integer.parseInt(jb.getString("StatusId").toString());
                list_status.add(new SpinnerObject(ids, value_status));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (list_status != null) {

            spin_status = (Spinner) v.findViewById(R.id.spin_status);
            adapter_status = new ArrayAdapter<SpinnerObject>(getActivity(), R.layout.spinner_item, list_status);
            adapter_status.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spin_status.setAdapter(adapter_status);
            spin_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override

                public void onItemSelected(AdapterView<?> parent, View arg1, int pos, long id) {
                    // The id goes to the server call through Status_Id; the label is what
                    // display() filters by.
                    val_status = ((SpinnerObject) spin_status.getItemAtPosition(pos)).getId();
                    strval_status = ((SpinnerObject) spin_status.getItemAtPosition(pos)).getValue();
                    final String date = cdate.getText().toString();
                    Status_Id = val_status;
                    selectedDate = date;
                    Log.e("date, status", selectedDate + ", " + Status_Id);
                    // Every id in the status table is 0 or more, so every selection reaches the
                    // load below.
                    if (Status_Id >= 0) {
                        if (selectedDate.equals(date) ) {
                            // Offline path: use local rows only if the table has at least one row
                            // for this date; otherwise show the retry dialog.
                            if (!isConnectingToInternet(getActivity())) {
                                // Counts stored rows whose CDATE equals the selected dd/MM/yyyy
                                // text; the date is spliced directly into the SQL string.
                                String checkDb = "select count(*) from PPM_EQUIPMENT WHERE CDATE='" + selectedDate + "'";
                                Cursor c = mydb.rawQuery(checkDb, null);
                                // Goes ahead only when the cursor has a first row and that count
                                // is above zero.
                                if (c != null && (c.moveToFirst()) && c.getInt(0) > 0) {
                                    display(strval_status);
                                } else {
                                    AlertDailogDisplay2(getActivity(), "Internet Connection", "Please Make sure that Internet Connection is available.", false);
                                }
                                c.close();


                            } else {
                                // Dismisses any progress dialog still showing, because
                                // onPreExecute replaces pd with a new one.
                                pd.dismiss();
                                // An AsyncTask instance can run only once, so each selection
                                // creates a new ReadJSON.
                                new ReadJSON().execute();
                            }
                        }
                    }


                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }


            });


        }


        return v;
    }

    /**
     * Works in two passes. First it writes a status label for each of the day's local rows from
     * three local values: getStatusId (stid), getVstStatusId (vstid) and getChecked. Then it picks
     * the rows to show for the chosen status name and binds them to the list. For example, stid 11
     * with checked "true" and vstid 2 stores "Check List Done", while vstid 6 on its own stores
     * "Closed". Rows matching none of the three branches are left unchanged.
     */
    public void  display(String status) {
        List<PPMitems> es = ppmdb.getEquipNameDay(selectedDate);

        for(int i=0;i<es.size();i++) {

            PPMitems p = (PPMitems) es.get(i);

              // These assign the fields, not locals, so after the loop they hold the last row's
              // values until a tap replaces them.
              sid = p.getId();
              compid=p.getCompid();
             listval = p.getEquipid();
           // e_name, assignee and year declared in this loop are locals that shadow the fields of
           // the same names, which stay untouched here.
           String e_name= p.getDesc();
            String sdate= p.getSchDate();
            int staffId= p.getStaffId();
            String assignee = p.getAssignee();
            int schid=p.getSchId();
            String schname=p.getSchname();
            String block=p.getBlock();
            String floor=p.getFloor();
            String zone=p.getZone();
            String series = p.getSeries();
            String maintSchId=p.getMaintSchedId();
            String parentEQuipId=p.getParentEQuipId();
            String familyType=p.getFamilyType();
            String familyTypeId=p.getFamilyTypeId();
              // The schedule date must have at least three "/"-separated parts (dd/MM/yyyy); fewer
              // parts throw ArrayIndexOutOfBoundsException here.
              String[] parts = sdate.split("/");
              String day = parts[0];
              String month = parts[1];
              String year = parts[2];

            // The checked flag is compared with the exact text "true" below, so any other text
            // counts as not checked.
            String chk = ppmdb.getChecked(listval,sid);

            int stid = ppmdb.getStatusId(listval,sid);

            int vstid = ppmdb.getVstStatusId(listval,sid);
            // Branch order matters. The case of 11 with vstid 6 must come before the 11-only case,
            // or a row that is both done and closed would be stored as "Check List Done". The ids
            // 11 and 6 are the ones the status table pairs with "Check List Done" and "Closed".
            if (stid== 11 && chk.equals("true") && vstid== 6) {

                // Rewrites the row with the new label plus the site and user ids from the login
                // store, passing every other field through unchanged.
                value = ppmdb.updatePPMData(sid, listval, compid, e_name, login.get_SideID().toString(), "Closed", login.get_UserId(), sdate, staffId, assignee, schid,schname,day,month,year,block,floor,zone,series,maintSchId,parentEQuipId,familyType,familyTypeId);
                if (value == true) {

                    Log.e("Success", "Data updated Successfully");
                } else {

                    Log.e("Failed", "Data updation failed");
                }


            } else if (stid == 11 && chk.equals("true")) {

                value = ppmdb.updatePPMData(sid, listval, compid, e_name, login.get_SideID().toString(), "Check List Done", login.get_UserId(), sdate, staffId, assignee, schid,schname,day,month,year,block,floor,zone,series,maintSchId,parentEQuipId,familyType,familyTypeId);
                if (value == true) {

                    Log.e("Success", "Data updated Successfully");
                } else {

                    Log.e("Failed", "Data updation failed");
                }


            }
            else if (vstid == 6) {

                value = ppmdb.updatePPMData(sid, listval, compid, e_name, login.get_SideID().toString(), "Closed", login.get_UserId(), sdate, staffId, assignee, schid,schname,day,month,year,block,floor,zone,series,maintSchId,parentEQuipId,familyType,familyTypeId);
                if (value == true) {

                    Log.e("Success cls", "Data updated Successfully");
                } else {

                    Log.e("Failed cls", "Data updation failed");
                }


            }

        }


            // Month rows for the chosen status name. The loop below only uses them to decide which
            // day query to run.
            List<PPMitems> es1 = ppmdb.getEquipName(strmonth, status);


        // equipidlist is reassigned on each pass, so the last row's branch decides what is shown.
        // If es1 is empty, the previous list remains, which is empty on first use. A status with
        // no case in the switch, such as "ReAssigned" when it matches status1, leaves the list
        // unchanged for that pass.
        for(int j=0;  j<es1.size(); j++ ) {
              PPMitems  s = (PPMitems) es1.get(j);
            sid = s.getId();


            String status1 = ppmdb.getStatusDay(selectedDate, sid);
            Log.e("Status", status1);
            // "All Status" ignores the row's own status and loads every row for the day and year.
            if (status.equals("All Status")) {
                equipidlist = ppmdb.getEquipmentsListDay(selectedDate, String.valueOf(year));
            } else if (status.equals(status1)) {
                switch (status1) {
                    case "Closed":
                        equipidlist = ppmdb.getEquipmentStatusDay(selectedDate, String.valueOf(year), status1);
                        break;
                    case "Assigned":
                        equipidlist = ppmdb.getEquipmentStatusDay(selectedDate, String.valueOf(year), status1);
                        break;
                    case "Registered":
                        equipidlist = ppmdb.getEquipmentStatusDay(selectedDate, String.valueOf(year), status1);
                        break;
                    case "Check List Done":
                        equipidlist = ppmdb.getEquipmentStatusDay(selectedDate, String.valueOf(year), status1);
                        break;
                }
            } else {
                equipidlist = ppmdb.getEquipmentStatusDay(selectedDate, String.valueOf(year), status);
            }
        }
        if(equipidlist.size() == 0){
            equipidlist= new ArrayList<>();
            padapter = new PPMListAdapter(getActivity(), R.layout.activity_list_day, equipidlist);
        }else{
            padapter = new PPMListAdapter(getActivity(), R.layout.activity_list_day, equipidlist);
        }
        // The adapter wraps equipidlist itself, so equipidlist.get(position) in the click handler
        // reads the same row the list shows.
        padapter = new PPMListAdapter(getActivity(), R.layout.activity_list_day, equipidlist);
        delistvw.setAdapter(padapter);
        // Forces the visible rows to redraw from the new adapter.
        delistvw.invalidateViews();
        delistvw.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {


                // Copies the tapped row into the shared fields; the NFC intent and handleResult
                // read them later, not this local item.
                PPMitems item = equipidlist.get(position);
                ppmdate = item.getSchDate();
                strval_status = item.getRmrk();
                e_name = item.getDesc();
                listval = item.getEquipid();
                sid = item.getId();
                staffid = item.getStaffId();
                assignee = item.getAssignee();
                Log.e("status, sid", strval_status + ", " + sid + ", " + listval+", EName: "+e_name+" Assignee: "+assignee);
                SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyy");

                // Rows that are "Registered", "Closed" or "Check List Done" only get a warning.
                // Any other label, such as "Assigned", opens the start dialog.
                if (strval_status.equals("Registered")) {
                    AlertDailogDisplay(getActivity(),"Registered PPM","Equipment Not Display Checklist",false);
                } else if (strval_status.equals("Closed")) {
                    AlertDailogDisplay(getActivity(), "Closed PPM", "Equipment is already Closed",false);
                } else if (strval_status.equals("Check List Done")) {
                    AlertDailogDisplay(getActivity(), "Warning  !", "PPM checklist is already done.",false);
                } else {


                    // Stored in the field, so onResume and onPause dismiss this latest dialog.
                    dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.activity_dialog);
                    final Button btn_start = (Button) dialog.findViewById(R.id.btnstart);

                    Button btn_finish = (Button) dialog.findViewById(R.id.btnfinish);

                    btn_start.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // The option order fixes the indexes tested below: 0 is NFC and 1 is
                            // QR Scanner.
                            final String[] opt = {"NFC", "QR Scanner"};
                            ArrayAdapter<String> adp = new ArrayAdapter<>(getActivity(),android.R.layout.select_dialog_item,opt);
                            AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
                            build.setTitle("Select Option");
                            build.setAdapter(adp, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Log.e("Selected Item", String.valueOf(which));
                                    if(which == 0){

                                        // startActivity returns at once, so the progress dialog
                                        // only flashes before it is dismissed at the end of this
                                        // branch.
                                        pd.setMessage("Loading...");
                                        pd.setCancelable(false);
                                        pd.show();
                                        // The extras carry the fields captured when the row was
                                        // tapped.
                                        Intent intent = new Intent(getActivity(), NFC_Reader.class);
                                        intent.putExtra("id", listval);
                                        intent.putExtra("sid", sid);
                                        intent.putExtra("staffid", staffid);
                                        intent.putExtra("name", e_name);
                                        intent.putExtra("assignee", assignee);
                                        startActivity(intent);
                                        getActivity().overridePendingTransition(R.anim.fadein,R.anim.slide_out);
                                        pd.dismiss();
                                    }
                                    if(which == 1){

                                        // Here v is the start button from the enclosing onClick.
                                        // It is saved in the field so onRequestPermissionsResult
                                        // can pass it to QrScanner.
                                        PPM_dayfragment.this.v = v;
                                        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so
                                        // the sum of three checks is 0 only when all three are
                                        // granted. For example, camera granted with both storage
                                        // permissions denied gives -2, so permissions are
                                        // requested.
                                        if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                                                + ContextCompat
                                                .checkSelfPermission(getActivity(),
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE) + ContextCompat
                                                .checkSelfPermission(getActivity(),
                                                        Manifest.permission.READ_EXTERNAL_STORAGE))
                                                != PackageManager.PERMISSION_GRANTED) {
                                            // If any permission was refused before, a Snackbar
                                            // that stays until dismissed explains and asks from
                                            // its ENABLE action; otherwise the request is made
                                            // directly.
                                            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                    || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                                                    || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                                                Snackbar.make(getActivity().findViewById(android.R.id.content), "Please Grant Permissions",
                                                        Snackbar.LENGTH_INDEFINITE).setAction("ENABLE",
                                                        new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                // The Fragment version of requestPermissions sends
                                                                // the answer to this fragment's
                                                                // onRequestPermissionsResult with code 100.
                                                                requestPermissions(
                                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                                                                                .READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA
                                                                        },
                                                                        MY_PERMISSIONS_REQUEST_CAMERA);
                                                            }
                                                        }).show();
                                            } else {
                                                requestPermissions(new String[]{Manifest.permission
                                                        .WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA
                                                        },
                                                        MY_PERMISSIONS_REQUEST_CAMERA);
                                            }
                                        } else {
                                            Log.e("Camera Icon", "Click");
                                            // Here dialog is the option picker's DialogInterface
                                            // parameter, not the field, which was already
                                            // dismissed when start was pressed.
                                            dialog.dismiss();
                                            QrScanner(v);
                                        }





                                    }


                                }
                            });
                            // The picker is created from the builder, then moved to the bottom of
                            // the screen with a custom background before it is shown.
                            AlertDialog alrt = build.create();
                            Window window = alrt.getWindow();
                            window.setGravity(Gravity.BOTTOM);
                            window.setBackgroundDrawableResource(
                                    R.drawable.signbackground);
                            alrt.show();


                        }
                    });
                    // Only the start button is offered; finish is hidden in this dialog.
                    btn_finish.setVisibility(View.GONE);

                    dialog.show();
                }


                }

        });
    }


    /**
     * Runs on ReadJSON's worker thread. It fills a Caller with the request name "GetPPMDaily", the
     * numeric site id, the selected date and the status id, and starts it. It then checks every
     * 100 ms until Resullt is no longer the empty literal or the thread ends. Whatever Resullt
     * holds then is parsed into list_equip and reset to "".
     */
    public void GetDailyPPM() {

        Caller web = new Caller();


        try {
            // The site id text must parse as an integer. If it does not, the exception is caught
            // below, the thread is never started, and an empty Resullt is parsed.
            String siteid = login.get_SideID().toString();

            // Caller supports join, start and isAlive, so it is a thread. Joining one that has not
            // started returns at once.
            web.join();
            web.Str = "GetPPMDaily";
            web.Site_Id =Integer.parseInt(siteid);
            web.To_Date  = selectedDate;
            web.Status_Id = Status_Id;
            web.start();


            while (Resullt == "" && web.isAlive()) {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }catch(Exception c){
            c.printStackTrace();

        }
        // Resetting Resullt makes the next call wait for a fresh reply instead of reusing this
        // one.
        list_equip = JsonListEquip(Resullt);
        Resullt = "";

    }

    /**
     * Wraps the reply, which should be a bare JSON array, as {"Data": [...]} so JSONObject can
     * parse it. For example, "[{...},{...}]" becomes {"Data":[{...},{...}]}. An empty reply gives
     * {"Data":}, which fails, is logged, and returns an empty list.
     */
    public List<PPMitems> JsonListEquip(String json) {

        List<PPMitems> list = new ArrayList<>();
        int ids;
        String assignee;
        String schName;
        int schId;
        int eid;
        String sdate;
        String rmrk;
        String blockName;
        String floorName;
        String zSeries;
        String zoneName;
        String mschid;
        String parentequipid;
        String familytype;
        String familytypeid;

        json = "{\"Data\":" + json + "}";
        try {

            JSONObject obj = new JSONObject(json);
            JSONArray jarry = obj.getJSONArray("Data");
            for (int i = 0; i < jarry.length(); i++) {
                JSONObject jb = (JSONObject) jarry.getJSONObject(i);
                // Each numeric field is read as text and parsed. A missing key throws
                // JSONException, which ends the loop and keeps the rows already added. A
                // non-integer value throws NumberFormatException, which this catch does not
                // handle.
                ids = Integer.parseInt(jb.getString("ComplaintId").toString());
                int sid = Integer.parseInt(jb.getString("ScheduleId").toString());
                eid = Integer.parseInt(jb.getString("EquipmentId").toString());
                String ename = jb.getString("EquipmentCode").toString();
                // Local state for this equipment and schedule overrides the server's status, using
                // the same precedence as display() but without the checked flag. Both 11 and 6
                // give "Closed", 11 alone gives "Check List Done", 6 alone gives "Closed", and
                // otherwise ComplaintStatus is used.
                int stid = ppmdb.getStatusId(eid,sid);
                int vstid = ppmdb.getVstStatusId(eid,sid);

                if (stid== 11 && vstid== 6) {
                    rmrk = "Closed";
                }
                else if(stid == 11) {
                    rmrk = "Check List Done";
                }

                else if(vstid== 6) {
                    rmrk = "Closed";
                } else {
                    rmrk = jb.getString("ComplaintStatus").toString();
                }
                sdate = jb.getString("Start").toString();
                int staffId = Integer.parseInt(jb.getString("StaffId").toString());
                assignee = jb.getString("Assignee").toString();
                schId = Integer.parseInt(jb.getString("SchId").toString());
                schName = jb.getString("ScheduleName").toString();
                blockName = jb.getString("BlockName").toString();
                floorName = jb.getString("FloorName").toString();
                zoneName = jb.getString("ZoneName").toString();
                zSeries = jb.getString("Series").toString();
                mschid = jb.getString("MaintSchedId").toString();
                parentequipid = jb.getString("ParentEQuipId").toString();
                familytype = jb.getString("FamilyType").toString();
                familytypeid = jb.getString("FamilyTypeId").toString();

                // ScheduleId is passed first and ComplaintId third, in the order the PPMitems
                // constructor expects.
                list.add(new PPMitems(sid, eid,ids,ename,rmrk,sdate,staffId,assignee,schId, schName,blockName,floorName,zoneName,zSeries,mschid,parentequipid,familytype,familytypeid));


            }

        } catch (JSONException e) {
            Log.e("jsn error", " " + e.getMessage());
        }
        return list;
    }

    /**
     * Shows a progress dialog, fetches and parses the day's list off the UI thread, then binds it
     * to the list view on the UI thread.
     */
    public class ReadJSON extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new dialog replaces pd on every run, so later dismiss calls reach this one.
            pd = new MyProgressDialog(getActivity());
            pd.setMessage("Loading PPM Equipment List ...");
            pd.setCancelable(false);
            pd.show();

        }

        @Override
        protected String doInBackground(String... arg0) {

            // The network wait happens here, off the UI thread. GetDailyPPM touches only fields,
            // not views.
            GetDailyPPM();

            // The returned text is ignored; onPostExecute reads list_equip instead.
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // If the fragment was detached during the load, getActivity is null and no views are
            // touched.
            if (getActivity() == null) return;
            pd.dismiss();
            if (list_equip != null) {

                // The adapter wraps list_equip, the same list the click handler indexes.
                padapter = new PPMListAdapter(getActivity(), R.layout.activity_list_day, list_equip);
                delistvw.setAdapter(padapter);
                delistvw.invalidateViews();
                delistvw.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                        PPMitems item = new PPMitems();
                        item = list_equip.get(position);
                        listval = item.getEquipid();
                        sid = item.getId();
                        staffid = item.getStaffId();
                        ppmdate = item.getSchDate();
                        e_name = item.getDesc();
                        assignee = item.getAssignee();
                        Log.e("sid", sid + ", Assignee: " + assignee);
                        strval_status = item.getRmrk();

                        // Same status gate as the offline list: only statuses other than these
                        // three open the start dialog.
                        if (strval_status.equals("Registered")) {
                            AlertDailogDisplay(getActivity(),"Registered PPM","Equipment Not Display Checklist",false);
                        } else if (strval_status.equals("Closed")) {
                            AlertDailogDisplay(getActivity(), "Closed PPM", "Equipment is already Closed",false);
                        } else if (strval_status.equals("Check List Done")) {
                            AlertDailogDisplay(getActivity(), "Warning  !", "PPM checklist is already done.",false);
                        }
                        else {


                            dialog = new Dialog(getActivity());
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.activity_dialog);
                            Button btn_start = (Button) dialog.findViewById(R.id.btnstart);

                            Button btn_finish = (Button) dialog.findViewById(R.id.btnfinish);

                            btn_start.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();

                                    final String[] opt = {"NFC", "QR Scanner"};
                                    ArrayAdapter<String> adp = new ArrayAdapter<>(getActivity(),android.R.layout.select_dialog_item,opt);
                                    AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
                                    build.setTitle("Select Option");
                                    build.setAdapter(adp, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Log.e("Selected Item", String.valueOf(which));
                                            if(which == 0){
                                                pd.setMessage("Loading...");
                                                pd.setCancelable(false);
                                                pd.show();
                                                Intent intent = new Intent(getActivity(), NFC_Reader.class);
                                                intent.putExtra("id", listval);
                                                intent.putExtra("sid", sid);
                                                intent.putExtra("staffid", staffid);
                                                intent.putExtra("name", e_name);
                                                intent.putExtra("assignee", assignee);
                                                startActivity(intent);
                                                getActivity().overridePendingTransition(R.anim.fadein,R.anim.slide_out);
                                                pd.dismiss();
                                            }
                                            if(which == 1){
                                                // Saves the start button in the field for the
                                                // permission callback, as in the offline handler.
                                                PPM_dayfragment.this.v = v;
                                                if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                                                        + ContextCompat
                                                        .checkSelfPermission(getActivity(),
                                                                Manifest.permission.WRITE_EXTERNAL_STORAGE) + ContextCompat
                                                        .checkSelfPermission(getActivity(),
                                                                Manifest.permission.READ_EXTERNAL_STORAGE))
                                                        != PackageManager.PERMISSION_GRANTED) {
                                                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                            || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                                                            || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                                                        Snackbar.make(getActivity().findViewById(android.R.id.content), "Please Grant Permissions",
                                                                Snackbar.LENGTH_INDEFINITE).setAction("ENABLE",
                                                                new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        requestPermissions(
                                                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                                                                                        .READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA
                                                                                },
                                                                                MY_PERMISSIONS_REQUEST_CAMERA);
                                                                    }
                                                                }).show();
                                                    } else {
                                                        requestPermissions(new String[]{Manifest.permission
                                                                .WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA
                                                                },
                                                                MY_PERMISSIONS_REQUEST_CAMERA);
                                                    }
                                                } else {
                                                    Log.e("Camera Icon", "Click");
                                                    // dialog here is the option picker's DialogInterface
                                                    // parameter.
                                                    dialog.dismiss();
                                                    QrScanner(v);
                                                }
                                            }
                                        }
                                    });
                                    AlertDialog alrt = build.create();
                                    Window window = alrt.getWindow();
                                    window.setGravity(Gravity.BOTTOM);
                                    window.setBackgroundDrawableResource(
                                            R.drawable.signbackground);
                                    alrt.show();
                                }
                            });
                            btn_finish.setVisibility(View.GONE);

                            dialog.show();
                        }


                    }

                });
                Log.e("Result Mon", Resullt);
            }
        }
    }

    /**
     * Binds PPMitems rows to the activity_list_day layout. It keeps a reference to the given list
     * rather than a copy, and textViewResourceId is not stored.
     */
    private class PPMListAdapter extends BaseAdapter {

        Activity activity;
        List<PPMitems> elist;

        public PPMListAdapter(Activity activity, int textViewResourceId, List<PPMitems> thelist) {

            this.activity = activity;
            elist = thelist;
        }

        @Override
        public int getCount() {
            // The list handed to the constructor must not be null, or this size call fails.
            return elist.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the row; click handlers read rows straight
            // from their own lists.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycles rows. A fresh row is inflated once and its views are cached in a ViewHolder
         * stored as the tag, and a recycled row takes its holder back from the tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // The inflater comes from the fragment's host activity, not from the adapter's
            // activity field.
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.activity_list_day, null);
                holder = new ViewHolder();
                holder.equipment = (TextView) convertView.findViewById(R.id.txtequip);
                holder.status = (TextView) convertView.findViewById(R.id.txtstatus);
                holder.assignee = (TextView) convertView.findViewById(R.id.txtassignto);
                holder.txtseries = (TextView) convertView.findViewById(R.id.txtseries);
                holder.txtlocation = (TextView) convertView.findViewById(R.id.txtlocation);
                holder.lout_location = (LinearLayout) convertView.findViewById(R.id.lout_location);
                holder.lout_assign = (LinearLayout) convertView.findViewById(R.id.lout_assign);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            PPMitems e = elist.get(position);

            // Visibility is set in both branches because a recycled row keeps whatever visibility
            // it had for its previous item.
            if (e.getRmrk().toString().equals("Registered")) {
                holder.lout_assign.setVisibility(LinearLayout.GONE);
            } else {
                holder.lout_assign.setVisibility(LinearLayout.VISIBLE);
            }

            holder.equipment.setText(e.getDesc().toString());
            holder.status.setText(e.getRmrk().toString());
            holder.assignee.setText(e.getAssignee().toString());
            holder.txtseries.setText(e.getSeries().toString());
            // Location is shown as "Block, Floor, Zone" joined with commas.
            holder.txtlocation.setText(e.getBlock()+", "+e.getFloor()+", "+e.getZone());
            return convertView;
        }

        protected class ViewHolder {

            TextView equipment, status, assignee, txtseries, txtlocation;
            LinearLayout lout_location,lout_assign;


        }
    }

    /**
     * Replaces the whole activity's content with a new scanner view, so the fragment's own layout
     * is no longer on screen. It then registers this fragment for results and starts the camera.
     * The view argument is not read.
     */
    public void QrScanner(View view) {

        val = 1;
        mScannerView = new ZXingScannerView(getActivity());   // Programmatically initialize the scanner view
        getActivity().setContentView(mScannerView);                // Set the scanner view as the content view
        mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
        mScannerView.startCamera();          // Start camera

    }

    /**
     * The camera is stopped before the check. A match needs the exact text e_name + "/" + listval:
     * with e_name "AHU-01" and listval 57, only "AHU-01/57" opens the checklist. On a mismatch, a
     * warning shows and scanning restarts with the handler registered again.
     */
    @Override
    public void handleResult(Result result) {

        try {

            Log.e("handler", result.getText()); // Prints scan results

            Log.e("handler", result.getBarcodeFormat().toString());
            mScannerView.stopCamera(); // Stop camera
            Log.e("Scanner ", e_name + ", equp id: " + listval);
            if ((e_name + "/" + listval).equals(result.getText())) {


                pd.setMessage("Loading, Please wait...");
                pd.show();
                Intent intn = new Intent(getActivity(), PPMCheckListActivity.class);
                intn.putExtra("id", listval);
                intn.putExtra("sid", sid);
                intn.putExtra("staffid", staffid);
                intn.putExtra("assignee", assignee);
                startActivity(intn);
                getActivity().overridePendingTransition(R.anim.fadein,R.anim.slide_out);
                // Finishing the host activity removes the screen whose content the scanner
                // replaced, so Back from the checklist does not lead to it.
                getActivity().finish();
                pd.dismiss();

            } else {
                AlertDailogDisplay(getActivity(),"Warning !","Wrong Equipment.",false);
                mScannerView.setResultHandler(this);
                mScannerView.startCamera();

            }
        }catch(RuntimeException e){
            Log.e("Runtime Ex ",e.getMessage());
        }


    }


    /**
     * The scanner starts only when at least three results came back and they add up to 0, meaning
     * all granted, since granted is 0 and denied is -1. An empty result array, as when the request
     * is interrupted, takes the else branch. That branch offers a Snackbar whose ENABLE action
     * opens this app's system settings page.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[]
            grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA:
                if (grantResults.length > 2 && grantResults[0] + grantResults[1] + grantResults[2] ==
                        PackageManager.PERMISSION_GRANTED) {
                    QrScanner(v);
                } else {
                    Snackbar.make(getActivity().findViewById(android.R.id.content), "Enable Permissions from settings",
                            Snackbar.LENGTH_INDEFINITE).setAction("ENABLE",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens this package's app details screen in a new task, kept
                                    // out of history and recents, where the user can grant the
                                    // permissions.
                                    Intent intent = new Intent();
                                    intent.setAction(android.provider.Settings
                                            .ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                    intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            }).show();
                }
                break;

        }
    }


    /**
     * Shows a one-button warning with a red title. The dialog is local, not the field, so onResume
     * and onPause do not dismiss it.
     */
    private void AlertDailogDisplay(Context context, String title,String msg, Boolean mark) {



        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView text = (TextView) dialog.findViewById(R.id.titledialog);
        text.setText(title);
        TextView txt_msg = (TextView) dialog.findViewById(R.id.textdialog);
        txt_msg.setText(msg);

        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.warning);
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
     * Returns true as soon as any network reported by getAllNetworkInfo is CONNECTED. A missing
     * ConnectivityManager or a null array gives false.
     */
    public boolean isConnectingToInternet(Context context){
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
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

    /**
     * Shows the offline warning in the field dialog. OK only closes it, while the cancel button,
     * relabelled "Try Again", finishes the activity and restarts it with its own intent, which
     * runs the whole load again.
     */
    private void AlertDailogDisplay2(Context context, String title, String msg, Boolean mark) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom2buttons);

        TextView text = (TextView) dialog.findViewById(R.id.titledialog);
        text.setText(title);
        TextView txt_msg = (TextView) dialog.findViewById(R.id.textdialog);
        txt_msg.setText(msg);

        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.warning);

        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        Button dialogButtonCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        dialogButtonCancel.setText("Try Again");

        // if button is clicked, close the custom dialog
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity still returns the activity right after finish, because it is not
                // destroyed until later, so the restart below can use it.
                getActivity().finish();
                startActivity(getActivity().getIntent());
            }
        });

        dialog.show();
    }

    /**
     * pd and dialog are both created in onCreateView, so they exist here once the view has been
     * built, and any dialog left from before the pause is closed.
     */
    @Override
    public void onResume() {
        super.onResume();


        pd.dismiss();

        dialog.dismiss();
    }


    /**
     * Closes dialogs and releases the camera. mScannerView is null until QrScanner has run;
     * stopCamera then throws NullPointerException, which the RuntimeException catch logs.
     */
    @Override
    public void onPause() {
        super.onPause();


        pd.dismiss();

        dialog.dismiss();
        try
        {
            mScannerView.stopCamera();
        }
        catch(RuntimeException e)
        {
            Log.e("Run Excp ","PPM Day "+e.getMessage());
        }
    }


}
