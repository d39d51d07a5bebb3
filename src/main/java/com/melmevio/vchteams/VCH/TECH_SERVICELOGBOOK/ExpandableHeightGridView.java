package com.melmevio.vchteams.VCH.TECH_SERVICELOGBOOK;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

// A GridView that, when expanded, takes the height of all its rows (for use inside a ScrollView).
public class ExpandableHeightGridView extends GridView {
    boolean expanded = false;

    public ExpandableHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * requestLayout re-runs onMeasure so the new height applies without waiting for another layout
     * pass.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expanded) {
            // measure every row: the height limit is the largest size a view can report
            int expandSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        } else {
            // When not expanded, the parent's height limit applies and the grid scrolls on its
            // own.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
