/*
 * Drives a screen that either reads NFC tags and routes to a checklist, or writes user-entered
 * text to a tag, with the mode chosen by the "nfctag" extra of the launching intent. onCreate
 * builds an NFC_Manager and a WriteTAgHelper, then registers a read listener that parses tag text
 * of the form "TYPE:name/id" and starts Daily_Checklist for LOC or Daily_Checklist2 for NEQ.
 * Tapping the QR area checks camera and storage permissions and, once all three are granted, swaps
 * the layout for a ZXing camera view. A decoded QR code relaunches this activity in write mode
 * with the code's text in the "ScanResult" extra, which prefills the write field. onResume,
 * onPause and onNewIntent are forwarded to the NFC_Manager, and the camera is started and stopped
 * alongside them once the scanner view exists.
 */
package com.melmevio.vchteams.VCH.NFC_TAG_SCANNER;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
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
import com.melmevio.vchteams.VCH.TECH_SERVICELOGBOOK.Daily_Checklist;
import com.melmevio.vchteams.VCH.TECH_SERVICELOGBOOK.QRScanner;
import com.melmevio.vchteams.VCH.TECH_SERVICELOGBOOK.Daily_Checklist2;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Implements ZXingScannerView.ResultHandler so the scanner view created in QrScanner can call
 * handleResult with each decoded code.
 */
public class NFC_Reader extends AppCompatActivity implements ZXingScannerView.ResultHandler {

    NFC_Manager nfcManager;

