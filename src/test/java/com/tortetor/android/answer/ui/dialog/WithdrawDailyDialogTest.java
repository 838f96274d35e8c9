/*
 * Checks the daily withdraw turntable. The beforeMain hook seeds today's daily record and the quiz
 * record with 100 right answers before MainActivity reads them. The dialog then shows the 100 tier
 * done and the 200 tier not, spins for the 100 tier, and on a second opening refuses the same
 * tier.
 */
package com.tortetor.android.answer.ui.dialog;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import com.dagoti.ansldwer.R;
import com.tortetor.android.answer.model.bean.DailyTaskRecordBean;
import com.tortetor.android.answer.model.bean.QuizRecordBean;
import com.tortetor.android.answer.ui.activity.MainActivity;

import app.cache.db.RecordRepository;
import app.util.DateUtils;
import app.util.QuizTaskManager;
import stub.server.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class WithdrawDailyDialogTest {

    /** 100 right answers today open the turntable, which spins to the server's draw and shows it. */
    @Test
    public void hundredAnswersSpinTheTurntableToTheServersDraw() throws Exception {
        MainActivity main = MainScreen.start(() -> {
            DailyTaskRecordBean daily = new DailyTaskRecordBean();
            // The day key is server time in the app's date format, so it matches the day the
            // dialog looks up.
            daily.setDay(DateUtils.getDateFormat().format(new Date(QuizTaskManager.getServerTime())));
            daily.setTodayAnswerNum(100);
            RecordRepository.getInstance().saveDailyTaskRecord(daily);
            QuizRecordBean record = new QuizRecordBean();
            // Both records carry 100 right answers, so that figure is present whichever of them
            // the dialog reads.
            record.setSubjectPos(100);
            record.setTotalTrueAnswer(100);
            RecordRepository.getInstance().saveQuizRecord(record);
        });
        MainScreen.tap(main.findViewById(R.id.quiz_daily_withdraw_tv));
        WithdrawDailyDialog daily = MainScreen.awaitDialog(WithdrawDailyDialog.class);
        assertEquals("已完成", daily.mDailyAnswer100StateTv.getText().toString());
        assertEquals("未完成", daily.mDailyAnswer200StateTv.getText().toString());
        MainScreen.tap(daily.mDailyAnswer200Btn);
        assertEquals("继续答对100题即可提现", ShadowToast.getTextOfLatestToast());

        float before = Float.parseFloat(BackendStub.getBalance(MainScreen.phoneId()));
        MainScreen.tap(daily.mDailyAnswer100Btn);
        LuckDrawRewardDialog reward = MainScreen.awaitDialog(LuckDrawRewardDialog.class);
        float after = Float.parseFloat(BackendStub.getBalance(MainScreen.phoneId()));
        String title = reward.mTitleTv.getText().toString().trim();
        // The draw gives either cash or a withdrawal chance; a rise in the backend balance tells
        // which, and for cash the shown value must equal that rise.
        if (after > before) {
            assertEquals("获取现金奖励", title);
            assertEquals(after - before, Float.parseFloat(reward.mValueTv.getText().toString()), 0.001f);
        } else {
            assertEquals("获取提现机会", title);
        }

        // The 100 tier is now claimed for today.
        MainScreen.tap(reward.mBtnIv);
        // Reopening the dialog reloads its state, so the claim made above is what refuses the
        // second tap.
        MainScreen.tap(main.findViewById(R.id.quiz_daily_withdraw_tv));
        WithdrawDailyDialog again = MainScreen.awaitDialog(WithdrawDailyDialog.class);
        MainScreen.tap(again.mDailyAnswer100Btn);
        assertEquals("已经领取过了", ShadowToast.getTextOfLatestToast());
    }
}
