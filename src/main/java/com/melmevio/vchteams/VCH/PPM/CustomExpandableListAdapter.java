/*
 * Feeds an Android expandable list with maintenance work: each Category is a group, and each
 * PPMitems in that category's item list is a child row. The category list passed to the
 * constructor is kept, not copied, and every count and lookup goes straight to it. Group rows show
 * the category name and schedule. Child rows reuse a cached ViewHolder to fill in equipment,
 * schedule, status, assignee, series and location text.
 */
package com.melmevio.vchteams.VCH.PPM;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmevio.vchteams.R;

import java.util.ArrayList;
import java.util.List;

public class CustomExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<Category> expandableListTitle;
    List<PPMitems> elist = new ArrayList<>();

    private int lastFocussedPosition=-1;
    private int FamilyTypeID = 0;
    private Handler handler = new Handler();
    boolean IsControl=true;


    public CustomExpandableListAdapter(Context context,
                                       List<Category> expandableListTitle){

        this.context = context;
        this.expandableListTitle = expandableListTitle;
        this.IsControl  =false;

    }

    @Override
    public Object getChild(int listPosition, int expandedListPosition) {

        // Indexes the group's item list directly. Both positions must be in range or List.get
        // throws IndexOutOfBoundsException.
        return expandableListTitle.get(listPosition).getItems().get(expandedListPosition);


    }

    @Override
    public long getChildId(int listPosition, int expandedListPosition) {
        // A child id is only its position inside its group, so children in different groups share
        // ids.
        return expandedListPosition;
    }

    @Override
    public View getChildView(int listPosition, final int expandedListPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        ViewHolder holder;
        final PPMitems offDaysAtLevel = (PPMitems) getChild(listPosition, expandedListPosition);

        // The row layout is inflated only when the list offers no recycled view. A recycled view
        // already carries its ViewHolder as its tag, which saves repeating the findViewById
        // lookups.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.activity_chlistitem,null);

            holder = new ViewHolder();
            holder.equipment = (TextView) convertView.findViewById(R.id.txtequip);
            holder.schedule = (TextView) convertView.findViewById(R.id.txtschedule);
            holder.status = (TextView) convertView.findViewById(R.id.txtstatus);
            holder.assignee = (TextView) convertView.findViewById(R.id.txtassignto);
            holder.txtseries = (TextView) convertView.findViewById(R.id.txtseries);
            holder.txtlocation = (TextView) convertView.findViewById(R.id.txtlocation);
            holder.lout_location = (LinearLayout) convertView.findViewById(R.id.lout_location);
            holder.lout_assign = (LinearLayout) convertView.findViewById(R.id.lout_assign);
            holder.ll_onclickppm = (LinearLayout) convertView.findViewById(R.id.ll_onclickppm);
            holder.txtloactionone = (TextView) convertView.findViewById(R.id.txtloactionone);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }


        // Each of these five getters must return non-null, since toString is called on every
        // result.
        holder.equipment.setText(offDaysAtLevel.getDesc().toString());
        holder.schedule.setText(offDaysAtLevel.getSchDate().toString());
        holder.status.setText(offDaysAtLevel.getRmrk().toString());
        holder.assignee.setText(offDaysAtLevel.getAssignee().toString());
        holder.txtseries.setText(offDaysAtLevel.getSeries().toString());

        holder.txtlocation.setText(offDaysAtLevel.getSchname());
        // Joins block, floor and zone with single spaces: block B, floor 2, zone East gives "B 2
        // East". Java string concatenation prints a null part as "null".
        holder.txtloactionone.setText(offDaysAtLevel.getBlock()+" "+
                offDaysAtLevel.getFloor()+ " "+
                offDaysAtLevel.getZone());
        return convertView;
    }

    @Override
    public int getChildrenCount(int listPosition) {
        // Requires getItems to be non-null for every group the list asks about.
        return this.expandableListTitle.get(listPosition).getItems().size();
    }

    @Override
    public Object getGroup(int listPosition) {
        return this.expandableListTitle.get(listPosition);
    }

    @Override
    public int getGroupCount() {
        return this.expandableListTitle.size();
    }

    @Override
    public long getGroupId(int listPosition) {
        return listPosition;
    }

    /**
     * Returns the group's own item list reference, so callers read and change that group's
     * children directly.
     */
    public List<PPMitems> getPPMitems(int groupPosition){

        return expandableListTitle.get(groupPosition).getItems();

    }

    @Override
    public View getGroupView(int listPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String Category = expandableListTitle.get(listPosition).getCategory();
        String Schedule = expandableListTitle.get(listPosition).getSchedule();


        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The header layout is inflated only for a new view, but the title TextView is looked
            // up again on every call.
            convertView = inflater.inflate(R.layout.activity_chlistgroup, null);
        }
        TextView listTitleTextView = (TextView) convertView
                .findViewById(R.id.listTitle);
        listTitleTextView.setTypeface(null, Typeface.BOLD);
        // The header reads category, four spaces, a colon, eight spaces, then schedule, e.g.
        // "Electrical    :        Monthly".
        listTitleTextView.setText(Category+"    :        "+Schedule);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        return true;
    }

    /**
     * Caches the row's views. ll_onclickppm, lout_location and lout_assign are found here, but
     * this adapter never changes them.
     */
    public class ViewHolder {
        TextView equipment,schedule,status,assignee,txtseries,txtlocation,txtloactionone;
        LinearLayout ll_onclickppm, lout_location,lout_assign;
    }
}