    TextView readtext;
    LinearLayout lout_write;
    EditText write_tag;
    Button btn_write;
    WriteTAgHelper writeHelper;
    /**
     * Str_ScanResult holds the last tag text given to the read listener; NEQ and LOC are filled
     * with the type prefixes it is matched against.
     */
    String Str_ScanResult, NEQ, LOC;
    Dialog dialog;
    ProgressDialog pd;
    /**
     * Passed to requestPermissions and matched as the literal 100 in onRequestPermissionsResult,
     * so the two values must stay equal.
     */
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 100;
    public Activity activity;
    RelativeLayout rl_qrcode;
    /**
     * View from the last QR-area click, kept so the permission callback can hand it to QrScanner
     * after the system dialog returns.
     */
    private View vw;
    private int val = 0;
    /**
     * Stays null until QrScanner runs, so onResume and onPause only touch the camera after the
     * user has opened the scanner.
     */
    private ZXingScannerView mScannerView;
    String reader = "";
    String nfctag = "";
    String scanresult = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_nfcreader);

        activity = this;
        // onActivityCreate runs before any listener is attached, and this same manager is shared
        // with the write helper below.
        nfcManager = new NFC_Manager(this);
        nfcManager.onActivityCreate();
        pd = new ProgressDialog(NFC_Reader.this);

        writeHelper = new WriteTAgHelper(NFC_Reader.this, nfcManager);
        readtext = (TextView) findViewById(R.id.text_read);
        lout_write = (LinearLayout) findViewById(R.id.lout_write);
        write_tag = (EditText) findViewById(R.id.ed_writeTag);
        btn_write = (Button) findViewById(R.id.btn_write);
        rl_qrcode = (RelativeLayout) findViewById(R.id.qrcode);


        // Both extras are expected on every launch; handleResult relaunches this activity with
        // "nfctag" set to "write" and "ScanResult" set to the decoded QR text.
        nfctag = getIntent().getStringExtra("nfctag");
        scanresult = getIntent().getStringExtra("ScanResult");

        Log.e("ScanResult", scanresult);

        // A value other than "read" or "write" leaves both views at their layout defaults and
        // registers no write listeners; the read listener below is set in every mode.
        if (nfctag.equals("read")) {
            lout_write.setVisibility(View.GONE);
            readtext.setVisibility(View.VISIBLE);
        } else if (nfctag.equals("write")) {
            // When ScanResult is the literal "write" or "read" the field is left untouched; any
            // other value, such as text decoded from a QR code, is copied into it.
            if (scanresult.equals("write") || scanresult.equals("read")) {
                String rdscan = write_tag.getText().toString();


            } else {
                String rdscan = write_tag.getText().toString();

                write_tag.setText(scanresult);
            }

            lout_write.setVisibility(View.VISIBLE);
            readtext.setVisibility(View.GONE);

            // The write helper receives both the success and the error callbacks, so it reports
            // the outcome of writeText.
            nfcManager.setOnTagWriteErrorListener(writeHelper);
            nfcManager.setOnTagWriteListener(writeHelper);
        }

        // Set in both modes, so a tag read while in write mode is also parsed and can navigate
        // away.
        nfcManager.setOnTagReadListener(new NFC_Manager.TagReadListener() {

            // Tag text has the form "<type>:<name>/<id>", where type is LOC or NEQ
            @Override
            public void onTagRead(String tagText) {
                Str_ScanResult = tagText;

                try {

                    NEQ = "NEQ";
                    LOC = "LOC";
                    Log.e("scan result", Str_ScanResult);

                    int splitIndex = Str_ScanResult.lastIndexOf(":");

                    // Worked example: "LOC:Lobby/12" splits on ":" into "LOC" and "Lobby/12", then
                    // on "/" into "Lobby" and "12", so Daily_Checklist starts with locationid
                    // "12". Only credits[1] is taken, so "LOC:a:b/3" leaves id as "a", which has
                    // no "/".
                    String[] credits = Str_ScanResult.split(":");
                    final String credit = credits[0];
                    final String id = credits[1];


                    Log.e("EqiupemtName", "Result:-" + credit);

                    int splitId = id.lastIndexOf("/");

                    // A missing ":" or "/" makes the array index throw
                    // ArrayIndexOutOfBoundsException, a RuntimeException that the catch below logs
                    // without showing any dialog.
                    String[] Credits_1 = id.split("/");
                    final String name = Credits_1[0];
                    final String Log_Id = Credits_1[1];

                    Log.e("Eqiupemtname", "Result:-" + name + "," + Log_Id);

                    // The prefix match is exact and case-sensitive, so "loc" or " LOC" falls
                    // through to the "Wrong location" dialog.
                    if (credit.equals(LOC)) {

                        if (!Str_ScanResult.isEmpty()) {
                            pd.setMessage("Loading, Please wait...");
                            pd.show();
                            // Only the id after "/" is forwarded, under the extra name
                            // "locationid"; the name part is only logged.
                            Intent Checklist_Activity = new Intent(NFC_Reader.this, Daily_Checklist.class);
                            Checklist_Activity.putExtra("locationid", Log_Id);
                            startActivity(Checklist_Activity);
                            overridePendingTransition(R.anim.fadein, R.anim.slide_out);
                            // finish removes this screen, so back from the checklist does not
                            // return here; the progress dialog is dismissed straight after, in the
                            // same callback.
                            finish();
                            pd.dismiss();

                        } else {

                            AlertDailogDisplay2(this, "Warning !", "Empty Check List", false);

                        }
                    } else if (credit.equals(NEQ)) {

                        if (!Str_ScanResult.isEmpty()) {
                            pd.setMessage("Loading, Please wait...");
                            pd.show();
                            // Same flow as the LOC branch, but the id goes to Daily_Checklist2
                            // under the extra name "equpid".
                            Intent Tech_Checklist = new Intent(NFC_Reader.this, Daily_Checklist2.class);
                            Tech_Checklist.putExtra("equpid", Log_Id);
                            startActivity(Tech_Checklist);
                            overridePendingTransition(R.anim.fadein, R.anim.slide_out);
                            finish();
                            pd.dismiss();

                        } else {

                            AlertDailogDisplay2(this, "Warning !", "Empty Check List", false);

                        }
                    } else {

                        // In this dialog, Close sends the user to DashBoard and finishes this
                        // screen, while Cancel only dismisses it so another tag can be read.
                        AlertDailogDisplay2(this, "Warning !", " Wrong location ", false);

                    }


                } catch (RuntimeException e) {

                    Log.e("Runtime Ex ", e.getMessage());
                }

            }
        });


        btn_write.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                String tagtext = write_tag.getText().toString();
                // An empty field shows a warning dialog and nothing is written; whitespace-only
                // text is not equal to "" and is passed on.
                if (tagtext.equals("")) {
                    String warning = "Warning  !";
                    String message = "Please Write Your Tag";
                    AlertDailogDisplay(NFC_Reader.this, warning, message, false);
                } else {
                    writeHelper.writeText(tagtext);
                }


            }
        });


        rl_qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                vw = view;
                int cameraPermissionCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
                int writePermissionCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int locationPermissionCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
                // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when
                // all three are granted; one denial gives -1, three give -3.
                if ((cameraPermissionCheck + writePermissionCheck + locationPermissionCheck) != PackageManager.PERMISSION_GRANTED) {
                    // The rationale Snackbar appears only when the platform reports a rationale is
                    // due for at least one permission; its ENABLE action issues the same request
                    // as the else branch.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                        Snackbar.make(findViewById(android.R.id.content), "Please Grant Permissions",
                                Snackbar.LENGTH_INDEFINITE).setAction("ENABLE",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                                        Manifest.permission.CAMERA},
                                                MY_PERMISSIONS_REQUEST_CAMERA);
                                    }
                                }).show();
                    } else {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.CAMERA},
                                MY_PERMISSIONS_REQUEST_CAMERA);
                    }
                } else {
                    Log.e("Camera Icon", "Click");
                    QrScanner(vw);
                }
            }
        });

    }


    /**
     * Builds a two-button dialog with a close icon; it is kept in the dialog field, which each
     * button listener dismisses.
     */
    private void AlertDailogDisplay2(NFC_Manager.TagReadListener context, String title, String text, Boolean bol) {

        //Setting Custom layout to the dialog
        dialog = new Dialog(NFC_Reader.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom2buttons);

        //Setting custom properties
        TextView htc_title = (TextView) dialog.findViewById(R.id.titledialog);
        htc_title.setText(title);
        TextView textdialog = (TextView) dialog.findViewById(R.id.textdialog);
        textdialog.setText(text);

        ImageView img = (ImageView) dialog.findViewById(R.id.imagedialog);
        img.setImageResource(R.drawable.close1);

        Button closeButton = (Button) dialog.findViewById(R.id.dialogButtonOK);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(NFC_Reader.this, DashBoard.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
                finish();
                dialog.dismiss();
            }
        });

        Button cancelButton = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

