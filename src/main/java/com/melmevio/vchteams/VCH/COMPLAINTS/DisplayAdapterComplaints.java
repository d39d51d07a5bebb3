/*
 * Binds a list of Complaints to list rows, showing number, assignee, description, id, status,
 * location, code and date, with a round letter badge coloured by code. It keeps two lists.
 * list_complaint is the same list object the caller passed in, and it is what the rows show.
 * arrayList is a copy taken at construction, and filter and refreshList refill from it. Because
 * those two methods clear and refill list_complaint in place, the caller's own list changes along
 * with them. Rows are recycled through a Holder stored in each view's tag.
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

public class DisplayAdapterComplaints extends BaseAdapter {

    /**
     * Caches the row's child views so a recycled row skips findViewById.
     */
    public class Holder {
        TextView txt_CompNum, txt_Assign, txt_Description, txt_Complaintid, txt_Status, txt_Location, txt_duedate, txt_code;
        RatingBar ratingbar;
        LinearLayout lout_assignto, lout_duedate;
        ImageView img_status;

    }

    private ArrayList<Complaints> arrayList;
    /**
     * This initial empty list is replaced in the constructor by the caller's list.
     */
    private List<Complaints> list_complaint = new ArrayList<Complaints>();
    private Context mContext;

    public DisplayAdapterComplaints(Context context,
                                    List<Complaints> list) {
        mContext = context;
        list_complaint = list;
        // Snapshot of the items at construction. Items the caller adds to its list later are not
        // in it, so the next filter or refresh drops them.
        arrayList = new ArrayList<Complaints>();
        arrayList.addAll(list_complaint);

    }

    @Override
    public int getCount() {
        // The count follows the shown, possibly filtered, list rather than the snapshot.
        return list_complaint.size();
    }

    @Override
    public Object getItem(int position) {
        return list_complaint.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever filtering changes the list.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        Holder holder;

        // A null view means there is no row to recycle: inflate lazyadapter and cache its children
        // in a new Holder. Otherwise reuse the Holder kept in the tag.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.lazyadapter, null);

            holder = new Holder();
            holder.txt_CompNum = (TextView) view.findViewById(R.id.text_Cmp_Id);
            holder.txt_Assign = (TextView) view.findViewById(R.id.text_Cmp_Assign);
            holder.txt_Description = (TextView) view.findViewById(R.id.text_Desc);
            holder.txt_Complaintid = (TextView) view.findViewById(R.id.text_ComplainId);
            holder.txt_Status = (TextView) view.findViewById(R.id.txt_Status);
            holder.txt_Location = (TextView) view.findViewById(R.id.txt_Location);
            holder.txt_duedate = (TextView) view.findViewById(R.id.txt_duedate);
            holder.lout_assignto = (LinearLayout) view.findViewById(R.id.lout_assignto);
            holder.lout_duedate = (LinearLayout) view.findViewById(R.id.lout_duedate);
            holder.img_status = (ImageView) view.findViewById(R.id.img_status);
            holder.txt_code = (TextView) view.findViewById(R.id.txt_code);

            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        holder.txt_CompNum.setText(list_complaint.get(position).getCompnum());

        // Compares against the four-letter text "null", not a null reference, to decide whether to
        // hide the assignee row.
        if(list_complaint.get(position).getAssign().equals("null"))
        {
            holder.lout_assignto.setVisibility(View.GONE);
        }
        else
        {
            holder.lout_assignto.setVisibility(View.VISIBLE);
            holder.txt_Assign.setText(list_complaint.get(position).getAssign());
        }

        holder.txt_Description.setText(list_complaint.get(position).getDescription());
        holder.txt_Complaintid.setText(list_complaint.get(position).getComplaintId());
        holder.txt_Status.setText(list_complaint.get(position).getStatus());
        holder.txt_Location.setText(list_complaint.get(position).getLocation());
        holder.txt_code.setText(list_complaint.get(position).getCode());

        holder.txt_duedate.setText(list_complaint.get(position).getCompdate());

        String status = list_complaint.get(position).getStatus();
        String code = list_complaint.get(position).getCode();

        // Closed complaints hide the due-date row. Both branches set visibility explicitly so a
        // recycled view does not keep the other state.
        if(status.equals("Closed"))
        {
            holder.lout_duedate.setVisibility(View.GONE);
        }
        else
        {
            holder.lout_duedate.setVisibility(View.VISIBLE);
        }

        list_complaint.get(position).getRating();
        // Round badge coloured by the complaint code
        if(code.equals("P"))
        {
            // The badge shows the code letter itself. A code other than P, C, U or N sets no
            // drawable, so a recycled row keeps the badge it showed before.
            TextDrawable drawableStatus = TextDrawable.builder()
                    .buildRound("P", mContext.getResources().getColor(R.color.blue));
            holder.img_status.setImageDrawable(drawableStatus);
        }
        if(code.equals("C"))
        {
            TextDrawable drawableStatus = TextDrawable.builder()
                    .buildRound("C", mContext.getResources().getColor(R.color.red));
            holder.img_status.setImageDrawable(drawableStatus);
        }
        if(code.equals("U"))
        {
            TextDrawable drawableStatus = TextDrawable.builder()
                    .buildRound("U", mContext.getResources().getColor(R.color.orange));
            holder.img_status.setImageDrawable(drawableStatus);
        }
        if(code.equals("N"))
        {
            TextDrawable drawableStatus = TextDrawable.builder()
                    .buildRound("N", mContext.getResources().getColor(R.color.green));
            holder.img_status.setImageDrawable(drawableStatus);
        }
        return view;
    }

    // Filters the list by the search text
    public void filter(String charText) {
        // Lowercasing both the query and each field with the default locale makes matching
        // case-insensitive; for example, "clo" matches the status "Closed".
        charText = charText.toLowerCase(Locale.getDefault());
        // Clearing first and refilling from the full snapshot means narrowing from "c" to "cl"
        // searches all items, not the previous result.
        list_complaint.clear();
        if (charText.length() == 0) {
            list_complaint.addAll(arrayList);
        } else {
            // The else-if chain adds an item at most once, on the first field that contains the
            // text, checked in this order: number, status, description, assignee, location, date,
            // code.
            for (Complaints vo : arrayList) {
                if (vo.getCompnum().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    list_complaint.add(vo);
                }else if (vo.getStatus().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    list_complaint.add(vo);
                }else if (vo.getDescription().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    list_complaint.add(vo);
                }else if (vo.getAssign().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    list_complaint.add(vo);
                }else if (vo.getLocation().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    list_complaint.add(vo);
                }else if (vo.getCompdate().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    list_complaint.add(vo);
                }else if (vo.getCode().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    list_complaint.add(vo);
                }
            }
        }
        // Makes the list view redraw from the new contents.
        notifyDataSetChanged();
    }

    /**
     * Restores every snapshot item, the same result as filtering with empty text.
     */
    public void refreshList() {
        list_complaint.clear();
        Log.e("Adapter " , "list size : " +list_complaint.size());
        list_complaint.addAll(arrayList);
        notifyDataSetChanged();

    }
}
