/*
 * Pairs the answer screen's view, which shows a count string and a styled notice, with a presenter
 * that plays sounds, handles withdraw notices by position and requests data.
 */
package app.answer.contract;

import android.content.Context;
import android.text.Spanned;

import app.base.BaseView;

public interface AnswerContract {

    interface AnswerView extends BaseView.Ui {

        void updateChaiPkgNum(String s);
        void showNotifi(Spanned message);
    }

    interface AnswerPresenter extends BaseView.Presenter<AnswerView> {
        void playSoundAsync(Context context, int soundId);
        void showWithdrawNotice(int position);
        void requestData();
    }

}
