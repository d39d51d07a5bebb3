/*
 * Shows PPM schedules for a chosen site and a date window of at most 15 days, keeps a local SQLite
 * copy of them through PPM_SqlDb, and lets the user open an equipment's checklist either directly
 * or after scanning a matching QR code. Site choices, parent-equipment groups and child schedules
 * are each requested by starting a Caller, polling a static reply field (Site,
 * Parent_Equipment_Result or Resullt), and parsing that field as a JSON array. Pressing View runs
 * ReadJSONCat to fill the expandable list with groups. Clicking a group stores its ParentEquipId
 * and MainScheduleId, and the expansion that follows runs ReadJSON, whose GetPPM sends those ids.
 * A tap on a schedule copies its fields into listval, sid, staffid, assignee and related fields,
 * which both handleResult and the checklist Intent read, so the tap must come before any scan.
 */
package com.melmevio.vchteams.VCH.PPM;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.nfc.NfcAdapter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.Result;
import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.Caller;
import com.melmevio.vchteams.VCH.MyProgressDialog;
import com.melmevio.vchteams.VCH.SpinnerObject;
import com.melmevio.vchteams.VCH.Sqlite_DB;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the ZXing result handler: QrScanner registers this instance and the decoded text arrives
 * in handleResult.
 */
public class PPM_monthfragment extends Fragment implements ZXingScannerView.ResultHandler {
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 100;
    NfcAdapter nfcAdapter;
    /**
     * Local PPM database helper; every cached-schedule query in this fragment calls one of its
     * methods, and mydb holds the writable handle opened in onCreateView.
     */
    PPM_SqlDb ppmdb;
    SQLiteDatabase mydb;
    /**
     * get_UserId is sent with each Caller request, and get_SideID is written into every row passed
     * to insertPPM and updatePPMData.
     */
    Sqlite_DB login;
    Spinner spin_month, spin_year, spin_status, spin_site;
    ArrayAdapter<SpinnerObject> adapter_month, adapter_status;
    ArrayAdapter<SpinnerObject> siteAdapter;
    List<SpinnerObject> site_list;
    List<SpinnerObject> list_month = new ArrayList<SpinnerObject>();
    List<String> list_year = new ArrayList<String>();
    List<SpinnerObject> list_status = new ArrayList<SpinnerObject>();
    ListView lvmonth_ppm;
    EditText ed_fromDate, ed_toDate;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Child schedules parsed by the last GetPPM; ReadJSON binds this list to lvmonth_ppm, and that
     * list's tap handler indexes into it by position.
     */
    List<PPMitems> list_equip = new ArrayList<PPMitems>();
    int Month_Id, Status_Id = 0;
    /**
     * val becomes 1 once the scanner view is shown; dbID holds the schedule id found in the local
     * table by JsonListEquip; db_chcat holds the one found by JsonListCategory.
     */
    int year, val_month, val_year, val_status, val = 0, dbID,db_chcat=0;
    /**
     * strmonth is the current month as two digits, fixed in onCreateView. strDate and Str_sevenday
     * hold the From and To texts sent to the server, and Str_sevenday is also the latest To day
     * the To picker accepts.
     */
    String strval_month, strval_year, strmonth, strtodate, Str_sevenday, Str_ScanResult;
    String str_fromDate = "", str_toDate = "", pDate = "", Statusdb = "";
    Button btn_view;
    Dialog dialog;
    private DatePickerDialog datedialog;
    /**
     * e_name, assignee and the other selection fields here are overwritten by every list tap and
     * read later by handleResult and the checklist Intent.
     */
    String e_name = "", strDate, strval_status = "All Status", ppmdate = "", assignee = "", Eqiupemtname, EqiuipID;
    /**
     * MaintSchedIdd and ParentEQuipIdd are the tapped row's values, passed on as Intent extras.
     * ParentEquipId and MainScheduleId are the clicked group's ids that GetPPM sends, and they
     * stay null until a group is clicked.
     */
    String MaintSchedIdd = "", ParentEQuipIdd = " ", ParentEquipId, MainScheduleId;
    View v;
    private PPMListAdapter padapter;

    /**
     * pd covers the checklist hand-off, pdone the group fetch and pdtwo the child fetch; pdone and
     * pdtwo are created again in each task's onPreExecute.
     */
    MyProgressDialog pd, pdone, pdtwo;
    ExpandableListView lvmonth_ppmexpandable;
    ExpandableListAdapter expandableListAdapter;

    /**
     * Static reply slots: each fetch polls its slot while its Caller is alive, parses what it
     * finds, and then sets the slot back to the empty string. Because they are static, every
     * instance of this fragment shares them.
     */
    public static String Month = "", Resullt = "", Parent_Equipment_Result = "", ResultNew = "", Site = "";
    /**
     * Parent-equipment groups behind the expandable list. The group and child click handlers index
     * into it by groupPosition, so it has to match the list the adapter was built with.
     */
    public static List<Category> Categorylst = new ArrayList<>();
    /**
     * listval is the selected equipment id that a scanned code must match, and sid is the selected
     * schedule id. The loops in display also overwrite both.
     */
    int listval = 0, sid = 0, staffid = 0, compid = 0, familyTyID = 0;

    //Verify scanner part
    private ZXingScannerView mScannerView;
    Boolean flag_loading = false;

    /**
     * Rows behind lvmonth_ppm after display, and the child rows that onChildClick queries again.
     * The adapter built in display keeps a reference to this same list object.
     */
    List<PPMitems> equipidlist = new ArrayList<PPMitems>();

    /**
     * Both calendars are taken once when the fragment is constructed and nothing here moves them,
     * so the From and To pickers always open on that day.
     */
    public Calendar myCalendar = Calendar.getInstance();
    public Calendar sevenCalendar = Calendar.getInstance();
    SimpleDateFormat sdf_date;
    /**
     * Single placeholder entry that spin_site shows until FillSite swaps in the real sites.
     */
    private String[] arrSite = {"Select Site"};
    int flag_site = 0;
    /**
     * Site id sent by GetChillerCatetgory and GetPPM. It changes only when an entry is picked in
     * spin_site, and picking the placeholder sets it to 0.
     */
    int SiteId = 201;

    /**
     * Receive the success flags of local insert and update calls; they are only logged.
     */
    Boolean result,value;


