package com.tortetor.android.answer.base;

import android.view.View;

/**
 * Holds the long-click callback shared by the list adapters.
 */
public class BaseListAdapter {

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }
}
