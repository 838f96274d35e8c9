/*
 * Configures a no-title DialogFragment through chained setters. Their values are read only when
 * the fragment creates its view and starts, so they need to be set before show. onCreateView
 * inflates mLayoutId and hands a ViewHolder over it, plus this dialog, to the ViewConverter.
 * onStart then sets the window's transparent background, dim, gravity, size, animation and
 * cancelability.
 */
package com.belnetia.android.sdk.yinsi;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

/**
 * Dialog built by chained setters: the layout is inflated and handed to the ViewConverter, the
 * window gets the width (dp), gravity, animation and dim set before it shows.
 */
public class SimpleDialog extends DialogFragment {
    private int mLayoutId;
    private ViewConverter mViewConverter;
    /**
     * Width in dp, converted to pixels in onStart.
     */
    private int mWidth;
    private boolean mShowBottom;
    private int mAnimStyle;
    /**
     * Defaults: half dimming behind the dialog and cancelable, unless the setters change them.
     */
    private float mDimAmount = 0.5f;
    private boolean mOutCancel = true;

    public static SimpleDialog init() {
        return new SimpleDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(mLayoutId, container, false);
        if (mViewConverter != null) {
            // The converter runs before the view is returned, so its lookups see the freshly
            // inflated layout.
            mViewConverter.convertView(new ViewHolder(view), this);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Clearing the window background leaves only the inflated layout visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = mDimAmount;
        if (mShowBottom) {
            lp.gravity = Gravity.BOTTOM;
        }
        // 0 means as wide as the screen allows.
        lp.width = mWidth == 0 ? WindowManager.LayoutParams.MATCH_PARENT
                : (int) (mWidth * getResources().getDisplayMetrics().density + 0.5f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        if (mAnimStyle != 0) {
            window.setWindowAnimations(mAnimStyle);
        }
        window.setAttributes(lp);
        // Through DialogFragment.setCancelable, this also decides whether back press and outside
        // touch dismiss the dialog.
        setCancelable(mOutCancel);
    }

    public SimpleDialog setLayoutId(int layoutId) {
        mLayoutId = layoutId;
        return this;
    }

    public SimpleDialog setViewConverter(ViewConverter viewConverter) {
        mViewConverter = viewConverter;
        return this;
    }

    public SimpleDialog setWidth(int width) {
        mWidth = width;
        return this;
    }

    public SimpleDialog setShowBottom(boolean showBottom) {
        mShowBottom = showBottom;
        return this;
    }

    public SimpleDialog setAnimStyle(int animStyle) {
        mAnimStyle = animStyle;
        return this;
    }

    public SimpleDialog setDimAmount(float dimAmount) {
        mDimAmount = dimAmount;
        return this;
    }

    public SimpleDialog setOutCancel(boolean outCancel) {
        mOutCancel = outCancel;
        return this;
    }

    public SimpleDialog show(FragmentManager manager) {
        // Shows under the fixed tag "SimpleDialog" and returns this for chaining.
        show(manager, "SimpleDialog");
        return this;
    }
}
