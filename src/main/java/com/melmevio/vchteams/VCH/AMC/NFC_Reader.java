/*
 * Screen that waits for an NFC tag scan to confirm the right equipment before opening its
 * checklist. onCreate reads the item's id, sid, staffid, name and assignee from the launch intent
 * and registers a tag listener on NFC_Manager. The listener compares the scanned text with
 * "name/id": on a match it opens PPMCheckListActivity with the ids and assignee and finishes,
 * otherwise it shows a warning dialog. The activity lifecycle calls onCreate, onResume, onPause
 * and onNewIntent are each passed on to NFC_Manager. Leaving by Back or through the warning
 * dialog's OK returns RESULT_OK with status "cancel".
 */
package com.melmevio.vchteams.VCH.AMC;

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
import com.melmevio.vchteams.VCH.PPM.PPMCheckListActivity;

public class NFC_Reader extends AppCompatActivity {
    NFC_Manager nfcManager;
    TextView readtext;
    /**
     * reader keeps the last scanned tag text; ename and assignee come from the launch intent.
     */
    String reader="",ename="",assignee="";
    /**
     * listval is the item id from the "id" extra; vid is not set in the code here.
     */
    int listval=0,sid=0,staffid=0,vid=0;
    EditText write_tag;
    ProgressDialog pd;
    Button btn_write;
    LinearLayout lout_write;
    RelativeLayout rl_qrcode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_nfcreader);
        nfcManager = new NFC_Manager(this);
        // Hands the activity's creation to NFC_Manager before the tag listener is registered.
        nfcManager.onActivityCreate();
        pd=new ProgressDialog(this);
        readtext = (TextView) findViewById(R.id.text_read);
        lout_write = (LinearLayout) findViewById(R.id.lout_write);
        write_tag = (EditText) findViewById(R.id.ed_writeTag);
        btn_write = (Button) findViewById(R.id.btn_write);
        rl_qrcode = (RelativeLayout) findViewById(R.id.qrcode);
        // The launching intent must carry extras, since bundle is used without a null check.
        Bundle bundle = getIntent().getExtras();
        listval=bundle.getInt("id");
        sid=bundle.getInt("sid");
        staffid=bundle.getInt("staffid");
        ename=bundle.getString("name");
        assignee=bundle.getString("assignee");
        Log.e("listId,Sid, STId",listval+", "+sid+", "+staffid+", EName: "+ename+" Assignee: "+assignee);
        // Only the read view is shown; the write-tag section stays hidden.
        lout_write.setVisibility(View.GONE);
        readtext.setVisibility(View.VISIBLE);
        nfcManager.setOnTagReadListener(new NFC_Manager.TagReadListener() {
            @Override
            public void onTagRead(String tag) {
                // Stores the scanned text; with name "AHU-1" and id 12, only a tag reading exactly
                // "AHU-1/12" passes the check below, because equals is case-sensitive and allows
                // no extra spaces.
                reader = tag;
                // the tag must hold "<equipment name>/<list id>" of the selected item
                if(((ename+"/"+listval)).equals(NFC_Reader.this.reader)) {
                    pd.setMessage("Loading, Please wait...");
                    pd.show();
                    // Forwards id, sid, staffid and assignee; the equipment name is not passed on.
                    NFC_Reader.this.startActivity(new Intent(NFC_Reader.this,PPMCheckListActivity.class).putExtra("id",listval)
                            .putExtra("sid",sid).putExtra("staffid",staffid).putExtra("assignee",assignee));
                    NFC_Reader.this.overridePendingTransition(R.anim.fadein, R.anim.slide_out);
                    // Finishing here removes this screen, so going back from the checklist skips
                    // the reader.
                    finish();
                    // Dismissed in the same callback, so the dialog is not left attached to the
                    // finishing activity.
                    pd.dismiss();
                }else {
                    AlertDailogDisplay(NFC_Reader.this,"Warning !","Wrong Equipment ...", false);
                }
            }
        });
    }
    //dialog
    private void AlertDailogDisplay(final Context context, String title, String msg, Boolean cancelable) {
        // Builds a dialog with no system title bar and fills the custom layout's title, message
        // and warning icon.
        final Dialog dailog = new Dialog(context);
        dailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dailog.setContentView(R.layout.alertdialogcustom);
        TextView text = (TextView) dailog.findViewById(R.id.titledialog);
        text.setText(title);
        text = (TextView) dailog.findViewById(R.id.textdialog);
        text.setText(msg);
        ImageView imview = (ImageView) dailog.findViewById(R.id.imagedialog);
        imview.setImageResource(R.drawable.warning);
        Button dialogButton = (Button) dailog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK closes both the dialog and this screen, so one wrong scan ends the session
                // and the caller has to launch the reader again.
                dailog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("status", "cancel");
                Intent mIntent = new Intent();
                mIntent.putExtras(bundle);
                // The result code is RESULT_OK even for a cancel, so the caller must read the
                // "status" extra to know that no check was started.
                NFC_Reader.this.setResult(RESULT_OK, mIntent);
                overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
                finish();
            }
        });
        dailog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes the resume to NFC_Manager so tag reading is active while the screen is in the
        // foreground.
        nfcManager.onActivityResume();
    }

    @Override
    protected void onPause() {
        // NFC_Manager is paused before super.onPause, the reverse of the resume order.
        nfcManager.onActivityPause();
        super.onPause();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back sends the same "cancel" status as the warning dialog's OK button.
        Bundle bundle = new Bundle();
        bundle.putString("status", "cancel");
        Intent mIntent = new Intent();
        mIntent.putExtras(bundle);
        setResult(RESULT_OK, mIntent);
        overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
        finish();
    }
    @Override
    public void onNewIntent(Intent intent) {
        // Tag intents that reach this running activity are handed to NFC_Manager.
        nfcManager.onActivityNewIntent(intent);
    }

}
