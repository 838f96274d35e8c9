/*
 * Opens MainActivity through MainScreen, going the way a user does from launcher and consent with
 * a synced account. It then checks the three-page pager, the balance set by a UserAmountEvent, the
 * withdrawal ticker, navigation between pages, removing a pager page, and a luck-draw config that
 * arrives late.
 */
package com.tortetor.android.answer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import ads.core.ModuleRegistry;
import app.event.RxBus;
import app.event.UserAmountEvent;
import app.redpacket.LuckDrawRedTaskRepo;
import app.util.QuizGamePrefs;
import com.dagoti.ansldwer.R;
import com.tortetor.android.answer.base.BaseDynamicFragmentAdapter;
import com.tortetor.android.answer.ui.MainScreen;

import stub.server.BackendStub;
import testsupport.Host;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void mainScreenShowsTabsBalanceBadgeTickerAndNavigates() throws Exception {
        MainActivity main = MainScreen.open(0);
        MainScreen.closeDialogs();
        View decor = main.getWindow().getDecorView();
        // The badge reads 10 on a start from zero right answers.
        assertEquals(3, main.mVp.getAdapter().getCount());
        assertEquals("10", main.mPkgDotTv.getText().toString());

        // A type 1 event of 1.5 sets both balance labels to 1.50元, stores the raw string 1.5 in
        // QuizGamePrefs, and puts 298.50 into the top tip.
        RxBus.getDefault().post(new UserAmountEvent().setType(1).setValue("1.5"));
        Host.settle(100);
        assertEquals("1.50元", main.mTotalPriceTv.getText().toString());
        assertTrue(main.mTopTipsPrice1Tv.getText().toString().contains("298.50"));
        assertEquals("1.5", QuizGamePrefs.getInstance().getString(QuizGamePrefs.USER_AMOUNT_COUNT));
        assertEquals("1.50元", ((TextView) decor.findViewById(R.id.mine_total_price_tv)).getText().toString());

        // Ten seconds of main-looper time lets the ticker show its first successful-withdrawal
        // line.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(main.mNotifiContent.getText().toString().contains("成功提现"));

        // MainScreen.tap idles 600 ms before each click to pass the debounce. The price icon and
        // the mine entry both go to page 2 with the green title bar, and scollToHome goes back to
        // page 0.
        MainScreen.tap(decor, R.id.quiz_total_price_iv);
        assertEquals(2, main.mVp.getCurrentItem());
        assertEquals(View.VISIBLE, main.mTitleBarGreen.getVisibility());
        main.scollToHome();
        assertEquals(0, main.mVp.getCurrentItem());
        assertEquals(View.VISIBLE, main.mTitleBar.getVisibility());
        MainScreen.tap(decor, R.id.main_to_mine_layout);
        assertEquals(2, main.mVp.getCurrentItem());
        MainScreen.tap(decor, R.id.main_geen_feedback);
        assertEquals(Setting2Activity.class.getName(),
                Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** A tab taken out of the pager: every kept page is rebuilt at its new place. */
    @Test
    public void removedTabLeavesTheOtherPagesAtTheirNewPlaces() throws Exception {
        MainActivity main = MainScreen.open(0);
        MainScreen.closeDialogs();
        BaseDynamicFragmentAdapter tabs = (BaseDynamicFragmentAdapter) main.mVp.getAdapter();
        Fragment task = tabs.getItem(1);
        Fragment mine = tabs.getItem(2);
        // After page 0 is removed, the two kept pages must stay attached and keep their order from
        // left to right.
        tabs.removeItem(tabs.getItem(0));
        Host.settle(300);
        assertEquals(2, main.mVp.getChildCount());
        assertTrue(task.isAdded() && mine.isAdded());
        assertTrue(task.getView().getLeft() < mine.getView().getLeft());
    }

    /** The draw config (first 10, rate 5) answers only after the main screen opened with 7 right answers. */
    @Test
    public void drawConfigLoadedLateSetsTheDrawDistance() throws Exception {
        // Three queued failures make the draw config miss the start, so the questions-left label
        // reads 0 at first.
        MainActivity main = MainScreen.open(7, 2, () -> BackendStub.failNext("dtbsf/configs/v2", "1", "稍后再试", 3));
        MainScreen.closeDialogs();
        TextView left = main.findViewById(R.id.quiz_questions_left_tv);
        assertEquals("0", left.getText().toString());

        // Fetching again gets the config. With 7 right answers and the first draw at 10,
        // mNextLuckDrawNum is 10 and the label reads 10 − 7 = 3.
        ModuleRegistry.getModule(LuckDrawRedTaskRepo.class).fetch();
        Host.settle(500);
        assertEquals(10, MainActivity.mNextLuckDrawNum);
        assertEquals("3", left.getText().toString());
    }
}
