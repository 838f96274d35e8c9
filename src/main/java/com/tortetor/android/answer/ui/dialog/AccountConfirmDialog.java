/*
 * Shows which WeChat account withdrawals will go to, or asks the user to log in when none is
 * registered. On each show it logs an event and fills the title, avatar, name and button according
 * to RewardFacade.isUnityRegistered(). Tapping the button either just closes the dialog or starts
 * a WeChat login. On a successful login the user's name and avatar are saved to QuizGamePrefs
 * before the dialog closes. initViews must run before any click, because it sets up both the click
 * handler and the preferences store that the login callback writes to.
 */
package com.tortetor.android.answer.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import app.base.BaseDialog;
import app.util.ClickUtil;
import app.util.QuizGamePrefs;
import app.util.ToastUtils2;
import ads.core.RewardFacade;
import ads.core.SdkFacade;

import com.dagoti.ansldwer.R;
import com.belnetia.android.sdk.utils.WxHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountConfirmDialog extends BaseDialog {

    @BindView(R.id.account_title_tv)
    public TextView mTitleTv;
    @BindView(R.id.account_user_head_iv)
    public ImageView mUserHeadIv;
    @BindView(R.id.account_user_name_tv)
    public TextView mUserNameTv;
    @BindView(R.id.account_confirm_btn)
    public TextView mConfirmBtn;
    /**
     * Assigned in initViews; the login success callback writes through it, so it is null until
     * then.
     */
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
        SdkFacade.onEvent("Forecast_Account_Show");
        // Re-evaluated on every show, so a login completed elsewhere is reflected the next time
        // the dialog opens.
        showAccount();
    }

    private void showAccount() {
        if (RewardFacade.isUnityRegistered()) {
            mTitleTv.setText("当前提现微信号为");
            try {
                // If the stored user info is not valid JSON, the catch below leaves the avatar and
                // name as they were. The button is still restyled below, so the dialog shows
                // confirm mode with stale or empty details.
                JSONObject jsonObject = new JSONObject(SdkFacade.getWxUserInfo());

                // The avatar is circle-cropped, and the default head image is shown while it
                // loads; optString yields an empty string when the key is missing.
                com.bumptech.glide.Glide.with(getContext()).load(jsonObject.optString("wx_uavatar")).apply(new RequestOptions().transform(new CircleCrop())).placeholder(R.mipmap.setting_img_default_head_fcv2).into(mUserHeadIv);
                // Prefixing an empty string turns the name into a plain String for setText; a
                // missing key shows as blank.
                mUserNameTv.setText("" + jsonObject.optString("wx_uname"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mConfirmBtn.setBackgroundResource(R.drawable.bg_account_confirm_btn_fcv2);
            mConfirmBtn.setText("确认提现账号");
        } else {
            mTitleTv.setText("未检测到提现账号");
            mUserHeadIv.setImageResource(R.mipmap.ic_launcher);
            // With no account, the app's own icon and name stand in for the user's avatar and
            // name.
            mUserNameTv.setText(getContext().getResources().getString(R.string.app_name_release));
            mConfirmBtn.setBackgroundResource(R.drawable.bg_account_wechat_btn_fcv2);
            mConfirmBtn.setText("微信登陆");
            SdkFacade.onEvent("Forecast_Account_NoChat");
        }
    }

    private void onConfirmClick(View v) {
        // Ignores taps that ClickUtil counts as too quick, so a double tap cannot start two
        // logins.
        if (ClickUtil.isFastClick()) {
            return;
        }
        if (!RewardFacade.isUnityRegistered()) {
            // Login runs asynchronously; the dialog stays open until one of the two callbacks
            // dismisses it.
            RewardFacade.loginWithWeChat(new WxHandler.WXLoginResultCallback() {
                @Override
                public void onWxBindError(String s) {
                    // The error text from the login handler is shown as is, and the dialog closes
                    // without saving anything.
                    ToastUtils2.showShortToast(s);
                    dismiss();
                }

                @Override
                public void onWxBindSuccess() {
                    ToastUtils2.showShortToast("登陆成功");
                    try {
                        JSONObject jsonObject = new JSONObject(SdkFacade.getWxUserInfo());
                        // The three preference keys are written only after the user info parses,
                        // so a parse failure skips them all but still dismisses below.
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
            // An already registered account needs no action: confirming just closes the dialog.
            dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_account_confirm_fcv2;
    }

}
