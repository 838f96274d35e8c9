/*
 * Shows a dialog with a spinning background image, the user's avatar and name, and a confirm
 * button that closes it. initView loads the rotation animation, initData attaches it to the
 * background and fills in the user details, and initListener wires the confirm button. The base
 * class is relied on to run these after the views are bound. User details are read from a JSON
 * string only when RewardFacade.isUnityRegistered() returns true; otherwise a default head image
 * and the app name are shown.
 */
package com.tortetor.android.answer.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.base.BaseDialog;
import app.util.ClickUtil;
import ads.core.RewardFacade;
import ads.core.SdkFacade;

import com.dagoti.ansldwer.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ForecastTaskDialog extends BaseDialog {

    @BindView(R.id.withdraw_anim_bg)
    public ImageView mAnimBg;
    @BindView(R.id.withdraw_userimg)
    public ImageView mUserImg;
    @BindView(R.id.withdraw_username)
    public TextView mUserName;
    @BindView(R.id.withdraw_confirm_btn)
    public ImageView mConfirmIv;

    private Animation rotateAnimation;

    public ForecastTaskDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    /**
     * Fills mUserImg and mUserName. A JSON parse failure is only logged, and both views keep
     * whatever the layout gave them.
     */
    private void loadUserInfo() {
        if (RewardFacade.isUnityRegistered()) {
            String userinfo = SdkFacade.getWxUserInfo();
            try {
                JSONObject jUserInfo = new JSONObject(userinfo);
                // Glide crops the avatar URL to a circle and shows the default head while it
                // loads. optString returns an empty string when the key is absent.
                Glide.with(getContext())
                        .load(jUserInfo.optString("wx_uavatar"))
                        .apply(new RequestOptions().transform(new CircleCrop()))
                        .placeholder(R.mipmap.setting_img_default_head_fcv2)
                        .into(mUserImg);
                String uname = jUserInfo.optString("wx_uname");
                // An empty or missing name falls back to the app name string, so the label never
                // shows empty text.
                if (TextUtils.isEmpty(uname)) {
                    uname = getContext().getResources().getString(R.string.app_name_release);
                }
                mUserName.setText(uname);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            mUserImg.setImageResource(R.mipmap.setting_img_default_head_fcv2);
            mUserName.setText(getContext().getResources().getString(R.string.app_name_release));
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_forecast_task_fcv2;
    }

    @Override
    public void initView() {
        super.initView();
        // The animation is loaded here so that it already exists when initData attaches it to the
        // background.
        rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_round_image_fcv2);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator keeps the rotation speed constant instead of easing in and out on
        // each turn.
        rotateAnimation.setInterpolator(lin);
    }

    @Override
    public void initData() {
        super.initData();
        mAnimBg.setAnimation(rotateAnimation);
        loadUserInfo();
    }

    @Override
    public void initListener() {
        super.initListener();
        mConfirmIv.setOnClickListener(v -> onConfirmClicked(v));

    }

    private void onConfirmClicked(View v) {
        // Repeated taps inside ClickUtil's fast-click window are ignored.
        if (ClickUtil.isFastClick()) return;
        dismiss();
    }
}
