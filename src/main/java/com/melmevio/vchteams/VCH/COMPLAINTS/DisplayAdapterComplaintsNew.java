/*
 * Holds a list of block names. Each getView call inflates new_tfmcomplaint, or reuses the given
 * view, and sets the Spinner's prompt to the name at that position, keeping a Holder in the tag so
 * a recycled view skips the lookup. It has adapter-style methods but does not extend an Android
 * adapter class, so callers invoke them directly.
 */
package com.melmevio.vchteams.VCH.COMPLAINTS;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.melmevio.vchteams.R;

import java.util.ArrayList;

public class DisplayAdapterComplaintsNew {

    public class Holder {
        Spinner spin_block;


    }

    private ArrayList<String> id;
    private ArrayList<String> spin_blockname;
    private Context mContext;

    public DisplayAdapterComplaintsNew(Context context,
                                       ArrayList<String> spin_blockname) {
        mContext = context;
        // The list is kept by reference, so getCount and getItem follow any later changes the
        // caller makes to it.
        this.spin_blockname = spin_blockname;


    }

    public int getCount() {
        return spin_blockname.size();
    }

    public Object getItem(int position) {
        return spin_blockname.get(position);
    }


    public View getView(int position, View view, ViewGroup parent) {

        Holder holder;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.new_tfmcomplaint, null);

            holder = new Holder();
            holder.spin_block = (Spinner) view.findViewById(R.id.spin_block);


            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        holder.spin_block.setPrompt(spin_blockname.get(position));

        return view;
    }

    public long getItemId(int position) {
        return position;
    }
}
