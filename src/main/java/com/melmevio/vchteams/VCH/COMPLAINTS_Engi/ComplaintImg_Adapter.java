/*
 * Shows complaint images in a list-style view, loading each one either from a web address or from
 * a Base64 string, depending on the entry's device id. getView inflates the cell layout only for a
 * new view and stores its ImageView in a ViewHolder tag; a recycled view reuses that tag. Decoded
 * bitmaps are scaled to 300 pixels wide, and their JPEG bytes are kept in fields that every
 * position shares.
 */
package com.melmevio.vchteams.VCH.COMPLAINTS_Engi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.melmevio.vchteams.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ComplaintImg_Adapter extends BaseAdapter {

    Context c;
    /**
     * The constructor replaces this empty list with the caller's list reference, so the adapter
     * reads whatever that list holds at draw time.
     */
    List<Complaint_Image> imglist = new ArrayList<>();

    /**
     * bmimg and byteimg belong to the whole adapter, not to one position, so each getView call on
     * the Base64 path overwrites them.
     */
    Bitmap bmimg;
    byte[] byteimg;

    public ComplaintImg_Adapter(Context c, List<Complaint_Image> imglist) {
        this.c = c;
        this.imglist = imglist;
    }

    @Override
    public int getCount() {
        return imglist.size();
    }

    @Override
    public Object getItem(int position) {
        return imglist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids shift whenever entries are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // A fresh holder is built on every call, but for a recycled view it is replaced by the
        // holder stored in that view's tag.
        ViewHolder holder = new ViewHolder();

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Only a brand-new cell is inflated and tagged; after that, holder.imgvw always points
            // to that cell's ImageView.
            convertView = inflater.inflate(R.layout.activity_griditem, null);
            holder.imgvw = (ImageView) convertView.findViewById(R.id.gridimage);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        Complaint_Image cimg = imglist.get(position);
        int devid = cimg.getDeviceId();
        Log.e("Device Id: ",""+devid);
        // Device id 1 loads a web image through Picasso with a placeholder, and 2 decodes a Base64
        // string locally; any other value leaves a recycled view showing its previous image.
        if (devid == 1){
            String url = cimg.getImageUrl().toString();
            // Uri.encode escapes every character outside the allowed set, so a space becomes %20,
            // while the listed URL punctuation and existing % escapes pass through unchanged.
            url = Uri.encode(url, "@#&=*+-_.,:!?()/~'%");
            Log.e("Url ","WebImage : " +url);
            Picasso.with(c)
                    .load(url)
                    .placeholder(R.drawable.pic)
                    .into(holder.imgvw);
        }else if(devid == 2){
            // Cancelling any pending Picasso load on this recycled view stops a late web image
            // from replacing the decoded bitmap.
            Picasso.with(c).cancelRequest(holder.imgvw);
            String strimg = cimg.getImage().toString();
            Log.e("Bitmap ","MobImage : " +strimg);
            bmimg = StringToBitMap(strimg);
            if (bmimg != null) {
                // The aspect ratio is kept at a 300-pixel width: a 600x400 bitmap gives 400 * 0.5
                // = 200, and fractional heights are truncated by the int cast.
                int height = (int)(bmimg.getHeight() * (300.0 / bmimg.getWidth()));
                bmimg = Bitmap.createScaledBitmap(bmimg, 300, height, true);
                byteimg = getBytes(bmimg);
            }
            // When decoding fails, bmimg is null and the ImageView is cleared.
            holder.imgvw.setImageBitmap(bmimg);
        }

        return convertView;
    }

    public class ViewHolder {
        ImageView imgvw;
    }

    /**
     * Compresses the bitmap to JPEG at quality 40 in memory and returns the resulting bytes.
     */
    public static byte[] getBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, stream);
        return stream.toByteArray();
    }

    /**
     * Returns null when the string is not valid Base64 (the exception is caught) and also when
     * BitmapFactory cannot turn the bytes into an image.
     */
    public Bitmap StringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            return bitmap;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

}
