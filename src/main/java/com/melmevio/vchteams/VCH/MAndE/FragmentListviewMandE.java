/*
 * Shows a list of maintenance complaints for one tab, chosen by the "pos" argument, and opens a
 * complaint screen chosen by each complaint's status. On each load a background task starts a
 * worker Caller thread for the current user and site. It waits on the shared static
 * ComplaintsResult field until the thread answers, parses the JSON into Complaints rows, and hands
 * them to a DisplayAdapterComplaints on the UI thread. A partial wake lock is held from the start
 * of a load until it finishes. After the fragment has been paused or stopped, resuming replaces it
 * with a fresh instance for the same tab, which loads again.
 */
package com.melmevio.vchteams.VCH.MAndE;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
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
import com.melmevio.vchteams.VCH.COMPLAINTS.DisplayAdapterComplaints;
import com.melmevio.vchteams.VCH.Caller;
import com.melmevio.vchteams.VCH.MyProgressDialog;
import com.melmevio.vchteams.VCH.Sqlite_DB;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentListviewMandE extends Fragment {

    View v;
    ListView clist;
    Dialog dialog;
    private MyProgressDialog pd;
    /**
     * Parallel lists filled alongside lst_comp during parsing. Only lst_comp feeds the adapter and
     * the click handler.
     */
    private ArrayList<String> CompNum = new ArrayList<>();
    private ArrayList<String> Description = new ArrayList<>();
    private ArrayList<String> ComplaintId = new ArrayList<>();
    private ArrayList<String> Status = new ArrayList<>();
    private ArrayList<String> AssingedTo = new ArrayList<>();
    private ArrayList<String> Issuetype = new ArrayList<>();
    private List<Complaints> lst_comp = new ArrayList<Complaints>();
    /**
     * Number of entries in the last parsed array. It is set even if a later entry fails to parse,
     * and it is static, so all instances share it.
     */
    public static int count;
    DisplayAdapterComplaints disadpt;
    /**
     * Tab position from the "pos" argument. It is sent to the server as the Status text and reused
     * when onResume rebuilds the fragment.
     */
    int val = 0;
    String Time;
    EditText myFilter;
    Sqlite_DB login;
    public static String ComplaintsResult = "";
    public static String ParsingDta = "";
    String Date;
    private SwipeRefreshLayout swipeRefreshLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.activitylistview, container, false);

        clist = (ListView) v.findViewById(R.id.list_pending_complaints);
        myFilter=(EditText) v.findViewById(R.id.myFilter);
        swipeRefreshLayout=(android.support.v4.widget.SwipeRefreshLayout)v.findViewById(R.id.swipeRefreshLayout);
        login = new Sqlite_DB(getActivity());
        dialog = new Dialog(getActivity());
        Bundle bundle = this.getArguments();
        // The fragment needs arguments holding "pos". Every copy this class creates in onResume is
        // given them.
        int pos=bundle.getInt("pos");
        val = pos;
        Log.e("tabvalue", String.valueOf(pos));
        if (isConnectingToInternet(getActivity())) {

            new ReadJSON(getContext()).execute();



        } else {
            AlertDailogDisplay2(getActivity());

        }
        clist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Complaints compps = lst_comp.get(position);

                // A status of exactly "Work In Parking" opens the accept/reject screen. Every
                // other status opens the reassign screen with type "assign".
                if (compps.getStatus().equals("Work In Parking")) {
                    Intent intent = new Intent(getActivity(), Complaint_Details_AcceptOrReject_MandE.class);
                    intent.putExtra("ComplaintId", compps.getComplaintId());
                    intent.putExtra("status", compps.getStatus());
                    startActivity(intent);
                } else {
                    Intent in = new Intent(getActivity(), Complaint_Details_Reassigned.class);
                    in.putExtra("ComplaintId", compps.getComplaintId());
                    in.putExtra("status", compps.getStatus());
                    in.putExtra("type", "assign");
                    startActivity(in);
                }

            }
        });



        myFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = myFilter.getText().toString();
                // Blank or whitespace-only text resets the filter with "". Other text is
                // lower-cased and applied. If no data has loaded yet, a toast reports that instead
                // of filtering.
                if (!text.trim().equals("")) {
                    text = myFilter.getText().toString().toLowerCase(Locale.getDefault());
                    if(disadpt == null)
                        Toast.makeText(getActivity(), "Data is not available!", Toast.LENGTH_SHORT).show();
                    else
                        disadpt.filter(text);


                } else if (disadpt != null) {
                    disadpt.filter("");
                }
            }
        });
        clist.setOnScrollListener(new ListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                Log.e("Toprow", " " + visibleItemCount + ", 1st pos: " + firstVisibleItem);

                boolean enable = false;
                // Refresh is enabled only while the first visible row is index 0. Unlike a
                // top-edge check, this still enables it when that row is partly scrolled off.
                if (firstVisibleItem == 0) {
                    if (visibleItemCount >= 0)
                        enable = true;
                    else
                        enable = false;

                    swipeRefreshLayout.setEnabled(enable);
                } else
                    swipeRefreshLayout.setEnabled(false);

            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                shuffle();
                swipeRefreshLayout.setRefreshing(false);
            }
        });


        return v;

    }


    public void shuffle() {
        if (isConnectingToInternet(getActivity())) {

            new ReadJSON(getContext()).execute();

        } else {
            AlertDailogDisplay2(getActivity());

        }
    }

    /**
     * Runs on the AsyncTask worker thread. Parse errors print a stack trace, and any other
     * failure, such as a non-numeric site id in Integer.parseInt, is logged. In both cases the
     * lists keep whatever was added before the failure.
     */
    private void displayData() {
        try {
            String SideID = login.get_SideID();


            Caller caller = new Caller();
            ComplaintsResult = "START";
            caller.BId = Integer.parseInt(SideID);
            caller.User_Id = login.get_UserId();
            caller.MethodName = "TFMComplaints_GetNew";
            // The server method and the Str tag differ here: MethodName names the call, while Str
            // carries the MandE-specific name.
            caller.Str = "TFMComplaints_GetNewMandE";
            caller.Status = String.valueOf(val);
            CompNum.clear();
            Description.clear();
            ComplaintId.clear();
            AssingedTo.clear();
            Issuetype.clear();
            lst_comp.clear();
            caller.join();
            caller.start();
            // wait until the Caller thread replaces the marker with its result, or until it ends
            while (ComplaintsResult == "START" && caller.isAlive()) {
                try {
                    Thread.sleep(10);
                } catch (Exception e) {
                }
            }


            // Wraps the raw array result under a key so it can be parsed as an object. For
            // example, [{"Series":"C1",...}] becomes {"ComplaintsData":[{"Series":"C1",...}]}.
            ParsingDta = "{" +
                    "\"ComplaintsData\":" + ComplaintsResult +
                    "}";

            Log.e("List Comp", ComplaintsResult);

            try {
                JSONObject jsonObj = new JSONObject(ParsingDta);
                JSONArray data = jsonObj.getJSONArray("ComplaintsData");
                count = data.length();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject jsonObject = data.getJSONObject(i);

                    String Series = jsonObject.getString("Series");
                    String Description = jsonObject.getString("Description");
                    String ComplaintId = jsonObject.getString("ComplaintId");
                    String Status = jsonObject.getString("Status");
                    String AssignedTo = jsonObject.getString("AssignedTo");
                    String Locations = jsonObject.getString("Locations");
                    String EstCompletionDate = jsonObject.getString("EstCompletionDate");
                    String RaisedBy = jsonObject.getString("RaisedBy");
                    String RequestDt = jsonObject.getString("RequestDt");
                    String Code = jsonObject.getString("Code");
                    // A JSON null read through getString comes back as the text "null", so that
                    // case is shown as "Not Defined". Any other value, including an empty string,
                    // is kept as sent.
                    if ("null".equals(EstCompletionDate))
                        Date = "Not Defined";
                    else
                        Date = EstCompletionDate;

                    CompNum.add(Series);
                    this.Description.add(Description);
                    this.ComplaintId.add(ComplaintId);
                    this.Status.add(Status);
                    AssingedTo.add(AssignedTo);

                    lst_comp.add(new Complaints(ComplaintId, Series, Status, Description, AssignedTo, Locations, Date, RaisedBy, RequestDt, Code));

                }
            } catch (JSONException e) {

                e.printStackTrace();
            }
            // The shared slot is emptied so a later read does not reuse this response.
            ComplaintsResult = "";
        } catch (Exception e) {
            Log.e("Exception", "FragmentListview " + e.getMessage());
        }
    }

    /**
     * Returns true when any network the system lists is CONNECTED. Reachability of the server is
     * not tested.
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

    /**
     * The "Try Again" button finishes the host activity and restarts it with its original intent,
     * which recreates this fragment and reloads. OK only dismisses the dialog.
     */
    private void AlertDailogDisplay2(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom2buttons);
        TextView text = (TextView) dialog.findViewById(R.id.titledialog);
        text.setText("Internet Connection");
        TextView text1 = (TextView) dialog.findViewById(R.id.textdialog);
        text1.setText("Please Make sure that Internet Connection is available.");
        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.warning);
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

    /**
     * Becomes true on the first pause or stop. A new instance starts false, so the replacement
     * built in onResume does not immediately replace itself again.
     */
    private boolean shouldRefreshOnResume = false;
    @Override
    public void onResume() {
        super.onResume();
        // refresh your views here
        Log.e("onResume", " " + shouldRefreshOnResume + ", Val: "+val);
        if (shouldRefreshOnResume) {
            // Swaps in a new fragment with the same "pos" instead of reloading in place. The new
            // instance runs onCreateView and fetches again. This relies on the host layout
            // containing container_body.
            Fragment newFragment = new FragmentListviewMandE();
            Bundle bundle = new Bundle();
            bundle.putInt("pos", val);
            newFragment.setArguments(bundle);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container_body, newFragment);
            transaction.commit();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        shouldRefreshOnResume = true;
        Log.e("onStop", " " + shouldRefreshOnResume);
    }

    @Override
    public void onPause() {
        super.onPause();
        shouldRefreshOnResume = true;
        Log.e("onPause", " " + shouldRefreshOnResume);
    }

    public class ReadJSON extends AsyncTask<String, Void, String> {
        private Context context;
        /**
         * Keeps the CPU running while the worker thread waits for and parses the response. It is
         * taken in onPreExecute and given up in onPostExecute.
         */
        private PowerManager.WakeLock mWakeLock;

        public ReadJSON(Context context) {
            this.context = context;
        }

        protected void onPreExecute() {

            super.onPreExecute();
            pd = new MyProgressDialog(getActivity());
            pd.setMessage("Loading, Please wait...");
            pd.setCancelable(false);
            // The system service is looked up through the context passed to the constructor, which
            // here is the fragment's getContext() at the moment the load starts.
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
            mWakeLock.acquire();
            pd.show();
        }

        @Override
        protected String doInBackground(String... arg) {
            displayData();

            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The lock is released before the detached-fragment check, so it is released on every
            // completed load, even when the results are then discarded.
            mWakeLock.release();
            // If the fragment is no longer attached to an activity, the results are not shown and
            // the progress dialog is left as it is.
            if (getActivity() == null) return;
            pd.dismiss();
            Log.e("List Size ", " " + lst_comp.size());
            // An empty result keeps the previous adapter on screen. Otherwise the list is handed
            // to a new adapter, then cleared, and the adapter is refreshed.
            if (lst_comp.size() > 0) {
                disadpt = new DisplayAdapterComplaints(getActivity(), lst_comp);
                clist.setAdapter(disadpt);
                lst_comp.clear();
                disadpt.refreshList();

            }
        }
    }
}
