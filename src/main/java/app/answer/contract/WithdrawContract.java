/*
 * Pairs the withdraw screen's view, which prompts login and reports results with a status, a
 * success flag and a message, with a presenter that withdraws items or receives luck draw rewards.
 */
package app.answer.contract;

import com.belnetia.android.xsbusi.module.LuckDrawReward;
import com.belnetia.android.xsbusi.module.WithdrawItemV3;

import app.base.BaseView;

public interface WithdrawContract {

	interface WithdrawView extends BaseView.Ui {
		void OnShowLogin();
		void OnWithdrawResult(app.sdk.model.StatusResult result,boolean success,String msg);
	}

	interface WithdrawPresenter extends BaseView.Presenter<WithdrawView> {
		void withdraw(WithdrawItemV3 item);
        void receiveLuckDraw(LuckDrawReward item);
	}

}
