/*
 * Shows progress toward two daily goals of 100 and 200 correct answers, and lets the user claim a
 * goal once it is reached and not yet claimed today. The caller supplies the count through
 * setAnswerCount and a RewardListener. Each onShow builds today's key from server time, loads that
 * day's record from RecordRepository, and sets counts, status texts and button images. Claim
 * clicks check the loaded record and count, then report rewardType 1 or 2 and dismiss, or show a
 * toast.
 */
package com.tortetor.android.answer.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import app.base.BaseDialog;

import app.cache.db.RecordRepository;
import app.util.ClickUtil;
import app.util.DateUtils;
import app.util.QuizTaskManager;
import app.util.ToastUtils2;

import com.tortetor.android.answer.model.bean.DailyTaskRecordBean;
import com.dagoti.ansldwer.R;

import java.util.Date;

public class WithdrawDailyDialog extends BaseDialog {
    @BindView(R.id.dialog_close)
    public ImageView mCloseBtn;
    @BindView(R.id.daily_answer100_tv)
    public TextView mDailyAnswer100Tv;
    @BindView(R.id.daily_answer100_state_tv)
    public TextView mDailyAnswer100StateTv;
    @BindView(R.id.daily_answer100_btn)
    public ImageView mDailyAnswer100Btn;

    @BindView(R.id.daily_answer200_tv)
    public TextView mDailyAnswer200Tv;
    @BindView(R.id.daily_answer200_state_tv)
    public TextView mDailyAnswer200StateTv;
    @BindView(R.id.daily_answer200_btn)
    public ImageView mDailyAnswer200Btn;

    private RewardListener rewardListener;
    /**
     * Correct-answer count supplied by the caller; both goals compare against it.
     */
    private int answerCount = 0;
    private RecordRepository recordRepository;
    /**
     * Record for dateKey, reloaded on each onShow; null means no record for today, which every
     * check treats as not yet claimed.
     */
    private DailyTaskRecordBean taskRecord;
    private String dateKey;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_withdraw_daily_fcv2;
    }

    public WithdrawDailyDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    private void onCloseClick(View view) {
        if (ClickUtil.isFastClick()) return;
        dismiss();
    }

    /**
     * The claimed check (state 1) comes first, so a claimed goal shows a toast even when the count
     * qualifies. Otherwise a count of 100 or more reports type 1 and dismisses, and a lower count
     * shows the number still needed, e.g. 73 answers shows 27.
     */
    private void onClaim100Click(View view) {
        if (ClickUtil.isFastClick()) return;

        if (taskRecord != null && taskRecord.getReweard100State() == 1) {
            ToastUtils2.showShortToast("已经领取过了");
        } else {
            if (answerCount >= 100) {
                if (rewardListener != null) {
                    rewardListener.onRewardClaimed(1);
                }
                dismiss();
            } else {
                ToastUtils2.showShortToast("继续答对" + (100 - answerCount) + "题即可提现");
            }
        }
    }

    /**
     * Same logic as onClaim100Click for the 200 goal and rewardType 2; with 150 answers the toast
     * shows 50 still needed.
     */
    private void onClaim200Click(View view) {
        if (ClickUtil.isFastClick()) return;

        if (taskRecord != null && taskRecord.getReweard200State() == 1) {
            ToastUtils2.showShortToast("已经领取过了");
        } else {
            if (answerCount >= 200) {
                if (rewardListener != null) {
                    rewardListener.onRewardClaimed(2);
                }
                dismiss();
            } else {
                ToastUtils2.showShortToast("继续答对" + (200 - answerCount) + "题即可提现");
            }
        }
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        mCloseBtn.setOnClickListener(this::onCloseClick);
        mDailyAnswer100Btn.setOnClickListener(this::onClaim100Click);
        mDailyAnswer200Btn.setOnClickListener(this::onClaim200Click);
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        recordRepository = RecordRepository.getInstance();
    }

    @Override
    public void onShow() {
        super.onShow();

        // The key uses QuizTaskManager's server time, not the device clock, so the record found
        // follows the server's date.
        dateKey = DateUtils.getDateFormat().format(new Date(QuizTaskManager.getServerTime()));
        taskRecord = recordRepository.getDailyTaskRecord(dateKey);

        // Each count is capped at its goal for display: 150 answers shows 100 on the first row and
        // 150 on the second.
        mDailyAnswer100Tv.setText(answerCount > 100 ? "100" : answerCount + "");
        mDailyAnswer200Tv.setText(answerCount > 200 ? "200" : answerCount + "");

        // A reached goal gets the completed text and color, and the unfocus image if already
        // claimed or the focus image if not; an unreached goal leaves the button image as it was.
        if (answerCount >= 100) {
            mDailyAnswer100StateTv.setTextColor(getContext().getResources().getColor(R.color.color_FFCE3B31));
            mDailyAnswer100StateTv.setText("已完成");

            if (taskRecord != null && taskRecord.getReweard100State() == 1) {
                mDailyAnswer100Btn.setImageResource(R.mipmap.withdraw_img_daily_dialog_unfocus_btn_fcv2);
            } else {
                mDailyAnswer100Btn.setImageResource(R.mipmap.withdraw_img_daily_dialog_focus_btn_fcv2);
            }
        } else {
            mDailyAnswer100StateTv.setTextColor(getContext().getResources().getColor(R.color.color_FF666666));
            mDailyAnswer100StateTv.setText("未完成");
        }

        if (answerCount >= 200) {
            mDailyAnswer200StateTv.setTextColor(getContext().getResources().getColor(R.color.color_FFCE3B31));
            mDailyAnswer200StateTv.setText("已完成");

            if (taskRecord != null && taskRecord.getReweard200State() == 1) {
                mDailyAnswer200Btn.setImageResource(R.mipmap.withdraw_img_daily_dialog_unfocus_btn_fcv2);
            } else {
                mDailyAnswer200Btn.setImageResource(R.mipmap.withdraw_img_daily_dialog_focus_btn_fcv2);
            }
        } else {
            mDailyAnswer200StateTv.setTextColor(getContext().getResources().getColor(R.color.color_FF666666));
            mDailyAnswer200StateTv.setText("未完成");
        }
    }

    public interface RewardListener {
        void onRewardClaimed(int rewardType);
    }

    public void setRewardListener(RewardListener listener) {
        this.rewardListener = listener;
    }

    public void setAnswerCount(int count) {
        this.answerCount = count;
    }
}