    /**
     * Binds the views, opens the local databases and progress dialogs, fills the date fields with
     * the default window, and wires both date pickers and the View button. When a network is
     * connected it then fetches the sites right away. That fetch runs on the calling thread, so
     * the view is returned only after FillSite's wait ends.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.activity_ppmmonth, container, false);
        spin_month = (Spinner) v.findViewById(R.id.spin_month);
        spin_year = (Spinner) v.findViewById(R.id.spin_year);
        spin_status = (Spinner) v.findViewById(R.id.spin_status);
        lvmonth_ppmexpandable = (ExpandableListView) v.findViewById(R.id.lvmonth_ppmexpandable);
        lvmonth_ppm = (ListView) v.findViewById(R.id.lvmonth_ppm);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefreshLayout);
        ed_fromDate = (EditText) v.findViewById(R.id.ed_fromDate);
        ed_toDate = (EditText) v.findViewById(R.id.ed_toDate);
        btn_view = (Button) v.findViewById(R.id.btn_view);
        nfcAdapter = NfcAdapter.getDefaultAdapter(getActivity());
        ppmdb = new PPM_SqlDb(getActivity());
        mydb = ppmdb.getWritableDatabase();
        login = new Sqlite_DB(getActivity());
        pd = new MyProgressDialog(getActivity());
        pdone = new MyProgressDialog(getActivity());
        pdtwo = new MyProgressDialog(getActivity());
        dialog = new Dialog(getActivity());
        equipidlist = new ArrayList<>();

        spin_site = (Spinner) v.findViewById(R.id.spin_site);
        // strtodate is only logged; the date fields below are filled through sdf_date.
        strtodate = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        Calendar cal = Calendar.getInstance();
        year = Calendar.getInstance().get(Calendar.YEAR);
        // Two-digit current month, such as 03, computed once here; display and JsonListEquip
        // compare schedule months against it.
        strmonth = new SimpleDateFormat("MM").format(cal.getTime());
        Log.e("Date/Month/year", strtodate + "/" + strmonth + "/" + year);

        // Placeholder adapter so the site spinner has a row to show before FillSite runs.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>
                (getActivity(), R.layout.spinner_item, arrSite);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin_site.setAdapter(adapter);

        spin_site.setSelection(0, true);
        // Read right after setSelection so the placeholder text can be recoloured; the cast
        // assumes the root of spinner_item is a TextView.
        View tv1 = spin_site.getSelectedView();
        ((TextView) tv1).setTextColor(Color.parseColor("#adadad"));


        // Default range: the last 15 days up to today
        sdf_date = new SimpleDateFormat("dd/MM/yyyy");
        Calendar cal_month = Calendar.getInstance();
        // Str_sevenday starts as today, so until a From date is picked the To picker rejects any
        // day after today.
        Str_sevenday = sdf_date.format(cal_month.getTime());
        Calendar cal_day = Calendar.getInstance();
        cal_day.add(Calendar.DATE, -15);
        strDate = sdf_date.format(cal_day.getTime());
        ed_fromDate.setText(strDate);
        ed_toDate.setText(Str_sevenday);

        // Picking a From date also sets the To field to 15 days later, keeping the window at its
        // widest allowed length; for example, day 10 gives day 25. Str_sevenday is set to that
        // same day and becomes the upper bound the To picker checks.
        ed_fromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard and clears focus so the picker, not typed text, supplies the
                // date.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                ed_fromDate.clearFocus();
                ed_toDate.clearFocus();
                datedialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        try {
                            Calendar newDate = Calendar.getInstance();
                            newDate.set(year, month, dayOfMonth);

                            Calendar seventDate = Calendar.getInstance();
                            seventDate.set(year, month, dayOfMonth);
                            seventDate.add(Calendar.DATE, 15);
                            Str_sevenday = sdf_date.format(seventDate.getTime());
                            ed_toDate.setText(Str_sevenday);

                            ed_fromDate.setText(sdf_date.format(newDate.getTime()));
                            str_fromDate = ed_fromDate.getText().toString();
                            Date dateString = sdf_date.parse(str_fromDate);
                            Date Str_fromDate = sdf_date.parse(strDate);

                            long Str2 = Date.parse(str_fromDate);
                            long Date2 = Date.parse(strDate);

                            if (Str2 == Date2) {
                                Log.e("Date 2", " " + strDate);
                                ed_fromDate.setText(sdf_date.format(newDate.getTime()));
                                str_fromDate = ed_fromDate.getText().toString();

                            } else if (dateString.after(Str_fromDate)) {
                                Log.e("Date 3", " " + strDate);
                                ed_fromDate.setText(sdf_date.format(newDate.getTime()));
                                str_fromDate = ed_fromDate.getText().toString();
                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                            Log.e("Date Exception", " " + e.getMessage());
                        }
                    }
                }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                // Not cancellable, so back presses and outside touches do not close the picker;
                // only its own buttons do.
                datedialog.setCancelable(false);
                datedialog.show();
            }
        });

        // The To picker accepts a day only when From is filled, and the day is neither before From
        // nor after Str_sevenday, the bound that the From picker set.
        ed_toDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                ed_fromDate.clearFocus();
                ed_toDate.clearFocus();
                datedialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        try {
                            Calendar newDate = Calendar.getInstance();
                            newDate.set(year, month, dayOfMonth);
                            // A From text of zero or one character counts as empty and produces
                            // the PFromDatefst warning instead.
                            if (ed_fromDate.getText().length() > 1) {
                                // The field is written before the checks, and each rejecting
                                // branch blanks it again.
                                ed_toDate.setText(sdf_date.format(newDate.getTime()));
                                str_toDate = ed_toDate.getText().toString();
                                str_fromDate = ed_fromDate.getText().toString();
                                Date Str_fromDate = sdf_date.parse(str_fromDate);
                                Date Str_sevenDate = sdf_date.parse(Str_sevenday);
                                Date Str_toDate = sdf_date.parse(str_toDate);

                                long Str_2 = Date.parse(str_toDate);
                                long Str_1 = Date.parse(str_fromDate);

                                // With From at day 10 and Str_sevenday at day 25: day 10 is
                                // accepted as equal, day 26 fails the upper bound, day 20 passes,
                                // and day 5 reaches the final branch and is rejected.
                                if (Str_2 == Str_1) {
                                    ed_toDate.setText(sdf_date.format(newDate.getTime()));
                                    str_toDate = ed_toDate.getText().toString();
                                } else if (Str_sevenDate.before(Str_toDate)) {

                                    AlertDailogDisplay(getActivity(), getResources().getString(R.string.warning), "Date should be within 15 Days ");
                                    ed_toDate.setText("");

                                } else if (Str_fromDate.before(Str_toDate)) {
                                    ed_toDate.setText(sdf_date.format(newDate.getTime()));
                                    str_toDate = ed_toDate.getText().toString();

                                } else {

                                    AlertDailogDisplay(getActivity(), getResources().getString(R.string.warning), "Date should be within 15 Days ");
                                    ed_toDate.setText("");

                                }


                            } else {
                                AlertDailogDisplay(getActivity(), getResources().getString(R.string.warning), getResources().getString(R.string.PFromDatefst));
                                ed_toDate.setText("");
                            }


                        } catch (ParseException e) {
                            e.printStackTrace();
                            Log.e("Date Exception", " " + e.getMessage());
                        }
                    }
                }, sevenCalendar.get(Calendar.YEAR), sevenCalendar.get(Calendar.MONTH), sevenCalendar.get(Calendar.DAY_OF_MONTH));
                datedialog.setCancelable(false);
                datedialog.show();
            }
        });

        // Fill Site
        if (isConnectingToInternet(getActivity()) && !strDate.equals("") && !Str_sevenday.equals(""))
            FillSite();
        else
            AlertDailogDisplay2(getActivity(), "Internet Connection", "Please Make sure that Internet Connection is available.", false);

        // Loads parent-equipment groups in ReadJSONCat. The strDate and Str_sevenday values
        // checked here come from the last fetch or picker, while the fetch itself reads both text
        // fields again.
        btn_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isConnectingToInternet(getActivity()) && !strDate.equals("") && !Str_sevenday.equals(""))
                    new ReadJSONCat().execute();
                else
                    AlertDailogDisplay2(getActivity(), "Internet Connection", "Please Make sure that Internet Connection is available.", false);
            }
        });

        //...............SwipeFresh, ScrollListener.............//
        //ListView Expable ScrollListener.................//
        lvmonth_ppmexpandable.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // Takes the top offset of the first child row; an empty list counts as 0, so
                // refresh stays possible.
                int topRowVerticalPosition =
                        (absListView == null || absListView.getChildCount() == 0) ?
                                0 : lvmonth_ppmexpandable.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);

                // This later setEnabled call overrides the one above. With the first visible item
                // at position 0, refresh is enabled whenever visibleItemCount is non-negative;
                // otherwise it is disabled.
                if (i == 0) {

                    swipeRefreshLayout.setEnabled(i1 >= 0);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });
        //SwipeFresh.........................//
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Pull-to-refresh reloads only the site list. The indicator is stopped right
                // afterwards because FillSite has already blocked until its reply arrived.
                shuffle();
                swipeRefreshLayout.setRefreshing(false);

            }
        });
        return v;
    }

    /**
     * Reloads sites when a network is connected and shows the retry dialog otherwise. Unlike the
     * first load, it does not look at the date strings.
     */
    public void shuffle() {
        if (isConnectingToInternet(getActivity()))
            FillSite();
        else
            AlertDailogDisplay2(getActivity(), "Internet Connection", "Please Make sure that Internet Connection is available.", false);
    }

