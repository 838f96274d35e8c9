/*
 * Checks TrackingIOHelper's attribution query against the local backend's apush/tkio/info answer,
 * and which answers it keeps in hasTKIOAttr. check turns the callback into a string and waits for
 * it. The marketcity entry of BackendStub.CHECK_CONF is put back to 1 after each test, because one
 * test sets it to 0.
 */
package com.belnetia.android.sdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.BackendStub;
import testsupport.Host;

/** The TrackingIO attribution check against the stand-in's apush/tkio/info. */
@RunWith(RobolectricTestRunner.class)
public class TrackingIOHelperTest {

    @After
    public void restore() {
        BackendStub.CHECK_CONF.put("marketcity", 1);
    }

    /** Runs the check; returns "true"/"false" for an answer, or the failure reason. */
    private static String check() {
        // A one-slot array lets the anonymous callback write the result that the polling loop
        // reads.
        String[] out = new String[1];
        TrackingIOHelper.checkTKIOAttr(new TrackingIOHelper.CheckTKIOAttrCallback() {
            @Override
            public void onCheckSuccess(boolean hasAttr) {
                out[0] = String.valueOf(hasAttr);
            }

            @Override
            public void onCheckFail(String failReason) {
                out[0] = failReason;
            }
        });
        // Stops as soon as either callback has written. It returns null if neither did within 100
        // rounds.
        for (int i = 0; i < 100 && out[0] == null; i++) {
            Host.settle(50);
        }
        return out[0];
    }

    @Test
    public void attributionCheckStoresTheResult() throws Exception {
        Host.openMain();
        assertFalse(TrackingIOHelper.hasTKIOAttr());
        assertEquals("true", check());
        assertTrue(TrackingIOHelper.hasTKIOAttr());
    }

    @Test
    public void onlyAPositiveAnswerIsStored() throws Exception {
        BackendStub.CHECK_CONF.put("marketcity", 0); // no channel sent: the stand-in answers "0"
        Host.openMain();
        assertEquals("false", check());
        // An error code with a message gives CHECKATTR_REQ_RESPERROR followed by the code. A bare
        // 502 gives CHECKATTR_REQ_ERROR. Neither these failures nor the earlier false answer sets
        // the stored flag.
        BackendStub.failNext("apush/tkio/info", "500", "busy");
        assertEquals("CHECKATTR_REQ_RESPERROR:500", check());
        BackendStub.failNext("apush/tkio/info", 502);
        assertEquals("CHECKATTR_REQ_ERROR", check());
        assertFalse(TrackingIOHelper.hasTKIOAttr());
    }
}
