/*
 * Shows one tab of a tenant's complaints, loaded from a server call and listed in a filterable,
 * pull-to-refresh ListView. Each load runs a ReadJSON task whose background step, displayData,
 * starts a Caller thread and waits for its reply in the static ComplaintsResult. It then parses
 * that reply into Complaints objects in lst_comp, and onPostExecute binds them to a
 * DisplayAdapterComplaintsTenant. Tapping a row opens a details screen chosen by the row's status.
 * After the fragment has been paused or stopped, the next resume swaps in a fresh instance with
 * the same "pos" argument, which reloads the data.
 */
package com.melmevio.vchteams.VCH.Tenant;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.COMPLAINTS.Complaints;
import com.melmevio.vchteams.VCH.COMPLAINTS.DisplayAdapterComplaintsTenant;
import com.melmevio.vchteams.VCH.Caller;
import com.melmevio.vchteams.VCH.MyProgressDialog;
import com.melmevio.vchteams.VCH.Sqlite_DB;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Needs an int argument "pos" in its arguments Bundle; getArguments() is read without a null
 * check, and the value is sent to the server as the status filter.
 */
public class FragmentListviewTenant extends Fragment {

    DisplayAdapterComplaintsTenant disadpt;
    Sqlite_DB login;

    Dialog dialog;
    View v;
    ListView clist;

    private ArrayList<String> CompNum = new ArrayList<>();
    private ArrayList<String> Description = new ArrayList<>();
    private ArrayList<String> ComplaintId = new ArrayList<>();

