/*
 * Keeps the caller's list of SpinnerObjectNew items, whose own selected flags are the selection.
 * Tapping opens a dialog of check boxes over a copy of those flags. Only OK writes the copy back
 * and calls showSelected, which sets an adapter holding one string: the selected names, or the
 * prompt. getSelectedItemsIds reads the same flags.
 */
package com.melmevio.vchteams.VCH.Technician;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

// A Spinner to select several items: its picker is a dialog of check boxes,
// and it shows the names of the selected items, or its prompt when none is.
public class MultiSpinnerSearch extends Spinner {
    private List<SpinnerObjectNew> items = new ArrayList<SpinnerObjectNew>();

    public MultiSpinnerSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(List<SpinnerObjectNew> items) {
        // Keeps the list itself, not a copy, so OK changes the caller's objects; the list must not
        // be null, since showSelected walks it at once.
        this.items = items;
        showSelected();
    }

    // ids of the selected items, comma-separated
    public String getSelectedItemsIds() {
        // With ids 3 and 8 selected and 5 not, the result is "3,8"; with no selection it is an
        // empty string.
        StringBuilder ids = new StringBuilder();
        for (SpinnerObjectNew item : items) {
            if (item.isSelected()) {
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(item.getId());
            }
        }
        return ids.toString();
    }

    @Override
    public boolean performClick() {
        String[] names = new String[items.size()];
        // Ticks change only this copy, so Cancel leaves the items as they were.
        final boolean[] checked = new boolean[items.size()];
        for (int i = 0; i < items.size(); i++) {
            names[i] = items.get(i).getValue();
            checked[i] = items.get(i).isSelected();
        }
        new AlertDialog.Builder(getContext())
                .setTitle(getPrompt())
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (int i = 0; i < items.size(); i++) {
                            items.get(i).setSelected(checked[i]);
                        }
                        showSelected();
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
        // Returns true without calling super, so the Spinner's own dropdown never opens.
        return true;
    }

    private void showSelected() {
        StringBuilder names = new StringBuilder();
        for (SpinnerObjectNew item : items) {
            if (item.isSelected()) {
                if (names.length() > 0) {
                    names.append(", ");
                }
                names.append(item.getValue());
            }
        }
        // With Pump and Fan selected, the one entry reads "Pump, Fan"; with none it is the prompt,
        // and a null prompt shows as "null".
        setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item,
                new String[]{names.length() > 0 ? names.toString() : String.valueOf(getPrompt())}));
    }
}
