/*
 * Pairs the question screen's view, which loads or reloads its question layout and receives
 * prepared AnimatorSets, with a presenter. The presenter drives level tips, answer enabling, the
 * title and count texts, playback and the image animations.
 */
package app.answer.contract;

import android.animation.AnimatorSet;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseView;

public interface QuestionContract {
	interface QuestionView extends BaseView.Ui {
		void OnReloadQuestionView();
		void OnLoadQuestionView();
        void OnAnswerBtnAmin(AnimatorSet set);
		void OnPkgIvAnmin(AnimatorSet pkgSet);
    }

	interface QuestionPresenter extends BaseView.Presenter<QuestionView> {
		void showLevelTip(int level, Context activity);
		void setAnswerEnabled(boolean enabled);
		void setTitleText(String s);
		void setCountTexts(TextView titleView, TextView levelView);
		void setPlayWhenReady(boolean b);
		void animateImage(ImageView iv);
		void animatePkgImages(ImageView pkg_back, ImageView pkg_front);
	}
}
