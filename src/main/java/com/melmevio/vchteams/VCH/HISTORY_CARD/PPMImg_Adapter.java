/*
 * Adapts a list of Complaint_Image items to a grid of image cells. Each item's device id picks how
 * its image text is read: as a URL loaded by Picasso, or as Base64 data decoded and scaled here.
 * Recycled cells have any pending Picasso load cancelled and their image cleared before reuse, so
 * a slow earlier load cannot land in the wrong cell.
 */
package com.melmevio.vchteams.VCH.HISTORY_CARD;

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
import com.melmevio.vchteams.VCH.COMPLAINTS.Complaint_Image;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class PPMImg_Adapter extends BaseAdapter {
    Context context;
    List<Complaint_Image> imglist = new ArrayList<Complaint_Image>();
    /**
     * Overwritten on every decoded mobile image, so it holds only the bytes of the last such cell
     * drawn.
     */
    byte[] byteimg;
    /**
     * Last scaled mobile bitmap drawn, shared across every cell in the same way.
     */
    Bitmap bmimg;
    public PPMImg_Adapter(Context context, List<Complaint_Image> imglist) {
        this.context = context;
        this.imglist = imglist;
    }
    @Override
    public int getCount() { return imglist.size(); }
    @Override
    public long getItemId(int position) { return position; }
    @Override
    public Object getItem(int position) {
        return imglist.get(position);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder is created each call but is replaced by the stored one when the view is
        // reused.
        PPMImg_Adapter.ViewHolder holder = new PPMImg_Adapter.ViewHolder();
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(this.context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.activity_griditem, null);
            holder.imgvw = (ImageView) convertView.findViewById(R.id.gridimage);
            convertView.setTag(holder);
        } else {
            holder = (PPMImg_Adapter.ViewHolder) convertView.getTag();
        }
        Complaint_Image getimg = imglist.get(position);
        int DeviceId = getimg.getDeviceId();
        String blob = getimg.getImage().toString();
        Log.e("Device Id: ", "" + DeviceId);
        Picasso.with(context).cancelRequest(holder.imgvw);
        holder.imgvw.setImageDrawable(null);
        if (DeviceId== 1) // web
        {
            // Percent-encodes the URL while keeping the listed characters as they are, so that
            // separators such as / : ? & = and existing % escapes survive.
            String encodedURL = Uri.encode(getimg.getImage().toString(), "@#&=*+-_.,:!?()/~'%");
            Log.e("Url ", "WebImage : " + encodedURL);
           Picasso.with(context).load(encodedURL).placeholder(R.drawable.pic).into(holder.imgvw);
        } else if (DeviceId == 2) //mobile
        {
            // Items whose text is "No img" keep the cleared, empty image. Device ids other than 1
            // or 2 also show nothing.
            if (!"No img".equals(blob)) {

                String blob_convert = getimg.getImage().toString();
                Log.e("Bitmap ", "MobImage : " + blob_convert);

                Bitmap b = StringToBitMap(blob_convert);
                // A null bitmap (bad Base64 or undecodable bytes) leaves the cell empty.
                if (b != null) {
                    int img_width = 300;
                    // Scales to a fixed width of 300 px and keeps the aspect ratio, e.g. 1200x900
                    // gives 900 * (300/1200) = 225 px high.
                    int height = (int) (b.getHeight() * ((double) img_width / b.getWidth()));
                    b = Bitmap.createScaledBitmap(b, img_width, height, true);
                    byteimg = getBytes(b);
                    bmimg = b;
                    holder.imgvw.setImageBitmap(b);
                }
            }
        }

        return convertView;
    }
    public class ViewHolder {
        ImageView imgvw;
    }
    /**
     * Compresses to JPEG at quality 40 and returns the bytes.
     */
    public static byte[] getBytes(Bitmap b) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 40, stream);
        return stream.toByteArray();
    }

    /**
     * Returns null if the Base64 is invalid. BitmapFactory also returns null when the bytes are
     * not a decodable image.
     */
    public Bitmap StringToBitMap(String encoded) {
        try {
            byte[] encodeByte = Base64.decode(encoded,Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            return bitmap;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }
}
