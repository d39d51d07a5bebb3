/*
 * Feeds complaint rows into a ListView and narrows them by complaint number. It keeps two lists.
 * list_complaint is the caller's own list object, and getCount, getItem and getView read from it.
 * arrayList is a private copy taken once in the constructor. filter and refreshList clear the
 * shared list, refill it from that copy and then notify the view, so every change also shows up in
 * the caller's list.
 */
package com.melmevio.vchteams.VCH.COMPLAINTS_Engi;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melmevio.vchteams.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DisplayAdapterComplaints extends BaseAdapter {
    /**
     * Snapshot of every row given to the constructor. filter and refreshList rebuild the visible
     * rows from it, so it must keep all rows for the adapter's lifetime.
     */
    private ArrayList<Complaints> arrayList;
	
	private Context mContext; 
	
	/**
	 * The initializer is replaced in the constructor by the caller's list itself, not a copy.
	 * Clearing or refilling it here changes the caller's list too.
	 */
	private List<Complaints> list_complaint = new ArrayList<Complaints>();
	public DisplayAdapterComplaints(Context context, List<Complaints> list)
    {
        mContext = context;
        list_complaint = list;
        this.arrayList = new ArrayList<Complaints>();
        this.arrayList.addAll(list);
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
		// The id is just the position, so ids shift whenever filtering changes which rows are
		// shown.
		return position;
	}

	
	
	 /**
	  * Caches a row's child views once per inflated row, so recycled rows skip the findViewById
	  * lookups.
	  */
	 public class Holder
	    {
	        TextView txt_CompNum,txt_Location,txt_Assign,txt_duedate,txt_Description,txt_Complaintid,txt_Status,text_Cmp_Assign1;
	        RatingBar ratingbar;
	        LinearLayout lout_assignto,lout_duedate,lout_assignto1;

	    }


	@Override
	public View getView(int pos, View child, ViewGroup parent) {


        Holder holder;
		 
		// A null child means no recycled row is available, so a new row is inflated and its holder
		// is stored as the tag. Otherwise the holder tagged on that row earlier is reused.
		if(child==null){
			LayoutInflater mInflater = (LayoutInflater) mContext
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			 child = mInflater.inflate(R.layout.lazyadapterengi, null);
			  holder = new Holder();
			  holder.txt_CompNum=(TextView)child.findViewById(R.id.text_Cmp_Id);
			  holder.txt_Assign = (TextView) child.findViewById(R.id.text_Cmp_Assign);
              holder.text_Cmp_Assign1 = (TextView) child.findViewById(R.id.text_Cmp_Assign1);
			  holder.txt_Description = (TextView) child.findViewById(R.id.text_Desc);
			  holder.txt_Complaintid = (TextView) child.findViewById(R.id.text_ComplainId);
			  holder.txt_Status = (TextView) child.findViewById(R.id.txt_Status);
              holder.txt_Location = (TextView) child.findViewById(R.id.txt_Location);
              holder.txt_duedate = (TextView) child.findViewById(R.id.txt_duedate);
              holder.ratingbar = (RatingBar) child.findViewById(R.id.ratingbar);
           holder.lout_assignto = (LinearLayout) child.findViewById(R.id.lout_assignto);
              holder.lout_duedate = (LinearLayout) child.findViewById(R.id.lout_duedate);
            holder.lout_assignto1 = (LinearLayout) child.findViewById(R.id.lout_assignto1);
			  child.setTag(holder);
			
		}else{
		
			
			holder = (Holder) child.getTag();
			
			
		}
		holder.txt_CompNum.setText(list_complaint.get(pos).getCompnum());
        // The literal text "null" hides the whole assigned-to block rather than displaying that
        // word. Every branch sets visibility explicitly because a recycled row may carry the other
        // state.
        if(list_complaint.get(pos).getAssign().equals("null")){
            holder.lout_assignto.setVisibility(View.GONE);
        }
        else{
         holder.lout_assignto.setVisibility(View.VISIBLE);
         holder.txt_Assign.setText(list_complaint.get(pos).getAssign());
        }

		holder.txt_Description.setText(list_complaint.get(pos).getDescription());
		holder.txt_Complaintid.setText(list_complaint.get(pos).getComplaintId());
		holder.txt_Status.setText(list_complaint.get(pos).getStatus());
        holder.txt_Location.setText(list_complaint.get(pos).getLocation());
         holder.txt_duedate.setText(list_complaint.get(pos).getCompdate());
        // The tech text is written before the check, so a "null" value is still set but its block
        // is hidden.
        holder.text_Cmp_Assign1.setText(list_complaint.get(pos).getTech());
        if(list_complaint.get(pos).getTech().equals("null")){
            holder.lout_assignto1.setVisibility(View.GONE);
        }else{
            holder.lout_assignto1.setVisibility(View.VISIBLE);
        }
        // Only the exact text "Closed" hides the due-date block. Any other status, including a
        // different letter case, shows it.
        if(list_complaint.get(pos).getStatus().equals("Closed")){
            holder.lout_duedate.setVisibility(View.GONE);
        }else{
            holder.lout_duedate.setVisibility(View.VISIBLE);
        }

        // A zero rating makes the bar INVISIBLE, which still reserves its space, unlike the GONE
        // used above. A nonzero rating goes through a string round trip, so a rating of 4 becomes
        // 4.0 stars.
        if(list_complaint.get(pos).getRating()==0){
            holder.ratingbar.setVisibility(View.INVISIBLE);
        }
        else{
            holder.ratingbar.setVisibility(View.VISIBLE);
            holder. ratingbar.setRating(Float.parseFloat(String.valueOf(list_complaint.get(pos).getRating())));
        }

		return child;
		 
	}
	/**
	 * Matches the complaint number against the full snapshot as a case-insensitive substring. For
	 * example, "ab1" keeps "CMP-AB12". An empty query restores every row. Each call rebuilds from
	 * arrayList, so deleting characters widens the result again.
	 */
	public void filter(String str)
    {

        str = str.toLowerCase(Locale.getDefault());
        list_complaint.clear();
        if(str.length()==0 )
        {
            list_complaint.addAll(arrayList);
        }

        else
        {
            for(Complaints complaint : arrayList)
            {
                String Compnum=complaint.getCompnum() ;
                Compnum=Compnum.toLowerCase(Locale.getDefault());
                if(Compnum.contains(str) )
                {
                    list_complaint.add(complaint);
                }
            }
        }
        notifyDataSetChanged();
    }
    /**
     * Restores the visible list to the full snapshot, the same as filter with an empty query. The
     * logged size is 0 because it is read right after clear.
     */
    public void refreshList(){
        list_complaint.clear();
        Log.e("Adapter ","list size : "+list_complaint.size());
        for(Complaints complaint : arrayList)
        {
                    list_complaint.add(complaint);
        }
        notifyDataSetChanged();
    }
}
