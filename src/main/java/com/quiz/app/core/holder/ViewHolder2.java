package com.quiz.app.core.holder;

import android.view.View;
import android.view.ViewGroup;

/**
 * One list row: createView once, init once, then bind for every item shown in it.
 */
public interface ViewHolder2<T> {

    View createView(ViewGroup parent);

    void init();

    void bind(T data, int position);
}
