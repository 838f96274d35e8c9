/*
 * Sends one withdraw-funnel step through EventTracker and records it in ConfigPrefs.
 */
package app.util;

/**
 * 提现漏斗上报：每个步骤只上报一次，已上报的步骤记在 ConfigPrefs 中
 */
public class ToastUtils {

    public static void reportFunnel(String eventName, int step) {
        // The check needs commas on both sides, so step 1 is not matched by a stored ",12,".
        if (ConfigPrefs.getFunnelEventStr().contains("," + step + ",")) {
            return;
        }
        EventTracker.getInstance().trackEvent(eventName, "step", String.valueOf(step));
        ConfigPrefs.appendFunnelEvent(step);
    }
}
