/*
 * Grid view that, once expanded, measures itself tall enough for all its content and writes that
 * height into its layout params; otherwise it measures normally.
 */
package com.pelrobex.others;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class ExpandableHeightGridView extends GridView{

    /**
     * Starts false, so a new grid behaves like a plain GridView until setExpanded(true) is called.
     */
    public boolean expanded = false;

    public ExpandableHeightGridView(Context context)
    {
        super(context);
    }

    public boolean isExpanded()
    {
        return expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (isExpanded())
        {
            // Calculate entire height by providing a very large height hint.
            // View.MEASURED_SIZE_MASK represents the largest height possible.
            int expandSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);

            // Storing the measured result in the layout params keeps the full height for later
            // layout passes.
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = getMeasuredHeight();
        }
        else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Only stores the flag; the new mode applies at the next measure pass, which this method does
     * not request.
     */
    public void setExpanded(boolean expanded)
    {
        this.expanded = expanded;
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

}
