/*
 * Draws a stroked 270-degree arc that moves on six degrees each frame. It asks for the next frame
 * only while the view is shown, so the spin stops by itself when hidden. The stroke width is set
 * once in the constructor and read again in onDraw to inset the arc.
 */
package com.pelrobex.others;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A spinning arc shown while something loads; it turns only while it is visible.
 */
public class ProgressWheel extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float angle;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF5588FF);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a 48dp square; resolveSize lets an exact or smaller size from the parent win.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets the box by half the stroke so the stroke isn't clipped at the edges: at density 2
        // the stroke is 8px, and the box sits 4px inside the centred square.
        float half = paint.getStrokeWidth() / 2;
        float side = Math.min(getWidth(), getHeight());
        bounds.set((getWidth() - side) / 2 + half, (getHeight() - side) / 2 + half,
                (getWidth() + side) / 2 - half, (getHeight() + side) / 2 - half);
        canvas.drawArc(bounds, angle, 270, false, paint);
        // Wraps at 360, so 354 plus 6 gives 0.
        angle = (angle + 6) % 360;
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
