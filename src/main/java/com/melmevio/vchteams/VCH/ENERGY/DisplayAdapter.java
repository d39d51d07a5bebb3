/*
 * Binds parallel lists of meter-reading fields to list rows built from the listcellenergy layout,
 * one row per meter name. The row count comes from the name list, and getView reads the same
 * position from every list, so each list must hold at least as many entries as the name list or
 * binding throws IndexOutOfBoundsException.
 */
package com.melmevio.vchteams.VCH.ENERGY;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melmevio.vchteams.R;

import java.util.ArrayList;

public class DisplayAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String> mtrname;
    private ArrayList<String> prereading;
    private ArrayList<String> reading;
    private ArrayList<String> date;
    private ArrayList<String> id;
    private ArrayList<String> imgloctn;

    /**
     * Stores references to the caller's lists, not copies, so the caller's later changes appear
     * once the list view redraws.
     */
    public   DisplayAdapter(Context c,ArrayList<String> mtr_name,ArrayList<String>prerdg,ArrayList<String>rdg,ArrayList<String>dated,ArrayList<String>imgloc)
    {
        mContext = c;
        prereading=prerdg;
        mtrname=mtr_name;
        reading = rdg;
        date=dated;
        imgloctn=imgloc;

    }
    /**
     * Caches a row's TextViews in the view tag, so a recycled row skips the findViewById lookups.
     */
    public class Holder
    {
        TextView txt_mtrname,txt_curreading,txt_prereading,txt_date,txt_img_loctn;
    }
    @Override
    public int getCount() {
        return mtrname.size();
    }

    @Override
    public Object getItem(int position) {
        return mtrname.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup parent) {
        Holder holder = null;

        // A null view means there is no row to recycle, so one is inflated and its holder
        // attached. Otherwise the holder is read back from the recycled row's tag.
        if(view==null)
        {
            LayoutInflater inflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view=inflater.inflate(R.layout.listcellenergy, null);
            holder = new Holder();

            holder.txt_mtrname= (TextView) view.findViewById(R.id.txt_mtrname);
            holder.txt_prereading= (TextView) view.findViewById(R.id.txt_prereading);
            holder.txt_curreading= (TextView) view.findViewById(R.id.txt_curreading);
            holder.txt_date= (TextView) view.findViewById(R.id.txt_date);
            holder.txt_img_loctn= (TextView) view.findViewById(R.id.txt_img_location);
            view.setTag(holder);
        }
        else {
            holder= (Holder) view.getTag();
        }
        holder.txt_mtrname.setText(mtrname.get(pos));
        holder.txt_prereading.setText(prereading.get(pos));
        holder.txt_curreading.setText(reading.get(pos));
        holder.txt_date.setText(date.get(pos));
        holder.txt_img_loctn.setText(imgloctn.get(pos));

        String s=imgloctn.get(pos);


        return view;
    }
}
