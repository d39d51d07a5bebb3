/*
 * Adapts a list of PPMCheck entries to a RecyclerView. Each row is inflated from
 * checklist_itemengi into an EngiRecyclerViewHolder, and binding copies four PPMCheck values into
 * the holder's text views. The adapter keeps the list object it was given rather than a copy. So
 * getCheckPPM and the row count reflect later changes a caller makes to that list, but rows only
 * redraw when the adapter is notified.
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

public class EngiRecyclerAdapterCheck extends RecyclerView.Adapter<EngiRecyclerViewHolder>{

    List<PPMCheck> plist = new ArrayList<PPMCheck>();
    LayoutInflater inflater;
    View cv;
    int id;
    Context context;
    String strdate,strtime;
    SimpleDateFormat sdfdate,sdftime;
    int Flag_click = 1;
    long focusTime = 0;
    final int minDelta = 300;
    View focusTarget = null;
    private int lastFocussedPosition = -1;
    private int pos=0;
    private Handler handler = new Handler();
    SQLiteDatabase mydb;

    /**
     * The id argument is stored as given. strdate and strtime capture the construction moment
     * once: strdate as day/month/year, and strtime as a 12-hour clock time with no AM/PM marker.
     */
    public EngiRecyclerAdapterCheck(Context c, List<PPMCheck> data, int id) {
        this.context = c;
        inflater = LayoutInflater.from(c);
        this.plist = data;
        this.id=id;
        sdfdate = new SimpleDateFormat("dd/MM/yyyy");
        sdftime = new SimpleDateFormat("hh:mm:ss");
        strdate = sdfdate.format(new Date());
        strtime = sdftime.format(new Date());

    }

    @Override
    public EngiRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.checklist_itemengi, parent, false);
        return new EngiRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final EngiRecyclerViewHolder holder, final int position) {

        // Name goes to editsrno, remarks to editdesc, observation to edtrmrkober and reason to
        // editremark. Each of the four views also carries the row position as its tag.
        PPMCheck pm = plist.get(position);
        holder.bindproduct(pm);

        holder.editsrno.setText(pm.getName());
        holder.editsrno.setTag(position);

        holder.editdesc.setText(pm.getRemarks());
        holder.editdesc.setTag(position);

        holder.edtrmrkober.setText(pm.getObServation());
        holder.edtrmrkober.setTag(position);

        holder.editremark.setText(pm.getReason());
        holder.editremark.setTag(position);

    }

    @Override
    public int getItemCount() {
        return plist.size();
    }
    public List<PPMCheck> getCheckPPM(){return  plist;}
}
