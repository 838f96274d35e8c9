/*
 * Shows a short, centred toast whose view is a fixed layout with no dynamic text, only while
 * AdVideoHelper still holds a main activity; inflation and display run on that activity's UI
 * thread.
 */
package app.toast;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import ads.core.SdkFacade;

import app.crypto.EventLogger;

import com.dagoti.ansldwer.R;
import com.belnetia.android.sdk.manager.AdVideoHelper;
import com.belnetia.android.sdk.utils.SafeToast;

public class RewardToast {
  /**
   * 显示奖励弹窗
   */
  public static void showRewardToast() {
    if ( AdVideoHelper.mainActivity!=null && AdVideoHelper.mainActivity.get()!=null ) {
      Activity activity = AdVideoHelper.mainActivity.get();
      activity.runOnUiThread(new Runnable() {
        @Override  public void run() {
          try {
            final View rootView = LayoutInflater.from(activity).inflate(R.layout.layout_toast_double_rewardtip_fcv2, null);
            Toast toast = new Toast(SdkFacade.appContext);
            SafeToast.hook(toast);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(rootView);
            toast.show();
          } catch ( Throwable throwable ) {
            // Failures are logged under the same REWARDTOAST_ERROR id as RewardTipToast, so the
            // two cannot be told apart in the event log.
            EventLogger.logEvent("REWARDTOAST_ERROR");
          }
        }
      });
    }
  }
}
