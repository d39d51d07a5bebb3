/*
 * Loads maintenance jobs for a date window from a remote call, caches them through a local SQLite
 * helper and lists them, then opens a checklist screen for a chosen job, either directly or after
 * a matching QR scan. onCreateView sets a fifteen-day window ending today and, when a network is
 * up, runs ReadJSON, whose background step calls GetAMC. GetAMC starts a Caller thread, waits on
 * the static Resullt and hands the text to JsonListEquip. onPostExecute binds list_equip to the
 * list and adds a click handler that copies the row's ids into fields. handleResult and the direct
 * path both read those fields, so a row click must come first.
 */
package com.melmevio.vchteams.VCH.AMC;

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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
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
 * Implements the scanner's result callback, so handleResult receives decoded codes once QrScanner
 * registers this fragment as the handler.
 */
public class AMC_monthfragment extends android.support.v4.app.Fragment implements ZXingScannerView.ResultHandler {
    ExpandableListAdapter expandableListAdapter;
    Dialog dialog;
    ArrayAdapter<SpinnerObject> adapter_month;
    List<SpinnerObject> list_month = new ArrayList<SpinnerObject>();
    ArrayAdapter<SpinnerObject> adapter_status;
    Spinner spin_month, spin_year, spin_status;
    ListView lvmonth_ppm;
    SimpleDateFormat sdf_date;
    String strmonth;
    int year;
    List<String> list_year = new ArrayList<>();
    List<SpinnerObject> list_status = new ArrayList<SpinnerObject>();
    /**
     * Static, so these are shared by every instance and reachable from other classes; Resullt is
     * the hand-off text that GetAMC polls and then resets to empty after parsing.
     */
    public static String Month = "", Resullt = "", Parent_Equipment_Result = "";
    int val_month, val_year, val_status;
    /**
     * Static category list; createGroupList replaces it with the cache's categories, and
     * createCollection then attaches per-category items to it.
     */
    public static List<Category> Categorylst = new ArrayList<>();
    String strtodate, strval_month;
    private ZXingScannerView mScannerView;
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 100;
    View v;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.activity_amcmonth, container, false);
        v = rootView;
        spin_month = (Spinner) rootView.findViewById(R.id.spin_month);
        spin_year = (Spinner) rootView.findViewById(R.id.spin_year);
        spin_status = (Spinner) rootView.findViewById(R.id.spin_status);
        lvmonth_ppm = (ListView) rootView.findViewById(R.id.listmonppm);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        ed_fromDate = (EditText) rootView.findViewById(R.id.ed_fromDate);
        ed_toDate = (EditText) rootView.findViewById(R.id.ed_toDate);
        btn_view = (Button) rootView.findViewById(R.id.btn_view);
        nfcAdapter = NfcAdapter.getDefaultAdapter(getActivity());

        // The local cache is opened writable up front; JsonListEquip reads and writes through
        // ppmdb while on the background thread.
        ppmdb = new AMC_SqlDb(getActivity());
        mydb = ppmdb.getWritableDatabase();
        login = new Sqlite_DB(getActivity());
        pd = new MyProgressDialog(getActivity());
        pdone = new MyProgressDialog(getActivity());
        pdtwo = new MyProgressDialog(getActivity());
        dialog = new Dialog(getActivity());

        equipidlist=new ArrayList<>();

        // strmonth is the two-digit current month, for example 03 in March. JsonListEquip compares
        // each schedule's month part against it to choose between insert and update.
        strtodate = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        final Calendar calendar = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        strmonth = new SimpleDateFormat("MM").format(calendar.getTime());
        Log.e("Date/Month/year", strtodate + "/" + strmonth + "/" + year);


            // Default window: ed_toDate and Str_sevenday get today, while ed_fromDate and strDate
            // get today minus 15 days, so on day 20 of a month the start is day 5. GetAMC sends
            // strDate and Str_sevenday, not the edit-text contents.
            sdf_date = new SimpleDateFormat("dd/MM/yyyy");
            final Calendar c = Calendar.getInstance();
            Str_sevenday = sdf_date.format(c.getTime());
            c.add(Calendar.DAY_OF_MONTH, -15);
            strDate = sdf_date.format(c.getTime());
            ed_fromDate.setText(strDate);
            ed_toDate.setText(Str_sevenday);

            // The fetch runs once per view creation. When offline, a two-button dialog appears
            // instead, and its Try Again button restarts the host activity.
            if (isConnectingToInternet(getActivity())) {
                new ReadJSON().execute();
            } else {
                AlertDailogDisplay2(getActivity(),
                        "Internet Connection",
                        "Please Make sure that Internet Connection is available.",
                        false);
            }

        ed_fromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                ed_fromDate.clearFocus();
                ed_toDate.clearFocus();
                // Picking a from-date also moves the to-date to 15 days later, so choosing day 1
                // fills day 16. Str_sevenday keeps that later date as the upper bound that the
                // to-date picker checks.
                datedialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    // when a date is set in the dialog, below method will be called.
                    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                        try {
                            Calendar cal = Calendar.getInstance();
                            // DatePicker months are zero-based, as Calendar.set expects, so the
                            // picker values are passed straight through.
                            cal.set(selectedYear, selectedMonth, selectedDay);

                            Calendar calendar = Calendar.getInstance();
                            calendar.set(selectedYear, selectedMonth, selectedDay);
                            calendar.add(Calendar.DAY_OF_MONTH, +15);
                            Str_sevenday = sdf_date.format(calendar.getTime());
                            ed_toDate.setText(Str_sevenday);
                            ed_fromDate.setText(sdf_date.format(cal.getTime()));

                            str_fromDate = ed_fromDate.getText().toString();

                            // Compares the chosen start with the default start in strDate. Both
                            // matching branches write the same formatted text, and an earlier date
                            // keeps the text already set above.
                            Date schDate = sdf_date.parse(str_fromDate);
                            Date startDate = sdf_date.parse(strDate);

                            long sChDate = Date.parse(str_fromDate);
                            long sTrtDate = Date.parse(strDate);

                            if (sChDate == sTrtDate) {
                                Log.e("Date 2", " " + strDate);

                                ed_fromDate.setText(sdf_date.format(cal.getTime()));
                                str_fromDate = ed_fromDate.getText().toString();

                            } else if (schDate.after(startDate)) {
                                Log.e("Date 3", " " + strDate);
                                ed_fromDate.setText(sdf_date.format(cal.getTime()));
                                str_fromDate = ed_fromDate.getText().toString();
                            }

                        } catch (ParseException e) {
                            // A parse failure is only logged; the fields keep whatever was written
                            // before the failing parse.
                            e.printStackTrace();
                            Log.e("Date Exception", " " + e.getMessage());
                        }

                    }
                }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                datedialog.setCancelable(false);
                datedialog.show();
            }
        });

        ed_toDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                ed_fromDate.clearFocus();
                ed_toDate.clearFocus();
                // This picker opens on sevenCalendar, which was taken when the fragment object was
                // created, so it starts at that day rather than at the current field contents.
                datedialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    // when a date is set in the dialog, below method will be called.
                    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                        try {
                            Calendar cal = Calendar.getInstance();
                            cal.set(selectedYear, selectedMonth, selectedDay);

                            // A to-date is only accepted once the from-date has text; otherwise a
                            // warning appears and the to-date is cleared.
                            if (ed_fromDate.getText().length() > 1) {
                                ed_toDate.setText(sdf_date.format(cal.getTime()));
                                str_toDate = ed_toDate.getText().toString();
                                str_fromDate = ed_fromDate.getText().toString();
                                Date Frmdate = sdf_date.parse(str_fromDate);
                                Date Sevendays = sdf_date.parse(Str_sevenday);
                                Date Todate = sdf_date.parse(str_toDate);

                                long sChDate = Date.parse(str_toDate);
                                long sTrtDate = Date.parse(str_fromDate);

                                // Checks run in order. Same day as the start is accepted, later
                                // than Str_sevenday is rejected, after the start is accepted, and
                                // anything before the start is rejected. With start day 1 and
                                // Str_sevenday day 16, day 10 passes, while day 20 or any day
                                // before day 1 is cleared. Until the from picker is used,
                                // Str_sevenday is today.
                                if (sChDate == sTrtDate) {
                                    ed_toDate.setText(sdf_date.format(cal.getTime()));
                                    str_toDate = ed_toDate.getText().toString();
                                } else if (Sevendays.before(Todate)) {
                                    AlertDailogDisplay(getActivity(),getResources().getString(R.string.warning),
                                            "Date should be within 15 Days ");
                                    ed_toDate.setText("");
                                } else if (Frmdate.before(Todate)) {
                                    ed_toDate.setText(sdf_date.format(cal.getTime()));
                                    str_toDate = ed_toDate.getText().toString();
                                }
                                else {
                                    AlertDailogDisplay(getActivity(), getResources().getString(R.string.warning),
                                            "Date should be within 15 Days ");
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

        return rootView;
    }

    /**
     * Swaps the whole activity's content for the camera view, so the fragment layout is no longer
     * shown; val records that scanning began. Decoded codes then arrive in handleResult.
     */
    public void QrScanner() {

        val = 1;
        mScannerView = new ZXingScannerView(getActivity());
        getActivity().setContentView(mScannerView);
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    private void captureImage() {
        // Only camera permission is tested, but camera and image-read permissions are requested
        // together under code 0. Once they are granted, onRequestPermissionsResult calls back
        // here, the check passes and the scanner starts.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES},
                    0);
        } else {
            Log.e("Camera Icon", "Click");
            QrScanner();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 0) {
            return;
        }

        // Only the first result, the camera entry, decides the outcome; 0 is PERMISSION_GRANTED,
        // and an empty array is treated as a denial.
        if (grantResults.length <= 0 || grantResults[0] != 0) {
            Toast.makeText(getActivity(), "Camera permission denied", 0).show();
        } else {
            captureImage();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Any successful result, whatever its request code, opens
        // AMC_Assigned and finishes the host activity.
        if (resultCode == -1) {
            startActivity(new Intent(getActivity(), AMC_Assigned.class));
            getActivity().finish();
        }
    }

    @Override
    public void handleResult(Result rawResult) {
        try {
            // The camera stops first; each rejection path below re-registers this handler and
            // restarts the camera, so the user can scan again.
            mScannerView.stopCamera();
            Str_ScanResult = rawResult.getText();
            Log.e("scan result", Str_ScanResult);
            // Expected QR content: "EquipmentId:<id>"
            String[] separated = Str_ScanResult.split(":");
            // Text without a colon makes separated[1] throw ArrayIndexOutOfBoundsException, which
            // the catch below reports as wrong equipment. Any parts after a second colon are
            // ignored.
            Eqiupemtname = separated[0];
            EqiuipID = separated[1];

            Log.e("EqiuipID", EqiuipID);
            String lid = String.valueOf(listval);
            Log.e("Scanner ", e_name + ", equp id: " + listval);

            // Only the name part is trimmed, so "EquipmentId:42" matches a clicked row whose
            // equipment id is 42, but "EquipmentId: 42" does not. listval comes from the last row
            // click, so the scan is compared against that row.
            if (Eqiupemtname.trim().equals("EquipmentId") && lid.equals(EqiuipID)) {
                pd.setMessage("Loading, Please wait...");
                pd.show();
                // Sends the same extras as the direct path in the click handler, then finishes the
                // host activity after the launch.
                Intent intent = new Intent(getActivity(), AMCCheckListActivity.class);
                intent.putExtra("id", listval);
                intent.putExtra("sid", sid);
                intent.putExtra("staffid", staffid);
                intent.putExtra("assignee", assignee);
                intent.putExtra("MaintSchedId", MaintSchedIdd);
                intent.putExtra("ParentEQuipId", ParentEQuipIdd);
                intent.putExtra("compid", compid);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.fadein, R.anim.slide_out);
                getActivity().finish();
                pd.dismiss();
            } else {

                AlertDailogDisplay(getActivity(), "Warning !", "Wrong Equipment.", false);
                mScannerView.setResultHandler(this);
                mScannerView.startCamera();

            }
        } catch (RuntimeException e) {
            Log.e("Runtime Ex ", e.getMessage());
            AlertDailogDisplay(getActivity(), "Warning !", "Wrong Equipment.", false);
            mScannerView.setResultHandler(this);
            mScannerView.startCamera();
        }
    }

    /**
     * elist is the list handed in, so the adapter shows list_equip itself. ppmlist is a separate
     * copy taken at construction, and refreshList copies it back into elist.
     */
    private class PPMListAdapter extends BaseAdapter {
        Activity activity;
        List<AMCitems> elist = new ArrayList<>();
        List<AMCitems> ppmlist;

        public PPMListAdapter(Activity a, int month, List<AMCitems> da) {
            activity = a;
            elist = da;
            ppmlist = new ArrayList<>();
            ppmlist.addAll(elist);
        }

        @Override
        public int getCount() {
            return elist.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the row, so callers read rows from list_equip by
            // position instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            PPMListAdapter.ViewHolder holder;
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Rows are recycled: a new row is inflated and its child views cached in a ViewHolder
            // only when no convertView is supplied.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.activity_listitems_amcmonth, null);
                holder = new PPMListAdapter.ViewHolder();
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
                holder = (PPMListAdapter.ViewHolder) convertView.getTag();
            }
            AMCitems rowItems = (AMCitems) elist.get(position);

            // Registered jobs hide the assignee row and every other status shows it, so a recycled
            // row always has its visibility set again.
            if (rowItems.getRmrk().toString().equals("Registered")) {
                holder.lout_assign.setVisibility(View.GONE);
            } else {
                holder.lout_assign.setVisibility(View.VISIBLE);
            }

            holder.equipment.setText(rowItems.getDesc().toString());

            holder.schedule.setText(rowItems.getSchDate().toString());

            holder.status.setText(rowItems.getRmrk().toString());

            holder.assignee.setText(rowItems.getAssignee().toString());

            holder.txtseries.setText(rowItems.getSeries().toString());


            holder.txtlocation.setText(rowItems.getSchname());

            return convertView;
        }

        public List<AMCitems> getPPMList() {
            return elist;
        }

        /**
         * Replaces the current contents of elist, which is list_equip, with the construction-time
         * copy, then redraws the list.
         */
        public void refreshList() {
            elist.clear();
            for (AMCitems mm :
                    ppmlist) {
                elist.add(mm);
            }
            notifyDataSetChanged();
        }

        protected class ViewHolder {
            TextView equipment, schedule, status, assignee, txtseries, txtlocation;
            LinearLayout lout_location, lout_assign;
        }
    }

    private PPMListAdapter padapter;

    /**
     * Runs on the AsyncTask worker thread, so the sleep loop blocks only that thread. The Caller
     * is configured through its public fields and started, then polled every 100 ms until Resullt
     * is non-empty or the thread has ended.
     */
    public void GetAMC() {

        Caller caller = new Caller();

        try {
            caller.join();
            caller.Str = "GetMonthTPM";
            caller.User_Id = login.get_UserId();
            caller.FromDate = strDate;
            caller.ToDate = Str_sevenday;
            caller.start();

            // Wait until the caller thread has stored its response in Resullt, or until it ends
            while (Resullt == "" && caller.isAlive()) {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        // list_equip is reset before parsing because JsonListEquip appends to this field rather
        // than to a local list. Resullt is cleared afterwards, so the next call waits for a fresh
        // response.
        list_equip = new ArrayList<AMCitems>();

        list_equip.clear();
         list_equip = JsonListEquip(Resullt);
        Resullt = "";
    }

    public List<AMCitems> JsonListEquip(String result) {

        String str_sat = result;
        // Wrap the returned JSON array in an object under the "Data" key
        String str_subresult = "{" + "\"Data\"" + ":";
        // For example, a response "[{...}]" becomes {"Data":[{...}]}. An empty response becomes
        // {"Data":}, which fails to parse, so the catch logs it and the list is returned with no
        // rows.
        str_sat = str_subresult + str_sat + "}";

        try {
            JSONObject json = new JSONObject(str_sat);
            JSONArray jArray = json.getJSONArray("Data");

            // A missing key throws JSONException and ends the loop; rows added before that point
            // stay in the list.
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject u = jArray.getJSONObject(i);
                int CId = Integer.parseInt(u.getString("ComplaintId").toString());
                int Sid = Integer.parseInt(u.getString("EquipAmcId").toString());
                int eqid = Integer.parseInt(u.getString("EquipmentId").toString());
                String loc = u.getString("EquipmentCode").toString();
                // When the local status id for this equipment and schedule is 11, the server
                // status is replaced with "Check List Done", which the click handler refuses to
                // reopen.
                String rmrk = ppmdb.getStatusId(eqid, Sid) == 11 ? "Check List Done" : u.getString("ComplaintStatus").toString();
                String schDate = u.getString("Start").toString();
                String assignee = u.getString("Assignee").toString();
                String Blockname = u.getString("BlockName").toString();
                String Floorname = u.getString("FloorName").toString();
                String Zonename = u.getString("ZoneName").toString();
                String series = u.getString("CompSeries").toString();
                String MaintSchedId = "MaintSchedId";
                String ParentEQuipId = "ParentEquipId";

                Log.e("TAGDebug", " EquipId: +" + series + ", Complaint Status: " + rmrk);

                list_equip.add(new AMCitems(Sid, eqid, CId, loc, rmrk, schDate, 0, assignee, 1,
                        "ScheduleName",Blockname,Floorname,Zonename,series,MaintSchedId,
                        ParentEQuipId,"FamilyType","FamilyTypeId"));

                // Start is split on "/" as dd/MM/yyyy, so parts 05, 03 and a year give day 05 and
                // month 03 for the cache row.
                String[] dateParts = schDate.split("/");
                String strdate = dateParts[0];
                // This local strmonth shadows the field; this.strmonth is still the current month
                // set in onCreateView.
                String strmonth = dateParts[1];
                String stryr = dateParts[2];
                // dbID is compared with the schedule id Sid to tell whether the cache already
                // holds this job.
                dbID = ppmdb.getEquipIdnew(eqid, schDate, login.get_UserId(), this.strmonth, Sid);
                Statusdb = ppmdb.getStatus(strmonth, Sid);
                Log.e("SId", dbID + " ");
                // Four cases. Not cached and in the current month inserts; cached but in another
                // month updates; not cached and in another month also updates; cached and in the
                // current month changes nothing. With this.strmonth 03, a new month-03 row is
                // inserted and a month-04 row goes to updatePPMData.
                if (dbID != Sid && strmonth.equals(this.strmonth)) {
                    value = ppmdb.insertPPM(Sid, eqid, CId, loc, login.get_SideID().toString(),
                            rmrk, login.get_UserId(), schDate, 0, assignee, 1,
                            "ScheduleName",strdate,strmonth,stryr,Blockname,Floorname,Zonename,series,
                            MaintSchedId,ParentEQuipId,"FamilyType","FamilyTypeId");

                    if (value) {
                        Log.e("Success", "Data inserted Successfully");

                    } else {
                        Log.e("Failed", "Data insertion failed");
                    }
                } else if (dbID == Sid && !strmonth.equals(this.strmonth)) {
                    value = ppmdb.updatePPMData(Sid, eqid, CId, loc, login.get_SideID().toString(),
                            rmrk, login.get_UserId(), schDate, 0, assignee, 1,
                            "ScheduleName",strdate,strmonth,stryr,Blockname,Floorname,Zonename,series,
                            MaintSchedId,ParentEQuipId,"FamilyType","FamilyTypeId");
                    if (value) {
                        Log.e("Success", "Data updated Successfully");

                    } else {
                        Log.e("Failed", "Data updation failed");
                    }
                } else if (dbID != Sid && !strmonth.equals(this.strmonth)) {
                    value = ppmdb.updatePPMData(Sid, eqid, CId, loc, login.get_SideID().toString(),
                            rmrk, login.get_UserId(), schDate, 0, assignee, 1,
                            "ScheduleName",strdate,strmonth,stryr,Blockname,Floorname,Zonename,series,
                            MaintSchedId,ParentEQuipId,"FamilyType","FamilyTypeId");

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
        return list_equip;
    }

    List<AMCitems> equipidlist=new ArrayList<>();
    /**
     * Needs Categorylst filled first, as createGroupList does. Each category is given the cached
     * items looked up by its equipment id, main schedule id and PDate.
     */
    public void createCollection() {

        for (Category category : Categorylst) {
            String eqtype = category.getEquipmentId();
            String chillername = category.getMainScheduleId();
            String PDATE = category.getPDate();

            List<com.melmevio.vchteams.VCH.AMC.AMCitems> emplist1 = ppmdb.getEquipmentsListnew(eqtype,chillername,PDATE);
            Log.e("data", String.valueOf(emplist1.size()));
            category.setItems(emplist1);
        }
    }

    private List<Category> createGroupList() {
        // The empty list is overwritten at once by the cache's category list, which becomes the
        // shared static Categorylst.
        Categorylst = new ArrayList<>();
        Categorylst = ppmdb.getChillerCatList();
        return Categorylst;
    }

    /**
     * Runs the fetch off the UI thread behind a non-cancelable progress dialog, then binds the
     * results and the row click handler on the UI thread.
     */
    public class ReadJSON extends AsyncTask<String, Void, String> {

        protected void onPreExecute() {
            super.onPreExecute();
            pdtwo = new MyProgressDialog(getActivity());
            pdtwo.setMessage("Loading, Please wait...");
            pdtwo.setCancelable(false);
            pdtwo.show();
        }

        protected String doInBackground(String... arg0) {

            GetAMC();
            return "";
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // If the fragment is detached, nothing is bound and the progress dialog is not
            // dismissed here.
            if (getActivity() == null) return;
            pdtwo.dismiss();

            // The adapter wraps list_equip itself, so list_equip.get(position) in the click
            // handler returns the row shown at that position.
            padapter = new PPMListAdapter(getActivity(), R.layout.activity_listitems_month, list_equip);
            lvmonth_ppm.setAdapter(padapter);

            lvmonth_ppm.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    AMCitems rowItems = (AMCitems) list_equip.get(position);

                    // The row's ids are copied into fields because handleResult and the launch
                    // intent read them later, after the option dialog and any permission round
                    // trip.
                    listval = rowItems.getEquipid();
                    sid = rowItems.getId();
                    staffid = rowItems.getStaffId();
                    strval_status = rowItems.getRmrk();
                    e_name = rowItems.getDesc();
                    ppmdate = rowItems.getSchDate();
                    compid = rowItems.getCompid();
                    assignee = rowItems.getAssignee();
                    MaintSchedIdd = rowItems.getMaintSchedId();
                    ParentEQuipIdd = rowItems.getParentEQuipId();
                    Log.e("Status, date, StID", strval_status + ", " + ppmdate + ", Schedule Id" +
                            sid + ", Name: " + e_name + ", Assignee: " + assignee + " Cid: " + compid);
                    SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyy");
                    // Registered and Closed rows only show a notice, and Check List Done is caught
                    // by the last branch; every other status opens the start dialog.
                    if (strval_status.equals("Registered")) {
                        AlertDailogDisplay(getActivity(), "Registered AMC", "Checklist is not available.", false);
                    } else if (strval_status.equals("Closed")) {

                        AlertDailogDisplay(getActivity(), "Closed AMC", "Equipment is already closed.", false);

                    } else if (!strval_status.equals("Check List Done")) {

                        dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.activity_dialog);

                        // btnstart closes this dialog and offers the choice between scanning and
                        // opening the checklist directly.
                        Button back = (Button) dialog.findViewById(R.id.btnstart);
                        Button btnfinish = dialog.findViewById(R.id.btnfinish);
                        back.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();

                                String [] numbers={"With QR Scanner","Without QR Scanner"};
                                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_item, numbers);

                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                                alertDialog.setTitle("Select Option");
                                alertDialog.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Log.e("Selected Item", String.valueOf(which));
                                        // Choice 0 goes through the permission check into the QR
                                        // scanner; choice 1 opens the checklist at once with the
                                        // same extras that handleResult sends.
                                        if (which == 0) {
                                            // v here is the start button that was clicked, so the
                                            // fragment's v field now points at that button rather
                                            // than the root view.
                                            AMC_monthfragment.this.v = v;
                                            captureImage();
                                        }
                                        if (which == 1) {
                                            pd.setMessage("Loading, Please wait...");
                                            pd.show();
                                            Intent intent = new Intent(getActivity(), AMCCheckListActivity.class);
                                            intent.putExtra("id", listval);
                                            intent.putExtra("sid", sid);
                                            intent.putExtra("staffid", staffid);
                                            intent.putExtra("assignee", assignee);
                                            intent.putExtra("MaintSchedId", MaintSchedIdd);
                                            intent.putExtra("ParentEQuipId", ParentEQuipIdd);
                                            intent.putExtra("compid", compid);
                                            startActivity(intent);
                                            getActivity().overridePendingTransition(R.anim.fadein, R.anim.slide_out);
                                            getActivity().finish();
                                            pd.dismiss();
                                        }

                                    }
                                });
                                AlertDialog alertDialog1 = alertDialog.create();
                                Window window = alertDialog1.getWindow();
                                // Shows the option list anchored to the bottom of the screen over
                                // the custom background.
                                window.setGravity(Gravity.BOTTOM);
                                window.setBackgroundDrawableResource(R.drawable.signbackground);
                                alertDialog1.show();
                            }
                        });

                        // Only the start button is offered; the finish button stays hidden.
                        btnfinish.setVisibility(View.GONE);
                        dialog.show();

                    }
                    else if (strval_status.equals("Check List Done")) {

                        AlertDailogDisplay(getActivity(), "Warning  !", "AMC checklist is already done.", false);

                    }
                }
            });
            Log.e("Result Mon", Resullt);
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        // Clears any progress indicator or stored dialog still showing when the fragment returns
        // to the foreground.
        pd.dismiss();
        dialog.dismiss();
    }

    /**
     * Returns true as soon as any reported network is CONNECTED; a missing ConnectivityManager or
     * network list gives false.
     */
    public boolean isConnectingToInternet(Context context) {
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

    private void AlertDailogDisplay(Context context, String title, String message, Boolean status) {

        // The dialog is a local variable, not the field, so onPause and onResume do not dismiss
        // it; the title is drawn in red.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.alertdialogcustom);

        TextView txttitle = (TextView) dialog.findViewById(R.id.titledialog);
        txttitle.setText(title);
        TextView txttext = (TextView) dialog.findViewById(R.id.textdialog);
        txttext.setText(message);
        ImageView img = (ImageView) dialog.findViewById(R.id.imagedialog);
        img.setImageResource(R.drawable.warning);
        txttitle.setTextColor(Color.RED);
        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    private void AlertDailogDisplay2(Context context, String title, String message, Boolean status) {

        // Stored in the dialog field, so onPause and onResume dismiss it. Try Again finishes the
        // host activity and starts it again with its own intent.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.alertdialogcustom2buttons);

        TextView txttitle = (TextView) dialog.findViewById(R.id.titledialog);
        txttitle.setText(title);
        TextView txttext = (TextView) dialog.findViewById(R.id.textdialog);
        txttext.setText(message);
        ImageView img = (ImageView) dialog.findViewById(R.id.imagedialog);
        img.setImageResource(R.drawable.warning);

        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        Button dialogButtonCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);

        dialogButtonCancel.setText("Try Again");

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getActivity().finish();
                startActivity(getActivity().getIntent());
            }
        });

        dialog.show();
    }

    private void AlertDailogDisplay(Context context, String title, String message) {
        // Platform AlertDialog with a single OK button; the date pickers use it for their range
        // warnings.
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        alertDialog.dismiss();

                    }
                });

        alertDialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        pd.dismiss();
        dialog.dismiss();

        // mScannerView stays null until QrScanner runs, so without a scan stopCamera throws
        // NullPointerException, a RuntimeException, which this catch absorbs.
        try {
           mScannerView.stopCamera();
        } catch (RuntimeException e) {
            Log.e("Run Excp ", "AMC Day "+e.getMessage());
        }
    }

    /**
     * value holds the last insert or update result, and dbID holds the cached id found for the row
     * JsonListEquip is handling.
     */
    Boolean value;
    int dbID, Status_Id = 0;
    String Statusdb = "";
    /**
     * Default start date, today minus 15 days; the from picker compares against it, and GetAMC
     * sends it as FromDate.
     */
    String strDate = "";
    int val = 0;
    String str_fromDate = "";
    String e_name = "";
    private DatePickerDialog datedialog;
    EditText ed_fromDate, ed_toDate;
    Sqlite_DB login;
    Button btn_view;
    String str_toDate = "";
    NfcAdapter nfcAdapter;
    /**
     * Upper date: today at first, then the chosen start plus 15 days after the from picker runs;
     * GetAMC sends it as ToDate.
     */
    String Str_sevenday = "", strval_status = "All Status";
    private SwipeRefreshLayout swipeRefreshLayout;
    String ppmdate = "";
    AMC_SqlDb ppmdb;
    
    MyProgressDialog pd, pdone, pdtwo;

    String assignee = "";
    String MaintSchedIdd = "", ParentEQuipIdd=" ";
    /**
     * Ids of the last clicked row; listval is the equipment id that a scanned code must match.
     */
    int listval = 0, sid = 0, staffid = 0,Month_Id,compid=0,familyTyID=0;

    int db_chcat = 0;
    /**
     * Rows parsed by JsonListEquip and shown in the list; GetAMC replaces this list on each fetch.
     */
    List<AMCitems> list_equip = new ArrayList<AMCitems>();

    /**
     * Both calendars are taken when the fragment object is created and give the two date pickers
     * their starting day.
     */
    public Calendar myCalendar = Calendar.getInstance();
    public Calendar sevenCalendar = Calendar.getInstance();
    SQLiteDatabase mydb;
    String Eqiupemtname;
    String EqiuipID;

    String Str_ScanResult;
    Boolean result;
}
