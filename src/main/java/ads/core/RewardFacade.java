/*
 * Gives the game its reward, red-packet, lottery and withdraw features by forwarding each call to
 * a module from ModuleRegistry. Flag getters read InitConfigManager. Feature calls choose an
 * implementation by UnityNative.getABMode: mode 1 uses RedPacketManager, WithdrawRewardTask and
 * LuckDrawConfigRepo, and mode 2 uses RedPacketManager2, WithdrawRewardLoader and
 * LuckDrawRedTaskRepo, the same sets ModuleRegistry registers for those modes. In other modes,
 * mode-switched calls do nothing or return a default. The red-task calls are gated by isRtOpen
 * instead of the mode.
 */
package ads.core;

import app.core.util.callback.AnswerRewardListener;
import app.core.util.callback.FinishListener;
import app.core.util.callback.LocalRedTaskDoneListener;
import app.core.util.callback.LocalRedTaskListener;
import app.core.util.callback.QaListListener;
import app.core.util.callback.RedPacketConfigListener;
import app.core.util.callback.RedTaskDataListener;
import app.core.util.callback.TaskInfoListener;
import app.core.util.callback.TaskStatusListener;
import app.core.util.callback.WithdrawConfigListener;
import app.core.util.callback.WithdrawRecordListener;
import app.redpacket.AccountManager;
import app.redpacket.CustomerServiceConfigRepo;
import app.redpacket.InitConfigManager;
import app.redpacket.LuckDrawConfigRepo;
import app.redpacket.LuckDrawRedTaskRepo;
import app.redpacket.RedPacketManager;
import app.redpacket.RedPacketManager2;
import app.redpacket.WithdrawRewardLoader;
import app.redpacket.WithdrawRewardTask;
import app.sdk.model.StatusResult;

import com.belnetia.android.sdk.manager.TrackingIOHelper;
import com.belnetia.android.sdk.utils.UnityNative;
import com.belnetia.android.sdk.utils.WxHandler;
import com.belnetia.android.xsbusi.module.LocalRedTask;
import com.belnetia.android.xsbusi.module.LuckDrawReward;
import com.belnetia.android.xsbusi.module.RedPacketRewardConfig;

import java.util.List;

public class RewardFacade {

    /**
     * When red tasks are off, the listener receives null at once on the calling thread.
     */
    public static void queryTodoTask(LocalRedTaskListener listener) {
        if (isRtOpen()) {
            ModuleRegistry.getModule(RedPacketManager2.class).queryTodoTask(listener);
        } else {
            listener.onLocalRedTask(null);
        }
    }

    public static boolean isAnonymous() {
        return ModuleRegistry.getModule(InitConfigManager.class).isAnonymous();
    }

    public static boolean isAnswerInsertion() {
        // isInsertion is checked first, and a false result short-circuits the second flag.
        return isInsertion() && ModuleRegistry.getModule(InitConfigManager.class).isAnswerInsertion();
    }

    public static boolean isBuffer() {
        return ModuleRegistry.getModule(InitConfigManager.class).isBuffer();
    }

    /**
     * Needs both the config allowance and tracking attribution, and SdkFacade.getActiveId depends
     * on this result.
     */
    public static boolean isTrackingReady() {
        return ModuleRegistry.getModule(InitConfigManager.class).isBusicAllowed() && TrackingIOHelper.hasTKIOAttr();
    }

    public static boolean isWithdrawOpen() {
        return isInsertion() && ModuleRegistry.getModule(InitConfigManager.class).isDrawInsertion();
    }

    /**
     * Master switch for the combined insertion checks. If it is false, isTabInsertion,
     * isTaskInsertion, isWithdrawOpen and isAnswerInsertion all return false whatever their own
     * flags say.
     */
    public static boolean isInsertion() {
        return ModuleRegistry.getModule(InitConfigManager.class).isInsertion();
    }

    /**
     * Gates the red-task calls below, all of which use RedPacketManager2 or WithdrawRewardLoader.
     */
    public static boolean isRtOpen() {
        return ModuleRegistry.getModule(InitConfigManager.class).isRtOpen();
    }

