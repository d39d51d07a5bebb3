/*
 * Supplies the image views for a grid of complaint pictures, taking each item from a list of
 * Complaint_Image objects. getView reuses row views through a ViewHolder tag and clears any
 * earlier picture. It then either has Picasso fetch the item's URL, or decodes the item's Base64
 * text into a bitmap, scales it and shows it directly.
 */
package com.melmevio.vchteams.VCH.COMPLAINTS;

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
    Bitmap bmimg;
    byte[] byteimg;
    /**
     * The constructor replaces this with the caller's own list, so changes to that list show up
     * here after notifyDataSetChanged.
     */
    List<Complaint_Image> imglist = new ArrayList<>();
    public ComplaintImg_Adapter(Context context, List<Complaint_Image> data) {
        c=context;
        imglist = data;
    }

    @Override
    public int getCount() {
        return imglist.size();
    }

    @Override
    public Object getItem(int i) {
        return imglist.get(i);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vw;
        // A new row inflates the grid item layout and caches its ImageView in the tag, so recycled
        // rows read it back instead of searching the view tree again.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vw = new ViewHolder();
            convertView = inflater.inflate(R.layout.activity_griditem, null);
            vw.imgvw = (ImageView) convertView.findViewById(R.id.gridimage);
            convertView.setTag(vw);
        }
        else{
            vw = (ViewHolder) convertView.getTag();
        }

        Complaint_Image cmpimgitem = (Complaint_Image) getItem(position);
        // 1 = image loaded from a URL, 2 = Base64-encoded image
        int id = cmpimgitem.getDeviceId();
        String imgstr = cmpimgitem.getImage().toString();

        Log.e("Device Id: ",""+id);
        // a recycled view: no pending load and no picture of another item
        Picasso.with(c).cancelRequest(vw.imgvw);
        vw.imgvw.setImageDrawable(null);
        if(id == 1){
            // Uri.encode percent-escapes characters such as spaces but leaves letters, digits, the
            // listed URL punctuation and '%' untouched, so escapes already in the URL are not
            // encoded twice.
            String url = Uri.encode(cmpimgitem.getImageUrl().toString(), "@#&=*+-_.,:!?()/~'%");
            Log.e("Url ", "WebImage : "+url);
            Picasso.with(c).load(url).placeholder(R.drawable.pic).into(vw.imgvw);
        }
        else if(id == 2 && !"No img".equals(imgstr)){
            String imgstr2 =cmpimgitem.getImage().toString();
            Log.e("Bitmap ", "MobImage : "+imgstr2);
            int h = 0;
            //convert String to Bitmap
            bmimg = StringToBitMap(imgstr2);
            // A null bitmap means the text was not valid Base64 or not a readable image, and the
            // cleared row is returned.
            if (bmimg == null) {
                return convertView;
            }
            int w = 300;
            // scale to a width of 300, keeping the aspect ratio
            h = (int) (bmimg.getHeight() * (w/(double)bmimg.getWidth()));
            bmimg = Bitmap.createScaledBitmap(bmimg,w,h,true);
            byteimg = getBytes(bmimg);
            vw.imgvw.setImageBitmap(bmimg);
        }
        return convertView;
    }
    public class ViewHolder {
        ImageView imgvw;
    }

    public static byte[] getBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        int imgqty = 40;
        bitmap.compress(Bitmap.CompressFormat.JPEG, imgqty, stream);
        return stream.toByteArray();
    }
    /**
     * Base64.decode throws on malformed text and BitmapFactory returns null for bytes it cannot
     * read, so both cases end in a null result.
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
