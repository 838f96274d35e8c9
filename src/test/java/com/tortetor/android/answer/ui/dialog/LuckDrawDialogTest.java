/*
 * Drives the eight-cell luck draw wheel from the mine tab. openDraw builds the main screen with 10
 * right answers, binds the account with a zero balance, forces a draw chance and taps its row to
 * get the dialog. draw then spins the wheel and reads which cell is lit. The tests check the
 * dialog that follows against the backend: a cash win with its amount and balance, a result still
 * shown at the very end of the chance, and a red task that replaces the draw and leads to the quiz
 * tab.
 */
package com.tortetor.android.answer.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalTime;
import java.util.concurrent.TimeUnit;

import ads.core.ModuleRegistry;
import app.cache.db.RecordRepository;
import app.redpacket.RedPacketManager2;
import com.belnetia.android.sdk.utils.UnityNative;
import com.belnetia.android.xsbusi.module.RedTaskConfig;
import com.dagoti.ansldwer.R;
import com.tortetor.android.answer.ui.activity.MainActivity;

import stub.server.BackendStub;
import testsupport.Host;

@RunWith(RobolectricTestRunner.class)
public class LuckDrawDialogTest {
    /**
     * Set by openDraw and read by draw and the tests, so openDraw has to run first in each test.
     */
    private MainActivity main;

    /** 10 right answers and a bound account with no balance; the draw chance is taken on the mine tab and opened. */
    private LuckDrawDialog openDraw() throws Exception {
        main = com.tortetor.android.answer.ui.MainScreen.open(10);
        com.tortetor.android.answer.ui.MainScreen.closeDialogs();
        UnityNative.onRegisterSuccess();
        BackendStub.setBalance(UnityNative.getPhoneID(), "0");
        main.mVp.setCurrentItem(2);
        Host.settle(500);
        // Marks a chance as available and puts the answer progress exactly at the draw threshold,
        // so the mine button creates a draw chance row.
        MainActivity.isAvailable = true;
        MainActivity.mProgressAnswerNum = MainActivity.mNextLuckDrawNum;
        View decor = main.getWindow().getDecorView();
        MainScreen.tap(decor.findViewById(R.id.mine_withdrawal_btn1));
        RecyclerView list = decor.findViewById(R.id.mine_luck_draw_rv);
        // An exact 1080x6000 measure and layout makes the list create its view holders, so
        // position 0 has one to tap.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        MainScreen.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mine_withdrawal_btn2));
        return MainScreen.awaitDialog(LuckDrawDialog.class);
    }

    /** Starts the draw and lets the wheel run out; returns the text of the cell it stopped on. */
    private String draw(LuckDrawDialog d) {
        MainScreen.tap(d.mStartBtn);
        Host.settle(600);
        // Seven seconds of looper time let the wheel finish before the lit cell is read.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        View[] cells = {d.mBg1Iv, d.mBg2Iv, d.mBg3Iv, d.mBg4Iv, d.mBg5Iv, d.mBg6Iv, d.mBg7Iv, d.mBg8Iv};
        TextView[] texts = {d.mReward1Tv, d.mReward2Tv, d.mReward3Tv, d.mReward4Tv, d.mReward5Tv, d.mReward6Tv, d.mReward7Tv, d.mReward8Tv};
        // A cell counts as lit when its background shares this drawable's constant state.
        Object lit = main.getDrawable(R.mipmap.luck_ic_select_bg_fcv2).getConstantState();
        String stop = null;
        for (int i = 0; i < 8; i++) {
            if (cells[i].getBackground().getConstantState() == lit) {
                // Fails if a second cell is lit, so at most one stop is returned; null means no
                // cell was lit.
                assertEquals(null, stop);
                // The stop is the 1-based cell number, a colon and the cell's text, for example
                // "2:" followed by cell 2's text.
                stop = (i + 1) + ":" + texts[i].getText();
            }
        }
        return stop;
    }

