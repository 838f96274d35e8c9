/*
 * Sends withdraw and lucky-draw claim requests for a withdraw view, but only when RewardFacade
 * reports the user as registered; otherwise it shows a toast and asks the view to show login.
 * Results come back through a listener and are posted through a Handler, created on the first
 * call's thread, before they reach the view.
 */
package app.quiz.reward;

import android.os.Handler;

import ads.core.RewardFacade;

import app.answer.contract.WithdrawContract;
import app.base.BasePresenter;
import app.core.util.callback.TaskStatusListener;
import app.sdk.model.StatusResult;
import app.util.ToastUtils2;

import com.belnetia.android.xsbusi.module.LuckDrawReward;
import com.belnetia.android.xsbusi.module.WithdrawItemV3;

public class WithdrawPresenter extends BasePresenter<WithdrawContract.WithdrawView> implements WithdrawContract.WithdrawPresenter {

    private Handler handler;

    @Override
    public void withdraw(WithdrawItemV3 item) {
        // Created lazily on the calling thread's Looper, so the first call must come from a thread
        // that has one.
        if (handler == null) {
            handler = new Handler();
        }
        if (RewardFacade.isUnityRegistered()) {
            RewardFacade.withdraw(item.id, new TaskStatusListener() {
                @Override
                public void onTaskStatus(StatusResult result) {
                    // Posting moves the view update onto the Handler's thread, whichever thread
                    // the listener is called on.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (view != null) {
                                // false marks a withdraw result and carries the item's balance;
                                // receiveLuckDraw passes true and the reward id as a string.
                                view.OnWithdrawResult(result, false, item.balance);
                            }
                        }
                    });
                }
            });
        } else {
            ToastUtils2.showLongToast("需先绑定微信");
            if (view != null) view.OnShowLogin();
        }
    }

    @Override
    public void receiveLuckDraw(LuckDrawReward reward) {
        if (handler == null) {
            handler = new Handler();

        }
        if (RewardFacade.isUnityRegistered()) {
            RewardFacade.claimReward(reward, new TaskStatusListener() {
                @Override
                public void onTaskStatus(StatusResult result) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (view != null) {
                                // The reward id is turned into a string so both result kinds share
                                // the same view callback.
                                view.OnWithdrawResult(result, true, reward.rewardId + "");
                            }
                        }
                    });
                }
            });
        } else {
            ToastUtils2.showLongToast("需先绑定微信");
            if (view != null) view.OnShowLogin();
        }
    }
}
