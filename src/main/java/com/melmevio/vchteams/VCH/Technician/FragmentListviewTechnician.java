/*
 * Loads and shows one tab's list of technician complaints. onCreateView reads the tab position
 * from the "pos" argument, checks connectivity and starts ReadJSON. ReadJSON's background step
 * runs displayData, which starts a Caller thread, waits on the shared static ComplaintsResult, and
 * parses the returned JSON array into Complaints objects. onPostExecute hands them to a
 * DisplayAdapterComplaints, which the search box filters. After the fragment is paused or stopped,
 * onResume swaps in a fresh instance for the same tab so the list reloads.
 */
package com.melmevio.vchteams.VCH.Technician;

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

public class FragmentListviewTechnician extends Fragment {

    ListView clist;
    View v;
    Sqlite_DB login;
    Dialog dialog;

    /**
     * Tab position taken from the "pos" argument; it is sent to the server as caller.Status and
     * passed on when onResume rebuilds the fragment.
     */
    int val = 0;
    /**
     * Set to "START" before each request and to "" after parsing; displayData polls it to know
     * when a reply has arrived.
     */
    public static String ComplaintsResult = "";
    public static String ParsingDta = "";
    private ArrayList<String> CompNum = new ArrayList<String>();
    private ArrayList<String> Description = new ArrayList<String>();
    private ArrayList<String> ComplaintId = new ArrayList<String>();
    private ArrayList<String> Status = new ArrayList<String>();
    private ArrayList<String> AssingedTo = new ArrayList<String>();
    private ArrayList<String> Issuetype = new ArrayList<String>();
    /**
     * Complaint rows built by the last parse; the click handler reads rows from this list by
     * position.
     */
    private List<Complaints> lst_comp = new ArrayList<>();

    /**
     * Number of entries in the last parsed array, for example 3 for a reply of three objects.
     */
    public static int count;

    DisplayAdapterComplaints disadpt;
    EditText myFilter;
    private MyProgressDialog pd;
    private SwipeRefreshLayout swipeRefreshLayout;


