/*
 * Binds PPM records to rows of the lazyadapterppm layout and filters them by text. The constructor
 * keeps the caller's list as the visible list and copies it into arrayList. filter and refreshList
 * clear the visible list, refill it from that copy and call notifyDataSetChanged, so the caller's
 * list changes in place.
 */
package com.melmevio.vchteams.VCH.HISTORY_CARD;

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

import com.melmevio.vchteams.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DisplayAdapterPPM extends BaseAdapter{
	/**
	 * Caches each row's child views in the view tag so recycled rows skip findViewById.
	 */
	public class Holder{

		TextView txt_CompNum,txt_CompSeries
				,txt_Status,txt_Assign
				,txt_Description,txt_Complaintid
				,txt_Location,txt_code;
		LinearLayout lout_assignto,lout_duedate;
		 ImageView img_status;
		RatingBar ratingbar;
	}
	private Context mContext;
	private ArrayList<PPM> arrayList;

	private List<PPM> list_complaint = new ArrayList<>();
	public DisplayAdapterPPM(Context context,List<PPM> list_complaint) {
			super();
			this.mContext = context;
			// Kept by reference, so filtering here also edits the caller's list.
			this.list_complaint = list_complaint;
			this.arrayList = new ArrayList<PPM>();
			// A one-time snapshot that filter and refreshList rebuild from.
			this.arrayList.addAll(list_complaint);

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
			// The id equals the position, so it shifts as the filter changes the visible rows.
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			Holder holder = null;
			// Inflates only when no recycled view is given. Otherwise the holder comes from the
			// view's tag.
			if (view == null) {
				LayoutInflater layoutInflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				view = layoutInflater.inflate(R.layout.lazyadapterppm, null);
				holder = new Holder();

				holder.txt_CompNum = (TextView) view.findViewById(R.id.text_eqicode);
				holder.txt_CompSeries = (TextView) view.findViewById(R.id.txt_CompSeries);
				holder.txt_Status = (TextView) view.findViewById(R.id.txt_Status);
				holder.txt_Assign = (TextView) view.findViewById(R.id.text_Cmp_Assign);
				holder.txt_Description = (TextView) view.findViewById(R.id.text_Desc);
				holder.txt_Complaintid = (TextView) view.findViewById(R.id.text_ComplainId);
				holder.txt_Location = (TextView) view.findViewById(R.id.txt_Location);
                holder.lout_assignto = (LinearLayout) view.findViewById(R.id.lout_assignto);
				holder.lout_duedate = (LinearLayout) view.findViewById(R.id.lout_duedate);
                holder.img_status = (ImageView)view.findViewById(R.id.img_status);
				holder.txt_code = (TextView)view.findViewById(R.id.txt_code);
				view.setTag(holder);
			}
			else {
				holder = (Holder) view.getTag();
			}

			// The text_eqicode view shows NextScheduleDt, and txt_Location shows Schedule.
			holder.txt_CompNum.setText(list_complaint.get(position).getNextScheduleDt());
			holder.txt_CompSeries.setText(list_complaint.get(position).getCompSeries());
			holder.txt_Status.setText(list_complaint.get(position).getComplaintStatus());
			holder.txt_Location.setText(list_complaint.get(position).getSchedule());
			// Hides the whole assign-to row when the tech text is the four letters "null".
			// Visibility is set in both branches because a recycled row may still carry the
			// previous row's setting.
			if(list_complaint.get(position).getTech().equals("null")){
				holder.lout_assignto.setVisibility(View.GONE);
			}
			else{
				holder.lout_assignto.setVisibility(View.VISIBLE);
				holder.txt_Assign.setText(list_complaint.get(position).getTech());
			}

			return view;
		}

	/**
	 * Searches EquipCode, CompSeries, ComplaintStatus and Schedule, ignoring case, and adds each
	 * record at most once. EquipCode is not displayed, while the NextScheduleDt shown in the row
	 * is not searched. So "ab" can keep a row through a hidden equipment code containing "AB".
	 */
	public void filter(String capitalCode) {
		capitalCode = capitalCode.toLowerCase(Locale.getDefault());
		list_complaint.clear();
		if(capitalCode.length() == 0){
			list_complaint.addAll(arrayList);
		}
		else
		{
			for(PPM wp: arrayList)
			{

				if (wp.getEquipCode().toLowerCase(Locale.getDefault()).contains(capitalCode)) {
					list_complaint.add(wp);
				}
				else if (wp.getCompSeries().toLowerCase(Locale.getDefault()).contains(capitalCode)) {
					list_complaint.add(wp);
				}
				else if (wp.getComplaintStatus().toLowerCase(Locale.getDefault()).contains(capitalCode)) {
					list_complaint.add(wp);
				}
				else if (wp.getSchedule().toLowerCase(Locale.getDefault()).contains(capitalCode)) {
					list_complaint.add(wp);
				}
               }
		}
		notifyDataSetChanged();
	}
	/**
	 * Clears any filter by refilling the visible list from the snapshot.
	 */
	public void refreshList()
	{
		list_complaint.clear();
		Log.e("Adapter ","list size : "+list_complaint.size());
		list_complaint.addAll(arrayList);
		notifyDataSetChanged();
	}




}
