/*
 * Tests the mine tab of the main screen. openMine starts the app with a count of right answers,
 * optionally binds WeChat, sets the backend balance, login days and gate, pushes the balance into
 * the app and switches to the tab. The tests check the balance and tier display, the rules a
 * withdrawal must pass in the app and at the server, the draw chance row's countdown and expiry,
 * and that countdowns stop once the tab is removed or a row is rebound to expired entries.
 */
package com.tortetor.android.answer.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import ads.core.ModuleRegistry;
import app.cache.db.RecordRepository;
import app.event.RxBus;
import app.event.UserAmountEvent;
import app.redpacket.AccountManager;
import app.redpacket.WithdrawRewardLoader;
import app.util.QuizTaskManager;
import com.belnetia.android.xsbusi.module.LocalRedTask;
import com.belnetia.android.sdk.utils.UnityNative;
import com.dagoti.ansldwer.R;
import com.tortetor.android.answer.model.bean.LuckDrawRecordBean;
import com.tortetor.android.answer.ui.MainScreen;
import com.tortetor.android.answer.ui.activity.MainActivity;
import com.tortetor.android.answer.ui.adapter.MineWithdrawLimitAdapter;
import com.tortetor.android.answer.ui.dialog.LoginDialog;
import com.tortetor.android.answer.ui.dialog.LuckDrawDialog;
import com.tortetor.android.answer.ui.dialog.WithdrawSuccessDialog;

import stub.server.BackendStub;
import testsupport.Host;

@RunWith(RobolectricTestRunner.class)
public class MainMineFragmentTest {
    /**
     * Both fields are set by openMine, which every test calls first.
     */
    private MainActivity main;
    private View decor;

    private String text(int id) {
        return ((TextView) decor.findViewById(id)).getText().toString();
    }

    private void openMine(int rightAnswers, boolean bound, String balance) throws Exception {
        // Defaults to one login day and a gate of 0.
        openMine(rightAnswers, bound, balance, 1, 0);
    }

    /** Opens the mine tab with this many right answers, a WeChat binding or not, a balance, and the server's days and gate. */
    private void openMine(int rightAnswers, boolean bound, String balance, int days, int gate) throws Exception {
        main = MainScreen.open(rightAnswers);
        MainScreen.closeDialogs();
        decor = main.getWindow().getDecorView();
        if (bound) {
            UnityNative.onRegisterSuccess();
        }
        BackendStub.setBalance(UnityNative.getPhoneID(), balance);
        BackendStub.Device device = BackendStub.device(UnityNative.getPhoneID());
        // The loop adds days - 1 entries: two for days 3 and none for the default of 1.
        for (int i = 1; i < days; i++) {
            device.loginDays.add("day" + i);
        }
        device.gate = gate;
        // A reported gate lets the withdraw config load again.
        WithdrawRewardLoader.sAllowLoad = true;
        // The balance goes to the account module and out on the bus as a type 1 amount event, so
        // both the stored amount and the views listening for the event show it.
        ModuleRegistry.getModule(AccountManager.class).setAmount(balance);
        RxBus.getDefault().post(new UserAmountEvent().setType(1).setValue(balance));
        // Pager item 2 is the mine tab.
        main.mVp.setCurrentItem(2);
        Host.settle(800);
    }

    private void pickTier(int position) {
        // 600 ms of looper time first, so the row click lands past the click debounce.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        MainTaskFragmentTest.row((RecyclerView) decor.findViewById(R.id.mine_withdrawal_rv), position).performClick();
    }

    @Test
    public void mineTabShowsBalanceDistanceAndTheServersTiers() throws Exception {
        openMine(3, false, "1.5");
        assertEquals("1.50元", text(R.id.mine_total_price_tv));
        // The distance is the answers still needed for the next draw: mNextLuckDrawNum less the 3
        // right answers.
        assertEquals(String.valueOf(MainActivity.mNextLuckDrawNum - 3), text(R.id.mine_quiz_distance_tv));
        RecyclerView tiers = decor.findViewById(R.id.mine_withdrawal_rv);
        assertEquals(BackendStub.WITHDRAW_TIERS.size(), tiers.getAdapter().getItemCount());
        assertEquals("0.3元提现说明：", text(R.id.mine_withdraw_title_tv));
        assertTrue(text(R.id.mine_shuoming_iv).contains(BackendStub.TIP_BAR[0]));
    }

