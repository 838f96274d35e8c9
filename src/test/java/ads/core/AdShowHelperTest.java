/*
 * Exercises ad playback through AdShowHelper and the ad managers, and the red-packet claims that
 * depend on it, against BackendStub in a Robolectric app opened by Host. Tests change static
 * switches: AdConfig.fakeAdEnabled, BackendStub config maps and system properties that give an
 * eCPM per ad id. restore puts these back after each test so the next one starts from the
 * defaults. Asynchronous results land in one-element arrays that callbacks fill, and waitFor runs
 * the looper until the slot is set. gateReward and claim chain a gate report into a claim of its
 * red packet.
 */
package ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;

import com.app.core.ads.AdConfig;
import com.belnetia.android.sdk.bean.AdData;
import com.belnetia.android.sdk.manager.ADFullManager;
import com.belnetia.android.sdk.manager.ADInterstitialManager;
import com.belnetia.android.sdk.manager.ADRewardManager;
import com.belnetia.android.sdk.manager.ADRewardManager2;
import com.belnetia.android.sdk.manager.AdVideoHelper;
import com.belnetia.android.sdk.manager.AdID;
import com.belnetia.android.sdk.manager.IAdVideoService;
import com.belnetia.android.sdk.manager.TrackingIOHelper;
import com.belnetia.android.sdk.utils.UnityNative;
import com.belnetia.android.xsbusi.module.RedPacketConfigResult;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.dagoti.ansldwer.R;
import com.tortetor.android.answer.ui.dialog.TextWatchAdDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import app.sdk.model.TaskDetail;
import app.util.ConfigPrefs;
import stub.server.BackendStub;
import testsupport.Host;

/** Videos and interstitials through AdShowHelper on the GroMore stand-in, and the claims they pay. */
@RunWith(RobolectricTestRunner.class)
public class AdShowHelperTest {

    @After
    public void restore() {
        // Each line undoes a setting some test here changes; a test that changes another static
        // value must reset it here, or later tests inherit it.
        AdConfig.fakeAdEnabled = false;
        BackendStub.CHECK_CONF.put("adInterval", 0);
        BackendStub.CHECK_CONF.put("biddingOpen", false);
        BackendStub.DEEP_CONFIG.put("deepmode", "1");
        BackendStub.DEEP_CONFIG.put("ltv0", 5);
        // Drops the eCPMs that the bidding test sets for the two reward ids.
        System.clearProperty("gromore.ecpm." + AdID.REWARD_ADVERTISING);
        System.clearProperty("gromore.ecpm." + AdID.REWARD2_ADVERTISING);
    }

