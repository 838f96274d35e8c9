/*
 * Loads the withdraw config, sends withdraw requests for configured items or single rewards, and
 * fetches withdraw records. A withdraw passes local checks (binding, item lookup, limit, balance)
 * before one request. After the in-progress check, each outcome goes through handleResult, which
 * either reports at once or first refreshes the config with up to three tries. The processing flag
 * and start time allow one withdraw at a time, with a 90-second timeout. The static enabled flag,
 * shared by all instances, decides whether load() fetches or answers from the cache.
 */
package app.redpacket;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import ads.core.ModuleRegistry;
import ads.core.SdkFacade;
import app.core.util.callback.TaskStatusListener;
import app.core.util.callback.WithdrawConfigListener;
import app.core.util.callback.WithdrawRecordListener;
import app.crypto.AmountConverter;
import app.crypto.EventLogger;
import app.sdk.model.StatusResult;

import com.belnetia.android.sdk.utils.SafeToast;
import com.belnetia.android.sdk.utils.UnityNative;
import com.belnetia.android.xsbusi.module.LuckDrawReward;
import com.belnetia.android.xsbusi.module.WithdrawBeanV3;
import com.belnetia.android.xsbusi.module.WithdrawConfigV3;
import com.belnetia.android.xsbusi.module.WithdrawItemV3;
import com.belnetia.android.xsbusi.module.WithdrawRecord;
import com.belnetia.android.xsbusi.module.WithdrawRecordList;

import java.util.HashMap;
import java.util.Map;

/**
 * 提现任务：加载提现配置、发起提现并查询提现记录
 */
public class WithdrawRewardTask extends RemoteConfig<WithdrawConfigV3> {

    /**
     * needsLoad() returns this flag. notifyWaiters() clears it after a successful load, so later
     * load() calls answer from the cached data without a request; load() sets it again every ten
     * minutes.
     */
    public static volatile boolean enabled = true;

    /**
     * 刷新配置路径
     */
    @Override
    public String getRequestPath() {
        return "dfdr/rewardExplain/v1";
    }

    private static final int CODE_ENV_CHECK = 1001;//  环境检查不通过
    private static final int CODE_NOT_CONFIGURED = 1002;//  当前提现未配置或者为后台未开启
    private static final int CODE_DAILY_LIMIT = 1003;//  当前提现已达今日最大数量
    private static final int CODE_UNUSED_1004 = 1004;
    private static final int CODE_INSUFFICIENT_BALANCE = 1005;//  余额不足
    private static final int CODE_REQUEST_FAILED = 1006;//  提现失败
    private static final int CODE_NOT_BOUND = 1007;//  未绑定微信
    private static final int CODE_IN_PROGRESS = 1008;
    private static final int CODE_NONE = 0;//  空状态码

    /**
     * Server error codes, matched as strings against the errorCode passed to onCancel.
     */
    private static final String CODE_PENDING_RETRY = "100008";
    private static final String CODE_BALANCE_ERROR = "100025";

    @Override
    public boolean needsLoad() {
        return enabled;
    }
    /**
     * Created on the constructing thread's looper; it shows the in-progress toast and runs the
     * two-second refresh retries.
     */
    private Handler handler = new Handler();
    /**
     * Ten minutes; once this much time has passed since lastRefreshTime, load() sets enabled
     * again.
     */
    private static final int REFRESH_INTERVAL_MS = 10 * 60 * 1000;
    /**
     * Zero until the first load(), which only records the time without forcing a fetch.
     */
    private long lastRefreshTime = 0;

