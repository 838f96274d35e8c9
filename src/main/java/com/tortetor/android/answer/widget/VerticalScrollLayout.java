/*
 * Builds one child per adapter row inside a ViewFlipper and flips through them, each row sliding
 * up and out while the next slides in from below. A DataSetObserver rebuilds all children whenever
 * the adapter reports a change. Flipping runs only when there are two or more rows. Nothing is
 * built until setAdapter is called.
 */
package com.tortetor.android.answer.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ViewFlipper;

/**
 * Shows the adapter's rows one at a time, scrolling up to the next row every few seconds.
 */
public class VerticalScrollLayout extends ViewFlipper {

    /**
     * INTERVAL is the time in milliseconds between flips, and DURATION is the length of each slide
     * in milliseconds.
     */
    private static final int INTERVAL = 2000;
    private static final int DURATION = 500;

    private BaseAdapter adapter;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }
    };

    public VerticalScrollLayout(Context context) {
        this(context, null);
    }

    public VerticalScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // The incoming row starts one own height below (1f) and ends at rest. The outgoing row
        // moves from rest to one height above (-1f), so rows travel upward.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }

    public void setAdapter(BaseAdapter adapter) {
        // The old adapter's observer is removed so that its changes stop rebuilding this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // The adapter must not be null here, because it is registered and read straight away.
        adapter.registerDataSetObserver(observer);
        fillViews();
    }

    private void fillViews() {
        // Flipping is stopped before the children are removed and restarts only once they are
        // rebuilt.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The convertView is null, so every row view is created anew on each rebuild.
            addView(adapter.getView(i, null, this));
        }
        // A single row has nothing to flip to, and zero rows leave the view empty.
        if (adapter.getCount() > 1) {
            startFlipping();
        }
    }
}
