/*
 * Walks the public Pictures directory recursively to fill paths and shows them as a
 * multiple-choice list. It keeps the ticked count at or under the maximum. On OK it returns the
 * ticked paths with RESULT_OK.
 */
package com.melmevio.vchteams.VCH.COMPLAINTS;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.melmevio.vchteams.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

// Picks images among the device's pictures (image files under Pictures larger than selector_min_image_size
// bytes): at most selector_max_image_number, those of selector_initial_selected_list ticked at first; gives
// their paths back as selector_results (the keys of the image selector library its callers were written for).
public class ImagesSelectorActivity extends AppCompatActivity {
    ArrayList<String> paths = new ArrayList<>();
    ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.images_selector);
        Intent intent = getIntent();
        // Defaults are 5 images at most and a minimum size of 0, so any non-empty image file
        // qualifies.
        final int max = intent.getIntExtra("selector_max_image_number", 5);
        find(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), intent.getIntExtra("selector_min_image_size", 0));
        ArrayList<String> initial = intent.getStringArrayListExtra("selector_initial_selected_list");
        list = findViewById(R.id.list);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, paths));
        for (int i = 0; i < paths.size(); i++) {
            // Initial paths that the scan did not find are ignored.
            list.setItemChecked(i, initial != null && initial.contains(paths.get(i)));
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The click has already ticked the row, so a tick past max is undone; with max 5, the
            // sixth tick is removed.
            if (list.getCheckedItemCount() > max) {
                list.setItemChecked(position, false);
                Toast.makeText(this, "You can select up to " + max + " images", Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            ArrayList<String> picked = new ArrayList<>();
            // Results come back in scan order, not in the order the rows were ticked.
            for (int i = 0; i < paths.size(); i++) {
                if (list.isItemChecked(i)) {
                    picked.add(paths.get(i));
                }
            }
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("selector_results", picked));
            finish();
        });
    }

    private void find(File dir, int minSize) {
        // listFiles gives null for an unreadable directory, which is then skipped.
        File[] files = dir.listFiles();
        if (files != null) {
            // Sorted by path, so the list order is stable from one run to the next.
            Arrays.sort(files);
            for (File f : files) {
                if (f.isDirectory()) {
                    find(f, minSize);
                } else if (f.getName().toLowerCase().matches(".*\\.(jpe?g|png)") && f.length() > minSize) {
                    paths.add(f.getPath());
                }
            }
        }
    }
}
