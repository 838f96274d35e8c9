/*
 * Shows a login prompt with a consent checkbox and links to the user agreement and privacy policy,
 * which open in BrowserActivity from bundled asset pages. Tapping login records a funnel step. If
 * the box is checked it calls RewardFacade.loginWithWeChat; if not, it reports onCancel and
 * closes. On success, work is posted to a new Handler that shows a toast, tells the LoginCallback
 * and dismisses the dialog only while the owner activity is alive. show clears the checkbox each
 * time, so consent has to be given again on every showing.
 */
package com.tortetor.android.answer.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import app.base.BaseDialog;
import app.util.ClickUtil;
import app.util.ToastUtils;
import app.util.ToastUtils2;
import ads.core.RewardFacade;
import ads.core.SdkFacade;

import com.tortetor.android.answer.ui.activity.BrowserActivity;
import com.dagoti.ansldwer.R;
import com.belnetia.android.sdk.utils.WxHandler;

public class LoginDialog extends BaseDialog {

    @BindView(R.id.login_btn)
    public ImageView mLoginBtn;
    @BindView(R.id.login_confirm_cb)
    public CheckBox mConfirmCb;
    @BindView(R.id.login_user_agreement)
    public TextView mUserAgreement;
    @BindView(R.id.login_privacy_policy)
    public TextView mPrivacypolicy;

    /**
     * Optional. Every use checks it for null first.
     */
    private LoginCallback callback;

    public LoginDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_login_fcv2;
    }

    @Override
    public void initListener() {
        super.initListener();
        mLoginBtn.setOnClickListener(v -> onLoginClicked(v));
        mUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    }

    private void onLoginClicked(View v) {
        if (ClickUtil.isFastClick()) return;
        // Reports step 12 of the "提现漏斗" funnel on every tap that passes the fast-click check,
        // before the checkbox is looked at.
        ToastUtils.reportFunnel("提现漏斗", 12);
        // An unticked box is treated as a cancel rather than an error, and no login is attempted.
        if (mConfirmCb.isChecked()) {
            RewardFacade.loginWithWeChat(new WxHandler.WXLoginResultCallback() {
                @Override
                public void onWxBindSuccess() {
                    SdkFacade.onEvent("WX_BIND");
                    // A Handler created on the callback's thread posts the toast, callback and
                    // dismiss to run on that thread's next loop pass.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils2.showLongToast("绑定成功");
                            if (callback != null) {
                                callback.onBindSuccess();
                            }
                            // Dismisses only when an owner activity is known and not finishing.
                            // Otherwise the dialog stays open after a successful bind.
                            if (getOwnerActivity() != null && !getOwnerActivity().isFinishing())
                                dismiss();
                        }
                    });
                }

                @Override
                public void onWxBindError(String msg) {
                    // On failure the dialog stays open and shows the returned message, so the user
                    // can try again.
                    ToastUtils2.showLongToast(msg);
                }
            });
        } else {
            if (callback != null) {
                callback.onCancel();
            }
            dismiss();
        }
    }

    public void setCallback(LoginCallback callback) {
        this.callback = callback;
    }

    public interface LoginCallback {
        void onCancel();

        void onBindSuccess();
    }

    @Override
    public void show() {
        super.show();
        // mConfirmCb is null until the views are bound, hence the check. Resetting it here makes
        // every showing start with the box unticked.
        if (mConfirmCb != null) {
            mConfirmCb.setChecked(false);
        }
    }
}
