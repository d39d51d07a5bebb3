/*
 * Adapts a list of SpinnerObjects to a grid, one cell per entry showing its value text. The list
 * is kept by reference, so the count and the cells follow whatever that list holds, and the item
 * id is simply the position.
 */
package com.melmevio.vchteams.VCH.TECH_SERVICELOGBOOK;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.SpinnerObject;

import java.util.ArrayList;
import java.util.List;

public class Department_Adapter  extends BaseAdapter {
    Bitmap bmimg;
    byte[] byteimg;
    List<SpinnerObject> dptlist = new ArrayList<SpinnerObject>();
    Context context;

    public Department_Adapter(Context context, List<SpinnerObject> dptlist) {
        this.context = context;
        this.dptlist = dptlist;
    }



    @Override
    public int getCount() {
        return this.dptlist.size();
    }

    @Override
    public Object getItem(int position) {
        return dptlist.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View messageViewsss = convertView;

        // A cell is inflated only when no recycled view is given; its views are cached as a
        // ViewHolder tag, so a recycled cell reuses that holder and only its text is rebound.
        if (convertView == null) {
            messageViewsss = inflater.inflate(R.layout.activity_griditemdept, null);
            holder.btn = (LinearLayout) messageViewsss.findViewById(R.id.btn);
            holder.textview = (TextView) messageViewsss.findViewById(R.id.textview);

            messageViewsss.setTag(holder);
        } else {
            holder = (ViewHolder) messageViewsss.getTag();
        }
        // position must be below dptlist.size(), which getCount reports to the grid.
        String text = dptlist.get(position).getValue();
        holder.textview.setText(text);



        return messageViewsss;
    }

    public class ViewHolder {
       LinearLayout   btn;
        TextView textview;
    }
}