    /**
     * Replaces the host activity's entire content view with a camera preview, so the fragment's
     * layout is no longer visible. handleResult then either opens the checklist and finishes the
     * activity or shows the wrong-equipment dialog.
     */
    public void QrScanner() {

        val = 1;
        mScannerView = new ZXingScannerView(getActivity());   // Programmatically initialize the scanner view
        getActivity().setContentView(mScannerView);                // Set the scanner view as the content view
        mScannerView.setResultHandler(PPM_monthfragment.this);  // Register ourselves as a handler for scan results.
        mScannerView.startCamera();          // Start camera on resume

    }


    /**
     * Expects text of the form EquipmentId:<id>. The part before the first colon, trimmed, must
     * equal EquipmentId, and the part after it must equal the selected listval exactly. For
     * listval 42, EquipmentId:42 opens PPMCheckListActivity with the stored selection, while
     * EquipmentId: 42 fails because the id part is not trimmed.
     */
    @Override
    public void handleResult(Result result) {
        try {
            mScannerView.stopCamera();           // Stop camera on pause

            Str_ScanResult = result.getText();
            Log.e("scan result", Str_ScanResult);

            // Text without a colon has no str[1]. The resulting ArrayIndexOutOfBoundsException is
            // a RuntimeException, so the catch below shows the same wrong-equipment dialog. Any
            // parts after a second colon are ignored.
            String str[] = Str_ScanResult.split(":");
            Eqiupemtname = str[0];
            EqiuipID = str[1];
            String E_ID = Eqiupemtname.trim();

            Log.e("EqiuipID", EqiuipID);

            String E_ID_local = String.valueOf(listval);
            String E_Venue = e_name;
            Log.e("Scanner ", E_Venue + ", equp id: " + listval);

            if (E_ID.equals("EquipmentId") && E_ID_local.equals(EqiuipID)) {
                pd.setMessage("Loading, Please wait...");
                pd.show();
                // The extras come from the last list tap, so a scan matches only the row that was
                // tapped before it.
                Intent loadpage = new Intent(getActivity(), PPMCheckListActivity.class);
                loadpage.putExtra("id", listval);
                loadpage.putExtra("sid", sid);
                loadpage.putExtra("staffid", staffid);
                loadpage.putExtra("assignee", assignee);
                loadpage.putExtra("MaintSchedId", MaintSchedIdd);
                loadpage.putExtra("ParentEQuipId", ParentEQuipIdd);
                startActivity(loadpage);
                getActivity().overridePendingTransition(R.anim.fadein, R.anim.slide_out);
                getActivity().finish();
                pd.dismiss();
            } else
                AlertDailogDisplayWrong(getActivity(), "Warning !", "Wrong Equipment.", false);

        } catch (RuntimeException e) {
            Log.e("Runtime Ex ", e.getMessage());
            AlertDailogDisplayWrong(getActivity(), "Warning !", "Wrong Equipment.", false);
        }
    }

//to open camera on the click of camera button
    private void captureImage() {

        // When CAMERA is not granted yet, asks for CAMERA and READ_MEDIA_IMAGES under request code
        // 0. The answer comes back through onRequestPermissionsResult, which calls this method
        // again, so once permission is granted the scanner starts on that second pass. The check
        // itself looks only at CAMERA.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            requestPermissions(new String[]
                    {Manifest.permission.CAMERA,Manifest.permission.READ_MEDIA_IMAGES }, 0);

        } else {
            // Start the camera
            Log.e("Camera Icon", "Click");
            QrScanner();
        }
    }



    /**
     * Only request code 0 is handled. grantResults[0] is the CAMERA answer because captureImage
     * lists CAMERA first.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 0: {
                // Retry the camera when the first requested permission was granted
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission granted
                   captureImage();
                } else {
                    // Permission denied
                    Toast.makeText(getActivity(), "Camera permission denied", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    /**
     * Rebuilds lvmonth_ppm from the local table for month strmonth and status stat, in two passes.
     * The first pass rewrites each cached row's status from its local checklist and verification
     * ids; the second picks which equipment list to show. The tap handler stores the row's fields
     * and opens the start dialog only for rows whose status is none of Registered, Closed or Check
     * List Done.
     */
    public void display(String stat) {

        List<PPMitems> equipName = ppmdb.getEquipName(strmonth, stat);
        String status = "";
        for (int i = 0; i < equipName.size(); i++) {
            PPMitems classname = equipName.get(i);

            // These assignments overwrite the shared sid, listval and compid. After the loop they
            // hold the last row's values until a tap replaces them.
            sid = classname.getId();
            listval = classname.getEquipid();
            compid = classname.getCompid();
            String desc = classname.getDesc();
            String schDate = classname.getSchDate();
            int staffId = classname.getStaffId();
            String assignee = classname.getAssignee();
            int SchId = classname.getSchId();
            String schname = classname.getSchname();
            // schDate has to split into day, month and year on slashes; the three parts are stored
            // as separate columns.
            String[] Date = schDate.split("/");
            String strDay = Date[0];
            String strMonth = Date[1];
            String strYear = Date[2];
            String Block = classname.getBlock();
            String Floor = classname.getFloor();
            String zone = classname.getZone();
            String series = classname.getSeries();
            String MaintSchedId = classname.getMaintSchedId();
            String ParentEQuipId = classname.getParentEQuipId();
            String FamilyType = classname.getFamilyType();
            String FamilyTypeId = classname.getFamilyTypeId();
            Log.e("Date", "Checklist save date" + strDay + "/" + strMonth + "/" + strYear);

            ppmdb.getChecked(listval, sid);
            int CstId = ppmdb.getStatusId(listval, sid);
            int VstId = ppmdb.getVstStatusId(listval, sid);
            Log.e("CID, VID ", CstId+", "+VstId);

            // Checked in this order: CstId 11 with VstId 6 gives Closed, CstId 11 alone gives
            // Check List Done, and VstId 6 alone gives Closed. Any other pair leaves the row as it
            // is. JsonListEquip applies the same rules to fresh server rows.
            if (CstId == 11 && VstId == 6) {
                value = ppmdb.updatePPMData(sid, listval, compid, desc, login.get_SideID().toString(), "Closed", login.get_UserId(), schDate, staffId, assignee, SchId, schname, strDay, strMonth, strYear, Block, Floor, zone, series, MaintSchedId, ParentEQuipId, FamilyType, FamilyTypeId);
                if (value) {
                    Log.e("Success ", "Data updated Successfully");
                } else {
                    Log.e("Failed", "Data updation failed");
                }
            } else if(CstId == 11){
                value = ppmdb.updatePPMData(sid, listval, compid, desc, login.get_SideID().toString(), "Check List Done", login.get_UserId(), schDate, staffId, assignee, SchId, schname, strDay, strMonth, strYear, Block, Floor, zone, series, MaintSchedId, ParentEQuipId, FamilyType, FamilyTypeId);
                if (value) {
                    Log.e("Success", "Data updated Successfully");
                } else {
                    Log.e("Failed", "Data updation failed");
                }
            } else if(VstId == 6){
                value = ppmdb.updatePPMData(sid, listval, compid, desc, login.get_SideID().toString(), "Closed", login.get_UserId(), schDate, staffId, assignee, SchId, schname, strDay, strMonth, strYear, Block, Floor, zone, series, MaintSchedId, ParentEQuipId, FamilyType, FamilyTypeId);
                if (value) {
                    Log.e("Success cls", "Data updated Successfully");
                } else {
                    Log.e("Failed cls", "Data updation failed");
                }
            }
        }


        // The second pass reads the rows again, now with their updated statuses. The list chosen
        // on the last iteration is the one shown, and with no rows equipidlist keeps whatever it
        // held before.
        List<PPMitems> equipName1 = ppmdb.getEquipName(strmonth, stat);
        for (int i = 0; i < equipName1.size(); i++) {
            PPMitems classname = equipName1.get(i);
            int Equipment = classname.getId();
            sid = Equipment;
            status = ppmdb.getStatus(strmonth, Equipment);
            Log.e("Status", status);

            // All Status lists every row for the current month and year. For a specific stat the
            // same status query runs whether or not this row's status matches, except that a
            // matching status outside the four case labels leaves equipidlist unchanged.
            if (stat.equals("All Status")) {
                equipidlist = ppmdb.getEquipmentsList(strmonth, String.valueOf(year));
            } else if (stat.equals(status)) {
                switch (status) {
                    case "Registered":
                        equipidlist = ppmdb.getEquipmentStatus(strmonth, String.valueOf(year), status);
                        break;

                    case "Assigned":
                        equipidlist = ppmdb.getEquipmentStatus(strmonth, String.valueOf(year), status);
                        break;

                    case "Check List Done":
                        equipidlist = ppmdb.getEquipmentStatus(strmonth, String.valueOf(year), status);
                        break;

                    case "Closed":
                        equipidlist = ppmdb.getEquipmentStatus(strmonth, String.valueOf(year), status);
                        break;
                }
            } else {
                equipidlist = ppmdb.getEquipmentStatus(strmonth, String.valueOf(year), stat);
            }
        }
        if (equipidlist.size() == 0) {
            equipidlist = new ArrayList<PPMitems>();
            padapter = new PPMListAdapter(getActivity(), R.layout.activity_listitems_month, equipidlist);
        } else {
            padapter = new PPMListAdapter(getActivity(), R.layout.activity_listitems_month, equipidlist);
        }
        // The adapter keeps equipidlist itself as its elist, so the refreshList call at the end
        // clears that same list object and refills it from the adapter's copy.
        lvmonth_ppm.setAdapter(padapter);
        lvmonth_ppm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View vw, int position,
                                    long arg3) {
                // Indexes equipidlist directly because the adapter's getItem returns only the
                // position.
                PPMitems classname = equipidlist.get(position);

                listval = classname.getEquipid();
                sid = classname.getId();
                strval_status = classname.getRmrk();
                e_name = classname.getDesc();
                ppmdate = classname.getSchDate();
                staffid = classname.getStaffId();
                assignee = classname.getAssignee();
                MaintSchedIdd = classname.getMaintSchedId();
                ParentEQuipIdd = classname.getParentEQuipId();

                Log.e("status, sid, date, stid", strval_status + ", " + sid + ", " + listval + ", " + ppmdate + ", " + staffid + ", " + "Name: " + e_name + " Assignee: " + assignee + "Cid: " + compid);
                SimpleDateFormat sdformat = new SimpleDateFormat("dd/MM/yyyy");

                // Registered and Closed rows only show a message, and Check List Done shows a
                // warning. Every other status opens the start dialog with its Finish button
                // hidden.
                if (strval_status.equals("Registered")) {
                    AlertDailogDisplay(getActivity(), "Registered PPM", "Equipment Not Display Checklist", false);
                } else if (strval_status.equals("Closed")) {
                    AlertDailogDisplay(getActivity(), "Closed PPM", "Equipment is already Closed", false);
                } else if (!strval_status.equals("Check List Done")) {

                    dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.activity_dialog);

                    Button btnstart = (Button) dialog.findViewById(R.id.btnstart);
                    Button btnfinish = (Button) dialog.findViewById(R.id.btnfinish);

                    btnstart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // With QR Scanner goes through the permission check into QrScanner.
                            // Without QR Scanner opens PPMCheckListActivity at once with the
                            // stored selection and finishes the host activity.
                            final String[] ITEMS = {"With QR Scanner", "Without QR Scanner"};
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_item, ITEMS);
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle("Select Option");
                            builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Log.e("Selected Item", String.valueOf(which));
                                    if (which == 0) {
                                        // getView returns the root created in onCreateView;
                                        // FillSite looks up spin_site through v.
                                        PPM_monthfragment.this.v = getView();
                                        captureImage();
                                    }
                                    if (which == 1) {
                                        pd.setMessage("Loading, Please wait...");
                                        pd.show();
                                        Intent loadpage = new Intent(getActivity(), PPMCheckListActivity.class);
                                        loadpage.putExtra("id", listval);
                                        loadpage.putExtra("sid", sid);
                                        loadpage.putExtra("staffid", staffid);
                                        loadpage.putExtra("assignee", assignee);
                                        loadpage.putExtra("MaintSchedId", MaintSchedIdd);
                                        loadpage.putExtra("ParentEQuipId", ParentEQuipIdd);
                                        startActivity(loadpage);
                                        getActivity().overridePendingTransition(R.anim.fadein, R.anim.slide_out);
                                        getActivity().finish();
                                        pd.dismiss();

                                    }
                                }
                            });


                            // This local AlertDialog hides the fragment's dialog field, so onPause
                            // and onResume do not dismiss the chooser.
                            AlertDialog dialog = builder.create();
                            Window window = dialog.getWindow();
                            window.setGravity(Gravity.BOTTOM);
                            window.setBackgroundDrawableResource(R.drawable.signbackground);
                            dialog.show();
                        }
                    });

                    btnfinish.setVisibility(View.GONE);
                    dialog.show();
                } else if (strval_status.equals("Check List Done")) {
                    AlertDailogDisplay(getActivity(), "Warning  !", "PPM checklist is already done.", false);
                }

            }
        });
        padapter.refreshList();
    }

    /**
     * Starts a FillSites Caller and blocks the calling thread, checking Site every 100 ms while
     * the Caller is alive. It then rebuilds spin_site from the parsed list, with Select Site
     * first. Picking an entry sets SiteId, which GetChillerCatetgory and GetPPM send.
     */
    public void FillSite() {

        Caller Site1 = new Caller();
        try {
            String UserID;
            UserID = login.get_SideID().toString();
            Site1.join();
            Site1.MethodName = "FillSites";
            Site1.Str = "FillSitesNew";
            Site1.User_Id = login.get_UserId();
            // Only MethodName, Str and User_Id are set for this request; the reply is then read
            // from Site.
            Site1.start();

            // The wait ends when Site changes or the Caller stops being alive. In either case Site
            // is parsed as it stands.
            while (Site == "" && Site1.isAlive())
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<SpinnerObject> SitelIST = site_list = JsonListNew2(Site);
        Log.e("Site", Site);
        // JsonListNew2 always returns a list, so this block always runs and Site is reset for the
        // next fetch.
        if (site_list != null) {
            spin_site = (Spinner) v.findViewById(R.id.spin_site);
            siteAdapter = new ArrayAdapter<SpinnerObject>(getActivity(),
                    R.layout.spinner_item, SitelIST);
            siteAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spin_site.setAdapter(siteAdapter);
            spin_site.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                           long id) {
                    int BlockId = ((SpinnerObject) spin_site.getItemAtPosition(pos)).getId();
                    TextView  v=(TextView)parent.getChildAt(0);
                    String strval_Site = ((SpinnerObject) spin_site.getItemAtPosition(pos)).getValue();

                    // The placeholder carries id 0, so choosing Select Site makes later fetches
                    // send Site_Id 0.
                    SiteId = ((SpinnerObject) spin_site.getItemAtPosition(pos)).getId();
                    // Showing selected spinner item
                    if (strval_Site.equals("Select Site")){
                        // The placeholder gets the same colour it was given in onCreateView; real
                        // sites get #000000.
                        v.setTextColor(Color.parseColor("#adadad"));
                    }
                    else{
                        v.setTextColor(Color.parseColor("#000000"));
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
            Site = "";
        }
    }

    /**
     * Turns the reply into spinner entries by wrapping it as the value of a Data key, so the reply
     * has to be a JSON array of objects with BranchName and BranchId. Entry 0 is always Select
     * Site with id 0. If parsing fails part-way, the entries read up to that point are kept.
     */
    public List<SpinnerObject> JsonListNew2(String resulto) {

        List<SpinnerObject> SiteList = new ArrayList<SpinnerObject>();
        SiteList.add(new SpinnerObject(0, "Select Site"));

        try {
            JSONArray data = new JSONObject("{\"Data\":" + resulto + "}").getJSONArray("Data");

            for (int i = 0; i < data.length(); i++) {
                JSONObject c = data.getJSONObject(i);
                String sub_type = c.getString("BranchName").toString();
                int type_id = Integer.parseInt(c.getString("BranchId").toString());
                SiteList.add(new SpinnerObject(type_id, sub_type));
            }
        } catch (JSONException e) {
            Log.e("jsn error", "Block list " + e.getMessage());
        }
        return SiteList;
    }

    //...............Chiller Category groups
    private List<Category> createGroupList() {
        // Reads the groups back from the local chiller category table that JsonListCategory has
        // just filled. It stores them in the static Categorylst and also returns them.
        Categorylst = new ArrayList<>();
        Categorylst = ppmdb.getChillerCatList();
        return Categorylst;
    }


    //.................Create Collection
    public void createCollection() {
        {
            // Attaches to each group its child schedules from the local table, looked up by the
            // group's EquipmentId, MainScheduleId and start date. onChildClick runs the same
            // query, so childPosition matches these items as long as the table has not changed.
            for (Category Search : Categorylst) {
                String rateList = Search.getEquipmentId();
                String ParentEquipId = Search.getMainScheduleId();
                String pDate = Search.getPDate();
                List<PPMitems> ppmlist = ppmdb.getEquipmentsListnew(rateList, ParentEquipId, pDate);
                Log.e("data", String.valueOf(ppmlist.size()));

                Search.setItems(ppmlist);
            }
        }

    }

    /**
     * Runs on ReadJSONCat's background thread. It copies the date fields into strDate and
     * Str_sevenday, requests parent equipment for SiteId with status 0, waits for
     * Parent_Equipment_Result, and then stores and parses the reply. When at least one group
     * arrives, Categorylst is replaced by the table contents with their children attached.
     */
    public void GetChillerCatetgory() {

        // The window sent is whatever the two fields show at this moment, including a To field
        // that a rejected pick blanked.
        Str_sevenday = ed_toDate.getText().toString();
        strDate = ed_fromDate.getText().toString();
        Caller cat = new Caller();

        try {

            cat.join();
            cat.MethodName = "GetPPMParent_Equipment";
            cat.Str = "GetPPMParent_Equipment";
            String Equip = login.get_SideID().toString();
            cat.Site_Id = SiteId;
            cat.Status_Id = 0;
            cat.FromDate = strDate;
            cat.ToDate = Str_sevenday;
            cat.UserId1 = String.valueOf(login.get_UserId());
            // Same start-and-poll pattern as FillSite, here waiting on Parent_Equipment_Result.
            cat.start();
            while (Parent_Equipment_Result.equals("") && cat.isAlive())
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        } catch (NumberFormatException e) {
            Log.e("NumberFormatException", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Parsing also rewrites the local category table, so createGroupList below reads the
        // groups just stored.
        Categorylst = JsonListCategory(Parent_Equipment_Result);
        if (Categorylst.size() != 0) {
            Categorylst = createGroupList();
            createCollection();
        }
        Log.e("Cat_List ", Parent_Equipment_Result);
        // Reset so the next fetch waits for a new reply instead of reusing this one.
        Parent_Equipment_Result = "";
    }


    /**
     * Fetches the child schedules of the last clicked group for SiteId and the date window, waits
     * for Resullt, and parses it into list_equip while updating the local table. Before any group
     * click, the parent and schedule ids are sent as "0 " and "0".
     */
    public void GetPPM() {
        Str_sevenday = ed_toDate.getText().toString();
        strDate = ed_fromDate.getText().toString();

        Caller cp = new Caller();
        try {

            String Equip = login.get_SideID().toString();
            cp.join();
            cp.MethodName = "GetPPMChild_Equipment";
            cp.Str = "GetMonthPPM";
            cp.Site_Id = SiteId;
            cp.FromDate = strDate;
            cp.ToDate = Str_sevenday;
            if (val_status == 11) {
                cp.Status_Id = 11;
            } else {
                cp.Status_Id = 0;
            }
            cp.UserId1 = login.get_UserId().toString();
            if(ParentEquipId==null){
                cp.ParentEquipId="0 ";
                cp.MainScheduleId="0";
            }else {
                cp.ParentEquipId=ParentEquipId;
                cp.MainScheduleId=MainScheduleId;
            }
            cp.start();
            while (Resullt == "" && cp.isAlive()) {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (NumberFormatException e) {
            Log.e("NumberFormatException", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
        list_equip = JsonListEquip(Resullt);
        Log.e("PPM List", "Result monthly: "+Resullt);
        // Cleared so the next GetPPM waits for its own reply.
        Resullt = "";
    }

    /**
     * Parses child schedule rows into PPMitems and copies each row into the local PPM table. Where
     * the local checklist or verification status id calls for it, the local status replaces the
     * server status. The returned list keeps the server's order.
     */
    public List<PPMitems> JsonListEquip(String resulto) {
        List<PPMitems> Equiplist = new ArrayList<PPMitems>();
        try {
            JSONArray data = new JSONObject("{\"Data\":" + resulto + "}").getJSONArray("Data");
            for (int i = 0; i < data.length(); i++) {
                PPMitems pp2;
                JSONObject c = data.getJSONObject(i);
                int ComplaintId = Integer.parseInt(c.getString("ComplaintId").toString());
                int ScheduleId = Integer.parseInt(c.getString("ScheduleId").toString());
                int EquipmentId = Integer.parseInt(c.getString("EquipmentId").toString());
                String EquipmentCode = c.getString("EquipmentCode").toString();
                // Looked up before this row is written, so the ids reflect what the table held
                // before this sync.
                int CstId = ppmdb.getStatusId(EquipmentId, ScheduleId);
                int VstId = ppmdb.getVstStatusId(EquipmentId, ScheduleId);

                String ComplaintStatus;

                // VstId 6 gives Closed whatever CstId is, and CstId 11 alone gives Check List
                // Done. Only in the remaining case is the server's ComplaintStatus kept.
                if(CstId == 11 && VstId ==6){
                    ComplaintStatus="Closed";
                }else  if(CstId == 11){
                    ComplaintStatus="Check List Done";
                }else if(VstId == 6){
                    ComplaintStatus="Closed";
                }else{
                    ComplaintStatus = c.getString("ComplaintStatus").toString();
                }

                String Start = c.getString("Start").toString();
                int StaffId = Integer.parseInt(c.getString("StaffId").toString());
                String Assignee = c.getString("Assignee").toString();
                int SchId = Integer.parseInt(c.getString("SchId").toString());
                String schedulename = c.getString("ScheduleName").toString();
                String Block = c.getString("BlockName").toString();
                String Floor = c.getString("FloorName").toString();
                String zone = c.getString("ZoneName").toString();
                String series = c.getString("Series").toString();
                String MaintSchedId = c.getString("MaintSchedId").toString();
                String ParentEQuipId = c.getString("ParentEquipId").toString();
                String FamilyType = c.getString("FamilyType").toString();
                String FamilyTypeId = c.getString("FamilyTypeId").toString();

                pp2 = new PPMitems(ScheduleId, EquipmentId, ComplaintId, EquipmentCode, ComplaintStatus, Start, StaffId, Assignee, SchId, schedulename, Block, Floor, zone, series, MaintSchedId, ParentEQuipId, FamilyType, FamilyTypeId);

                Equiplist.add(pp2);

                // Start has to read day/month/year; its month part, for example 03, is compared
                // with strmonth below.
                String[] Date = Start.split("/");
                String strDay = Date[0];
                String strMonth = Date[1];
                String strYear = Date[2];

                // dbID equals ScheduleId when the table already holds this schedule. A
                // current-month row that is not cached yet is inserted. A row from another month
                // is deleted and inserted again whether cached or not. A cached current-month row
                // is left alone. With strmonth 03, a cached row starting in month 04 is replaced,
                // and an uncached row starting in 03 is added.
                dbID = ppmdb.getEquipIdnew(EquipmentId, Start, login.get_UserId(), strmonth, ScheduleId);
                Statusdb = ppmdb.getStatus(strMonth, ScheduleId);
                Log.e("SId", dbID + " ");
                if ((dbID != ScheduleId) && strMonth.equals(strmonth)) {
                    value = ppmdb.insertPPM(ScheduleId, EquipmentId, ComplaintId, EquipmentCode, login.get_SideID().toString(), ComplaintStatus, login.get_UserId(), Start,  StaffId, Assignee, SchId, schedulename, strDay, strMonth, strYear, Block, Floor, zone, series, MaintSchedId, ParentEQuipId, FamilyType, FamilyTypeId);
                    if (value) {
                        Log.e("Success", "Data inserted Successfully");
                    } else {
                        Log.e("Failed", "Data insertion failed");
                    }
                } else if ((dbID == ScheduleId) && (strMonth.equals(strmonth) != true)) {
                    ppmdb.deletelistitem(ScheduleId);
                    value = ppmdb.insertPPM(ScheduleId, EquipmentId, ComplaintId, EquipmentCode, login.get_SideID().toString(), ComplaintStatus, login.get_UserId(), Start,  StaffId, Assignee,SchId, schedulename, strDay, strMonth, strYear, Block, Floor, zone, series, MaintSchedId, ParentEQuipId, FamilyType, FamilyTypeId);
                    if (value) {
                        Log.e("Success", "Data updated Successfully");
                    } else {
                        Log.e("Failed", "Data updation failed");
                    }
                } else if ((dbID != ScheduleId) && strMonth.equals(strmonth) != true) {
                    ppmdb.deletelistitem(ScheduleId);
                    value = ppmdb.insertPPM(ScheduleId, EquipmentId, ComplaintId, EquipmentCode, login.get_SideID().toString(), ComplaintStatus, login.get_UserId(), Start,  StaffId, Assignee, SchId, schedulename, strDay, strMonth, strYear, Block, Floor, zone, series, MaintSchedId, ParentEQuipId, FamilyType, FamilyTypeId);
                    if (value) {
                        Log.e("Success", "Data updated Successfully");
                    } else {
                        Log.e("Failed", "Data updation failed");
                    }
                }
            }
        } catch (JSONException e) {
            Log.e("jsn error", "Equipment list " + e.getMessage());
        }

        return Equiplist;
    }

    /**
     * Parses parent-equipment groups and rewrites the local chiller category table. The table is
     * cleared once the reply parses as an array; each row is then inserted, or updated when
     * getChCatId already returns its ScheduleId. Every parsed row is also returned as a Category,
     * in reply order.
     */
    public List<Category> JsonListCategory(String resulto) {

        List<Category> Catlist = new ArrayList<Category>();

        try {
            JSONArray data = new JSONObject("{\"Data\":" + resulto + "}").getJSONArray("Data");
            // Clearing happens only after the wrap-and-parse succeeds, so a reply that is not an
            // array leaves the table untouched and returns an empty list.
            ppmdb.deleteCCategory();
            for (int i = 0; i < data.length(); i++) {
                JSONObject c = data.getJSONObject(i);
                int ScheduleId = Integer.parseInt(c.getString("ScheduleId").toString());
                String EquipName = c.getString("EquipName").toString();
                String EquipId = c.getString("EquipmentId").toString();
                String MainScheduleId = c.getString("MainScheduleId").toString();
                String ComplaintId = c.getString("ComplaintId").toString();
                String FamilyType = c.getString("FamilyType").toString();
                String FamilyTypeId = c.getString("FamilyTypeId").toString();
                String Schedule = c.getString("Schedule").toString();
                String PDate = c.getString("Start").toString();

                db_chcat=ppmdb.getChCatId(ScheduleId);
                Log.e("ID db ",db_chcat+" "+ScheduleId);
                if(db_chcat != ScheduleId) {
                    result = ppmdb.insertChillerCat(ScheduleId, EquipName, EquipId, MainScheduleId, ComplaintId, FamilyType, FamilyTypeId, Schedule, PDate);
                        if (result) {
                            Log.e("CC insrt Id", "CC Insert");
                        }
                }else if(db_chcat == ScheduleId) {
                    result = ppmdb.updateChillerCat(ScheduleId, EquipName, EquipId, MainScheduleId, ComplaintId, FamilyType, FamilyTypeId, Schedule, PDate);
                    if (result) {
                        Log.e("CC updt", "CC Update");
                    }
                }
                        Category cc = new Category(ScheduleId, EquipName, EquipId, MainScheduleId, ComplaintId, FamilyType, FamilyTypeId, Schedule, PDate);
                        Catlist.add(cc);
            }
        } catch (JSONException e) {
            Log.e("jsn error", "Block list " + e.getMessage());
        }
        return Catlist;
    }


    /**
     * Closes pd and whichever dialog the dialog field holds at that moment, such as the start
     * dialog or the retry dialog.
     */
    @Override
    public void onResume() {
        super.onResume();
        pd.dismiss();
        dialog.dismiss();

    }

    @Override
    public void onPause() {
        super.onPause();
        pd.dismiss();
        dialog.dismiss();
        // mScannerView stays null until QrScanner runs. The NullPointerException from stopCamera
        // is a RuntimeException, so the catch below absorbs it.
        try {
            mScannerView.stopCamera();           // Stop camera on pause
        } catch (RuntimeException e) {
            Log.e("Run Excp ", "PPM Day " + e.getMessage());
        }

    }



    // To Check the Internet Connection
    public boolean isConnectingToInternet(Context mContext) {
        // Returns true as soon as any network reports CONNECTED. This reflects link state only,
        // not whether the server answers.
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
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


    //....Warning dialog with a single OK button.....//
    private void AlertDailogDisplay(Context context, String title, String message, Boolean bool) {
        // Puts the title and message into the alertdialogcustom layout with the title in red. This
        // dialog lives only in a local variable, so onPause does not close it; its OK button does.
        final Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.alertdialogcustom);
        TextView t = (TextView) d.findViewById(R.id.titledialog);
        t.setText(title);
        TextView t1 = (TextView) d.findViewById(R.id.textdialog);
        t1.setText(message);
        ImageView i1 = (ImageView) d.findViewById(R.id.imagedialog);
        i1.setImageResource(R.drawable.warning);
        t.setTextColor(Color.RED);
        Button btg = (Button) d.findViewById(R.id.dialogButtonOK);
        btg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                d.dismiss();
            }
        });
        d.show();

    }

    //....Shown when a wrong equipment is scanned; OK opens the assigned PPM screen.....//
    private void AlertDailogDisplayWrong(Context context, String title, String message, Boolean bool) {
        // Same layout and styling as AlertDailogDisplay; only the OK action is different.
        final Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.alertdialogcustom);
        TextView t = (TextView) d.findViewById(R.id.titledialog);
        t.setText(title);
        TextView t1 = (TextView) d.findViewById(R.id.textdialog);
        t1.setText(message);
        ImageView i1 = (ImageView) d.findViewById(R.id.imagedialog);
        i1.setImageResource(R.drawable.warning);
        t.setTextColor(Color.RED);
        Button btg = (Button) d.findViewById(R.id.dialogButtonOK);
        btg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent PPM_A = new Intent(getActivity(), PPM_Assigned.class);
                startActivity(PPM_A);
            }
        });
        d.show();

    }

    //....If internet connection is not working try again will be shown.....//
    private void AlertDailogDisplay2(Context context, String title, String message, Boolean bool) {
        // Kept in the shared dialog field, so onPause and onResume dismiss it, and a later start
        // dialog replaces the reference.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom2buttons);
        TextView t = (TextView) dialog.findViewById(R.id.titledialog);
        t.setText(title);
        TextView t1 = (TextView) dialog.findViewById(R.id.textdialog);
        t1.setText(message);
        ImageView i1 = (ImageView) dialog.findViewById(R.id.imagedialog);
        i1.setImageResource(R.drawable.warning);
        // The button with id dialogButtonOK only dismisses; the one with id dialogButtonCancel is
        // relabelled Try Again.
        Button btg_cancel = (Button) dialog.findViewById(R.id.dialogButtonOK);
        Button btg_ok = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        btg_ok.setText("Try Again");
        btg_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        btg_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Try Again finishes the host activity and starts it again with the Intent that
                // originally launched it.
                getActivity().finish();
                startActivity(getActivity().getIntent());
            }
        });

        dialog.show();

    }

    /**
     * Platform AlertDialog variant used by the To-date picker, with a single OK button that
     * dismisses it.
     */
    private void AlertDailogDisplay(Context context, String title, String message) {

        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }


    /**
     * Flat list adapter over PPMitems. elist is what getView shows, and ppmlist is a copy taken at
     * construction that refreshList restores elist from.
     */
    private class PPMListAdapter extends BaseAdapter {
        Activity activity;
        List<PPMitems> elist = new ArrayList<PPMitems>();
        List<PPMitems> ppmlist;
        boolean IsControl = true;
        private List<Category> expandableListTitle;

        /**
         * This constructor leaves elist as a new empty list, so an adapter built this way reports
         * zero rows.
         */
        public PPMListAdapter(Activity activity, List<Category> expandableListTitle) {
            this.activity = activity;
            this.expandableListTitle = expandableListTitle;
            IsControl = false;
        }

        public PPMListAdapter(Activity activity, int layoutResourceId, List<PPMitems> elist) {
            this.activity = activity;
            this.elist = elist;
            ppmlist = new ArrayList<PPMitems>();
            // Copy taken now; refreshList later puts the caller's list back to these items.
            ppmlist.addAll(elist);
        }

        public List<PPMitems> getPPMList() {
            return elist;
        }

        public void refreshList() {
            // Clears the very list passed to the constructor, such as equipidlist, refills it from
            // the copy, and then notifies the view.
            this.elist.clear();
            for (PPMitems item : ppmlist) {

                this.elist.add(item);

            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return elist.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself; the click handlers read the PPMitems from their own
            // lists.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        protected class ViewHolder {
            TextView equipment;
            TextView schedule;
            TextView status;
            TextView assignee;
            TextView txtseries;
            TextView txtlocation;
            LinearLayout lout_location,lout_assign;
        }

        /**
         * Binds one PPMitems to a recycled or newly inflated row, caching the row's views in a
         * ViewHolder tag; the location line shows getSchname.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            PPMListAdapter.ViewHolder vh;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.activity_listitems_month, null);
                vh = new PPMListAdapter.ViewHolder();
                vh.equipment = (TextView) convertView.findViewById(R.id.txtequip);
                vh.schedule = (TextView) convertView.findViewById(R.id.txtschedule);
                vh.status = (TextView) convertView.findViewById(R.id.txtstatus);
                vh.assignee = (TextView) convertView.findViewById(R.id.txtassignto);
                vh.txtseries = (TextView) convertView.findViewById(R.id.txtseries);
                vh.txtlocation = (TextView) convertView.findViewById(R.id.txtlocation);
                vh.lout_location = (LinearLayout) convertView.findViewById(R.id.lout_location);
                vh.lout_assign = (LinearLayout) convertView.findViewById(R.id.lout_assign);
                convertView.setTag(vh);
            } else {
                vh = (PPMListAdapter.ViewHolder) convertView.getTag();
            }
            PPMitems pp = elist.get(position);


            // Visibility is set on every bind because rows are recycled; otherwise a Registered
            // row could inherit a visible assignee section, or the reverse.
            if (pp.getRmrk().toString().equals("Registered")) {
                vh.lout_assign.setVisibility(View.GONE);
            } else {
                vh.lout_assign.setVisibility(View.VISIBLE);
            }


            vh.equipment.setText(pp.getDesc().toString());
            vh.schedule.setText(pp.getSchDate().toString());
            vh.status.setText(pp.getRmrk().toString());
            vh.assignee.setText(pp.getAssignee().toString());
            vh.txtseries.setText(pp.getSeries().toString());
            vh.txtlocation.setText(pp.getSchname());

            return convertView;
        }
    }

    /**
     * Loads parent-equipment groups off the UI thread, then builds the expandable list and its
     * listeners back on the UI thread.
     */
    public class ReadJSONCat extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdone = new MyProgressDialog(getActivity());
            pdone.setMessage("Loading,Please wait.");
            pdone.setCancelable(false);
            pdone.show();
        }

        @Override
        protected String doInBackground(String... params) {

            GetChillerCatetgory();
            return "";
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Skips all view work once the fragment has no activity.
            if (getActivity() == null) return;
            pdone.dismiss();
            // With no groups, the previous adapter and listeners stay in place.
            if (!Objects.equals(Categorylst.size(), 0)) {
                expandableListAdapter = new CustomExpandableListAdapter(getActivity(), Categorylst);
                lvmonth_ppmexpandable.setAdapter(expandableListAdapter);
                lvmonth_ppmexpandable.invalidateViews();
                lvmonth_ppmexpandable.setItemsCanFocus(true);

                for (int i = 0; i < Categorylst.size(); i++) {
                }

                // Expanding a group fetches its children. The group click listener has already run
                // by then, because a click that returns false lets the list expand, so GetPPM sees
                // that group's ids.
                lvmonth_ppmexpandable.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                    @Override
                    public void onGroupExpand(int groupPosition) {
                        new ReadJSON().execute();
                    }
                });

                lvmonth_ppmexpandable.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
                    @Override
                    public void onGroupCollapse(int groupPosition) {

                    }
                });

                lvmonth_ppmexpandable.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                        Category category = Categorylst.get(groupPosition);
                        // ParentEquipId takes the group's EquipmentId, which GetPPM sends as the
                        // parent id. createCollection then refreshes the children of every group
                        // from the table.
                        ParentEquipId = String.valueOf(category.getEquipmentId());
                        MainScheduleId = String.valueOf(category.getMainScheduleId());
                        createCollection();

                        // Returning false lets the list handle the click itself, so the group
                        // expands or collapses as usual.
                        return false;
                    }
                });

                // Queries the group's children again with the same keys createCollection used,
                // picks the clicked one by childPosition, and then applies the same status rules
                // as the flat list.
                lvmonth_ppmexpandable.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                    @Override
                    public boolean onChildClick(ExpandableListView parent, View clickedView, int groupPosition, int childPosition, long id) {


                        Category category = Categorylst.get(groupPosition);
                        ParentEquipId = String.valueOf(category.getEquipmentId());
                        MainScheduleId = String.valueOf(category.getMainScheduleId());
                        pDate = String.valueOf(category.getPDate());

                        equipidlist = ppmdb.getEquipmentsListnew(ParentEquipId, MainScheduleId, pDate);
                        PPMitems classname = equipidlist.get(childPosition);

                        listval = classname.getEquipid();
                        sid = classname.getId();
                        strval_status = classname.getRmrk();
                        e_name = classname.getDesc();
                        ppmdate = classname.getSchDate();
                        staffid = classname.getStaffId();
                        assignee = classname.getAssignee();
                        MaintSchedIdd = classname.getMaintSchedId();
                        ParentEQuipIdd = classname.getParentEQuipId();
                        familyTyID=Integer.parseInt(classname.getFamilyTypeId());
                        Log.e("Date ParentEquipId", ParentEquipId +"/"+MainScheduleId+"Equipid: "+listval+", sid: "+sid+", familyTyID: "+familyTyID);
                        SimpleDateFormat sdformat = new SimpleDateFormat("dd/MM/yyyy");
                        if (strval_status.equals("Registered")) {
                            AlertDailogDisplay(getActivity(), "Registered PPM", "Equipment Not Display Checklist", false);
                        } else if (strval_status.equals("Closed")) {
                            AlertDailogDisplay(getActivity(), "Closed PPM", "Equipment is already Closed", false);
                        } else if (!strval_status.equals("Check List Done")) {

                            dialog = new Dialog(getActivity());
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.activity_dialog);

                            Button btnstart = (Button) dialog.findViewById(R.id.btnstart);
                            Button btnfinish = (Button) dialog.findViewById(R.id.btnfinish);

                            btnstart.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();

                                    final String[] ITEMS = {"With QR Scanner", "Without QR Scanner"};

                                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_item, ITEMS);

                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                                    builder.setTitle("Select Option");

                                    builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            Log.e("Selected Item", String.valueOf(which));
                                            if (which == 0) {
                                                captureImage();

                                            }
                                            if (which == 1) {
                                                pd.setMessage("Loading, Please wait...");
                                                pd.show();
                                                Intent loadpage = new Intent(getActivity(), PPMCheckListActivity.class);
                                                loadpage.putExtra("id", listval);
                                                loadpage.putExtra("sid", sid);
                                                loadpage.putExtra("staffid", staffid);
                                                loadpage.putExtra("assignee", assignee);
                                                loadpage.putExtra("MaintSchedId", MaintSchedIdd);
                                                loadpage.putExtra("ParentEQuipId", ParentEQuipIdd);
                                                startActivity(loadpage);
                                                getActivity().overridePendingTransition(R.anim.fadein, R.anim.slide_out);
                                                getActivity().finish();
                                                pd.dismiss();
                                            }
                                        }
                                    });


                                    AlertDialog dialog = builder.create();
                                    Window window = dialog.getWindow();

                                    window.setGravity(Gravity.BOTTOM);
                                    window.setBackgroundDrawableResource(R.drawable.signbackground);
                                    dialog.show();
                                }
                            });

                            btnfinish.setVisibility(View.GONE);
                            dialog.show();
                        } else if (strval_status.equals("Check List Done")) {
                            AlertDailogDisplay(getActivity(), "Warning  !", "PPM checklist is already done.", false);
                        }


                        return false;
                    }
                });

            }
        }
    }

    /**
     * Fetches the clicked group's children in the background. Afterwards every group's items are
     * refilled from the freshly updated table, and list_equip is also bound to the flat
     * lvmonth_ppm list.
     */
    public class ReadJSON extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdtwo = new MyProgressDialog(getActivity());
            pdtwo.setMessage("Loading, Please wait.");
            pdtwo.setCancelable(false);
            pdtwo.show();
        }

        @Override
        protected String doInBackground(String... params) {

            GetPPM();
            return "";
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (getActivity() == null) return;
            pdtwo.dismiss();
            // Reads the children of every group again, picking up the rows that JsonListEquip has
            // just inserted.
            createCollection();

            padapter = new PPMListAdapter(getActivity(), R.layout.activity_listitems_month, list_equip);
            lvmonth_ppm.setAdapter(padapter);
            lvmonth_ppm.invalidateViews();
            lvmonth_ppm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View vw, int position,
                                        long arg3) {
                    // Reads list_equip, the list this adapter was built on, by position.
                    PPMitems classname = list_equip.get(position);

                    listval = classname.getEquipid();
                    sid = classname.getId();
                    staffid = classname.getStaffId();
                    strval_status = classname.getRmrk();
                    e_name = classname.getDesc();
                    ppmdate = classname.getSchDate();
                    assignee = classname.getAssignee();
                    MaintSchedIdd = classname.getMaintSchedId();
                    ParentEQuipIdd = classname.getParentEQuipId();
                    Log.e("Status, date, StID", strval_status + ", " + ppmdate + ", Schedule Id" + sid + ", Name: " + e_name + ", Assignee: " + assignee +" Cid: "+compid);
                    SimpleDateFormat sdformat = new SimpleDateFormat("dd/MM/yyy");

                    // Same decision chain as the handler in display, with different message texts
                    // for Registered and Closed.
                    if (strval_status.equals("Registered")) {
                        AlertDailogDisplay(getActivity(), "Registered PPM", "Checklist is not available.", false);
                    } else if (strval_status.equals("Closed")) {
                        AlertDailogDisplay(getActivity(), "Closed PPM", "Equipment is already closed.", false);
                    } else if (!strval_status.equals("Check List Done")) {

                        dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.activity_dialog);

                        Button btnstart = (Button) dialog.findViewById(R.id.btnstart);
                        Button btnfinish = (Button) dialog.findViewById(R.id.btnfinish);

                        btnstart.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                dialog.dismiss();

                                final String[] ITEMS = {"With QR Scanner", "Without QR Scanner"};

                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_item, ITEMS);

                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                                builder.setTitle("Select Option");

                                builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        Log.e("Selected Item", String.valueOf(which));
                                        if (which == 0) {
                                            PPM_monthfragment.this.v = getView();
                                            captureImage();

                                        }
                                        if (which == 1) {
                                            pd.setMessage("Loading, Please wait...");
                                            pd.show();
                                            Intent loadpage = new Intent(getActivity(), PPMCheckListActivity.class);
                                            loadpage.putExtra("id", listval);
                                            loadpage.putExtra("sid", sid);
                                            loadpage.putExtra("staffid", staffid);
                                            loadpage.putExtra("assignee", assignee);
                                            loadpage.putExtra("MaintSchedId", MaintSchedIdd);
                                            loadpage.putExtra("ParentEQuipId", ParentEQuipIdd);
                                            startActivity(loadpage);
                                            getActivity().overridePendingTransition(R.anim.fadein, R.anim.slide_out);
                                            getActivity().finish();
                                            pd.dismiss();

                                        }
                                    }
                                });


                                AlertDialog dialog = builder.create();
                                Window window = dialog.getWindow();
                                window.setGravity(Gravity.BOTTOM);
                                window.setBackgroundDrawableResource(R.drawable.signbackground);
                                dialog.show();
                            }
                        });

                        btnfinish.setVisibility(View.GONE);
                        dialog.show();
                    } else if (strval_status.equals("Check List Done")) {
                        AlertDailogDisplay(getActivity(), "Warning  !", "PPM checklist is already done.", false);
                    }

                }
            });
            Log.e("Result Mon", Resullt);
        }
    }

}
