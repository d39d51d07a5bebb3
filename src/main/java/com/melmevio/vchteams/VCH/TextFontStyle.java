/*
 * Provides a TextView that, when inflated from XML, reads a font asset path from its TextFontStyle
 * attributes and applies it as the typeface. When built in code with only a Context, it keeps the
 * default typeface until setCustomFont is called.
 */
package com.melmevio.vchteams.VCH;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melmevio.vchteams.R;

public class TextFontStyle extends TextView {

    public TextFontStyle(Context context) {
        super(context);
    }

    public TextFontStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
    }

    public TextFontStyle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCustomFont(context, attrs);
    }

    private void setCustomFont(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextFontStyle);
        // Index 1 is the position of the font attribute within the generated TextFontStyle
        // styleable array, so reordering that declaration changes which value is read.
        String customFont = a.getString(1);
        setCustomFont(context, customFont);
        // Recycling after use returns the TypedArray for reuse; it must not be read after this.
        a.recycle();
    }

    /**
     * Any exception while loading the asset is swallowed: the method returns false and the current
     * typeface stays in place.
     */
    public boolean setCustomFont(Context ctx, String asset) {
        boolean flag;
        Typeface tf = null;
        try {
            tf = Typeface.createFromAsset(ctx.getAssets(), asset);
        } catch (Exception e) {
            return false;
        }
        setTypeface(tf);
        flag = true;
        return flag;
    }


}
