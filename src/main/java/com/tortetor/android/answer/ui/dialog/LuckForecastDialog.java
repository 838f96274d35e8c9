/*
 * Shows a forecast screen before a lucky draw. It shows the user's avatar when logged in, a random
 * percentage from 99 up to 100, a scrolling strip of ten built-in avatar images and, if set, the
 * number of answers still needed. initData must run before initViews, because initViews reads
 * userPrefs. onShow starts the spinning background and logs a display event; the confirm button
 * logs a funnel step and a click event, then closes.
 */
package com.tortetor.android.answer.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import ads.core.SdkFacade;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.base.BaseDialog;
import app.answer.adapter.UserAdapter;
import app.util.ClickUtil;
import app.util.QuizGamePrefs;
import app.util.QuizTaskManager;
import app.util.ToastUtils;

import com.tortetor.android.answer.model.bean.UserBean;
import com.tortetor.android.answer.widget.VerticalScrollLayout;
import com.dagoti.ansldwer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LuckForecastDialog extends BaseDialog {

    @BindView(R.id.forecast_bg_anim_iv)
    public ImageView mBgAnimIv;

    @BindView(R.id.forecast_user_head_iv)
    public ImageView mUserHeadIv;

    @BindView(R.id.forecast_percent_tv)
    public TextView mPercentTv;

    @BindView(R.id.forecast_next_num)
    public TextView mNextNumTv;

    @BindView(R.id.forecast_confirm_btn)
    public ImageView mConfirmBtn;

    @BindView(R.id.forecast_scroll_layout)
    public VerticalScrollLayout mScrollLayout;

    /**
     * Set in initData and read in initViews; it stays null until initData has run.
     */
    private QuizGamePrefs userPrefs;
    private Animation rotateAnim;
    /**
     * Zero counts as unset, and onShow then leaves mNextNumTv with the layout's own text.
     */
    private int nextNum;

    public LuckForecastDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    private void onConfirmClick(View view){
        if(ClickUtil.isFastClick()){
            return;
        }
        // Reported before the event is logged and the dialog dismissed. Fast repeat taps are dropped
        // by the guard above.
        ToastUtils.reportFunnel("提现漏斗", 15);

        // The show event in onShow sends the A1_01 value under the same A1 key, so the two can be
        // told apart.
        SdkFacade.onEventWithValue("A1", "{\"Quiz\":\"A1_02\"}");
        dismiss();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        mConfirmBtn.setOnClickListener(this::onConfirmClick);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        userPrefs = QuizGamePrefs.getInstance();
    }

    @Override
    public void initViews() {
        super.initViews();

        rotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_round_image_fcv2);
        // A linear interpolator keeps the rotation at a constant speed, with no easing at the
        // start or end of each turn.
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnim.setInterpolator(lin);

        // Without the login flag the view keeps the layout's image. When logged in, Glide crops
        // the stored head image to a circle and shows the default head as a placeholder while it
        // loads.
        if (userPrefs.getBoolean("user_is_login", false)) {
            Glide.with(getContext())
                    .load(userPrefs.getString("user_head_img"))
                    .apply(new RequestOptions().transform(new CircleCrop()))
                    .placeholder(R.mipmap.setting_img_default_head_fcv2)
                    .into(mUserHeadIv);
        }


        Random r = new Random();
        // nextFloat returns a value in [0, 1), so percent lies in [99, 100). For example, 0.42
        // gives 99.42, which passes through formatMoney before the percent sign is added.
        float percent = 99f + r.nextFloat();
        mPercentTv.setText(QuizTaskManager.getInstance().formatMoney(percent) + "%");

        // The adapter is attached while still empty; setUsers below supplies the ten local images.
        UserAdapter mAdapter = new UserAdapter();
        mScrollLayout.setAdapter(mAdapter);

        List<UserBean> users = new ArrayList<>();
        users.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head1_fcv2));
        users.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head2_fcv2));
        users.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head3_fcv2));
        users.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head4_fcv2));
        users.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head5_fcv2));
        users.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head6_fcv2));
        users.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head7_fcv2));
        users.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head8_fcv2));
        users.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head9_fcv2));
        users.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head10_fcv2));
        mAdapter.setUsers(users);

        // The strip is made visible only after its adapter has data.
        mScrollLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void onShow() {
        super.onShow();
        mBgAnimIv.startAnimation(rotateAnim);
        SdkFacade.onEventWithValue("A1", "{\"Quiz\":\"A1_01\"}");
        // A count of 0 is treated as not set, so the count is never shown as 0.
        if(nextNum != 0) {
            mNextNumTv.setText("" + nextNum);
        }
    }

    public LuckForecastDialog setNextNum(int num){
        nextNum = num;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_luck_forecast_fcv2;
    }
}
