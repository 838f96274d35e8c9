/*
 * Runs the settings screen, which shows the stored login state, nickname, avatar and device ID and
 * offers login, logout, account cancellation, feedback and two document pages. initUser reads
 * mSpUtil, so initData, which assigns it, has to have run before initWidget. Three preference keys
 * hold the shared state: user_is_login, user_nike_name and user_head_img. The WeChat login
 * callback writes them, onLogOut clears them, and both call initUser to repaint the header
 * afterwards. Taps reach OnClick through the listeners that SettingActivity_ViewBinding attaches
 * to every clickable view.
 */
package com.tortetor.android.answer.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import ads.core.RewardFacade;
import ads.core.SdkFacade;

import app.util.ClickUtil;
import app.util.QuizGamePrefs;
import app.util.ScreenUtils;
import app.util.SystemBarUtils;
import app.util.ToastUtils2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import com.tortetor.android.answer.AppApplication;
import com.tortetor.android.answer.base.BaseActivity;
import com.dagoti.ansldwer.R;
import com.belnetia.android.sdk.utils.ChannelTools;
import com.belnetia.android.sdk.utils.SafeToast;
import com.belnetia.android.sdk.utils.WxHandler;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NonConstantResourceId")
public class SettingActivity extends BaseActivity {

    @BindView(R.id.system_bar)
    public RelativeLayout mSystemBar;
    @BindView(R.id.back_btn)
    public ImageView mBackBtn;
    @BindView(R.id.setting_head_img_iv)
    public ImageView mHeadImgIv;
    @BindView(R.id.setting_nickname_tv)
    public TextView mNicknameTv;
    @BindView(R.id.setting_userid_rl)
    public RelativeLayout mUserIdLayout;
    @BindView(R.id.setting_userid_tv)
    public TextView mUserIdTv;
    @BindView(R.id.setting_user_agreement)
    public RelativeLayout mUserAgreement;
    @BindView(R.id.setting_privacy_policy)
    public RelativeLayout mPrivacypolicy;
    @BindView(R.id.setting_feedback_btn)
    public RelativeLayout mFeedbackBtn;
    @BindView(R.id.setting_login_btn)
    public ImageView mLoginBtn;

    /**
     * Preferences singleton holding the login flag and profile strings. It stays null until
     * initData assigns it, and every profile read or write in this class goes through it.
     */
    private QuizGamePrefs mSpUtil;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_fcv2;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        SystemBarUtils.setTransparentStatusBar(this);
        // Stretches the placeholder bar to the status bar height so the content starts below the
        // status bar, which was just made transparent.
        mSystemBar.getLayoutParams().height = ScreenUtils.getStatusBarHeight();
        mSpUtil = QuizGamePrefs.getInstance();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initUser();

