/*
 * Loads the withdraw configuration from the server, runs withdraw requests against it, and fetches
 * the withdraw record history. A withdraw runs from startWithdraw through local checks to a
 * "withdraw" request and then dispatchResult. Successful results first refresh the config through
 * refreshAndRetry, and then resetState hands the StatusResult to the stored TaskStatusListener and
 * clears the gate. Only one withdraw runs at a time, guarded by isWithdrawing and startTime.
 * Config loading runs from requestConfig to fetch, notifyWaiters and onFailed finish a load for
 * the single pending WithdrawConfigListener, and the static sAllowLoad flag stops further loads
 * after the first success.
 */
package app.redpacket;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import com.belnetia.android.sdk.utils.SafeToast;
import com.belnetia.android.sdk.utils.UnityNative;
import com.belnetia.android.xsbusi.module.LocalRedTask;
import com.belnetia.android.xsbusi.module.LuckDrawReward;
import com.belnetia.android.xsbusi.module.WithdrawBeanV3;
import com.belnetia.android.xsbusi.module.WithdrawConfigV3;
import com.belnetia.android.xsbusi.module.WithdrawItemV3;
import com.belnetia.android.xsbusi.module.WithdrawRecord;
import com.belnetia.android.xsbusi.module.WithdrawRecordList;

import ads.core.ModuleRegistry;
import ads.core.SdkFacade;
import app.core.util.callback.TaskStatusListener;
import app.core.util.callback.WithdrawConfigListener;
import app.core.util.callback.WithdrawRecordListener;
import app.crypto.AmountConverter;
import app.crypto.EventLogger;
import app.sdk.model.StatusResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Inherits data, request, save and fetch from RemoteConfig; data holds the latest WithdrawConfigV3
 * and is replaced after each successful post-withdraw refresh.
 */
public class WithdrawRewardLoader extends RemoteConfig<WithdrawConfigV3> {

    private static final int STATUS_NONE = 0;
    /**
     * Codes reported through StatusResult when a withdraw is refused or fails; they are kept apart
     * from RESULT_OK, which marks success.
     */
    private static final int CODE_CHECK_PAY_ENV = 1001;
    private static final int CODE_NOT_OPEN = 1002;
    private static final int CODE_DAILY_LIMIT = 1003;
    private static final int CODE_UNUSED = 1004;
    private static final int CODE_INSUFFICIENT_BALANCE = 1005;
    private static final int CODE_WITHDRAW_FAILED = 1006;
    private static final int CODE_NOT_BOUND = 1007;
    private static final int CODE_DUPLICATE = 1008;
    /** Status code of a successful withdraw. */
    private static final int RESULT_OK = 0;

    /**
     * Server codes matched against the code string that the withdraw request passes to onCancel.
     */
    private static final String CODE_RELOGIN = "100008";
    private static final String CODE_REFRESH_NEEDED = "100025";
    /** Interval after which lastLoadTime is reset (10 min). */
    private static final int CONFIG_REFRESH_INTERVAL_MS = 600000;

    /**
     * Shared by all instances: it starts true and notifyWaiters clears it, so after the first
     * successful config load requestConfig serves cached data instead of fetching again.
     */
    public static volatile boolean sAllowLoad = true;

