/*
 * Feeds an expandable list: each Category is a group row and its AMCitems list supplies the child
 * rows. getGroupView shows "category : schedule" in bold. getChildView fills a row from one
 * AMCitems and keeps its widget lookups in a ViewHolder stored as the view's tag, so recycled rows
 * skip findViewById. Counts and lookups index straight into the shared Category list, so each
 * Category's Items must be non-null. Positions must also be in range, or the list calls throw
 * IndexOutOfBoundsException.
 */
package com.melmevio.vchteams.VCH.AMC;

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
    /**
     * Caller's list, kept by reference; groups and children are read from it on every call.
     */
    private  List<Category> expandableListTitle;
    private int lastFocussedPosition = -1;
    boolean IsControl = true;
    private int FamilyTypeID=0;
    private Handler handler = new Handler();
    List<AMCitems> elist=new ArrayList<>();

    public CustomExpandableListAdapter(Context context,List<Category> expandableListTitle) {
        this.context = context;
        this.expandableListTitle =expandableListTitle;
        IsControl = false;

    }
    @Override
    public Object getChild(int listPosition, int expandedListPosition) {
        // Returns the AMCitems at the child index within the group's Items list.
        return this.expandableListTitle.get(listPosition).getItems().get(expandedListPosition);
    }
    @Override
    public long getChildId(int listPosition, int expandedListPosition) {
        // The child id is its index within its group, so children of different groups can share an
        // id.
        return expandedListPosition;
    }
    @Override
    public View getChildView(int listPosition, final int expandedListPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final AMCitems objChildText = (AMCitems) getChild(listPosition, expandedListPosition);
        // A fresh holder is made on each call but is replaced by the tagged one when a recycled
        // view is passed in.
        ViewHolder objViewHolder = new ViewHolder();
        View view = convertView;
        // Inflates and looks up widgets only for a new row; setTag stores the holder so the else
        // branch can reuse it.
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.activity_chlistitem, null);

            objViewHolder.equipment = (TextView) view.findViewById(R.id.txtequip);
            objViewHolder.schedule = (TextView) view.findViewById(R.id.txtschedule);
            objViewHolder.status = (TextView) view.findViewById(R.id.txtstatus);
            objViewHolder.assignee = (TextView) view.findViewById(R.id.txtassignto);
            objViewHolder.txtseries = (TextView) view.findViewById(R.id.txtseries);
            objViewHolder.txtlocation = (TextView) view.findViewById(R.id.txtlocation);
            objViewHolder.lout_location = (LinearLayout) view.findViewById(R.id.lout_location);
            objViewHolder.lout_assign = (LinearLayout) view.findViewById(R.id.lout_assign);
            objViewHolder.ll_onclickppm = (LinearLayout) view.findViewById(R.id.ll_onclickppm);
            objViewHolder.txtloactionone = (TextView) view.findViewById(R.id.txtloactionone);

            view.setTag(objViewHolder);
        } else {
            objViewHolder = (ViewHolder) view.getTag();
        }

        // toString on these five values needs them non-null; the AMCitems constructors that skip
        // rmrk or series do not meet this.
        objViewHolder.equipment.setText(objChildText.getDesc().toString());
        objViewHolder.schedule.setText(objChildText.getSchDate().toString());
        objViewHolder.status.setText(objChildText.getRmrk().toString());
        objViewHolder.assignee.setText(objChildText.getAssignee().toString());
        objViewHolder.txtseries.setText(objChildText.getSeries().toString());
        // The location text shows the schedule name, not the location fields.
        objViewHolder.txtlocation.setText(objChildText.getSchname());
        // Joins the three location parts with single spaces, for example "B 3 East"; a null part
        // is printed as "null" by string concatenation.
        objViewHolder.txtloactionone.setText(objChildText.getBlock() + " " + objChildText.getFloor() + " " + objChildText.getZone());

        return view;
    }
    public class ViewHolder {

        TextView equipment, schedule, status, assignee, txtseries, txtlocation, txtloactionone;
        LinearLayout lout_location, lout_assign, ll_onclickppm;

    }
    @Override
    public int getChildrenCount(int listPosition) {
        // Child count is the size of the group's Items list, which must not be null.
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
        // The group id is the group's position in the list.
        return listPosition;
    }


    @Override
    public View getGroupView(int listPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String listTitle = this.expandableListTitle.get(listPosition).getCategory();
        String listSch = this.expandableListTitle.get(listPosition).getSchedule();
        View view = convertView;

        // Group rows keep no holder, so the title view is looked up on every call, whether or not
        // the view is reused.
        if (view== null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.activity_chlistgroup, null);
        }
        TextView listTitleTextView = (TextView) view.findViewById(R.id.listTitle);
        listTitleTextView.setTypeface(null, Typeface.BOLD);
        // For category "Pumps" with schedule "Monthly" the header reads "Pumps    :
        // Monthly".
        listTitleTextView.setText(listTitle + "    :        " + listSch);
        return view;
    }
    /**
     * Returns the group's live Items list, not a copy.
     */
    public List<AMCitems> getPPMitems(int listPosition) {
        return this.expandableListTitle.get(listPosition).getItems();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        return true;
    }
}