    /**
     * True while a fetch started by load() is in flight, so further load() calls only replace the
     * waiting callback.
     */
    private volatile boolean refreshing;
    /**
     * Set in startWithdraw and cleared only in resetState.
     */
    private volatile boolean processing;
    /**
     * elapsedRealtime at the start of a withdraw; a withdraw older than 90000 ms no longer blocks
     * a new one.
     */
    private volatile long startTimeMillis;
    /**
     * Only one waiting caller is kept: the last load() during a fetch wins, and the slot is
     * cleared after the call.
     */
    private WithdrawConfigListener configCallback;
    private TaskStatusListener rewardCallback;
    /**
     * Built by withdrawReward and kept afterwards; startWithdraw uses it only when its id matches.
     */
    public WithdrawItemV3 pendingItem = null;

    /**
     * Item of the running withdraw, read again by the request callbacks to subtract its balance.
     */
    private WithdrawItemV3 currentItem;

    @Override
    public void onFailed() {
        // enabled stays true here, so the next load() tries the fetch again; the waiting caller
        // gets null.
        super.onFailed();
        refreshing = false;
        if (configCallback != null) {
            configCallback.onWithdrawConfig(null);
            configCallback = null;
        }
    }

    @Override
    public void notifyWaiters() {
        super.notifyWaiters();
        // Clearing enabled makes later load() calls answer from data.data until ten minutes pass.
        enabled = false;
        refreshing = false;
        if (configCallback != null) {
            configCallback.onWithdrawConfig(data.data);
            configCallback = null;
        }
    }

    public void load( WithdrawConfigListener callback) {
        if (System.currentTimeMillis() - lastRefreshTime > REFRESH_INTERVAL_MS) {
            // The first call only starts the clock; a later one after ten minutes loads again.
            if (lastRefreshTime > 0) enabled = true;
            lastRefreshTime = System.currentTimeMillis();
        }
        if (needsLoad()) {
            configCallback = callback;
            if (!refreshing) {
                refreshing = true;
                fetch();
            }
        } else {
            // Cache path: the callback is called synchronously with the cached config.
            refreshing = false;
            configCallback = null;
            callback.onWithdrawConfig(data.data);
        }
    }

    public void withdraw(int position, TaskStatusListener listener) {
        startWithdraw(position, listener, false);
    }

    /**
     * With type 2, isLimitedType is false, so residue and daysUp never trigger the limit check.
     * balance carries the reward value into the same AmountConverter.parseAmount path as config items.
     */
    public void withdrawReward(LuckDrawReward reward, TaskStatusListener listener) {
        // Replaces any earlier pendingItem; startWithdraw then finds it by this id.
        pendingItem = new WithdrawItemV3();
        pendingItem.id = reward.rewardId;
        pendingItem.residue = 1;
        pendingItem.daysUp = -1; 
        pendingItem.redBeans = 0f;
        pendingItem.type = 2;
        pendingItem.balance = reward.rewardValue;
        startWithdraw(pendingItem.id, listener, true);
    }

