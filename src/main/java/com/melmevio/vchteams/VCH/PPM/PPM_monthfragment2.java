/*
 * Lists PPM equipment scheduled inside a date range of at most fifteen days, grouped under parent
 * equipment in an expandable list, and lets the user open the checklist screen for one item. On
 * creation, on the view button and on pull-to-refresh, ReadJSONCat runs GetChillerCatetgory in the
 * background. That method starts a Caller thread for the parent groups, then calls GetPPM for the
 * child rows. Both answers come back through static string fields that are polled, parsed into
 * PPM_SqlDb and then cleared, and the group list is rebuilt from that database. Selecting a child
 * copies its ids into fields that the status gate, the start dialog, the QR scan callback and the
 * checklist intent all read, so these steps depend on that shared state being set first.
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
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.nfc.NfcAdapter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ZXingScannerView.ResultHandler, so the scanner view started in QrScanner delivers
 * each decoded code to handleResult.
 */
public class PPM_monthfragment2 extends Fragment implements me.dm7.barcodescanner.zxing.ZXingScannerView.ResultHandler {
    View v;
    Spinner spin_month, spin_year, spin_status;
    ArrayAdapter<SpinnerObject> adapter_month, adapter_status;
    List<SpinnerObject> list_month = new ArrayList<>();
    List<String> list_year = new ArrayList<>();
    List<SpinnerObject> list_status = new ArrayList<>();
    ListView lvmonth_ppm;
    ExpandableListView lvmonth_ppmexpandable;
    /**
     * val becomes 1 once the scanner has been started. val_status is compared with 11 in GetPPM to
     * choose the status filter. db_chcat holds the last id returned by the category lookup in
     * JsonListCategory.
     */
    int Month_Id, Status_Id = 0, year, val_month, val_status, val_year, val = 0, db_chcat = 0;
    /**
     * strmonth is the current month as two digits and is compared as text with the month part of
     * schedule dates. strDate and Str_sevenday are the from and to ends of the range. The fields
     * ending in "dd" hold the selected row's values that are passed to the checklist screen.
     */
    String Str_sevenday, Str_ScanResult, EqiuipID, strmonth, strtodate, strDate, strval_month, strval_year, strval_status = "All Status", ppmdate = "", str_fromDate = "", str_toDate = "", assignee = "", pDate = "", Statusdb = "", e_name = "", Eqiupemtname, MaintSchedIdd = "", ParentEQuipIdd = " ", ParentEquipId, MainScheduleId;
    Button btn_view;
    Sqlite_DB login;
    PPM_SqlDb ppmdb;
    MyProgressDialog pd, pdone,pdtwo;
    SQLiteDatabase mydb;
    Dialog dialog;
    /**
     * listval and sid hold the equipment id and schedule id of the last selected or processed row.
     * handleResult and every checklist intent read them, so they must be set by a row click before
     * either runs.
     */
    int listval = 0, sid = 0, staffid = 0, dbID, compid = 0, familyTyID = 0;
    List<PPMitems> list_equip = new ArrayList<>();
    SimpleDateFormat sdf_date;
    EditText ed_fromDate, ed_toDate;
    /**
     * Shared buffer for the child-equipment answer that GetPPM polls. An empty string means no
     * answer yet, which is why GetPPM resets it to "" after parsing.
     */
    public static String Resullt = "";
    /**
     * Shared buffer for the parent-group answer. GetChillerCatetgory waits on it and resets it to
     * "" after parsing, so the next load waits for a fresh answer.
     */
    public static String Parent_Equipment_Result = "";
    /**
     * Groups shown by the expandable list. This list is replaced as a whole on each load and is
     * indexed by group position in the click listeners.
     */
    public static List<Category> Categorylst = new ArrayList<>();
    /**
     * Child rows that the last click handler or list build worked with. Row clicks index into it
     * by position.
     */
    List<PPMitems> equipidlist = new ArrayList<>();
    Boolean flag_loading = false, value,result;
    private ZXingScannerView mScannerView;
    public static String Month = "";
    private PPMListAdapter padapter;
    ExpandableListAdapter expandableListAdapter;
    private DatePickerDialog datedialog;
    /**
     * Initial date for the from picker, fixed when the fragment is created.
     */
    public Calendar myCalendar = Calendar.getInstance();
    /**
     * Initial date for the to picker, also fixed at fragment creation, so the to picker opens at
     * that date and not at the current to value.
     */
    public Calendar sevenCalendar = Calendar.getInstance();
    private SwipeRefreshLayout swipeRefreshLayout;
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 100;
    NfcAdapter nfcAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.activity_ppmmonth2, container, false);
        spin_month = v.findViewById(R.id.spin_month);
        spin_year = v.findViewById(R.id.spin_year);
        spin_status = v.findViewById(R.id.spin_status);
        lvmonth_ppmexpandable = v.findViewById(R.id.lvmonth_ppmexpandable);
        lvmonth_ppm = v.findViewById(R.id.lvmonth_ppm);
        swipeRefreshLayout = v.findViewById(R.id.swipeRefreshLayout);
        ed_fromDate = v.findViewById(R.id.ed_fromDate);
        ed_toDate = v.findViewById(R.id.ed_toDate);
        btn_view = v.findViewById(R.id.btn_view);

        // getDefaultAdapter is static, so it is called here through the field. It returns null on
        // devices without NFC hardware.
        nfcAdapter = nfcAdapter.getDefaultAdapter(getActivity());
        ppmdb = new PPM_SqlDb(getActivity());
        // One writable database handle is opened per view creation and kept in mydb.
        mydb = ppmdb.getWritableDatabase();
        login = new Sqlite_DB(getActivity());
        // Three separate progress dialogs. pdone and pdtwo are replaced with new instances in the
        // tasks' onPreExecute, so only pd keeps this instance.
        pd = new MyProgressDialog(getActivity());
        pdone = new MyProgressDialog(getActivity());
        pdtwo = new MyProgressDialog(getActivity());
        
        // Created up front so that onPause and onResume can dismiss it without a null check, even
        // if no row was ever clicked.
        dialog = new Dialog(getActivity());
        equipidlist = new ArrayList<>();

        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat sd = new SimpleDateFormat("dd/MM/yyyy");
        strtodate = sd.format(currentTime);
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        SimpleDateFormat df = new SimpleDateFormat("MM");
        // Format "MM" pads with zero, for example month five becomes "05". This matters because
        // JsonListEquip compares it as a string with the month part of each schedule date.
        strmonth = df.format(calendar.getTime());
        Log.e("Date/Month/year", strtodate + "/" + strmonth + "/" + year);

        sdf_date = new  SimpleDateFormat("dd/MM/yyyy");
        Calendar sevendays = Calendar.getInstance();
        Str_sevenday = sdf_date.format(sevendays.getTime());
        // Default range ends today and starts fifteen days earlier. For example, if today is the
        // 20th, the from field shows the 5th of the same month.
        sevendays.add(Calendar.DATE, -15);
        strDate= sdf_date.format(sevendays.getTime());
        ed_fromDate.setText(strDate);
        ed_toDate.setText(Str_sevenday);



        ed_fromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The date fields are filled only through pickers, so the keyboard is hidden and
                // focus cleared before the picker shows.
                InputMethodManager input = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                input.hideSoftInputFromWindow(view.getWindowToken(), 0);
                ed_fromDate.clearFocus();
                ed_toDate.clearFocus();
                datedialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        try {

                            Calendar fromdate = Calendar.getInstance();
                            // DatePicker reports a zero-based month, the same base Calendar.set
                            // uses, so the values go in unchanged.
                            fromdate.set(year, monthOfYear, dayOfMonth);

                            // To date defaults to 15 days after the from date
                            Calendar c = Calendar.getInstance();
                            c.set(year, monthOfYear, dayOfMonth);
                            c.add(Calendar.DATE, 15);
                            // Str_sevenday becomes the upper bound that the to picker enforces.
                            // Picking day D here fills the to field with D+15 and allows no later
                            // to date.
                            Str_sevenday = sdf_date.format(c.getTime());
                            ed_toDate.setText(Str_sevenday);

                            ed_fromDate.setText(sdf_date.format(fromdate.getTime()));
                            str_fromDate = ed_fromDate.getText().toString();
                            Date d1 = sdf_date.parse(str_fromDate);
                            Date d2 = sdf_date.parse(strDate);

                            // Both branches write back the same formatted date that was set just
                            // above. The field therefore holds the picked date in every case,
                            // including a date before the initial from date.
                            if (Date.parse(str_fromDate) == (Date.parse(strDate))) {
                                Log.e("Date 2", " " + strDate);
                                ed_fromDate.setText(sdf_date.format(fromdate.getTime()));
                                str_fromDate = ed_fromDate.getText().toString();
                            } else if (d1.after(d2)) {
                                Log.e("Date 3", " " + strDate);
                                ed_fromDate.setText(sdf_date.format(fromdate.getTime()));
                                str_fromDate = ed_fromDate.getText().toString();
                            }
                        } catch (ParseException e) {
                            // A parse failure only logs. The fields keep whatever text was already
                            // set before the exception.
                            e.printStackTrace();
                            Log.e("Date Exception", " " + e.getMessage());
                        }
                    }
                }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));

                // Non-cancelable, so back and outside taps do not close the picker. Only its own
                // buttons do.
                datedialog.setCancelable(false);
                datedialog.show();
            }
        });

        ed_toDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager input = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                input.hideSoftInputFromWindow(view.getWindowToken(), 0);
                ed_fromDate.clearFocus();
                ed_toDate.clearFocus();
                datedialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        try {
                            Calendar todate = Calendar.getInstance();
                            todate.set(year, monthOfYear, dayOfMonth);

                            // The from date must be filled, meaning text longer than one
                            // character, before a to date is accepted. Otherwise the warning shows
                            // and the to field is cleared.
                            if (ed_fromDate.getText().length() > 1) {
                                ed_toDate.setText(sdf_date.format(todate.getTime()));
                                str_toDate = ed_toDate.getText().toString();
                                str_fromDate = ed_fromDate.getText().toString();

                                Date selectdate = sdf_date.parse(str_fromDate);
                                Date sevendays = sdf_date.parse(Str_sevenday);
                                Date d2 = sdf_date.parse(str_toDate);

                                // A to date equal to the from date is always accepted, even though
                                // it gives a zero-day range.
                                if (Date.parse(str_toDate) == (Date.parse(str_fromDate))) {
                                    ed_toDate.setText(sdf_date.format(todate.getTime()));
                                    str_toDate = ed_toDate.getText().toString();
                                } else {
                                    // Rejects to dates after Str_sevenday, the from date plus
                                    // fifteen. With from = D, picking D+20 warns and clears the
                                    // field, while D+10 reaches the next check.
                                    if (sevendays.before(d2)) {
                                        // The three-argument AlertDailogDisplay resolves to the
                                        // plain AlertDialog overload at the end of the class, not
                                        // to the custom-layout one.
                                        AlertDailogDisplay(getActivity(), getResources().getString(R.string.warning), "Date should be within 15 Days ");
                                        ed_toDate.setText("");
                                    } else if (selectdate.before(d2)) {
                                        ed_toDate.setText(sdf_date.format(todate.getTime()));
                                        str_toDate = ed_toDate.getText().toString();
                                    } else {
                                        AlertDailogDisplay(getActivity(), getResources().getString(R.string.warning), "Date should be within 15 Days ");
                                        // Only the text box is cleared. Str_sevenday keeps its
                                        // value, so the guards that test that field still pass,
                                        // and the background load re-reads the empty box.
                                        ed_toDate.setText("");
                                    }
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
                }, sevenCalendar.get(Calendar.YEAR), sevenCalendar.get(Calendar.MONTH),
                        sevenCalendar.get(Calendar.DAY_OF_MONTH));

                datedialog.setCancelable(false);
                datedialog.show();

            }
        });

        // The guard tests the strDate and Str_sevenday fields rather than the text boxes. Both
        // were just formatted, so on first creation only connectivity decides whether the load
        // starts.
        if (isConnectingToInternet(getActivity()) && !strDate.equals("") && !Str_sevenday.equals(""))
        {
            // Each AsyncTask instance runs once, so a new ReadJSONCat is created for every load.
            new ReadJSONCat().execute();

        } else {
            // The two-button dialog offers Try Again, which restarts the host activity, and OK,
            // which just closes it.
            AlertDailogDisplay2(getActivity(), "Internet Connection","Please Make sure that Internet Connection is available.",false);
        }

        btn_view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (isConnectingToInternet(getActivity()) && !strDate.equals("") && !Str_sevenday.equals(""))
                {
                new ReadJSONCat().execute();

                }
                else
                    {
                        AlertDailogDisplay2(getActivity(), "Internet Connection","Please Make sure that Internet Connection is available.",false);
                    }


            }
        });

        lvmonth_ppmexpandable.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                // The row offset is read but then overridden by the branch below. Pull-to-refresh
                // ends up enabled only while the first visible item is position 0.
                int topRowVerticalPosition = (view == null || view.getChildCount() == 0) ? 0 : lvmonth_ppmexpandable.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
                if (firstVisibleItem == 0) {
                    swipeRefreshLayout.setEnabled(visibleItemCount >= 0);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // shuffle starts the load, and the refresh spinner is stopped at once. The wait is
                // covered by ReadJSONCat's progress dialog instead.
                shuffle();
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        return v;
    }



    /**
     * Unlike the other load triggers, this one checks only connectivity, not the range fields.
     */
    public void shuffle() {
        if (isConnectingToInternet(getActivity())) {
            new ReadJSONCat().execute();

        } else {
            AlertDailogDisplay2(getActivity(), "Internet Connection","Please Make sure that Internet Connection is available.",false);
        }
    }
    /**
     * Replaces the whole activity content with a camera preview, so the fragment's layout is no
     * longer visible. handleResult then either finishes the activity or shows a dialog that leads
     * elsewhere.
     */
    public void QrScanner() {
        val = 1;
        mScannerView = new ZXingScannerView(getActivity());
        getActivity().setContentView(mScannerView);
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    public void handleResult(Result result)
    {
        try {
            // The camera is stopped before the text is checked, so a mismatch does not keep
            // scanning.
            mScannerView.stopCamera();

            Str_ScanResult = result.getText();
            Log.e("scan result", Str_ScanResult);
            // Expects "name:id". For example, "EquipmentId:42" gives the name "EquipmentId" and
            // the id "42". Text with no colon throws ArrayIndexOutOfBoundsException, which the
            // RuntimeException catch below turns into the wrong-equipment dialog.
            String[] equipment_record = Str_ScanResult.split(":");
            Eqiupemtname = equipment_record[0];
            EqiuipID = equipment_record[1];
            String trimmedName = Eqiupemtname.trim();
            Log.e("EqiuipID", EqiuipID);
            // listval as text. The id part of the scan is compared with it exactly and without
            // trimming, so "EquipmentId: 42" does not match 42 because of the space.
            String em=String.valueOf(listval);
            Log.e("Scanner ", e_name + ", equp id: " + listval);

            // Only the name part is trimmed. Both checks must hold, so a code for any equipment
            // other than the selected row is refused.
            if (trimmedName.equals("EquipmentId") && em.equals(EqiuipID)) {

                pd.setMessage("Loading, Please wait...");
                pd.show();
                // Same six extras as the manual "Without QR Scanner" path, all taken from the
                // fields set by the last row click.
                Intent i = new Intent(getActivity(), PPMCheckListActivity.class);
                i.putExtra("id", listval);
                i.putExtra("sid", sid);
                i.putExtra("staffid", staffid);
                i.putExtra("assignee", assignee);
                i.putExtra("MaintSchedId", MaintSchedIdd);
                i.putExtra("ParentEQuipId", ParentEQuipIdd);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.fadein, R.anim.slide_out);
                // The host activity is finished after starting the checklist, so back from the
                // checklist does not return to this screen.
                getActivity().finish();
                pd.dismiss();

            } else {

                AlertDailogDisplayWrong(getActivity(), "Warning !", "Wrong Equipment.", false);

            }
        }
        catch (RuntimeException e)
        {
            Log.e("Runtime Ex ",e.getMessage());
            AlertDailogDisplayWrong(getActivity(), "Warning !", "Wrong Equipment.", false);
        }
    }

    private void captureImage() {

        // Only the camera permission is tested. When it is granted, the scanner starts straight
        // away.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            // Request code 0 ties this request to the case handled in onRequestPermissionsResult.
            requestPermissions(
                    new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_MEDIA_IMAGES},
                    0);

        }
        else
            {

            Log.e("Camera Icon", "Click");
            QrScanner();

        }



    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 0: {
                // Only the first result, the camera, decides the outcome. On grant, captureImage
                // runs again, now passes its check and starts the scanner.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    captureImage();

                } else {
                    Toast.makeText(getActivity(), "Camera permission denied", Toast.LENGTH_SHORT).show();
                }
                break;
            }

        }

}




    /**
     * Works in two passes over the same month rows from PPM_SqlDb. The first pass rewrites each
     * row's stored status from local checklist and visit ids. The second chooses the rows to show
     * for selectedStatus. The loops overwrite sid, listval and compid, leaving the last row's
     * values.
     */
    public void display(String selectedStatus)
    {
        List<PPMitems> list = ppmdb.getEquipName(strmonth,selectedStatus);
        for (int p = 0; p < list.size(); p++)
        {
            PPMitems f = list.get(p);
            sid=f.getId();
            listval=f.getEquipid();
            compid=f.getCompid();
            String desc = f.getDesc();
            String schDate = f.getSchDate();
            int staffId = f.getStaffId();
            String assignee = f.getAssignee();
            int schId = f.getSchId();
            String schname = f.getSchname();
            // The schedule date must be "dd/MM/yyyy"-like with at least three slash-separated
            // parts. Otherwise this throws ArrayIndexOutOfBoundsException, which nothing here
            // catches.
            String[] dbarray = schDate.split("/");
            String d = dbarray[0];
            String m = dbarray[1];
            String y = dbarray[2];

            String block = f.getBlock();
            String floor = f.getFloor();
            String zone = f.getZone();
            String series = f.getSeries();
            String MaintSchedId = f.getMaintSchedId();
            String ParentEQuipId = f.getParentEQuipId();
            String FamilyType = f.getFamilyType();
            String FamilyTypeId = f.getFamilyTypeId();

            Log.e("Date", "Checklist save date" + d + "/" + m + "/" + y);

            ppmdb.getChecked(listval, sid);
            int cid = ppmdb.getStatusId(listval, sid);
            int vstid = ppmdb.getVstStatusId(listval, sid);
            Log.e("CID, VID ", cid + ", " + vstid);

            // Status precedence: checklist id 11 together with visit id 6 gives Closed, id 11
            // alone gives Check List Done, and visit id 6 alone gives Closed. Any other pair
            // leaves the stored row unchanged. JsonListEquip applies the same order.
            if (cid == 11 && vstid == 6 )
            {
                value = ppmdb.updatePPMData( sid, listval, compid, desc , login.get_SideID().toString(),"Closed", login.get_UserId(), schDate, staffId, assignee, schId, schname, d, m, y,block, floor,zone, series, MaintSchedId, ParentEQuipId, FamilyType, FamilyTypeId );
                if (value == true)
                {
                    Log.e("Success ", "Data updated Successfully");
                } else
                {
                    Log.e("Failed", "Data updation failed");
                }
            }

            else if (cid == 11)
            {
                value = ppmdb.updatePPMData(sid, listval, compid,  desc, login.get_SideID().toString(),"Check List Done",login.get_UserId(),schDate,staffId,assignee,schId,schname,d,m,y ,block, floor,zone, series, MaintSchedId, ParentEQuipId, FamilyType, FamilyTypeId);
                if (value == true)
                {
                    Log.e("Success", "Data updated Successfully");
                } else {
                    Log.e("Failed", "Data updation failed");
                }
            }

            else if (vstid == 6)
            {
                value = ppmdb.updatePPMData( sid, listval, compid, desc , login.get_SideID().toString(),"Closed", login.get_UserId(), schDate, staffId, assignee, schId, schname, d, m, y,block, floor,zone, series, MaintSchedId, ParentEQuipId, FamilyType, FamilyTypeId );
                if (value == true)
                {
                    Log.e("Success cls", "Data updated Successfully");
                }
                else {
                    Log.e("Failed cls", "Data updation failed");
                }
            }
        }



        // The list is read again so the second pass sees the statuses just written.
        List<PPMitems> list2= ppmdb.getEquipName(strmonth, selectedStatus);
        for (int i = 0; i < list2.size(); i++)
        {
            PPMitems f = list2.get(i);
            sid = f.getId();
            String status = ppmdb.getStatus(strmonth, sid);
            Log.e("Status", status);
            // Every branch assigns equipidlist, so only the last row's iteration decides the
            // result. With an empty list2, equipidlist keeps its earlier contents.
            if (selectedStatus.equals("All Status"))
            {
                // "All Status" ignores the row's status and loads every equipment row for the
                // current month and year.
                equipidlist = ppmdb.getEquipmentsList(strmonth, String.valueOf(year));
            } else if (selectedStatus.equals(status))
                {
                // When the filter matches this row's status, each of the four known statuses makes
                // the same query. Any other matching status leaves equipidlist as it was.
                switch (status)
                {
                    case "Assigned":
                        equipidlist = ppmdb.getEquipmentStatus(strmonth, String.valueOf(year), status);
                        break;
                    case "Registered":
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
                // When the row's status differs from the filter, rows are loaded by the filter
                // value itself.
                equipidlist = ppmdb.getEquipmentStatus(strmonth, String.valueOf(year), selectedStatus);
            }
        }

        if (equipidlist.size() == 0)
        {
            equipidlist = new ArrayList<>();
            // The adapter snapshots equipidlist and shows it. Clicks index equipidlist by
            // position, so row order and list contents must stay in step with the adapter.
            padapter = new PPMListAdapter(getActivity(), R.layout.activity_listitems_month, equipidlist);

        } else {
            padapter = new PPMListAdapter(getActivity(), R.layout.activity_listitems_month, equipidlist);
        }

        lvmonth_ppm.setAdapter(padapter);
        lvmonth_ppm.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PPMitems f = equipidlist.get(position);
                listval = f.getEquipid();
                sid = f.getId();
                // The row's remark field holds its status text, and the gate below works on it.
                strval_status = f.getRmrk();
                e_name = f.getDesc();
                ppmdate = f.getSchDate();
                staffid = f.getStaffId();
                assignee = f.getAssignee();
                MaintSchedIdd = f.getMaintSchedId();
                ParentEQuipIdd = f.getParentEQuipId();

                Log.e("status, sid, date, stid", strval_status + ", " + sid + ", " + listval + ", " + ppmdate + ", " + staffid + ", Name: " + e_name + " Assignee: "+ assignee+ "Cid: "+ compid );

                SimpleDateFormat sd = new SimpleDateFormat("dd/MM/yyyy");

                // Rows that are Registered, Closed or Check List Done only show a message. Any
                // other status text opens the start dialog.
                if (strval_status.equals("Registered"))
                {
                    AlertDailogDisplay(getActivity(), "Registered PPM", "Equipment Not Display Checklist",false);
                }
                else if (strval_status.equals("Closed"))
                {
                    AlertDailogDisplay(getActivity(), "Closed PPM", "Equipment is already Closed",false);
                }
                else if (strval_status.equals("Check List Done"))
                {
                    AlertDailogDisplay(getActivity(), "Warning  !", "PPM checklist is already done.",false);
                }
                else
                    {
                    // The shared dialog field is reassigned, so onPause and onResume dismiss this
                    // dialog, not the one made at view creation.
                    dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.activity_dialog);
                    final Button btnstart = dialog.findViewById(R.id.btnstart);
                    final Button btnfinish = dialog.findViewById(R.id.btnfinish);
                    btnstart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            dialog.dismiss();

                            String[] strarray = new String[]
                            {
                                    "With QR Scanner",
                                    "Without QR Scanner"
                            };

                            ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_item, strarray);

                            AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
                            mBuilder.setTitle("Select Option");
                            // Option 0 starts the permission check and scanner, so the scan is
                            // matched against the row just selected. Option 1 opens the checklist
                            // without scanning.
                            mBuilder.setAdapter(mAdapter, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Log.e("Selected Item", String.valueOf(which));

                                    if (which == 0)
                                    {
                                        // The row view passed to this click is stored into the
                                        // fragment's view field, replacing the inflated layout
                                        // reference.
                                        PPM_monthfragment2.this.v = v;
                                        captureImage();
                                    }
                                    if (which == 1)
                                    {
                                        pd.setMessage("Loading, Please wait...");
                                        pd.show();
                                        Intent i = new Intent(getActivity(), PPMCheckListActivity.class);
                                        i.putExtra("id", listval);
                                        i.putExtra("sid", sid);
                                        i.putExtra("staffid", staffid);
                                        i.putExtra("assignee", assignee);
                                        i.putExtra("MaintSchedId", MaintSchedIdd);
                                        i.putExtra("ParentEQuipId", ParentEQuipIdd);
                                        startActivity(i);
                                        getActivity().overridePendingTransition(R.anim.fadein, R.anim.slide_out);
                                        getActivity().finish();
                                        pd.dismiss();
                                    }

                                }
                            });
                            AlertDialog alertDialog = mBuilder.create();
                            Window window = alertDialog.getWindow();
                            window.setGravity(Gravity.BOTTOM);
                            window.setBackgroundDrawableResource(R.drawable.signbackground);
                            alertDialog.show();
                        }
                    });
                    // The layout's finish button is hidden, so Start is the only action in this
                    // dialog.
                    btnfinish.setVisibility(View.GONE);
                    dialog.show();
                    }
                }
            });
        // refreshList clears the list the adapter shares with equipidlist and refills it from the
        // adapter's copy. equipidlist ends with the same items in the same order.
        padapter.refreshList();
    }

    private List<Category> createGroupList()
    {
        // The new list is immediately replaced by the database result. Callers get whatever
        // categories PPM_SqlDb holds, not the parsed response.
        Categorylst = new ArrayList<>();
        Categorylst = ppmdb.getChillerCatList();
        return Categorylst;
    }

    /**
     * Attaches to each group the child rows stored for its equipment id, main schedule id and
     * date. It must run after Categorylst is set, or the groups have no items.
     */
    public void createCollection()
    {
        for (Category list : Categorylst)
        {
            String parentid = list.getEquipmentId();
            String mainid = list.getMainScheduleId();
            String date = list.getPDate();
            List<PPMitems> listval= ppmdb.getEquipmentsListnew(parentid, mainid, date);
            Log.e("data", String.valueOf(listval.size()));
            list.setItems(listval);
        }
    }

    public void GetChillerCatetgory() {

        // The range is re-read from the text boxes, so a cleared to field is sent as an empty
        // ToDate.
        Str_sevenday = ed_toDate.getText().toString();
        strDate = ed_fromDate.getText().toString();


        Caller call = new Caller();
        try {



            // join on a thread that has not been started returns at once, so this call does not
            // wait.
            call.join();
            call.MethodName = "GetPPMParent_Equipment";
            call.Str = "GetPPMParent_Equipment";
            String SideId = login.get_SideID().toString();
            // A non-numeric site id throws NumberFormatException before start, so no request is
            // made. The buffer stays empty, and the parse below yields an empty list.
            call.Site_Id = Integer.parseInt(SideId);
            call.Status_Id = 0;
            call.FromDate = strDate;
            call.ToDate = Str_sevenday;

            call.UserId1 = String.valueOf(login.get_UserId());
            call.start();
            // Checks every 100 ms until the shared buffer is non-empty or the Caller thread has
            // ended. If the thread ends without a result, the loop exits with the buffer still
            // empty.
            while (Parent_Equipment_Result.equals("") && call.isAlive())
            {
                try
                {
                    Thread.sleep(100);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        } catch (NumberFormatException e) {
            Log.e("NumberFormatException", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // JsonListCategory always returns a list, never null. So GetPPM and the rebuild run even
        // when the answer was empty or could not be parsed.
        Categorylst = JsonListCategory(Parent_Equipment_Result);
        if (Categorylst !=null)
        {
            // Children are fetched and stored before the groups are read back. This lets
            // createCollection find each group's items in the database.
            GetPPM();
            // The parsed list is replaced by the database copy, so the groups shown are those
            // stored by JsonListCategory.
            Categorylst = createGroupList();
            createCollection();
        }

        Log.e("Cat_List ", Parent_Equipment_Result);
        // Cleared so the next load waits for a new answer instead of reusing this one.
        Parent_Equipment_Result = "";

    }


    public void GetPPM()
    {

        Str_sevenday = ed_toDate.getText().toString();
        strDate = ed_fromDate.getText().toString();
        Caller call = new Caller();

        try
        {
            String SideId = login.get_SideID().toString();

            call.join();
            call.MethodName = "GetPPMChild_Equipment";
            call.Str = "GetMonthPPM";
            call.Site_Id = Integer.parseInt(SideId);
            call.FromDate = strDate;
            call.ToDate = Str_sevenday;

            // Filter id 11 is sent only when val_status is 11. Any other value sends 0.
            if (val_status==11)
            {
                call.Status_Id = 11;
            }
            else
                call.Status_Id =0;

            call.UserId1 = login.get_UserId().toString();
            // Before any group has been clicked, both ids are sent as zero, with a trailing space
            // kept in the parent id text. After a group click, that group's ids are sent.
            if (ParentEquipId == null) {
                call.ParentEquipId = "0 ";
                call.MainScheduleId = "0";
            } else {
                call.ParentEquipId = ParentEquipId;
                call.MainScheduleId = MainScheduleId;
            }

            call.start();
            // Same polling rule as the parent request. The buffer is compared by reference with
            // the literal "", which is the value it is reset to below.
            while (Resullt == "" && call.isAlive()) {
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

       // Parsing also writes each row into PPM_SqlDb. The returned list holds every row read,
       // whatever the database writes returned.
       list_equip = JsonListEquip(Resullt);
        Log.e("PPM List", "Result monthly: " + Resullt);
       Resullt = "";
    }

    public List<PPMitems> JsonListEquip(String jsonResponse) {

        List<PPMitems> fswList = new ArrayList<>();
        String keyName = "Data";
        // The answer is expected to be a bare JSON array and is wrapped as {"Data": answer} so
        // JSONObject can read it. An empty answer gives invalid JSON, and the catch returns an
        // empty list.
        String newSourceJson = "{ \"" + keyName + "\" : " + jsonResponse + "}";
        try {
            JSONObject jsonObject = new JSONObject(newSourceJson);
            JSONArray jsonArrayLocation = jsonObject.getJSONArray(keyName);
            for (int i = 0; i < jsonArrayLocation.length(); i++) {
                JSONObject singleJsonObject = jsonArrayLocation.getJSONObject(i);
                // IDs arrive as strings and are parsed to int. A non-numeric value throws
                // NumberFormatException, which the JSONException catch does not handle.
                int cmpid = Integer.parseInt(singleJsonObject.getString("ComplaintId").toString());
                int eid = Integer.parseInt(singleJsonObject.getString("ScheduleId").toString());
                int eqid = Integer.parseInt(singleJsonObject.getString("EquipmentId").toString());
                String desc = singleJsonObject.getString("EquipmentCode").toString();
                int cid = ppmdb.getStatusId(eqid, eid);
                int vstid = ppmdb.getVstStatusId(eqid, eid);

                String Schedule, Status, assignto;
                // Local checklist and visit status ids take priority over the server's
                // ComplaintStatus, in the same order as display uses.
                if (cid == 11 && vstid==6)
                {
                    Status = "Closed";
                }
               else if (cid == 11)
                {
                    Status = "Check List Done";
                }
               else if (vstid==6)
               {
                   Status = "Closed";
               }
               else
                {
                    Status = singleJsonObject.getString("ComplaintStatus").toString();
                }

                Schedule = singleJsonObject.getString("Start").toString();
                int staffId = Integer.parseInt(singleJsonObject.getString("StaffId").toString());
                assignto = singleJsonObject.getString("Assignee").toString();
                int schedId = Integer.parseInt(singleJsonObject.getString("SchId").toString());
                String schedname = singleJsonObject.getString("ScheduleName").toString();
                String block = singleJsonObject.getString("BlockName").toString();
                String floor = singleJsonObject.getString("FloorName").toString();
                String zone = singleJsonObject.getString("ZoneName").toString();
                String series = singleJsonObject.getString("Series").toString();
                String MaintSchedId = singleJsonObject.getString("MaintSchedId").toString();
                String ParentEQuipId = singleJsonObject.getString("ParentEquipId").toString();
                String FamilyType = singleJsonObject.getString("FamilyType").toString();
                String FamilyTypeId = singleJsonObject.getString("FamilyTypeId").toString();

                // The row is added before the database writes, so failed inserts still appear in
                // the returned list.
                PPMitems fsw = new PPMitems(eid, eqid, cmpid, desc, Status, Schedule, staffId, assignto, schedId, schedname, block, floor, zone, series, MaintSchedId, ParentEQuipId, FamilyType, FamilyTypeId);
                fswList.add(fsw);

                // Start must have at least three slash-separated parts. Its middle part is the
                // month compared below.
                String[] dbarray = Schedule.split("/");
                String d = dbarray[0];
                String m = dbarray[1];
                String y = dbarray[2];
                dbID = ppmdb.getEquipIdnew(eqid, Schedule, login.get_UserId(), strmonth, eid);
                Statusdb = ppmdb.getStatus(m, eid);

                Log.e("SId", dbID + " ");
                // Inserts when the lookup did not return this schedule id and the month text
                // equals strmonth. For example, "05" matches "05" but "5" does not. When the id is
                // found and the month matches, nothing is written.
                if (dbID != eid && m.equals(strmonth))
                {
                    value = ppmdb.insertPPM(eid, eqid, cmpid, desc, login.get_SideID().toString() ,Status, login.get_UserId(), Schedule, staffId, assignto, schedId, schedname,d,m,y, block, floor,zone, series, MaintSchedId, ParentEQuipId, FamilyType, FamilyTypeId);

                    if (value == true)
                    {
                        Log.e("Success", "Data inserted Successfully");
                    }
                    else
                    {
                        Log.e("Failed", "Data insertion failed");
                    }
                }

                else if (dbID == eid && !m.equals(strmonth))
                {
                    ppmdb.deletelistitem(eid);
                    value = ppmdb.insertPPM(eid, eqid, cmpid, desc, login.get_SideID().toString() ,Status, login.get_UserId(), Schedule, staffId, assignto, schedId, schedname,d,m,y, block, floor,zone, series, MaintSchedId, ParentEQuipId, FamilyType, FamilyTypeId);

                    if (value == true)
                    {
                        Log.e("Success", "Data updated Successfully");
                    } else {
                        Log.e("Failed", "Data updation failed");
                    }
                }

                else if (dbID != eid && !m.equals(strmonth))
                {
                    ppmdb.deletelistitem(eid);
                    value = ppmdb.insertPPM(eid, eqid, cmpid, desc, login.get_SideID().toString() ,Status, login.get_UserId(), Schedule, staffId, assignto, schedId, schedname,d,m,y, block, floor,zone, series, MaintSchedId, ParentEQuipId, FamilyType, FamilyTypeId);
                    if (value == true)
                    {
                        Log.e("Success", "Data updated Successfully");
                    } else {
                        Log.e("Failed", "Data updation failed");
                    }
                }
            }

        } catch (JSONException e) {
            Log.e("jsn error", "Equipment list " + e.getMessage());
        }
        return fswList;
    }

    public List<Category> JsonListCategory(String jsonResponse)
    {
        List<Category> chillerlist = new ArrayList();
        String keyName = "Data";
        // Wrapped the same way as the equipment answer. A parse failure here returns before the
        // delete below, leaving stored categories untouched.
        String newSourceJson = "{ \"" + keyName + "\" : " + jsonResponse + "}";
        try {
            JSONObject jsonObject = new JSONObject(newSourceJson);
            JSONArray jsonArrayLocation = jsonObject.getJSONArray(keyName);
            // The category table is cleared once the array is read and before any row is written,
            // so groups missing from this answer do not survive. If a row fails partway through,
            // only the earlier rows are stored and returned.
            ppmdb.deleteCCategory();
            for (int i = 0; i < jsonArrayLocation.length(); i++) {

                JSONObject singleJsonObject = jsonArrayLocation.getJSONObject(i);
                int ScheduleId = Integer.parseInt(singleJsonObject.getString("ScheduleId").toString());
                String EquipName = singleJsonObject.getString("EquipName").toString();
                String EquipmentId = singleJsonObject.getString("EquipmentId").toString();
                String MainScheduleId = singleJsonObject.getString("MainScheduleId").toString();
                String ComplaintId = singleJsonObject.getString("ComplaintId").toString();
                String FamilyType = singleJsonObject.getString("FamilyType").toString();
                String FamilyTypeId = singleJsonObject.getString("FamilyTypeId").toString();
                String Schedule = singleJsonObject.getString("Schedule").toString();
                String Start = singleJsonObject.getString("Start").toString();

                db_chcat=ppmdb.getChCatId(ScheduleId);
                Log.e("ID db ", db_chcat + " " + ScheduleId);

                // Inserts when the stored id lookup differs from the schedule id. Otherwise the
                // stored row is updated, so each schedule id is written once per load.
                if ( db_chcat != ScheduleId) {
                    result = ppmdb.insertChillerCat(ScheduleId, EquipName, EquipmentId, MainScheduleId, ComplaintId, FamilyType, FamilyTypeId, Schedule, Start);
                    if (result == true) {
                        Log.e("CC insrt Id", "CC Insert");
                    }
                } else if (db_chcat == ScheduleId) {
                    result = ppmdb.updateChillerCat(ScheduleId, EquipName, EquipmentId, MainScheduleId, ComplaintId, FamilyType, FamilyTypeId, Schedule, Start);
                    if (result == true) {
                        Log.e("CC updt", "CC Update");
                    }
                }

                Category chlst = new Category(ScheduleId, EquipName, EquipmentId, MainScheduleId, ComplaintId, FamilyType, FamilyTypeId, Schedule, Start);
                chillerlist.add(chlst);

            }
        } catch (JSONException e) {
            Log.e("jsn error", "Block list " + e.getMessage());
        }

        return chillerlist;
    }


    /**
     * List adapter for flat PPM rows. elist is the list shown, and ppmlist is a snapshot used to
     * refill it.
     */
    private class PPMListAdapter extends BaseAdapter {
        Activity activity;
        List<PPMitems> elist = new ArrayList<>();
        List<PPMitems> ppmlist;
        private List<Category> expandableListTitle;
        boolean IsControl = true;

        /**
         * elist is the caller's own list and ppmlist is a copy. refreshList therefore clears and
         * refills the caller's list from that copy.
         */
        public PPMListAdapter(Activity activity, int attendance, List<PPMitems> ppmlist) {
            super();
            this.activity = activity;
            this.elist = ppmlist;
            this.ppmlist = new ArrayList<>();
            this.ppmlist.addAll(ppmlist);
        }

        /**
         * With this constructor elist stays an empty list, so getCount returns 0 and no rows are
         * shown.
         */
        public PPMListAdapter(Activity activity, List<Category> expandableListTitle) {
            super();
            this.activity = activity;
            this.expandableListTitle = expandableListTitle;
            IsControl = false;
        }

        public int getCount() {
            return elist.size();
        }

        /**
         * Returns the position itself, not the row. Click handlers here read rows from their own
         * lists instead.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        protected class ViewHolder {
            TextView equipment, schedule, status, assignee, txtseries, txtlocation;
            LinearLayout lout_assign, lout_location;
        }

        /**
         * Reuses convertView and its ViewHolder when Android passes one back, so views are looked
         * up only once per inflated row.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.activity_listitems_month, null);
                holder = new ViewHolder();
                holder.equipment = convertView.findViewById(R.id.txtequip);
                holder.schedule = convertView.findViewById(R.id.txtschedule);
                holder.status = convertView.findViewById(R.id.txtstatus);
                holder.assignee = convertView.findViewById(R.id.txtassignto);
                holder.txtseries = convertView.findViewById(R.id.txtseries);
                holder.txtlocation = convertView.findViewById(R.id.txtlocation);
                holder.lout_location = convertView.findViewById(R.id.lout_location);
                holder.lout_assign = convertView.findViewById(R.id.lout_assign);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            PPMitems items = elist.get(position);

            // Registered rows hide the assignee section. Every other status shows it, and it must
            // be reset to visible because recycled views may carry GONE.
            if (items.getRmrk().toString().equals("Registered")) {
                holder.lout_assign.setVisibility(View.GONE);
            } else {
                holder.lout_assign.setVisibility(View.VISIBLE);
            }

            holder.equipment.setText(items.getDesc().toString());
            holder.schedule.setText(items.getSchDate().toString());
            holder.status.setText(items.getRmrk().toString());
            holder.assignee.setText(items.getAssignee().toString());
            holder.txtseries.setText(items.getSeries().toString());
            holder.txtlocation.setText(items.getSchname());

            return convertView;
        }

        /**
         * Clearing elist empties the list the caller passed in. Refilling it from ppmlist restores
         * the same items, and notifyDataSetChanged redraws the rows.
         */
        public void refreshList() {
            elist.clear();
            for (PPMitems elst : ppmlist) {
                elist.add(elst);
            }
            notifyDataSetChanged();
        }

        public List<PPMitems> getPPMList() {
            return elist;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes the progress dialog and the shared dialog when the fragment returns. This covers
        // coming back after starting the checklist screen.
        pd.dismiss();
        dialog.dismiss();
    }

    /**
     * Background loader for the child rows alone. It fetches with GetPPM and then binds list_equip
     * to the flat list.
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
        protected String doInBackground(String... arg0) {

            // Runs GetPPM off the main thread, since it blocks while polling for the answer.
            GetPPM();
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The fragment may be detached by the time the work finishes. Without this check,
            // getActivity would be null in the steps below.
            if (getActivity() == null) return;
            pdtwo.dismiss();
            // Rebuilds group children from the database, which GetPPM has just updated.
            createCollection();
            // The adapter shares list_equip, and clicks read list_equip by position, so both
            // follow the same list.
            padapter = new PPMListAdapter(getActivity(), R.layout.activity_listitems_month, list_equip);
            lvmonth_ppm.setAdapter(padapter);
            lvmonth_ppm.invalidateViews();
            lvmonth_ppm.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                    PPMitems f = list_equip.get(arg2);
                    listval = f.getEquipid();
                    sid = f.getId();
                    staffid = f.getStaffId();
                    strval_status = f.getRmrk();
                    e_name = f.getDesc();
                    ppmdate = f.getSchDate();
                    assignee = f.getAssignee();
                    MaintSchedIdd = f.getMaintSchedId();
                    ParentEQuipIdd = f.getParentEQuipId();

                    Log.e("Status, date, StID", strval_status + ", " + ppmdate + ", Schedule Id" + sid + ", Name: " + e_name + ", Assignee: " + assignee+ " Cid: "+ compid);


                    SimpleDateFormat sd = new SimpleDateFormat("dd/MM/yyy");

                    if (strval_status.equals("Registered"))
                    {
                        AlertDailogDisplay(getActivity(), "Registered PPM", "Checklist is not available.",false);
                    }
                    else if (strval_status.equals("Closed"))
                    {
                        AlertDailogDisplay(getActivity(), "Closed PPM", "Equipment is already closed.",false);
                    }
                    else if (strval_status.equals("Check List Done"))
                    {
                        AlertDailogDisplay(getActivity(), "Warning  !", "PPM checklist is already done.",false);
                    }
                    else
                        {
                        dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.activity_dialog);
                        final Button btnstart = dialog.findViewById(R.id.btnstart);
                        final Button btnfinish = dialog.findViewById(R.id.btnfinish);
                        btnstart.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {

                                dialog.dismiss();
                                String[] strarray = new String[]
                                        {
                                                "With QR Scanner",
                                                "Without QR Scanner"
                                        };

                                ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_item, strarray);

                                AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
                                mBuilder.setTitle("Select Option");
                                mBuilder.setAdapter(mAdapter, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        Log.e("Selected Item", String.valueOf(which));
                                        if (which == 0) {
                                            PPM_monthfragment2.this.v = v;
                                            captureImage();
                                        }
                                        if (which == 1) {
                                            pd.setMessage("Loading, Please wait...");
                                            pd.show();
                                            Intent i = new Intent(getActivity(), PPMCheckListActivity.class);
                                            i.putExtra("id", listval);
                                            i.putExtra("sid", sid);
                                            i.putExtra("staffid", staffid);
                                            i.putExtra("assignee", assignee);
                                            i.putExtra("MaintSchedId", MaintSchedIdd);
                                            i.putExtra("ParentEQuipId", ParentEQuipIdd);
                                            startActivity(i);
                                            getActivity().overridePendingTransition(R.anim.fadein, R.anim.slide_out);
                                            getActivity().finish();
                                            pd.dismiss();
                                        }

                                    }
                                });
                                AlertDialog alertDialog = mBuilder.create();
                                Window window = alertDialog.getWindow();
                                window.setGravity(Gravity.BOTTOM);
                                window.setBackgroundDrawableResource(R.drawable.signbackground);
                                alertDialog.show();
                            }
                        });
                        btnfinish.setVisibility(View.GONE);
                        dialog.show();
                        }
                    }

            });

            Log.e("Result Mon", Resullt);
        }
    }

    /**
     * Full loader: groups and children are fetched in the background, then bound to the expandable
     * list with its click handlers.
     */
    public class ReadJSONCat extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // A new progress dialog per run, so a still-open dialog from an earlier run is not the
            // one dismissed here.
            pdone = new MyProgressDialog(getActivity());
            pdone.setMessage("Loading,Please wait.");
            pdone.setCancelable(false);
            pdone.show();
        }

        @Override
        protected String doInBackground(String... arg0) {

            // Blocks on two network round trips and the database writes, which is why it runs in
            // doInBackground.
            GetChillerCatetgory();

            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Stops if the fragment was detached while loading, before any view or dialog is
            // touched.
            if (getActivity() == null) return;
            pdone.dismiss();
            // Binds the groups as they are after GetChillerCatetgory, with children attached by
            // createCollection.
            expandableListAdapter=new CustomExpandableListAdapter(getActivity(),Categorylst);
            lvmonth_ppmexpandable.setAdapter(expandableListAdapter);
            lvmonth_ppmexpandable.invalidateViews();
            lvmonth_ppmexpandable.setItemsCanFocus(true);
            for (int i=0; i < Categorylst.size(); i++)
            {
            }
            lvmonth_ppmexpandable.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {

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

                    // Stores the clicked group's ids. The next GetPPM request sends them, and
                    // createCollection re-attaches children from the database.
                    Category items = Categorylst.get(groupPosition);
                    ParentEquipId = String.valueOf(items.getEquipmentId());
                    MainScheduleId = String.valueOf(items.getMainScheduleId());
                    createCollection();
                    // Returning false lets ExpandableListView expand or collapse the group as
                    // usual.
                    return false;
                }
            });
            lvmonth_ppmexpandable.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                    Category items1 = Categorylst.get(groupPosition);
                    ParentEquipId = String.valueOf(items1.getEquipmentId());
                    MainScheduleId = String.valueOf(items1.getMainScheduleId());
                    pDate = String.valueOf(items1.getPDate());

                    // Children are read again from the database for this group, and childPosition
                    // indexes that result. It must be in the same order as the items the adapter
                    // shows.
                    equipidlist= ppmdb.getEquipmentsListnew(ParentEquipId, MainScheduleId,pDate);
                    PPMitems f = equipidlist.get(childPosition);
                    listval = f.getEquipid();
                    sid = f.getId();
                    strval_status = f.getRmrk();
                    e_name = f.getDesc();
                    ppmdate = f.getSchDate();
                    staffid = f.getStaffId();
                    assignee = f.getAssignee();
                    MaintSchedIdd = f.getMaintSchedId();
                    ParentEQuipIdd = f.getParentEQuipId();
                    // The family type id text must be numeric, or Integer.parseInt throws
                    // NumberFormatException here.
                    familyTyID = Integer.parseInt(f.getFamilyTypeId());

                    Log.e("Date ParentEquipId", ParentEquipId + "/" + MainScheduleId +"Equipid: " + listval +", sid: "+sid +", familyTyID: "+familyTyID);

                    SimpleDateFormat sd = new SimpleDateFormat("dd/MM/yyyy");

                    if (strval_status.equals("Registered"))
                    {
                        AlertDailogDisplay(getActivity(), "Registered PPM", "Equipment Not Display Checklist",false);
                    }
                    else if (strval_status.equals("Closed"))
                    {
                        AlertDailogDisplay(getActivity(), "Closed PPM", "Equipment is already Closed",false);
                    }
                    else if (strval_status.equals("Check List Done"))
                    {
                        AlertDailogDisplay(getActivity(), "Warning  !", "PPM checklist is already done.",false);
                    }
                    else
                        {
                        dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.activity_dialog);
                        final Button btnstart = dialog.findViewById(R.id.btnstart);
                        final Button btnfinish = dialog.findViewById(R.id.btnfinish);
                        btnstart.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                dialog.dismiss();
                                String[] strarray= new String[]
                                        {
                                                "With QR Scanner",
                                                "Without QR Scanner"
                                        };
                                ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_item, strarray);
                                AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
                                mBuilder.setTitle("Select Option");
                                mBuilder.setAdapter(mAdapter, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        Log.e("Selected Item", String.valueOf(which));
                                        // Unlike the flat-list handlers, this path starts the
                                        // scanner without storing the clicked view.
                                        if (which == 0) {
                                            captureImage();
                                        }
                                        if (which == 1) {
                                            pd.setMessage("Loading, Please wait...");
                                            pd.show();
                                            Intent i = new Intent(getActivity(), PPMCheckListActivity.class);
                                            i.putExtra("id", listval);
                                            i.putExtra("sid", sid);
                                            i.putExtra("staffid", staffid);
                                            i.putExtra("assignee", assignee);
                                            i.putExtra("MaintSchedId", MaintSchedIdd);
                                            i.putExtra("ParentEQuipId", ParentEQuipIdd);
                                            startActivity(i);
                                            getActivity().overridePendingTransition(R.anim.fadein, R.anim.slide_out);
                                            getActivity().finish();
                                            pd.dismiss();
                                        }

                                    }
                                });
                                AlertDialog alertDialog = mBuilder.create();
                                Window window = alertDialog.getWindow();
                                window.setGravity(Gravity.BOTTOM);
                                window.setBackgroundDrawableResource(R.drawable.signbackground);
                                alertDialog.show();
                            }
                        });
                        btnfinish.setVisibility(View.GONE);
                        dialog.show();

                        }

                    // False leaves child clicks to the default handling after the dialogs are
                    // shown.
                    return false;
                }
            });
        }

    }

    /**
     * Returns true if any network reported by ConnectivityManager is in the CONNECTED state, and
     * false if there is none or the service is unavailable.
     */
    public boolean isConnectingToInternet(Context _context) {
        ConnectivityManager connectivity = (ConnectivityManager) _context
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
     * Custom-layout warning with a red title. OK only closes it, and the validation flag is
     * ignored.
     */
    private void AlertDailogDisplay(Context context, String title, String display, Boolean validation) {

        final Dialog dialog_error = new Dialog(context);
        dialog_error.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_error.setContentView(R.layout.alertdialogcustom);
        TextView text_title = dialog_error.findViewById(R.id.titledialog);
        text_title.setText(title);
        TextView text1 = dialog_error.findViewById(R.id.textdialog);
        text1.setText(display);
        ImageView img_dialog = dialog_error.findViewById(R.id.imagedialog);
        img_dialog.setImageResource(R.drawable.warning);
        text_title.setTextColor(0xffff0000);
        Button btdialog = dialog_error.findViewById(R.id.dialogButtonOK);
        btdialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_error.dismiss();
            }
        });
        dialog_error.show();

    }

    /**
     * Same layout as AlertDailogDisplay, but OK opens PPM_Assigned and this listener does not
     * dismiss the dialog.
     */
    private void AlertDailogDisplayWrong(Context context, String title, String display, Boolean validation) {
        final Dialog dialog_error = new Dialog(context);
        dialog_error.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_error.setContentView(R.layout.alertdialogcustom);
        TextView text_title = dialog_error.findViewById(R.id.titledialog);
        text_title.setText(title);
        TextView text1 = dialog_error.findViewById(R.id.textdialog);
        text1.setText(display);
        ImageView img_dialog = dialog_error.findViewById(R.id.imagedialog);
        img_dialog.setImageResource(R.drawable.warning);
        text_title.setTextColor(0xffff0000);
        Button btdialog = dialog_error.findViewById(R.id.dialogButtonOK);
        btdialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), PPM_Assigned.class);
                startActivity(i);
            }
        });
        dialog_error.show();

    }

    /**
     * Uses the shared dialog field, so onPause and onResume also dismiss this dialog.
     */
    private void  AlertDailogDisplay2(Context context, String title, String display, Boolean validation) {

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom2buttons);
        TextView text_title = dialog.findViewById(R.id.titledialog);
        text_title.setText(title);
        TextView text1 = dialog.findViewById(R.id.textdialog);
        text1.setText(display);
        ImageView img_dialog = dialog.findViewById(R.id.imagedialog);
        img_dialog.setImageResource(R.drawable.warning);
        Button btdialog = dialog.findViewById(R.id.dialogButtonOK);
        Button btdialog2= dialog.findViewById(R.id.dialogButtonCancel);
        // The cancel button is relabelled Try Again, and its handler below restarts the screen.
        btdialog2.setText("Try Again");
        btdialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        btdialog2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the host activity and starts it again with its original intent, so the
                // fragment is rebuilt and its initial load runs again.
                getActivity().finish();
                startActivity(getActivity().getIntent());
            }
        });
        dialog.show();

    }

    /**
     * Plain AlertDialog with one OK button. The three-argument date warnings resolve to this
     * overload.
     */
    private void AlertDailogDisplay(Context context, String title, String display) {

        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(display);
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }


   @Override
    public void onPause() {
        super.onPause();
        // Closes the progress dialog and the shared dialog when the fragment pauses, for example
        // while the checklist screen opens.
        pd.dismiss();
        dialog.dismiss();
       try
       {
           // mScannerView is null until QrScanner has run. The resulting NullPointerException is a
           // RuntimeException and is caught below, so pausing before any scan only logs.
           mScannerView.stopCamera();
       }
       catch (RuntimeException e)
           {
            Log.e("Run Excp ","PPM Day "+e.getMessage());
        }
    }
}
