/*
 * Shows a short, centred custom toast that puts the number of questions mReward into its text, but
 * only while AdVideoHelper still holds a main activity; inflation and display run on that
 * activity's UI thread.
 */
package app.toast;

import android.app.Activity;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import ads.core.SdkFacade;

import app.crypto.EventLogger;

import com.dagoti.ansldwer.R;
import com.belnetia.android.sdk.manager.AdVideoHelper;
import com.belnetia.android.sdk.utils.SafeToast;

public class RewardTipToast {
  /**
   * 显示奖励弹窗
   */
  public static void showRewardTip(final int mReward) {
    // Both the holder and the activity it returns are checked; if either is null, nothing is shown
    // or logged.
    if ( AdVideoHelper.mainActivity!=null && AdVideoHelper.mainActivity.get()!=null ) {
      Activity activity = AdVideoHelper.mainActivity.get();
      activity.runOnUiThread(new Runnable() {
        @Override  public void run() {
          try {
            final View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_toast_rewardtip_fcv2, null);
            TextView tipText = contentView.findViewById(R.id.rewardTip);
            // mReward is placed inside the coloured span, so a value of 5 shows as 答5题 in that
            // colour.
            tipText.setText(Html.fromHtml("预估再<font color='#f37961'>答" + mReward + "题</font><br/>可<font color='#f37961'>提现300元</font>"));
            // The toast is built on the application context, while its view was inflated from the
            // activity.
            Toast toast = new Toast(SdkFacade.appContext);
            SafeToast.hook(toast);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(contentView);
            toast.show();
          } catch ( Throwable throwable ) {
            EventLogger.logEvent("REWARDTOAST_ERROR");
          }
        }
      });
    }
  }
}
