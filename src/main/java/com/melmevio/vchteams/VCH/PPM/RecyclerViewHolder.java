/*
 * Caches the five widgets of one list row (a checkbox, a description label, two remark edit fields
 * and an id label) so they are looked up once per row view instead of on every bind, and makes the
 * first remark field scroll its text.
 */
package com.melmevio.vchteams.VCH.PPM;

import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.melmevio.vchteams.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    TextView editdesc;
    EditText editremark;
    EditText edtrmrkober;
    TextView text_StdID;
    CheckBox chkbox;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        // Each cast assumes the layout id maps to that widget type; a mismatch throws
        // ClassCastException.
        chkbox = (CheckBox) itemView.findViewById(R.id.chkbx);
        editdesc = (TextView) itemView.findViewById(R.id.edtdesc);
        editremark = (EditText) itemView.findViewById(R.id.edtrmrk);
        edtrmrkober = (EditText) itemView.findViewById(R.id.edtrmrkober);
        text_StdID = (TextView) itemView.findViewById(R.id.text_StdID);

        // Lets remark text longer than the field's height scroll inside the field.
        editremark.setMovementMethod(new ScrollingMovementMethod());

    }

    public void bindproduct(final CheckPPM post) {

    }

}
