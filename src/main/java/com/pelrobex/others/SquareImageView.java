/*
 * An ImageView that is always as tall as it is wide; the three constructors only pass through to
 * ImageView.
 */
package com.pelrobex.others;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass pass must run first, since getMeasuredWidth reads its result; a width of
        // 300 then gives a height of 300 even if the parent allowed only 200.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Height follows the measured width so the view stays square.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
