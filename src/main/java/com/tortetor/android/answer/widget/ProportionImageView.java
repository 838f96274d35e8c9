/*
 * Keeps the width that ImageView measured and sets the height to width × intrinsic height /
 * intrinsic width of the drawable.
 */
package com.tortetor.android.answer.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose height follows its width in the proportion of its drawable.
 */
public class ProportionImageView extends ImageView {

    public ProportionImageView(Context context) {
        this(context, null);
    }

    public ProportionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Drawable drawable = getDrawable();
        // With no drawable, or with a drawable reporting no positive intrinsic width (a colour
        // drawable reports -1), the normal measurement is kept.
        if (drawable != null && drawable.getIntrinsicWidth() > 0) {
            int width = getMeasuredWidth();
            // For example, width 600 and a 300×200 drawable give 600 * 200 / 300 = 400. Integer
            // division rounds down.
            setMeasuredDimension(width, width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
        }
    }
}
