/*
 * Displays a history of withdrawal requests, one row per WithdrawRecord. Each bind fills the title
 * from the amount, then fills the price, date and info text straight from the record. It then
 * styles the background and text colours from the record's status code. The holder binds its views
 * with ButterKnife in bindViews, so those fields are only usable after that call.
 */
package com.tortetor.android.answer.ui.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quiz.app.core.holder.ViewHolder2;
import com.quiz.app.core.holder.ItemViewHolder;

import com.tortetor.android.answer.base.BaseRecyclerAdapter;
import com.dagoti.ansldwer.R;
import com.belnetia.android.xsbusi.module.WithdrawRecord;

public class WithdrawRecordAdapter extends BaseRecyclerAdapter<WithdrawRecord> {

    @Override
    public ViewHolder2<WithdrawRecord> createViewHolder(int viewType) {
        return new WithdrawRecordHolder();
    }

    public class WithdrawRecordHolder extends ItemViewHolder<WithdrawRecord> {

        @BindView(R.id.withdraw_record_bg)
        public RelativeLayout mWithdrawBg;
        @BindView(R.id.item_withdraw_title_tv)
        public TextView mTitleTv;
        @BindView(R.id.item_withdraw_price_tv)
        public TextView mPriceTv;
        @BindView(R.id.item_withdraw_tips_tv)
        public TextView mTips;
        @BindView(R.id.item_withdrawtime_tv)
        public TextView mTimeTv;

        @Override
        public void bindViews() {
            ButterKnife.bind(this, getItemView());
        }

        @Override
        public void bindData(WithdrawRecord withdrawRecord, int position) {
            // Compares the raw amount string, so only exactly "0.3" gets the first title; "0.30"
            // or "0.3 " fall to the regular title. amount must be non-null here, since equals is
            // called on it.
            if (withdrawRecord.amount.equals("0.3")) {
                mTitleTv.setText("新手专享提现");
            } else {
                mTitleTv.setText("常规提现");
            }
            // The amount string is shown unformatted, exactly as stored in the record.
            mPriceTv.setText(withdrawRecord.amount);
            mTimeTv.setText(withdrawRecord.date);
            mTips.setText(withdrawRecord.info);
            // Status 1 shows the success background in green, and 2 shows the failure background
            // in red. Every other value, including unknown codes, shows the waiting background
            // with the same red text colours as failure.
            switch (withdrawRecord.status) {
                case 1:
                    mWithdrawBg.setBackgroundResource(R.mipmap.withdraw_img_success_bg_fcv2);
                    mPriceTv.setTextColor(getContext().getResources().getColor(R.color.color_FF5FC82A));
                    mTips.setTextColor(getContext().getResources().getColor(R.color.color_FF5FC82A));
                    break;
                case 2:
                    mWithdrawBg.setBackgroundResource(R.mipmap.withdraw_img_fail_bg_fcv2);
                    mPriceTv.setTextColor(getContext().getResources().getColor(R.color.color_FFED5B42));
                    mTips.setTextColor(getContext().getResources().getColor(R.color.color_FFED5B42));
                    break;
                default:
                    // Both coloured views are set in every branch, so a recycled row never keeps
                    // the colours of its previous record.
                    mWithdrawBg.setBackgroundResource(R.mipmap.withdraw_img_wait_bg_fcv2);
                    mPriceTv.setTextColor(getContext().getResources().getColor(R.color.color_FFED5B42));
                    mTips.setTextColor(getContext().getResources().getColor(R.color.color_FFED5B42));
                    break;

            }


        }

        @Override
        public int getLayoutId() {
            // Every row, whatever its status, uses this single layout; only the background and
            // colours differ.
            return R.layout.item_withdraw_record_holder_fcv2;
        }
    }
}
