/*
 * Keeps one ongoing status-bar notification whose custom layout shows the balance and how many
 * more answers are needed before withdrawal. The constructor builds the singleton's channel,
 * RemoteViews and notification once. showBalance then rewrites text in those same RemoteViews and
 * reposts under a fixed id, so each call replaces the earlier notification instead of adding one.
 * Tapping it opens the activity that was on top when the notification was built, or the splash
 * screen if none was.
 */
package app.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.tortetor.android.answer.AppApplication;
import com.dagoti.ansldwer.R;
import com.belnetia.android.sdk.SplashActivity;

public class QuizNotice {
    private static QuizNotice instance;

    private NotificationManager notificationManager;
    private Notification notification;
    private RemoteViews contentView;

    /**
     * Every notify call uses this id, so the same notification is updated in place.
     */
    public int notifyId = 20210528;

    private QuizNotice() {
        initNotification();
    }

    /**
     * 获取答题通知栏单例
     */
    public static QuizNotice getInstance() {
        if (instance == null) {
            synchronized (QuizNotice.class) {
                if (instance == null) {
                    instance = new QuizNotice();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化通知栏控件
     */
    private void initNotification() {
        notificationManager = (NotificationManager) AppApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        contentView = new RemoteViews(AppApplication.getContext().getPackageName(), R.layout.notice_quiz_layout_fcv2);
        notification = null;

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra("NoticeLaunch", true);

        // The tap target is chosen once, at construction; later changes to the top activity do not
        // affect it.
        if (TopActivityHolder.getTopActivity() == null) {
            intent.setClass(AppApplication.getContext(), SplashActivity.class);
        } else {
            intent.setClass(TopActivityHolder.getTopActivity(), TopActivityHolder.getTopActivity().getClass());
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching pending intent and replaces
        // its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(AppApplication.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // 当前设备系统版本大于等于26
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "quiz_notice_layout";
            String CHANNEL_ONE_NAME = "通知栏控件";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            // Sound and vibration are turned off on the channel so the frequent reposts stay
            // quiet.
            notificationChannel.setSound(null, null);
            notificationChannel.enableVibration(false);
            notificationManager.createNotificationChannel(notificationChannel);
            Notification.Builder builder = new Notification.Builder(AppApplication.getContext(), CHANNEL_ONE_ID);
            notification = builder.setChannelId(CHANNEL_ONE_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setCustomContentView(contentView)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setContentIntent(pendingIntent)
                    .setOngoing(true)
                    .build();
        } else {
            // On older versions max priority applies, and setOnlyAlertOnce keeps reposts from
            // alerting again.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(AppApplication.getContext(), "quiz_notice_layout");
            notification = builder.setChannelId("quiz_notice_layout")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContent(contentView)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setOnlyAlertOnce(true)
                    .setContentIntent(pendingIntent)
                    .setOngoing(true)
                    .build();
        }
    }

    /**
     * 显示通知内容
     */
    public void showBalance(String balance, String howMuchAgain) {
        if (notificationManager != null) {
            // This posts before the new text is set, then posts again after, so the first post
            // still shows the previous text.
            notificationManager.notify(notifyId, notification);
        }
        if (contentView == null) return;
        // Both arguments must be non-null because their lengths are read. "余额：" is 3 characters,
        // so balance spans 3 to 3+len; "，再答" adds 3 more, so the count starts at len+6. For
        // balance "1.50" the highlights are 3–7 and then from 10.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("余额：" + balance + "，再答" + howMuchAgain + "道可提现");
        spannableStringBuilder.setSpan(new ForegroundColorSpan(AppApplication.getContext().getResources().getColor(R.color.color_FFEA7324)),
                3,
                balance.length() + 3,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(AppApplication.getContext().getResources().getColor(R.color.color_FFEA7324)),
                balance.length() + 6,
                balance.length() + 6 + howMuchAgain.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // RemoteViews changes appear only when the notification is posted again, hence the notify
        // below.
        contentView.setTextViewText(R.id.notice_desc_tv, spannableStringBuilder);

        if (notificationManager != null) {
            notificationManager.notify(notifyId, notification);
        }
    }
}
