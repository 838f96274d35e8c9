/*
 * Drives SDK start-up and the splash service check against BackendStub. It checks that each remote
 * config module loads, is cached in SharedPrefs and picks up the server clock. processStart wipes
 * the static module registry and load flags to mimic a new process. loadInMode sets the AB mode,
 * starts the SDK, waits for that mode, then runs the service check and polls each expected module.
 * restoreStub returns the stub's AB mode and red-packet cool-down to what loadInMode assumes.
 */
package ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belnetia.android.sdk.XStoneApplication;
import com.belnetia.android.sdk.utils.UnityNative;
import com.belnetia.android.xsbusi.module.QAData;
import com.belnetia.android.xsbusi.module.RedPacketConfigV2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.redpacket.CustomerServiceConfigRepo;
import app.redpacket.DeepConfigManager;
import app.redpacket.GameTimer;
import app.redpacket.InitConfigManager;
import app.redpacket.LuckDrawConfigRepo;
import app.redpacket.LuckDrawRedTaskRepo;
import app.redpacket.RedPacketManager;
import app.redpacket.RedPacketManager2;
import app.redpacket.RemoteConfig;
import app.redpacket.WithdrawRewardLoader;
import app.redpacket.WithdrawRewardTask;
import app.sdk.prefs.SharedPrefs;
import stub.server.BackendStub;
import testsupport.Host;

@RunWith(RobolectricTestRunner.class)
public class SdkFacadeTest {

    /**
     * One day in milliseconds, 86,400,000.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    @After
    public void restoreStub() {
        BackendStub.CHECK_CONF.put("abMode", 2);
        // Back to 60, because the retry test raises it to 90 and loadInMode asserts 60.
        BackendStub.RED_CONFIG.getJSONObject("chaiCfg").put("cd", 60);
    }

    /** A process start: the registry and the load flags are statics, so they are made afresh. */
    private static void processStart() {
        // Clearing the modules, the instance and the started flag makes init build fresh modules
        // instead of reusing those from an earlier start.
        ModuleRegistry.getModules().clear();
        ModuleRegistry.instance = null;
        ModuleRegistry.setStarted(false);
        WithdrawRewardTask.enabled = true;
        WithdrawRewardLoader.sAllowLoad = true;
        SdkFacade.init(RuntimeEnvironment.getApplication(), "x", "x");
    }

    private static void await(BooleanSupplier done) {
        // Polls up to 100 settle rounds, then asserts, so a condition that never comes true fails
        // instead of hanging.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Host.settle(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Consent starts the SDK (check/conf sets the AB mode), then the splash's service check loads. */
    private void loadInMode(int mode, Class<? extends RemoteConfig>... modeModules) throws Exception {
        Host.startBackend();
        BackendStub.CHECK_CONF.put("abMode", mode);
        // The server clock runs three days ahead; the GameTimer checks below need more than two
        // days of difference.
        BackendStub.timeOffset = 3 * DAY;
        processStart();
        XStoneApplication.mXsBusiApp = new XStoneApplication();
        XStoneApplication.mXsBusiApp.init();
        // The AB mode arrives asynchronously from check/conf, and the service check waits for it
        // because the expected modules differ by mode.
        await(() -> UnityNative.getABMode() == mode);
        SdkFacade.startServiceCheck();
        List<Class<? extends RemoteConfig>> all = new ArrayList<>();
        // The init and deep configs load in both modes; the mode-specific modules follow in the
        // order passed.
        all.add(InitConfigManager.class);
        all.add(DeepConfigManager.class);
        for (Class<? extends RemoteConfig> c : modeModules) {
            all.add(c);
        }
        for (Class<? extends RemoteConfig> c : all) {
            RemoteConfig m = ModuleRegistry.getModule(c);
            // Waits until the module's data carries a code, then requires "0", naming the class on
            // failure.
            await(() -> m.data != null && m.data.code != null);
            assertEquals(c.getSimpleName(), "0", m.data.code);
            // The loaded data must also be cached in SharedPrefs under the module's data type key.
            assertFalse(SharedPrefs.getString(RemoteConfig.getDataType(m).toString(), null).isEmpty());
        }
        // The first mode module passed is the red-packet config, and its cool-down must be the
        // stub's 60.
        assertEquals(60, ((RedPacketConfigV2) ModuleRegistry.getModule(modeModules[0]).data).data.chaiCfg.cd);
        GameTimer timer = ModuleRegistry.getModule(GameTimer.class);
        // Server time is about three days ahead of the device clock, so both values must exceed
        // now by more than two days.
        assertTrue(timer.currentServerTime() - System.currentTimeMillis() > 2 * DAY);
        assertTrue(timer.getActiveTime() > System.currentTimeMillis() + 2 * DAY);

        List<List<QAData>> faq = new ArrayList<>();
        // The listener receives FAQ lists; the stub serves three entries.
        ModuleRegistry.getModule(CustomerServiceConfigRepo.class).addListener(faq::add);
        await(() -> !faq.isEmpty());
        assertEquals(3, faq.get(0).size());
    }

    @Test
    public void serviceCheckLoadsEveryModuleInMode1() throws Exception {
        loadInMode(1, RedPacketManager.class, WithdrawRewardTask.class, LuckDrawConfigRepo.class);
    }

    @Test
    public void mode2OnlyCallsDoNothingInMode1() throws Exception {
        loadInMode(1, RedPacketManager.class, WithdrawRewardTask.class, LuckDrawConfigRepo.class);
        // In mode 1 these mode-2 calls need only return without throwing; the test has no asserts
        // of its own.
        RewardFacade.addListener(() -> { });
        RewardFacade.fetchIncomeForecast(1, reward -> { });
    }

    @Test
    public void serviceCheckLoadsEveryModuleInMode2() throws Exception {
        loadInMode(2, RedPacketManager2.class, WithdrawRewardLoader.class, LuckDrawRedTaskRepo.class);
    }

    /**
     * A refused blocking config keeps its cached value after three tries and the check goes on to
     * the next modules; two refusals are retried into the new value.
     */
    @Test
    public void refusedConfigKeepsCacheAndCheckGoesOn() throws Exception {
        loadInMode(1, RedPacketManager.class, WithdrawRewardTask.class, LuckDrawConfigRepo.class);
        // The server now offers 90 while the cache from the first load holds 60.
        BackendStub.RED_CONFIG.getJSONObject("chaiCfg").put("cd", 90);
        for (int refusals = 3; refusals >= 2; refusals--) {
            // The next refusals calls to this path fail with 500: three in the first round, two in
            // the second.
            BackendStub.failNext("base/tv/config/v4", "500", "busy", refusals);
            processStart();
            // Server-clock time before the check; once the draw repo's timestamp passes it, the
            // check got past the blocking config.
            long restart = BackendStub.timeOffset + System.currentTimeMillis();
            SdkFacade.startServiceCheck();
            LuckDrawConfigRepo draw = ModuleRegistry.getModule(LuckDrawConfigRepo.class);
            await(() -> draw.data.timeStamp >= restart);
            RedPacketManager red = ModuleRegistry.getModule(RedPacketManager.class);
            // Three refusals use up the tries and keep the cached 60; two refusals leave a third
            // try that loads 90.
            assertEquals(refusals == 3 ? 60 : 90, red.data.data.chaiCfg.cd);
        }
    }
}
