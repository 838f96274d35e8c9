/*
 * Reports each of two funnel steps twice and checks that ConfigPrefs keeps every step once, in
 * first-report order, in a comma-delimited string.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A withdraw-funnel step is reported once. */
@RunWith(RobolectricTestRunner.class)
public class ToastUtilsTest {

    @Test
    public void aFunnelStepIsSentOnce() {
        ToastUtils.reportFunnel("提现漏斗", 12);
        ToastUtils.reportFunnel("提现漏斗", 1);
        ToastUtils.reportFunnel("提现漏斗", 12);
        ToastUtils.reportFunnel("提现漏斗", 1);
        assertEquals(",12,1,", ConfigPrefs.getFunnelEventStr());
    }
}
