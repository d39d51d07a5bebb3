/*
 * Scans an equipment QR code and opens Equipment_Details for the id it contains. The scan button
 * first asks for camera permission; once it is granted, QrScanner swaps the whole layout for a
 * ZXing scanner view, which calls handleResult with each decode. A code of the form
 * "EquipmentId:<id>" starts the details screen and closes this one, while any other text shows a
 * warning whose OK button restarts the camera. onPause and onResume stop and restart the camera
 * through the mCameraPaused flag.
 */
package com.melmevio.vchteams.VCH.HISTORY_CARD;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.Result;
import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.DashBoard;
import com.melmevio.vchteams.VCH.MyProgressDialog;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class Equipement_scann extends AppCompatActivity implements ZXingScannerView.ResultHandler{

    Activity act_equ;
    Button ScanQR_btn;
    private ZXingScannerView mScannerView;
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 100;
    /**
     * Filled from the last scan: the raw text, then the parts before and after the first colon.
     */
    String EqiuipID,Eqiupemtname,Str_ScanResult;
    int val = 0;
    MyProgressDialog pd;
    View v;
    /**
     * Set when onPause stops the camera, so onResume restarts it only if it was running before.
     */
    private boolean mCameraPaused = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipement_scann);

        act_equ = this;
        pd = new MyProgressDialog(act_equ);
        ScanQR_btn = (Button)findViewById(R.id.ScanQR_btn);

        ScanQR_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Equipement_scann.this.v=v;
                captureImage();
            }
        });
    }

    private void captureImage() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
            // The result arrives in onRequestPermissionsResult under request code 0. When the
            // permission is already granted, the scanner starts directly.
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA,Manifest.permission.READ_MEDIA_IMAGES},0);
        } else {
            Log.e("Camera Icon", "Click");
            QrScanner();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0:
                // Only the first result is checked, which is CAMERA because it comes first in the
                // request array. On success, captureImage runs again, now passes its check, and
                // starts the scanner.
                if (grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    captureImage(); // Now we have gained permission
                }else{
                    Toast.makeText(this, "Camera permission denied", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    public void QrScanner() {
        val = 1;
        mScannerView = new ZXingScannerView(act_equ);
        // The scanner view replaces the whole layout, so the scan button is no longer shown.
        act_equ.setContentView(mScannerView);
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    public void handleResult(Result result) {
        try {
            // The camera is stopped first so no further results arrive while this one is handled.
            // It is restarted only from the warning dialog or onResume.
            mScannerView.stopCamera();
            Str_ScanResult = result.getText();
            Log.e("scan result", Str_ScanResult);
            // For example, "EquipmentId:42" gives the name "EquipmentId" and the id "42". Text
            // without a colon leaves parts with one element, so parts[1] throws.
            String[] parts = Str_ScanResult.split(":");
            Eqiupemtname=parts[0];
            EqiuipID=parts[1];

            // Surrounding spaces in the prefix are ignored, but the id part is passed on
            // untrimmed.
            if (Eqiupemtname.trim().equals("EquipmentId")) {

                pd.setMessage("Loading, Please wait...");
                pd.show();
                Intent entity_intent = new Intent(act_equ, Equipment_Details.class);
                entity_intent.putExtra("id", EqiuipID);
                startActivity(entity_intent);
                act_equ.overridePendingTransition(R.anim.fadein, R.anim.slide_out);
                act_equ.finish();
                pd.dismiss();
            }else{
                AlertDailogDisplay(act_equ, "Warning !", "Wrong Equipment.", false);
            }
        }catch(RuntimeException E){
            Log.e("Runtime Ex ", E.getMessage());
            AlertDailogDisplay(act_equ, "Warning !", "Wrong Equipment.", false);
        }

    }

    private void AlertDailogDisplay(Context ctx, String title, String message, Boolean clicktag) {
        final Dialog dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView titletext = (TextView) dialog.findViewById(R.id.titledialog);
        titletext.setText(title);
        TextView text = (TextView) dialog.findViewById(R.id.textdialog);
        text.setText(message);
        ImageView img = (ImageView) dialog.findViewById(R.id.imagedialog);
        img.setImageResource(R.drawable.warning);
        titletext.setTextColor(Color.RED);
        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Re-attaching the handler and restarting the camera lets the user scan again
                // after dismissing the warning.
                mScannerView.setResultHandler(Equipement_scann.this);
                mScannerView.startCamera();
        }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        onPressBack();
    }
    @Override
    public void onResume() {
        super.onResume();
        // The mScannerView check keeps this from running before QrScanner has created the view.
        if (mScannerView != null && mCameraPaused) {
            mCameraPaused = false;
            mScannerView.setResultHandler(this);
            mScannerView.startCamera();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        if (mScannerView != null) {
            mScannerView.stopCamera();
            mCameraPaused = true;
        }
    }
    @Override
    public void onRestart() {
        super.onRestart();
        // Coming back after the activity was stopped relaunches it from its intent, which shows
        // the scan button layout again.
        finish();
        startActivity(getIntent());
    }

    /**
     * Back always goes to DashBoard and closes this screen, whether or not a scan is in progress.
     */
    private void onPressBack(){
        Intent dashboard_intent = new Intent(this, DashBoard.class);
        dashboard_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(dashboard_intent);
        overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
        finish();
    }

}
