/*
 * Binds a list of DeptPOJO checklist items to recycled rows that hold a checkbox, a description
 * field and a remark field, and writes user edits back into those same item objects. Checkbox
 * clicks set each item's selected flag, and a remark field that loses focus copies its text into
 * the item's rmrk. getCheckPPM returns the list it was given, so the caller reads all edits from
 * the objects it passed in. Shared fields track which remark field last gained focus and when, so
 * the focus listener can undo a loss that follows a gain too closely. The constructor also opens a
 * writable PPM_SqlDb database and stores the current date and time as text.
 */
package com.melmevio.vchteams.VCH.TECH_SERVICELOGBOOK;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.PPM.PPM_SqlDb;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TECHRecyclerAdapter extends RecyclerView.Adapter<TechRecyclerViewHolder> {

    LayoutInflater inflater;
    List<DeptPOJO> plist = new ArrayList<>();
    View cv;
    Context context;

    public TECHRecyclerAdapter(Context context, List<DeptPOJO> plist) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.plist = plist;
        ppm_db = new PPM_SqlDb(context);
        mydb=ppm_db.getWritableDatabase();
        sdfdate = new SimpleDateFormat("dd/MM/yyyy");
        // The hh pattern gives a 12-hour clock with no AM/PM marker, so nine in the morning and
        // nine at night format the same.
        sdftime = new SimpleDateFormat("hh:mm:ss");
        strdate = sdfdate.format(new Date());
        strtime = sdftime.format(new Date());
    }

    @Override
    public TechRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.checklist_item_tech, parent, false);
        TechRecyclerViewHolder holder = new TechRecyclerViewHolder(view);
        return holder;
    }
    /**
     * focusTime and focusTarget record when and on which view a remark field last kept focus, and
     * minDelta is the window in milliseconds within which a focus loss is undone.
     */
    long focusTime = 0;
    final int minDelta = 300;
    View focusTarget = null;
    /**
     * Row position whose remark field has claimed focus, or -1 when none has.
     */
    private int lastFocussedPosition = -1;
    private int pos = 0;
    private Handler handler = new Handler();


    @Override
    public void onBindViewHolder(final TechRecyclerViewHolder holder, final int position) {
        final DeptPOJO cp = plist.get(position);
        // Holders are recycled, so checkbox state is restored from the item on every bind.
        holder.chkbox.setChecked(cp.isSelected());
        holder.chkbox.setSelected(cp.isSelected());
        holder.editdesc.setText(cp.getChecklistname());

        holder.editremark.setText(cp.getRmrk());

        holder.editremark.setTag(position);
        holder.editremark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(final View v, final boolean hasFocus) {
                final long t = System.currentTimeMillis();
                final long delta = t-focusTime;

                if (!hasFocus) {

                    // Focus lost right after it was gained: give it back to the same field
                    if(delta <= minDelta && v == focusTarget) {
                        // Example: focus gained at t=1000 with focusTime 0 gives delta 1000, so
                        // the delayed task records focusTime 1000, and a loss at 1250 then gives
                        // delta 250, within 300, so focus is posted back.
                        focusTarget.post(new Runnable() {
                            @Override
                            public void run() {
                                focusTarget.requestFocus();
                            }
                        });
                    }

                    lastFocussedPosition = -1;
                    EditText Caption = (EditText) v;


                    DeptPOJO contact = new DeptPOJO(Caption.getText().toString());

                    contact.setRmrk(Caption.getText().toString());

                    // Writing into the bound item is what makes the remark visible through
                    // getCheckPPM.
                    cp.rmrk=Caption.getText().toString();
                } else if (hasFocus) {

                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if(delta > minDelta) {
                                focusTime = t;
                                focusTarget = v;
                            }
                            // Only the first row to claim focus, or that same row again, requests
                            // it, so delayed tasks from several rows do not pull focus back and
                            // forth.
                            if(lastFocussedPosition == -1 || lastFocussedPosition == position)
                            {
                                lastFocussedPosition = position;
                                holder.editremark.requestFocus();
                            }
                        }
                    }, 200);
                }
            }
        });


        holder.chkbox.setTag(plist.get(position));

        holder.chkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                DeptPOJO contact = (DeptPOJO) cb.getTag();

                contact.setSelected(cb.isChecked());

                plist.get(position).setSelected(cb.isChecked());
            }
        });
    }

    @Override
    public int getItemCount() {
        return plist.size();
    }

    public List<DeptPOJO> getCheckPPM() {
        return plist;
    }
    int id;

    PPM_SqlDb ppm_db=new PPM_SqlDb(context);
    SQLiteDatabase mydb;
    SimpleDateFormat sdfdate,sdftime;
    String strdate,strtime;
}
