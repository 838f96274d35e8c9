/*
 * Shows a full-screen new-user red packet: a pulsing open button on a cover, with hidden content
 * holding the amount, a confirm button and a scrolling list of avatars. Tapping open, when a
 * RedPacketRewardConfig has been set, shows the configured value and claims the reward through
 * RewardFacade. The result comes back to onRewardResult, which on success swaps the cover for the
 * content. Confirm dismisses the dialog, and dismiss tells the ClosedListener whether the packet
 * was opened. initViews builds the animators that onShow, onRewardResult and dismiss use, so it
 * must run first.
 */
package com.tortetor.android.answer.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import app.base.BaseDialog;
import app.answer.adapter.UserAdapter;
import app.util.ClickUtil;
import app.util.QuizTaskManager;
import app.util.ToastUtils;
import app.util.ToastUtils2;
import ads.core.RewardFacade;
import ads.core.SdkFacade;
import app.sdk.model.TaskDetail;

import com.tortetor.android.answer.model.bean.UserBean;
import com.tortetor.android.answer.widget.VerticalScrollLayout;
import com.dagoti.ansldwer.R;
import com.belnetia.android.xsbusi.module.RedPacketRewardConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹窗：新人提现红包。
 *
 */
public class PkgNewUserDialog extends BaseDialog {
    /** 底层大图层 */
    @BindView(R.id.envelopes_cover_layout)
    public RelativeLayout mCoverLyout;
    /** 开封按钮 */
    @BindView(R.id.envelopes_open_btn)
    public ImageView mOpenBtn;
    /** 内容包装层 */
    @BindView(R.id.envelopes_content_layout)
    public RelativeLayout mContentLayout;
    /** 价值 */
    @BindView(R.id.pkg_value_tv)
    public TextView mPkgValueTv;
    /** 确认领取按钮 */
    @BindView(R.id.pkg_confirm_btn)
    public ImageView mPkgConfirmBtn;
    /** 用户信息纵向滚动条 */
    @BindView(R.id.pkg_scroll_layout)
    public VerticalScrollLayout mScrollLayout;

    private ClosedListener closedListener;  // 关闭回调
    private AnimatorSet openBtnPulse;       // 开封按钮动画效果
    private AnimatorSet contentScaleIn;     // 内容缩放动画效果
    /**
     * Set only by a successful claim result and passed to ClosedListener on dismiss, so closing
     * before opening reports false.
     */
    private boolean opened = false;
    /**
     * Without a config, the open button only reports events and does nothing more.
     */
    private RedPacketRewardConfig rewardConfig; // 奖励配置

    public PkgNewUserDialog(Context context) {
        super(context, R.style.NormalDialog);
    }
    /**
     * 处理拆红包的结果。
     * @param task 任务实例。
     */
    private void onRewardResult(final TaskDetail task) {
        // The result is applied through post on the button, so the view changes run on its UI
        // thread whatever thread the claim callback uses.
        mOpenBtn.post(new Runnable() {
            @Override
            public void run() {
                // The button is re-enabled for every result, so a failed claim can be tried again.
                if (mOpenBtn != null) {
                    mOpenBtn.setEnabled(true);
                }
                // Any non-zero taskType counts as a failure: its title is shown as a toast and the
                // cover stays in place.
                if (task.taskType != 0) {
                    ToastUtils2.showShortToast(task.title);
                    return;
                }
                if (openBtnPulse != null) {
                    openBtnPulse.pause();
                }
                // 开启内容放大效果
                contentScaleIn.start();
                if (mOpenBtn != null) {
                    mOpenBtn.setVisibility(View.GONE);
                }
                if (mCoverLyout != null) {
                    mCoverLyout.setVisibility(View.GONE);
                }
                if (mContentLayout != null) {
                    mContentLayout.setVisibility(View.VISIBLE);
                }
                if (mScrollLayout != null) {
                    mScrollLayout.setVisibility(View.VISIBLE);
                }
                opened = true;
            }
        });
    }
    private void onOpenClicked(View v) {
        // Quick repeat taps are ignored before any event is reported.
        if (ClickUtil.isFastClick())
            return;
        SdkFacade.onEventWithValue("Old", "{\"Quiz\":\"Old_01\"}");
        ToastUtils.reportFunnel("提现漏斗", 3);

        // The value text is filled before the claim, so the amount is ready when the content
        // appears. The button stays disabled until the result arrives, which blocks a second
        // claim.
        if (null != rewardConfig) {
            if (mOpenBtn != null) {
                mOpenBtn.setEnabled(false);
            }
            mPkgValueTv.setText(QuizTaskManager.getInstance().formatMoney(rewardConfig.value));
            RewardFacade.claimReward(rewardConfig.configId, false, result -> onRewardResult(result));
        }
    }
    private void onConfirmClicked(View v) {
        if (ClickUtil.isFastClick())
            return;
        // Confirm reports funnel step 4 after the open click's step 3, then closes.
        ToastUtils.reportFunnel("提现漏斗", 4);
        dismiss();
    }

