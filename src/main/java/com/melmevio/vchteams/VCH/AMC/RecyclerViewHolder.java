/*
 * Keeps the widget references for one checklist row: a checkbox, a description label, remark and
 * observation fields and a standard-id label. They are looked up once in the constructor, so later
 * binding does not search the view tree again. The fields are package-private, so an adapter in
 * this package can set their contents directly. bindproduct takes the CheckAMC whose values the
 * row shows.
 */
package com.melmevio.vchteams.VCH.AMC;

import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.melmevio.vchteams.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    TextView editdesc;
    EditText editremark,edtrmrkober;
    TextView text_StdID;
    CheckBox chkbox;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        chkbox=itemView.findViewById(R.id.chkbx);
        editdesc=itemView.findViewById(R.id.edtdesc);
        editremark=itemView.findViewById(R.id.edtrmrk);
        edtrmrkober=itemView.findViewById(R.id.edtrmrkober);
        text_StdID=itemView.findViewById(R.id.text_StdID);
        // Lets the remark field scroll long text inside its own bounds.
        editremark.setMovementMethod(new ScrollingMovementMethod());

    }
    public void bindproduct(CheckAMC items){
    }
}
