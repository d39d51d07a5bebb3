/*
 * A visit-entry screen for one PPM schedule: it reads the schedule, equipment and staff ids and
 * the assignee from the launching intent, collects remarks, and stores the visit through
 * PPM_SqlDb. Photos follow the path rl_attach click, option dialog, callCamera, onActivityResult,
 * showPhoto, insertAttach and displayAttach; each photo is shrunk, compressed and kept as a blob
 * in ATTACH_PPM. The list of stored photos lets the user delete a row, after which the list is
 * rebuilt from the database. Closing the visit requires a non-empty main remark, inserts a record
 * with status value 6 unless getPPMS_Id already returns this schedule id, and then hands the same
 * ids to PPMCaptureSignature. The fields fileuri, schid and dialog carry state between the camera
 * launch, the result callback and onPause.
 */
package com.melmevio.vchteams.VCH.PPM;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.MyProgressDialog;
import com.melmevio.vchteams.VCH.Sqlite_DB;
import com.melmevio.vchteams.VCH.TextFontStyle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PPM_Visit extends AppCompatActivity {
    Toolbar toolbar;
    TextView title,txt_attachcount;
    EditText remark,tremark, cremark,iremark,spremark;
    Button btn_add;
    Activity activity;
    Dialog dialog;
    /**
     * Remark strings are copied from the edit texts when the close button is pressed; imgname is
     * built once in onCreate and is the name saved with each attachment that showPhoto inserts
     * during this activity instance.
     */
    String str_tr ="", str_cr="",str_ir="",str_spr="",str_remark="",siteId="",imgname="",strDate="",assignee="";
    /**
     * flag_tr is set by validation to 1 or 0; schid, equipid and staffid come from the intent
     * extras "sid", "id" and "staffid".
     */
    int flag_tr=0, schid=0,equipid=0,staffid=0;
    boolean udvalue;
    PPM_SqlDb ppmdb;
    SQLiteDatabase sqldb;
    Sqlite_DB login;
    MyProgressDialog pd;
    /**
     * Size of the last compressed image in whole kilobytes, from integer division in showPhoto.
     */
    int imgsize = 0;
    byte[] byteimg;
    LinearLayout lout_attach;
    RelativeLayout rl_attach;

    //Camera intialization
    private static final int CAMERA_REQUEST=1,FILE_REQUEST=2;
    File Dir;
    String timedate;
    /**
     * Set by callCamera before the camera starts and read back in onActivityResult when the result
     * intent carries no data.
     */
    Uri fileuri=null;
    ListView lst_attach;
    ImgListAdapter iadapter;
    /**
     * Result of getPPMS_Id for this equipment and schedule; when it equals schid, no new visit is
     * inserted.
     */
    int db_vaid=0;
    Bitmap bmImg=null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amcvisit);
        activity = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) findViewById(R.id.title);
        txt_attachcount = (TextView) findViewById(R.id.txt_attachcount);
        remark = (EditText) findViewById(R.id.remark);
        tremark = (EditText) findViewById(R.id.technician_remark);
        cremark = (EditText) findViewById(R.id.client_remark);
        iremark = (EditText) findViewById(R.id.absotherm_remark);
        spremark = (EditText) findViewById(R.id.sp_remark);
        btn_add = (Button) findViewById(R.id.btn_Add);
        rl_attach = (RelativeLayout) findViewById(R.id.rl_attach);
        lst_attach = (ListView) findViewById(R.id.lst_attach);
        lout_attach = (LinearLayout) findViewById(R.id.lout_attach);
        pd = new MyProgressDialog(activity);
        login = new Sqlite_DB(activity);
        dialog = new Dialog(activity);
        ppmdb = new PPM_SqlDb(activity);
        // This handle serves the attachment count query at the end of onCreate; displayAttach and
        // the delete handler reassign it.
        sqldb = ppmdb.getWritableDatabase();
        title.setText("PPM Visit Entry");
        btn_add.setText("CLOSE PPM");

        // strDate, such as "05/03/2021" in dd/MM/yyyy form, is stored as the date of both the
        // visit and every attachment.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date date = new Date();
        strDate= sdf.format(date);

        // hh is the 12-hour field, so a time of 14:05:09 yields "020509" here, while getPhotoFile
        // uses HH and would yield "140509".
        SimpleDateFormat sdf_ = new SimpleDateFormat("yyyyMMdd_hhmmss");
        Date date_ = new Date();
        timedate = sdf_.format(date_);
        imgname = "IMG_" + timedate + ".jpeg";
        Log.e("date",strDate);

        // The intent must carry extras; getExtras returns null otherwise and the getInt call below
        // would throw.
        Bundle extras = getIntent().getExtras();
        schid = extras.getInt("sid");
        equipid = extras.getInt("id");
        staffid = extras.getInt("staffid");
        assignee = extras.getString("assignee");
        Log.e("AId, EId, SId", schid + ", " + equipid + ", " + staffid + " , Assignee: " + assignee);

        siteId = login.get_SideID().toString();
        //fetching file....
        rl_attach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list has one entry, so index 0 is the only choice and it always starts the
                // camera.
                final String options[] = {"Camera"};
                ArrayAdapter<String> m_adapter = new ArrayAdapter<String>(activity, android.R.layout.select_dialog_item, options);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Select Option");
                builder.setAdapter(m_adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        Log.e("Selected Item", String.valueOf(which));
                        if (which == 0)
                            callCamera();
                    }
                });
                builder.create().show();
            }
        });

        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding the keyboard and clearing focus before reading the fields ensures the
                // dialogs that follow are not covered.
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                remark.clearFocus();
                tremark.clearFocus();
                cremark.clearFocus();
                iremark.clearFocus();
                spremark.clearFocus();
                 str_remark = remark.getText().toString();
                 str_tr     = tremark.getText().toString();
                 str_cr     = cremark.getText().toString();
                 str_ir     = iremark.getText().toString();
                 str_spr    = spremark.getText().toString();

                // Looked up before validation so the duplicate check below uses the current
                // database state.
                db_vaid     = ppmdb.getPPMS_Id(equipid,schid);

                if (validation() == true){
                    // For example, with schid 12, if getPPMS_Id returns 12 the "already present"
                    // dialog is shown and nothing is inserted; any other value lets the insert
                    // run.
                    if (db_vaid !=schid) {
                        // Saves the site id, the five remarks, the user id, strDate, the status
                        // value 6 and the staff id for this schedule and equipment.
                        udvalue = ppmdb.insertVistPPM(schid, equipid, login.get_SideID().toString(), str_remark, str_tr, str_cr, str_ir, str_spr, login.get_UserId().toString(), strDate, 6, staffid);
                        if (udvalue) {
                            ppmdb.getData(schid, login.get_UserId().toString());
                            // This dialog's OK button, not this handler, moves on to the signature
                            // screen.
                            AlertDailogDisplay3(activity, "Success  !", "PPM Closed Successfully.", false);
                        } else
                            AlertDailogDisplay(activity, "Not Clopse  !", "PPM not closed.", false);
                    }
                    else
                        AlertDailogDisplay(activity, "Success  !", "ScheduleId "+db_vaid+" is already present", false);
                }
            }
        });

        // Attachments saved earlier for this schedule are shown as soon as the screen opens; with
        // a count of zero the attachment section keeps its layout default.
        Cursor cursor = sqldb.rawQuery("SELECT count(*) from ATTACH_PPM WHERE SCH_ID='" + schid + "'", null);
        if (cursor != null && cursor.moveToFirst() &&  cursor.getInt(0) > 0 ) {
            displayAttach();
        }
        else
            Log.e("Alert","There is No data is available");
            // Not part of the else branch despite the indentation, so the cursor is closed
            // whichever branch runs.
            cursor.close();
        }

    /**
     * Started with startActivity rather than for a result, so a chosen file never reaches
     * onActivityResult.
     */
    public void callFile(){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setType("file/*");
        startActivity(intent);
    }

    /**
     * The camera writes the full-size image to the file named by EXTRA_OUTPUT; if no file can be
     * prepared, the camera is not launched.
     */
    public void callCamera() {
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // ---Create a file to save the image
        File photoFile = getPhotoFile();
        if (photoFile == null) {
            return;
        }
        fileuri = Uri.fromFile(photoFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileuri);
        startActivityForResult(intent, CAMERA_REQUEST);
    }

    // Returns the File for a photo stored on disk given the fileName
    private File getPhotoFile() {
        // Get safe storage directory depending on device
        Dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "EC");
        // Create the storage directory if it does not exist
        if (!Dir.exists() && !Dir.mkdirs()) {
            // Photos go in an "EC" folder under the shared Pictures directory; when it is missing
            // and cannot be created, the user is told and null stops the capture.
            Toast.makeText(activity, "Failed To Create Storage Directory ", Toast.LENGTH_SHORT).show();
            return null;
        }
        // Overwrites the shared timedate field; e.g. 14:05:09 gives a file named
        // IMG_<date>_140509.jpeg.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date date = new Date();
        timedate = sdf.format(date);
        // Return the file target for the photo based on filename
        return new File(Dir.getPath() + File.separator + "IMG_" + timedate + ".jpeg");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("Tag", "In onActivityResult");
        Log.e("req, rslt, data", requestCode + ", " + resultCode + ", " + data);
        // A cancelled or failed capture returns here, so no attachment is stored.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            Uri uri;
            // When the camera saved to EXTRA_OUTPUT the result intent is often null, so the URI
            // prepared in callCamera is used instead.
            if (data == null) {
                Toast.makeText(getApplicationContext(), "Image saved succssfully", Toast.LENGTH_SHORT).show();
                uri = fileuri;
                Log.e("Uri", String.valueOf(uri));
                Toast.makeText(getApplicationContext(), "Image Location issss " + fileuri,
                        Toast.LENGTH_SHORT).show();
            } else {
                // Falls back to fileuri when the intent exists but carries no URI.
                uri = data.getData() != null ? data.getData() : fileuri;
                Toast.makeText(getApplicationContext(), "Image saved succssfully in" + data.getData(),
                        Toast.LENGTH_SHORT).show();
            }
            // ---Store the captured image as an attachment
            showPhoto(uri.getPath());
        }
    }

    /**
     * Only a file that exists is processed: it is decoded down toward 400x200, re-encoded as JPEG,
     * measured in kilobytes and inserted only when under 50 KB. For example, 51,199 bytes gives 49
     * and is stored, while 51,200 bytes gives 50 and triggers the warning.
     */
    private void showPhoto(String photoUri) {
        File file = new File(photoUri);
        if (file.exists()) {
            bmImg = ShrinkBitmap(file.getAbsolutePath(), 400,200);
            byteimg = getBytes(bmImg);
            imgsize = byteimg.length / 1024;
            Log.e("imgsize ", imgsize + " ByteImg: " + byteimg);
            if (imgsize < 50) {
                udvalue = ppmdb.insertAttach(schid, equipid, login.get_SideID().toString(), login.get_UserId().toString(), strDate, imgname, byteimg, imgsize);
                if (udvalue) {
                    Log.e("Success", "Inserted Img Successfully");
                    displayAttach();
                } else
                    Log.e("Failure", "Not Inserted Img...");
            } else
                AlertDailogDisplay(activity, "Warning !", "Image size should be less than 50Kb.", false);
        }
    }

    /**
     * Rebuilds the attachment section from the database each time: it shows or hides the section
     * by row count, then reloads the image list and replaces the adapter, so callers need no list
     * bookkeeping after an insert or delete.
     */
    private void displayAttach() {
        List<PPMitems> lst_img = new ArrayList<PPMitems>();
        sqldb = ppmdb.getWritableDatabase();
        Cursor cursor = sqldb.rawQuery("SELECT count(*) from ATTACH_PPM WHERE SCH_ID='" + schid + "'", null);
        if (cursor != null && cursor.moveToFirst() &&  cursor.getInt(0) > 0 ) {
            lout_attach.setVisibility(View.VISIBLE);
        }
        else {
            lout_attach.setVisibility(View.GONE);
        }
        // Lets the list scroll inside its scrolling parent: on finger down the parent is told not
        // to steal the gesture, and on finger up it may again; the event is then passed to the
        // list itself, and returning true marks it consumed.
        lst_attach.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Disallow ScrollView to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        // Allow ScrollView to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                // Handle ListView touch events.
                v.onTouchEvent(event);
                return true;
            }
        });
        // The count label shows the size of the list returned here, not the count from the query
        // above.
        lst_img = ppmdb.getImglist(schid,login.get_UserId().toString());
        iadapter = new ImgListAdapter(activity,lst_img);
        lst_attach.setAdapter(iadapter);
        txt_attachcount.setText(String.valueOf(lst_img.size()));
    }

     /**
      * Decodes the file twice: first only its bounds, to pick a sample size, then the pixels. For
      * a 4000x3000 photo with width 400 and height 200, widthRatio is ceil(10.0)=10 and
      * heightRatio is ceil(15.0)=15, so inSampleSize is 15; the decoder may round that down to a
      * power of two.
      */
     Bitmap ShrinkBitmap(String file, int width, int height) {

        BitmapFactory.Options bmpFac = new BitmapFactory.Options();
        bmpFac.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, bmpFac);

        int heightRatio = (int) Math.ceil(bmpFac.outHeight / (float) height);
        int widthRatio = (int) Math.ceil(bmpFac.outWidth / (float) width);

        // When the image already fits both limits, inSampleSize stays at its default and the image
        // is decoded at full size.
        if (heightRatio > 1 || widthRatio > 1) {
            if (heightRatio > widthRatio) {
                bmpFac.inSampleSize = heightRatio;
            } else {
                bmpFac.inSampleSize = widthRatio;
            }
        }

        bmpFac.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file, bmpFac);
    }

    /**
     * Quality 40 trades image detail for a smaller blob so more photos fit under the 50 KB limit
     * in showPhoto.
     */
    public static byte[] getBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, stream);
        return stream.toByteArray();
    }

    /**
     * Only the main remark is required. Any non-empty text passes, so a remark of a single space
     * counts as entered; an empty one shows the prompt and returns false.
     */
    public boolean validation(){
        if(!remark.getText().toString().equals(""))
            flag_tr= 1;
        else
            flag_tr= 0;

        if(flag_tr==0) {
            AlertDailogDisplay(activity, "Remark ?", "Please Enter Remark", false);
        }
        return flag_tr == 1;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_engineering_log_book, menu);
        return true;
    }

    /**
     * The settings item returns to PPM_Assigned in a new task and closes this screen with a
     * slide-in animation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settingseg) {
            Intent i = new Intent(activity, PPM_Assigned.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            finish();
            overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Warning-style dialog whose OK button only dismisses it; it is held in a local variable, so
     * onPause does not dismiss it.
     */
    private void AlertDailogDisplay(Context tx,String header, String msg, Boolean flag) {
        final Dialog dialog = new Dialog(tx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView title = (TextView) dialog.findViewById(R.id.titledialog);
        title.setText(header);
        TextView text = (TextView) dialog.findViewById(R.id.textdialog);
        text.setText(msg);
        ImageView img = (ImageView) dialog.findViewById(R.id.imagedialog);
        img.setImageResource(R.drawable.warning);
        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Stored in the dialog field so onPause can dismiss it. OK forwards the equipment, schedule
     * and staff ids, the assignee and status value 6 to PPMCaptureSignature and finishes this
     * activity, so the visit cannot be closed twice from here.
     */
    private void AlertDailogDisplay3(Context tx,String header, String msg, Boolean flag) {
        dialog = new Dialog(tx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView title = (TextView) dialog.findViewById(R.id.titledialog);
        title.setText(header);
        int colorBlue = getResources().getColor(android.R.color.holo_green_dark);
        title.setTextColor(colorBlue);
        TextView text = (TextView) dialog.findViewById(R.id.textdialog);
        text.setText(msg);
        int colorred = getResources().getColor(R.color.green);
        text.setTextColor(colorred);
        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, PPMCaptureSignature.class);
                i.putExtra("id", equipid);
                i.putExtra("sid", schid);
                i.putExtra("staffid", staffid);
                i.putExtra("assignee", assignee);
                i.putExtra("statusid", 6);
                startActivity(i);
                overridePendingTransition(R.anim.fadein, R.anim.slide_out);
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Binds each stored attachment row to a thumbnail, its name and a delete control; deletion
     * goes through the enclosing activity's ppmdb and displayAttach.
     */
    public class ImgListAdapter extends BaseAdapter {
        List<PPMitems> lst_ppm;
        Context context;
        PPM_SqlDb pdb;
        SQLiteDatabase sqldb;
        Bitmap bimg;
        byte[] byteimg;

        public ImgListAdapter(Context context) {
            this.context = context;
            pdb = new PPM_SqlDb(context);
            sqldb = pdb.getWritableDatabase();
        }

        /**
         * The list passed in is used directly as the data behind the rows.
         */
        public ImgListAdapter(Context context, List<PPMitems> lst_ppm) {
            this.context = context;
            this.lst_ppm = lst_ppm;
        }

        @Override
        public int getCount() {
            return lst_ppm.size();
        }

        @Override
        public Object getItem(int i) {
            return lst_ppm.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the item id.
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder viewHolder;
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.layout_attachitem, parent, false);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            PPMitems ppmitems = lst_ppm.get(position);
            byteimg = ppmitems.getImg();
            bimg = getImage(byteimg);
            viewHolder.img_attach.setImageBitmap(bimg);
            viewHolder.txt_title.setText(ppmitems.getImgname());
            // The listener is replaced on each bind, so a recycled row deletes the item at its
            // current position.
            viewHolder.close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDailogDisplay1(context, "Warning !", "Are you sure want to Delete?",position);
                }
            });
            return view;
        }

        public Bitmap getImage(byte[] image) {
            return BitmapFactory.decodeByteArray(image, 0, image.length);
        }

        /**
         * Confirmation dialog for deleting one attachment. OK removes the row from ATTACH_PPM by
         * its image id and calls displayAttach, which replaces this adapter with a fresh one built
         * from the database.
         */
        private void AlertDailogDisplay1(Context tx,String header, String msg, final int position) {
            final Dialog dialog = new Dialog(tx);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.alertdialogcustom2buttons);

            TextView title = (TextView) dialog.findViewById(R.id.titledialog);
            title.setText(header);

            TextView text = (TextView) dialog.findViewById(R.id.textdialog);
            text.setText(msg);

            ImageView img = (ImageView) dialog.findViewById(R.id.imagedialog);
            img.setImageResource(R.drawable.warning);

            Button dialogButton1 = (Button) dialog.findViewById(R.id.dialogButtonOK);
            Button dialogButton2 = (Button) dialog.findViewById(R.id.dialogButtonCancel);

            dialogButton1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PPMitems sitems = lst_ppm.get(position);
                    sqldb = ppmdb.getWritableDatabase();
                    // The where clause is built by concatenation, e.g. an image id of 7 gives
                    // "AId=7".
                    sqldb.delete("ATTACH_PPM", "AId" + "=" + sitems.getImgid(), null);
                    displayAttach();
                    dialog.cancel();
                }
            });
            dialogButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
        /**
         * Caches the row's views once per inflated layout so getView avoids repeated findViewById
         * calls.
         */
        public class ViewHolder {
            ImageView img_attach;
            TextView txt_title;
            TextFontStyle close;

            ViewHolder(View v) {
                img_attach = (ImageView)v.findViewById(R.id.img_attach);
                txt_title = (TextView)v.findViewById(R.id.txt_title);
                close = (TextFontStyle)v.findViewById(R.id.close);
            }
        }
    }

    /**
     * Dismisses the dialog held in the field, either the one made in onCreate or the last success
     * dialog, plus the progress dialog, so they are not left attached to a paused window.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Always call the superclass method first
        dialog.dismiss();
        pd.dismiss();
    }

}
