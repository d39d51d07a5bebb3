/*
 * Raises a new facility complaint. The user picks block, floor, zone, department and issue type
 * from spinners, types a description, optionally attaches up to five photos, and submits. Each
 * Fill method configures a Caller thread and starts it, then polls the matching public static
 * string until it is non-empty or the thread ends. It parses that string as a JSON array into
 * SpinnerObject rows headed by a placeholder, then clears the string. Selections cascade: a block
 * loads floors, a floor loads zones, and a department loads issue types. Submission runs
 * AddComplaint on an AsyncTask and treats a non-empty ResultNew as success.
 */
package com.melmevio.vchteams.VCH.COMPLAINTS;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.BaseActivity;
import com.melmevio.vchteams.VCH.Caller;
import com.melmevio.vchteams.VCH.COMPLAINTS_Engi.SubComplaints;
import com.melmevio.vchteams.VCH.MyProgressDialog;
import com.melmevio.vchteams.VCH.SpinnerObject;
import com.melmevio.vchteams.VCH.Sqlite_DB;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most state lives in fields. Spinner listeners write the chosen ids, and AddComplaint reads them
 * later on a background thread, so a maintainer changing a listener changes what is submitted.
 */
public class New_FacilityComplaint extends BaseActivity {
    Button btn_add,btn_takephoto;
    EditText ed_descp;
    /**
     * Each spinner first shows a one-row placeholder adapter, which is replaced once its list is
     * loaded; validation reads the selected row's text.
     */
    Spinner spin_site, spin_block, spin_floor, spin_zone,spin_dept,spin_issuetype;

    //region arrays
    private SimpleDateFormat sdf;
    /**
     * Today's date in dd/MM/yyyy form; it is only logged.
     */
    String strdate;
    /**
     * Static, so every instance of this screen shares it. FillSite waits for it to become
     * non-empty and then resets it to "", so the next load waits for a fresh answer.
     */
    public static  String Site = "";
    /**
     * Placeholder rows shown before server data arrives; their text is what validation compares
     * against to decide whether a real choice was made.
     */
    private String[] arrSite={"Select Site"};
    /**
     * Rows built from the site JSON, index 0 being the placeholder with id 0.
     */
    List<SpinnerObject> site_list;

    /**
     * Same wait-then-reset protocol as Site, used by FillBlock.
     */
    public static  String Block = "";
    private String[] arrBlock={"Select Block"};
    List<SpinnerObject> block_list;

    /**
     * Same protocol, used by FillFloor; it is cleared before the floor listener is attached.
     */
    public static  String Floors = "";
    private String[] arrFloor={"Select Floor"};
    List<SpinnerObject> floor_list;

    /**
     * Same protocol, used by FillZone.
     */
    public static String Zone = "";
    private String[] arrZone={"Select Zone"};
    List<SpinnerObject> zones_list;

    /**
     * Same protocol, used by FillDept.
     */
    public static  String Dept = "";
    private String[] arrDept={"Select Dept"};
    List<SpinnerObject> Depts_list;

    /**
     * Same protocol, used by FillIssuetype.
     */
    public static  String IssueTypes = "";
    private String[] arrissuetype={"Select IssueType"};
    List<SpinnerObject> IssueTypes_list;

    Toolbar toolbar;
    //endregion
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 100;
    /**
     * Paths returned by the image selector. They are handed back as the initial selection, so
     * reopening the selector keeps earlier picks.
     */
    ArrayList<String> filePaths = new ArrayList<>(); //Here to store paths
    /**
     * Request code matched in onActivityResult to recognise the selector's answer.
     */
    public static final int REQUEST_CODE = 732;
    /**
     * Set by getOutPutPhotoFile to the pictures subfolder it creates.
     */
    File directory;
    /**
     * Submission result. "" means no answer yet; ReadData treats any non-empty value as success
     * and resets it afterwards.
     */
    public static String ResultNew = "";

    //sqlite
    Sqlite_DB login;
    /**
     * Writable handle opened in onCreate from the same helper as login.
     */
    SQLiteDatabase sdb;

    /**
     * Holds the most recently built custom dialog. Each AlertDailogDisplay variant replaces it,
     * and onPause dismisses whichever is current.
     */
    Dialog dialog;
    View v;
    /**
     * One progress dialog shared by the listeners: a block, floor or department selection shows
     * it, and the next listener in the cascade dismisses it.
     */
    MyProgressDialog pd;
    /**
     * The activity itself, used as the Context for dialogs, permissions and adapters.
     */
    public Activity activity;

    /**
     * Filled by the spinner listeners and sent by AddComplaint as strings. They stay 0 until a
     * selection callback runs.
     */
    int DeptId, IssueTYpeId,SiteId,BlockId,ZoneId;
    /**
     * Adapters rebuilt by each Fill method when its list arrives.
     */
    ArrayAdapter<SpinnerObject> siteAdapter, blockAdapter, floorAdapter, zoneAdapter,DeptAdapter,IssuetypeAdapter;
    List<SpinnerObject> lables_depts,lables_issuetypes,lables_floors,lables_zones;
    /**
     * Image list. AddComplaint overwrites it with the photos held by imgadapter before encoding
     * them.
     */
    ArrayList<Spacecraft> cl = new ArrayList<>();

    /**
     * Text of the currently selected zone, department and issue type, set in their listeners;
     * strdesc is captured from the description box at submission.
     */
    String zonevalue = "",strdesc = "",Deptvalue="",IssueTYpevalue="";
    /**
     * Each flag is 1 or 0 as set by validation; UserDB receives the role id when leaving via
     * pressBack.
     */
    int flag_site = 0, flag_block = 0,flag_floor=0, flag_zone = 0,flag_desc = 0,UserDB = 0,flag_Dept=0,flag_issuetype=0;
    /**
     * Role id read when the success dialog is confirmed; 4 routes to the tenant pending list, any
     * other value to SubComplaints.
     */
    public static int RoleIdDB;
    /**
     * Last timestamp used by getOutPutPhotoFile when naming a file.
     */
    String timestamp  = "";

    /**
     * JPEG bytes of the most recently processed photo; each image in AddComplaint overwrites it.
     */
    byte byteimg[] = null;
    /**
     * Container around the grid, shown only when at least one photo is selected.
     */
    LinearLayout lout_gridview;


    /**
     * Rebuilt by setGirdviewImage. AddComplaint reads its count and photos, so it must exist
     * before submission; onCreate creates it with an empty list.
     */
    CustomAdapter imgadapter;
    GridView gridview;


    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The view ids looked up below must exist in this layout, or findViewById returns null and
        // the later calls fail.
        setContentView(R.layout.new_tfmcomplaint);
        // Keeps the keyboard hidden on entry until the description box is tapped.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        activity = New_FacilityComplaint.this;
         toolbar = findViewById(R.id.toolbar);

