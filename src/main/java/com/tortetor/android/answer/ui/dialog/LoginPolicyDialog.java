/*
 * Asks the user to accept the user agreement and privacy policy, each of which can be read in
 * BrowserActivity from a bundled asset page. Declining simply closes the dialog with no callback.
 * Agreeing immediately calls RewardFacade.loginWithWeChat. On a successful bind, work is posted to
 * a new Handler that shows a toast, reports onBindSuccess to the optional callback and dismisses.
 * On failure only the error message is shown and the dialog stays open.
 */
package com.tortetor.android.answer.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import app.base.BaseDialog;
import app.util.ClickUtil;
import app.util.ToastUtils2;
import ads.core.RewardFacade;
import ads.core.SdkFacade;

import com.tortetor.android.answer.ui.activity.BrowserActivity;
import com.dagoti.ansldwer.R;
import com.belnetia.android.sdk.utils.WxHandler;

public class LoginPolicyDialog extends BaseDialog {

    @BindView(R.id.login_user_agreement)
    public TextView mUserAgreement;
    @BindView(R.id.login_privacy_policy)
    public TextView mPrivacypolicy;
    @BindView(R.id.login_unagree)
    public ImageView mUnagree;
    @BindView(R.id.login_agree)
    public ImageView mAgree;

    /**
     * Optional. Only the success path calls it, after checking for null.
     */
    private LoginPolicyCallback callback;

    public LoginPolicyDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_login_policy_fcv2;
    }

    @Override
    public void initListener() {
        super.initListener();
        mUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast repeat taps are dropped so the agreement page is not opened twice.
                if (ClickUtil.isFastClick()) return;
                BrowserActivity.intentTo(getContext(), "用户协议", "file:///android_asset/service.html");
            }
        });
        mPrivacypolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) return;
                BrowserActivity.intentTo(getContext(), "隐私政策", "file:///android_asset/privacy.html");
            }
        });
        mUnagree.setOnClickListener(v -> onUnagreeClicked(v));
        mAgree.setOnClickListener(v -> onAgreeClicked(v));

    }

    private void onUnagreeClicked(View v) {
        if (ClickUtil.isFastClick()) return;
        dismiss();
    }

    private void onAgreeClicked(View v) {
        if (ClickUtil.isFastClick()) return;

        // There is no checkbox here; tapping agree is itself the consent, and the login starts at
        // once.
        RewardFacade.loginWithWeChat(new WxHandler.WXLoginResultCallback() {
            @Override
            public void onWxBindSuccess() {
                SdkFacade.onEvent("WX_BIND");
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils2.showLongToast("绑定成功");
                        if (callback != null) {
                            callback.onBindSuccess();
                        }
                        // Dismisses without checking whether the owner activity is still running.
                        dismiss();
                    }
                });
            }

            @Override
            public void onWxBindError(String msg) {
                // On failure the dialog stays open with the message, so agree can be tapped again.
                ToastUtils2.showLongToast(msg);
            }
        });
    }

    public void setCallback(LoginPolicyCallback callback) {
        this.callback = callback;
    }

    /**
     * Has only a success method, so a decline is never reported to the caller.
     */
    public interface LoginPolicyCallback {
        void onBindSuccess();
    }
}
