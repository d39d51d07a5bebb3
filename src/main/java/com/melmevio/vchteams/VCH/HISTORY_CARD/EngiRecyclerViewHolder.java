/*
 * Holds the four text views of one checklist row, found by id once when the holder is created so
 * binding does not search the layout again. The remark view gets a scrolling movement method so
 * text longer than its bounds can scroll inside it.
 */
package com.melmevio.vchteams.VCH.HISTORY_CARD;

import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.melmevio.vchteams.R;

public class EngiRecyclerViewHolder extends RecyclerView.ViewHolder
{
        TextView editsrno;
        TextView editdesc;
        TextView editremark;
        TextView edtrmrkober;
        public EngiRecyclerViewHolder(View itemView)
        {
            super(itemView);
            editsrno = (TextView)itemView.findViewById(R.id.editsrno);
            editdesc = (TextView)itemView.findViewById(R.id.editdesc);
            // The field editremark is bound to the view with id edtrmrk.
            editremark = (TextView)itemView.findViewById(R.id.edtrmrk);
            edtrmrkober=(TextView)itemView.findViewById(R.id.edtrmrkober);
            editremark.setMovementMethod(new ScrollingMovementMethod());
        }

        public void bindproduct(final PPMCheck product)
        {

        }
    }
