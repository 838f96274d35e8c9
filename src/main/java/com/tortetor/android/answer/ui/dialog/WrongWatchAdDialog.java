/*
 * Shows a full-screen dialog where the only user exit is the click_sure view: a tap calls the
 * optional OnSureListener and then dismisses. The back key is ignored and touches outside the
 * dialog do not cancel it. getLayoutId, initView and initListener override BaseDialog hooks.
 * click_sure is filled by WrongWatchAdDialog_ViewBinding, so it must be bound before initListener
 * attaches the click handler, or that call dereferences null.
 */
package com.tortetor.android.answer.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import app.base.BaseDialog;

import com.dagoti.ansldwer.R;

public class WrongWatchAdDialog extends BaseDialog {

    private Context context;

    @BindView(R.id.click_sure)
    public TextView click_sure;

    /**
     * Optional; while null, a tap on click_sure only dismisses the dialog.
     */
    public OnSureListener sureListener;

    public WrongWatchAdDialog(Context context) {
        super(context, R.style.NormalDialog);
        this.context = context;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        configureWindow();
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * The empty body swallows the back key, so the dialog stays open on back.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Reads the window's current attributes, sets both sizes to MATCH_PARENT with centered
     * gravity, then writes them back; edits to params take effect only through setAttributes.
     */
    private void configureWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }
    @Override
    public int getLayoutId() {
        return R.layout.wrong_watchad_layout;
    }

    @Override
    public void initListener() {
        super.initListener();
        click_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismiss, while the dialog is still showing.
                if (sureListener != null) {
                    sureListener.onSure();
                }
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onDetached() {
        super.onDetached();
    }

    public void setOnSureListener(OnSureListener listener) {
        this.sureListener = listener;
    }

    public interface OnSureListener {
        void onSure();
    }

}
