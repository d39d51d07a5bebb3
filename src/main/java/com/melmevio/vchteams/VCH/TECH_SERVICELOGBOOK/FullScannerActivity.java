/*
 * Runs a full-screen camera scanner while the screen is in front. On a decoded code it either
 * opens the matching daily checklist with the code's id or shows a warning that closes the
 * scanner. The camera starts in onResume and stops in onPause, and the result handler is set again
 * on each resume.
 */
package com.melmevio.vchteams.VCH.TECH_SERVICELOGBOOK;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.Result;
import com.melmevio.vchteams.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

// Full-screen QR scanner of the service logbook. Codes read "TYPE:instcode/code": with "pos" "1"
// equipment (NEQ) opens Daily_Checklist2, with "2" a location (LOC) opens Daily_Checklist.
public class FullScannerActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {
    private ZXingScannerView mScannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mScannerView = new ZXingScannerView(this);
        setContentView(mScannerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here frees the camera whenever another screen covers this one.
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result result) {
        // Splits on both ':' and '/'. For example, "LOC:X1/42" gives "LOC", "X1" and "42", and the
        // id is code[2]; anything after a further separator is ignored.
        String[] code = result.getText().trim().split("[:/]");
        // Any "pos" other than "2", including none, means the equipment mode.
        boolean loc = "2".equals(getIntent().getStringExtra("pos"));
        // The code needs at least three parts and a type prefix matching the mode, so a LOC code
        // in equipment mode counts as wrong.
        if (code.length > 2 && code[0].equals(loc ? "LOC" : "NEQ")) {
            Intent intent = new Intent(this, loc ? Daily_Checklist.class : Daily_Checklist2.class);
            intent.putExtra(loc ? "locationid" : "equpid", code[2]);
            startActivity(intent);
            // Finishing here means Back from the checklist does not return to the scanner.
            finish();
            return;
        }
        // The warning's OK closes the scanner as well, so the next scan starts again from the
        // calling screen.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        ((TextView) dialog.findViewById(R.id.titledialog)).setText("Warning !");
        ((TextView) dialog.findViewById(R.id.textdialog)).setText(" Wrong location ");
        ((ImageView) dialog.findViewById(R.id.imagedialog)).setImageResource(R.drawable.close1);
        dialog.findViewById(R.id.dialogButtonOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }
}