        // Only a channel name containing MARKET makes the account section visible. For any other
        // channel it keeps the visibility set in the layout.
        if (ChannelTools.getChannel().contains("MARKET")) {
            findViewById(R.id.accountSpan).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Repaints the header from preferences. When logged in it shows the stored avatar and nickname
     * and hides the login button. Otherwise it shows the default head, the fixed guest label and
     * the login button. The device ID is set in both cases, and the method is called again after
     * login and logout so the header follows the stored state.
     */
    private void initUser() {
        if (mSpUtil.getBoolean("user_is_login", false)) {
            String head_img = mSpUtil.getString("user_head_img");
            // This branch runs only when the login flag is set but the avatar URL is null or
            // empty. If the SDK's JSON fails to parse, the stack trace is printed and the stored
            // values stay unchanged.
            if (head_img == null || head_img.equals("")) {
                // Fill the stored profile from the WeChat user info
                try {
                    JSONObject jsonObject = new JSONObject(SdkFacade.getWxUserInfo());
                    mSpUtil.putBoolean("user_is_login", true);
                    mSpUtil.putString("user_nike_name", jsonObject.optString("wx_uname"));
                    mSpUtil.putString("user_head_img", jsonObject.optString("wx_uavatar"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Re-read so Glide gets the URL just stored. optString returns an empty string for
                // a missing key, so the value can still be empty here.
                head_img = mSpUtil.getString("user_head_img");
            }
            // The load uses the application context, so the request is tied to the application's
            // lifecycle instead of this activity's. The placeholder shows until the circle-cropped
            // image is ready.
            Glide.with(AppApplication.getContext())
                    .load(head_img)
                    .apply(new RequestOptions().transform(new CircleCrop()))
                    .placeholder(R.mipmap.setting_img_default_head_fcv2)
                    .into(mHeadImgIv);
            mNicknameTv.setText(mSpUtil.getString("user_nike_name"));
            mLoginBtn.setVisibility(View.GONE);
        } else {
            mLoginBtn.setVisibility(View.VISIBLE);
            mHeadImgIv.setImageResource(R.mipmap.setting_img_default_head_fcv2);
            mNicknameTv.setText("游客");
        }

        if (mUserIdTv != null) {
            mUserIdTv.setText(SdkFacade.getPhoneId());
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a caller that is not an activity, such as the application
     * context, start this screen.
     */
    public static void intentTo(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @OnClick({R.id.back_btn, R.id.setting_userid_rl, R.id.setting_unregister, R.id.setting_unlogin, R.id.setting_privacy_policy, R.id.setting_user_agreement, R.id.setting_feedback_btn, R.id.setting_login_btn})
    public void OnClick(View v) {
        // Drops rapid repeat taps before any dispatch. This check adds to the debouncing listener
        // that the generated binding installs.
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.setting_userid_rl:
                // Concatenating with an empty string turns a null ID into the text "null" instead
                // of failing.
                copyContentToClipboard(SdkFacade.getPhoneId() + "");
                ToastUtils2.showShortToast("已复制到剪贴板");
                break;
            case R.id.setting_feedback_btn:
                CommonProblemActivity.intentTo(SettingActivity.this);
                break;
            case R.id.setting_unlogin:
                showUnLoginDialog();
                break;
            case R.id.setting_unregister:
                showUnRegisterDialog();
                break;
            case R.id.setting_login_btn:
                // On success, the callback hides the login button, stores the login flag and
                // WeChat profile, then calls initUser to redraw the header. If the JSON fails to
                // parse, the button is already hidden but preferences are left as they were.
                RewardFacade.loginWithWeChat(new WxHandler.WXLoginResultCallback() {
                    @Override
                    public void onWxBindError(String err) {
                        ToastUtils2.showLongToast(err);
                    }

                    @Override
                    public void onWxBindSuccess() {
                        try {
                            SdkFacade.onEvent("WX_BIND");
                            // The binding's unbind sets mLoginBtn to null, so a callback arriving
                            // after that skips the hide.
                            if (mLoginBtn != null) {
                                mLoginBtn.setVisibility(View.GONE);
                            }
                            ToastUtils2.showLongToast("登录成功");
                            JSONObject jsonObject = new JSONObject(SdkFacade.getWxUserInfo());
                            mSpUtil.putBoolean("user_is_login", true);
                            mSpUtil.putString("user_nike_name", jsonObject.optString("wx_uname"));
                            mSpUtil.putString("user_head_img", jsonObject.optString("wx_uavatar"));
                            initUser();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.setting_user_agreement:
                BrowserActivity.intentTo(this, "用户协议", "file:///android_asset/service_nomarket.html");
                break;
            case R.id.setting_privacy_policy:
                BrowserActivity.intentTo(this, "隐私政策", "file:///android_asset/privacy.html");
                break;
            default:
                break;
        }
    }

    /**
     * Confirming unregisters the device through RewardFacade, closes the dialog, clears the local
     * profile through onLogOut and then shows a toast. Cancelling only dismisses the dialog.
     */
    private void showUnLoginDialog() {
        new AlertDialog.Builder(this)
                .setMessage("是否退出登录")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RewardFacade.unregisterDevice();
                        dialog.dismiss();
                        onLogOut();
                        SafeToast.show(SettingActivity.this, "您已退出登录", Toast.LENGTH_SHORT);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Performs the same steps as the logout dialog and differs only in the prompt and toast text.
     */
    private void showUnRegisterDialog() {
        new AlertDialog.Builder(this)
                .setMessage("是否注销账号")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RewardFacade.unregisterDevice();
                        dialog.dismiss();
                        onLogOut();
                        SafeToast.show(SettingActivity.this, "您的账号已成功注销", Toast.LENGTH_SHORT);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Puts the three profile keys back to the logged-out state and repaints. That repaint brings
     * back the login button, the default head and the guest label.
     */
    private void onLogOut() {
        mSpUtil.putBoolean("user_is_login", false);
        mSpUtil.putString("user_nike_name", "");
        mSpUtil.putString("user_head_img", "");
        initUser();
    }

    /**
     * Replaces the system clipboard's primary clip with plain text. The "Label" string only
     * describes the clip and is not pasted.
     */
    public void copyContentToClipboard(String content) {
        ClipboardManager clipboardManager = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", content);
        clipboardManager.setPrimaryClip(clipData);
    }

}