    @Test
    public void withdrawAsksForWeChatThenPaysAndLowersTheBalance() throws Exception {
        // 20 answers, three login days, gate 50 and a balance of 12 pass tier 1's rules, as the
        // success below shows; only the binding is missing.
        openMine(20, false, "12", 3, 50);
        pickTier(1);
        MainScreen.tap(decor, R.id.mine_withdrawal_btn3);
        // While unbound, the withdraw button opens the login dialog instead of calling the server.
        assertTrue(String.valueOf(MainScreen.dialog()), MainScreen.dialog() instanceof LoginDialog);
        MainScreen.closeDialogs();
        UnityNative.onRegisterSuccess();
        MainScreen.tap(decor, R.id.mine_withdrawal_btn3);
        assertTrue(String.valueOf(MainScreen.dialog()), MainScreen.dialog() instanceof WithdrawSuccessDialog);
        // 12 less the withdrawal leaves 2, so tier 1 is worth 10 here.
        assertEquals("2", BackendStub.getBalance(UnityNative.getPhoneID()));
        assertEquals("2.00元", text(R.id.mine_total_price_tv));
        assertEquals("2.00元", main.mTotalPriceTv.getText().toString());
        MainScreen.tap(MainScreen.top(), R.id.withdraw_continue_btn);
        assertEquals(0, main.mVp.getCurrentItem());
    }

