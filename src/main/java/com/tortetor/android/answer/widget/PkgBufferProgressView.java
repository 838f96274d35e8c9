/*
 * Paints a full-width track first and then a fill whose right edge sits at width * progress / max.
 * setProgress stores the values and calls invalidate, so onDraw paints them on the next frame.
 */
package com.tortetor.android.answer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rounded progress bar: a light track with the filled part progress / max of its width.
 */
public class PkgBufferProgressView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int max = 100;
    private int progress;

    public PkgBufferProgressView(Context context) {
        this(context, null);
    }

    public PkgBufferProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0xFFFFE3C2);
        progressPaint.setColor(0xFFFE6B4B);
    }

    public void setProgress(int max, int progress) {
        this.max = max;
        // Progress is capped at max, so the fill never extends past the track. A negative value is
        // stored but not drawn.
        this.progress = Math.min(progress, max);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A radius of half the height gives fully round ends.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // Checking max > 0 avoids dividing by zero, and at zero progress only the track is drawn.
        if (max > 0 && progress > 0) {
            // For example, width 300, max 100 and progress 40 give right = 300 * 40 / 100f = 120.
            rect.right = getWidth() * progress / (float) max;
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
