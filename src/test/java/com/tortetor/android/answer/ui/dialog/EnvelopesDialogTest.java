package com.tortetor.android.answer.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import com.dagoti.ansldwer.R;
import com.tortetor.android.answer.ui.activity.MainActivity;

import stub.server.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class EnvelopesDialogTest {

    /** The envelope button's panel; an open envelope is claimed through a video, ChaiRewardDialog shows the amount. */
    @Test
    public void claimsAnEnvelopeAndShowsItsAmount() throws Exception {
        MainActivity main = MainScreen.start();
        float before = Float.parseFloat(BackendStub.getBalance(MainScreen.phoneId()));
        MainScreen.tap(main.findViewById(R.id.qize_envelopes_btn));
        EnvelopesDialog envelopes = MainScreen.awaitDialog(EnvelopesDialog.class);
        MainScreen.tap(envelopes.mEnvelopes3);
        ChaiRewardDialog chai = MainScreen.awaitDialog(ChaiRewardDialog.class);

        float won = Float.parseFloat(BackendStub.getBalance(MainScreen.phoneId())) - before;
        assertEquals(String.format("+%.2f元", won), chai.mRewardPriceTv.getText().toString());
        assertFalse(envelopes.isShowing());
    }

    /** Each envelope stays locked for the chai cool-down (60 s from the stand-in) after its claim. */
    @Test
    public void aClaimedEnvelopeIsLockedForTheCoolDown() throws Exception {
        MainActivity main = MainScreen.start();
        BackendStub.Device device = BackendStub.device(MainScreen.phoneId());
        MainScreen.tap(main.findViewById(R.id.qize_envelopes_btn));
        EnvelopesDialog envelopes = MainScreen.awaitDialog(EnvelopesDialog.class);
        long tapped = SystemClock.uptimeMillis();
        MainScreen.tap(envelopes.mEnvelopes4);
        MainScreen.awaitDialog(ChaiRewardDialog.class).dismiss();

        // Shown a second time, the panel counts envelope 4 down from 60 s less the time since the
        // claim (the waits, and ChaiRewardDialog's endless pulse, move the looper clock) and leaves
        // the others open.
        MainScreen.tap(main.findViewById(R.id.qize_envelopes_btn));
        MainScreen.awaitDialog(EnvelopesDialog.class);
        long waited = SystemClock.uptimeMillis() - tapped;
        assertEquals(View.VISIBLE, envelopes.mEnvelopesTimeTv4.getVisibility());
        int left = seconds(envelopes.mEnvelopesTimeTv4);
        assertTrue(left + " s after " + waited + " ms", left <= 60 && left >= 60 - (waited + 999) / 1000);
        assertEquals(View.GONE, envelopes.mEnvelopesTimeTv5.getVisibility());
        MainScreen.tap(envelopes.mEnvelopes5);
        MainScreen.awaitDialog(ChaiRewardDialog.class).dismiss();
        assertEquals(2, device.chaiCount);

        MainScreen.tap(main.findViewById(R.id.qize_envelopes_btn));
        MainScreen.awaitDialog(EnvelopesDialog.class);
        left = seconds(envelopes.mEnvelopesTimeTv5);
        assertTrue(left + " s", left > 30 && left <= 60);
        MainScreen.tap(envelopes.mEnvelopes5);
        assertEquals("倒计时结束后可领取", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(left - 30, seconds(envelopes.mEnvelopesTimeTv5));
        // A tick past the shown time the lock is over.
        ShadowLooper.idleMainLooper(left - 30 + 2, TimeUnit.SECONDS);
        assertEquals(View.GONE, envelopes.mEnvelopesTimeTv5.getVisibility());
        MainScreen.tap(envelopes.mEnvelopes5);
        MainScreen.awaitDialog(ChaiRewardDialog.class);
        assertEquals(3, device.chaiCount);
    }

    /** A countdown's "mm:ss" in whole seconds. */
    private static int seconds(android.widget.TextView time) {
        String mmss = time.getText().toString();
        return Integer.parseInt(mmss.substring(0, 2)) * 60 + Integer.parseInt(mmss.substring(3));
    }
}