    public static boolean isTabInsertion() {
        return isInsertion() && ModuleRegistry.getModule(InitConfigManager.class).isTabInsertion();
    }

    public static boolean isTaskInsertion() {
        return isInsertion() && ModuleRegistry.getModule(InitConfigManager.class).isTaskInsertion();
    }


    public static boolean isUnityRegistered() {
        return UnityNative.hasRegister();
    }


    public static boolean isWithdrawalPrice() {
        return ModuleRegistry.getModule(InitConfigManager.class).isWithdrawalPrice();
    }

    /**
     * The mode is read again for each branch. In modes other than 1 and 2 the listener is never
     * called.
     */
    public static void drawReward(int level, RedTaskDataListener listener) {
        if (UnityNative.getABMode() == 1) {
            ModuleRegistry.getModule(LuckDrawConfigRepo.class).drawReward(level, listener);
        } else if (UnityNative.getABMode() == 2) {
            ModuleRegistry.getModule(LuckDrawRedTaskRepo.class).drawWithRedTask(level, listener);
        }
    }

    public static void markTaskShown(int taskId) {
        if (RewardFacade.isRtOpen()) {
            ModuleRegistry.getModule(RedPacketManager2.class).markTaskShown(taskId);
        }
    }

    public static void withdrawRedPacket(LocalRedTask localRedTask, TaskStatusListener listener) {
        if (RewardFacade.isRtOpen()) {
            ModuleRegistry.getModule(WithdrawRewardLoader.class).withdrawLocalRed(localRedTask, listener);
        } else {
            // When red tasks are off, the listener gets a failure StatusResult with code -1
            // immediately.
            listener.onTaskStatus(new StatusResult(-1, "提现失败，请重启App", false));
        }
    }

    public static void submitRedTask(LocalRedTask localRedTask, LocalRedTaskDoneListener listener) {
        if (RewardFacade.isRtOpen()) {
            ModuleRegistry.getModule(RedPacketManager2.class).startTaskRequest(localRedTask, listener, true);
        } else {
            // When red tasks are off, the listener receives null.
            listener.onLocalRedTaskDone(null);
        }
    }


    public static void unregisterDevice() {
        UnityNative.unRegister();
    }

    /**
     * The index is forwarded unchanged to the module for the mode.
     */
    public static void withdraw(int index, TaskStatusListener listener) {
        if (UnityNative.getABMode() == 1) {
            ModuleRegistry.getModule(WithdrawRewardTask.class).withdraw(index, listener);
        } else if (UnityNative.getABMode() == 2) {
            ModuleRegistry.getModule(WithdrawRewardLoader.class).startNormalWithdraw(index, listener);
        }
    }

    /**
     * This overload handles a lottery reward, and the configId overload below handles task
     * rewards.
     */
    public static void claimReward(LuckDrawReward config, TaskStatusListener listener) {
        if (UnityNative.getABMode() == 1) {
            ModuleRegistry.getModule(WithdrawRewardTask.class).withdrawReward(config, listener);
        } else if (UnityNative.getABMode() == 2) {
            ModuleRegistry.getModule(WithdrawRewardLoader.class).withdrawLuckDraw(config, listener);
        }
    }

    public static void loginWithWeChat(WxHandler.WXLoginResultCallback wxLoginResultCallback) {
        WxHandler.getInstance().wxLogin(wxLoginResultCallback);
    }


    /**
     * Only mode 2 registers RedPacketManager2, so in other modes this does nothing.
     * fetchIncomeForecast behaves the same way.
     */
    public static void addListener(FinishListener listener) {
        if (UnityNative.getABMode() == 2) {
            ModuleRegistry.getModule(RedPacketManager2.class).ignoreListener(listener);
        }
    }

    public static void requestFixedReward(int packetIndex, RedPacketConfigListener listener) {
        if (UnityNative.getABMode() == 1) {
            ModuleRegistry.getModule(RedPacketManager.class).requestFixedReward(packetIndex, listener);
        } else if (UnityNative.getABMode() == 2) {
            ModuleRegistry.getModule(RedPacketManager2.class).fetchTaskReward(packetIndex, listener);
        }
    }


