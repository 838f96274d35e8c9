package com.belnetia.android.sdk.yinsi;

/**
 * Binds the inflated dialog layout: looks up its views through the holder and wires them.
 */
public interface ViewConverter {
    void convertView(ViewHolder holder, DialogFragment dialog);
}
