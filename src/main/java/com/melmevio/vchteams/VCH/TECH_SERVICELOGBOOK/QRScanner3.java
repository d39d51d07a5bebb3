/*
 * Provides a second entry screen for the checklist scan flow: one button opens the NFC reader, and
 * the other requests camera access and then starts FullScannerActivity with pos "1". Permission
 * results arrive in onRequestPermissionsResult, which reruns captureImage on a grant so the
 * scanner launches without another tap. handleResult applies the same "TYPE:instcode/code" routing
 * as QRScanner2, opening Daily_Checklist or Daily_Checklist2. Back and the warning dialog's OK
 * button lead to QRScanner2 instead of the dashboard. checkPermissions and requestPermissions2 are
 * helpers for checking permissions and showing a rationale prompt.
 */
package com.melmevio.vchteams.VCH.TECH_SERVICELOGBOOK;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.Result;
import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.MyProgressDialog;
import com.melmevio.vchteams.VCH.NFC.NFC_Reader;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class QRScanner3 extends AppCompatActivity implements ZXingScannerView.ResultHandler {
    ;
    private Toolbar toolbar;
    Dialog dialog;
    MyProgressDialog pd;
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 100;
    private static final int MY_PERMISSIONS_REQUEST_CAMERA_AND_STORAGE = 101;
    int val = 0;
    Button nfctag_reader2, dept_qr, nfctag_reader, technical_checklist_btn, departmentscan, technical_checklist_btn2;
    String NEQ;
    String LOC;
    String Str_ScanResult;
    public String pos;
    private ZXingScannerView mScannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrscanner3);

        // Only these two buttons are looked up here; the other Button fields stay null in this
        // activity.
        nfctag_reader2 = (Button) findViewById(R.id.btn_nfc_reader2);

        technical_checklist_btn = (Button) findViewById(R.id.technical_checklist_btn);


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        pd = new MyProgressDialog(this);


        nfctag_reader2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pd = new MyProgressDialog(QRScanner3.this);
                pd.setMessage("Loading. Please wait...");
                pd.setCancelable(false);

                pd.show();
                // NFC_Reader here is the VCH.NFC class named in the imports.
                Intent intent = new Intent(getApplicationContext(), NFC_Reader.class);
                intent.putExtra("nfctag", "read");
                intent.putExtra("ScanResult", "read");
                startActivity(intent);
                pd.dismiss();

            }
        });


        technical_checklist_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureImage();

            }
        });


    }


    private void QrScanner(QRScanner3 qrScanner, String pos) {
        Intent intent = new Intent(getApplicationContext(), FullScannerActivity.class);
        intent.putExtra("pos", pos);
        Log.e("pos", "" + pos);
        startActivity(intent);
    }



    /**
     * Only CAMERA decides whether the scanner starts. READ_MEDIA_IMAGES is requested alongside it
     * under request code 0, the code onRequestPermissionsResult checks. Once the camera is
     * granted, pos becomes "1", so in this activity handleResult can enable only the NEQ marker.
     */
    private void captureImage() {

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            // Request missing camera permission.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, "android.permission.READ_MEDIA_IMAGES"},
                    0);


        } else {


            Log.e("Camera Icon", "Click");


            pos = "1";
            QrScanner(QRScanner3.this, pos);


        }
    }

    /**
     * Handles request code 0 only. grantResults[0] is the CAMERA result because CAMERA comes first
     * in the requested array. On a grant, captureImage runs again, now passes its check and starts
     * the scanner. An empty grantResults, as when the request is interrupted, counts as a denial
     * and shows the toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Check if the camera permission has been granted
        if (requestCode == 0) {


            // Permission has been granted. Start the scanner.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
                captureImage();
            } else {
                // Permission request was denied.

                Toast.makeText(QRScanner3.this, "Camera permission denied", Toast.LENGTH_SHORT).show();

            }

        }
    }


    /**
     * Uses the same parsing as QRScanner2: the trimmed text is split on ':' and then on '/', so
     * "NEQ:A12/E7" gives type "NEQ" and code "E7". captureImage only ever sets pos "1", so LOC
     * stays null and a "LOC:" code falls through to the warning branch. Index failures on
     * malformed text, and a null pos, are RuntimeExceptions that are caught and logged.
     */
    @Override
    public void handleResult(Result result) {
        try {

            if (pos.equals("1")) {
                NEQ = "NEQ";
            } else if (pos.equals("2")) {
                LOC = "LOC";
            }
            mScannerView.stopCamera();

            Str_ScanResult = result.getText().trim();

            Log.e("scan result", Str_ScanResult);
            int Index = Str_ScanResult.lastIndexOf(":");

            // Scan text is expected as "TYPE:instcode/code"
            String[] EqiupemtId = Str_ScanResult.split(":");

            String EqiupemtName = EqiupemtId[0];

            String InstName = EqiupemtId[1];

            Log.e("EqiupemtName", "Result:-" + EqiupemtName);


            int index = InstName.lastIndexOf("/");

            String[] Instcode = InstName.split("/");


            String Instcodeid = Instcode[0];

            // The segment after '/' is the only part forwarded. The part before it is logged and
            // then discarded.
            String equpmtcode = Instcode[1];


            Log.e("Eqiupemtname", "Result:-" + Instcodeid + "," + equpmtcode);
            mScannerView.stopCamera();

            // A null marker never matches here, because String.equals(null) returns false.
            if (EqiupemtName.equals(LOC)) {

                if (!Str_ScanResult.isEmpty()) {


                    pd.setMessage("Loading, Please wait...");

                    pd.show();
                    Intent intent = new Intent(QRScanner3.this,
                            Daily_Checklist.class);
                    intent.putExtra("locationid", equpmtcode);
                    startActivity(intent);
                    QRScanner3.this.overridePendingTransition(R.anim.fadein,
                            R.anim.slide_out);
                    finish();

                    pd.dismiss();
                } else {
                    AlertDailogDisplay2(QRScanner3.this, "Warning !", "Empty Check List", false);
                }


            } else if (EqiupemtName.equals(NEQ)) {


                if (!Str_ScanResult.isEmpty()) {

                    pd.setMessage("Loading, Please wait...");

                    pd.show();
                    Intent intent = new Intent(QRScanner3.this,
                            Daily_Checklist2.class);
                    intent.putExtra("equpid", equpmtcode);
                    startActivity(intent);
                    QRScanner3.this.overridePendingTransition(R.anim.fadein,
                            R.anim.slide_out);
                    finish();

                    pd.dismiss();
                } else {
                    AlertDailogDisplay2(QRScanner3.this, "Warning !", "Empty Check List", false);
                }


            } else {
                // Shown for any prefix not matching an enabled marker. Its OK button leads back to
                // QRScanner2.
                AlertDailogDisplay2(QRScanner3.this, "Warning !", " Wrong location ", false);
            }
        } catch (RuntimeException e) {
            Log.e("Runtime Ex ", e.getMessage());
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_engineering_log_book, menu);
        return true;
    }

    /**
     * Returns false at the first permission not granted and true otherwise, which includes an
     * empty array.
     */
    private boolean checkPermissions(String[] permissions)
    {
        for(String permission : permissions)
            if (ContextCompat.checkSelfPermission(this,permission)!= PackageManager.PERMISSION_GRANTED)
                return false;
        return true;
    }

    /**
     * Reads permissions[0] and permissions[1], so the array needs at least two entries. It
     * requests directly when neither permission needs a rationale. Otherwise it waits for ENABLE
     * on an indefinite Snackbar, which then sends the same array and REQUEST_CODE; both parameters
     * are final so the listener can capture them.
     */
    public void requestPermissions2(final String[] permissions, final int REQUEST_CODE)
    {
        //No explanation needed, request the permissions
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this,permissions[0]) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(this,permissions[1]))
        {
            ActivityCompat.requestPermissions(this,permissions,REQUEST_CODE);
        }
        //Else explain why they are needed
        else
        {
            Snackbar.make(findViewById(android.R.id.content), "Permissions are needed to capture photos", Snackbar.LENGTH_INDEFINITE)
                    .setAction("ENABLE",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ActivityCompat.requestPermissions(QRScanner3.this, permissions, REQUEST_CODE);
                                }
                            }).show();
        }


    }

    /**
     * action_settingseg runs onBackPressed, so it also leads to QRScanner2.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_settingseg:
                onBackPressed();


                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Uses the same layout and setup as QRScanner2's dialog, but OK opens QRScanner2 with
     * CLEAR_TASK and NO_HISTORY, then finishes this screen and dismisses the dialog.
     */
    private void AlertDailogDisplay2(Context context, String title, String msg, Boolean condition) {

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom2buttons);

        // set title here
        TextView titlee = (TextView) dialog.findViewById(R.id.titledialog);
        titlee.setText(title);

        // set message here
        ((TextView) dialog.findViewById(R.id.textdialog)).setText(msg);

        // set image here
        ((ImageView) dialog.findViewById(R.id.imagedialog)).setImageResource(R.drawable.close1);

        // set button here
        Button ok = (Button) dialog.findViewById(R.id.dialogButtonOK);
        Button cancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);


        // if OK is clicked, go back to QRScanner2 and close the custom dialog

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent q = new Intent(QRScanner3.this,
                        QRScanner2.class);
                q.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                q.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(q);
                QRScanner3.this.overridePendingTransition(R.anim.slide_in,
                        R.anim.fadeout);
                finish();

                dialog.dismiss();
            }
        });
        // if cancel button is clicked, close the custom dialog
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Back starts QRScanner2 anew rather than popping the stack. setFlags overwrites any prior
     * flags, and finish drops this screen.
     */
    @Override
    public void onBackPressed() {

        Intent qftocategory = new Intent(QRScanner3.this,
                QRScanner2.class);
        qftocategory.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(qftocategory);
        QRScanner3.this.overridePendingTransition(R.anim.slide_in,
                R.anim.fadeout);
        finish();
    }
}
