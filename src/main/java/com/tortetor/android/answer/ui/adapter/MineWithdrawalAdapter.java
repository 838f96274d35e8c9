/*
 * Renders a list of withdrawal options in which exactly one row, the one at mCurrentPos, is drawn
 * as selected. Each bind picks the highlight from the position, then picks the tag image and
 * amount text from the item's residue and type. For items that are neither exhausted nor type 1,
 * the latest quiz record in RecordRepository decides whether the amount is revealed. Callers
 * change the selection through setSelectItem and read it back with getCurrentSelectItem or
 * getSelectItem.
 */
package com.tortetor.android.answer.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quiz.app.core.holder.ViewHolder2;
import com.quiz.app.core.holder.ItemViewHolder;
import app.cache.db.RecordRepository;
import app.util.Logger;

import com.tortetor.android.answer.base.BaseRecyclerAdapter;
import com.tortetor.android.answer.model.bean.QuizRecordBean;
import com.dagoti.ansldwer.R;
import com.belnetia.android.xsbusi.module.WithdrawItemV3;

public class MineWithdrawalAdapter extends BaseRecyclerAdapter<WithdrawItemV3> {

    /**
     * Starts at 0, so the first row is drawn as selected before any call to setSelectItem.
     */
    private int mCurrentPos = 0;
    /**
     * Shared by all holders: it lives on the adapter but is assigned in each holder's bindViews,
     * so bindData depends on bindViews having run first.
     */
    private RecordRepository mDBManager;

    @Override
    public ViewHolder2<WithdrawItemV3> createViewHolder(int viewType) {
        return new WithdrawalHolder();
    }

    public class WithdrawalHolder extends ItemViewHolder<WithdrawItemV3> {

        @BindView(R.id.item_mine_withdrawal_bg)
        public RelativeLayout mBg;
        @BindView(R.id.item_mine_withdrawal_tag)
        public ImageView mTag;
        @BindView(R.id.item_mine_withdrawal_tv)
        public TextView mTextTv;

        @Override
        public void bindViews() {
            ButterKnife.bind(this, getItemView());
            // Re-fetched for every holder created; bindData needs it for the quiz-record lookup
            // below.
            mDBManager = RecordRepository.getInstance();
        }


        @Override
        public void bindData(WithdrawItemV3 item, int position) {
            // Selection is decided per row from the shared mCurrentPos, so every row must be
            // rebound whenever it changes.
            if (mCurrentPos == position) {
                mBg.setBackgroundResource(R.mipmap.mine_ic_withdrawal_bg_select_fcv2);
                mTextTv.setTextColor(getContext().getResources().getColor(R.color.color_FFed4d33));
            } else {
                mBg.setBackgroundResource(R.mipmap.mine_ic_withdrawal_bg_unselect_fcv2);
                mTextTv.setTextColor(getContext().getResources().getColor(R.color.color_FF1C1C1C));
            }

            // A residue of 0 overrides type and the quiz record: the item gets the tag6 image and
            // its balance is always shown.
            if (item.residue == 0) {
                mTag.setImageResource(R.mipmap.mine_ic_withdrawal_bg_tag6_fcv2);
                mTextTv.setText(item.balance + "元");
            } else {
                Logger.log(item.balance + "\tata.type=" + item.type);
                // Type 1 shows its balance without consulting the quiz record.
                if (item.type == 1) {
                    mTag.setImageResource(R.mipmap.mine_ic_withdrawal_bg_tag_fcv2);
                    mTextTv.setText(item.balance + "元");
                } else {
                    // The record is read on every bind of such a row, so a change in the stored
                    // record is picked up on the next rebind.
                    QuizRecordBean lastBean = mDBManager.getLatestQuizRecord();
                    // The threshold is inclusive: a latest record with 20 true answers shows tag3
                    // and the balance; 19, or no record at all, shows tag2 and hides the amount.
                    if (lastBean != null && lastBean.getTotalTrueAnswer() >= 20) {
                        mTag.setImageResource(R.mipmap.mine_ic_withdrawal_bg_tag3_fcv2);
                        mTextTv.setText(item.balance + "元");
                    } else {
                        mTag.setImageResource(R.mipmap.mine_ic_withdrawal_bg_tag2_fcv2);
                        mTextTv.setText("???元");
                    }
                }
            }

        }

        @Override
        public int getLayoutId() {
            return R.layout.item_mine_withdrawal_fcv2;
        }
    }


    public int getCurrentSelectItem() {
        return mCurrentPos;
    }

    public WithdrawItemV3 getSelectItem() {
        return getItem(mCurrentPos);
    }


    /**
     * Accepts any int without a range check; getSelectItem later passes that value to getItem.
     */
    public void setSelectItem(int pos) {
        mCurrentPos = pos;
        // Rebinds every row, not just the two that changed, so the previous selection loses its
        // highlight in the same pass.
        notifyDataSetChanged();
    }
}
