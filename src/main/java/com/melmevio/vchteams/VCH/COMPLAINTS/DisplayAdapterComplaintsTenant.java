/*
 * Binds a list of Complaints objects to list rows and narrows that list by a search string. The
 * constructor keeps the caller's list as the live list that getCount, getItem and getView read. It
 * also copies the entries into a second list that serves as the full snapshot. filter and
 * refreshList both rebuild the live list from that snapshot and then call notifyDataSetChanged so
 * the ListView redraws. getView reuses recycled row views through a Holder stored in each row's
 * tag.
 */
package com.melmevio.vchteams.VCH.COMPLAINTS;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.melmevio.vchteams.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DisplayAdapterComplaintsTenant extends BaseAdapter {

    private Context mContext;
    /**
     * The constructor replaces this initial empty list with the caller's own list object. Because
     * of that, clearing and refilling it in filter or refreshList also changes the caller's list.
     */
    private List<Complaints> list_complaint = new ArrayList<Complaints>();
    /**
     * This is the full snapshot taken at construction, and filter and refreshList rebuild the live
     * list from it. Entries added to the caller's list later are not in this copy.
     */
    private ArrayList<Complaints> arrayList;

    public DisplayAdapterComplaintsTenant(Context context,
                                          List<Complaints> list_complaint) {
        mContext = context;
        this.list_complaint = list_complaint;
        arrayList = new ArrayList<>();
        // Copies the entries rather than sharing the list, so clearing the live list in filter
        // leaves this snapshot intact.
        arrayList.addAll(list_complaint);
    }

    /**
     * Caches each row's child views so recycled rows skip the findViewById lookups.
     */
    public class Holder {
        TextView txt_CompNum, txt_Assign, txt_Description, txt_Complaintid, txt_Status, txt_Location,txt_duedate,txt_code;
        RatingBar ratingbar;
        LinearLayout lout_assignto,lout_duedate;

        ImageView img_status;
    }

    @Override
    public int getCount() {
        return list_complaint.size();
    }

    @Override
    public Object getItem(int position) {
        return list_complaint.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an item's id changes whenever filtering moves it.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        DisplayAdapterComplaintsTenant.Holder holder = null;
        // A null convertView means no row can be reused. A new row is then inflated and its views
        // cached in a Holder set as the row's tag; otherwise the cached Holder is read back from
        // the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.lazyadaptertenant, null);
            holder = new Holder();
            holder.txt_CompNum = (TextView) convertView
                    .findViewById(R.id.text_Cmp_Id);
            holder.txt_Assign = (TextView) convertView
                    .findViewById(R.id.text_Cmp_Assign);
            holder.txt_Description = (TextView) convertView
                    .findViewById(R.id.text_Desc);
            holder.txt_Complaintid = (TextView) convertView
                    .findViewById(R.id.text_ComplainId);
            holder.txt_Status = (TextView) convertView
                    .findViewById(R.id.txt_Status);
            holder.txt_Location = (TextView) convertView
                    .findViewById(R.id.txt_Location);
            holder.txt_duedate = (TextView) convertView
                    .findViewById(R.id.txt_duedate);
            holder.lout_assignto =(LinearLayout)convertView.findViewById(R.id.lout_assignto);
            holder.lout_duedate = (LinearLayout)convertView.findViewById(R.id.lout_duedate);

            holder.img_status = (ImageView) convertView
                    .findViewById(R.id.img_status);
            holder.txt_code = (TextView) convertView
                    .findViewById(R.id.txt_code);


            convertView.setTag(holder);
        } else {
            holder = (DisplayAdapterComplaintsTenant.Holder) convertView.getTag();
        }

        holder.txt_CompNum.setText(list_complaint.get(position).getCompnum());

        // An assignee equal to the text "null" hides the whole assign row; any other value is
        // shown. Both branches set the visibility because a recycled row keeps whatever visibility
        // it had before.
        if(list_complaint.get(position).getAssign().equals("null")){
            holder.lout_assignto.setVisibility(View.GONE);
        }else{
            holder.lout_assignto.setVisibility(View.VISIBLE);
            holder.txt_Assign
                    .setText(list_complaint.get(position).getAssign());
        }

        holder.txt_Description.setText(list_complaint.get(position)
                .getDescription());
        holder.txt_Complaintid.setText(list_complaint.get(position)
                .getComplaintId());
        holder.txt_Status.setText(list_complaint.get(position).getStatus());
        holder.txt_Location.setText(list_complaint.get(position).getLocation());
        holder.txt_code.setText(list_complaint.get(position).getCode());
        holder.txt_duedate.setText(list_complaint.get(position).getCompdate());
        String steus = list_complaint.get(position).getStatus();
        String code = list_complaint.get(position).getCode();

        // Closed complaints hide the due-date row. Both branches set the visibility so a recycled
        // row never keeps the previous complaint's state.
        if(steus.equals("Closed")){
            holder.lout_duedate.setVisibility(View.GONE);
        }else{
            holder.lout_duedate.setVisibility(View.VISIBLE);
        }

        list_complaint.get(position).getRating();


        // The one-letter code picks the round badge and its colour: P blue, C red, U orange, N
        // green. Any other code sets no drawable, so the row keeps whatever badge its view already
        // showed.
        if(code.equals("P")){
            TextDrawable drawable = TextDrawable.builder()
                    .buildRound("P", mContext.getResources().getColor(R.color.blue));
            holder.img_status.setImageDrawable(drawable);
        }
        if(code.equals("C")){
            TextDrawable drawable = TextDrawable.builder()
                    .buildRound("C", mContext.getResources().getColor(R.color.red));
            holder.img_status.setImageDrawable(drawable);
        }
        if(code.equals("U")){
            TextDrawable drawable = TextDrawable.builder()
                    .buildRound("U", mContext.getResources().getColor(R.color.orange));
            holder.img_status.setImageDrawable(drawable);
        }
        if(code.equals("N")){
            TextDrawable drawable = TextDrawable.builder()
                    .buildRound("N", mContext.getResources().getColor(R.color.green));
            holder.img_status.setImageDrawable(drawable);
        }

        return convertView;
    }

    // Filter Class
    public void filter(String filstr) {
        // Lowercases with the default locale, the same way each field is lowercased below, so
        // matching ignores case.
        String filterString = filstr.toLowerCase(Locale.getDefault());
        // Empties the live list, which is the caller's list object, before refilling it from the
        // snapshot.
        list_complaint.clear();
        if (filterString.length() == 0) {
            list_complaint.addAll(arrayList);
        } else {
            // Fields are tried in order, and the else-if chain adds each complaint at most once.
            // For example, "clo" fails against number "CMP-12" but matches status "Closed". That
            // complaint is added once, and the remaining fields are not checked.
            for (Complaints bean : arrayList) {
                if (bean.getCompnum().toLowerCase(Locale.getDefault())
                        .contains(filterString)) {
                    list_complaint.add(bean);
                } else if (bean.getStatus().toLowerCase(Locale.getDefault())
                        .contains(filterString)) {
                    list_complaint.add(bean);
                } else if (bean.getDescription().toLowerCase(Locale.getDefault())
                        .contains(filterString)) {
                    list_complaint.add(bean);
                } else if (bean.getAssign().toLowerCase(Locale.getDefault())
                        .contains(filterString)) {
                    list_complaint.add(bean);
                } else if (bean.getLocation().toLowerCase(Locale.getDefault())
                        .contains(filterString)) {
                    list_complaint.add(bean);
                } else if (bean.getCompdate().toLowerCase(Locale.getDefault())
                        .contains(filterString)) {
                    list_complaint.add(bean);
                } else if (bean.getCode().toLowerCase(Locale.getDefault())
                        .contains(filterString)) {
                    list_complaint.add(bean);
                }
            }
        }
        // Tells the ListView the live list changed so it asks getCount and getView again.
        notifyDataSetChanged();
    }

    public void refreshList() {
        list_complaint.clear();
        // Runs right after the clear, so the logged size is always 0.
        Log.e("Adapter ",
                "list size : "
                        + list_complaint.size());
        // Restores every entry from the snapshot, which undoes any filter.
        list_complaint.addAll(arrayList);
        notifyDataSetChanged();
    }
}
