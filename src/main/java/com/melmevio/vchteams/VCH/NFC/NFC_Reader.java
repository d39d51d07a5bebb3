/*
 * Activity that reads or writes NFC tags, in the mode chosen by the "nfctag" extra ("read" or
 * "write"). Tag data arriving through NFC_Manager is parsed into an equipment type and id, and a
 * known type opens the Daily_Checklist2 screen. In write mode the text typed into the field (or
 * prefilled from a QR scan) is handed to WriteTAgHelper. Tapping the QR area checks camera and
 * storage permissions, swaps the layout for a ZXing scanner, and relaunches this activity in write
 * mode with the scanned text. onResume, onPause and onNewIntent forward to NFC_Manager so it can
 * follow the activity lifecycle.
 */
package com.melmevio.vchteams.VCH.NFC;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.Result;
import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.DashBoard;
import com.melmevio.vchteams.VCH.NFC_TAG_READER.NFC_Manager;
import com.melmevio.vchteams.VCH.NFC_TAG_READER.WriteTAgHelper;
import com.melmevio.vchteams.VCH.TECH_SERVICELOGBOOK.QRScanner2;
import com.melmevio.vchteams.VCH.TECH_SERVICELOGBOOK.Daily_Checklist2;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class NFC_Reader extends AppCompatActivity implements ZXingScannerView.ResultHandler {
    private ZXingScannerView mScannerView;
    NFC_Manager nfcManager;
    WriteTAgHelper writeHelper;
    RelativeLayout rl_qrcode;
    private int val = 0;
    public Activity activity;
    /**
     * Remembers the view tapped in the QR area, so the permission callback can pass it on to
     * QrScanner after the user grants access.
     */
    private View vw;
    Button btn_write;
    String reader = "";
    /**
     * nfctag holds the mode word from the launch intent; scanresult holds either scanned text or
     * one of the mode words when nothing was scanned.
     */
    String nfctag = "", scanresult = "";
    TextView readtext;

    EditText write_tag;
    Dialog dialog;

    LinearLayout lout_write;
    /**
     * Request code shared by both requestPermissions calls and checked again in
     * onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 100;

    String Str_ScanResult;
    String Eqiupemtname;
    String LOC;
    String EqiuipID;
    String NEQ;
    /**
     * Same object as activity; used as the Context and finish target inside the anonymous tag
     * listener.
     */
    Activity act_equ;
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_nfcreader);
        act_equ=this;
        activity = this;
        nfcManager = new NFC_Manager(this);
        nfcManager.onActivityCreate();

        pd = new ProgressDialog(this);
        writeHelper = new WriteTAgHelper(this, nfcManager);

        readtext = (TextView) findViewById(R.id.text_read);

        lout_write = (LinearLayout) findViewById(R.id.lout_write);
        write_tag = (EditText) findViewById(R.id.ed_writeTag);
        btn_write = (Button) findViewById(R.id.btn_write);
        rl_qrcode = (RelativeLayout) findViewById(R.id.qrcode);

        // Both extras are read with equals below, so any caller must supply both; handleResult
        // sets them to "write" and the scanned text.
        nfctag = getIntent().getStringExtra("nfctag");
        scanresult = getIntent().getStringExtra("ScanResult");
        Log.e("ScanResult", scanresult);

        // A mode word other than "read" or "write" leaves both layouts as inflated and registers
        // no write listeners.
        if (nfctag.equals("read")) {
            lout_write.setVisibility(View.GONE);
            readtext.setVisibility(View.VISIBLE);
        } else if (nfctag.equals("write")) {

            // A scanned QR value prefills the tag text
            if (!scanresult.equals("write") && !scanresult.equals("read")) {
                String editval = write_tag.getText().toString();
                // A ScanResult of "read" or "write" counts as no scan and keeps the field's layout
                // text. Any other value, such as "NEQ:eq/42", is put into the field.
                write_tag.setText(scanresult);
            } else {
                String editval2 = write_tag.getText().toString();
            }
            lout_write.setVisibility(View.VISIBLE);
            readtext.setVisibility(View.GONE);

            // Write callbacks are registered only in write mode, and one helper receives both the
            // success and the error events.
            nfcManager.setOnTagWriteErrorListener(writeHelper);
            nfcManager.setOnTagWriteListener(writeHelper);
        }

        // The read listener is registered in both modes, so reading a tag while on the write
        // screen still navigates to the checklist.
        nfcManager.setOnTagReadListener(new NFC_Manager.TagReadListener() {
            @Override
            public void onTagRead(String data) {

                try {

                    Str_ScanResult = data;
                    Log.e("scan result",Str_ScanResult);

                    // Tag data has the form "<type>:<prefix>/<id>"
                    String[] separated = Str_ScanResult.split(":");
                    // Example: "NEQ:eq/42" gives type "NEQ" and "eq/42". Anything after a second
                    // colon is dropped, because only elements 0 and 1 are kept.
                    Eqiupemtname = separated[0];
                    EqiuipID = separated[1];

                    String trimeuqpname = Eqiupemtname.trim();
                    // The id is the piece after the first slash. "eq/42" gives "42", and "eq/42/7"
                    // also gives "42".
                    String baseeuqipid = EqiuipID.split("/")[1];

                    // The type is trimmed first, so " NEQ" matches. Only NEQ and HKEQ open the
                    // checklist; every other type shows a warning and stays on this screen.
                    if(trimeuqpname.equals("NEQ")||trimeuqpname.equals("HKEQ")){

                        pd.setMessage("Loading, Please wait...");
                        pd.show();

                        Intent i = new Intent(act_equ, Daily_Checklist2.class);
                        i.putExtra("equpid", baseeuqipid);
                        startActivity(i);
                        act_equ.overridePendingTransition(R.anim.fadein, R.anim.slide_out);
                        // Finishing removes this reader from the back stack, so Back on the
                        // checklist does not return here.
                        act_equ.finish();
                        pd.dismiss();
                    }else {
                        AlertDailogDisplay(act_equ,"Warning !","Wrong Equipment.",false);
                    }
                }catch (RuntimeException e){
                    // Covers a tag with no ':' or no '/'. Indexing the split arrays then throws
                    // ArrayIndexOutOfBoundsException, which is a RuntimeException.
                    Log.e("Runtime Ex ",e.getMessage());
                }
            }
        });

        btn_write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = write_tag.getText().toString();
                // An empty field shows a warning and never reaches the write helper.
                if (text.equals("")) {
                    AlertDailogDisplay(NFC_Reader.this, "Warning  !", "Please Write Your Tag", false);
                } else {
                    writeHelper.writeText(text);
                }
            }
        });

        rl_qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vw = view;
                int permissionCheck = ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.CAMERA);

                int write = ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);

                int read = ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.READ_EXTERNAL_STORAGE);

                // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when
                // all three are granted. For example, with only the camera denied the sum is -1
                // and the request path runs.
                if (permissionCheck + write + read != PackageManager.PERMISSION_GRANTED) {

                    // With no rationale pending for any of the three permissions, the system
                    // dialog is requested at once. Otherwise a persistent Snackbar asks first, and
                    // its ENABLE action makes the same request.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                            !ActivityCompat.shouldShowRequestPermissionRationale(activity,
                                    android.Manifest.permission.READ_EXTERNAL_STORAGE) &&
                            !ActivityCompat.shouldShowRequestPermissionRationale(activity,
                                    Manifest.permission.CAMERA)) {

                        ActivityCompat.requestPermissions(activity,
                                new String[]{
                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.CAMERA},
                                MY_PERMISSIONS_REQUEST_CAMERA);

                    } else {
                        Snackbar.make(findViewById(android.R.id.content),
                                "Please Grant Permissions",
                                Snackbar.LENGTH_INDEFINITE).setAction("ENABLE",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ActivityCompat.requestPermissions(activity,
                                                new String[]{
                                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                                        android.Manifest.permission.CAMERA},
                                                MY_PERMISSIONS_REQUEST_CAMERA);
                                    }
                                }).show();
                    }
                } else {
                    Log.e("Camera Icon","Click");
                    // All three permissions are already held, so the scanner starts without a
                    // request.
                    QrScanner(vw);
                }
            }
        });
    }

    /**
     * Shows a two-button dialog and stores it in the dialog field. OK opens DashBoard with
     * CLEAR_TASK and NO_HISTORY flags and finishes this activity; Cancel only dismisses the
     * dialog.
     */
    private void AlertDailogDisplay2(NFC_Manager.TagReadListener context, String title, String message,
                                     Boolean cancel) {
        dialog = new Dialog((Context) context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom2buttons);
        TextView titledialog = (TextView) dialog.findViewById(R.id.titledialog);
        titledialog.setText(title);
        TextView textdialog = (TextView) dialog.findViewById(R.id.textdialog);
        textdialog.setText(message);
        ImageView imageview = (ImageView) dialog.findViewById(R.id.imagedialog);
        imageview.setImageResource(R.drawable.close1);
        Button dialogButtonOK = (Button) dialog.findViewById(R.id.dialogButtonOK);
        Button dialogButtonCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        dialogButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent dashboard = new Intent(NFC_Reader.this, DashBoard.class);
                dashboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                dashboard.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(dashboard);
                overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
                finish();
                dialog.dismiss();
            }
        });
        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Replaces the NFC layout with a new scanner view. After this mScannerView is non-null, so
     * onResume and onPause also start and stop its camera.
     */
    public void QrScanner(View v) {
        val = 1;
        mScannerView = new ZXingScannerView(this);
        setContentView(mScannerView);
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    public void handleResult(Result rawResult) {

        try {
            // Logs the decoded text and barcode format. A RuntimeException from reading the result
            // or starting the activity is caught below and logged.
            Log.e("handler", rawResult.getText());
            Log.e("handler", rawResult.getBarcodeFormat().toString());

            // Reopen this screen in write mode with the scanned text
            Intent mainIntent = new Intent(getApplicationContext(), NFC_Reader.class);
            mainIntent.putExtra("nfctag", "write");
            mainIntent.putExtra("ScanResult", rawResult.getText());
            startActivity(mainIntent);
            finish();
        }catch (RuntimeException e){
            Log.e("Runtime Ex ",e.getMessage());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Handles only the shared camera request code; any other code falls through the switch
            // and does nothing.
            case MY_PERMISSIONS_REQUEST_CAMERA:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 2 && grantResults[0] + grantResults[1] + grantResults[2] ==
                        PackageManager.PERMISSION_GRANTED) {
                    // Reached only when three results came back and they sum to 0, meaning all
                    // were granted. An empty array from a cancelled request fails the length
                    // check.
                    QrScanner(vw);

                } else {
                    Snackbar.make(findViewById(android.R.id.content),
                            "Enable Permissions from settings",
                            Snackbar.LENGTH_INDEFINITE).setAction("ENABLE",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens this app's details page in system settings, since
                                    // after a denial the permissions can be enabled from there.
                                    Intent intent = new Intent();
                                    intent.setAction(
                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    intent.setData(Uri.parse("package:" + getPackageName()));
                                    // NEW_TASK starts settings outside this task, and NO_HISTORY
                                    // plus EXCLUDE_FROM_RECENTS keep it out of the back stack and
                                    // recents list.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                    startActivity(intent);
                                }
                            }).show();
                }
                break;
        }
    }

    /**
     * Single-button warning dialog. It uses its own local Dialog, so the dialog field set by
     * AlertDailogDisplay2 is left unchanged.
     */
    private void AlertDailogDisplay(Context context, String title, String message,
                                    Boolean cancel) {
        // Each call builds a new dialog; showing the same message twice stacks two dialogs.
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView titledialog = (TextView) dialog.findViewById(R.id.titledialog);
        titledialog.setText(title);
        TextView textdialog = (TextView) dialog.findViewById(R.id.textdialog);
        textdialog.setText(message);
        ImageView imageview = (ImageView) dialog.findViewById(R.id.imagedialog);
        imageview.setImageResource(R.drawable.warning);
        Button dialogButtonOK = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Resumes NFC handling, and restarts the camera only if the scanner was created earlier by
     * QrScanner.
     */
    @Override
    protected void onResume() {
        super.onResume();
        nfcManager.onActivityResume();
        if (mScannerView != null) {
            mScannerView.setResultHandler(this);
            mScannerView.startCamera();
        }
    }

    @Override
    protected void onPause() {
        // NFC handling is paused and the camera released before super.onPause, so neither keeps
        // running while the activity is in the background.
        nfcManager.onActivityPause();
        if (mScannerView != null) {
            mScannerView.stopCamera();
        }
        super.onPause();
    }

    /**
     * Back does not return to the previous screen. It opens QRScanner2 and finishes this activity.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(this, QRScanner2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
        finish();
    }

    /**
     * Forwards the new intent to NFC_Manager without calling setIntent, so getIntent() still
     * returns the launch intent with its nfctag and ScanResult extras.
     */
    @Override
    public void onNewIntent(Intent i) {
        nfcManager.onActivityNewIntent(i);
    }
}
