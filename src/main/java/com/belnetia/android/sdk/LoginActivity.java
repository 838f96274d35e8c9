package com.belnetia.android.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.annotation.Nullable;

import ads.core.SdkFacade;
import app.util.QuizGamePrefs;

import com.tortetor.android.answer.ui.activity.BrowserActivity;
import com.tortetor.android.answer.ui.activity.MainActivity;
import com.dagoti.ansldwer.R;
import com.belnetia.android.sdk.utils.UnityNative;
import com.belnetia.android.sdk.utils.WxHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login page for users without a synced account (SplashActivity sends them here). WeChat login
 * runs only with the agreement box ticked; WxHandler reports back once the WXEntryActivity
 * broadcast has bound the account and the user info is fetched. Then the profile is stored as the
 * other logins store it, the account counts as synced, the service check starts and the main page opens.
 */
public class LoginActivity extends Activity {

    private CheckBox mConfirmCb;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_fcv2);
        mConfirmCb = findViewById(R.id.login_confirm_cb);
        findViewById(R.id.login_btn).setOnClickListener(this::onLoginClick);
        findViewById(R.id.login_user_agreement).setOnClickListener(
                v -> BrowserActivity.intentTo(this, "用户协议", "file:///android_asset/service.html"));
        findViewById(R.id.login_privacy_policy).setOnClickListener(
                v -> BrowserActivity.intentTo(this, "隐私政策", "file:///android_asset/privacy.html"));
    }

    private void onLoginClick(View v) {
        if (!mConfirmCb.isChecked()) {
            Toast.makeText(this, "请先阅读并同意用户协议和隐私政策", Toast.LENGTH_SHORT).show();
            return;
        }
        WxHandler.getInstance().wxLogin(new WxHandler.WXLoginResultCallback() {
            @Override
            public void onWxBindSuccess() {
                runOnUiThread(() -> goToMain());
            }

            @Override
            public void onWxBindError(String errMsg) {
                runOnUiThread(() -> Toast.makeText(LoginActivity.this, errMsg, Toast.LENGTH_SHORT).show());
            }
        });
    }

    private void goToMain() {
        try {
            JSONObject obj = new JSONObject(SdkFacade.getWxUserInfo());
            QuizGamePrefs prefs = QuizGamePrefs.getInstance();
            prefs.putBoolean("user_is_login", true);
            prefs.putString("user_nike_name", obj.optString("wx_uname"));
            prefs.putString("user_head_img", obj.optString("wx_uavatar"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnityNative.syncUserAccount();
        SdkFacade.startServiceCheck();
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }
}
