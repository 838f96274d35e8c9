/*
 * Robolectric tests that drive MainActivity's quiz page through MainScreen. Each test opens the
 * activity with a seeded count of right answers, taps an answer, walks the dialog chain that
 * follows, then checks the page's labels, the saved QuizRecordBean and the balance BackendStub
 * keeps for the device's phone ID. The helper answer picks the button from the stored question
 * list, and claim takes a right answer's reward through its countdown and video; QuizMilestoneTest
 * reuses claim. decor must be set from the opened activity's window before text or answer is
 * called.
 */
package com.tortetor.android.answer.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import ads.core.ModuleRegistry;
import ads.core.RewardFacade;
import app.cache.db.RecordRepository;
import app.redpacket.InitConfigManager;
import app.util.QuizTaskManager;
import com.belnetia.android.sdk.utils.UnityNative;
import com.dagoti.ansldwer.R;
import com.tortetor.android.answer.model.bean.QuizRecordBean;
import com.tortetor.android.answer.ui.MainScreen;
import com.tortetor.android.answer.ui.activity.MainActivity;
import com.tortetor.android.answer.ui.dialog.CongratsDialog;
import com.tortetor.android.answer.ui.dialog.DoubleRewardDialog;
import com.tortetor.android.answer.ui.dialog.FlipCardDialog;
import com.tortetor.android.answer.ui.dialog.PkgBufferDialog;
import com.tortetor.android.answer.ui.dialog.PkgNewUserDialog;
import com.tortetor.android.answer.ui.dialog.QuizProgressRewardDialog;
import com.tortetor.android.answer.ui.dialog.QuizResultFalseDialog;
import com.tortetor.android.answer.ui.dialog.QuizResultTrueDialog;
import com.tortetor.android.answer.ui.dialog.VideoOverDialog;
import com.tortetor.android.answer.ui.dialog.WrongWatchAdDialog;
import app.answer.dialog.DivinationDialog;

import stub.server.BackendStub;
import testsupport.Host;

@RunWith(RobolectricTestRunner.class)
public class MainQuizFragmentTest {
    /**
     * Decor view of the activity under test; each test assigns it after opening, and both text and
     * answer read through it, so calling them first throws a NullPointerException.
     */
    private View decor;

    /**
     * Reads the current text of a TextView under decor; an id naming another view type makes the
     * cast throw.
     */
    private String text(int id) {
        return ((TextView) decor.findViewById(id)).getText().toString();
    }

    /** Taps the right (or a wrong) answer of the question shown. */
    private void answer(boolean right) {
        // The question on screen is taken to be the one at the latest record's subject position,
        // or 0 before any record is saved; in the first test a right answer leaves position 2
        // while the page shows question 3, so the position is the zero-based index of the current
        // question.
        int index = RecordRepository.getInstance().getLatestQuizRecord() == null ? 0
                : RecordRepository.getInstance().getLatestQuizRecord().getSubjectPos();
        // Positions wrap around the list by modulo, so with 100 questions position 105 reads
        // question 5; an empty list makes the modulo throw ArithmeticException.
        int n = RecordRepository.getInstance().getQuestions().size();
        // getRightAnswer() == 1 marks the first button as the correct one.
        boolean first = RecordRepository.getInstance().getQuestions().get(index % n).getRightAnswer() == 1;
        // Taps the first button when its correctness matches the wanted result, else the second:
        // wanting a wrong answer while the first is right taps the second, so only two buttons are
        // ever used.
        MainScreen.tap(decor, first == right ? R.id.quiz_answer1_btn : R.id.quiz_answer2_btn);
    }

    /** Takes the reward of QuizResultTrueDialog and lets the reward dialog run out (an extra reward's card flip is confirmed). */
    static void claim() {
        // Must be called while the right-answer result dialog is on top, otherwise the assertion
        // fails at once.
        assertTrue(MainScreen.dialog() instanceof QuizResultTrueDialog);
        // With a banner ready the button unlocks after a 3 s countdown.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        MainScreen.tap(MainScreen.top(), R.id.quiz_cancle_btn);
        // The video plays for GMBaseAd.PLAY_MILLIS before it rewards.
        for (int i = 0; i < 30 && !(MainScreen.dialog() instanceof DoubleRewardDialog || MainScreen.dialog() instanceof FlipCardDialog); i++) {
            Host.settle(100);
        }
        // A card-flip dialog means an extra reward came with the video; confirming it ends the
        // claim without the double-reward wait.
        if (MainScreen.dialog() instanceof FlipCardDialog) {
            MainScreen.tap(MainScreen.top(), R.id.flip_confirm_btn);
            return;
        }
        // The failure message carries the latest toast and the screen's texts, so a stalled chain
        // shows where it stopped.
        assertTrue(ShadowToast.getTextOfLatestToast() + MainScreen.texts(), MainScreen.dialog() instanceof DoubleRewardDialog);
        // Runs the double-reward dialog's 3 s of looper time, then settles so the replies and page
        // updates that follow land before the caller checks.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Host.settle(300);
    }

