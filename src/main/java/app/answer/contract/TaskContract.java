/*
 * Pairs a presenter that loads tasks with a view that receives them as a TaskBean list.
 */
package app.answer.contract;

import com.tortetor.android.answer.model.bean.TaskBean;

import java.util.List;

import app.base.BaseView;

public interface TaskContract {
	interface TaskPresenter extends BaseView.Presenter<TaskView> {
		void loadTasks();
	}

	interface TaskView extends BaseView.Ui {
		void showTasks(List<TaskBean> data);
	}
}