    @Test
    public void withdrawRulesStopBeforeTheServerAndItsRefusalIsShown() throws Exception {
        // Each toast below comes from a rule checked in the app, reached in turn by lifting the
        // previous limit: balance, then answer count, then login days for tier 1, then answers
        // again for tier 4.
        openMine(3, true, "0.2");
        MainScreen.tap(decor, R.id.mine_withdrawal_btn3);
        assertEquals("账户余额不足", ShadowToast.getTextOfLatestToast());
        // The balance is raised on the backend, in the account module and through the bus event,
        // then settled, so the balance rule passes and the next rule is reached.
        BackendStub.setBalance(UnityNative.getPhoneID(), "20");
        ModuleRegistry.getModule(AccountManager.class).setAmount("20");
        RxBus.getDefault().post(new UserAmountEvent().setType(1).setValue("20"));
        Host.settle(200);
        MainScreen.tap(decor, R.id.mine_withdrawal_btn3);
        assertEquals("答对5题才可提现哦", ShadowToast.getTextOfLatestToast());
        pickTier(1);
        MainScreen.tap(decor, R.id.mine_withdrawal_btn3);
        assertEquals("累计登录天数不足", ShadowToast.getTextOfLatestToast());
        pickTier(4);
        MainScreen.tap(decor, R.id.mine_withdrawal_btn3);
        assertEquals("累计答对20题即可解锁", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverRefusalOfAWithdrawIsShown() throws Exception {
        openMine(5, true, "1");
        // The next withdraw request fails with this code and message; the backend balance of 1
        // must be left unchanged.
        BackendStub.failNext("withdraw", "100009", "提现通道维护中");
        MainScreen.tap(decor, R.id.mine_withdrawal_btn3);
        assertEquals("提现通道维护中", ShadowToast.getTextOfLatestToast());
        assertEquals("1", BackendStub.getBalance(UnityNative.getPhoneID()));
    }

    @Test
    public void luckDrawChanceCountsDownOpensTheDrawAndExpires() throws Exception {
        openMine(0, true, "0");
        // Forces a chance: available, with progress at the draw threshold, so button 1 stores one
        // luck draw record.
        MainActivity.isAvailable = true;
        MainActivity.mProgressAnswerNum = MainActivity.mNextLuckDrawNum;
        MainScreen.tap(decor, R.id.mine_withdrawal_btn1);
        assertEquals(1, RecordRepository.getInstance().getLuckDrawRecords().size());
        RecyclerView list = decor.findViewById(R.id.mine_luck_draw_rv);
        View chance = MainTaskFragmentTest.row(list, 0);
        assertEquals("本次提现机会即将失效，", ((TextView) chance.findViewById(R.id.mine_limited_desc1_tv)).getText().toString());
        String time = ((TextView) chance.findViewById(R.id.mine_limited_time_tv)).getText().toString();
        // Two seconds of looper time must change the countdown text, which shows it ticks.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(time, !time.equals(((TextView) chance.findViewById(R.id.mine_limited_time_tv)).getText().toString()));
        MainScreen.tap(chance, R.id.mine_withdrawal_btn2);
        assertTrue(String.valueOf(MainScreen.dialog()), MainScreen.dialog() instanceof LuckDrawDialog);
        MainScreen.closeDialogs();
        // 601 s of looper time lets the chance expire; afterwards both the stored record and the
        // list row are gone.
        ShadowLooper.idleMainLooper(601, TimeUnit.SECONDS);
        Host.settle(500);
        assertEquals(0, RecordRepository.getInstance().getLuckDrawRecords().size());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** Closing the mine tab stops the chance row's countdown. */
    @Test
    public void closedMineTabStopsTheChanceCountdown() throws Exception {
        openMine(0, true, "0");
        MainActivity.isAvailable = true;
        MainActivity.mProgressAnswerNum = MainActivity.mNextLuckDrawNum;
        MainScreen.tap(decor, R.id.mine_withdrawal_btn1);
        TextView time = MainTaskFragmentTest.row(decor.findViewById(R.id.mine_luck_draw_rv), 0).findViewById(R.id.mine_limited_time_tv);
        Fragment mine = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MainMineFragment).findFirst().get();
        // commitNow removes the fragment at once, so the countdown check that follows runs after
        // the removal.
        main.getSupportFragmentManager().beginTransaction().remove(mine).commitNow();
        String left = time.getText().toString();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(left, time.getText().toString());
    }

    /** Rows rebound to a chance and a task that have expired stop the countdowns they ran. */
    @Test
    public void rowsReboundToExpiredEntriesStopCounting() throws Exception {
        openMine(0, true, "0");
        // A separate list with the real adapter, attached to the decor so it can lay out, tests
        // rebinding apart from the tab's own data.
        RecyclerView list = new RecyclerView(main);
        list.setLayoutManager(new LinearLayoutManager(main));
        MineWithdrawLimitAdapter adapter = new MineWithdrawLimitAdapter();
        list.setAdapter(adapter);
        ((android.view.ViewGroup) decor).addView(list);
        long now = QuizTaskManager.getServerTime();
        // First binding: a fresh chance and a task ending 600000 ms, ten minutes, from now, so
        // both countdowns run.
        adapter.refreshItems(Arrays.asList(entry(1, now), entry(3, now + 600000)));
        MainTaskFragmentTest.row(list, 1);
        // Rebinding: the chance was made 700000 ms ago, over eleven minutes, and the task ended 1
        // ms ago, so both are expired.
        adapter.refreshItems(Arrays.asList(entry(1, now - 700000), entry(3, now - 1)));
        TextView[] times = {MainTaskFragmentTest.row(list, 0).findViewById(R.id.mine_limited_time_tv),
                MainTaskFragmentTest.row(list, 1).findViewById(R.id.mine_limited_time_tv)};
        String[] shown = {times[0].getText().toString(), times[1].getText().toString()};
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(shown[0], times[0].getText().toString());
        assertEquals(shown[1], times[1].getText().toString());
    }

    /** A draw chance (type 1) made at time, or a red task (type 3) ending at time. */
    private static LuckDrawRecordBean entry(int type, long time) {
        LuckDrawRecordBean bean = new LuckDrawRecordBean();
        bean.setRecordType(type);
        bean.setRecordTime(time);
        LocalRedTask task = new LocalRedTask();
        // The task fields are filled for both types: status 1, a count of 10 out of a target of
        // 10, and an expiry equal to time.
        task.status = 1;
        task.amount = "0.5";
        task.taskTarget = 10;
        task.taskCount = 10;
        task.expiredTime = time;
        bean.setRedTask(task);
        return bean;
    }
}
