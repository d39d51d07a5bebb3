/*
 * Binds each DeptPOJO to a row with a checkbox, the checklist name and a remark field, and stores
 * the user's input back into those same objects. The list is kept by reference and returned by
 * getCheckPPM, so Department_Checklist reads the answers from the objects this adapter changed. A
 * remark reaches its item only when its field loses focus, which is why the activity clears focus
 * before reading. Remark fields share focus bookkeeping across rows: one that loses focus within
 * 300 ms of gaining it asks for focus back, and a delayed request keeps focus on the row that took
 * it first.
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
import com.melmevio.vchteams.VCH.SOFTLOGBOOK.SoftservicelogPOJO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DeptRecyclerAdapter extends RecyclerView.Adapter<DeptRecyclerViewHolder> {
    LayoutInflater inflater;

    List<DeptPOJO> plist = new ArrayList<>();
    PPM_SqlDb ppm_db;
    SQLiteDatabase mydb;
    int
            id;
    SimpleDateFormat sdfdate, sdftime;
    String strdate, strtime;
    View cv;
    /**
     * Position of the remark field that holds focus, or -1 for none; reset on every focus loss.
     */
    private int lastFocussedPosition;
    private Handler handler;
    View focusTarget;
    /**
     * Time in ms and view of the last focus gain counted, used to detect a field losing focus
     * right after getting it.
     */
    long focusTime = 0;
    /**
     * Width in ms of that detection window.
     */
    final int minDelta = 300;
    private int pos = 0;
    Context context;


    public DeptRecyclerAdapter(Context context, List<DeptPOJO> deptPOJOS) {
        ppm_db = new PPM_SqlDb(this.context);
        handler = new Handler();
        lastFocussedPosition = -1;
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Keeps the caller's list itself rather than a copy, so both sides see the same items.
        this.plist = deptPOJOS;
        ppm_db = new PPM_SqlDb(context);
        mydb = ppm_db.getWritableDatabase();

        sdfdate = new SimpleDateFormat("dd/MM/yyyy");
        sdftime = new SimpleDateFormat("hh:mm:ss");
        strdate = sdfdate.format(new Date());
        strtime = sdftime.format(new Date());
    }

    @Override
    public DeptRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.dept_recyclerview, parent, false);
        DeptRecyclerViewHolder viewHolder = new DeptRecyclerViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final DeptRecyclerViewHolder holder, final int position) {

        final DeptPOJO pObjects = plist.get(position);
        // Checkbox and remark are set from the item on every bind, so a recycled row does not show
        // the previous item's state.
        holder.chkbox.setChecked(pObjects.isSelected());
        holder.chkbox.setSelected(pObjects.isSelected());
        holder.editdesc.setText(pObjects.getChecklistname());
        holder.editremark.setText(pObjects.getRmrk());
        holder.editremark.setTag(position);

        holder.editremark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                final long now = System.currentTimeMillis();
                final long delta = now - focusTime;

                if (!hasFocus) {
                    // give focus back if it was lost right after being gained
                    if (delta <= minDelta)
                        if (v == focusTarget)
                            focusTarget.post(new Runnable() {
                                @Override
                                public void run() {
                                    focusTarget.requestFocus();
                                }
                            });
                    // Clears the position so any row can take focus next.
                    lastFocussedPosition = -1;

                    final EditText Caption = (EditText) v;
                    SoftservicelogPOJO p = new SoftservicelogPOJO(Caption.getText().toString());
                    p.setRmrk(Caption.getText().toString());
                    // Copies the text into the bound item; this is the only place a remark is
                    // saved, so text in a field that never loses focus is not stored.
                    pObjects.rmrk = Caption.getText().toString();
                } else if (hasFocus) {
                    // Runs 200 ms later; delta was taken at the gain, so focusTime only moves when
                    // the previous gain was over 300 ms before. Example: a gain at 1000 with
                    // focusTime 0 records 1000, and a loss at 1250 gives delta 250, so focus is
                    // requested back.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (delta > minDelta) {
                                focusTime = now;
                                focusTarget = v;
                            }
                            // Only the first row to take focus, or the same row again, keeps it;
                            // another row's delayed request is ignored until a focus loss resets
                            // the position to -1.
                            if (lastFocussedPosition == -1 || lastFocussedPosition == position) {
                                lastFocussedPosition = position;
                                holder.editremark.requestFocus();
                            }
                        }
                    }, 200);
                }
            }
        });

        // The tag is the item bound here, so the click handler updates the same object that plist
        // holds at this position.
        holder.chkbox.setTag(plist.get(position));

        holder.chkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox ck1 = (CheckBox) v;
                DeptPOJO p1 = (DeptPOJO) ck1.getTag();

                p1.setSelected(ck1.isChecked());
                plist.get(position).setSelected(ck1.isChecked());
            }
        });
    }

    @Override
    public int getItemCount() {
        return plist.size();
    }

    /**
     * Returns the live list, so callers see and share the user's edits.
     */
    public List<DeptPOJO> getCheckPPM() {
        return plist;
    }

}