    /**
     * Returns 0 in modes other than 1 and 2.
     */
    public static float getItemValue(int index) {
        float value = 0F;
        if (UnityNative.getABMode() == 1) {
            value = ModuleRegistry.getModule(RedPacketManager.class).getAchieveTaskReward(index);
        } else if (UnityNative.getABMode() == 2) {
            value = ModuleRegistry.getModule(RedPacketManager2.class).getAchieveReward(index);
        }
        return value;
    }

    public static void fetchIncomeForecast(int gateNumber, AnswerRewardListener listener) {
        if (UnityNative.getABMode() == 2) {
            ModuleRegistry.getModule(RedPacketManager2.class).fetchIncomeForecast(gateNumber, listener);
        }
    }

    /**
     * WithdrawRewardLoader is registered only in mode 2, so mode 1 and every other mode return
     * 300.
     */
    public static int getRedPacketLimit() {
        if (ModuleRegistry.getModule(WithdrawRewardLoader.class) != null) {
            return ModuleRegistry.getModule(WithdrawRewardLoader.class).getMinWithdrawAmount();
        }
        return 300;
    }

    /**
     * Integer.MAX_VALUE is returned when neither mode matches.
     */
    public static int getChaiCooldown() {
        int leftCount = Integer.MAX_VALUE;
        if (UnityNative.getABMode() == 1) {
            leftCount = ModuleRegistry.getModule(RedPacketManager.class).getChaiCooldown();
        } else if (UnityNative.getABMode() == 2) {
            leftCount = ModuleRegistry.getModule(RedPacketManager2.class).getChaiCd();
        }
        return leftCount;
    }

    /**
     * Mode 2 sends this to claimRewardVideo.
     */
    public static void requestChaiReward(int packetIndex, RedPacketConfigListener listener) {
        if (UnityNative.getABMode() == 1) {
            ModuleRegistry.getModule(RedPacketManager.class).requestChaiReward(packetIndex, listener);
        } else if (UnityNative.getABMode() == 2) {
            ModuleRegistry.getModule(RedPacketManager2.class).claimRewardVideo(packetIndex, listener);
        }
    }


    public static boolean isDesensitization() {
        return ModuleRegistry.getModule(InitConfigManager.class).isDesensitization();
    }

    public static LocalRedTask getTodoTask() {
        return isRtOpen() ? ModuleRegistry.getModule(RedPacketManager2.class).getTodoTask() : null;
    }

    /**
     * Only mode 1 builds a config, and every other mode gets null.
     */
    public static RedPacketRewardConfig getRewardConfig(int gateNumber, int index) {
        return UnityNative.getABMode() == 1 ? ModuleRegistry.getModule(RedPacketManager.class).buildReward5Config(gateNumber, index) : null;
    }


    public static int getLogonLimit() {
        return ModuleRegistry.getModule(InitConfigManager.class).getLogonLimit();
    }


    /**
     * Returns null outside modes 1 and 2, so callers must check for it.
     */
    public static List<LuckDrawReward> listLuckDrawRewards() {
        if (UnityNative.getABMode() == 1) {
            return ModuleRegistry.getModule(LuckDrawConfigRepo.class).getRewards();
        } else if (UnityNative.getABMode() == 2) {
            return ModuleRegistry.getModule(LuckDrawRedTaskRepo.class).getRewards();
        }
        return null;
    }


    /**
     * Both modes read through refreshRewards, not getRewards.
     */
    public static List<LuckDrawReward> listLuckDrawRecords() {
        if (UnityNative.getABMode() == 1) {
            return ModuleRegistry.getModule(LuckDrawConfigRepo.class).refreshRewards();
        } else if (UnityNative.getABMode() == 2) {
            return ModuleRegistry.getModule(LuckDrawRedTaskRepo.class).refreshRewards();
        }
        return null;
    }


    public static void loadWithdrawConfig(WithdrawConfigListener listener) {
        if (UnityNative.getABMode() == 1) {
            ModuleRegistry.getModule(WithdrawRewardTask.class).load(listener);
        } else if (UnityNative.getABMode() == 2) {
            ModuleRegistry.getModule(WithdrawRewardLoader.class).requestConfig(listener);
        }
    }


