/*
 * Keeps one instance of each RemoteConfig module, keyed by class name, and starts loading their
 * data. Building the singleton registers three base modules, then the modules for the current
 * UnityNative A/B mode. getModule returns null for any class that is not registered.
 * startServiceCheck runs fetch and waitForData on each module on a background thread, in
 * registration order.
 */
package ads.core;

import app.crypto.EventLogger;
import app.redpacket.AccountManager;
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

import com.belnetia.android.sdk.utils.UnityNative;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ModuleRegistry {

    public static ModuleRegistry instance;
    /**
     * Volatile so that the worker thread's write is visible elsewhere. It is set before loading
     * starts and is never cleared here, so a run that fails part-way is not retried.
     */
    private static volatile boolean started = false;
    /**
     * Static and shared by all callers, and filled by the constructor. LinkedHashMap keeps
     * registration order, which startServiceCheck follows.
     */
    private static Map<String, RemoteConfig> modules = new LinkedHashMap<>();

    public static boolean isStarted() {
        return started;
    }

    public static boolean setStarted(boolean started) {
        ModuleRegistry.started = started;
        return started;
    }

    public static Map getModules() {
        return modules;
    }

    public static synchronized ModuleRegistry getInstance() {
        if (instance == null) {
            instance = new ModuleRegistry();
        }
        return instance;
    }

    /**
     * Unchecked cast of the entry stored under the class name. It returns null when the class was
     * never registered or its construction failed.
     */
    public static <T extends RemoteConfig> T getModule(Class<T> clazz) {
        return (T) modules.get(clazz.getName());
    }

    private ModuleRegistry() {
        registerBaseModules();
    }


    private <T extends RemoteConfig> void registerModule(Class<T> clazz) {

        try {
            // newInstance needs an accessible no-argument constructor. Any failure is swallowed
            // and the class stays unregistered.
            RemoteConfig managerInstance = clazz.newInstance();
            modules.put(clazz.getName(), managerInstance);
        } catch (Exception e) {
        }
    }


    public void startServiceCheck() {
        // Every call starts a new thread, but only the first one past the started check loads the
        // modules.
        new Thread() {
            @Override
            public void run() {
                try {
                    if (!isStarted()) {
                        setStarted(true);
                        Map modules = getModules();
                        Set set = modules.entrySet();

                        // For each module, fetch runs before waitForData. An exception ends
                        // the loop, and the modules after it are skipped.
                        for (Iterator iterator = set.iterator(); iterator.hasNext(); ) {
                            Map.Entry mEntry = (Map.Entry) iterator.next();
                            RemoteConfig manager = (RemoteConfig) mEntry.getValue();
                            manager.fetch();
                            manager.waitForData();
                        }
                    }
                } catch (Exception e) {
                    EventLogger.logEventError("ERROR_ServiceManager_checkService", e);
                }
            }
        }.start();
    }

    public void registerBaseModules() {
        // Called before the mode is read on the last line, and the base modules are registered in
        // every mode.
        UnityNative.abModeCompatOldVersion();
        registerModule(InitConfigManager.class);
        registerModule(GameTimer.class);
        registerModule(CustomerServiceConfigRepo.class);
        registerModulesForMode(UnityNative.getABMode());
    }

    /**
     * Any mode other than 1 or 2 registers nothing more. In that case, for example,
     * getModule(RedPacketManager.class) returns null.
     */
    public void registerModulesForMode(int mode) {
        if (mode == 1) {
            registerModule(RedPacketManager.class);
            registerModule(AccountManager.class);
            registerModule(DeepConfigManager.class);
            registerModule(WithdrawRewardTask.class);
            registerModule(LuckDrawConfigRepo.class);
        } else if (mode == 2) {
            registerModule(RedPacketManager2.class);
            registerModule(AccountManager.class);
            registerModule(DeepConfigManager.class);
            registerModule(WithdrawRewardLoader.class);
            registerModule(LuckDrawRedTaskRepo.class);
        }
    }
}
