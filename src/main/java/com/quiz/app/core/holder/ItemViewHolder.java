/*
 * Item holder built in three steps. createView inflates getLayoutId() with the parent's context
 * without attaching it, init then calls bindViews, and bind forwards each item to bindData, which
 * does nothing unless overridden.
 */
package com.quiz.app.core.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates getLayoutId(); subclasses bind their views in bindViews and fill them in bindData.
 */
public abstract class ItemViewHolder<T> implements ViewHolder2<T> {

    private View mItemView;
    private Context mContext;

    public abstract int getLayoutId();

    public abstract void bindViews();

    public void bindData(T data, int position) {
    }

    @Override
    public View createView(ViewGroup parent) {
        mContext = parent.getContext();
        mItemView = LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false);
        return mItemView;
    }

    @Override
    public void init() {
        // getItemView and getContext are null until createView has run, so bindViews must come
        // after it.
        bindViews();
    }

    @Override
    public void bind(T data, int position) {
        bindData(data, position);
    }

    public View getItemView() {
        return mItemView;
    }

    public Context getContext() {
        return mContext;
    }
}