    /**
     * Integer.MAX_VALUE is the default, so in other modes an answer count never reaches the next
     * target.
     */
    public static int getNextLuckDrawTarget(int answerCount) {
        int nextGradeProgress = Integer.MAX_VALUE;
        if (UnityNative.getABMode() == 1) {
            nextGradeProgress = ModuleRegistry.getModule(LuckDrawConfigRepo.class).getNextTarget(answerCount);
        } else if (UnityNative.getABMode() == 2) {
            nextGradeProgress = ModuleRegistry.getModule(LuckDrawRedTaskRepo.class).getNextTarget(answerCount);

        }
        return nextGradeProgress;
    }

    public static boolean isOptimizeLuckyDraw() {
        return ModuleRegistry.getModule(InitConfigManager.class).isOptimizeLuckyDraw();
    }

    public static boolean isOptimizePop() {
        return ModuleRegistry.getModule(InitConfigManager.class).isOptimizePop();
    }

    /**
     * CustomerServiceConfigRepo is a base module, so this does not depend on the mode.
     */
    public static void addQaListListener(QaListListener listener) {
        ModuleRegistry.getModule(CustomerServiceConfigRepo.class).addListener(listener);
    }


    /**
     * Mode 1 and mode 2 forward the same three arguments.
     */
    public static void claimReward(String configId, boolean watchAd, TaskInfoListener listener) {
        if (UnityNative.getABMode() == 1) {
            ModuleRegistry.getModule(RedPacketManager.class).claimReward(configId, watchAd, listener);
        } else if (UnityNative.getABMode() == 2) {
            ModuleRegistry.getModule(RedPacketManager2.class).claimReward(configId, watchAd, listener);
        }
    }

    public static void claimRewardWithOptions(String configId, boolean watchAd, boolean skipClaim, TaskInfoListener listener) {
        // In mode 1 skipClaim is ignored, and the call matches claimReward.
        if (UnityNative.getABMode() == 1) {
            ModuleRegistry.getModule(RedPacketManager.class).claimReward(configId, watchAd, listener);
        } else if (UnityNative.getABMode() == 2) {
            ModuleRegistry.getModule(RedPacketManager2.class).claimRewardInternal(configId, watchAd, skipClaim, listener);
        }
    }

    /**
     * Returns "0" when AccountManager is not registered, which happens in modes other than 1 and
     * 2.
     */
    public static String getAmountText() {
        return ModuleRegistry.getModule(AccountManager.class) == null ? "0" : ModuleRegistry.getModule(AccountManager.class).getAmountText();
    }

    /**
     * Mode 1 sends this to requestReward1.
     */
    public static void reportGate(int gateNumber, int index, RedPacketConfigListener listener) {
        if (UnityNative.getABMode() == 1) {
            ModuleRegistry.getModule(RedPacketManager.class).requestReward1(gateNumber, index, listener);
        } else if (UnityNative.getABMode() == 2) {
            ModuleRegistry.getModule(RedPacketManager2.class).reportGate(gateNumber, index, listener);
        }
    }

    public static int getWithdrawMode() {
        return ModuleRegistry.getModule(InitConfigManager.class).getWithdrawMode();
    }

    /**
     * maxId is passed through unchanged.
     */
    public static void loadWithdrawRecords(int maxId, WithdrawRecordListener listener) {
        if (UnityNative.getABMode() == 1) {
            ModuleRegistry.getModule(WithdrawRewardTask.class).loadRecords(maxId, listener);
        } else if (UnityNative.getABMode() == 2) {
            ModuleRegistry.getModule(WithdrawRewardLoader.class).loadRecords(maxId, listener);
        }
    }

    /**
     * Returns null when red tasks are off.
     */
    public static LocalRedTask getWithdrawTask() {
        return isRtOpen() ? ModuleRegistry.getModule(RedPacketManager2.class).getWithdrawTask() : null;
    }

    public static boolean isDTInterval() {
        return ModuleRegistry.getModule(InitConfigManager.class).isDTInterval();
    }

}
