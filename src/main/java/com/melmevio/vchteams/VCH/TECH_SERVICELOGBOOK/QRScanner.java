/*
 * Shows a toolbar screen whose scan button checks the camera permission. If it is missing, the
 * button asks for it; otherwise it opens FullScannerActivity in location mode. A grant runs the
 * same step again, so the scanner opens right after the user allows it, and a denial shows a
 * toast. Back replaces this screen with QRScanner2.
 */
package com.melmevio.vchteams.VCH.TECH_SERVICELOGBOOK;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.melmevio.vchteams.R;

// Location entry of the service logbook, QRScanner3's twin for LOC codes: the scan button opens
// FullScannerActivity with "pos" "2"; back leads to the logbook menu.
public class QRScanner extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrscanner);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        findViewById(R.id.dept_qr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureImage();
            }
        });
    }

    private void captureImage() {
        // The result callback reacts to any request code, so a grant simply calls this method
        // again, which then opens the scanner.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
        } else {
            Intent intent = new Intent(this, FullScannerActivity.class);
            // "pos" "2" puts FullScannerActivity in location mode, where only LOC codes are
            // accepted.
            intent.putExtra("pos", "2");
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, is handled like a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            captureImage();
        } else {
            Toast.makeText(this, "Camera permission denied", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens QRScanner2 and finishes this screen rather than returning to the previous
        // one.
        Intent intent = new Intent(this, QRScanner2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
