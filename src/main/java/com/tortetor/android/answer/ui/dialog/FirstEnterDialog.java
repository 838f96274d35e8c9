/*
 * Shows a start button and does not close on touches outside. A click that is not rejected as too
 * fast reports a funnel event at step 0 and then closes the dialog.
 */
package com.tortetor.android.answer.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import app.util.ClickUtil;
import app.util.ToastUtils;

import app.base.BaseDialog;

import com.dagoti.ansldwer.R;

public class FirstEnterDialog extends BaseDialog {

    @BindView(R.id.first_start_btn)
    public ImageView mStartBtn;

    public FirstEnterDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    public void initViews() {
        super.initViews();
        mStartBtn.setOnClickListener(this::onStartClick);
    }

    private void onStartClick(View view) {
        // Taps that ClickUtil counts as too fast are dropped, so one accepted tap reports the
        // event once and dismisses the dialog once.
        if (ClickUtil.isFastClick()) return;
        ToastUtils.reportFunnel("提现漏斗", 0);
        this.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Adds nothing to the base class behavior. The same is true of onShow below.
     */
    @Override
    public void onPrepare() {
        super.onPrepare();
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_first_enter_fcv2;
    }
}
