/*
 * Runs a delayed config refresh after a failed refresh, passing the task, the original result and
 * one fewer remaining retry.
 */
package app.redpacket;

class RetryOnFailure implements Runnable {
    final ConfigRefreshCallback parent;

    RetryOnFailure(ConfigRefreshCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        WithdrawRewardTask.retryRefreshOf(this.parent.task, this.parent.statusResult, this.parent.remainingRetries - 1);
    }
}
