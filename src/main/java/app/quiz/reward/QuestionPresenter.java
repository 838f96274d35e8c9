/*
 * Presenter for the quiz tab. It keeps whether answering is allowed and the title text, and fills
 * the title and level labels. It builds the button and red-packet animators and hands them to the
 * attached view. Each view call checks for null, so calls after detach() do nothing. The level
 * comes from the QuizTaskManager singleton.
 */
package app.quiz.reward;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.answer.contract.QuestionContract;
import app.base.BasePresenter;
import app.util.QuizTaskManager;

/**
 * Holds the answer lock and the question title of the quiz tab and builds its animations.
 */
public class QuestionPresenter extends BasePresenter<QuestionContract.QuestionView> implements QuestionContract.QuestionPresenter {

    /**
     * Starts true so the first question can be answered before any lock is set.
     */
    private boolean answerEnabled = true;
    private boolean playWhenReady = true;
    /**
     * Empty until setTitleText is called, so setCountTexts shows a blank title until then.
     */
    private String title = "";

    public boolean isAnswerEnabled() {
        return answerEnabled;
    }

    @Override
    public void showLevelTip(int level, Context activity) {
        Toast.makeText(activity, "恭喜升到" + level + "级", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setAnswerEnabled(boolean enabled) {
        answerEnabled = enabled;
        // Re-enabling asks the view to load the question view. Disabling only flips the flag.
        if (enabled && view != null) {
            view.OnLoadQuestionView();
        }
    }

    @Override
    public void setTitleText(String s) {
        title = s;
    }

    /**
     * titleView gets the question title, levelView the current level.
     */
    @Override
    public void setCountTexts(TextView titleView, TextView levelView) {
        titleView.setText(title);
        // The stored level is the server level + 1 (QuizResultTrueDialog); 0 before the first gate.
        levelView.setText("LV" + Math.max(0, QuizTaskManager.getInstance().getCurrentLevel() - 1));
    }

    @Override
    public void setPlayWhenReady(boolean b) {
        playWhenReady = b;
    }

    @Override
    public void animateImage(ImageView iv) {
        AnimatorSet set = new AnimatorSet();
        // Both axes grow to 1.2 and back over 500 ms. The set is passed to the view unstarted.
        set.playTogether(ObjectAnimator.ofFloat(iv, "scaleX", 1f, 1.2f, 1f),
                ObjectAnimator.ofFloat(iv, "scaleY", 1f, 1.2f, 1f));
        set.setDuration(500);
        if (view != null) view.OnAnswerBtnAmin(set);
    }

    @Override
    public void animatePkgImages(ImageView pkg_back, ImageView pkg_front) {
        // The back image turns a full circle every 3 s. The front rocks between -15° and 15° every
        // 1.5 s. Both repeat until cancelled.
        ObjectAnimator back = ObjectAnimator.ofFloat(pkg_back, "rotation", 0f, 360f);
        back.setRepeatCount(ObjectAnimator.INFINITE);
        back.setDuration(3000);
        ObjectAnimator front = ObjectAnimator.ofFloat(pkg_front, "rotation", 0f, -15f, 15f, 0f);
        front.setRepeatCount(ObjectAnimator.INFINITE);
        front.setDuration(1500);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(back, front);
        if (view != null) view.OnPkgIvAnmin(set);
    }
}
