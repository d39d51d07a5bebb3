/*
 * Holds one checklist row's views: a checkbox, a description text and a remark field. They are
 * looked up once by id so an adapter can bind them without calling findViewById again.
 */
package com.melmevio.vchteams.VCH.TECH_SERVICELOGBOOK;

import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.melmevio.vchteams.R;

public class DeptRecyclerViewHolder extends RecyclerView.ViewHolder {

    TextView editdesc;
    EditText editremark;
    CheckBox chkbox;

    public DeptRecyclerViewHolder(View itemView) {
        super(itemView);
        chkbox = (CheckBox) itemView.findViewById(R.id.chkbx);
        editdesc = (TextView) itemView.findViewById(R.id.edtdesc);
        editremark = (EditText) itemView.findViewById(R.id.edtrmrk);

        // Lets a long remark scroll inside the field's bounds instead of growing the row.
        editremark.setMovementMethod(new ScrollingMovementMethod());
    }
}
