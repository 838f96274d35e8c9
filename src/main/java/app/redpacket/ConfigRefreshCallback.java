/*
 * Handles the reply to a config refresh sent after a withdraw result, and at the end reports the
 * stored withdraw result to the task's listener. A cancel or failure posts a retry two seconds
 * later on the task's handler, through RetryOnSuccess or RetryOnFailure, until the retry count
 * runs out.
 */
package app.redpacket;

import app.crypto.EventLogger;
import app.sdk.model.StatusResult;

import com.belnetia.android.xsbusi.module.WithdrawConfigV3;

class ConfigRefreshCallback implements RemoteConfig.ConfigCallback<WithdrawConfigV3> {
    final WithdrawRewardTask task;
    final StatusResult statusResult;
    final int remainingRetries;

    ConfigRefreshCallback(WithdrawRewardTask task, StatusResult statusResult, int remainingRetries) {
        this.task = task;
        this.statusResult = statusResult;
        this.remainingRetries = remainingRetries;
    }

    /**
     * The new config is cached and saved before the result is reported, so the listener sees
     * updated data.
     */
    @Override
    public void onSuccess(String path, WithdrawConfigV3 data, String msg) {
        this.task.data = data;
        this.task.save();
        WithdrawRewardTask.resetStateOf(this.task, this.statusResult);
    }

    @Override
    public void onCancel(String path, String errorCode, String msg) {
        // Starting from 3, tries go 3, 2, 1; at 1 the check 0 > 0 fails, so at most three refresh
        // requests are sent before the result is reported and an error event is logged.
        if (this.remainingRetries - 1 > 0) {
            WithdrawRewardTask.getHandler(this.task).postDelayed(new RetryOnSuccess(this), 2000);
        } else {
            WithdrawRewardTask.resetStateOf(this.task, this.statusResult);
            EventLogger.logEvent("ERROR_WITHDRAW_REFRESH_SV");
        }
    }

    @Override
    public void onFailure(String path, int httpStatus, String msg) {
        if (this.remainingRetries - 1 > 0) {
            WithdrawRewardTask.getHandler(this.task).postDelayed(new RetryOnFailure(this), 2000);
        } else {
            WithdrawRewardTask.resetStateOf(this.task, this.statusResult);
            EventLogger.logEvent("ERROR_WITHDRAW_REFRESH");
        }
    }
}
