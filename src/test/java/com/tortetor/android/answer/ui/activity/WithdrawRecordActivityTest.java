/*
 * Checks the withdrawal record screen against the backend. Each test starts from the signed-in,
 * WeChat-bound device that signedIn prepares, seeds or breaks that device's withdrawal list, then
 * builds the activity with open and inspects its list and empty image. The first test makes one
 * withdrawal through the app's reward flow, appends two hand-made records and checks each row's
 * title, amount, colour and background. The second checks the empty image when there are no
 * records and when the list request is refused.
 */
package com.tortetor.android.answer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import ads.core.ModuleRegistry;
import ads.core.RewardFacade;
import app.redpacket.AccountManager;
import app.redpacket.WithdrawRewardLoader;
import app.util.ClickUtil;
import app.util.ConfigPrefs;

import com.alibaba.fastjson.JSONObject;
import com.belnetia.android.sdk.utils.UnityNative;
import com.dagoti.ansldwer.R;

import stub.server.BackendStub;
import testsupport.Host;

@RunWith(RobolectricTestRunner.class)
public class WithdrawRecordActivityTest {

    /**
     * Used both as the app's device id and as the key of BackendStub.device, so the screen and the
     * assertions see the same account.
     */
    static final String PHONE = "area-f-phone";

    /** A synced account bound to WeChat, in the stand-in's AB mode, as the app leaves it after start and login. */
    static void signedIn() throws Exception {
        Host.startBackend();
        ConfigPrefs.setDeviceId(PHONE);
        UnityNative.syncUserAccount();
        UnityNative.onRegisterSuccess();
        UnityNative.setABMode(BackendStub.CHECK_CONF.getIntValue("abMode"));
        // the modules as a fresh start builds them (an earlier test in this JVM may have loaded them)
        ModuleRegistry.getInstance().registerBaseModules();
        // the clock starts again in each test, the debounce's last tap would lie in the future
        Field lastClick = ClickUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // -1000 puts the last tap before the new clock's start, so a test's first tap falls
        // outside the debounce window.
        lastClick.set(null, -1000L);
    }

    @Before
    public void setUp() throws Exception {
        signedIn();
    }

    private WithdrawRecordActivity open() {
        WithdrawRecordActivity activity = Robolectric.buildActivity(WithdrawRecordActivity.class).setup().get();
        // Lets the list request reach the backend and its answer reach the screen before any
        // assertion runs.
        Host.settle(600);
        return activity;
    }

    @Test
    public void listsRecordsWithStatusColours() throws Exception {
        // one real withdrawal of the 0.3 tier, then a refused and a pending one as the server lists them
        BackendStub.setBalance(PHONE, "1");
        ModuleRegistry.getModule(AccountManager.class).setAmount("1");
        // The withdrawal is issued inside the config callback, so the tiers are loaded before tier
        // 1 is withdrawn; its result callback is ignored because the test reads the backend
        // instead.
        ModuleRegistry.getModule(WithdrawRewardLoader.class).requestConfig(cfg -> RewardFacade.withdraw(1, r -> { }));
        Host.settle(800);
        List<JSONObject> made = BackendStub.device(PHONE).withdrawals;
        // Exactly one record shows the withdrawal reached the server before the two extra records
        // are appended.
        assertEquals(1, made.size());
        made.add(record(2, "10", 4, "提现失败"));
        made.add(record(3, "50", 0, "审核中"));

        WithdrawRecordActivity activity = open();
        // Measuring and laying out in a 1080x1920 box makes the RecyclerView create the child rows
        // that getChildCount and getChildAt read.
        activity.mRecordRv.measure(0, 0);
        activity.mRecordRv.layout(0, 0, 1080, 1920);
        assertEquals(View.GONE, activity.mRecordEmpty.getVisibility());
        assertEquals(3, activity.mRecordRv.getChildCount());
        // newest first: pending, refused, then the real 0.3 withdrawal
        assertRow(activity, 0, "常规提现", "50", R.color.color_FFED5B42, R.mipmap.withdraw_img_wait_bg_fcv2);
        assertRow(activity, 1, "常规提现", "10", R.color.color_FFED5B42, R.mipmap.withdraw_img_fail_bg_fcv2);
        assertRow(activity, 2, "新手专享提现", "0.3", R.color.color_FF5FC82A, R.mipmap.withdraw_img_success_bg_fcv2);

        activity.mBackBtn.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyImageWhenNoneOrRefused() throws Exception {
        assertEquals(View.VISIBLE, open().mRecordEmpty.getVisibility());

        BackendStub.device(PHONE).withdrawals.add(record(1, "10", 1, "已到账微信零钱"));
        // The next list request fails with this code and message, so the record just added is not
        // shown and the message comes back as a toast.
        BackendStub.failNext("withdraw/list", "100001", "请求过于频繁");
        WithdrawRecordActivity refused = open();
        assertEquals(View.VISIBLE, refused.mRecordEmpty.getVisibility());
        assertEquals("请求过于频繁", ShadowToast.getTextOfLatestToast());
    }

    private static JSONObject record(int id, String amount, int status, String info) {
        JSONObject r = new JSONObject();
        r.put("id", id);
        r.put("amount", amount);
        // The day of month is the id itself, so a higher id gets a later date; only ids 1 to 9 fit
        // this pattern.
        r.put("date", "2024-05-0" + id + " 10:00");
        r.put("status", status);
        r.put("info", info);
        return r;
    }

    private static void assertRow(WithdrawRecordActivity activity, int index, String title, String amount, int colour, int bg) {
        View row = activity.mRecordRv.getChildAt(index);
        assertEquals(title, ((TextView) row.findViewById(R.id.item_withdraw_title_tv)).getText().toString());
        TextView price = row.findViewById(R.id.item_withdraw_price_tv);
        assertEquals(amount, price.getText().toString());
        assertEquals(activity.getResources().getColor(colour), price.getCurrentTextColor());
        // The background is matched by the resource id its shadow drawable was created from, not
        // by pixels.
        assertEquals(bg, Shadows.shadowOf(row.findViewById(R.id.withdraw_record_bg).getBackground()).getCreatedFromResId());
    }
}
