/*
 * An Android screen for one scheduled visit. It reads the schedule, equipment and staff ids and
 * the assignee from the launching intent, collects five remarks, and on the button press writes a
 * visit row through AMC_SqlDb. The row is written only when the main remark is filled and the
 * stored id for that equipment does not already equal the schedule id. After a successful write, a
 * dialog's OK opens AMCCaptureSignature with the same ids. Camera photos are written to a public
 * pictures folder, shrunk, JPEG-compressed and stored in ATTACH_PPM only under 50 KB.
 * ImgListAdapter lists those rows and can delete them, and each change reruns displayAttach.
 */
package com.melmevio.vchteams.VCH.AMC;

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
import com.melmevio.vchteams.VCH.PPM.PPM_SqlDb;
import com.melmevio.vchteams.VCH.Sqlite_DB;
import com.melmevio.vchteams.VCH.TextFontStyle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AMC_Visit extends AppCompatActivity {

    /**
     * Request code passed to startActivityForResult in callCamera and matched again in
     * onActivityResult to recognise the camera's reply.
     */
    private static final int CAMERA_REQUEST = 1;
    private static final int FILE_REQUEST = 2;
    Toolbar toolbar;
    TextView title,txt_attachcount;
    EditText remark, tremark, cremark, iremark, spremark;
    Button btn_add;
    RelativeLayout rl_attach;
    android.app.Activity activity;
    Sqlite_DB login;
    boolean udvalue;
    Dialog dialog;
    /**
     * Snapshots of the five remark fields, refreshed from the EditTexts on every button press
     * before validation and insert.
     */
    String str_tr = "", str_cr = "", str_ir = "", str_spr = "", str_remark = "";
    AMC_SqlDb ppmdb;
    String siteId = "";
    int flag_tr = 0;
    SQLiteDatabase sqldb;
    /**
     * schid, equipid and staffid come from intent extras. db_vaid holds what getPPMS_Id returns
     * and is compared with schid to detect a visit already stored.
     */
    int schid = 0, equipid = 0, staffid = 0, imgsize = 0, db_vaid = 0;
    LinearLayout lout_attach;
    ListView lst_attach;
    MyProgressDialog pd;
    /**
     * Set by callCamera to the file the camera is told to write. onActivityResult falls back to it
     * when the result intent carries no URI.
     */
    Uri fileuri = null;
    ImgListAdapter iadapter;
    File Dir;
    Bitmap bmImg = null;
    byte[] byteimg;
    /**
     * imgname is built once in onCreate and is the name stored with every attachment from this
     * screen instance. getPhotoFile builds the on-disk file name separately.
     */
    String timedate, imgname = "";
    String strDate = "", assignee = "";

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
        ppmdb = new AMC_SqlDb(activity);
        sqldb = ppmdb.getWritableDatabase();

        title.setText("PPM Visit Entry");
        btn_add.setText("CLOSE PPM");
        // Day/month/year with slashes; used as the date for both the visit row and every
        // attachment row.
        strDate = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        // The pattern uses hh, a 12-hour clock, so a capture at 14:30:05 formats its time part as
        // 023005.
        timedate = new SimpleDateFormat("yyyyMMdd_hhmmss").format(new Date());
        imgname = "IMG_" + timedate + ".jpeg";
        Log.e("date", strDate);

        // The launching intent must carry extras: getExtras returns null otherwise and the next
        // line throws.
        Bundle extras = getIntent().getExtras();
        schid = extras.getInt("sid");
        equipid = extras.getInt("id");
        staffid = extras.getInt("staffid");
        assignee = extras.getString("assignee");
        Log.e("AId, EId, SId",schid + ", " + equipid + ", " + staffid + " , Assignee: "+assignee);
        siteId = login.get_SideID().toString();

        // Shows a chooser with a single entry, "Camera"; choosing index 0 starts the capture.
        rl_attach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] items = {"Camera"};
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.select_dialog_item, items);
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Select Option");
                builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        Log.e("Selected Item", String.valueOf(item));

                        if (item == 0) {
                            callCamera();
                        }
                    }
                });
                builder.create().show();
            }
        });

        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden and focus cleared so pending edits are committed before
                // the texts are read.
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // hide
                // keyboard
                // Collapse Edittext
                remark.clearFocus();
                tremark.clearFocus();
                cremark.clearFocus();
                iremark.clearFocus();
                spremark.clearFocus();

                str_remark = remark.getText().toString();
                str_tr = tremark.getText().toString();
                str_cr = cremark.getText().toString();
                str_ir = iremark.getText().toString();
                str_spr = spremark.getText().toString();
                // Looked up before validation so the duplicate check below compares against the
                // current stored state for this equipment and schedule.
                db_vaid = ppmdb.getPPMS_Id(equipid, schid);

                if (validation()) {
                    // When getPPMS_Id returns the same schid, this schedule is treated as already
                    // closed and only a message is shown. Otherwise the visit is inserted with
                    // status value 6 and the staff id.
                    if (db_vaid != schid) {
                        udvalue = ppmdb.insertVistPPM(schid, equipid, login.get_SideID().toString(), str_remark,
                                str_tr, str_cr, str_ir, str_spr, login.get_UserId().toString(), strDate,6,staffid);
                        if (udvalue) {
                            // Called for its effect only; nothing here reads a result from it.
                            ppmdb.getData(schid,login.get_UserId().toString());
                            // This success dialog differs from the others: its OK button moves on
                            // to the signature screen instead of just closing.
                            AlertDailogDisplay3(activity, "Success  !","PPM Closed Successfully.",false);
                        } else {
                            AlertDailogDisplay(activity, "Not Clopse  !","PPM not closed.",false);
                        }
                    } else {
                        AlertDailogDisplay(activity, "Success  !", "ScheduleId " + db_vaid + " is already present",false);
                    }

                }

            }
        });
        // On start, existing attachments for this schedule are shown only when the count is above
        // zero. schid is spliced into the SQL as a quoted literal.
        Cursor mcursor = sqldb.rawQuery("SELECT count(*) from ATTACH_PPM WHERE SCH_ID='" + schid + "'", null);
        if (mcursor != null && mcursor.moveToFirst() && mcursor.getInt(0) > 0) {
            displayAttach();
        } else {
            Log.e("Alert","There is No data is available");
        }
        mcursor.close();
    }
    public void callFile() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setType("file/*");
        startActivity(intent);
    }

    /**
     * Passing fileuri as EXTRA_OUTPUT makes the camera write the full image to that file. If
     * getPhotoFile fails it has already shown a toast, so this returns silently.
     */
    public void callCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = getPhotoFile();
        if (photoFile == null) {
            return;
        }
        fileuri = Uri.fromFile(photoFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileuri);
        startActivityForResult(intent, CAMERA_REQUEST);
    }
    /**
     * Uses the EC subfolder of the public Pictures directory and creates it only when it is
     * missing. The name uses a 24-hour clock, so 14:30:05 gives a time part of 143005. It also
     * overwrites the timedate field.
     */
    private File getPhotoFile() {
        Dir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "EC");
        if (!Dir.exists() && !Dir.mkdirs()) {
            Toast.makeText(activity, "Failed To Create Storage Directory ", Toast.LENGTH_SHORT).show();
            return null;
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
            timedate = sdf.format(new Date());
            return (new File(Dir.getPath() + File.separator
                    + "IMG_" + timedate + ".jpeg"));
        }
    }
    /**
     * Only a RESULT_OK reply to CAMERA_REQUEST is handled; a cancelled capture does nothing. With
     * EXTRA_OUTPUT the result intent is often null, so the remembered fileuri supplies the image
     * location.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri uri = null;
        Log.e("Tag", "In onActivityResult");
        Log.e("req, rslt, data", requestCode + ", " + resultCode + ", " + data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CAMERA_REQUEST) {
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        Toast.makeText(getApplicationContext(), "Image saved succssfully", Toast.LENGTH_SHORT).show();

                        uri = fileuri;
                        Log.e("Uri", String.valueOf(uri));
                        Toast.makeText(getApplicationContext(), "Image Location issss " + fileuri, Toast.LENGTH_SHORT).show();
                    } else {

                        uri = data.getData() != null ? data.getData() : fileuri;
                        Toast.makeText(getApplicationContext(), "Image saved succssfully in" + data.getData(), Toast.LENGTH_SHORT).show();

                    }
                    // The URI's path is treated as a local file path; showPhoto stores nothing
                    // unless a file exists at that path.
                    showPhoto(uri.getPath());
                }
            }

        }
    }
    /**
     * Shrinks the photo to roughly fit 400x200 and compresses it as JPEG at quality 40. It stores
     * the bytes only when the size in whole kilobytes is under 50, then refreshes the list.
     */
    private void showPhoto(String imagePath){
        File imgFile = new File(imagePath);
        if (imgFile.exists()) {
            bmImg = ShrinkBitmap(imgFile.getAbsolutePath(), 400, 200);
            byteimg = getBytes(bmImg);
            // Integer division rounds down: 51,199 bytes gives 49 and is accepted, while 51,200
            // bytes gives 50 and is rejected with a warning.
            imgsize = (byteimg.length) / 1024;
            Log.e("imgsize ",imgsize+" ByteImg: "+byteimg);
            if (imgsize < 50) {
                udvalue = ppmdb.insertAttach(schid, equipid,
                        login.get_SideID().toString(),login.get_UserId().toString(),strDate, imgname,
                        byteimg, imgsize);
                if (udvalue) {
                    Log.e("Success", "Inserted Img Successfully");
                    displayAttach();
                } else {
                    Log.e("Failure", "Not Inserted Img...");
                }
            } else {
                AlertDailogDisplay(activity, "Warning !","Image size should be less than 50Kb.",false);
            }

        }
    }

    /**
     * Rebuilds the attachment UI from the database on every call. It shows or hides the container
     * by row count, reloads the rows for this schedule and user, installs a fresh adapter and
     * updates the count label.
     */
    private void displayAttach(){

        /** Initializing Arraylist **/
        ArrayList<AMCitems> stringArrayList = new ArrayList<>();
        sqldb=ppmdb.getWritableDatabase();
        Cursor mcursor = sqldb.rawQuery("SELECT count(*) from ATTACH_PPM WHERE SCH_ID='" + schid + "'", null);
        if (mcursor != null && mcursor.moveToFirst() && mcursor.getInt(0) > 0) {
            lout_attach.setVisibility(View.VISIBLE);
        } else {
            lout_attach.setVisibility(View.GONE);
        }
        // Claims touches while a finger is down so a scrolling parent does not steal the list's
        // own scroll. Returning true after forwarding the event lets the list handle it itself.
        // Each call replaces the previous listener.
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
        // Rows come from getImglist filtered by schedule and current user, so the label can differ
        // from the unfiltered count used above for visibility.
        stringArrayList.addAll(ppmdb.getImglist(schid,login.get_UserId().toString()));
        iadapter = new ImgListAdapter(activity, stringArrayList);
        lst_attach.setAdapter(iadapter);
        txt_attachcount.setText(String.valueOf(stringArrayList.size()));
    }
    /**
     * The first decode with inJustDecodeBounds reads only the dimensions. Each ratio is rounded up
     * and the larger one becomes inSampleSize. A 3000-wide, 4000-high image gives ceil(3000/400)=8
     * and ceil(4000/200)=20, so the sample size is 20, which the decoder may round down to a power
     * of two. When neither ratio exceeds 1 the image decodes at full size.
     */
    Bitmap ShrinkBitmap(String file, int width, int height) {
        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        bmpFactoryOptions.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(file, bmpFactoryOptions);
        int heightRatio = (int) Math.ceil(bmpFactoryOptions.outHeight
                / (float) height);
        int widthRatio = (int) Math.ceil(bmpFactoryOptions.outWidth
                / (float) width);
        if (heightRatio > 1 || widthRatio > 1) {
            if (heightRatio > widthRatio) {
                bmpFactoryOptions.inSampleSize = heightRatio;
            } else {
                bmpFactoryOptions.inSampleSize = widthRatio;
            }
        }
        bmpFactoryOptions.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(file, bmpFactoryOptions);
        return bitmap;
    }

    /**
     * The bitmap must be non-null. Quality 40 trades detail for size so more photos pass the 50 KB
     * limit.
     */
    public static byte[] getBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, stream);
        return stream.toByteArray();
    }

    // validation
    public boolean validation() {
        if (!remark.getText().toString().equals("")) {
            flag_tr = 1;
        } else {
            flag_tr = 0;
        }
        if (flag_tr == 0) {
            AlertDailogDisplay(activity, "Remark ?","Please Enter Remark",false);
        }
        if (flag_tr == 1) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_engineering_log_book, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // This menu item returns to AMC_Assigned in a new task and closes this screen, discarding
        // any unsaved remarks.
        if (id == R.id.action_settingseg) {
            Intent signintent21 = new Intent(activity, AMC_Assigned.class);
            signintent21.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(signintent21);
            finish();
            overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * A general warning dialog built from the custom layout with a warning icon; OK only dismisses
     * it. It is held locally, so onPause does not close it.
     */
    private void AlertDailogDisplay(final Context context, String title, String text, Boolean udtValue) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);

        TextView txtTitle = (TextView) dialog.findViewById(R.id.titledialog);
        txtTitle.setText(title);

        TextView txtText = (TextView) dialog.findViewById(R.id.textdialog);
        txtText.setText(text);

        ImageView mimg = (ImageView) dialog.findViewById(R.id.imagedialog);
        mimg.setImageResource(R.drawable.warning);

        Button ok = (Button) dialog.findViewById(R.id.dialogButtonOK);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.show();

    }

    /**
     * Assigned to the field dialog so onPause can dismiss it. Its OK passes the equipment,
     * schedule, staff, assignee and status 6 on to the signature screen, then closes this
     * activity.
     */
    private void AlertDailogDisplay3(final Context context, String title, String text, Boolean udtValue) {
        this.dialog = new Dialog(context);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.alertdialogcustom);

        TextView txtTitle = (TextView) this.dialog.findViewById(R.id.titledialog);
        txtTitle.setText(title);
        txtTitle.setTextColor(getResources().getColor(android.R.color.holo_green_dark));

        TextView txtText = (TextView) this.dialog.findViewById(R.id.textdialog);
        txtText.setText(text);
        txtText.setTextColor(getResources().getColor(R.color.green));

        Button ok = (Button) this.dialog.findViewById(R.id.dialogButtonOK);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent3 = new Intent(activity, AMCCaptureSignature.class);
                intent3.putExtra("id", equipid);
                intent3.putExtra("sid", schid);
                intent3.putExtra("staffid", staffid);
                intent3.putExtra("assignee", assignee);
                intent3.putExtra("statusid",6);
                startActivity(intent3);
                overridePendingTransition(R.anim.fadein, R.anim.slide_out);
                finish();
            }
        });

        this.dialog.show();

    }
    /**
     * Dismisses whichever dialog the field currently holds: the empty one made in onCreate or the
     * last success dialog.
     */
    @Override
    public void onPause() {
        super.onPause();
        dialog.dismiss();
        pd.dismiss();
    }

    /**
     * Adapts a list of AMCitems to rows showing each stored image, decoded from its bytes, and its
     * name. Each row's close icon asks for confirmation before deleting that attachment.
     */
    public class ImgListAdapter extends BaseAdapter {

        Bitmap bimg;
        byte[] byteimg;
        List<AMCitems> lst_ppm;
        SQLiteDatabase sqldb;
        Context context;
        PPM_SqlDb pdb;

        /**
         * Only the two-argument constructor below sets lst_ppm, which getCount, getItem and
         * getView all read; displayAttach uses that one.
         */
        public ImgListAdapter(Context context) {
            this.context = context;
            pdb = new PPM_SqlDb(context);
            sqldb = pdb.getWritableDatabase();
        }

        public ImgListAdapter(Context context, List<AMCitems> lst_ppm) {
            this.context = context;
            this.lst_ppm = lst_ppm;
        }

        @Override
        public int getCount() {
            return lst_ppm.size();
        }

        @Override
        public Object getItem(int position) {
            return lst_ppm.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row position doubles as the id; the database key is read from the item itself when
            // deleting.
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {

            final ViewHolder holder;
            // Inflated views are reused through the ViewHolder stored in the tag, so the child
            // lookups happen once per view.
            if (view == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.layout_attachitem, parent, false);
                holder.img_attach = (ImageView) view.findViewById(R.id.img_attach);
                holder.txt_title = (TextView) view.findViewById(R.id.txt_title);
                holder.close = (TextFontStyle) view.findViewById(R.id.close);
                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }
            final AMCitems items = (AMCitems) lst_ppm.get(position);
            // Bytes are decoded to a bitmap on every bind, with no caching between scrolls.
            byteimg = items.getImg();
            bimg = getImage(byteimg);
            holder.img_attach.setImageBitmap(bimg);
            holder.txt_title.setText(items.getImgname());

            // The listener is rebound on each bind because a recycled view may now show a
            // different position.
            holder.close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                AlertDailogDisplay1(context, "Warning !","Are you sure want to Delete?",position);
                }
            });

            return view;
        }

        public class ViewHolder {
            ImageView img_attach;
            TextView txt_title;
            TextFontStyle close;
        }

        /**
         * decodeByteArray returns null when the bytes are not a decodable image, which leaves the
         * row's image empty.
         */
        public Bitmap getImage(byte[] image) {
            return BitmapFactory.decodeByteArray(image, 0, image.length);
        }

        /**
         * Confirms a delete with OK and Cancel buttons. OK removes the row whose AId equals the
         * item's image id, then displayAttach replaces the adapter and refreshes the count.
         */
        private void AlertDailogDisplay1(final Context context, String title, String text, final int position) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.alertdialogcustom2buttons);

            TextView txtTitle = (TextView) dialog.findViewById(R.id.titledialog);
            txtTitle.setText(title);

            TextView txtText = (TextView) dialog.findViewById(R.id.textdialog);
            txtText.setText(text);

            ImageView mimg = (ImageView) dialog.findViewById(R.id.imagedialog);
            mimg.setImageResource(R.drawable.warning);

            Button ok = (Button) dialog.findViewById(R.id.dialogButtonOK);
            Button cancel =(Button) dialog.findViewById(R.id.dialogButtonCancel);


            ok.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {

                  AMCitems items = (AMCitems) lst_ppm.get(position);
                  // The outer activity's ppmdb is used here, not this adapter's pdb, so the delete
                  // hits the same database the list was loaded from.
                  sqldb = ppmdb.getWritableDatabase();
                  sqldb.delete("ATTACH_PPM","AId="+items.getImgid(),null);
                  displayAttach();
                  dialog.cancel();

              }
          });
            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();

        }
    }
}