    private void startWithdraw(int withdrawId, TaskStatusListener listener, boolean fromReward) {
        // A second call within 90 seconds only shows a toast and returns, without calling its
        // listener.
        if (processing && (SystemClock.elapsedRealtime() - startTimeMillis < 90000)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    SafeToast.show(SdkFacade.appContext, "提现正在进行中，请耐心等待", Toast.LENGTH_SHORT);
                }
            });
            return;
        }
        // Past 90 seconds the earlier withdraw no longer blocks: an event is logged and the new
        // listener replaces the old one.
        if (processing) {
            EventLogger.logEvent("ERROR_WITHDRAW_1008");
        }
        processing = true;
        startTimeMillis = SystemClock.elapsedRealtime();
        rewardCallback = listener;
        if (!UnityNative.hasRegister()) {
            handleResult(new StatusResult(CODE_NOT_BOUND, "请先绑定微信", false));
            return;
        }
        if (TextUtils.isEmpty("111")) {
            handleResult(new StatusResult(CODE_ENV_CHECK, "正在检测支付环境，请稍后重试。", false));
            EventLogger.logEvent("ERROR_WITHDRAW_1001");
            return;
        }
        // Cleared first so that a failed lookup leaves null rather than the previous item.
        currentItem = null;
        if (fromReward) {
            // Reward withdraws use only pendingItem, and only if its id equals withdrawId; they
            // never search the config list.
            if (pendingItem != null && pendingItem.id == withdrawId) {
                currentItem = pendingItem;
            }
        } else {
            currentItem = findItem(withdrawId);
        }
        if (currentItem == null) {
            handleResult(new StatusResult(CODE_NOT_CONFIGURED, "提现额度未开启", true));
            EventLogger.logEvent("ERROR_WITHDRAW_1002");
            return;
        }

        // Only type 1 items count residue; daysUp 1 gives the daily-limit text, and any other
        // value gives the one-time text.
        if (isLimitedType(currentItem) && currentItem.residue == 0) {
            if (currentItem.daysUp == 1) {
                handleResult(new StatusResult(CODE_DAILY_LIMIT, "今日次数用完，明日再来领取吧！", true));
            } else {
                handleResult(new StatusResult(CODE_DAILY_LIMIT, "您已领取该福利", true));
            }
            return;
        }

        // A required amount equal to the account amount passes; only a strictly larger one fails.
        float requiredAmount = AmountConverter.parseAmount(currentItem.balance);
        float currentAmount = ModuleRegistry.getModule(AccountManager.class).getAmount();
        if (requiredAmount > currentAmount) {
            handleResult(new StatusResult(CODE_INSUFFICIENT_BALANCE, "余额不足，无法提现", false));
            return;
        }

        // An exception while building or sending the request is reported through showError with
        // false.
        try {
            Map<String, Object> body = new HashMap<String, Object>();
            body.put("blackBox", "111");
            body.put("n", withdrawId);
            body.put("amount", ModuleRegistry.getModule(AccountManager.class).getAmountText());
            // dfdrRewardType is 1 for reward withdraws and 2 for config items, independent of the
            // item's own type field.
            if (fromReward) {
                body.put("dfdrRewardType", 1);
            } else {
                body.put("dfdrRewardType", 2);
            }
            // Exact string match: a balance of "0.3" sends types 14, while "0.30" or "0.5" sends
            // 18.
            if ("0.3".equals(currentItem.balance)) {
                body.put("types", 14);
            } else {
                body.put("types", 18);
            }
            request("withdraw", body, new ConfigCallback<WithdrawBeanV3>() {
                @Override
                public void onSuccess(String path, WithdrawBeanV3 data, String message) {
                    // The item's balance is subtracted locally before handleResult runs, so the
                    // account amount drops at once.
                    float deducted = AmountConverter.parseAmount(currentItem.balance);
                    ModuleRegistry.getModule(AccountManager.class).subtractAmount(deducted);
                    handleResult(new StatusResult(0, "" + data.msg, true));
                }

                @Override
                public void onCancel(String path, String errorCode, String errorMsg) {
                    // Every cancel code reports with true; only CODE_BALANCE_ERROR also subtracts
                    // the balance, ignoring any exception from that step.
                    if (CODE_PENDING_RETRY.equals(errorCode)) {
                        showError("" + errorMsg, true);
                    } else if (CODE_BALANCE_ERROR.equals(errorCode)) {
                        try {
                            float amountValue = AmountConverter.parseAmount(currentItem.balance);
                            ModuleRegistry.getModule(AccountManager.class).subtractAmount(amountValue);
                        } catch (Exception e) {

                        }
                        showError("" + errorMsg, true);
                    } else {
                        showError("" + errorMsg, true);
                    }
                }

                @Override
                public void onFailure(String path, int httpStatus, String errorMsg) {
                    // Transport failures report with false.
                    showError("" + errorMsg, false);
                }
            });
        } catch (Exception e) {
            showError("提现异常", false);
        }
    }

    /**
     * Reward items built by withdrawReward have type 2, so they skip the residue check.
     */
    private boolean isLimitedType(WithdrawItemV3 item) {
        return item.type == 1;
    }

    public void showError(String message, boolean synced) {
        handleResult(new StatusResult(CODE_REQUEST_FAILED, message, synced));
    }

    /**
     * A result whose success field is true has the config refreshed first, starting with three
     * tries, and is reported when that ends; otherwise it is reported at once.
     */
    private void handleResult(StatusResult statusResult) {
        if (statusResult.success) {
            retryRefresh(statusResult, 3);
        } else {
            resetState(statusResult);
        }
    }

    /**
     * Each call sends one refresh with getExtraParams(); ConfigRefreshCallback schedules any
     * further try with remainingRetries minus one.
     */
    private void retryRefresh(StatusResult statusResult, int remainingRetries) {
        request(getRequestPath(), getExtraParams(),
                new ConfigRefreshCallback(this, statusResult, remainingRetries));
    }

    /**
     * Package-level accessors let ConfigRefreshCallback and the retry runnables reach this task's
     * private state and methods.
     */
    static void resetStateOf(WithdrawRewardTask task, StatusResult statusResult) {
        task.resetState(statusResult);
    }

    static void retryRefreshOf(WithdrawRewardTask task, StatusResult statusResult, int remainingRetries) {
        task.retryRefresh(statusResult, remainingRetries);
    }

    static Handler getHandler(WithdrawRewardTask task) {
        return task.handler;
    }

    /**
     * On success, record statuses are remapped in place before the list is handed to the listener.
     */
    public void loadRecords(int maxId, WithdrawRecordListener listener) {
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("maxId", maxId);
        request("/withdraw/list", body, new ConfigCallback<WithdrawRecordList>() {
            @Override
            public void onSuccess(String path, WithdrawRecordList data, String errorMsg) {
                markRecordsStatus(data);
                listener.onWithdrawRecords(data);
            }

            @Override
            public void onCancel(String path, String errorCode, String errorMsg) {
                // Errors still reach the listener, as an empty list that carries the error code
                // and message.
                WithdrawRecordList data = new WithdrawRecordList();
                data.code = errorCode;
                data.msg = errorMsg;
                listener.onWithdrawRecords(data);
            }

            @Override
            public void onFailure(String path, int httpStatus, String errorMsg) {
                WithdrawRecordList data = new WithdrawRecordList();
                // The HTTP status becomes the code as text; for example, 500 gives "500".
                data.code = "" + httpStatus;
                data.msg = errorMsg;
                listener.onWithdrawRecords(data);
            }
        });
    }

    /**
     * Reads the cached config, so a successful load() must come first; with duplicate ids, the
     * first match wins.
     */
    private WithdrawItemV3 findItem(int id) {
        for (WithdrawItemV3 item : data.data.withdrawConfigs) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    /**
     * processing is cleared before the listener runs; the listener is called at most once per
     * withdraw and is then dropped, along with currentItem.
     */
    private void resetState(StatusResult statusResult) {
        processing = false;
        startTimeMillis = 0L;
        if (rewardCallback != null) {
            rewardCallback.onTaskStatus(statusResult);
        }
        rewardCallback = null;
        currentItem = null;
    }

    /**
     * A null list or null data is left alone.
     */
    private void markRecordsStatus(WithdrawRecordList records) {
        if (records == null || records.data == null) {
            return;
        }
        for (WithdrawRecord record : records.data) {
            int status = record.status;
            // 4, 5, 10 and 11 become 2, and 0 and 3 become 6; for example, 10 becomes 2, while 1
            // stays 1.
            if (status == 4 || status == 5 || status == 10 || status == 11) {
                record.status = 2;
            } else if (status == 0 || status == 3) {
                record.status = 6;
            }
        }
    }

    @Override
    public Map<String, Object> getExtraParams() {
        // Built fresh on each call, so the amount text reflects the account at the time of the
        // refresh.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("status", 0);
        params.put("amount", ModuleRegistry.getModule(AccountManager.class).getAmountText());
        return params;
    }

}
