/*
 * Both constructors end in the two-argument one, so TextStyleUtil.applyStyle runs however the view
 * is created, before any later setters.
 */
package com.tortetor.android.answer.widget.text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import core.app.main.common.util.TextStyleUtil;

/**
 * TextView drawn in the heavy serif face.
 */
public class SerifHeiMediumTextView extends TextView {

    public SerifHeiMediumTextView(Context context) {
        this(context, null);
    }

    public SerifHeiMediumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextStyleUtil.applyStyle(this);
    }
}
