/*
 * Presenter for the task tab. It sends the QuizTaskManager task list to the view while one is
 * attached.
 */
package app.quiz.reward;

import app.answer.contract.TaskContract;
import app.base.BasePresenter;
import app.util.QuizTaskManager;

/**
 * Loads the answer-count tasks for the task tab.
 */
public class TaskPresenter extends BasePresenter<TaskContract.TaskView> implements TaskContract.TaskPresenter {

    @Override
    public void loadTasks() {
        if (view != null) {
            view.showTasks(QuizTaskManager.getInstance().getTaskList());
        }
    }
}