    @Test
    public void rightAnswerIsPaidCountedAndSavedWrongAnswerIsNot() throws Exception {
        // Opens with one right answer on record: the page shows question 2 and the totals reach 2
        // after the next right answer.
        MainActivity main = MainScreen.open(1);
        MainScreen.closeDialogs();
        decor = main.getWindow().getDecorView();
        assertEquals("第2题", text(R.id.quiz_number_tv));
        answer(true);
        // The result dialog's texts must include "correct answer" before the reward is claimed.
        assertTrue(MainScreen.texts().toString(), MainScreen.texts().toString().contains("回答正确"));
        claim();
        assertEquals("第3题", text(R.id.quiz_number_tv));
        // Both the all-time total and the current progress count go from 1 to 2.
        assertEquals("2", text(R.id.quiz_total_true_answer_tv));
        assertEquals("2", text(R.id.quiz_current_true_num_tv));
        QuizRecordBean record = RecordRepository.getInstance().getLatestQuizRecord();
        assertEquals(2, record.getTotalTrueAnswer());
        assertEquals(2, record.getSubjectPos());
        // The device's balance on BackendStub, keyed by phone ID, must be positive and appear on
        // the main page formatted by QuizTaskManager with the yuan sign.
        String server = BackendStub.getBalance(UnityNative.getPhoneID());
        assertTrue(Float.parseFloat(server) > 0);
        assertEquals(QuizTaskManager.getInstance().formatMoney(Float.parseFloat(server)) + "元", main.mTotalPriceTv.getText().toString());

        answer(false);
        assertTrue(MainScreen.dialog() instanceof QuizResultFalseDialog);
        // Cancelling the false-result dialog still advances to question 4, while the right-answer
        // counts and the server balance must stay unchanged.
        MainScreen.tap(MainScreen.top(), R.id.quiz_cancle_btn);
        assertEquals("第4题", text(R.id.quiz_number_tv));
        assertEquals("2", text(R.id.quiz_total_true_answer_tv));
        assertEquals(2, RecordRepository.getInstance().getLatestQuizRecord().getTotalTrueAnswer());
        assertEquals(server, BackendStub.getBalance(UnityNative.getPhoneID()));
    }

    @Test
    public void firstWrongAnswerOfTheDayExplainsTheVideoFirst() throws Exception {
        // With no right answers on record, the first wrong answer shows WrongWatchAdDialog;
        // confirming it leads on to the usual false-result dialog.
        MainScreen.open(0);
        MainScreen.closeDialogs();
        decor = MainScreen.main.getWindow().getDecorView();
        answer(false);
        assertTrue(MainScreen.dialog() instanceof WrongWatchAdDialog);
        MainScreen.tap(MainScreen.top(), R.id.click_sure);
        assertTrue(MainScreen.dialog() instanceof QuizResultFalseDialog);
    }

    @Test
    public void firstRightAnswerGivesTheNewUserPacketThenLeadsToWithdraw() throws Exception {
        MainActivity main = MainScreen.open(0);
        // Instead of closing dialogs, this test presses the first-start button, and on this path
        // the first right answer yields PkgNewUserDialog rather than the result dialog.
        MainScreen.tap(MainScreen.top(), R.id.first_start_btn);
        decor = main.getWindow().getDecorView();
        answer(true);
        assertTrue(String.valueOf(MainScreen.dialog()), MainScreen.dialog() instanceof PkgNewUserDialog);
        MainScreen.tap(MainScreen.top(), R.id.envelopes_open_btn);
        String amount = ((TextView) MainScreen.top().findViewById(R.id.pkg_value_tv)).getText().toString();
        // The amount printed on the opened packet must equal the device's server balance within
        // 0.001.
        assertEquals(Float.parseFloat(amount), Float.parseFloat(BackendStub.getBalance(UnityNative.getPhoneID())), 0.001f);
        MainScreen.tap(MainScreen.top(), R.id.pkg_confirm_btn);
        assertTrue(MainScreen.dialog() instanceof CongratsDialog);
        MainScreen.tap(MainScreen.top(), R.id.congrats_withdrawal_btn);
        // The withdrawal button switches the ViewPager to page index 2.
        assertEquals(2, main.mVp.getCurrentItem());
        // the packet was the first gate's reward: the next answer goes on from gate 2
        assertEquals("第2题", text(R.id.quiz_number_tv));
        // BackendStub records gate 1 for the device once the packet is taken.
        assertEquals(1, BackendStub.device(UnityNative.getPhoneID()).gate);
    }

    @Test
    public void modeOneRightAnswerIsPaidThroughTheLocalPacket() throws Exception {
        // The second argument selects the mode the test name calls mode one; the paid amount is
        // read from RewardFacade's text rather than from BackendStub.
        MainActivity main = MainScreen.open(1, 1);
        MainScreen.closeDialogs();
        decor = main.getWindow().getDecorView();
        answer(true);
        claim();
        assertEquals("2", text(R.id.quiz_total_true_answer_tv));
        float paid = Float.parseFloat(RewardFacade.getAmountText());
        assertTrue(paid > 0);
        assertEquals(QuizTaskManager.getInstance().formatMoney(paid) + "元", main.mTotalPriceTv.getText().toString());
    }

