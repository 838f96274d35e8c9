/*
 * RecyclerView holder that keeps a data row's ViewHolder2 and calls its init once at construction;
 * later binds go through the holder field.
 */
package com.tortetor.android.answer.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quiz.app.core.holder.ViewHolder2;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public ViewHolder2<T> holder;

    public BaseViewHolder(View convertView, ViewHolder2<T> rowHolder) {
        super(convertView);
        holder = rowHolder;
        holder.init();
    }
}