        ed_descp = findViewById(R.id.edit_Description_newcompl);
        btn_add = findViewById(R.id.btn_Add_newComplaint);
        btn_takephoto = findViewById(R.id.btn_takephoto);
        spin_site = findViewById(R.id.spin_site);
        spin_block = findViewById(R.id.spin_block);
        spin_floor = findViewById(R.id.spin_floor);
        spin_zone = findViewById(R.id.spin_zone);
        spin_dept = findViewById(R.id.spin_dept);
        spin_issuetype = findViewById(R.id.spin_issuetype);
        gridview = findViewById(R.id.gridview);
        lout_gridview = findViewById(R.id.lout_gridview);
        // Local database helper supplying the user id, site id and role id used by the loaders,
        // the submission and the navigation.
        login = new Sqlite_DB(activity);
        dialog = new Dialog(activity);
        login = new Sqlite_DB(activity);
        sdb = login.getWritableDatabase();
        setSupportActionBar(toolbar);


        // Locale.US fixes the digits and separators regardless of device language.
        sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Date c = new Date();
        strdate = sdf.format(c);
        Log.e("Current Date", strdate);


        // Placeholder adapter so the spinner shows "Select Site" until FillSite replaces it.
        ArrayAdapter<String> adsite = new ArrayAdapter<String>(this,
                R.layout.spinner_item, arrSite);
        adsite.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin_site.setAdapter(adsite);
        // The two-argument setSelection lays the row out immediately, so getSelectedView returns
        // the TextView from spinner_item to be greyed; the cast below depends on that layout being
        // a TextView.
        spin_site.setSelection(0, true);
        v = spin_site.getSelectedView();
        ((TextView) v).setTextColor(Color.parseColor("#adadad"));


        // Same placeholder setup for blocks, greyed with the same #adadad as sites.
        ArrayAdapter<String> adblock = new ArrayAdapter<String>(this,
                R.layout.spinner_item, arrBlock);
        adblock.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin_block.setAdapter(adblock);
        spin_block.setSelection(0, true);
        v = spin_block.getSelectedView();
        ((TextView) v).setTextColor(Color.parseColor("#adadad"));


        // Floors, zones, departments and issue types use a slightly different grey, #FFB6B5B5, for
        // their placeholders.
        ArrayAdapter<String> adfloor = new ArrayAdapter<String>(this,
                R.layout.spinner_item, arrFloor);
        adfloor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin_floor.setAdapter(adfloor);
        spin_floor.setSelection(0, true);
        v = spin_floor.getSelectedView();
        ((TextView) v).setTextColor(Color.parseColor("#FFB6B5B5"));

        ArrayAdapter<String> adzone = new ArrayAdapter<String>(this,
                R.layout.spinner_item, arrZone);
        adzone.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin_zone.setAdapter(adzone);
        spin_zone.setSelection(0, true);
        v = spin_zone.getSelectedView();
        ((TextView) v).setTextColor(Color.parseColor("#FFB6B5B5"));

        ArrayAdapter<String> addept = new ArrayAdapter<String>(this,
                R.layout.spinner_item, arrDept);
        addept.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin_dept.setAdapter(addept);
        spin_dept.setSelection(0, true);
        v = spin_dept.getSelectedView();
        ((TextView) v).setTextColor(Color.parseColor("#FFB6B5B5"));

        ArrayAdapter<String> adissuetype = new ArrayAdapter<String>(this,
                R.layout.spinner_item, arrissuetype);
        adissuetype.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin_issuetype.setAdapter(adissuetype);
        spin_issuetype.setSelection(0, true);
        v = spin_issuetype.getSelectedView();
        ((TextView) v).setTextColor(Color.parseColor("#FFB6B5B5"));

