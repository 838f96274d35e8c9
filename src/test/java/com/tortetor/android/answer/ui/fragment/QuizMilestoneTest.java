/*
 * Robolectric tests of two milestone flows that depend on switches in BackendStub's static
 * CHECK_CONF: the full progress packet with isBuffer on, and the forecast turntable after the
 * twentieth right answer with desensitization on. Each test flips its switch before opening
 * MainActivity, and restoreConfig puts isBuffer, desensitization and abMode back after every test
 * so later tests start from the same config.
 */
package com.tortetor.android.answer.ui.fragment;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.cache.db.RecordRepository;
import com.dagoti.ansldwer.R;
import com.tortetor.android.answer.ui.MainScreen;
import com.tortetor.android.answer.ui.dialog.ForecastResultDialog;
import com.tortetor.android.answer.ui.dialog.ForecastTurntableDialog;
import com.tortetor.android.answer.ui.dialog.PkgBufferDialog;
import com.tortetor.android.answer.ui.dialog.PkgBufferFailDialog;

import stub.server.BackendStub;
import testsupport.Host;

@RunWith(RobolectricTestRunner.class)
public class QuizMilestoneTest {

    @After
    public void restoreConfig() {
        BackendStub.CHECK_CONF.put("isBuffer", false);
        BackendStub.CHECK_CONF.put("desensitization", false);
        BackendStub.CHECK_CONF.put("abMode", 2);
    }

    /**
     * Searches every shown dialog, not only the latest, so a dialog lying under another is still
     * found; returns null when no dialog of that type is showing.
     */
    private static Dialog shown(Class<?> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void fullProgressPacketWithBuffsOffersTheBufferThenItsFailure() throws Exception {
        BackendStub.CHECK_CONF.put("isBuffer", true);
        // Ten right answers fill the progress bar; cancelling the buffer offer must replace it
        // with PkgBufferFailDialog, leaving no PkgBufferDialog showing.
        MainScreen.open(10, 1);
        MainScreen.closeDialogs();
        View decor = MainScreen.main.getWindow().getDecorView();
        MainScreen.tap(decor, R.id.quiz_progress_pkg_btn);
        assertTrue(String.valueOf(MainScreen.dialog()), MainScreen.dialog() instanceof PkgBufferDialog);
        MainScreen.tap(MainScreen.top(), R.id.quiz_cancle_btn);
        assertTrue(String.valueOf(MainScreen.dialog()), MainScreen.dialog() instanceof PkgBufferFailDialog);
        assertTrue(shown(PkgBufferDialog.class) == null);
    }

    @Test
    public void twentiethRightAnswerSpinsTheForecastThenShowsItsResult() throws Exception {
        BackendStub.CHECK_CONF.put("desensitization", true);
        MainScreen.open(19);
        MainScreen.closeDialogs();
        View decor = MainScreen.main.getWindow().getDecorView();
        // Chooses the right button the same way MainQuizFragmentTest.answer does, since that
        // helper is private and reads its own decor field.
        int index = RecordRepository.getInstance().getLatestQuizRecord().getSubjectPos();
        int n = RecordRepository.getInstance().getQuestions().size();
        boolean first = RecordRepository.getInstance().getQuestions().get(index % n).getRightAnswer() == 1;
        MainScreen.tap(decor, first ? R.id.quiz_answer1_btn : R.id.quiz_answer2_btn);
        MainQuizFragmentTest.claim();
        // Polls at most ten rounds of 1 s looper time plus 100 ms real time for the turntable,
        // found even if other dialogs lie above it.
        for (int i = 0; i < 10 && shown(ForecastTurntableDialog.class) == null; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Host.settle(100);
        }
        Dialog turntable = shown(ForecastTurntableDialog.class);
        assertTrue(String.valueOf(MainScreen.dialog()), turntable != null);
        MainScreen.tap(turntable.getWindow().getDecorView(), R.id.forecast_start_btn_1);
        // Four seconds of looper time let the spin finish; then ForecastResultDialog must be on
        // top and the turntable closed.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Host.settle(300);
        assertTrue(String.valueOf(MainScreen.dialog()), MainScreen.dialog() instanceof ForecastResultDialog);
        assertTrue(!turntable.isShowing());
    }
}