    /** A cash win stops on a cash cell and shows the server's amount, which reaches the balance. */
    @Test
    public void drawStopsOnACashCellAndShowsTheServersCash() throws Exception {
        LuckDrawDialog d = openDraw();
        String stop = draw(d);
        assertTrue(stop, stop.equals("2:现金\n礼包") || stop.equals("7:现金\n礼包"));
        LuckDrawRewardDialog reward = MainScreen.awaitDialog(LuckDrawRewardDialog.class);
        String won = BackendStub.getBalance(UnityNative.getPhoneID());
        assertEquals("获取现金奖励", reward.mTitleTv.getText().toString().trim());
        // The balance started at 0, so the whole balance after the draw is the amount won.
        assertEquals(Float.parseFloat(won), Float.parseFloat(reward.mValueTv.getText().toString()), 0.001f);
        assertTrue(main.mTotalPriceTv.getText().toString(), Float.parseFloat(won) > 0
                && main.mTotalPriceTv.getText().toString().startsWith(String.format("%.2f", Float.parseFloat(won))));
        // No luck draw record is left afterwards, so the chance was used up by the draw.
        assertEquals(0, RecordRepository.getInstance().getLuckDrawRecords().size());
    }

    /** A draw started three seconds before the chance runs out still ends in its result. */
    @Test
    public void drawStartedAtTheEndOfTheChanceStillShowsItsResult() throws Exception {
        LuckDrawDialog d = openDraw();
        d.setRoundState(3000, 0, 10);
        // The seven seconds draw waits for outlast the 3000 ms given above, so the result has to
        // arrive after the chance has ended.
        draw(d);
        assertEquals("获取现金奖励", MainScreen.awaitDialog(LuckDrawRewardDialog.class).mTitleTv.getText().toString().trim());
    }

    /**
     * A pending red task comes instead of a draw: the server starts it, the wheel stops on the third
     * cell, the task counts down to the server's end time; confirming goes to the quiz tab, which shows the task.
     */
    @Test
    public void redTaskIsStartedCountsDownAndGoesToTheQuiz() throws Exception {
        LuckDrawDialog d = openDraw();
        JSONObject task = JSON.parseObject("{taskId:'rt9',taskNum:9,taskStatus:0,answerTarget:10,answerNum:0,amount:'0.5'}");
        // The end time is set a day past the device clock, while the assertion below accepts only
        // a countdown between 29 and 30 minutes.
        task.put("etime", System.currentTimeMillis() + 86400000L);
        BackendStub.device(UnityNative.getPhoneID()).redTask = task;
        // Updates the app's local copy of the task directly, so the pending task is known before
        // the draw starts.
        RedPacketManager2.updateLocalTaskFrom(ModuleRegistry.getModule(RedPacketManager2.class), task.toJavaObject(RedTaskConfig.class));
        View redTaskIcon = main.findViewById(R.id.quiz_read_task_tv);
        assertEquals(View.GONE, redTaskIcon.getVisibility());

        // The first character of the stop is the cell number, so a red task must land on cell 3.
        assertEquals(3, Integer.parseInt(draw(d).substring(0, 1)));
        WithdrawRedTaskDialog red = MainScreen.awaitDialog(WithdrawRedTaskDialog.class);
        assertEquals("答对10题发起打款", red.mAnswerNumTv.getText().toString());
        int left = LocalTime.parse(red.mTimeTv.getText()).toSecondOfDay();
        assertTrue(String.valueOf(left), left > 29 * 60 && left < 30 * 60);
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        // After 60 s of looper time the countdown has moved by 60 s, within one second.
        assertEquals(left - 60, LocalTime.parse(red.mTimeTv.getText()).toSecondOfDay(), 1.0);

        MainScreen.tap(red.mConfirmIv);
        assertTrue(!red.isShowing());
        // Pager item 0 is the quiz tab that confirming leads to.
        assertEquals(0, main.mVp.getCurrentItem());
        assertEquals(View.VISIBLE, redTaskIcon.getVisibility());
    }
}
