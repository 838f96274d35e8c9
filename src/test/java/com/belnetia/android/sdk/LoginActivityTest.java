/*
 * Runs WeChat login end to end against the backend stub. setUp starts the stub, calls
 * SplashActivityTest.newProcess, agrees on the splash and builds LoginActivity from the intent
 * that follows. weChatAnswers plays the WeChat side by sending a SendAuth response to
 * WXEntryActivity. The test then waits until login finishes and checks the stored open id, the
 * registration, the nickname and the intent that opens MainActivity.
 */
package com.belnetia.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.widget.CheckBox;

import com.belnetia.android.sdk.utils.UnityNative;
import com.dagoti.ansldwer.R;
import com.dagoti.ansldwer.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tortetor.android.answer.ui.activity.MainActivity;
import com.tortetor.android.answer.ui.activity.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.util.ConfigPrefs;
import testsupport.Host;

/** WeChat login from the screen the splash opens for a device without a synced account. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        Host.startBackend();
        SplashActivityTest.newProcess();
        Intent toLogin = SplashActivityTest.agree();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
    }

    /** The WeChat app's part: its auth answer to the app's WXEntryActivity. */
    private static void weChatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = UnityNative.getPhoneID();
        Bundle bundle = new Bundle();
        // toBundle writes the response in the SDK's bundle format, so WXEntryActivity can read it
        // from its intent extras.
        resp.toBundle(bundle);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(bundle);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        // When the entry activity has not already finished, onResp is called directly; either way
        // it must end up finishing.
        if (!entry.isFinishing()) {
            // The real SDK's signature check turns the stand-in's intent away.
            entry.onResp(resp);
        }
        assertTrue(entry.isFinishing());
    }

    private void tapLogin() {
        ((CheckBox) login.findViewById(R.id.login_confirm_cb)).setChecked(true);
        login.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void weChatLoginBindsFetchesTheUserAndOpensMain() {
        tapLogin();
        // With no WeChat package installed the tap only toasts and the login screen stays open.
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        // A package under the WeChat package name, with a signature, is enough for the app to
        // treat WeChat as installed.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("00")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        tapLogin();
        weChatAnswers("code-1");
        // Binding and fetching the user complete only later, so the test polls until LoginActivity
        // finishes before it reads the stored state.
        SplashActivityTest.waitFor(() -> login.isFinishing());

        assertFalse(ConfigPrefs.getWxOpenId().isEmpty());
        assertTrue(UnityNative.hasRegister());
        assertTrue(UnityNative.getUserWxName().startsWith("微信用户"));
        assertTrue(UnityNative.hasSyncUserAccount());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // the profile is kept as the other logins keep it
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // SettingActivity shows the same nickname, read from the place where login stored the
        // profile.
        assertEquals(UnityNative.getUserWxName(), settings.mNicknameTv.getText().toString());
    }
}
