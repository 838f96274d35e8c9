/*
 * Announces a reward or withdrawal chance with a title, a description and a price, plus a single
 * withdraw button. Callers configure it with setTitle, setDescAndPrice and setListener before
 * showing; onShow reads those values each time it runs. The withdraw button passes the current
 * title to the listener, then dismisses. Outside taps and the back key are both disabled, so the
 * button is the only way to close the dialog.
 */
package com.tortetor.android.answer.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import app.base.BaseDialog;
import app.util.ClickUtil;
import app.util.QuizTaskManager;
import ads.core.RewardFacade;

import com.dagoti.ansldwer.R;

public class CongratsDialog extends BaseDialog {

    @BindView(R.id.congrats_title_tv)
    public TextView mTitleTv;
    @BindView(R.id.congrats_price_tv)
    public TextView mPriceTv;
    @BindView(R.id.congrats_desc1_tv)
    public TextView mDescTv;
    @BindView(R.id.congrats_withdrawal_btn)
    public ImageView mWithdrawalBtn;
    /**
     * These are the defaults; title is also the message sent to the listener.
     */
    private String title = "获得新手提现机会";
    private String descText = "当前账户余额：";
    private String price = "";
    /**
     * Optional: with no listener, a button tap only dismisses.
     */
    private ActionListener listener;

    public CongratsDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    public void initViews() {
        super.initViews();
        mWithdrawalBtn.setOnClickListener(v -> onWithdrawClick(v));

    }

    private void onWithdrawClick(View v) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        if (listener != null) {
            // The listener receives whichever title is in effect, default or set.
            listener.onAction(title);
        }
        dismiss();
    }


    @Override
    public void onDialogCreate(Bundle savedInstanceState) {
        super.onDialogCreate(savedInstanceState);
        // Together with the empty onBackPressed, this forces the user through the withdraw button.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onShow() {
        super.onShow();
        mTitleTv.setText(title);
        mDescTv.setText(descText);
        // With the default description, the price comes from parsing RewardFacade.getAmountText()
        // as a float. That value must be a numeric string, or Float.valueOf throws. Any other
        // description shows the price passed to setDescAndPrice.
        if (descText.equals("当前账户余额：")) {
            mPriceTv.setText(QuizTaskManager.getInstance().formatMoney(Float.valueOf(RewardFacade.getAmountText())));
        } else {
            mPriceTv.setText(price);
        }
    }

    /**
     * An empty override stops the back key from closing or cancelling the dialog.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Returns this for chaining; the new title only appears on the next onShow.
     */
    public CongratsDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Not chainable. Passing a description equal to the default text still makes onShow parse the
     * account amount and ignore priceStr.
     */
    public void setDescAndPrice(String descStr, String priceStr) {
        descText = descStr;
        price = priceStr;
    }

    public CongratsDialog setListener(ActionListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_congrats_fcv2;
    }


    public interface ActionListener {
        void onAction(String message);
    }
}
