/*
 * Shows the result of a lucky draw and reports it back when the dialog closes. Before showing,
 * callers use the chained setters to supply a RedTaskRecord and optionally a next count, and use
 * setCallback for a RewardCallback. onShow picks the title and button texts from the record's
 * count and fills the remaining-answers line, either from setNextNum or from the latest quiz
 * record. Both controls close through dismiss, which fires the callback that matches the record,
 * may request an interstitial ad, and then closes the window.
 */
package com.tortetor.android.answer.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import ads.core.AdShowHelper;
import ads.core.RewardFacade;
import app.sdk.model.RedTaskRecord;
import app.base.BaseDialog;
import app.cache.db.RecordRepository;
import app.util.ClickUtil;

import com.tortetor.android.answer.model.bean.QuizRecordBean;
import com.tortetor.android.answer.ui.activity.MainActivity;
import com.dagoti.ansldwer.R;

public class LuckDrawRewardDialog extends BaseDialog {

    @BindView(R.id.luck_draw_close)
    public ImageView mCloseBtn;

    @BindView(R.id.luck_draw_title)
    public TextView mTitleTv;

    @BindView(R.id.luck_draw_value_tv)
    public TextView mValueTv;

    @BindView(R.id.luck_draw_next_tv)
    public TextView mNextNumTv;

    @BindView(R.id.luck_draw_btn_tv)
    public TextView mBtnIv;

    private RedTaskRecord rewardInfo;

    /**
     * Displayed only when RewardFacade.isOptimizeLuckyDraw() is true; otherwise onShow works the
     * figure out from the stored quiz record.
     */
    private int nextNum = 0;

    /**
     * When a reward record is set, one of these runs per dismiss: onCashReward for a count of 1,
     * onWithdrawChance for any other count.
     */
    public interface RewardCallback{
        void onCashReward();
        void onWithdrawChance();
    }

    private RewardCallback callback;


    public LuckDrawRewardDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    private void onCloseClick(View view){
        if(ClickUtil.isFastClick()){
            return;
        }

        dismiss();
    }

    /**
     * Same path as the close control; the callback is fired from dismiss, not here.
     */
    private void onButtonClick(View view){
        if(ClickUtil.isFastClick()){
            return;
        }

        dismiss();
    }

    @Override
    public void initListeners() {
        super.initListeners();

        mCloseBtn.setOnClickListener(this::onCloseClick);
        mBtnIv.setOnClickListener(this::onButtonClick);
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void dismiss() {

        // No record means no callback. A count of 1 goes to onCashReward, and counts such as 0 or
        // 2 go to onWithdrawChance.
        if(rewardInfo != null){
            if(rewardInfo.count == 1){
                if(callback != null){
                    callback.onCashReward();
                }
            }else{
                if(callback != null){
                    callback.onWithdrawChance();
                }
            }
        }

        // The ad listener ignores every outcome, and super.dismiss below runs whatever the ad
        // request does.
        if(RewardFacade.isWithdrawOpen()) {
            AdShowHelper.showInterstitial("answer_insertion_1003", new AdShowHelper.AdRewardListener() {

                @Override
                public void onStarted() {
                }

                @Override
                public void onRewarded() {
                }

                @Override
                public void onFailed() {
                }

                @Override
                public void onBlocked() {
                }
            });
        }

        super.dismiss();
    }

    @Override
    public void onShow() {
        super.onShow();

        if(rewardInfo != null){

            // Uses the same count test as dismiss, so the texts shown always match the callback
            // that closing will fire.
            if(rewardInfo.count == 1){
                mTitleTv.setText("获取现金奖励 ");
                mBtnIv.setText("继续答题");
            }else{
                mTitleTv.setText("获取提现机会 ");
                mBtnIv.setText("立即提现");
            }

            mValueTv.setText(""+ rewardInfo.description);

        }

        if(RewardFacade.isOptimizeLuckyDraw()){
            mNextNumTv.setText(""+ nextNum);
        }else {
            // correct answers still needed before the next lucky draw
            QuizRecordBean record = RecordRepository.getInstance().getLatestQuizRecord();
            // With no stored record, a fresh QuizRecordBean is used so the subtraction below can
            // still run.
            if (record == null) {
                record = new QuizRecordBean();
            }
            // Worked example: with MainActivity.mNextLuckDrawNum at 10 and 7 correct answers
            // recorded, the line reads 3.
            mNextNumTv.setText("" + (MainActivity.mNextLuckDrawNum - record.getTotalTrueAnswer()));
        }
    }

    /**
     * The record is read in onShow and again in dismiss, so it has to be set before showing;
     * returns this so that setNextNum can be chained.
     */
    public LuckDrawRewardDialog setRewardInfo(RedTaskRecord info){
        rewardInfo = info;
        return this;
    }

    public LuckDrawRewardDialog setNextNum(int num){
        nextNum = num;
        return this;
    }


    public void setCallback(RewardCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_luck_draw_reward_fcv2;
    }
}