//Now finally show the dialog
        dialog.show();
    }


    /**
     * Replaces the NFC layout with a camera view built in code, so the views found in onCreate are
     * off screen until the activity is started again.
     */
    public void QrScanner(View v) {

        val = 1;
        mScannerView = new ZXingScannerView(this);   // Programmatically initialize the scanner view
        setContentView(mScannerView);                // Set the scanner view as the content view
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();          // Start camera

    }

    /**
     * Each decode starts a new instance of this activity in write mode carrying the decoded text,
     * and finish drops the scanner instance, so the camera view does not stay up after a result.
     */
    @Override
    public void handleResult(Result result) {
        try {
            Log.e("handler", result.getText());
            Log.e("handler", result.getBarcodeFormat().toString());

            Intent intent = new Intent(getApplicationContext(), NFC_Reader.class);
            intent.putExtra("nfctag", "write");
            intent.putExtra("ScanResult", result.getText());
            startActivity(intent);
            finish();


        } catch (RuntimeException e) {

            Log.e("Runtime Ex ", e.getMessage());
        }
    }


    /**
     * Receives the outcome of the request made from the QR-area click, under request code 100.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 100:
                // Needs at least three results summing to 0, which with GRANTED as 0 and DENIED as
                // -1 means each was granted; a cancelled request gives an empty array and falls to
                // the Snackbar.
                if (grantResults.length > 2 && ((grantResults[0] + grantResults[1] + grantResults[2]) == PackageManager.PERMISSION_GRANTED)) {
                    QrScanner(vw);
                } else {
                    Snackbar.make(findViewById(android.R.id.content), "Enable Permissions from settings",
                            Snackbar.LENGTH_INDEFINITE).setAction("ENABLE",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens this app's system details page, addressed by a
                                    // "package:" URI with the app's own package name, where the
                                    // user can grant the permissions.
                                    Intent intent = new Intent();
                                    intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    intent.setData(Uri.parse("package:" + getPackageName()));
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
     * Single-button warning dialog used for the empty-text check; the dialog is local and final,
     * so its OK listener dismisses this instance only.
     */
    private void AlertDailogDisplay(Context context, String title, String text, Boolean bol) {

        //Setting Custom layout to the dialog
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);

        //Setting custom properties
        TextView htc_title = (TextView) dialog.findViewById(R.id.titledialog);
        htc_title.setText(title);
        TextView textdialog = (TextView) dialog.findViewById(R.id.textdialog);
        textdialog.setText(text);

        ImageView img = (ImageView) dialog.findViewById(R.id.imagedialog);
        img.setImageResource(R.drawable.warning);

        Button okbutton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        okbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

//Now finally show the dialog
        dialog.show();
    }

    /**
     * Resumes NFC handling through the manager and restarts the camera only if the scanner view
     * exists, setting the result handler again before startCamera.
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

    /**
     * Stops NFC handling and the camera before super.onPause, in reverse of onResume.
     */
    @Override
    protected void onPause() {
        nfcManager.onActivityPause();
        if (mScannerView != null) {
            mScannerView.stopCamera();
        }
        super.onPause();
    }

    /**
     * Back leads to QRScanner and finishes this screen in either mode.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(this, QRScanner.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
        finish();
    }

    /**
     * Hands each new intent to the manager without calling setIntent, so getIntent still returns
     * the launching intent and its extras.
     */
    @Override
    public void onNewIntent(Intent intent) {
        nfcManager.onActivityNewIntent(intent);
    }
}
