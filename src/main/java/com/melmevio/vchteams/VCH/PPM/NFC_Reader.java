/*
 * An activity that opens a maintenance checklist only after an NFC tag is scanned whose text
 * matches the expected equipment. It reads the equipment name, list id, sid, staff id and assignee
 * from the launching intent and compares the text of each tag read against name plus list id. A
 * match opens PPMCheckListActivity with those values and closes this screen. A mismatch shows a
 * warning whose button closes the screen with a cancel status. Lifecycle calls and new intents are
 * forwarded to NFC_Manager.
 */
package com.melmevio.vchteams.VCH.PPM;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.NFC_TAG_READER.NFC_Manager;

public class NFC_Reader extends AppCompatActivity {

    NFC_Manager nfcManager;
    TextView readtext;
    LinearLayout lout_write;
    RelativeLayout rl_qrcode;
    EditText write_tag;
    Button btn_write;
    /**
     * reader holds the text of the most recent tag read.
     */
    String reader = "",ename = "",assignee ="";
    int listval = 0,sid = 0,vid = 0,staffid = 0;
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_nfcreader);

        nfcManager = new NFC_Manager(this);
        // The manager is created and given onCreate before the tag listener is registered on it.
        nfcManager.onActivityCreate();

        pd = new ProgressDialog(this);

        // Setting up the views
        readtext = (TextView) findViewById(R.id.text_read);
        lout_write = (LinearLayout) findViewById(R.id.lout_write);
        write_tag = (EditText) findViewById(R.id.ed_writeTag);
        btn_write = (Button) findViewById(R.id.btn_write);
        rl_qrcode = (RelativeLayout) findViewById(R.id.qrcode);


        // The launching intent must carry extras, otherwise extras is null and the next line
        // throws. Missing ints read as 0 and missing strings as null.
        Bundle extras = getIntent().getExtras();
        listval = extras.getInt("id");
        sid = extras.getInt("sid");
        staffid = extras.getInt("staffid");
        ename = extras.getString("name");
        assignee = extras.getString("assignee");
        Log.e("listId,Sid, STId",listval+", "+sid+", "+staffid+", EName: "+ename+" Assignee: "+assignee);

        // Only the reading view is shown; the tag-writing controls stay hidden on this screen.
        lout_write.setVisibility(View.GONE);
        readtext.setVisibility(View.VISIBLE);

        nfcManager.setOnTagReadListener(new NFC_Manager.TagReadListener() {

            @Override
            public void onTagRead(String msg) {
                reader = msg;
                // The expected tag text is the name, a slash and the list id. Name "Pump 3" with
                // id 42 must read exactly "Pump 3/42", case and spaces included.
                if ((ename +"/"+listval).equals(reader)) {

                    pd.setMessage("Loading, Please wait...");
                    pd.show();
                    Intent in1 = new Intent(NFC_Reader.this, PPMCheckListActivity.class);
                    in1.putExtra("id", listval);
                    in1.putExtra("sid", sid);
                    in1.putExtra("staffid", staffid);
                    in1.putExtra("assignee", assignee);
                    startActivity(in1);
                    overridePendingTransition(R.anim.fadein, R.anim.slide_out);
                    // Finishing removes this scan screen, so going back from the checklist does
                    // not return to the scan prompt.
                    finish();
                    pd.dismiss();
                }else{
                    // Any other text, including a tag for different equipment, leads to the
                    // warning, and the warning's button ends this screen.
                    AlertDailogDisplay(NFC_Reader.this,"Warning !","Wrong Equipment ...",false);
                }
            }

        });
    }
    /**
     * Builds a warning dialog with no title bar. Its OK button sets status "cancel" with RESULT_OK
     * and finishes, so callers must check the status extra, not the result code, to detect a
     * cancelled scan.
     */
    private void AlertDailogDisplay(Context cont, String tit, String msg,Boolean flag_back){
        final Dialog dialog = new Dialog(cont);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView titledilog = (TextView) dialog.findViewById(R.id.titledialog);
        TextView textdialog = (TextView) dialog.findViewById(R.id.textdialog);
        ImageView imgdialog = (ImageView) dialog.findViewById(R.id.imagedialog);
        final Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        titledilog.setText(tit);
        textdialog.setText(msg);
        imgdialog.setImageResource(R.drawable.warning);

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("status","cancel");
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
                finish();

            }
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The manager is resumed after the activity and paused before it, which keeps its state
        // inside the activity's visible period.
        nfcManager.onActivityResume();
    }

    @Override
    protected void onPause() {
        nfcManager.onActivityPause();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Reports the same "cancel" status as the warning dialog, so the caller handles both exits
        // alike.
        super.onBackPressed();
        Bundle bundle = new Bundle();
        bundle.putString("status","cancel");
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Intents delivered while this activity is already running arrive here and go only to
        // NFC_Manager.
        nfcManager.onActivityNewIntent(intent);
    }

}
