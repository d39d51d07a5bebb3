/*
 * Binds a list of PPMCheck items to checklist rows in a RecyclerView. Each row shows the serial
 * number, name, standard, remarks and observation. getCheckPPM returns the same list instance that
 * was passed in.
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

public class PPMRecyclerAdapterCheck extends RecyclerView.Adapter<PPMRecyclerViewHolder> {

    Context context;
    LayoutInflater inflater;
    List<PPMCheck> plist= new ArrayList<PPMCheck>();
    View cv;
    int id;
    SQLiteDatabase mydb;
    int Flag_click = 1;
    SimpleDateFormat sdfdate,sdftime;
    String strdate,strtime;
    /**
     * The list reference is kept, not copied, so later changes the caller makes to it appear in
     * the adapter. The date (dd/MM/yyyy) and 12-hour time (hh:mm:ss) strings are captured once, at
     * construction.
     */
    public PPMRecyclerAdapterCheck(Context con, List<PPMCheck> app,int id1)
    {
        context = con;
        inflater = LayoutInflater.from(context);
        plist=app;
        id=id1;
        sdfdate = new SimpleDateFormat("dd/MM/yyyy");
        sdftime = new SimpleDateFormat("hh:mm:ss");
        strdate=sdfdate.format(new Date());
        strtime=sdftime.format(new Date());
    }
    long focusTime = 0;
    final int minDelta = 300;
    View focusTarget = null;
    private int lastFocussedPosition = -1;
    private int pos=0;
    private Handler handler = new Handler();

    @Override
    public PPMRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.checklist_itemppm, parent, false);

        return new PPMRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PPMRecyclerViewHolder holder, final int position) {
            PPMCheck product = plist.get(position);
            holder.bindproduct(product);

            holder.editdesc.setText(product.getName());
            holder.editdesc.setTag(position);

            holder.editremark.setText(product.getRemarks());
            holder.editremark.setTag(position);

            holder.editstd.setText(product.getChkStandard());
            holder.editstd.setTag(position);

            // The int serial number is converted to text; setText(int) would treat it as a
            // resource id.
            String getval = String.valueOf(product.getSrNo());
            holder.editsrno.setText(getval);
            holder.editsrno.setTag(position);

            // For standard type 1 the observation is blanked rather than left empty, so a recycled
            // row cannot keep text from another item.
            if (product.getSTDTypeId() != 1) {
                holder.edtrmrkober.setText(product.getObServation());
                holder.edtrmrkober.setTag(position);
            } else {
                holder.edtrmrkober.setText("");
                holder.edtrmrkober.setTag(position);
            }
    }
    @Override
    public int getItemCount() {
        if(plist.size()!=0) {
            return plist.size();
        }else{
            return 0;
        }
    }

    public List<PPMCheck> getCheckPPM(){
        return plist;
    }
}
