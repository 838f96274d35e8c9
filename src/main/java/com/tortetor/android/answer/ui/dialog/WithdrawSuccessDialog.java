/*
 * Shows a success pop-up with an amount text, which defaults to 0.3, and a continue button. Back
 * presses and outside touches do not close it. Callers set the message and listener before
 * showing; onShow writes the message, and a continue tap runs the listener before dismissing.
 */
package com.tortetor.android.answer.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import app.base.BaseDialog;
import app.util.ClickUtil;

import com.dagoti.ansldwer.R;

public class WithdrawSuccessDialog extends BaseDialog {

	@BindView(R.id.withdraw_value_tv)
	public TextView mWithdrawValueTv;
	@BindView(R.id.withdraw_continue_btn)
	public TextView mContinueBtn;

	/**
	 * Read only in onShow, so a setMessage call made while the dialog is showing takes effect on
	 * the next show.
	 */
	private String message = "0.3";
	private OnContinueListener listener;

	@Override
	public void onBackPressed() {
		// Back press is ignored; the dialog closes only through the continue button.
	}

	private void onContinueClick(View view) {
		if (ClickUtil.isFastClick()) {
			return;
		}
		if (listener != null) {
			// The listener runs before dismiss; with no listener set, the tap only closes the
			// dialog.
			listener.onContinue();
		}
		dismiss();
	}

	@Override
	public void initListener() {
		super.initListener();
		mContinueBtn.setOnClickListener(v -> onContinueClick(v));
	}

	public WithdrawSuccessDialog(Context context) {
		super(context, R.style.NormalDialog);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		// Touches outside the dialog no longer cancel it.
		setCanceledOnTouchOutside(false);
	}

	@Override
	public int getLayoutId() {
		return R.layout.dialog_withdraw_success_fcv2;
	}

	@Override
	public void onShow() {
		super.onShow();
		mWithdrawValueTv.setText(message);
	}

	public void setListener(OnContinueListener listener) {
		this.listener = listener;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public interface OnContinueListener {
		void onContinue();
	}
}
