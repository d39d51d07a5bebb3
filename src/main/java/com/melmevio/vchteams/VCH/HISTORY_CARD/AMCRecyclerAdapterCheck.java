/*
 * Shows a list of PPMCheck items as read-only checklist rows in a RecyclerView. onCreateViewHolder
 * inflates checklist_itemamc into an AMCRecyclerViewHolder. onBindViewHolder then copies the
 * item's serial number, name, standard, remarks and observation into that holder's text views. The
 * list passed to the constructor is kept by reference, and getCheckPPM hands that same list back.
 */
package com.melmevio.vchteams.VCH.HISTORY_CARD;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmevio.vchteams.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AMCRecyclerAdapterCheck extends RecyclerView.Adapter<AMCRecyclerViewHolder> {
    /**
     * The constructor replaces this initial empty list with the caller's list, so getItemCount and
     * onBindViewHolder reflect later changes the caller makes to it.
     */
    List<PPMCheck> plist = new ArrayList<>();
    LayoutInflater inflater;
    int id;
    Context context;
    View cv;
    SQLiteDatabase mydb;
    SimpleDateFormat sdfdate, sdftime;
    String strdate, strtime;
    int Flag_click = 1;
    long focusTime = 0;
    final int minDelta = 300;
    View focusTarget = null;
    private int lastFocussedPosition = -1;
    private int pos = 0;
    private Handler handler = new Handler();

    public AMCRecyclerAdapterCheck(Context context, List<PPMCheck> pdata, int id) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        plist = pdata;
        this.id = id;
        // The date and time strings are formatted once, when the adapter is built, not for each
        // row; hh is the 12-hour clock hour field.
        sdfdate = new SimpleDateFormat("dd/MM/yyyy");
        sdftime = new SimpleDateFormat("hh:mm:ss");
        strdate = sdfdate.format(new Date());
        strtime = sdftime.format(new Date());
    }

    @Override
    public AMCRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.checklist_itemamc, parent, false);

        AMCRecyclerViewHolder pchk = new AMCRecyclerViewHolder(view);

        return pchk;
    }

    @Override
    public void onBindViewHolder(AMCRecyclerViewHolder holder, int position) {
        PPMCheck pcheck = plist.get(position);
        holder.bindproduct(pcheck);

        holder.editdesc.setText(pcheck.getName());
        // Each text view's tag is set to the adapter position it currently shows, so a recycled
        // view always carries its new row's index.
        holder.editdesc.setTag(position);

        holder.editremark.setText(pcheck.getRemarks());
        holder.editremark.setTag(position);

        holder.editstd.setText(pcheck.getChkStandard());
        holder.editstd.setTag(position);

        // The serial number is an int, so it is converted to a string first; passing the int
        // itself to setText would be treated as a resource id.
        String i = String.valueOf(pcheck.getSrNo());
        holder.editsrno.setText(i);
        holder.editsrno.setTag(position);

        // When STDTypeId is 1, the observation is blanked explicitly instead of skipped, because a
        // recycled row would otherwise keep the previous row's observation text. For example, type
        // 2 shows the stored observation, and type 1 shows an empty field.
        if (pcheck.getSTDTypeId() != 1) {
            holder.edtrmrkober.setText(pcheck.getObServation());
            holder.edtrmrkober.setTag(position);
        } else {
            holder.edtrmrkober.setTag(position);
            holder.edtrmrkober.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return plist.size();
    }

    public List<PPMCheck> getCheckPPM() {
        return plist;
    }
}