        // When online, sites, blocks and departments are loaded synchronously on the main thread;
        // each call blocks until its answer arrives or its thread ends. Floors, zones and issue
        // types load later, from selection listeners.
        if (onCheckConnectivity(activity)) {
            FillSite();
            FillBlock();
            FillDept();
        }
        else if (!onCheckConnectivity(activity))
        {
            // The offline dialog's second button restarts this activity, which repeats these
            // loads.
            AlertDailogDisplay2(activity, "Internet Connection", "Please Make sure that Internet Connection is available", false);
        }
        // Wires the photo and submit buttons.
        init();
        // Starts with an empty image list, which hides the grid and gives AddComplaint an adapter
        // with a count of zero.
        setGirdviewImage(cl);

    }

    public void init() {
        btn_takephoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum of the three
                // checks is 0 only when all are granted. For example, granted, granted, denied
                // gives 0 + 0 - 1 = -1, which takes the request branch.
                int cameraPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
                int writeExternalStoragePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int readExternalStoragePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);

                if ((cameraPermission + writeExternalStoragePermission + readExternalStoragePermission) != PackageManager.PERMISSION_GRANTED) {
                    // If the system says an explanation is due for any of the three, a persistent
                    // Snackbar asks first, and its ENABLE action makes the request.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                            || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                        Snackbar.make(activity.findViewById(android.R.id.content), "Please Grant Permissions", Snackbar.LENGTH_INDEFINITE)
                                .setAction("ENABLE",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                ActivityCompat.requestPermissions(activity,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                                                Manifest.permission.CAMERA},
                                                        MY_PERMISSIONS_REQUEST_CAMERA);
                                            }
                                        }).show();


                    } else {
                        // No explanation is needed, so all three permissions are requested
                        // directly; the answer comes back in onRequestPermissionsResult with
                        // MY_PERMISSIONS_REQUEST_CAMERA.
                        ActivityCompat.requestPermissions(activity,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.CAMERA},
                                MY_PERMISSIONS_REQUEST_CAMERA);
                    }
                } else {
                    // All granted, so the selector opens at once.
                    getPhoto();
                }
            }
        });
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard and drops focus from the description before any dialog
                // appears over the form.
                InputMethodManager inputManager = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(v.getWindowToken(),0);
                ed_descp.clearFocus();
                // Order matters: connectivity, then validation, then the background submission. A
                // failed validation shows its own dialog and sends nothing.
                if (onCheckConnectivity(activity))
                {
                    if (validation())
                    {
                        // A new task per tap, since an AsyncTask instance can only be executed
                        // once.
                        new ReadData().execute();
                    }
                }
                else if (!onCheckConnectivity(activity)) {
                    AlertDailogDisplay2(activity, "Internet Connection", "Please Make sure that Internet Connection is available", false);
                }
            }
        });
    }

    /**
     * Recomputes every flag from the current spinner texts and the description. The result depends
     * only on the block, floor, zone, department, issue type and description flags.
     */
    public boolean validation(){
        if(!spin_site.getSelectedItem().toString().trim().equals("Select Site")){
            flag_site = 1;
        }else flag_site = 0;
        if(!spin_block.getSelectedItem().toString().trim().equals("Select Block")){
            flag_block = 1;
        }else flag_block = 0;
        if(!spin_floor.getSelectedItem().toString().trim().equals("Select Floor")){
            flag_floor = 1;
        }else flag_floor = 0;
        if(!spin_zone.getSelectedItem().toString().trim().equals("Select Zone")){
            flag_zone = 1;
        }else flag_zone = 0;
        if(!spin_dept.getSelectedItem().toString().trim().equals("Select Dept")){
            flag_Dept = 1;
        }else flag_Dept = 0;
        if(!spin_issuetype.getSelectedItem().toString().trim().equals("Select Issue Type")){
            flag_issuetype = 1;
        }else flag_issuetype = 0;

        // Any non-empty text counts, including spaces, because this check does not trim.
        if(!ed_descp.getText().toString().equals("")){
            flag_desc = 1;
        }else flag_desc = 0;

        // Only the first missing field in this order gets a dialog. For example, with no floor and
        // no description chosen, only "Floor ?" is shown.
        if(flag_block == 0) {
            AlertDailogDisplay(activity, "Block ?", "Please Select any Block", false);
        }else if(flag_floor == 0) {
            AlertDailogDisplay(activity, "Floor ?", "Please Select any Floor", false);
        }else if(flag_zone == 0) {
            AlertDailogDisplay(activity, "Zone ?", "Please Select any Zone", false);
        }else if(flag_Dept == 0) {
            AlertDailogDisplay(activity, "Dept ?", "Please Select any Dept", false);
        }else if(flag_issuetype == 0) {
            AlertDailogDisplay(activity, "Issue Type ?", "Please Select any Issue Type", false);
        }else if(flag_desc == 0){
            AlertDailogDisplay(activity, "Description ?", "Please Enter any Description", false);
        }

        // True only when all six checked flags are 1.
        if(flag_block == 1 && flag_floor == 1 && flag_zone == 1
                && flag_Dept == 1 && flag_issuetype == 1 && flag_desc == 1)
            return true;
        else
            return false;
    }
    /**
     * Opens the image selector with at most 5 images, a minimum size of 200, camera capture
     * offered and the current picks pre-selected. The result arrives in onActivityResult under
     * REQUEST_CODE.
     */
    private void getPhoto() {
        Intent intent = new Intent(New_FacilityComplaint.this, ImagesSelectorActivity.class);
        intent.putExtra("selector_max_image_number", 5);
        intent.putExtra("selector_min_image_size", 200);
        intent.putExtra("selector_show_camera", true);
        intent.putStringArrayListExtra("selector_initial_selected_list", filePaths);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA: {

                // Three permissions were requested, so three results are needed; an interrupted
                // request returns empty arrays and falls to the else branch. The sum is 0 only
                // when all three are granted, as in init.
                if (grantResults.length > 2 && (grantResults[0] + grantResults[1] + grantResults[2]) == PackageManager.PERMISSION_GRANTED) {

                    getPhoto();

                } else {

                    // After a refusal, the Snackbar's ENABLE action opens this app's system
                    // settings page so the permissions can be granted there.
                    Snackbar.make(activity.findViewById(android.R.id.content), "Enable Permissions from settings", Snackbar.LENGTH_INDEFINITE)
                            .setAction("ENABLE",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent i = new Intent();
                                            i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            i.addCategory(Intent.CATEGORY_DEFAULT);
                                            // The settings screen identifies the app through a
                                            // package: URI built from this package name.
                                            i.setData(Uri.parse("package:" + activity.getPackageName()));
                                            // Runs settings as its own task, kept out of history
                                            // and recents, so returning lands back on this screen.
                                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                            i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                            startActivity(i);
                                        }
                                    }).show();
                }
                return;
            }
        }
    }

    /**
     * Builds a path in a Harrow_Picture folder under the public Pictures directory. It returns
     * null with a toast when the folder is missing and cannot be created, so a caller must check
     * for null.
     */
    private File getOutPutPhotoFile(){
        directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),"Harrow_Picture");
        if(!directory.exists()){
            if(!directory.mkdirs()){
                Toast.makeText(activity,"Failed to Create Storage Directory",Toast.LENGTH_SHORT).show();
                return null;
            }
        }
        timestamp = new SimpleDateFormat("yyyMMdd_HHmmSS").format(new Date());
        // Example: a timestamp of T gives .../Harrow_Picture/IMG_HRWT.jpg.
        return new File(directory.getPath() + File.separator + "IMG_HRW" + timestamp + ".jpg" );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Handled only for the selector's request code with RESULT_OK; a cancelled pick leaves the
        // grid and filePaths as they were.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {

            // Replaces the previous picks entirely with the selector's current list.
            filePaths = data.getStringArrayListExtra("selector_results");
            // A local list that shadows the field; the field cl stays as it was until AddComplaint
            // reads the adapter.
            ArrayList<Spacecraft> cl = new ArrayList<>();

            try {
                for(String path : filePaths ) {
                    Spacecraft sc = new Spacecraft();

                    // The display name is everything after the last slash, e.g.
                    // "/storage/DCIM/a.jpg" gives "a.jpg".
                    sc.setName(path.substring(path.lastIndexOf("/")+1));

                    // A file URI, which getBitmapFromUri later opens through the content resolver.
                    sc.setUri(Uri.fromFile(new File(path)));
                    cl.add(sc);
                }

                // Rebuilds the grid adapter so the submission uses exactly this selection.
                setGirdviewImage(cl);

                // Reports how many images are now attached.
                Toast.makeText(this, "Total = " + String.valueOf(cl.size()), Toast.LENGTH_SHORT).show();

            } catch (Exception e){ e.printStackTrace(); }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the grid only for a non-empty list and replaces the adapter every time, so the adapter
     * always mirrors the last list passed in.
     */
    private void setGirdviewImage(ArrayList<Spacecraft> cl){

        if(cl.size()>0) lout_gridview.setVisibility(View.VISIBLE);
        else  lout_gridview.setVisibility(View.GONE);

        imgadapter = new CustomAdapter(activity,cl);
        gridview.setAdapter(imgadapter);

    }

    private Bitmap getBitmapFromUri(Uri uri) throws IOException {
        // Opens the URI read-only and decodes the full-size image. decodeFileDescriptor returns
        // null when the data cannot be decoded.
        ParcelFileDescriptor parcelFileDescriptor = activity.getContentResolver().openFileDescriptor(uri, "r");
        Bitmap image1 = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor());
        // The descriptor is closed after decoding.
        parcelFileDescriptor.close();
        return image1;
    }

    /**
     * JPEG at quality 40, returned as raw bytes.
     */
    public static byte[] getBytes(Bitmap bitmap)
    {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG,40, stream);
        return stream.toByteArray();
    }

    /**
     * Same JPEG quality-40 compression as getBytes, then Base64 with DEFAULT flags, which wrap the
     * text with line breaks.
     */
    public String BitMapToString(Bitmap bitmap){
        ByteArrayOutputStream baos=new  ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG,40, baos);
        byte [] b=baos.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);

    }

    /**
     * Blocks the calling thread while the site list loads, then installs it in spin_site. Parsing
     * uses JsonListNew2, which reads BranchName and BranchId keys.
     */
    public void FillSite() {
        Caller c = new Caller();
        String SIDE = "";
        try {
            SIDE = login.get_SideID().toString();
            c.join();
            // The method name and Str select the remote operation; the user id is its only input
            // here.
            c.MethodName = "FillSites";
            c.Str = "FillSitesNew";
            c.User_Id = login.get_UserId();
            c.start();
            // Polls every 100 ms. If the thread ends without filling Site, the loop exits and the
            // empty string parses to a list holding only the placeholder.
            while (Site=="" && c.isAlive()) {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        site_list  = new ArrayList<SpinnerObject>();
        // The list returned holds at least the "Select Site" placeholder, so the null check below
        // passes whenever parsing returns.
        site_list = JsonListNew2(Site);
        Log.e("Site",Site);
        if(site_list != null){
            spin_site = (Spinner) findViewById(R.id.spin_site);
            siteAdapter = new ArrayAdapter(this, R.layout.spinner_item, site_list);
            siteAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spin_site.setAdapter(siteAdapter);

            spin_site.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // The chosen row's id becomes SiteId, which AddComplaint sends as SiteIde; the
                    // placeholder gives 0.
                    int val = ((SpinnerObject) spin_site.getItemAtPosition(position)).getId();
                    SiteId = val;
                    // Recolors the visible spinner row: grey for the placeholder, black for a real
                    // choice.
                    TextView tv = (TextView) parent.getChildAt(0);
                    if (((SpinnerObject) spin_site.getItemAtPosition(position)).getValue().equals("Select Site")) {
                        tv.setTextColor(Color.parseColor("#adadad"));
                    } else {
                        tv.setTextColor(Color.parseColor("#000000"));
                    }
                    // Dismisses any earlier progress dialog before replacing the reference, so it
                    // cannot stay on screen unreachable.
                    if(pd != null){
                        pd.dismiss();
                    }
                    pd = new MyProgressDialog(activity);
                    pd.setMessage("Loading. Please wait...");
                    pd.show();
                    // The progress dialog is shown and dismissed at once; this local SiteId
                    // shadows the field and is not used further.
                    String SiteId = String.valueOf(val);
                    pd.dismiss();

                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // Cleared so the next site load waits for a fresh answer.
            Site = "";
        }
    }

    /**
     * Loads blocks for the site id stored in the local database and attaches a listener that loads
     * floors for the chosen block.
     */
    public void FillBlock() {
        Caller c = new Caller();
        String SideId = "";
        try {

            SideId = login.get_SideID().toString();
            c.join();
            c.MethodName = "FillBlocksNew";
            c.Str = "FillBlocksNew";
            // The stored site id must be numeric. A non-numeric value throws before start, the
            // wait loop is skipped, and the list ends up holding only the placeholder.
            c.Site_Id = Integer.parseInt(SideId);
            c.start();
            while (Block=="" && c.isAlive()) {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        block_list  = new ArrayList<SpinnerObject>();
        // JsonListNew reads BlockName and BlockId; a parse failure leaves just "Select Block".
        block_list = JsonListNew(Block);
        Log.e("Block",Block);
        if(block_list != null){
            spin_block = (Spinner) findViewById(R.id.spin_block);
            blockAdapter = new ArrayAdapter(this, R.layout.spinner_item, block_list);
            blockAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spin_block.setAdapter(blockAdapter);

            spin_block.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    int val = ((SpinnerObject) spin_block.getItemAtPosition(position)).getId();
                    BlockId = position;
                    TextView tv = (TextView) parent.getChildAt(0);
                    if (((SpinnerObject) spin_block.getItemAtPosition(position)).getValue().equals("Select Block")) {
                        tv.setTextColor(Color.parseColor("#adadad"));
                    } else {
                        tv.setTextColor(Color.parseColor("#000000"));
                    }
                    // Shown here and dismissed by the floor listener once the floor spinner
                    // reports a selection.
                    pd = new MyProgressDialog(activity);
                    pd.setMessage("Loading. Please wait...");
                    pd.show();
                    // The selected row's id drives the floor load; the placeholder passes "0".
                    String BlockId = String.valueOf(val);
                    // Runs synchronously on the main thread, so this listener returns only after
                    // the floor answer arrives or its thread ends.
                    FillFloor(BlockId);
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // Cleared so the next block load waits afresh.
            Block = "";
        }
    }

    /**
     * Id of the chosen floor. JsonListSites parses zones only while it is above 0, so a fresh
     * floor load resets it.
     */
    int valfloorid = 0;
    public void FillFloor(String BlockId) {
        Caller c = new Caller();
        try {
            // Reset first, so zones stay empty until a real floor is chosen.
            valfloorid = 0;
            Log.e("Bid",BlockId);
            c.join();
            c.MethodName = "FillFloorsNew";
            c.Str = "FillFloorsNew";
            c.BlockId = BlockId;
            c.User_Id = login.get_UserId();
            c.start();
            while (Floors=="" && c.isAlive()) {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        lables_floors  = new ArrayList<SpinnerObject>();
        // JsonListBranches reads FloorName and FloorId under a "Select Floor" placeholder.
        lables_floors = JsonListBranches(Floors);
        Log.e("Floors",Floors);
        floor_list = lables_floors;
        if(floor_list != null){
            spin_floor = (Spinner) findViewById(R.id.spin_floor);
            floorAdapter = new ArrayAdapter(this, R.layout.spinner_item, lables_floors);
            floorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spin_floor.setAdapter(floorAdapter);
            // Cleared before the listener is attached, so a floor selection made immediately
            // starts the zone load from a clean state.
            Floors = "";
            spin_floor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Closes the progress dialog opened by the block listener.
                    pd.dismiss();
                    int val = ((SpinnerObject) spin_floor.getItemAtPosition(position)).getId();
                    TextView tv = (TextView) parent.getChildAt(0);
                    if (((SpinnerObject) spin_floor.getItemAtPosition(position)).getValue().equals("Select Floor")) {
                        tv.setTextColor(Color.parseColor("#adadad"));
                    } else {
                        tv.setTextColor(Color.parseColor("#000000"));
                    }
                    // This dialog is closed by the zone listener.
                    pd = new MyProgressDialog(activity);
                    pd.setMessage("Loading. Please wait...");
                    pd.show();
                    // Must be set before FillZone, because JsonListSites reads it while parsing.
                    // For example, choosing the placeholder sets 0, and the zone list then holds
                    // only "Select Zone".
                    valfloorid = val;
                    String FloorId = String.valueOf(val);
                    Log.e("Floor Id:", FloorId +", " +val);
                    FillZone(FloorId);
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    /**
     * Loads zones for the given floor and installs a listener that records the chosen zone.
     */
    public void FillZone(String FloorId) {
        Log.e("FloorId", FloorId);
        Caller c = new Caller();
        try {
            c.join();
            c.MethodName = "FillZonesNew";
            c.Str = "FillZonesNew";
            c.FloorID = FloorId;
            c.User_Id = login.get_UserId();
            c.start();
            // Same 100 ms polling as the other loaders, with the same exit when the thread ends.
            while (Zone=="" && c.isAlive()) {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        lables_zones  = new ArrayList<SpinnerObject>();
        // Gated on valfloorid: with floor id 0, any zones in the answer are ignored.
        lables_zones = JsonListSites(Zone);
        zones_list = lables_zones;
        if(zones_list != null){
            spin_zone = (Spinner) findViewById(R.id.spin_zone);
            zoneAdapter = new ArrayAdapter(this, R.layout.spinner_item, lables_zones);
            zoneAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spin_zone.setAdapter(zoneAdapter);
            // Cleared after use so the next floor change waits for its own answer.
            Zone = "";
            spin_zone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Closes the progress dialog opened by the floor listener.
                    pd.dismiss();
                    int val = ((SpinnerObject) spin_zone.getItemAtPosition(position)).getId();
                    zonevalue = (((SpinnerObject) spin_zone.getItemAtPosition(position)).getValue());
                    TextView tv = (TextView) parent.getChildAt(0);
                    if (zonevalue.equals("Select Zone")) {
                        tv.setTextColor(Color.parseColor("#adadad"));
                    } else {
                        tv.setTextColor(Color.parseColor("#000000"));
                    }
                    // ZoneId is what AddComplaint sends; the placeholder gives 0.
                    ZoneId = val;

                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }


    /**
     * Loads departments with no parameters and attaches a listener that loads issue types for the
     * chosen department.
     */
    public void FillDept() {
        Caller c = new Caller();
        try {
            c.join();
            c.MethodName = "FillDepartments";
            c.Str = "FillDepartmentN";
            c.start();
            while (Dept=="" && c.isAlive()) {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        lables_depts  = new ArrayList<SpinnerObject>();
        // JsonListDepts reads DeptName and DeptId under a "Select Dept" placeholder.
        lables_depts = JsonListDepts(Dept);
        Depts_list = lables_depts;
        if(Depts_list != null){
            spin_dept = (Spinner) findViewById(R.id.spin_dept);
            DeptAdapter = new ArrayAdapter(this, R.layout.spinner_item, lables_depts);
            DeptAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spin_dept.setAdapter(DeptAdapter);
            Dept = "";
            spin_dept.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Closes whichever progress dialog pd currently refers to before a new one is
                    // opened for the issue-type load.
                    pd.dismiss();
                    int val = ((SpinnerObject) spin_dept.getItemAtPosition(position)).getId();
                    Deptvalue = (((SpinnerObject) spin_dept.getItemAtPosition(position)).getValue());
                    TextView tv = (TextView) parent.getChildAt(0);
                    if (Deptvalue.equals("Select Dept")) {
                        tv.setTextColor(Color.parseColor("#adadad"));
                    } else {
                        tv.setTextColor(Color.parseColor("#000000"));
                    }
                    // Dismissed by the issue-type listener when that spinner reports a selection.
                    pd = new MyProgressDialog(activity);
                    pd.setMessage("Loading. Please wait...");
                    pd.show();
                    // The field keeps the numeric id for submission; the local string below
                    // carries it to the loader.
                    DeptId = val;
                    String DeptId = String.valueOf(val);
                    Log.e("Iss Id:", DeptId +", " +val);
                    FillIssuetype(DeptId);
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    /**
     * Loads issue types for one department id and records the chosen type in IssueTYpeId and
     * IssueTYpevalue.
     */
    public void FillIssuetype(String DeptId) {
        Caller c = new Caller();
        try {
            c.join();
            c.MethodName = "FillIssueTypes";
            c.Str = "FillIssueTypes";
            c.DeptId = DeptId;
            c.start();
            // Polls every 100 ms until IssueTypes is filled or the thread ends.
            while (IssueTypes=="" && c.isAlive()) {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        lables_issuetypes  = new ArrayList<SpinnerObject>();
        // The placeholder here has id -1 rather than 0.
        lables_issuetypes = JsonListIssuetype(IssueTypes);
        IssueTypes_list = lables_issuetypes;
        if(IssueTypes_list != null){
            spin_issuetype = (Spinner) findViewById(R.id.spin_issuetype);
            IssuetypeAdapter = new ArrayAdapter(this, R.layout.spinner_item, lables_issuetypes);
            IssuetypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spin_issuetype.setAdapter(IssuetypeAdapter);
            IssueTypes = "";
            spin_issuetype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Closes the progress dialog opened by the department listener.
                    pd.dismiss();
                    int val = ((SpinnerObject) spin_issuetype.getItemAtPosition(position)).getId();
                    IssueTYpevalue = (((SpinnerObject) spin_issuetype.getItemAtPosition(position)).getValue());
                    TextView tv = (TextView) parent.getChildAt(0);
                    if (IssueTYpevalue.equals("Select Issue Type")) {
                        tv.setTextColor(Color.parseColor("#adadad"));
                    } else {
                        tv.setTextColor(Color.parseColor("#000000"));
                    }
                    // Sent by AddComplaint as the IssueType string; the placeholder gives -1.
                    IssueTYpeId = val;

                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }


    /**
     * Wraps the raw answer as {"Data": d} so a top-level JSON array can be read as a field. For
     * example, [{"BlockName":"A","BlockId":"3"}] yields [Select Block(0), A(3)].
     */
    public List<SpinnerObject> JsonListNew(String d) {
        List<SpinnerObject> contacts = new ArrayList<SpinnerObject>();
        contacts.add(new SpinnerObject(0, "Select Block"));
        try {
                String Str = "{\"Data\":" + d + "}";
                JSONObject json = new JSONObject(Str);
                JSONArray jsarray = json.getJSONArray("Data");
                for (int i = 0; i < jsarray.length(); i++) {
                    JSONObject e = jsarray.getJSONObject(i);
                    String Name = e.getString("BlockName").toString();
                    // The id arrives as a string and is parsed. A non-numeric id throws
                    // NumberFormatException, which this catch does not handle.
                    int Id = Integer.parseInt(e.getString("BlockId").toString());
                    contacts.add(new SpinnerObject(Id, Name));
                }

        } catch (JSONException e) {
            // Any JSON failure, including an empty answer that makes {"Data":} invalid, leaves
            // only the placeholder, which is still returned.
            Log.e("jsn error","Block list "+ e.getMessage());
        }
        return contacts;
    }

    /**
     * Site variant of the same parsing, reading BranchName and BranchId under a "Select Site"
     * placeholder.
     */
    public List<SpinnerObject> JsonListNew2(String d) {
        List<SpinnerObject> contacts = new ArrayList<SpinnerObject>();
        contacts.add(new SpinnerObject(0, "Select Site"));
        try {
            String Str = "{\"Data\":" + d + "}";
            JSONObject json = new JSONObject(Str);
            JSONArray jsarray = json.getJSONArray("Data");
            for (int i = 0; i < jsarray.length(); i++) {
                JSONObject e = jsarray.getJSONObject(i);
                String Name = e.getString("BranchName").toString();
                int Id = Integer.parseInt(e.getString("BranchId").toString());
                contacts.add(new SpinnerObject(Id, Name));
            }

        } catch (JSONException e) {
            Log.e("jsn error","Block list "+ e.getMessage());
        }
        return contacts;
    }



    /**
     * Floor variant, reading FloorName and FloorId.
     */
    public List<SpinnerObject> JsonListBranches(String c) {
        List<SpinnerObject> contacts = new ArrayList<SpinnerObject>();
        contacts.add(new SpinnerObject(0, "Select Floor"));
        try {
                String Str = "{\"Data\":" + c + "}";
                JSONObject json = new JSONObject(Str);
                JSONArray jsarray = json.getJSONArray("Data");
                for (int i = 0; i < jsarray.length(); i++) {
                    JSONObject e = jsarray.getJSONObject(i);
                    String Name = e.getString("FloorName").toString();
                    int Id = Integer.parseInt(e.getString("FloorId").toString());
                    contacts.add(new SpinnerObject(Id, Name));
                }

        } catch (JSONException e) {
            Log.e("jsn error","Floor list "+ e.getMessage());
        }
        return contacts;
    }

    /**
     * Zone variant, reading ZoneName and ZoneId. Parsing is skipped unless valfloorid is positive,
     * so the result is then just the placeholder.
     */
    public List<SpinnerObject> JsonListSites(String d) {
        List<SpinnerObject> contacts = new ArrayList<SpinnerObject>();
        contacts.add(new SpinnerObject(0, "Select Zone"));
        if(valfloorid > 0){
            try {
                String Str = "{\"Data\":" + d + "}";
                JSONObject json = new JSONObject(Str);
                JSONArray jsarray = json.getJSONArray("Data");
                for (int i = 0; i < jsarray.length(); i++) {
                    JSONObject e = jsarray.getJSONObject(i);
                    String Name = e.getString("ZoneName").toString();
                    int Id = Integer.parseInt(e.getString("ZoneId").toString());
                    contacts.add(new SpinnerObject(Id, Name));
                }

            } catch (JSONException e) {
                Log.e("jsn error","Zone list "+ e.getMessage());
            }
        }

        return contacts;
    }

    /**
     * Department variant, reading DeptName and DeptId.
     */
    public List<SpinnerObject> JsonListDepts(String d) {
        List<SpinnerObject> contacts = new ArrayList<SpinnerObject>();
        contacts.add(new SpinnerObject(0, "Select Dept"));
        try {
            String Str = "{\"Data\":" + d + "}";
            JSONObject json = new JSONObject(Str);
            JSONArray jsarray = json.getJSONArray("Data");
            for (int i = 0; i < jsarray.length(); i++) {
                JSONObject e = jsarray.getJSONObject(i);
                String Name = e.getString("DeptName").toString();
                int Id = Integer.parseInt(e.getString("DeptId").toString());
                contacts.add(new SpinnerObject(Id, Name));
            }

        } catch (JSONException e) {
            Log.e("jsn error","Zone list "+ e.getMessage());
        }

        return contacts;
    }
    /**
     * Issue-type variant: each row's text comes from Description and its id from IssuetypeId,
     * under a placeholder with id -1.
     */
    public List<SpinnerObject> JsonListIssuetype(String d) {
        List<SpinnerObject> contacts = new ArrayList<SpinnerObject>();
        contacts.add(new SpinnerObject(-1, "Select Issue Type"));
        try {
            String Str = "{\"Data\":" + d + "}";
            JSONObject json = new JSONObject(Str);
            JSONArray jsarray = json.getJSONArray("Data");
            for (int i = 0; i < jsarray.length(); i++) {
                JSONObject e = jsarray.getJSONObject(i);
                String Name = e.getString("Description").toString();
                int Id = Integer.parseInt(e.getString("IssuetypeId").toString());
                Log.e("issuetype Id", "" + Id);
                contacts.add(new SpinnerObject(Id, Name));
            }

        } catch (JSONException e) {
            // On failure the placeholder row, plus any rows parsed before the error, is returned.
            e.printStackTrace();
        }
        return contacts;
    }


    /**
     * Runs on ReadData's background thread. It encodes the attached photos and fills a Caller with
     * the form's values, then blocks until ResultNew is set or the thread ends. An IOException
     * from reading a photo escapes before any request is made.
     */
    public void AddComplaint() throws IOException {

        strdesc = ed_descp.getText().toString();

        String Img1 ="",Img2="",Img3="",Img4="",Img5="";

        // With no photos, all five slots are sent as empty strings.
        if(imgadapter.getCount() == 0){
            Img1 = "";
            Img2 = "";
            Img3 = "";
            Img4 = "";
            Img5 = "";
        }
        else{
            // The adapter's photo list is the source of truth for what is uploaded.
            cl = imgadapter.getPhoto();

            // List index i fills slot Img(i+1); items past index 4 match no branch and are not
            // sent, which fits the selector's limit of five.
            for (int i = 0; i < cl.size(); i++) {

                if(i == 0){
                    final Bitmap bitmapThumbnail;
                    Bitmap thumbnail = getBitmapFromUri(cl.get(i).getUri());
                    int width = 400;
                    // Scales to a width of 400 keeping the aspect ratio. For example, 1200x900
                    // gives height 900 * (400/1200) = 300, and 3000x4000 gives 533 after
                    // truncation.
                    int height = (int) (thumbnail.getHeight() *(400.0 / thumbnail.getWidth()));

                    bitmapThumbnail = thumbnail.createScaledBitmap(thumbnail, width, height, true);
                    // byteimg is overwritten on each pass, so it ends up holding the last photo's
                    // JPEG bytes.
                    byteimg = getBytes(bitmapThumbnail);
                    // BitMapToString compresses the scaled image again and encodes it as Base64
                    // for the request.
                    Img1 = BitMapToString(bitmapThumbnail);
                    Log.e("Img1 ",Img1);
                }
                if(i == 1){
                    final Bitmap bitmapThumbnail;
                    Bitmap thumbnail = getBitmapFromUri(cl.get(i).getUri());
                    int width = 400;
                    int height = (int) (thumbnail.getHeight() *(400.0 / thumbnail.getWidth()));

                    bitmapThumbnail = thumbnail.createScaledBitmap(thumbnail, width, height, true);
                    byteimg = getBytes(bitmapThumbnail);
                    Img2 = BitMapToString(bitmapThumbnail);
                    Log.e("Img2 ",Img2);
                }
                if(i == 2){
                    final Bitmap bitmapThumbnail;
                    Bitmap thumbnail = getBitmapFromUri(cl.get(i).getUri());
                    int width = 400;
                    int height = (int) (thumbnail.getHeight() *(400.0 / thumbnail.getWidth()));

                    bitmapThumbnail = thumbnail.createScaledBitmap(thumbnail, width, height, true);
                    byteimg = getBytes(bitmapThumbnail);
                    Img3 = BitMapToString(bitmapThumbnail);
                    Log.e("Img3 ",Img3);
                }
                if(i == 3){
                    final Bitmap bitmapThumbnail;
                    Bitmap thumbnail = getBitmapFromUri(cl.get(i).getUri());
                    int width = 400;
                    int height = (int) (thumbnail.getHeight() *(400.0 / thumbnail.getWidth()));

                    bitmapThumbnail = thumbnail.createScaledBitmap(thumbnail, width, height, true);
                    byteimg = getBytes(bitmapThumbnail);
                    Img4 = BitMapToString(bitmapThumbnail);
                    Log.e("Img4 ",Img4);
                }
                if(i == 4){
                    final Bitmap bitmapThumbnail;
                    Bitmap thumbnail = getBitmapFromUri(cl.get(i).getUri());
                    int width = 400;
                    int height = (int) (thumbnail.getHeight() *(400.0 / thumbnail.getWidth()));

                    bitmapThumbnail = thumbnail.createScaledBitmap(thumbnail, width, height, true);
                    byteimg = getBytes(bitmapThumbnail);
                    Img5 = BitMapToString(bitmapThumbnail);
                    Log.e("Img5 ",Img5);
                }
            }
        }
        Caller c = new Caller();
        try {
            c.join();
            c.MethodName = "Complaints_Insert";
            c.Str = "ComplaintsInsertNew";
            // A ComplaintId of "0" and Assigned_To of "0" are sent for a new complaint; the
            // optional contact and schedule fields go empty.
            c.ComplaintId = "0";
            // BranchId comes from the site id in the local database, while SiteIde below carries
            // the site chosen in the spinner.
            c.BranchId = login.get_SideID().toString();
            c.DeptId = String.valueOf(DeptId);
            c.IssueType = String.valueOf(IssueTYpeId);
            c.SMS = "";
            c.Email = "";
            c.EstCompDate = "";
            c.EstCompTime = "";
            c.Assigned_To = "0";
            c.Description = strdesc;
            c.IssueDetails = "0";
            c.ZoneId = String.valueOf(ZoneId);
            c.RaisedBy = "";
            c.CreatedBy = login.get_UserId().toString();
            c.Photo1 = Img1;
            c.Photo2 = Img2;
            c.Photo3 = Img3;
            c.Photo4 = Img4;
            c.Photo5 = Img5;
            c.TypeId = "1";
            c.SiteIde = String.valueOf(SiteId);
            // Polls every 200 ms. If the thread ends with ResultNew still empty, ReadData reports
            // failure.
            c.start();
            while (ResultNew == "" && c.isAlive()) {
                try {
                    Thread.sleep(200);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            Log.e("AddComp",ResultNew);

        } catch (Exception e) {
            // Any other exception here is only logged, leaving ResultNew as it was.
            Log.e("AddComplnt Er", e.toString());
        }
    }


    /**
     * Single-button warning dialog. It replaces the shared dialog field, so onPause dismisses the
     * newest one; the exit argument does not change its behavior.
     */
    private void AlertDailogDisplay(Context context, final String header,
                                    final String msg, Boolean exit) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView title_dialog = (TextView) dialog.findViewById(R.id.titledialog);
        title_dialog.setText(header);
        TextView text_dialog = (TextView) dialog.findViewById(R.id.textdialog);
        text_dialog.setText(msg);
        ImageView img_dialog = (ImageView) dialog.findViewById(R.id.imagedialog);
        img_dialog.setImageResource(R.drawable.warning);
        Button btn = (Button) dialog.findViewById(R.id.dialogButtonOK);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // OK only dismisses, leaving the form as filled.
        dialog.show();
    }


    /**
     * Two-button warning used when offline. OK dismisses, and the second button is relabelled "Try
     * Again".
     */
    private void AlertDailogDisplay2(Context context, final String header,
                                     final String msg, Boolean exit) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom2buttons);
        TextView title_dialog = (TextView) dialog.findViewById(R.id.titledialog);
        title_dialog.setText(header);
        TextView text_dialog = (TextView) dialog.findViewById(R.id.textdialog);
        text_dialog.setText(msg);
        ImageView img_dialog = (ImageView) dialog.findViewById(R.id.imagedialog);
        img_dialog.setImageResource(R.drawable.warning);

        final Button btn = (Button) dialog.findViewById(R.id.dialogButtonOK);
        final Button btn2 = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        btn2.setText("Try Again");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing and starting the same intent reruns onCreate, which checks
                // connectivity and loads the lists again.
                finish();
                startActivity(getIntent());
            }
        });
        dialog.show();
    }


    /**
     * Success dialog with green text. Its OK button leaves this screen for a list screen chosen by
     * the role id stored locally.
     */
    private void AlertDailogDisplay3(Context context, final String header,
                                     final String msg, Boolean exit) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView title_dialog = (TextView) dialog.findViewById(R.id.titledialog);
        title_dialog.setText(header);
        title_dialog.setTextColor(getResources().getColor(R.color.green));
        TextView text_dialog = (TextView) dialog.findViewById(R.id.textdialog);
        text_dialog.setText(msg);
        text_dialog.setTextColor(getResources().getColor(R.color.green));

        Button btn = (Button) dialog.findViewById(R.id.dialogButtonOK);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoleIdDB = login.getRoleId();
                // Role 4 goes to the tenant pending list; every other role goes to SubComplaints.
                // Both finish this screen.
                if(RoleIdDB == 4)
                {
                    Intent a = new Intent(activity,Pending_Facility_Complaint_Tenant.class);
                    a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(a);
                    finish();
                }else{
                    Intent a = new Intent(activity,SubComplaints.class);
                    a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(a);
                    finish();
                }

            }
        });
        dialog.show();
    }


    /**
     * True as soon as any network reports CONNECTED. It returns false when the service or its
     * network list is unavailable.
     */
    public boolean onCheckConnectivity(Context activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] net_inf = connectivityManager.getAllNetworkInfo();
            if (net_inf != null) {
                for (int i = 0; i < net_inf.length; i++) {
                    if (net_inf[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**************************************************************************************ACTION BAR*********************************************************************************************************/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back item goes through the same confirmation as the hardware back key.
        int id = item.getItemId();

        if (id == R.id.action_back) {

            pressBack();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Asks before leaving. "No" only closes the prompt; "Yes" deletes stored complaint attachments
     * and opens the tenant pending list with FLAG_ACTIVITY_CLEAR_TASK, then finishes.
     */
    private void pressBack() {
        final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setTitle("Warning !");
        alertDialog.setMessage("Are you sure, you want to go back?");
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();

                    }
                });
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        UserDB = login.getRoleId();
                        // Role 4 and every other role run the same steps.
                        if (UserDB != 4) {
                            login.deleteComplaintAttach();
                            Intent a = new Intent(activity, Pending_Facility_Complaint_Tenant.class);
                            a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);//for clear activity stack
                            startActivity(a);
                            // Slide-in for the new screen and a fade-out for this one.
                            overridePendingTransition(R.anim.slide_in,R.anim.fadeout);
                            finish();
                            alertDialog.dismiss();
                        }else if(UserDB == 4){
                            login.deleteComplaintAttach();
                            Intent a = new Intent(activity, Pending_Facility_Complaint_Tenant.class);
                            a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);//for clear activity stack
                            startActivity(a);
                            overridePendingTransition(R.anim.slide_in,R.anim.fadeout);
                            finish();
                            alertDialog.dismiss();
                        }
                    }
                });
        alertDialog.show();
    }

    /**
     * Routes the hardware back key through the confirmation instead of closing at once.
     */
    @Override
    public void onBackPressed() {
        pressBack();
    }

    @Override
    public void onPause() {
        super.onPause();
        // dialog is created in onCreate, so it is non-null here; dismissing it avoids a window
        // that would outlive a paused screen.
        dialog.dismiss();
    }

    /**
     * onPreExecute shows a progress dialog on the UI thread. doInBackground runs AddComplaint off
     * it, so the polling there does not freeze the screen, and onPostExecute reports the result
     * back on the UI thread.
     */
    private class ReadData extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new MyProgressDialog(activity);
            pd.setMessage("Loading, Please wait...");
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // An IOException from decoding a photo ends AddComplaint before the request
                // starts, so ResultNew stays empty and failure is reported.
                AddComplaint();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The return value is unused; the outcome is read from the static ResultNew.
            return "";
        }

        @Override
        protected void onPostExecute(String resultant) {
            super.onPostExecute(resultant);
            pd.dismiss();
            Boolean flag = false;

            // Any non-empty answer counts as success; its content is not inspected here.
            if(ResultNew != "") {
                // Local complaint attachments are cleared only after success.
                login.deleteComplaintAttach();
                AlertDailogDisplay3(activity, "Success !", "Request Added Successfully.", flag);
                // Reset so a later submission waits for its own answer.
                ResultNew = "";
            }
            else {
                pd.dismiss();
                AlertDailogDisplay(activity, "Failure", "Failure", flag);
            }
        }

    }


    /**
     * Grid adapter for images held as Base64 strings in Complaint_Image items, decoding each one
     * when its cell is bound.
     */
    public class ImageAdapter extends BaseAdapter {

        private Context context;
        /**
         * Holds the caller's own list, not a copy, so changes made through refreshList are visible
         * to the caller.
         */
        List<Complaint_Image> calist = new ArrayList<Complaint_Image>();
        /**
         * Snapshot of the constructor's items, used to restore calist.
         */
        List<Complaint_Image> re_calist;

        public ImageAdapter(Context context, List<Complaint_Image> calist1)
        {
            this.context = context;
            calist = calist1;
            re_calist = new ArrayList<>();
            re_calist.addAll(calist1);
        }

        @Override
        public int getCount() {
            return calist.size();
        }

        @Override
        public Object getItem(int position) {
            return calist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so ids are stable only while the list order does not
            // change.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A fresh holder is replaced by the stored one when a recycled cell arrives, so
            // findViewById runs only for newly inflated cells.
            VHolder holder = new VHolder();

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated without a parent, so the grid applies its own layout parameters.
                convertView = inflater.inflate(R.layout.activity_griditem, null);
                holder.imgvw = (ImageView) convertView.findViewById(R.id.gridimage);
                convertView.setTag(holder);
            } else {
                holder = (VHolder) convertView.getTag();
            }

            // Decodes on every bind; a null result from a bad string leaves the cell's image
            // cleared.
            Bitmap bit = StringToBitMap(calist.get(position).getImage());
            holder.imgvw.setImageBitmap(bit);

            return convertView;
        }


        public class VHolder{
            ImageView imgvw;
        }

        public List<Complaint_Image> getComplaintImage(){
            return calist;
        }

        // restores the list to the images passed to the constructor
        public void refreshList() {
            // Clears the shared list and refills it from the snapshot, then tells the grid to
            // redraw.
            calist.clear();
            for (Complaint_Image datum : re_calist) {
                    calist.add(datum);
            }
            notifyDataSetChanged();
        }

        /**
         * Base64 DEFAULT decoding matches BitMapToString. Invalid Base64 throws and returns null,
         * while valid Base64 that is not an image makes decodeByteArray return null.
         */
        public Bitmap StringToBitMap(String encodedString){
            try {
                byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
                Log.i("EncodeByte Array", String.valueOf(encodeByte.length));
                Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
                return bitmap;
            } catch(Exception e) {
                e.getMessage();
                return null;
            }
        }
    }

}
