/*
 * Shows each Spacecraft of the given list as a picked_image_item row. Its file name goes in the
 * text view and its image is loaded by Picasso, scaled to fit and center-cropped. getPhoto hands
 * back the same list object the adapter shows.
 */
package com.melmevio.vchteams.VCH.COMPLAINTS;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmevio.vchteams.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

// Thumbnail grid of the picked image files.
public class CustomAdapter extends BaseAdapter {
    Context c;
    ArrayList<Spacecraft> spacecrafts;

    public CustomAdapter(Context c, ArrayList<Spacecraft> spacecrafts) {
        this.c = c;
        this.spacecrafts = spacecrafts;
    }

    @Override
    public int getCount() {
        return spacecrafts.size();
    }

    @Override
    public Object getItem(int i) {
        return spacecrafts.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    public ArrayList<Spacecraft> getPhoto() {
        return spacecrafts;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row view is reused; only a missing one is inflated.
        if (view == null) {
            view = LayoutInflater.from(c).inflate(R.layout.picked_image_item, viewGroup, false);
        }
        Spacecraft s = (Spacecraft) getItem(i);
        TextView nameTxt = (TextView) view.findViewById(R.id.picked_image_name);
        ImageView img = (ImageView) view.findViewById(R.id.picked_image);
        nameTxt.setText(s.getName());
        // Picasso loads the image asynchronously into the row's ImageView.
        Picasso.with(c).load(s.getUri()).fit().centerCrop().into(img);
        return view;
    }
}
