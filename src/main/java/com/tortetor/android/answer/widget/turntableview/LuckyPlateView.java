/*
 * Draws a wheel of equal sectors that turns as a whole by angle, with a fixed pointer on top, and
 * spins it to a chosen slot. The setters replace the text and bitmap lists and redraw, and the
 * text list alone sets the number of slots. rotateTo first cancels any earlier spin through
 * release. It then animates angle from its current value modulo 360 to five turns plus the offset
 * that puts the slot under the pointer, redrawing each frame, and calls the listener once the
 * animation ends by itself.
 */
package com.tortetor.android.answer.widget.turntableview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Lucky wheel of equal slots, each with a text and a bitmap. Slot i is centred i slots clockwise
 * from the pointer at the top; rotateTo(i) spins a few turns, stops with slot i under the pointer
 * and reports it.
 */
public class LuckyPlateView extends View {

    /**
     * Full turns each spin makes before its final offset; DURATION is the spin's length in
     * milliseconds.
     */
    private static final int TURNS = 5;
    private static final long DURATION = 4000;

    private List<String> itemTextStrList = new ArrayList<>();
    private List<Bitmap> itemBitmapList = new ArrayList<>();
    private OnRotatingStopListener onRotatingStopListener;
    private ValueAnimator animator;
    /**
     * Current clockwise rotation in degrees. After a spin it keeps the end value, 1800 or more,
     * which draws the same as that value modulo 360.
     */
    private float angle;

    private final Paint sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Path pointer = new Path();

    public interface OnRotatingStopListener {
        void onRotatingStop(int stopIndex);
    }

    public LuckyPlateView(Context context) {
        this(context, null);
    }

    public LuckyPlateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(0xFFCE3B31);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 14 scaled pixels, so the label follows the user's font size setting.
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setItemTextStrList(List<String> itemTextStrList) {
        // Keeps the caller's list itself, so later changes to it show on the next draw. It must
        // not be null, since getItemCount and onDraw call size() on it.
        this.itemTextStrList = itemTextStrList;
        invalidate();
    }

    public void setItemBitmapList(List<Bitmap> itemBitmapList) {
        this.itemBitmapList = itemBitmapList;
        invalidate();
    }

    public void setOnRotatingStopListener(OnRotatingStopListener onRotatingStopListener) {
        this.onRotatingStopListener = onRotatingStopListener;
    }

    private int getItemCount() {
        // At least one, so sweep never divides by zero; an empty text list draws one full-circle
        // sector. Bitmaps past the text count are never drawn.
        return Math.max(itemTextStrList.size(), 1);
    }

    public void rotateTo(final int index) {
        // Cancels the previous spin first, so that spin never reports its index.
        release();
        float sweep = 360f / getItemCount();
        // Turns by whole circles look identical, so starting from angle modulo 360 moves nothing
        // on screen. It also keeps each spin between four and six turns long.
        float start = angle % 360;
        // Slot i's centre sits i*sweep clockwise from the top, so a clockwise turn of 360 -
        // i*sweep brings it under the pointer; the outer modulo turns 360 into 0 for slot 0. With
        // six slots and index 2: 1800 + 240 = 2040.
        float target = TURNS * 360 + ((360 - index * sweep % 360) % 360);
        animator = ValueAnimator.ofFloat(start, target);
        animator.setDuration(DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            angle = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Reached only when the animation finishes by itself, because release strips this
                // listener before cancelling. The field is read at that moment, so a listener set
                // mid-spin still gets the index.
                if (onRotatingStopListener != null) {
                    onRotatingStopListener.onRotatingStop(index);
                }
            }
        });
        animator.start();
    }

    /**
     * Stops a running spin without reporting it.
     */
    public void release() {
        if (animator != null) {
            // Removed before cancel because ValueAnimator.cancel also delivers onAnimationEnd,
            // which would otherwise report the aborted spin.
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius fits the shorter side, so the wheel is a circle centred in the view.
        float radius = Math.min(cx, cy);
        int count = getItemCount();
        float sweep = 360f / count;
        rect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.save();
        // Turns everything drawn until the matching restore, so sectors, texts and bitmaps move
        // together while the pointer drawn afterwards stays fixed.
        canvas.rotate(angle, cx, cy);
        for (int i = 0; i < count; i++) {
            // With an odd count, the first and last slots are both even-indexed and share a
            // colour.
            sectorPaint.setColor(i % 2 == 0 ? 0xFFFFE3C2 : 0xFFFFB74D);
            // Android angles run clockwise from three o'clock, so i*sweep - 90 lies i slots
            // clockwise from the top. Starting half a sweep earlier centres the sector there.
            canvas.drawArc(rect, i * sweep - 90 - sweep / 2, sweep, true, sectorPaint);
            canvas.save();
            // Turning to the slot's centre lets the text and bitmap be drawn at fixed spots
            // straight above the wheel's centre.
            canvas.rotate(i * sweep, cx, cy);
            if (i < itemTextStrList.size()) {
                canvas.drawText(itemTextStrList.get(i), cx, cy - radius * 0.75f, textPaint);
            }
            if (i < itemBitmapList.size() && itemBitmapList.get(i) != null) {
                float half = radius * 0.15f;
                // The bitmap is a square of side 0.3 radius, spanning 0.65 to 0.35 radius above
                // the centre, just inside the text drawn at 0.75.
                float top = cy - radius * 0.65f;
                canvas.drawBitmap(itemBitmapList.get(i), null, new RectF(cx - half, top, cx + half, top + half * 2), null);
            }
            canvas.restore();
        }
        canvas.restore();
        pointer.reset();
        // A triangle with a 0.16 radius base on top of the rim and its tip 0.15 radius inside. It
        // is drawn after the restore so it never turns.
        pointer.moveTo(cx - radius * 0.08f, cy - radius);
        pointer.lineTo(cx + radius * 0.08f, cy - radius);
        pointer.lineTo(cx, cy - radius * 0.85f);
        pointer.close();
        // The shared paint still holds the last sector's colour from the loop, so the pointer
        // colour must be set again here.
        sectorPaint.setColor(0xFFCE3B31);
        canvas.drawPath(pointer, sectorPaint);
    }
}
