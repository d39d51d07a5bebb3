/*
 * Binds a list of CheckAMC checklist rows to RecyclerView items, each showing the standard, the
 * description, a remark field, and either a checkbox or an observation field depending on the
 * row's standard type. Typed text and checkbox state are written back into the CheckAMC objects of
 * the caller's own list, which the owning screen reads back through getCheckPPM. The remark and
 * observation fields of every row share one set of focus bookkeeping (focusTime, focusTarget,
 * lastFocussedPosition), so only one row at a time can hold focus. When a field regains focus
 * within 300 ms of losing it, focus is handed back to that field.
 */
package com.melmevio.vchteams.VCH.AMC;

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

public class AMCRecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    private LayoutInflater inflater;
    Context context;
    /**
     * The constructor replaces this list with the caller's list object, so edits made through the
     * listeners are visible to whoever passed it in.
     */
    List<CheckAMC> plist = new ArrayList<CheckAMC>();

    /**
     * Holds the most recent checkbox state across all rows (1 checked, 0 unchecked); each item
     * also keeps its own copy in flag_click.
     */
    int Flag_click = 1;

    AMC_SqlDb ppm_db = new AMC_SqlDb(context);
    View cv;
    int id;
    String strdate, strtime;
    SimpleDateFormat sdfdate, sdftime;
    SQLiteDatabase mydb;


    /**
     * The date and time strings are captured once, when the adapter is built. In the time pattern,
     * hh is a 12-hour clock with no AM/PM marker, so 14:05:09 formats as 02:05:09.
     */
    public AMCRecyclerAdapter(Context context, List<CheckAMC> plist, int id) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.plist = plist;
        this.id = id;
        ppm_db = new AMC_SqlDb(context);
        mydb = ppm_db.getWritableDatabase();
        sdfdate = new SimpleDateFormat("dd/MM/yyyy");
        sdftime = new SimpleDateFormat("hh:mm:ss");
        strdate = sdfdate.format(new Date());
        strtime = sdftime.format(new Date());
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.checklist_item, parent, false);
        RecyclerViewHolder pvh = new RecyclerViewHolder(view);
        return pvh;
    }

    /**
     * Time of the last focus gain that was more than minDelta after the one before it; every
     * remark and observation field in every row compares against it.
     */
    private long focusTime = 0;
    final int minDelta = 300;
    View focusTarget = null;
    /**
     * -1 means no row currently holds focus; otherwise it is the adapter position allowed to keep
     * it.
     */
    private int lastFocussedPosition = -1;
    private int pos = 0;
    /**
     * Handler is created while the adapter is constructed and posts to that thread's looper.
     */
    private Handler handler = new Handler();

    // Load data
    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        // cp is final so the listeners below capture this row's item. Listeners are set again on
        // every bind, so a recycled holder always writes to the item it is currently showing.
        final CheckAMC cp = plist.get(position);
        holder.bindproduct(cp);

        holder.chkbox.setChecked(cp.isSelected());
        // This position tag is replaced further down by the CheckAMC item itself, which is what
        // the click handler reads.
        holder.chkbox.setTag(position);
        holder.text_StdID.setText(cp.getChkStandard());
        holder.text_StdID.setTag(position);
        holder.editdesc.setText(cp.getDesc());
        holder.editdesc.setTag(position);
        holder.editremark.setText(cp.getRmrk());
        holder.editremark.setTag(position);
        holder.edtrmrkober.setText(cp.getobservation());
        holder.edtrmrkober.setTag(position);

        holder.editremark.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the keyboard's Done action, the keyboard is hidden and focus is cleared,
                // which triggers the focus-loss branch below.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    holder.editremark.setInputType(InputType.TYPE_CLASS_NUMBER);
                    cp.rmrk = String.valueOf(holder.editremark.getInputType());
                    holder.editremark.clearFocus();
                    return true;
                }
                return false;
            }
        });

        // A field that loses focus within minDelta ms of gaining it takes the focus back
        holder.editremark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, boolean hasFocus) {
                final long now = System.currentTimeMillis();
                // Example: a field gained focus at t=1000 ms. If it loses focus at t=1200, delta
                // is 200, which is at most 300, so it takes focus back. If it loses focus at
                // t=1500, delta is 500 and it lets go.
                final long delta = now - focusTime;

                if (!hasFocus) {   //hasFocus is false, so this view has lost its focus
                    if (delta <= minDelta && v == focusTarget) {
                        focusTarget.post(new Runnable() {
                            @Override
                            public void run() {
                                focusTarget.requestFocus();
                            }
                        });
                    }
                    // Releasing the claim lets any row take focus next. The typed remark is only
                    // saved to the item at this point, on focus loss.
                    lastFocussedPosition = -1;
                    EditText edittext = ((EditText) v);
                    cp.rmrk = edittext.getText().toString();

                } else if (hasFocus) {   //this view has gained focus
                    // The 200 ms delay lets layout passes settle before focus is claimed.
                    // focusTime is only moved when the previous gain is older than minDelta, so
                    // rapid back-and-forth focus changes do not keep extending the window.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (delta > minDelta) {
                                focusTime = now;
                                focusTarget = v;
                            }

                            // A row may claim focus only if no row holds it, or it already does.
                            // This stops a second row from pulling focus away from the one being
                            // edited.
                            if (lastFocussedPosition == -1 || lastFocussedPosition == position)
                            {
                                lastFocussedPosition = position;
                                holder.editremark.requestFocus();
                            }
                        }
                    }, 200);
                }
            }
        });



        holder.edtrmrkober.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    holder.edtrmrkober.setInputType(InputType.TYPE_CLASS_NUMBER);
                    cp.Observation = String.valueOf(holder.edtrmrkober.getInputType());
                    holder.edtrmrkober.clearFocus();
                    return true;
                }
                return false;
            }
        });

        // Same focus rules as the remark field, but the text is saved into the item's Observation
        // on focus loss.
        holder.edtrmrkober.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, boolean hasFocus) {
                final long now = System.currentTimeMillis();
                final long delta = now - focusTime;

                if (!hasFocus) {   //hasFocus is false, so this view has lost its focus
                    if (delta <= minDelta && v == focusTarget) {
                        focusTarget.post(new Runnable() {
                            @Override
                            public void run() {
                                focusTarget.requestFocus();
                            }
                        });
                    }
                    lastFocussedPosition = -1;
                    EditText edittext = ((EditText) v);
                    cp.Observation = edittext.getText().toString();

                } else if (hasFocus) {   //this view has gained focus
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (delta > minDelta) {
                                focusTime = now;
                                focusTarget = v;
                            }

                            if (lastFocussedPosition == -1 || lastFocussedPosition == position)
                            {
                                lastFocussedPosition = position;
                                holder.edtrmrkober.requestFocus();
                            }
                        }
                    }, 200);
                }
            }
        });


        // The tag now holds the bound item, which the click listener reads instead of the captured
        // cp.
        holder.chkbox.setTag(plist.get(position));

        holder.chkbox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                CheckAMC cp = (CheckAMC) cb.getTag();
                cp.setSelected(cb.isChecked());
                Log.e("TAG", "  Adapter Selected: " + cb.isChecked());

                // Checking the box clears the remark and makes it non-focusable. Unchecking makes
                // it editable again but does not restore the earlier text.
                if (cb.isChecked() == true) {

                    Flag_click = 1;
                    cp.flag_click = 1;
                    cp.setFlag_click(Flag_click);
                    holder.editremark.setFocusable(false);
                    holder.editremark.setFocusableInTouchMode(false);
                    holder.editremark.setText("");
                    cp.rmrk = holder.editremark.getText().toString();

                } else {

                    Flag_click = 0;
                    cp.flag_click = 0;
                    cp.setFlag_click(Flag_click);
                    holder.editremark.setFocusable(true);
                    holder.editremark.setFocusableInTouchMode(true);
                }

            }
        });

        // Type 1 rows are answered with the checkbox; any other type uses the observation field
        // instead.
        if (cp.getSTDTypeId() == 1) {
            holder.chkbox.setVisibility(View.VISIBLE);
            holder.edtrmrkober.setVisibility(View.GONE);
        } else {
            holder.edtrmrkober.setVisibility(View.VISIBLE);
            holder.chkbox.setVisibility(View.GONE);
        }


        // Focusability is reapplied on each bind because a recycled holder keeps the previous
        // row's setting. A selected item's remark is also emptied here.
        if (cp.isSelected()) {
            holder.editremark.setFocusable(false);
            holder.editremark.setFocusableInTouchMode(false);
            holder.editremark.setText("");
            cp.rmrk = holder.editremark.getText().toString();

        } else {
            holder.editremark.setFocusable(true);
            holder.editremark.setFocusableInTouchMode(true);

        }


    }

    @Override
    public int getItemCount() {
        return plist.size();
    }

    /**
     * Returns the same list the caller passed in, now carrying the edits.
     */
    public List<CheckAMC> getCheckPPM() {
        return plist;
    }

}
