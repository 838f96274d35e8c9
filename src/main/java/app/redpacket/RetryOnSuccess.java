/*
 * Runs a delayed config refresh after a cancelled refresh, passing the task, the original result
 * and one fewer remaining retry.
 */
package app.redpacket;

class RetryOnSuccess implements Runnable {
    final ConfigRefreshCallback parent;

    RetryOnSuccess(ConfigRefreshCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        WithdrawRewardTask.retryRefreshOf(this.parent.task, this.parent.statusResult, this.parent.remainingRetries - 1);
    }
}
