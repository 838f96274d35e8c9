/*
 * Tests SettingActivity and Setting2Activity for a user signed in through
 * WithdrawRecordActivityTest.signedIn. It covers showing the profile, copying the id, logging out,
 * cancelling the account, hiding the account rows for a non-market channel, and the entries on the
 * main screen's third page. ChannelTools keeps the channel it read in a static field, so the field
 * is cleared before and after each test. Otherwise the channel written into the package metadata
 * by one test would carry over into the others.
 */
package com.tortetor.android.answer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import app.util.QuizGamePrefs;

import com.belnetia.android.sdk.utils.ChannelTools;
import com.belnetia.android.sdk.utils.UnityNative;
import com.dagoti.ansldwer.R;
import com.tortetor.android.answer.ui.dialog.LoginDialog;

import testsupport.Host;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() throws Exception {
        WithdrawRecordActivityTest.signedIn();
        readChannelAgain();
    }

    @After
    public void tearDown() throws Exception {
        readChannelAgain();
    }

    /** ChannelTools keeps the channel it read first; the next call reads the manifest again. */
    private static void readChannelAgain() throws Exception {
        // Reflection is used because the field is private and static; null makes the next read go
        // back to the manifest.
        Field channel = ChannelTools.class.getDeclaredField("channel");
        channel.setAccessible(true);
        channel.set(null, null);
    }

    private static void tap(Activity activity, int id) {
        // Moving the clock 600 ms before the click gets past the click debounce, and idling
        // afterwards runs whatever the click posted.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void profileCopyIdAndLogOut() throws Exception {
        // the state a WeChat login leaves
        UnityNative.setUserWx("答题达人", "");
        QuizGamePrefs.getInstance().putBoolean(QuizGamePrefs.USER_IS_LOGIN, true);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("答题达人", activity.mNicknameTv.getText().toString());
        // The user id that is shown and copied is the phone number that signedIn registered.
        assertEquals(WithdrawRecordActivityTest.PHONE, activity.mUserIdTv.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.accountSpan).getVisibility());

        tap(activity, R.id.setting_userid_rl);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(WithdrawRecordActivityTest.PHONE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());

        // The login button stays hidden while a WeChat login is recorded.
        assertEquals(View.GONE, activity.mLoginBtn.getVisibility());

        // Confirming the logout dialog resets the nickname and avatar to the guest defaults,
        // clears the registration and shows a toast.
        tap(activity, R.id.setting_unlogin);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("游客", activity.mNicknameTv.getText().toString());
        assertEquals(R.mipmap.setting_img_default_head_fcv2,
                Shadows.shadowOf(activity.mHeadImgIv.getDrawable()).getCreatedFromResId());
        assertFalse(UnityNative.hasRegister());
        assertEquals("您已退出登录", ShadowToast.getTextOfLatestToast());
        // the profile stays cleared on the next visit
        assertEquals("游客", Robolectric.buildActivity(SettingActivity.class).setup().get().mNicknameTv.getText().toString());
        // no WeChat app on this device
        assertEquals(View.VISIBLE, activity.mLoginBtn.getVisibility());
        // With no WeChat app installed, the login tap only shows a toast.
        tap(activity, R.id.setting_login_btn);
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());

        tap(activity, R.id.setting_feedback_btn);
        assertEquals(CommonProblemActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelAccountUnbindsWeChat() throws Exception {
        UnityNative.setUserWx("答题达人", "");
        QuizGamePrefs.getInstance().putBoolean(QuizGamePrefs.USER_IS_LOGIN, true);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(activity, R.id.setting_unregister);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Cancelling the account also clears the registration, with its own toast. A newly built
        // screen then shows the guest name.
        assertFalse(UnityNative.hasRegister());
        assertEquals("您的账号已成功注销", ShadowToast.getTextOfLatestToast());
        assertEquals("游客", Robolectric.buildActivity(SettingActivity.class).setup().get().mNicknameTv.getText().toString());
        // The back button finishes the screen.
        tap(activity, R.id.back_btn);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void accountRowsOnlyForMarketChannels() throws Exception {
        // Writes another value under the channel metadata key. Because setUp cleared the cached
        // channel, the screen reads this value and hides accountSpan.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "HUAWEI");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.accountSpan).getVisibility());
        assertEquals("游客", activity.mNicknameTv.getText().toString());
    }

    @Test
    public void mainScreenOpensSettingsRecordsAndFeedback() throws Exception {
        // Page 2 of the pager is the page that holds these entries.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mVp.setCurrentItem(2);
        Host.settle(300);
        assertOpens(main, R.id.mine_setting_btn, SettingActivity.class);
        assertOpens(main, R.id.main_withdraw_record_btn, WithdrawRecordActivity.class);
        assertOpens(main, R.id.main_geen_feedback, Setting2Activity.class);
        // records need a WeChat-bound account; without one the login dialog comes instead
        UnityNative.unRegister();
        tap(main, R.id.main_withdraw_record_btn);
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog && ShadowDialog.getLatestDialog().isShowing());

        // Setting2Activity's agreement, privacy and feedback entries each start BrowserActivity.
        // The feedback intent is built into an activity to check that it sets up.
        Setting2Activity setting2 = Robolectric.buildActivity(Setting2Activity.class).setup().get();
        setting2.findViewById(R.id.setting_user_agreement).performClick();
        assertEquals("file:///android_asset/service.html", Shadows.shadowOf(setting2).getNextStartedActivity().getStringExtra("url"));
        setting2.findViewById(R.id.setting_privacy_policy).performClick();
        assertEquals("file:///android_asset/privacy.html", Shadows.shadowOf(setting2).getNextStartedActivity().getStringExtra("url"));
        setting2.findViewById(R.id.setting_feedback1_btn).performClick();
        Intent feedback = Shadows.shadowOf(setting2).getNextStartedActivity();
        assertEquals("意见反馈", feedback.getStringExtra("title"));
        Robolectric.buildActivity(BrowserActivity.class, feedback).setup();
    }

    /**
     * Taps through the debounce, then takes the next started activity off the queue, so each call
     * checks only its own tap.
     */
    private static void assertOpens(Activity parent, int id, Class<?> screen) {
        tap(parent, id);
        assertEquals(screen.getName(), Shadows.shadowOf(parent).getNextStartedActivity().getComponent().getClassName());
    }
}
