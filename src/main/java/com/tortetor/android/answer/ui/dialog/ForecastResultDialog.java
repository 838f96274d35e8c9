/*
 * Dialog that lists ten fixed entries in a vertical scrolling layout and shows the user's head
 * image and a random number from 40 to 49. initData loads the head image and hands the ten entries
 * to a ForecastAdapter attached to the scroll layout. afterShow picks a fresh number each time it
 * runs. The confirm button closes the dialog.
 */
package com.tortetor.android.answer.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import app.base.BaseDialog;
import app.answer.adapter.ForecastAdapter;
import app.util.ClickUtil;
import ads.core.RewardFacade;
import ads.core.SdkFacade;

import com.tortetor.android.answer.model.bean.UserBean;
import com.tortetor.android.answer.widget.VerticalScrollLayout;
import com.dagoti.ansldwer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预测结果列表
 **/
public class ForecastResultDialog extends BaseDialog{

    @BindView(R.id.forecast_user_head_iv)
    public ImageView mUserHeadIv;
    @BindView(R.id.forecast_next_num)
    public TextView mNextNumTv;
    @BindView(R.id.forecast_confirm_btn)
    public ImageView mConfirmBtn;
    @BindView(R.id.forecast_scroll_layout)
    public VerticalScrollLayout mScrollLayout;


    public ForecastResultDialog(Context context) {
        super(context,R.style.NormalDialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_forecast_result_fcv2;
    }

    @Override
    public void initListener() {
        super.initListener();
        mConfirmBtn.setOnClickListener(this::onCloseClick);
    }

    @Override
    public void initData() {
        super.initData();
        loadUserHead();
        // The adapter is attached first and filled afterwards; each entry has a local head image
        // and a name ending in **.
        ForecastAdapter mAdapter = new ForecastAdapter();
        mScrollLayout.setAdapter(mAdapter);
        List<UserBean> userBeans = new ArrayList<>();
        userBeans.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head1_fcv2).setUsername("由**"));
        userBeans.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head2_fcv2).setUsername("马**"));
        userBeans.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head3_fcv2).setUsername("聂**"));
        userBeans.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head4_fcv2).setUsername("杨**"));
        userBeans.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head5_fcv2).setUsername("杜**"));
        userBeans.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head6_fcv2).setUsername("王**"));
        userBeans.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head7_fcv2).setUsername("赵**"));
        userBeans.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head8_fcv2).setUsername("李**"));
        userBeans.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head9_fcv2).setUsername("朱**"));
        userBeans.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head10_fcv2).setUsername("韩**"));

        mAdapter.setUsers(userBeans);
    }

    @Override
    public void afterShow() {
        super.afterShow();
        // nextInt(10) gives 0–9, so the shown value is 40–49.
        int randomBonus = new Random().nextInt(10) + 40;
        mNextNumTv.setText(randomBonus+"");
    }

    private void loadUserHead(){
        // When isUnityRegistered is true, the avatar URL is read from the JSON user info and
        // loaded round-cropped, with the default head as placeholder. Otherwise the default head
        // is set directly.
        if (RewardFacade.isUnityRegistered()){
            try {
                // optString does not throw for a missing key, so only an unparsable info string
                // reaches the catch, which logs it and leaves the image unchanged.
                JSONObject userInfo = new JSONObject(SdkFacade.getWxUserInfo());
                Glide.with(getContext()).load(userInfo.optString("wx_uavatar"))
                        .apply(new RequestOptions().transform(new CircleCrop()))
                        .placeholder(R.mipmap.setting_img_default_head_fcv2)
                        .into(mUserHeadIv);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            mUserHeadIv.setImageResource(R.mipmap.setting_img_default_head_fcv2);
        }
    }

    private void onCloseClick(View view){
        // Rapid repeat taps are ignored before closing.
        if(ClickUtil.isFastClick()) return;
        dismiss();
    }


}