    String Date, Time;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.activitylistview, container, false);
        clist = (ListView) v.findViewById(R.id.list_pending_complaints);
        myFilter = (EditText) v.findViewById(R.id.myFilter);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefreshLayout);

        login = new Sqlite_DB(getActivity());

        dialog = new Dialog(getActivity());

        Bundle bundle = this.getArguments();
        // The fragment must be created with an arguments Bundle; a Bundle without "pos" gives tab
        // 0.
        val = bundle.getInt("pos");
        Log.e("tabvalue", String.valueOf(val));
        if (isConnectingToInternet(getActivity())) {
            new ReadJSON().execute();
        } else {
            AlertDailogDisplay2(getActivity());
        }

        clist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Complaints complaints = lst_comp.get(position);
                // A complaint whose status is exactly "Start Working" opens Complaint_Accept2;
                // every other status opens the accept-or-reject screen. Both get the same two
                // extras.
                if (complaints.getStatus().equals("Start Working")) {
                    Intent intent = new Intent(getActivity(), Complaint_Accept2.class);
                    intent.putExtra("ComplaintId", complaints.getComplaintId());
                    intent.putExtra("status", complaints.getStatus());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), Complaint_Details_AcceptOrReject.class);
                    intent.putExtra("ComplaintId", complaints.getComplaintId());
                    intent.putExtra("status", complaints.getStatus());
                    startActivity(intent);
                }
            }
        });

        myFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-blank text is lowercased with the default locale before filtering, and blank
                // text passes "" to reset the filter. Typing before any data has loaded only shows
                // a toast.
                if (!myFilter.getText().toString().trim().equals("")) {
                    String text = myFilter.getText().toString().toLowerCase(Locale.getDefault());
                    if (disadpt == null) {
                        Toast.makeText(getActivity(), "Data is not available!", Toast.LENGTH_SHORT).show();
                    } else {
                        disadpt.filter(text);
                    }
                } else if (disadpt != null) {
                    disadpt.filter("");
                }
            }
        });


        clist.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int i2) {
                Log.e("Toprow", " " + visibleItemCount + ", 1st pos: " + firstVisibleItem);

                // Pull-to-refresh is enabled only while the first row is at the top, so a downward
                // drag mid-list scrolls instead of reloading. The count test holds for any
                // non-negative count.
                if (firstVisibleItem == 0)
                    swipeRefreshLayout.setEnabled((visibleItemCount >= 0) ? true : false);
                else
                    swipeRefreshLayout.setEnabled(false);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                shuffle();
                // The spinner is stopped at once because ReadJSON shows its own blocking progress
                // dialog while loading.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        return v;
    }

    /**
     * Reloads the list the same way onCreateView does, or shows the connection dialog when
     * offline.
     */
    public void shuffle() {
        if (isConnectingToInternet(getActivity())) {
            new ReadJSON().execute();
        } else {
            AlertDailogDisplay2(getActivity());
        }
    }


    /**
     * Runs on the AsyncTask's background thread, because it blocks while polling for the Caller's
     * reply.
     */
    private void displayData() {
        try {
            String BranchId = login.get_SideID();
            Caller caller = new Caller();
            ComplaintsResult = "START";
            // A site ID that is not numeric throws NumberFormatException. The outer catch logs it,
            // and nothing is loaded.
            caller.BId = Integer.parseInt(BranchId);
            caller.User_Id = login.get_UserId();
            caller.MethodName = "TFMComplaints_GetNew";
            caller.Str = "TFMComplaints_GetNewTechnician";
            caller.Status = String.valueOf(val);

            CompNum.clear();
            Description.clear();
            ComplaintId.clear();
            AssingedTo.clear();
            Issuetype.clear();
            lst_comp.clear();

            // join on a thread that has not started returns immediately, so the request begins
            // with start.
            caller.join();
            caller.start();

            // wait until the caller thread replaces the placeholder result, or until it ends
            while (ComplaintsResult == "START" && caller.isAlive()) {
                try {
                    Thread.sleep(10);
                } catch (Exception e) {
                }
            }

            // The raw reply is wrapped as the value of a "ComplaintsData" key so it can be parsed
            // as one JSONObject. If the reply is not a JSON array, getJSONArray throws. The catch
            // below logs it and leaves the lists empty.
            ParsingDta = "{\"ComplaintsData\":" + ComplaintsResult + "}";

            Log.e("List Comp", ComplaintsResult);

            JSONArray m_jArry;
            try {
                JSONObject jObject = new JSONObject(ParsingDta);
                m_jArry = jObject.getJSONArray("ComplaintsData");
                count = m_jArry.length();
                for (int i = 0; i < m_jArry.length(); i++) {
                    JSONObject jo_inside = m_jArry.getJSONObject(i);

                    String CompNum = jo_inside.getString("Series");
                    String Desc = jo_inside.getString("Description");
                    String CompID = jo_inside.getString("ComplaintId");
                    String Status = jo_inside.getString("Status");
                    String EmpName = jo_inside.getString("AssignedTo");
                    String LocName = jo_inside.getString("Locations");
                    String Date_In = jo_inside.getString("EstCompletionDate");
                    String raisedby = jo_inside.getString("RaisedBy");
                    String reqDt = jo_inside.getString("RequestDt");
                    String code = jo_inside.getString("Code");

                    // A JSON null read through getString comes back as the text "null". It is
                    // shown as "Not Defined". Date is a shared field, so it is reassigned on every
                    // pass before use.
                    if ("null".equals(Date_In)) {
                        Date = "Not Defined";
                    } else {
                        Date = Date_In;
                    }

                    this.CompNum.add(CompNum);
                    this.Description.add(Desc);
                    this.ComplaintId.add(CompID);
                    this.Status.add(Status);
                    this.AssingedTo.add(EmpName);
                    this.lst_comp.add(new Complaints(CompID, CompNum, Status, Desc, EmpName, LocName, Date, raisedby, reqDt, code));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Cleared so the next displayData call starts from an empty value before setting
            // "START" again.
            ComplaintsResult = "";
        } catch (Exception ex) {
            Log.e("Exception", "FragmentListview " + ex.getMessage());
        }
    }

    public class ReadJSON extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
            // dismisses it.
            pd = new MyProgressDialog(getActivity());
            pd.setMessage("Loading, Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            displayData();
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The task can finish after the fragment has left its activity. Returning here avoids
            // building an adapter with a null context.
            if (getActivity() == null) return;
            pd.dismiss();
            Log.e("List Size ", " " + lst_comp.size());
            // An empty result leaves the previous adapter and its rows on screen.
            if (lst_comp.size() > 0) {
                disadpt = new DisplayAdapterComplaints(getActivity(), lst_comp);
                clist.setAdapter(disadpt);
                lst_comp.clear();
                disadpt.refreshList();
            }
        }
    }

    /**
     * Returns true as soon as any network reports CONNECTED. It returns false when the manager or
     * its network array is null.
     */
    public boolean isConnectingToInternet(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            if (info != null) {
                for (int getstate = 0; getstate < info.length; getstate++) {
                    if (info[getstate].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The OK button only closes the dialog. The "Try Again" button finishes the host activity and
     * starts it again with its original intent.
     */
    private void AlertDailogDisplay2(Context Ctx) {
        dialog = new Dialog(Ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom2buttons);
        TextView title = (TextView) dialog.findViewById(R.id.titledialog);
        title.setText("Internet Connection");
        TextView text = (TextView) dialog.findViewById(R.id.textdialog);
        text.setText("Please Make sure that Internet Connection is available.");
        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.warning);
        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        Button dialogButtoncancle = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        dialogButtoncancle.setText("Try Again");
        // if button is clicked, close the custom dialog
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogButtoncancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
                startActivity(getActivity().getIntent());
            }
        });
        dialog.show();
    }

    /**
     * False for a newly created fragment, so its first onResume does not rebuild it. onPause and
     * onStop set it true, so every later resume reloads.
     */
    private boolean shouldRefreshOnResume = false;

    @Override
    public void onResume() {
        super.onResume();

        Log.e("onResume", " " + shouldRefreshOnResume + ", Val: " + val);
        if (shouldRefreshOnResume) {
            // The replacement starts with the flag false and loads through its own onCreateView,
            // so the swap happens once per return and does not loop.
            FragmentListviewTechnician fragmentListviewTechnician = new FragmentListviewTechnician();

            // Supply index input as an argument.
            Bundle args = new Bundle();
            args.putInt("pos", val);
            fragmentListviewTechnician.setArguments(args);

            android.support.v4.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container_body, fragmentListviewTechnician);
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
}
