/*
 * Shows a pop-up that scales in, reports how many more correct answers are needed to reach a
 * target of 20 (300 / 15), and shows a progress bar and a scrolling strip of ten stock avatars.
 * initData fetches the record repository. initView builds the scale animation and fills the avatar
 * adapter. onShow starts that animation and reads the latest quiz record, so it relies on both
 * earlier steps having run. The confirm button only closes the dialog.
 */
package com.tortetor.android.answer.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import app.base.BaseDialog;
import app.cache.db.RecordRepository;
import app.answer.adapter.UserAdapter;
import app.util.ClickUtil;

import com.tortetor.android.answer.model.bean.QuizRecordBean;
import com.tortetor.android.answer.model.bean.UserBean;
import com.tortetor.android.answer.widget.VerticalScrollLayout;
import com.dagoti.ansldwer.R;

import java.util.ArrayList;
import java.util.List;

public class WithdrawProgress300Dialog extends BaseDialog {

    @BindView(R.id.withdraw_content_layout)
    public RelativeLayout mContentLayout;
    @BindView(R.id.withdraw_value_tv)
    public TextView mValueTv;
    @BindView(R.id.withdraw_quiz_pb)
    public ProgressBar mProgressBar;
    @BindView(R.id.withdraw_confirm_btn)
    public ImageView mConfirmBtn;
    @BindView(R.id.withdraw_scroll_layout)
    public VerticalScrollLayout mScrollLayout;

    /**
     * Built once in initView and started again on every show; it stays null until initView runs.
     */
    private AnimatorSet animatorSet;
    private RecordRepository recordRepository;

    public WithdrawProgress300Dialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    private void onConfirmClick(View view) {
        // When ClickUtil reports a fast click, the tap is ignored and the dialog stays open.
        if (ClickUtil.isFastClick()) {
            return;
        }
        dismiss();
    }

    @Override
    public void initListener() {
        super.initListener();
        mConfirmBtn.setOnClickListener(v -> onConfirmClick(v));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        recordRepository = RecordRepository.getInstance();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_withdraw_progress_300_fcv2;
    }

    @Override
    public void initView() {
        super.initView();
        animatorSet = new AnimatorSet();
        // Both axes grow from 20% to full size over 300 ms and play together, so the content pops
        // out from the view's default centre pivot.
        ObjectAnimator animatorx = ObjectAnimator.ofFloat(mContentLayout, "scaleX", 0.2f, 1f);
        animatorx.setDuration(300);
        ObjectAnimator animatory = ObjectAnimator.ofFloat(mContentLayout, "scaleY", 0.2f, 1f);
        animatory.setDuration(300);
        animatorSet.playTogether(animatorx, animatory);

        // Ten local avatar entries feed the vertical scroll layout; setLocalimg returns the bean,
        // so each entry is built and added in one line.
        UserAdapter adapter = new UserAdapter();
        mScrollLayout.setAdapter(adapter);
        List<UserBean> userBeans = new ArrayList<UserBean>();
        userBeans.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head1_fcv2));
        userBeans.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head2_fcv2));
        userBeans.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head3_fcv2));
        userBeans.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head4_fcv2));
        userBeans.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head5_fcv2));
        userBeans.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head6_fcv2));
        userBeans.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head7_fcv2));
        userBeans.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head8_fcv2));
        userBeans.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head9_fcv2));
        userBeans.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head10_fcv2));
        adapter.setUsers(userBeans);
        mScrollLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShow() {
        super.onShow();
        animatorSet.start();
        // getLatestQuizRecord has to return a record here, because the next line calls a method on
        // it.
        QuizRecordBean recordBean = recordRepository.getLatestQuizRecord();
        // 300 / 15 is 20, so with 7 correct answers the text reads 13. Appending the empty string
        // turns the int into text, so setText shows the digits instead of treating the number as a
        // resource id.
        mValueTv.setText((300 / 15) - recordBean.getTotalTrueAnswer() + "");
        // The bar's max is the same target of 20, and ProgressBar keeps progress within 0 to max.
        mProgressBar.setMax(300 / 15);
        mProgressBar.setProgress(recordBean.getTotalTrueAnswer());
    }
}
