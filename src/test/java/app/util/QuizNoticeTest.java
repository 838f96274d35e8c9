/*
 * Checks that the ongoing notification QuizNotice posts shows the balance and is redrawn when a
 * balance event arrives on RxBus. noticeText finds the notification by QuizNotice's notifyId,
 * asserts the ongoing flag and inflates the RemoteViews to read the description. The test compares
 * that text before and after an event carrying 1.77.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;

import com.dagoti.ansldwer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.event.RxBus;
import app.event.UserAmountEvent;
import testsupport.Host;

/** The ongoing notification with the balance. */
@RunWith(RobolectricTestRunner.class)
public class QuizNoticeTest {

    private static String noticeText() {
        Context context = RuntimeEnvironment.getApplication();
        Notification n = Shadows.shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(QuizNotice.getInstance().notifyId);
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        return ((TextView) n.contentView.apply(context, null).findViewById(R.id.notice_desc_tv)).getText().toString();
    }

    @Test
    public void theBalanceNotificationFollowsTheBalance() throws Exception {
        Host.openMain();
        String atStart = noticeText();
        assertTrue(atStart, atStart.startsWith("余额：0.00，再答"));
        // Type 1 with value 1.77 is the event the notice redraws on; settle lets the main looper
        // deliver it before the text is read again.
        RxBus.getDefault().post(new UserAmountEvent().setType(1).setValue("1.77"));
        Host.settle(100);
        String after = noticeText();
        assertNotEquals(atStart, after);
        assertTrue(after, after.matches("余额：1\\.77，再答\\d+道可提现"));
    }
}