    private static void waitFor(Object[] slot) {
        // Runs posted work, then settles up to 100 rounds of 50 while the slot stays empty. It
        // returns even if nothing arrived, leaving null for the caller.
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 100 && slot[0] == null; i++) {
            Host.settle(50);
        }
    }

    /** A gate answered right: the server's red packet for it, ready to claim. */
    private static String gateReward(int gate) {
        RedPacketConfigResult[] r = new RedPacketConfigResult[1];
        RewardFacade.reportGate(gate, 1, res -> r[0] = res);
        waitFor(r);
        // If no answer arrived, r[0] is null and this line throws rather than asserting.
        assertEquals(0, r[0].code);
        return r[0].config.configId;
    }

    /** Claims the red packet through a video (gates past 100 get the rewarded video). */
    private static TaskDetail claim(String configId) {
        TaskDetail[] d = new TaskDetail[1];
        RewardFacade.claimReward(configId, true, x -> d[0] = x);
        waitFor(d);
        return d[0];
    }

    private static String serverBalance() {
        return BackendStub.getBalance(UnityNative.getPhoneID());
    }

    @Test
    public void rewardedVideoPaysThroughTheClaim() throws Exception {
        Host.openMain();
        // Gate 120 is past 100, so the claim goes through the rewarded video. taskType 0 is the
        // paid result these tests expect, while the cool-down case expects -3.
        TaskDetail d = claim(gateReward(120));
        assertEquals(0, d.taskType);
        assertTrue(d.reward > 0);
        // The server balance must equal this single reward, and the app's amount text must match
        // the server's string exactly.
        assertEquals(d.reward, Float.parseFloat(serverBalance()), 0.001f);
        assertEquals(serverBalance(), RewardFacade.getAmountText());
        // The real play counts once in the day's eCPM statistics.
        assertEquals(1, AdVideoHelper.getInstance().getDailyECPMCount());
    }

    @Test
    public void fakeAdModeShowsTheTextDialogInstead() throws Exception {
        Host.openMain();
        AdConfig.fakeAdEnabled = true;
        String configId = gateReward(120);
        TaskDetail[] d = new TaskDetail[1];
        RewardFacade.claimReward(configId, true, x -> d[0] = x);
        // A fixed settle instead of waitFor, because d stays null until the dialog is closed.
        Host.settle(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TextWatchAdDialog && dialog.isShowing());
        // The fixed text must appear somewhere in the dialog's view tree.
        assertTrue(Host.texts(dialog.getWindow().getDecorView()).contains("模拟(激励视频)广告内容正在展示"));
        assertEquals(null, d[0]);
        // Closing the fake dialog is what completes the claim and fills d.
        dialog.findViewById(R.id.close_show_ad).performClick();
        waitFor(d);
        assertEquals(0, d[0].taskType);
        assertEquals(d[0].reward, Float.parseFloat(serverBalance()), 0.001f);
        // The fake play does not feed the daily eCPM count, unlike the real play in the first
        // test.
        assertEquals(0, AdVideoHelper.getInstance().getDailyECPMCount());
    }

    @Test
    public void fakeAdDialogsOpenOnTheActivityThatAsksAfterTheFirstIsGone() throws Exception {
        // No Host.openMain here: each round builds a bare Activity, and the second round runs
        // after the first is destroyed, so each dialog's context is checked against the new
        // screen.
        AdConfig.fakeAdEnabled = true;
        AdData ad = new AdData();
        for (int round = 0; round < 2; round++) {
            ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
            // Clears the previous round's dialogs so the count of four covers this round only.
            ShadowDialog.reset();
            ADRewardManager.getInstance().showRewardedVideo(screen.get(), ad, new AdShowHelper.TimeoutAwareCallback(ad));
            ADRewardManager2.getInstance().showRewardedVideo(screen.get(), ad, new AdShowHelper.TimeoutAwareCallback(ad));
            ADFullManager.getInstance().showFullVideo(screen.get(), ad, new AdShowHelper.TimeoutAwareCallback(ad));
            ADInterstitialManager.getInstance().showInterstitial(screen.get(), ad, new AdShowHelper.TimeoutAwareCallback(ad));
            ShadowLooper.idleMainLooper();
            assertEquals(4, ShadowDialog.getShownDialogs().size());
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Each dialog's base context must be this round's Activity, not one kept from an
                // earlier round.
                assertSame(screen.get(), ((ContextWrapper) d.getContext()).getBaseContext());
                d.findViewById(R.id.close_show_ad).performClick();
            }
            screen.pause().stop().destroy();
        }
    }

    /**
     * Counts each listener outcome so tests can check how often each one fired.
     */
    static class Counts implements AdShowHelper.AdRewardListener {
        int failed, started, rewarded, blocked;

        public void onFailed() { failed++; }
        public void onStarted() { started++; }
        public void onRewarded() { rewarded++; }
        public void onBlocked() { blocked++; }
    }

    @Test
    public void interstitialRespectsItsCoolDownFromTheInitConfig() throws Exception {
        Host.openMain();
        // The interstitial interval, in seconds, is read from the same config the app loaded.
        int interval = BackendStub.CHECK_CONF.getIntValue("interInterval");
        // Idles one second past the interval before the first show.
        ShadowLooper.idleMainLooper(interval + 1, TimeUnit.SECONDS);
        Counts c = new Counts();
        AdShowHelper.showInterstitial("answer_insertion_1003", c);
        Host.settle(200);
        assertEquals(1, c.started);
        // The second call comes at once and the third interval - 2 seconds later, both inside the
        // cool-down. Both are blocked and only the first start counts.
        AdShowHelper.showInterstitial("answer_insertion_1003", c);
        ShadowLooper.idleMainLooper(interval - 2, TimeUnit.SECONDS);
        AdShowHelper.showInterstitial("answer_insertion_1003", c);
        Host.settle(200);
        assertEquals(1, c.started);
        assertEquals(2, c.blocked);
        // Three more seconds puts this call about one second past the interval since the first
        // show, so it starts.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        AdShowHelper.showInterstitial("answer_insertion_1003", c);
        Host.settle(200);
        assertEquals(2, c.started);
        assertEquals(0, c.failed);
    }

    @Test
    public void rewardCoolDownBlocksTheClaimAndCountsDown() throws Exception {
        // A 30 s reward cool-down, set before openMain so the app loads it.
        BackendStub.CHECK_CONF.put("adInterval", 30);
        Host.openMain();
        // Idles past the cool-down so the first claim plays.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertEquals(0, claim(gateReward(120)).taskType);
        String second = gateReward(121);
        // 12.5 s into the 30 s cool-down, 17.5 s remain. The expected toast shows 18 and taskType
        // -3 marks the blocked claim.
        ShadowLooper.idleMainLooper(12500, TimeUnit.MILLISECONDS);
        TaskDetail blocked = claim(second);
        assertEquals(-3, blocked.taskType);
        assertEquals("视频冷却中，冷却倒计时：18", ShadowToast.getTextOfLatestToast());
        Counts full = new Counts();
        AdShowHelper.showFullVideoWithCallback(2, full); // full videos have no cool-down
        // Idling the ad's play time lets the full video finish and reward while the reward
        // cool-down is still running.
        ShadowLooper.idleMainLooper(GMBaseAd.PLAY_MILLIS, TimeUnit.MILLISECONDS);
        Host.settle(200);
        assertEquals(1, full.rewarded);
        // 18 more seconds makes 30.5 s since the first claim, so the same configId now pays.
        ShadowLooper.idleMainLooper(18, TimeUnit.SECONDS);
        assertEquals(0, claim(second).taskType);
    }

    /** A video service that shows nothing but lets the test answer for the SDK. */
    static class Silent implements IAdVideoService {
        final Consumer<AdShowHelper.AdShowCallback> answer;
        final List<Boolean> showStates = new ArrayList<>();

        Silent(Consumer<AdShowHelper.AdShowCallback> answer) {
            this.answer = answer;
        }

        public void showVideo(Activity activity, AdData adData, AdShowHelper.AdShowCallback cb) {
            // Answers synchronously inside showVideo, so an error or click reaches the callback
            // before showVideoAd returns.
            answer.accept(cb);
        }
        /**
         * Records each show-state value AdShowHelper passes; the timeout test checks them.
         */
        public void setupAdShowState(boolean open) { showStates.add(open); }
        public void clearPlay() { }
        public String getEcpm() { return ""; }
        public void preLoad() { }
        public String getVideoType() { return "Silent"; }
    }

    /**
     * Each call gets its own Counts and an AdData typed as a rewarded video.
     */
    private static Counts show(Silent service) {
        AdData ad = new AdData();
        ad.setType("reward_video");
        Counts c = new Counts();
        AdShowHelper.showVideoAd(ad, c, service);
        return c;
    }

    @Test
    public void aVideoThatNeverAnswersFailsAfterFiveSeconds() throws Exception {
        Host.openMain();
        // Four services answer differently: never, with the cancel code, with another error code,
        // and with a click.
        Silent silent = new Silent(cb -> { });
        Counts quiet = show(silent);
        Counts cancelled = show(new Silent(cb -> cb.onError(AdShowHelper.CANCEL_CODE, null)));
        Counts broken = show(new Silent(cb -> cb.onError("40002", null)));
        Counts playing = show(new Silent(cb -> cb.onClicked(new AdData())));
        // At 4.9 s only the non-cancel error has failed, at once. The silent and cancelled plays
        // still wait on the five-second timeout.
        ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS);
        assertEquals(0, quiet.failed + cancelled.failed);
        assertEquals(1, broken.failed);
        // At 5.1 s the timeout fails those two once each. broken is not failed a second time, and
        // the clicked play counts as started and never fails.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(1, quiet.failed);
        assertEquals(1, cancelled.failed);
        assertEquals(1, broken.failed);
        assertEquals(0, playing.failed);
        assertEquals(1, playing.started);
        // The silent service received exactly one show-state call, with false.
        assertEquals(java.util.Collections.singletonList(false), silent.showStates);
    }

    @Test
    public void biddingPlaysTheHigherEcpmAndItFeedsTheDeepReport() throws Exception {
        BackendStub.CHECK_CONF.put("biddingOpen", true);
        BackendStub.DEEP_CONFIG.put("deepmode", "2");
        BackendStub.DEEP_CONFIG.put("ltv0", 2);
        // The two reward ids get eCPMs of 50 and 300 through these properties, so the second one
        // should win the bid.
        System.setProperty("gromore.ecpm." + AdID.REWARD_ADVERTISING, "50");
        System.setProperty("gromore.ecpm." + AdID.REWARD2_ADVERTISING, "300");
        for (int i = 0; i < 5; i++) {
            ConfigPrefs.updateAdPrestrainTimes(true); // from five, both reward videos are preloaded
        }
        Host.openMain();
        // Logs are cleared so the tracking event found at the end comes from this test.
        ShadowLog.clear();
        assertEquals(0, claim(gateReward(120)).taskType);
        AdVideoHelper helper = AdVideoHelper.getInstance();
        // The single counted play was the 300 eCPM video, so the day's average is 300.
        assertEquals(300f, helper.getDailyECPMAVG(), 0.01f);
        // The deep report is still pending after one counted play.
        assertTrue(TrackingIOHelper.needReport());
        // A zero eCPM is not counted; the second play makes the average (300+10)/2 = 155 over 2 plays.
        helper.onVideoPlay(0);
        helper.onVideoPlay(10);
        Host.settle(300);
        assertEquals(2, helper.getDailyECPMCount());
        assertEquals(155f, helper.getDailyECPMAVG(), 0.01f);
        // After the second counted play no report is pending, and the tracking agent must have
        // logged event_2.
        assertFalse(TrackingIOHelper.needReport());
        assertNotEquals(0, ShadowLog.getLogsForTag("TrackingAgent").stream().filter(l -> l.msg.equals("event event_2")).count());
    }
}
