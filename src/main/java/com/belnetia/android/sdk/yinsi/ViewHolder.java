/*
 * Looks up views inside one inflated layout; findViewById returns null for ids it lacks.
 */
package com.belnetia.android.sdk.yinsi;

import android.view.View;

public class ViewHolder {
    private final View convertView;

    ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    public View getView(int viewId) {
        return convertView.findViewById(viewId);
    }
}
