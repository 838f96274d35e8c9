/*
 * Builds a message popup from an inflated layout that shows the given text, or a fixed fallback
 * message when the text is null. The confirm button removes the popup from the container passed
 * in, so callers must add it to that same container. The empty click listener on the inner panel
 * makes it clickable, so taps on the panel are consumed there.
 */
package com.belnetia.android.sdk.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dagoti.ansldwer.R;

@SuppressLint("ViewConstructor")
public class TipPopup extends FrameLayout {
    public TipPopup(@NonNull Activity context, FrameLayout container, String tip) {
        super(context);
        View realView = LayoutInflater.from(context).inflate(R.layout.popup_tip_fcv2, this);
        TextView tvTip = realView.findViewById(R.id.tv_content);
        tvTip.setText(tip == null ? "出现错误，请重试" : tip);
        Button btnClose = realView.findViewById(R.id.bt_confirm);
        btnClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				container.removeView(TipPopup.this);
			}
		});
        realView.findViewById(R.id.ll_popup).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
