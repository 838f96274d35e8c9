/*
 * Tests the FAQ screen: a category tab list in mNavRv above a question list in mListRv, loaded
 * from dfdr/kfConfig/v2, with loading and empty views in mStateLayout. setUp signs in through
 * WithdrawRecordActivityTest.signedIn. open builds the screen and runs frames, so that layout and
 * any smooth scroll have finished before rows are read by position. The tests check that answers
 * expand one at a time, that tabs scroll the list and take the selected colour, and the loading,
 * empty and reloaded states.
 */
package com.tortetor.android.answer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import com.dagoti.ansldwer.R;

import stub.server.BackendStub;
import testsupport.Host;

@RunWith(RobolectricTestRunner.class)
public class CommonProblemActivityTest {

    @Before
    public void setUp() throws Exception {
        WithdrawRecordActivityTest.signedIn();
    }

    private static CommonProblemActivity open() {
        CommonProblemActivity activity = Robolectric.buildActivity(CommonProblemActivity.class).setup().get();
        Host.settle(600);
        frames();
        return activity;
    }

    /** Lets layout passes and the smooth scroll run (debounce of ClickUtil included). */
    private static void frames() {
        // Forty steps of 50 ms move the main looper on by 2 seconds.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    private static View row(CommonProblemActivity activity, int position) {
        // Returns null when that position is not laid out, so callers only ask for rows that are
        // on screen.
        return activity.mListRv.getLayoutManager().findViewByPosition(position);
    }

    private static boolean answerShown(CommonProblemActivity activity, int position) {
        return row(activity, position).findViewById(R.id.problem_content_tv).getVisibility() == View.VISIBLE;
    }

    @Test
    public void categoriesScrollAndQuestionExpands() throws Exception {
        CommonProblemActivity activity = open();
        // The first seven texts are back, the title, the three tabs, then the first category's
        // title row and its first question at list position 1.
        assertEquals(Arrays.asList("返回", "常见问题", "提现问题", "答题问题", "账号问题", "提现问题", "提现多久到账？"),
                Host.texts(activity.getWindow().getDecorView()).subList(0, 7));
        assertTrue(!answerShown(activity, 1) && !answerShown(activity, 2));

        // In these steps, opening row 2 closes row 1, and tapping an open row closes it again.
        row(activity, 1).findViewById(R.id.problem_layout_rl).performClick();
        frames();
        assertTrue(answerShown(activity, 1) && !answerShown(activity, 2));
        assertEquals("提现成功后会转入您绑定的微信零钱，请在微信中查看。",
                ((TextView) row(activity, 1).findViewById(R.id.problem_content_tv)).getText().toString());
        row(activity, 2).findViewById(R.id.problem_layout_rl).performClick();
        frames();
        assertTrue(!answerShown(activity, 1) && answerShown(activity, 2));
        row(activity, 2).findViewById(R.id.problem_layout_rl).performClick();
        frames();
        assertTrue(!answerShown(activity, 2));

        // the third category's title row (list position 6) is below the fold until its tab is tapped
        LinearLayoutManager list = (LinearLayoutManager) activity.mListRv.getLayoutManager();
        // The third category's title row starts out past the last visible position.
        assertTrue(list.findLastVisibleItemPosition() < 6);
        // Tapping the third tab scrolls the list until position 6 is laid out. That tab turns to
        // color_FFFFFFFF while the first tab shows color_FF666666.
        activity.mNavRv.getChildAt(2).performClick();
        frames();
        assertEquals("账号问题", ((TextView) row(activity, 6).findViewById(R.id.problem_title_tv)).getText().toString());
        assertTrue(list.findLastVisibleItemPosition() >= 6);
        TextView tab = activity.mNavRv.getChildAt(2).findViewById(R.id.problem_nav_tv);
        TextView first = activity.mNavRv.getChildAt(0).findViewById(R.id.problem_nav_tv);
        assertEquals(activity.getResources().getColor(R.color.color_FFFFFFFF), tab.getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.color_FF666666), first.getCurrentTextColor());
    }

    @Test
    public void loadingThenEmptyOnFailureAndLoadedOnReopen() throws Exception {
        // Queues three failures for the FAQ config before the first screen asks for it.
        BackendStub.failNext("dfdr/kfConfig/v2", "100001", "系统繁忙", 3);
        CommonProblemActivity activity = Robolectric.buildActivity(CommonProblemActivity.class).setup().get();
        // While loading, the last child of the state layout is the progress bar and the list is
        // hidden.
        View loading = activity.mStateLayout.getChildAt(activity.mStateLayout.getChildCount() - 1);
        assertTrue(loading instanceof ProgressBar && loading.isShown() && !activity.mListRv.isShown());
        Host.settle(800);
        assertTrue(Host.texts(activity.getWindow().getDecorView()).contains("暂无数据"));
        // After the failure the empty text shows, with neither the progress bar nor the list
        // visible.
        assertTrue(!loading.isShown() && !activity.mListRv.isShown());

        // A screen opened afterwards gets the categories.
        assertTrue(Host.texts(open().getWindow().getDecorView()).contains("账号问题"));
    }
}
