/*
 * Serves as a menu screen that routes the user to other scanning screens and, once a QR code is
 * decoded, to a checklist screen. The departmentscan and technical_checklist_btn2 buttons, which
 * onCreate leaves visible, start QRScanner or QRScanner3. The camera buttons first verify camera
 * and storage permissions, set pos to "1" or "2", and launch FullScannerActivity with pos as an
 * extra. handleResult splits the decoded text on ':' and '/', compares its first part with the NEQ
 * or LOC marker that pos enabled, and opens Daily_Checklist2 or Daily_Checklist with the last
 * part. Back, the toolbar menu item and the warning dialog's OK button all return to DashBoard and
 * finish this activity.
 */
package com.melmevio.vchteams.VCH.TECH_SERVICELOGBOOK;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

import com.google.zxing.Result;
import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.DashBoard;
import com.melmevio.vchteams.VCH.MyProgressDialog;
import com.melmevio.vchteams.VCH.NFC_TAG_SCANNER.NFC_Reader;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Implements ZXingScannerView.ResultHandler so that handleResult receives decoded Results. The
 * activity's own fields (pos, NEQ, LOC) decide where each result is routed.
 */
public class QRScanner2 extends AppCompatActivity implements ZXingScannerView.ResultHandler {
    ;
    private Toolbar toolbar;
    Dialog dialog;
    MyProgressDialog pd;
    /**
     * Has the same value as the request code 100 that both camera buttons pass literally to their
     * permission requests.
     */
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 100;
    int val = 0;
    Button nfctag_reader2, dept_qr, nfctag_reader, technical_checklist_btn, departmentscan, technical_checklist_btn2;
    /**
     * NEQ and LOC start null. Each handleResult call assigns only the one marker chosen by pos,
     * and String.equals against a null marker is false.
     */
    String NEQ;
    String LOC;
    String Str_ScanResult;
    /**
     * Set to "1" by technical_checklist_btn or to "2" by dept_qr before the scanner starts.
     * handleResult reads it to enable either the NEQ marker or the LOC marker.
     */
    public String pos;
    private ZXingScannerView mScannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrscanner2);

        nfctag_reader = (Button) findViewById(R.id.btn_nfc_reader);
        nfctag_reader2 = (Button) findViewById(R.id.btn_nfc_reader2);
        // Both NFC buttons start hidden, as do technical_checklist_btn and dept_qr below. Their
        // listeners run only if something makes them visible again.
        nfctag_reader2.setVisibility(View.GONE);
        nfctag_reader.setVisibility(View.GONE);

        technical_checklist_btn = (Button) findViewById(R.id.technical_checklist_btn);
        technical_checklist_btn.setVisibility(View.GONE);
        departmentscan = (Button)findViewById(R.id.departmentscan);

        technical_checklist_btn2 = (Button)findViewById(R.id.technical_checklist_btn2);

        dept_qr = (Button) findViewById(R.id.dept_qr);
        dept_qr.setVisibility(View.GONE);


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Default progress dialog used by handleResult. The NFC listeners replace this field with
        // a fresh dialog on each click.
        pd = new MyProgressDialog(this);

        nfctag_reader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown and dismissed in the same click handler, right after
                // startActivity returns, so it is visible at most briefly.
                pd = new MyProgressDialog(QRScanner2.this);
                pd.setMessage("Loading. Please wait...");
                pd.setCancelable(false);

                pd.show();
                Intent intent = new Intent(getApplicationContext(), NFC_Reader.class);
                intent.putExtra("nfctag", "read");
                intent.putExtra("ScanResult", "read");
                startActivity(intent);
                pd.dismiss();

            }
        });


        nfctag_reader2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pd = new MyProgressDialog(QRScanner2.this);
                pd.setMessage("Loading. Please wait...");
                pd.setCancelable(false);

                pd.show();
                // Opens the NFC_Reader in the VCH.NFC package. nfctag_reader uses the imported
                // VCH.NFC_TAG_SCANNER class instead.
                Intent intent = new Intent(getApplicationContext(), com.melmevio.vchteams.VCH.NFC.NFC_Reader.class);
                intent.putExtra("nfctag", "read");
                intent.putExtra("ScanResult", "read");
                startActivity(intent);
                pd.dismiss();

            }
        });



        departmentscan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Starts QRScanner without finishing this screen, so Back from there returns here.
                Intent intent = new Intent(QRScanner2.this, QRScanner.class);
                startActivity(intent);

            }
        });
        technical_checklist_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(QRScanner2.this,QRScanner3.class);
                startActivity(intent);
            }
        });




        technical_checklist_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when
                // all three permissions are granted. For example, one denial gives -1 and three
                // give -3.
                int permissionCheck = ContextCompat.checkSelfPermission(QRScanner2.this, android.Manifest.permission.CAMERA)
                        + ContextCompat.checkSelfPermission(QRScanner2.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        + ContextCompat.checkSelfPermission(QRScanner2.this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
                if (permissionCheck != 0) {

                    // When none of the three permissions needs a rationale (first request, or
                    // "don't ask again"), the system dialog is requested directly. Otherwise a
                    // persistent Snackbar asks first and makes the request when ENABLE is tapped.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(QRScanner2.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                            !ActivityCompat.shouldShowRequestPermissionRationale(QRScanner2.this, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                            !ActivityCompat.shouldShowRequestPermissionRationale(QRScanner2.this, android.Manifest.permission.CAMERA)) {

                        // After the user grants access, a second tap finds permissionCheck equal
                        // to 0 and takes the else branch to the scanner.
                        ActivityCompat.requestPermissions(QRScanner2.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA}, 100);

                    } else {
                        Snackbar.make(findViewById(android.R.id.content), "Please Grant Permissions", Snackbar.LENGTH_INDEFINITE)
                                .setAction("ENABLE",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                ActivityCompat.requestPermissions(QRScanner2.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                        Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA}, 100);
                                            }
                                        }).show();
                    }
                } else {

                    Log.e("Camera Icon", "Click");


                    // pos "1" marks an equipment scan, so handleResult will set NEQ.
                    pos = "1";
                    QrScanner(QRScanner2.this, pos);


                }
            }
        });


        dept_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int permissionCheck = ContextCompat.checkSelfPermission(QRScanner2.this, android.Manifest.permission.CAMERA)
                        + ContextCompat.checkSelfPermission(QRScanner2.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        + ContextCompat.checkSelfPermission(QRScanner2.this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
                if (permissionCheck != 0) {

                    if (!ActivityCompat.shouldShowRequestPermissionRationale(QRScanner2.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                            !ActivityCompat.shouldShowRequestPermissionRationale(QRScanner2.this, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                            !ActivityCompat.shouldShowRequestPermissionRationale(QRScanner2.this, android.Manifest.permission.CAMERA)) {

                        ActivityCompat.requestPermissions(QRScanner2.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA}, 100);

                    } else {
                        Snackbar.make(findViewById(android.R.id.content), "Please Grant Permissions", Snackbar.LENGTH_INDEFINITE)
                                .setAction("ENABLE",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                ActivityCompat.requestPermissions(QRScanner2.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                        Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA}, 100);
                                            }
                                        }).show();
                    }
                } else {

                    Log.e("Camera Icon", "Click");


                    // pos "2" marks a location scan, so handleResult will set LOC.
                    pos = "2";
                    QrScanner(QRScanner2.this, pos);


                }
            }
        });
    }


    /**
     * Passes pos as the "pos" string extra, so the scanner screen knows which button chose it.
     * This activity stays on the back stack beneath it.
     */
    private void QrScanner(QRScanner2 qrScanner, String pos) {
        Intent intent = new Intent(getApplicationContext(), FullScannerActivity.class);
        intent.putExtra("pos", pos);
        Log.e("pos", "" + pos);
        startActivity(intent);
    }


    /**
     * Routes a decoded code to a checklist. Worked example with pos "1": " NEQ:A12/E7 " trims to
     * "NEQ:A12/E7", which splits into "NEQ" and "A12/E7", and then into "A12" and "E7". Because
     * "NEQ" equals NEQ, Daily_Checklist2 opens with equpid "E7". Text lacking ':' or '/' makes an
     * array index fail, and a null pos throws NullPointerException. The catch below only logs
     * either RuntimeException, so nothing opens.
     */
    @Override
    public void handleResult(Result result) {
        try {

            // Only the marker for the current mode is assigned here; the other marker keeps
            // whatever value an earlier call gave it.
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


            // Instcodeid is only logged. equpmtcode becomes the extra passed to the next screen.
            String Instcodeid = Instcode[0];

            String equpmtcode = Instcode[1];


            Log.e("Eqiupemtname", "Result:-" + Instcodeid + "," + equpmtcode);
            mScannerView.stopCamera();

            // The comparison uses the marker fields, not literals. While LOC is null this branch
            // cannot match, so a "LOC:..." code is accepted only after a pos "2" scan in this
            // instance.
            if (EqiupemtName.equals(LOC)) {

                if (!Str_ScanResult.isEmpty()) {


                    pd.setMessage("Loading, Please wait...");

                    pd.show();
                    // finish removes this screen, so Back from the checklist does not return here.
                    // pd is dismissed in the same call.
                    Intent intent = new Intent(QRScanner2.this,
                            Daily_Checklist.class);
                    intent.putExtra("locationid", equpmtcode);
                    startActivity(intent);
                    QRScanner2.this.overridePendingTransition(R.anim.fadein,
                            R.anim.slide_out);
                    finish();

                    pd.dismiss();
                } else {
                    AlertDailogDisplay2(QRScanner2.this, "Warning !", "Empty Check List", false);
                }


            } else if (EqiupemtName.equals(NEQ)) {


                if (!Str_ScanResult.isEmpty()) {

                    pd.setMessage("Loading, Please wait...");

                    pd.show();
                    // Equipment codes go to Daily_Checklist2 under the key "equpid"; location
                    // codes go to Daily_Checklist under "locationid".
                    Intent intent = new Intent(QRScanner2.this,
                            Daily_Checklist2.class);
                    intent.putExtra("equpid", equpmtcode);
                    startActivity(intent);
                    QRScanner2.this.overridePendingTransition(R.anim.fadein,
                            R.anim.slide_out);
                    finish();

                    pd.dismiss();
                } else {
                    AlertDailogDisplay2(QRScanner2.this, "Warning !", "Empty Check List", false);
                }


            } else {
                // Any other prefix, including one whose marker pos has not enabled, shows the
                // warning dialog instead of opening a checklist.
                AlertDailogDisplay2(QRScanner2.this, "Warning !", " Wrong location ", false);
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
     * The action_settingseg item behaves like Back. super is still called afterwards, and its
     * return value is passed on.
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
     * Builds a custom two-button dialog: the title and message vary, but the image is always
     * close1. The dialog is stored in a field so both listeners can dismiss it, and each call
     * replaces that reference.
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


        // if OK is clicked, go back to the dashboard and close the custom dialog

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK abandons the scan flow: DashBoard starts with CLEAR_TASK and NO_HISTORY, this
                // activity finishes, and then the dialog is dismissed.
                Intent q = new Intent(QRScanner2.this,
                        DashBoard.class);
                q.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                q.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(q);
                QRScanner2.this.overridePendingTransition(R.anim.slide_in,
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
     * Back always navigates to DashBoard rather than to the previous screen. setFlags replaces any
     * earlier flags, and finish removes this screen from the stack.
     */
    @Override
    public void onBackPressed() {

        Intent qftocategory = new Intent(QRScanner2.this,
                DashBoard.class);
        qftocategory.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(qftocategory);
        QRScanner2.this.overridePendingTransition(R.anim.slide_in,
                R.anim.fadeout);
        finish();
    }
}