    private void setupWindow() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // MATCH_PARENT in both directions makes the dialog window fill the screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    /**
     * 初始化按钮点击事件。
     */
    @Override
    public void initListeners() {
        super.initListeners();

        mOpenBtn.setOnClickListener(v -> onOpenClicked(v));
        mPkgConfirmBtn.setOnClickListener(v -> onConfirmClicked(v));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setupWindow();
        // Touching outside no longer closes the dialog, so it normally closes through the confirm
        // button and dismiss.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void initViews() {
        super.initViews();
        // 红包按钮不断缩放效果
        openBtnPulse = new AnimatorSet();
        // Six keyframes over 1600 ms give five 320 ms steps, pulsing the open button between 0.9
        // and 1.1 scale. Both axes repeat until paused in onRewardResult or dismiss.
        ObjectAnimator scaleXani = ObjectAnimator.ofFloat(mOpenBtn, "scaleX", 1, 1.05f, 0.95f, 1.1f, 0.9f, 1);
        scaleXani.setRepeatCount(ObjectAnimator.INFINITE);
        scaleXani.setDuration(1600);
        ObjectAnimator scaleYani = ObjectAnimator.ofFloat(mOpenBtn, "scaleY", 1, 1.05f, 0.95f, 1.1f, 0.9f, 1);
        scaleYani.setRepeatCount(ObjectAnimator.INFINITE);
        scaleYani.setDuration(1600);
        openBtnPulse.playTogether(scaleXani,scaleYani);
        // 红包内容放大效果
        contentScaleIn = new AnimatorSet();
        // The content grows from 0.2 to 1.2 in the first 250 ms and settles back to 1.0 in the
        // next 250 ms; it plays once, when a claim succeeds.
        ObjectAnimator obj1 = ObjectAnimator.ofFloat(mContentLayout, "scaleX", 0.2f, 1.2f, 1.0f);
        obj1.setDuration(500);
        ObjectAnimator obj2 = ObjectAnimator.ofFloat(mContentLayout, "scaleY", 0.2f, 1.2f, 1.0f);
        obj2.setDuration(500);
        contentScaleIn.playTogether(obj1,obj2);

        // Ten local default avatars feed the scrolling list. The list stays invisible, still
        // taking its space, until a successful claim shows it.
        UserAdapter userAdapter = new UserAdapter(); //新建用户滑动列表
        mScrollLayout.setAdapter(userAdapter);
        List<UserBean> uList = new ArrayList<>();   //获取用户信息
        uList.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head1_fcv2));
        uList.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head2_fcv2));
        uList.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head3_fcv2));
        uList.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head4_fcv2));
        uList.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head5_fcv2));
        uList.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head6_fcv2));
        uList.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head7_fcv2));
        uList.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head8_fcv2));
        uList.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head9_fcv2));
        uList.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head10_fcv2));
        userAdapter.setUsers(uList);
        mScrollLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_pkg_new_user_fcv2;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The pulse is paused after the window closes; then the listener learns whether the packet
        // was opened.
        openBtnPulse.pause();
        if (closedListener != null) {
            closedListener.onClosed(opened);
        }
    }


    @Override
    public void onShow() {
        super.onShow();
        SdkFacade.onEventWithValue("New", "{\"Quiz\":\"New_01\"}");  //新用户展示
        openBtnPulse.start();   // 开启按钮缩放动画
        // The cover image is set again each time the dialog shows.
        mCoverLyout.setBackgroundResource(R.mipmap.pkg_img_new_user_cover66);
    }

    /** 关闭回调的接口*/
    public interface ClosedListener {
        void onClosed(boolean opened);
    }
    /**
     * 设置回调接口。
     * @param listener 回调接口。
     * @return 弹窗自身，便于调用链式。
     */
    public PkgNewUserDialog setOnClosedListener(ClosedListener listener) {
        // Replaces any earlier listener; passing null turns the close callback off.
        closedListener = listener;
        return this;
    }

    public void setRewardConfig(RedPacketRewardConfig rewardConfig) {
        // Must be set before the user taps open, because the click reads it at that moment.
        this.rewardConfig = rewardConfig;
    }
}
