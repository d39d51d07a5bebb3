/*
 * Replaces the Spinner's own dropdown with an AlertDialog. The dialog copies every item of the
 * current adapter into a plain list, filters that list as the user types, and maps a tapped row
 * back to the spinner's position by finding the item in the unfiltered copy. A title set with
 * setTitle applies to dialogs opened after the call. With no adapter, the normal Spinner click
 * runs.
 */
package com.melmevio.vchteams.VCH;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

// A Spinner whose picker is a dialog with a title and a search box that filters the items.
public class SearchableSpinner extends Spinner {
    private String title;

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean performClick() {
        SpinnerAdapter adapter = getAdapter();
        if (adapter == null) {
            return super.performClick();
        }
        // items is the unfiltered snapshot. The ArrayAdapter gets its own copy because filtering
        // changes what the adapter shows, while indexOf below must see the original positions.
        final List<Object> items = new ArrayList<Object>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i));
        }
        // simple_list_item_1 shows each item's toString(). ArrayAdapter's filter matches the typed
        // text, ignoring case, as a prefix of that text or of any word in it.
        final ArrayAdapter<Object> listAdapter = new ArrayAdapter<Object>(getContext(),
                android.R.layout.simple_list_item_1, new ArrayList<Object>(items));

        EditText search = new EditText(getContext());
        search.setHint("Search");
        search.setSingleLine(true);
        ListView list = new ListView(getContext());
        list.setAdapter(listAdapter);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(search);
        layout.addView(list);

        // Close only dismisses the dialog; the selection changes only when a row is tapped.
        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setView(layout)
                .setNegativeButton("Close", null)
                .create();

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The filter works off the main thread and refreshes the list when it is done.
                listAdapter.getFilter().filter(s);
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // indexOf uses equals, so when items are equal the first one's position is chosen.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the position in the filtered list, back to the position in the spinner
                setSelection(items.indexOf(listAdapter.getItem(position)));
                dialog.dismiss();
            }
        });
        dialog.show();
        // Returning true reports the click as handled.
        return true;
    }
}
