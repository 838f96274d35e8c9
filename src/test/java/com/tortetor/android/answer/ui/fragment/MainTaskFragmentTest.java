/*
 * Robolectric test of MainActivity's task page: it opens with ten right answers, switches the
 * ViewPager to page 1, claims the "10 right answers in total" task and checks the server payout,
 * then checks that the next task, 20 right answers, only toasts that 10 more are needed.
 */
package com.tortetor.android.answer.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.belnetia.android.sdk.utils.UnityNative;
import com.dagoti.ansldwer.R;
import com.tortetor.android.answer.ui.MainScreen;
import com.tortetor.android.answer.ui.activity.MainActivity;
import com.tortetor.android.answer.ui.dialog.TaskRewardDialog;

import stub.server.BackendStub;
import testsupport.Host;

@RunWith(RobolectricTestRunner.class)
public class MainTaskFragmentTest {

    /**
     * Measures and lays out the list at a fixed 1080 by 6000 px so the row at the given position
     * is bound; an unbound row makes findViewHolderForAdapterPosition return null and this throw.
     */
    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void reachedTaskIsClaimedPaidAndLeavesTheList() throws Exception {
        MainActivity main = MainScreen.open(10);
        MainScreen.closeDialogs();
        String before = BackendStub.getBalance(UnityNative.getPhoneID());
        main.mVp.setCurrentItem(1);
        Host.settle(300);
        RecyclerView rv = main.findViewById(R.id.main_task_rv);
        // Position 1 holds the ten-answer task; once it is claimed, the twenty-answer task moves
        // into that position.
        View tenRow = row(rv, 1);
        assertEquals("累计答对10道题", ((TextView) tenRow.findViewById(R.id.item_task_title_tv)).getText().toString());
        MainScreen.tap(tenRow, R.id.item_confirm_btn);
        assertTrue(String.valueOf(MainScreen.dialog()), MainScreen.dialog() instanceof TaskRewardDialog);
        MainScreen.tap(MainScreen.top(), R.id.task_cancle_btn);
        MainScreen.closeDialogs();
        float paid = Float.parseFloat(BackendStub.getBalance(UnityNative.getPhoneID())) - Float.parseFloat(before);
        // The paid amount must equal entry 1 of the red config's achiveTaskReward array, within
        // 0.001.
        assertEquals(Float.parseFloat(BackendStub.RED_CONFIG.getJSONArray("achiveTaskReward").getString(1)), paid, 0.001f);
        View next = row(rv, 1);
        assertEquals("累计答对20道题", ((TextView) next.findViewById(R.id.item_task_title_tv)).getText().toString());
        MainScreen.tap(next, R.id.item_confirm_btn);
        assertEquals("还差10道题即可提现", ShadowToast.getTextOfLatestToast());
    }
}
