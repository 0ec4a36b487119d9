/*
 * Draws a page indicator view with one dot per page, outlined except for the filled current one.
 * setViewPager stores the page count and the pager's current item, registers this view as a pager
 * listener and redraws. Page selections update the current dot and redraw. Every pager callback,
 * including scroll progress and state changes, is passed on to the optional listener.
 */
package com.pelrobex.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The home banner's dots: one per page, the current one filled. It follows the pager and hands
 * every page change on to the listener set with setOnPageChangeListener.
 */
public class CircleIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The radius is 4 dp converted to pixels, e.g. 8 px at density 2, which makes the outline
     * stroke 8 / 3 ≈ 2.7 px wide.
     */
    private final float radius;
    private int pages;
    private int currentPage;
    private ViewPager.OnPageChangeListener listener;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 4 * getResources().getDisplayMetrics().density;
        paint.setColor(0xFF777777);
        paint.setStrokeWidth(radius / 3);
    }

    /**
     * The page count is whatever the caller passes, not the adapter's count. Each call adds this
     * view as one more listener on the pager.
     */
    public void setViewPager(ViewPager viewPager, int pages) {
        this.pages = pages;
        currentPage = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(this);
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height asks for four radii plus vertical padding, e.g. 16 dp with no padding, which
        // leaves room for one dot's diameter twice over.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (4 * radius) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float gap = 3 * radius;
        // The row of dots is centred, e.g. 3 pages, radius 8 and width 200 give gap 24, x = (200 −
        // 48) / 2 = 76 and centres 76, 100, 124.
        float x = (getWidth() - (pages - 1) * gap) / 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < pages; i++) {
            // A currentPage outside 0..pages−1 leaves every dot outlined.
            paint.setStyle(i == currentPage ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(x + i * gap, y, radius, paint);
        }
    }
}
