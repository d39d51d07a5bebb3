/*
 * Shows a multi-choice dialog listing every format in the ZBar BarcodeFormat set and reports the
 * checked ones to a listener as positions in that set. Create it through newInstance, because the
 * selection and the listener live only in fields, which setRetainInstance keeps across activity
 * recreation. Clicks edit a private copy of the selection, and only OK hands that copy to the
 * listener.
 */
package com.melmevio.vchteams.VCH.ENERGY;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.melmevio.vchteams.R;

import java.util.ArrayList;
import java.util.Iterator;

import me.dm7.barcodescanner.zbar.BarcodeFormat;

public class FormatSelectorDialogFragment extends DialogFragment  {
    private ArrayList<Integer> mSelectedIndices;
    private FormatSelectorDialogListener mListener;

   
    public static interface FormatSelectorDialogListener {
        public void onFormatsSaved(ArrayList<Integer> selectedIndices);
    }

    public FormatSelectorDialogFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and with it the listener and selection fields that no Bundle saves,
        // when the activity is recreated.
        setRetainInstance(true);
    }
    
    public static FormatSelectorDialogFragment newInstance(FormatSelectorDialogListener listener, ArrayList<Integer> selectedIndices) {
        FormatSelectorDialogFragment fragment = new FormatSelectorDialogFragment();
        if(selectedIndices == null) {
            selectedIndices = new ArrayList<Integer>();
        }
        // The copy lets dialog clicks leave the caller's list untouched until OK passes the copy
        // back. A null argument starts with nothing checked.
        fragment.mSelectedIndices = new ArrayList<Integer>(selectedIndices);
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A fragment built through the empty constructor alone has neither field set.
        if(this.mSelectedIndices == null || mListener == null) {
            dismiss(); // nothing to show without selection state and listener
            return null;
        }

        String[] formats = new String[BarcodeFormat.ALL_FORMATS.size()];
        boolean[] checkedItems = new boolean[BarcodeFormat.ALL_FORMATS.size()];

        int i = 0;
        // Index i follows the iteration order of ALL_FORMATS, so a stored index is a position in
        // that order. For example, 2 means the third format the set yields.
        for (Iterator<BarcodeFormat> iter = BarcodeFormat.ALL_FORMATS.iterator(); iter.hasNext();) {
            formats[i] = iter.next().getName();
            if(mSelectedIndices.contains(i)) {
                checkedItems[i] = true;
            } else {
                checkedItems[i] = false;
            }
            i++;
        }

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.choose_formats)
                .setMultiChoiceItems(formats, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        if(isChecked) {
                            mSelectedIndices.add(which);
                        } else if(mSelectedIndices.contains(which)) {
                            // indexOf finds where the value sits, so the int overload removes by
                            // position. With [3, 7] and 7 unchecked, indexOf gives 1 and the list
                            // becomes [3], while remove(which) would try position 7 and throw.
                            mSelectedIndices.remove(mSelectedIndices.indexOf(which));
                        }
                    }
                })
                .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Report the selected formats to the listener
                        if(mListener != null) {
                            mListener.onFormatsSaved(mSelectedIndices);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel_button, new DialogInterface.OnClickListener() {
                    // Cancel calls no listener, so the caller keeps the list it originally passed
                    // in.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    
                    }
                });
        // Create the AlertDialog object and return it
        return builder.create();
    }
}
