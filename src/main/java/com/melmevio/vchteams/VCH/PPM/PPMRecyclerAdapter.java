/*
 * Binds a list of CheckPPM checklist items to rows that show a checkbox, a standard label, a
 * description, a remark field and an observation field, and writes user edits straight back into
 * those items. Each bind registers listeners on the row. They copy remark and observation text
 * into the item when a field loses focus, and they set the item's selection and flag_click from
 * the checkbox. The focus listeners of every row share focusTime, focusTarget and
 * lastFocussedPosition to pull focus back to a field that loses it right after gaining it. Callers
 * read the edited items back through getCheckPPM.
 */
package com.melmevio.vchteams.VCH.PPM;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.melmevio.vchteams.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PPMRecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    Context context;
    LayoutInflater inflater;
    List<CheckPPM> plist = new ArrayList<CheckPPM>();
    SQLiteDatabase mydb;
    SimpleDateFormat sdftime,sdfdate;
    String strtime,strdate;
    int id;
    /**
     * Holds the flag of the most recent checkbox click in any row: 1 after checking, 0 after
     * unchecking. It is shared by all rows, so it does not describe any single item.
     */
    int Flag_click = 1;
    /**
     * Built with the context field before the constructor has assigned it; the constructor then
     * replaces it with a helper built from the given context.
     */
    PPM_SqlDb ppm_db = new PPM_SqlDb(context);
    /**
     * Time in milliseconds at which a field was last recorded as the focus target. A field that
     * loses focus within minDelta (300 ms) of this time is given focus back.
     */
    long focusTime = 0;
    final int minDelta = 300;
    /**
     * The field recorded together with focusTime; only this view can reclaim focus.
     */
    View focusTarget = null;
    /**
     * Adapter position of the row whose field last claimed focus, or -1 when none has. A delayed
     * focus request is honoured only when this is -1 or the same row.
     */
    private int lastFocussedPosition = -1;
    /**
     * Runs the 200 ms delayed focus requests on the thread that created the adapter.
     */
    private Handler handler = new Handler();
    private int pos = 0;
    View cv;

    /**
     * Keeps the caller's list itself, so items edited through the rows are the same objects the
     * caller holds. Opens a writable database through PPM_SqlDb and formats the current date and
     * time once. The "hh" pattern is a 12-hour clock with no AM/PM marker, so 14:05:09 becomes
     * 02:05:09.
     */
    public PPMRecyclerAdapter(Context c, List<CheckPPM> tlist, int i) {
        this.context = c;
        inflater = LayoutInflater.from(context);
        this.plist = tlist;
        this.id = i;
        ppm_db = new PPM_SqlDb(context);
        mydb = ppm_db.getWritableDatabase();
        sdfdate = new SimpleDateFormat("dd/MM/yyyy");
        sdftime = new SimpleDateFormat("hh:mm:ss");
        strdate = sdfdate.format(new Date());
        strtime = sdftime.format(new Date());
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Each row uses the checklist_item layout. All wiring happens in onBindViewHolder because
        // a holder is reused for other positions.
        final View v = inflater.inflate(R.layout.checklist_item, parent, false);
        final RecyclerViewHolder holder = new RecyclerViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {

        // Every listener created below captures cp and position. Each bind replaces the previous
        // listeners on the recycled holder, so the listeners refer to the item now shown.
        final CheckPPM cp = plist.get(position);

        holder.bindproduct(cp);
        holder.chkbox.setChecked(cp.isSelected());
        holder.chkbox.setTag(position);
        holder.text_StdID.setText(cp.getChkStandard());
        holder.text_StdID.setTag(position);
        holder.editdesc.setText(cp.getDesc());
        holder.editdesc.setTag(position);
        holder.editremark.setText(cp.getRmrk());
        holder.editremark.setTag(position);
        holder.edtrmrkober.setText(cp.getobservation());
        holder.edtrmrkober.setTag(position);




        holder.editremark
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        // Done hides the keyboard and clears focus. Clearing focus fires the focus
                        // listener below, which copies the field text into cp.rmrk. Returning true
                        // consumes the action; any other action falls through to default handling.
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                             /*hide keybord*/
                            InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            holder.editremark.setInputType(InputType.TYPE_CLASS_NUMBER);
                            cp.rmrk = String.valueOf(holder.editremark.getInputType()) ;
                             /*clear editext focus*/
                            holder.editremark.clearFocus();
                            return true;
                        }
                        return false;
                    }
                });

        // Shared focus guard. Example: a field gains focus at t=1000 while focusTime is 0, so 200
        // ms later focusTime becomes 1000 and the field becomes focusTarget. If it then loses
        // focus at t=1250, delta is 250, which is not above 300, so focus is posted back to it.
        holder.editremark.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(final View view, boolean hasfocus) {
                final long t = System.currentTimeMillis();
                long delta = t - focusTime;
                if(!hasfocus){
                    if(delta <= minDelta && view == focusTarget){
                        // Within minDelta, we return focus to the
                        // target until {minDelta} is exceeded
                        focusTarget.post(new Runnable() {
                            @Override
                            public void run() {
                                focusTarget.requestFocus();
                            }
                        });
                    }
                    // If the focus went elsewhere, we
                    // should reset lastFocussedPosition
                    lastFocussedPosition = -1;


                    // Every loss of focus, reclaimed or not, saves the current text into the item,
                    // so the remark survives the row being recycled.
                    EditText tempRemark = (EditText) view;
                    cp.rmrk = tempRemark.getText().toString();



                }
                else if(hasfocus) {
                    // Runs 200 ms later. A focus gain more than 300 ms after the last recorded one
                    // becomes the new target. The field asks for focus again only when no row
                    // holds the claim or this row already does.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (delta > minDelta) {
                                focusTime = t;
                                focusTarget = view;
                            }
                            if (lastFocussedPosition == -1
                                    || lastFocussedPosition == position) {
                                lastFocussedPosition = position;
                                // This is the View which should receive focus
                                holder.editremark.requestFocus();
                            }
                        }
                    }, 200);
                }
            }
        });

        holder.edtrmrkober
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        // Done hides the keyboard and clears focus, which makes the focus listener
                        // store the field text in cp.Observation.
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                             /*hide keybord*/
                            InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            holder.edtrmrkober.setInputType(InputType.TYPE_CLASS_NUMBER);
                            cp.Observation = String.valueOf(holder.edtrmrkober.getInputType()) ;

                             /*clear editext focus*/
                            holder.edtrmrkober.clearFocus();
                            return true;
                        }
                        return false;
                    }
                });

        // Same focus guard as the remark field, using the same focusTime, focusTarget and
        // lastFocussedPosition, so remark and observation fields of all rows compete for one
        // claim.
        holder.edtrmrkober.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(final View view, boolean hasfocus) {
                final long t = System.currentTimeMillis();
                long delta = t - focusTime;
                if(!hasfocus){
                    if(delta <= minDelta && view == focusTarget){
                        // Within minDelta, we return focus to the
                        // target until {minDelta} is exceeded
                        focusTarget.post(new Runnable() {
                            @Override
                            public void run() {
                                focusTarget.requestFocus();
                            }
                        });
                    }
                    // If the focus went elsewhere, we
                    // should reset lastFocussedPosition
                    lastFocussedPosition = -1;


                    EditText tempObser = (EditText) view;
                    // Saves the observation text into cp.Observation on every loss of focus.
                    cp.Observation = tempObser.getText().toString();

                }
                else if(hasfocus) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (delta > minDelta) {
                                focusTime = t;
                                focusTarget = view;
                            }
                            if (lastFocussedPosition == -1
                                    || lastFocussedPosition == position) {
                                lastFocussedPosition = position;
                                // This is the View which should receive focus
                                holder.edtrmrkober.requestFocus();
                            }
                        }
                    }, 200);
                }
            }
        });

        /** Events When Checkbox Are Checked */

        holder.chkbox.setTag(plist.get(position));

        // The tag read here is the CheckPPM item set just above, which replaced the position tag
        // set earlier in this method.
        holder.chkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CheckBox cb = (CheckBox) view;
                CheckPPM pc = (CheckPPM) cb.getTag();

                pc.setSelected(cb.isChecked());
                Log.e("TAG","  Adapter Selected: "+cb.isChecked() );
                // Checking marks the item: the remark field becomes unfocusable and is emptied,
                // and cp.rmrk gets that empty text. Unchecking only makes the remark field
                // editable again; the cleared text is not restored.
                if (cb.isChecked()) {
                    Flag_click = 1;
                    pc.flag_click=1;
                    pc.setFlag_click(Flag_click);
                    /** Hide Edit Text Remark */
                    holder.editremark.setFocusable(false);
                    holder.editremark.setFocusableInTouchMode(false);
                    holder.editremark.setText("");
                    pc.rmrk = holder.editremark.getText().toString();
                } else {
                    Flag_click = 0;
                    pc.flag_click=0;
                    pc.setFlag_click(Flag_click);
                    /** Show Edit Text Remark */
                    holder.editremark.setFocusable(true);
                    holder.editremark.setFocusableInTouchMode(true);
                }


            }
        });
        // Rows with STDTypeId 1 are answered with the checkbox, and any other value shows the
        // observation field instead, so each row shows exactly one of the two.
        if (cp.getSTDTypeId() == 1) {
            holder.chkbox.setVisibility(View.VISIBLE);
            holder.edtrmrkober.setVisibility(View.GONE);

        } else {
            holder.edtrmrkober.setVisibility(View.VISIBLE);
            holder.chkbox.setVisibility(View.GONE);
        }
        // Reapplies the remark state from the item on every bind, because a recycled holder may
        // still carry another row's state. A selected item always ends up with an empty remark.
        if (cp.isSelected()) {
            /** Hide Edit Text Remark */
            holder.editremark.setFocusable(false);
            holder.editremark.setFocusableInTouchMode(false);
            holder.editremark.setText("");
            cp.rmrk = holder.editremark.getText().toString();
        } else {
            /** Show Edit Text Remark */
            holder.editremark.setFocusable(true);
            holder.editremark.setFocusableInTouchMode(true);
        }

    }

    @Override
    public int getItemCount() {
        return plist.size();
    }

    /**
     * Returns the same list the adapter binds, including every edit made through the rows.
     */
    public List<CheckPPM> getCheckPPM() {
        return plist;
    }
}
