/*
 * Switches a FrameLayout between its own content children and one of three state views, each
 * created the first time it is needed. Every show call ends in showState, which walks all children
 * and sets their visibility, so at any moment either one state view or the content is visible. The
 * error view looks up mListener on each tap, so the listener can be set before or after that view
 * exists.
 */
package com.tortetor.android.answer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows either its own children (content) or one of the loading, empty and error views. A tap on
 * the error view calls the reloading listener.
 */
public class MyStateLayout extends FrameLayout {

    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;
    private OnReloadingListener mListener;

    public MyStateLayout(Context context) {
        super(context);
    }

    public MyStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLoadingView() {
        // The view is created on the first call and reused on every later call, so no duplicates
        // are added.
        if (mLoadingView == null) {
            mLoadingView = addStateView(new ProgressBar(getContext()));
        }
        showState(mLoadingView);
    }

    public void showContentView() {
        showState(null);
    }

    public void showEmpty() {
        if (mEmptyView == null) {
            mEmptyView = addStateView(createText("暂无数据"));
        }
        showState(mEmptyView);
    }

    public void showErrorView() {
        if (mErrorView == null) {
            mErrorView = addStateView(createText("加载失败，点击重试"));
            // The handler is attached once, when the error view is created. It reads mListener at
            // tap time, so taps are ignored while the listener is null.
            mErrorView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onReloading();
                }
            });
        }
        showState(mErrorView);
    }

    /**
     * Same behaviour as showLoadingView.
     */
    public void showLoading() {
        showLoadingView();
    }

    public void showContent() {
        showContentView();
    }

    public void setOnReloadingListener(OnReloadingListener listener) {
        mListener = listener;
    }

    private TextView createText(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        return tv;
    }

    private View addStateView(View view) {
        // WRAP_CONTENT with CENTER gravity places the state view in the middle of the layout,
        // drawn above the content children added before it.
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return view;
    }

    /**
     * state null shows the content children and hides the state views.
     */
    private void showState(View state) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // State views are recognised by identity. A state field that is still null never
            // matches a child.
            boolean stateView = child == mLoadingView || child == mEmptyView || child == mErrorView;
            if (state == null) {
                // For example, with content child A and error view E, showContentView makes A
                // visible and E gone.
                child.setVisibility(stateView ? GONE : VISIBLE);
            } else {
                // Content children are hidden here too, because only the requested state view
                // matches.
                child.setVisibility(child == state ? VISIBLE : GONE);
            }
        }
    }

    public interface OnReloadingListener {
        void onReloading();
    }
}