    private ArrayList<String> Status = new ArrayList<>();
    private ArrayList<String> AssingedTo = new ArrayList<>();
    private ArrayList<String> Issuetype = new ArrayList<>();
    String Date, Time;
    /**
     * Rows from the latest parse; filled on the background thread by displayData, then read on the
     * UI thread by onPostExecute and the row click listener.
     */
    private List<Complaints> lst_comp = new ArrayList<Complaints>();
    /**
     * Number of entries in the last parsed ComplaintsData array, e.g. 3 for a reply holding three
     * objects.
     */
    public static int count = 0;
    /**
     * Shared with the Caller thread: set to "START" before the call, read after the wait loop, and
     * reset to "" once parsing is done.
     */
    public static String ComplaintsResult = "";
    EditText myFilter;
    /**
     * Tab position from the "pos" argument; it is passed on both to the server request and to the
     * replacement fragment built in onResume.
     */
    int val = 0;
    public static String ParsingDta = "";
    private SwipeRefreshLayout swipeRefreshLayout;
    private MyProgressDialog pd;
    /**
     * Starts false, so the first onResume after creation does nothing; onPause and onStop set it
     * to true.
     */
    private boolean shouldRefreshOnResume = false;

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.activitylistview, container, false);
        clist = (ListView) v.findViewById(R.id.list_pending_complaints);
        myFilter = (EditText) v.findViewById(R.id.myFilter);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefreshLayout);
        login = new Sqlite_DB(getActivity());
        dialog = new Dialog(getActivity());
        // If the Bundle has no "pos" key, getInt returns 0.
        val = getArguments().getInt("pos");

        Log.e("tabvalue", String.valueOf(val));


        // The first load runs only when some network reports CONNECTED; otherwise the connection
        // dialog is shown and the list stays empty.
        if (isConnectingToInternet(getActivity())) {
            new ReadJSON().execute();
        }else {
            AlertDailogDisplay2(getActivity());
        }

        clist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Complaints comp = lst_comp.get(position);

                // Closed complaints open the feedback screen with every field of the row. Any
                // other status opens the pending screen with only the id and status.
                if (comp.getStatus().equals("Closed")){
                    Intent intent = new Intent(getActivity(), Complaint_Details_feedback.class);
                    intent.putExtra("ComplaintId", comp.getComplaintId());
                    intent.putExtra("title", comp.getCompnum());
                    intent.putExtra("status", comp.getStatus());
                    intent.putExtra("DeptID", comp.getDeptId());
                    intent.putExtra("IssueTypeId", comp.getIssue());
                    intent.putExtra("type", "Closed");
                    intent.putExtra("RaisedBy", comp.getRaisedBy());
                    intent.putExtra("DeptName", comp.getDeptName());
                    intent.putExtra("RequestDt", comp.getRequestDt());
                    intent.putExtra("FloorId", comp.getFloorId());
                    intent.putExtra("Description", comp.getDescription());
                    intent.putExtra("Locations", comp.getLocation());
                    intent.putExtra("ZoneId", comp.getZoneId());
                    intent.putExtra("Remark", comp.getRemark());
                    intent.putExtra("Code", comp.getCode());
                    intent.putExtra("Techs", comp.getTechs());
                    intent.putExtra("WIPReasons", comp.getWIPReasons());
                    // Due date is the completion date and time joined by one space, e.g.
                    // "12-05-2020" and "10:30" give "12-05-2020 10:30".
                    intent.putExtra("duedate", comp.getCompdate()+" "+ comp.getComptime());

                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), Complaint_Details_Pending.class);
                    intent.putExtra("ComplaintId", comp.getComplaintId());
                    intent.putExtra("status", comp.getStatus());
                    startActivity(intent);
                }

            }
        });


        myFilter.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                String text = myFilter.getText().toString().trim();
                // A whitespace-only entry counts as empty. A non-empty entry is lowercased with
                // the device locale but not trimmed before it is passed on.
                if(!text.equals("")){
                    text = myFilter.getText().toString().toLowerCase(Locale.getDefault());
                    if(disadpt == null){
                        Toast.makeText(getActivity(), "Data is not available!", Toast.LENGTH_SHORT).show();
                    }else {
                        disadpt.filter(text);
                    }
                } else if (disadpt != null) {
                    // Clearing the box filters with an empty string, which hands the adapter an
                    // empty filter.
                    disadpt.filter("");
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });

        clist.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Log.e("Toprow", " " + visibleItemCount + ", 1st pos: " + firstVisibleItem);

                // Pull-to-refresh is enabled only while the first row is at the top. Otherwise a
                // downward scroll inside the list would start a refresh.
                if (firstVisibleItem == 0) {
                    swipeRefreshLayout.setEnabled(visibleItemCount >= 0);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        shuffle();
                        // The spinner is stopped at once. The ReadJSON progress dialog shows the
                        // actual load instead.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
        );


        return v;
    }


    /**
     * Repeats the connectivity check and load used in onCreateView; called from the swipe-refresh
     * listener.
     */
    public void shuffle() {

        if (isConnectingToInternet(getActivity())) {
            new ReadJSON().execute();
        }else {
            AlertDailogDisplay2(getActivity());
        }
    }


    /**
     * Runs on the AsyncTask worker thread, so it blocks while polling instead of using callbacks.
     * Any exception outside JSON parsing is logged and ends the method early, before
     * ComplaintsResult is reset.
     */
    private void displayData() {
        try {
            login.get_SideID();
            Caller cl = new Caller();
            cl.join();
            ComplaintsResult ="START";
            cl.BId = 0;
            cl.User_Id=login.get_UserId();
            cl.MethodName= "TFMComplaints_GetNew";
            // MethodName, Str, User_Id and Status are set before cl.start(), so the thread sees
            // the full request when it begins.
            cl.Str = "TFMComplaints_GetNewTenant";
            cl.Status = String.valueOf(val);
            CompNum.clear();
            Description.clear();
            ComplaintId.clear();
            AssingedTo.clear();
            Issuetype.clear();
            lst_comp.clear();

            cl.start();

            // Wait until the caller thread has delivered the server response, or until it ends
            while (ComplaintsResult == "START" && cl.isAlive()) {
                try {
                    Thread.sleep(10);
                } catch (Exception e) {}
            }
            // The raw reply is wrapped so a JSON array can be read by key. For example,
            // "[{...},{...}]" becomes {"ComplaintsData":[{...},{...}]}.
            ParsingDta = "{\"ComplaintsData\":"+ComplaintsResult+"}";
            Log.e("List Comp", ComplaintsResult );

            // The dialog must be shown on the UI thread. getActivity() is null once the fragment
            // is detached, and then nothing is shown.
            if (ComplaintsResult.equals("java.net.SocketTimeoutException")) {
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDailogDisplay2(activity);
                        }
                    });
                }

            }
            // A reply that is not a JSON array, such as the timeout text, throws JSONException
            // here. It is caught and printed, so no rows are added.
            try {
                JSONObject json= new JSONObject(ParsingDta);
                JSONArray ComplaintsData = json.getJSONArray("ComplaintsData");
                count = ComplaintsData.length();
                for (int i= 0 ; i < ComplaintsData.length();i++){
                    JSONObject eachdata = ComplaintsData.getJSONObject(i);

                    // All ten keys must be present: getString throws on a missing key, which ends
                    // the loop and keeps only the rows parsed before it.
                    String Series = eachdata.getString("Series");
                    String Description = eachdata.getString("Description");
                    String ComplaintId = eachdata.getString("ComplaintId");
                    String Status = eachdata.getString("Status");
                    String AssignedTo = eachdata.getString("AssignedTo");
                    String Locations = eachdata.getString("Locations");
                    String EstCompletionDate = eachdata.getString("EstCompletionDate");
                    String RaisedBy = eachdata.getString("RaisedBy");
                    String RequestDt = eachdata.getString("RequestDt");
                    String Code = eachdata.getString("Code");

                    if (EstCompletionDate == "null"){
                        Date = "Not Defined";
                    }else {
                        Date = EstCompletionDate ;
                    }
                    CompNum.add(Series);
                    this.Description.add(Description);
                    this.ComplaintId.add(ComplaintId);
                    this.Status.add(Status);
                    this.AssingedTo.add(AssignedTo);

                    // Date holds the completion date chosen just above; Time is not used.
                    lst_comp.add(new Complaints(ComplaintId,Series, Status, Description, AssignedTo, Locations, Date, RaisedBy, RequestDt, Code));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            ComplaintsResult = "";
        } catch (Exception e) {
            Log.e("Exception","FragmentListview " + e.getMessage());
        }
    }


    /**
     * Returns true as soon as any network reports CONNECTED. It returns false when there is no
     * ConnectivityManager, no network info, or no connected network.
     */
    public boolean isConnectingToInternet(Context _context){
        ConnectivityManager connectivity = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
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
     * Builds a new Dialog on each call and replaces the one in the dialog field, which the dismiss
     * listener below uses.
     */
    private void AlertDailogDisplay2(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom2buttons);
        TextView title_dialog = (TextView) dialog.findViewById(R.id.titledialog);
        title_dialog.setText("Internet Connection");
        TextView text_dialog = (TextView) dialog.findViewById(R.id.textdialog);
        text_dialog.setText("Please Make sure that Internet Connection is available.");
        ImageView img_dialog = (ImageView) dialog.findViewById(R.id.imagedialog);
        img_dialog.setImageResource(R.drawable.warning);

        // The view with id dialogButtonOK only dismisses the dialog. The dialogButtonCancel view
        // is relabelled "Try Again".
        Button cancel = (Button) dialog.findViewById(R.id.dialogButtonOK);
        Button Ok = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        Ok.setText("Try Again");

        // if button is clicked, close the custom dialog
        cancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.dismiss();


            }
        });

        Ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // "Try Again" finishes the host activity and starts it again with its own intent,
                // which rebuilds this fragment and retries the load.
                getActivity().finish();
                startActivity(getActivity().getIntent());

            }
        });

        dialog.show();
    }

    /**
     * Runs each load: onPreExecute and onPostExecute on the UI thread, doInBackground on a worker
     * thread.
     */
    public class ReadJSON extends AsyncTask<String, Void, String>{

        protected void onPreExecute() {
            super.onPreExecute();
            pd = new MyProgressDialog(getActivity());
            pd.setMessage("Loading, Please wait...");
            // A non-cancelable dialog keeps the user from interacting with the screen until
            // onPostExecute dismisses it.
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            // Results travel through the fragment's fields rather than the return value, which is
            // always "".
            displayData();
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // When the fragment is no longer attached, it returns before touching the dialog or
            // the list.
            if (getActivity() == null) return;
            pd.dismiss();
            Log.e("List Size ", " " + lst_comp.size() );
            // An empty result keeps whatever adapter, if any, was set before.
            if (lst_comp.size()>0) {
                disadpt = new DisplayAdapterComplaintsTenant(getActivity(), lst_comp);
                clist.setAdapter(disadpt);
                lst_comp.clear();
                disadpt.refreshList();
            }

        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        Log.e("onResume"," " + shouldRefreshOnResume + ", Val: " + val);
        if(shouldRefreshOnResume){
            // Replaces this fragment with a new instance holding the same tab position, so
            // returning to the screen reloads the list from the server.
            FragmentListviewTenant fragment1 = new FragmentListviewTenant();
            Bundle b = new Bundle();
            b.putInt("pos", val);
            fragment1.setArguments(b);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

            transaction.replace(R.id.container_body, fragment1);
            transaction.commit();
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Set in both onStop and onPause, so either one being reached triggers a reload on the
        // next resume.
        shouldRefreshOnResume = true;
        Log.e("onStop"," " + shouldRefreshOnResume);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        shouldRefreshOnResume = true;
        Log.e("onPause"," " +shouldRefreshOnResume);
    }

}