    @Test
    public void progressPacketOpensAtTenRightAnswers() throws Exception {
        MainScreen.open(9);
        MainScreen.closeDialogs();
        decor = MainScreen.main.getWindow().getDecorView();
        // With nine right answers, tapping the progress packet early only toasts "answer one more
        // right to claim the red packet".
        MainScreen.tap(decor, R.id.quiz_progress_pkg_btn);
        assertEquals("再答对1题可领取红包", ShadowToast.getTextOfLatestToast());
        answer(true);
        claim();
        // The tenth right answer's claim is followed by QuizProgressRewardDialog, with the
        // progress count at 10.
        assertTrue(String.valueOf(MainScreen.dialog()), MainScreen.dialog() instanceof QuizProgressRewardDialog);
        assertEquals("10", text(R.id.quiz_current_true_num_tv));
        MainScreen.closeDialogs();
        // the server's packet config asks for the buffer choice; its video pays the packet
        String before = BackendStub.getBalance(UnityNative.getPhoneID());
        MainScreen.tap(decor, R.id.quiz_progress_pkg_btn);
        assertTrue(String.valueOf(MainScreen.dialog()), MainScreen.dialog() instanceof PkgBufferDialog);
        // The first reward button starts a video; polling for up to about 3 s waits for
        // VideoOverDialog, and the balance must then exceed the one read before.
        MainScreen.tap(MainScreen.top(), R.id.quiz_reward_btn1);
        for (int i = 0; i < 30 && !(MainScreen.dialog() instanceof VideoOverDialog); i++) {
            Host.settle(100);
        }
        assertTrue(ShadowToast.getTextOfLatestToast(), MainScreen.dialog() instanceof VideoOverDialog);
        assertTrue(Float.parseFloat(BackendStub.getBalance(UnityNative.getPhoneID())) > Float.parseFloat(before));
    }

    @Test
    public void incomeForecastShowsTheServersForecastOrItsFailure() throws Exception {
        MainScreen.open(3);
        MainScreen.closeDialogs();
        decor = MainScreen.main.getWindow().getDecorView();
        // Taps the interval reward area twice: first DivinationDialog shows a positive amount,
        // then BackendStub fails the next forecast request with HTTP 500 and only the toast
        // "forecast failed, please try again later" is expected.
        MainScreen.tap(decor, R.id.interval_reward_rl);
        assertTrue(String.valueOf(MainScreen.dialog()), MainScreen.dialog() instanceof DivinationDialog);
        // The yuan sign is stripped before parsing; any other leftover text makes parseFloat
        // throw.
        assertTrue(Float.parseFloat(text(R.id.interval_reward_price).replace("元", "")) > 0);
        MainScreen.closeDialogs();
        BackendStub.failNext("dfdr/dtIncomeforecast", 500);
        MainScreen.tap(decor, R.id.interval_reward_rl);
        assertEquals("预测失败，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    /** Shown without a reward config, the result dialog's button only closes it. */
    @Test
    public void resultWithoutARewardConfigOnlyCloses() throws Exception {
        MainActivity main = MainScreen.open(1);
        MainScreen.closeDialogs();
        // The dialog is built here rather than by an answer, so it gets a listener but no reward
        // config; the one-element array lets the anonymous listener record any call.
        QuizResultTrueDialog dialog = new QuizResultTrueDialog(main);
        boolean[] claimed = {false};
        dialog.setListener(new QuizResultTrueDialog.ResultListener() {
            @Override
            public void onNormalReward(String rewardId) {
                claimed[0] = true;
            }

            @Override
            public void onDoubleReward(String rewardId, boolean hasExtraReward, boolean hasExtraRewardv2) {
                claimed[0] = true;
            }
        });
        dialog.show();
        MainScreen.tap(dialog.getWindow().getDecorView(), R.id.quiz_reward_btn);
        // Tapping the reward button must dismiss the dialog without calling either listener
        // method.
        assertTrue(!dialog.isShowing() && !claimed[0]);
    }

    /** Shown again mid-countdown, as after a failed video, the result still unlocks its skip. */
    @Test
    public void resultShownAgainFinishesItsCountdown() throws Exception {
        MainActivity main = MainScreen.open(1);
        MainScreen.closeDialogs();
        // Sets the dTInterval flag on the registered InitConfigManager's data before the dialog is
        // built.
        ModuleRegistry.getModule(InitConfigManager.class).data.dTInterval = true;
        QuizResultTrueDialog dialog = new QuizResultTrueDialog(main);
        dialog.show();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // One second into the countdown the dialog is dismissed and shown again; 3 s later the
        // skip button must be clickable, so showing again must not leave the countdown stopped.
        dialog.dismiss();
        dialog.show();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(dialog.findViewById(R.id.quiz_cancle_btn).isClickable());
    }
}
