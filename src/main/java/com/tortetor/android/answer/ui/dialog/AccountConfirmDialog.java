package com.tortetor.android.answer.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import c.d.a.o.m.c.l;
import c.d.a.s.h_2;
import common.frame.app.core.base.BaseDialog;
import app.util.ClickUtil;
import app.util.QuizGamePrefs;
import common.frame.app.core.util.ToastUtil;
import ads.core.RewardFacade;
import common.sdk.android.business.SdkHelper;

import com.dagoti.ansldwer.R;
import com.belnetia.android.sdk.utils.WxHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the WeChat account used for withdrawals, or offers a WeChat login when none is registered.
 */
public class AccountConfirmDialog extends BaseDialog {

    @BindView(R.id.account_title_tv)
    public TextView mTitleTv;
    @BindView(R.id.account_user_head_iv)
    public ImageView mUserHeadIv;
    @BindView(R.id.account_user_name_tv)
    public TextView mUserNameTv;
    @BindView(R.id.account_confirm_btn)
    public TextView mConfirmBtn;
    private QuizGamePrefs store;

    public AccountConfirmDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    public void initViews() {
        super.initViews();
        store = QuizGamePrefs.getInstance();
        mConfirmBtn.setOnClickListener(v -> onConfirmClick(v));
    }

    @Override
    public void onShow() {
        super.onShow();
        SdkHelper.onEvent("Forecast_Account_Show");
        // Rebuilt on every show, so a login that finished since the last show is reflected.
        refreshView();
    }

    private void refreshView() {
        // Registration is checked again on click in onConfirmClick. The two checks can disagree if
        // the state changes in between.
        if (RewardFacade.isUnityRegistered()) {
            mTitleTv.setText("当前提现微信号为");
            try {
                // If the user info is not valid JSON, the avatar and name keep their previous
                // contents. The title and button are still switched to the confirm state.
                JSONObject jsonObject = new JSONObject(SdkHelper.getWxUserInfo());

                c.d.a.d_2.C(getContext()).q(jsonObject.optString("wx_uavatar")).a(new h_2().L0(new l())).y0(R.mipmap.setting_img_default_head_fcv2).k1(mUserHeadIv);
                // optString gives "" for a missing key, so the name shows blank rather than
                // "null".
                mUserNameTv.setText("" + jsonObject.optString("wx_uname"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mConfirmBtn.setBackgroundResource(R.drawable.bg_account_confirm_btn_fcv2);
            mConfirmBtn.setText("确认提现账号");
        } else {
            mTitleTv.setText("未检测到提现账号");
            mUserHeadIv.setImageResource(R.mipmap.ic_launcher);
            mUserNameTv.setText(getContext().getResources().getString(R.string.app_name_release));
            mConfirmBtn.setBackgroundResource(R.drawable.bg_account_wechat_btn_fcv2);
            mConfirmBtn.setText("微信登陆");
            SdkHelper.onEvent("Forecast_Account_NoChat");
        }
    }

    private void onConfirmClick(View v) {
        // Repeated taps within the fast-click window are dropped, so only one login request
        // starts.
        if (ClickUtil.isFastClick()) {
            return;
        }
        if (!RewardFacade.isUnityRegistered()) {
            RewardFacade.loginWithWeChat(new WxHandler.WXLoginResultCallback() {
                @Override
                public void onWxBindError(String s) {
                    ToastUtil.showShortToast(s);
                    dismiss();
                }

                @Override
                public void onWxBindSuccess() {
                    ToastUtil.showShortToast("登陆成功");
                    try {
                        // The prefs are written only when the info parses. On a parse error
                        // nothing is stored, but the dialog still closes.
                        JSONObject jsonObject = new JSONObject(SdkHelper.getWxUserInfo());
                        store.putBoolean("user_is_login", true);
                        store.putString("user_nike_name", jsonObject.optString("wx_uname"));
                        store.putString("user_head_img", jsonObject.optString("wx_uavatar"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    dismiss();
                }
            });
        } else {
            // Already registered, so confirming only closes the dialog.
            dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_account_confirm_fcv2;
    }

}
