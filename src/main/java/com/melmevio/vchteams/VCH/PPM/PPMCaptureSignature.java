/*
 * Lets the user sign with a finger on a Pad view. On save, the pad is drawn into a bitmap of its
 * own size, encoded as base64 and passed with the launch extras to save, which stores it and opens
 * the next screen. The Pad's path is the shared state: touches extend it, onDraw paints it, and
 * the save button refuses to save while it is empty.
 */
package com.melmevio.vchteams.VCH.PPM;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.melmevio.vchteams.R;

/** Signature pad after the visit: the signature becomes an IMAGE_PPM row that PPM_Assigned's sync uploads; then PPM_Assigned. */
public class PPMCaptureSignature extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ppmsign);
        final Pad pad = (Pad) findViewById(R.id.signpad);
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pad.path.isEmpty()) {
                    Toast.makeText(PPMCaptureSignature.this, "Please sign", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The bitmap matches the pad's current size on screen, so pad.draw repaints the
                // white background and the strokes exactly as they are shown.
                Bitmap sign = Bitmap.createBitmap(pad.getWidth(), pad.getHeight(), Bitmap.Config.ARGB_8888);
                pad.draw(new Canvas(sign));
                // The launch extras must carry the ints "sid" and "id", which save reads.
                save(getIntent().getExtras(), Base64.encodeToString(PPM_Visit.getBytes(sign), Base64.DEFAULT));
                // finish runs after save has started the next screen, so the pad does not stay on
                // the back stack.
                finish();
            }
        });
    }

    /** Keeps the signature (base64) and opens the next screen; AMCCaptureSignature, the AMC twin, keeps and sends its own. */
    protected void save(Bundle e, String sign) {
        // The slots match the checklist's photo save, but the schedule and equipment ids are null
        // and the signature fills the first image place.
        new PPM_SqlDb(this).insertimage(e.getInt("sid"), e.getInt("id"), "11", null, null, sign, null, null, null, null);
        startActivity(new Intent(this, PPM_Assigned.class));
    }

    /** Draws the finger's strokes in black on white. */
    public static class Pad extends View {
        Path path = new Path();
        Paint paint = new Paint();

        public Pad(Context context, AttributeSet attrs) {
            super(context, attrs);
            // STROKE makes the path draw as lines rather than a filled shape; the Paint's default
            // colour is black.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(5);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // ACTION_DOWN starts a new stroke that is not joined to the last one. Every other
            // action, including moves and the lift, draws a line to the touch point.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                path.moveTo(event.getX(), event.getY());
            } else {
                path.lineTo(event.getX(), event.getY());
            }
            invalidate();
            // Returning true keeps the gesture's later events coming to this view.
            return true;
        }
    }
}