    private long lastLoadTime = 0L;
    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds this
     * object; it carries the toast and the 2 s retry delays.
     */
    private Handler handler = new Handler();
    private volatile boolean loading;
    /**
     * Set by withdrawLocalRed; localRedTask supplies the taskId sent with a local red withdraw.
     */
    public WithdrawItemV3 localRedItem = null;
    public LocalRedTask localRedTask = null;
    /**
     * Set by withdrawLuckDraw, and used only when a lucky withdraw passes a matching id.
     */
    public WithdrawItemV3 rewardItem = null;
    /**
     * The single listener waiting on a config load; it is cleared once it has been called.
     */
    private WithdrawConfigListener configCallback;
    /**
     * elapsedRealtime when the current withdraw began, reset to 0 by resetState.
     */
    private volatile long startTime;
    /**
     * The response callback reads this item again, so it must stay set until dispatchResult runs.
     */
    private WithdrawItemV3 selectedItem;
    private volatile boolean isWithdrawing;
    private TaskStatusListener callback;
    /** A daily withdraw item has type 1. */
    private boolean isDaily(WithdrawItemV3 item) {
        return item.type == 1;
    }
    /** Reset withdraw gate state and notify the caller of the result. */
    private void resetState(StatusResult statusResult) {
        // Clearing isWithdrawing and startTime lets the next startWithdraw proceed without waiting
        // out the 90 s gate.
        isWithdrawing = false;
        startTime = 0;
        if (callback != null) {
            callback.onTaskStatus(statusResult);
        }
        // The listener and item are dropped after notifying, so each withdraw result is delivered
        // once.
        callback = null;
        selectedItem = null;
    }
    /** Refresh the config, retrying every 2s on failure, then deliver the result. */
    private void refreshAndRetry(final StatusResult statusResult, int retries) {
        // Re-requests the config with the same path and parameters as a normal load; on success
        // the new response replaces data and is saved before the result is delivered.
        request(getRequestPath(), getExtraParams(), new ConfigCallback<WithdrawConfigV3>() {
            @Override
            public void onSuccess(String serverUrl, WithdrawConfigV3 respBean, String response) {
                data = respBean;
                save();
                resetState(statusResult);
            }

            @Override
            public void onFailure(String serverUrl, int errorCode, String msg) {

                // With retries starting at 3, a failing refresh sends three requests spaced 2 s
                // apart: 3, then 2, then 1, where 1 - 1 > 0 fails, so the result is delivered
                // anyway and an error event is logged.
                if (retries - 1 > 0) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshAndRetry(statusResult, retries - 1);
                        }
                    }, 2000);
                } else {
                    resetState(statusResult);
                    EventLogger.logEvent("ERROR_WITHDRAW_REFRESH");
                }
            }

            @Override
            public void onCancel(String serverUrl, String code, String msg) {
                // Server-side rejections retry on the same schedule as network failures but log a
                // different event when the retries run out.
                if (retries - 1 > 0) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshAndRetry(statusResult, retries - 1);
                        }
                    }, 2000);
                } else {
                    resetState(statusResult);
                    EventLogger.logEvent("ERROR_WITHDRAW_REFRESH_SV");
                }

            }
        });
    }

    /** Deliver the result, refreshing the config first when the result's flag is set. */
    private void dispatchResult(StatusResult statusResult) {
        // Only results whose success field is true wait for a config refresh of up to three
        // attempts; all others reach the listener at once.
        if (statusResult.success) {
            refreshAndRetry(statusResult, 3);
        } else {
            resetState(statusResult);
        }
    }

    /** Map the raw withdraw record status onto our normalized status codes. */
    private void normalizeRecordStatus(WithdrawRecordList list) {
        if (list == null || list.data == null) {
            return;
        }
        for (WithdrawRecord record : list.data) {
            // Example: status 5 becomes 2, status 3 becomes 6, and a status such as 1 or 2 is left
            // as it is; the list is changed in place before the listener sees it.
            if (record.status == 4 || record.status == 5 || record.status == 10 || record.status == 11) {
                record.status = 2;
            } else if (record.status == 0 || record.status == 3) {
                record.status = 6;
            }
        }
    }
    /** Start a withdraw for the given item id. */
    private void startWithdraw(final int id, TaskStatusListener taskStatusListener, final boolean withdrawLucky, final boolean withdrawLocalRed) {
        // A second call within 90 s is refused with a toast and returns without storing its
        // listener, so that listener is never called; after 90 s the older attempt is treated as
        // stale.
        if (isWithdrawing && SystemClock.elapsedRealtime() - startTime < 90 * 1000) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    SafeToast.show(SdkFacade.appContext, "提现正在进行中，请耐心等待", Toast.LENGTH_SHORT);
                }
            });
            return;
        }

        // Reaching here with the flag still set means the earlier attempt outlived the 90 s
        // window; it is logged and then overridden.
        if (isWithdrawing) {
            EventLogger.logEvent("ERROR_WITHDRAW_1008");
        }

        isWithdrawing = true;
        startTime = SystemClock.elapsedRealtime();
        // From here on, every path ends in dispatchResult or showError, which releases the gate
        // and notifies this listener.
        this.callback = taskStatusListener;

        if (!UnityNative.hasRegister()) {
            dispatchResult(new StatusResult(CODE_NOT_BOUND, "请先绑定微信", false));
            return;
        }

        if (TextUtils.isEmpty("111")) {
            dispatchResult(new StatusResult(CODE_CHECK_PAY_ENV, "正在检测支付环境，请稍后重试。", false));
            EventLogger.logEvent("ERROR_WITHDRAW_1001");
            return;
        }

        // Lucky and local red withdraws accept only their stored synthetic item with a matching
        // id; normal withdraws search the loaded config, which must already be present in data.
        selectedItem = null;
        if (withdrawLucky) {
            if (rewardItem != null && rewardItem.id == id) {
                selectedItem = rewardItem;
            }
        } else if (withdrawLocalRed) {
            if (localRedItem != null && localRedItem.id == id) {
                selectedItem = localRedItem;
            }
        } else {
            selectedItem = findItemById(id);
        }

        if (selectedItem == null) {
            dispatchResult(new StatusResult(CODE_NOT_OPEN, "提现额度未开启", true));
            EventLogger.logEvent("ERROR_WITHDRAW_1002");
            return;
        }

        if (isDaily(selectedItem)) {
            // Only daily items are limited by residue, and only a residue of exactly 0 stops them;
            // daysUp of 1 selects a different message, and both messages use CODE_DAILY_LIMIT.
            if (selectedItem.residue == 0) {
                if (selectedItem.daysUp == 1) {
                    dispatchResult(new StatusResult(CODE_DAILY_LIMIT, "今日次数用完，明日再来领取吧！", true));
                } else {
                    dispatchResult(new StatusResult(CODE_DAILY_LIMIT, "您已领取该福利", true));
                }
                return;
            }
        }

        // The item's balance, converted by AmountConverter, is compared with the account amount;
        // an item worth more than the account holds is refused before any request.
        if (AmountConverter.parseAmount(selectedItem.balance) > ModuleRegistry.getModule(AccountManager.class).getAmount()) {
            dispatchResult(new StatusResult(CODE_INSUFFICIENT_BALANCE, "余额不足，无法提现", false));
            return;
        }

        try {
            Map<String, Object> extraParams = new HashMap<>();
            extraParams.put("blackBox", "111");
            // n carries the item id, and amount carries the account's current amount text.
            extraParams.put("n", id);
            extraParams.put("amount", ModuleRegistry.getModule(AccountManager.class).getAmountText());

            // dfdrRewardType is 1 for lucky draw rewards and 2 for everything else.
            if (withdrawLucky) {
                extraParams.put("dfdrRewardType", 1);
            } else {
                extraParams.put("dfdrRewardType", 2);
            }

            // A local red withdraw always sends types 21, even when its balance is "0.3";
            // otherwise a "0.3" item sends 14 and any other item sends 19.
            if (withdrawLocalRed) {
                extraParams.put("types", 21);
            } else if ("0.3".equals(selectedItem.balance)) {
                extraParams.put("types", 14);
            } else {
                extraParams.put("types", 19);
            }

            if (withdrawLocalRed) {
                // Only withdrawLocalRed passes withdrawLocalRed as true, and it sets localRedTask
                // first, so it is non-null here.
                extraParams.put("taskId", localRedTask.sid);
            }

            request("withdraw", extraParams, new ConfigCallback<WithdrawBeanV3>() {
                @Override
                public void onSuccess(String serverUrl, WithdrawBeanV3 respBean, String response) {
                    // For a "0.3" item the account amount is left as it is; for any other item it
                    // is replaced by the balance the server returns.
                    if (!"0.3".equals(selectedItem.balance)) {
                        ModuleRegistry.getModule(AccountManager.class).setAmount(respBean.data.balance);
                    }

                    if (withdrawLocalRed) {
                        ModuleRegistry.getModule(RedPacketManager2.class).clearLocalTask();
                    }

                    // Because of the "" prefix, a null msg reaches the listener as the text
                    // "null".
                    dispatchResult(new StatusResult(RESULT_OK, "" + respBean.msg, true));
                }

                @Override
                public void onFailure(String serverUrl, int errorCode, String msg) {
                    // Transport failures report through showError, which goes through
                    // dispatchResult like any other result.
                    showError("" + msg, false);
                }

                @Override
                public void onCancel(String serverUrl, String code, String msg) {
                    // All three branches report the message the same way; only the refresh-needed
                    // code also clears the local red task, as a successful local red withdraw
                    // does.
                    if (CODE_RELOGIN.equals(code)) {
                        showError("" + msg, true);
                    } else if (CODE_REFRESH_NEEDED.equals(code)) {
                        if (withdrawLocalRed) {
                            ModuleRegistry.getModule(RedPacketManager2.class).clearLocalTask();
                        }
                        showError("" + msg, true);
                    } else {
                        showError("" + msg, true);
                    }
                }
            });

        } catch (Exception e) {
            // Catches exceptions raised while the parameters are built or the request is started,
            // so the gate is still released through showError.
            showError("提现异常", false);
        }
    }

    /** Find the withdraw config item with the given id, or null. */
    private WithdrawItemV3 findItemById(int id) {
        // A linear scan in which the first item with a matching id wins.
        for (WithdrawItemV3 item : data.data.withdrawConfigs) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }
    /** Load the withdraw record list starting at maxId. */
    public void loadRecords(int maxId, final WithdrawRecordListener listener) {
        Map<String, Object> extraParams = new HashMap<>();
        // maxId is passed to the server unchanged; each call delivers one list to the listener,
        // either from the server or built locally.
        extraParams.put("maxId", maxId);
        request("/withdraw/list", extraParams, new ConfigCallback<WithdrawRecordList>() {
            @Override
            public void onSuccess(String serverUrl, WithdrawRecordList respBean, String response) {
                normalizeRecordStatus(respBean);
                listener.onWithdrawRecords(respBean);
            }

            @Override
            public void onFailure(String serverUrl, int errorCode, String msg) {
                // On failure the listener still gets a list, with no data and the error code
                // turned into a string, so callers tell failure apart by code.
                WithdrawRecordList recordList = new WithdrawRecordList();
                recordList.code = "" + errorCode;
                recordList.msg = msg;
                listener.onWithdrawRecords(recordList);
            }

            @Override
            public void onCancel(String serverUrl, String code, String msg) {
                WithdrawRecordList recordList = new WithdrawRecordList();
                recordList.code = code;
                recordList.msg = msg;
                listener.onWithdrawRecords(recordList);
            }
        });
    }
    /** Report a failed withdraw with the given message. */
    public void showError(String msg, boolean canClick) {
        // Request failures and cancellations all go through here with CODE_WITHDRAW_FAILED;
        // canClick is passed on as the result's third argument.
        dispatchResult(new StatusResult(CODE_WITHDRAW_FAILED, msg, canClick));
    }
    /** Start a normal (non lucky draw) withdraw. */
    public void startNormalWithdraw(int id, TaskStatusListener taskStatusListener) {
        startWithdraw(id, taskStatusListener, false, false);
    }
    /** Withdraw a local red packet task. */
    public void withdrawLocalRed(LocalRedTask task, TaskStatusListener statusListener) {
        // The task is kept for the taskId parameter, and a synthetic type 2 item with residue 1 is
        // built from it, so only the balance check can refuse it before the request.
        localRedTask = task;
        localRedItem = new WithdrawItemV3();
        localRedItem.id = task.id;
        localRedItem.residue = 1;
        localRedItem.daysUp = -1;
        localRedItem.redBeans = 0;
        localRedItem.type = 2;
        localRedItem.balance = task.amount;
        startWithdraw(localRedItem.id, statusListener, false, true);
    }
    /** Withdraw a lucky draw reward. */
    public void withdrawLuckDraw(LuckDrawReward reward, TaskStatusListener statusListener) {
        // Builds the same kind of synthetic item from the reward id and value, replacing any
        // earlier reward item.
        rewardItem = new WithdrawItemV3();
        rewardItem.id = reward.rewardId;
        rewardItem.residue = 1;
        rewardItem.daysUp = -1;
        rewardItem.redBeans = 0;
        rewardItem.type = 2;
        rewardItem.balance = reward.rewardValue;
        startWithdraw(rewardItem.id, statusListener, true, false);
    }
    @Override
    public Map<String, Object> getExtraParams() {
        Map<String, Object> extraParams = new HashMap<>();
        // Sent with every config load and refresh; amount reflects the account at the time of the
        // call.
        extraParams.put("status", 0);
        extraParams.put("amount", ModuleRegistry.getModule(AccountManager.class).getAmountText());
        return extraParams;
    }
    @Override
    public boolean needsLoad() {

        // Once sAllowLoad is false this returns false for every instance, and requestConfig
        // answers from data without a request.
        return sAllowLoad;
    }
    /** Failed to load the config. */
    @Override
    public void onFailed() {
        super.onFailed();
        // sAllowLoad stays true on failure, so the next requestConfig tries again; the waiting
        // listener receives null.
        loading = false;
        if (configCallback != null) {
            configCallback.onWithdrawConfig(null);
            configCallback = null;
        }
    }

    @Override
    public String getRequestPath() {
        return "dfdr/rewardExplain/v2";
    }

    @Override
    public void notifyWaiters() {
        super.notifyWaiters();
        // serverLogin is set on the freshly loaded config and saved before the listener sees it.
        if (data.data != null) {
            data.data.serverLogin = true;
            save();
        }

        sAllowLoad = false;
        loading = false;
        if (configCallback != null) {
            configCallback.onWithdrawConfig(data.data);
            configCallback = null;
        }
    }
    /** Balance of the first used-up non-daily item, 300 when there is none. */
    public int getMinWithdrawAmount() {
        int amount = 300;
        try {
            if (data != null && data.data != null && data.data.withdrawConfigs != null) {
                for (int i = 0; i < data.data.withdrawConfigs.size(); i++) {
                    // Example: for configs [type 1 with residue 0, type 2 with residue 0 and
                    // balance "500"], the daily item is skipped and the result is 500; a balance
                    // such as "0.3" fails Integer.parseInt, so the catch falls back to 300.
                    if (!isDaily(data.data.withdrawConfigs.get(i)) && data.data.withdrawConfigs.get(i).residue <= 0) {
                        amount = Integer.parseInt(data.data.withdrawConfigs.get(i).balance);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            amount = 300;
        }
        return amount;
    }
    /** Request the withdraw config, loading it when needed. */
    public void requestConfig(WithdrawConfigListener listener) {
        if (System.currentTimeMillis() - lastLoadTime > CONFIG_REFRESH_INTERVAL_MS) {
            lastLoadTime = System.currentTimeMillis();
        }
        // While a load is pending, a later listener replaces the earlier one, so only the last
        // caller is notified. The loading flag makes fetch run once per load; notifyWaiters or
        // onFailed clear it.
        if (needsLoad()) {
            configCallback = listener;
            if (!loading) {
                loading = true;
                fetch();
            }
        } else {
            // When no load is needed, any pending listener is dropped and the caller gets the
            // cached config at once, on its own thread.
            loading = false;
            configCallback = null;
            listener.onWithdrawConfig(data.data);
        }
    }
}
