/*
 * Task rows come from the presenter's loadTasks and are shown through showTasks; the list loads
 * once in processLogic and again each time the tab becomes visible. Tapping a row asks
 * RewardFacade for a fixed reward, and if a config comes back a TaskRewardDialog opens; its
 * listener leads to claimReward. Both facade callbacks are posted to mHandler, so initWidget must
 * have run before any row can be tapped.
 */
package com.tortetor.android.answer.ui.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.core.RewardFacade;

import app.answer.contract.TaskContract;
import app.event.RxBus;
import app.event.UserAmountEvent;
import app.quiz.reward.TaskPresenter;
import app.util.QuizTaskManager;
import app.util.ToastUtils2;

import butterknife.BindView;

import com.dagoti.ansldwer.R;
import com.tortetor.android.answer.base.BaseMVPFragment;
import com.tortetor.android.answer.model.bean.TaskBean;
import com.tortetor.android.answer.ui.adapter.MainTaskAdapter;
import com.tortetor.android.answer.ui.dialog.TaskRewardDialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Task tab. A reached task is claimed through TaskRewardDialog: the reward is paid, then the task
 * is marked done under its answer-count threshold and the list reloads.
 */
public class MainTaskFragment extends BaseMVPFragment<TaskContract.TaskPresenter> implements TaskContract.TaskView {

    @BindView(R.id.main_task_rv)
    public RecyclerView mTaskRv;

    private MainTaskAdapter mAdapter;
    private Handler mHandler;

    @Override
    public int getLayout() {
        return R.layout.fragment_main_task_fcv2;
    }

    @Override
    public TaskContract.TaskPresenter bindPresenter() {
        return new TaskPresenter();
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Both RewardFacade callbacks are posted through this main-looper handler, so the toast,
        // the dialog and the list refresh all run on the main thread.
        mHandler = new Handler(Looper.getMainLooper());
        mAdapter = new MainTaskAdapter();
        mTaskRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mTaskRv.setAdapter(mAdapter);
    }

    @Override
    public void initClick() {
        super.initClick();
        // The adapter reports the tapped row's progress and taskId, and both are passed on
        // unchanged.
        mAdapter.setOnClickListener((progress, taskId) -> onTaskClick(progress, taskId));
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // This is the first load; later loads come from setUserVisibleHint and from each
        // successful claim.
        mPresenter.loadTasks();
    }

    /**
     * taskId picks the reward amount; progress is the threshold the done flag is kept under.
     */
    private void onTaskClick(int progress, int taskId) {
        RewardFacade.requestFixedReward(taskId, result -> mHandler.post(() -> {
            // A null config means no reward is offered, so only result.msg is shown and no dialog
            // opens.
            if (result.config == null) {
                ToastUtils2.showShortToast(result.msg);
                return;
            }
            TaskRewardDialog dialog = new TaskRewardDialog(getActivity());
            dialog.setRewardConfig(result.config);
            // The dialog carries progress as its pending id and hands it back as pendingId. The
            // done flag is therefore kept under the threshold, not under taskId.
            dialog.setPendingRewardId(progress);
            dialog.setListener((configId, isDouble, pendingId) -> claimReward(configId, isDouble, pendingId));
            dialog.show();
        }));
    }

    private void claimReward(String configId, boolean isDouble, int pendingId) {
        RewardFacade.claimReward(configId, isDouble, detail -> mHandler.post(() -> {
            // Only taskType 0 counts as a paid claim. The task is marked done, a type-1
            // UserAmountEvent with the facade's current amount text goes out on RxBus, and the
            // list reloads. Any other type shows detail.title and leaves the task open.
            if (detail.taskType == 0) {
                QuizTaskManager.getInstance().markTaskDone(pendingId);
                RxBus.getDefault().post(new UserAmountEvent().setType(1).setValue(RewardFacade.getAmountText()));
                mPresenter.loadTasks();
            } else {
                ToastUtils2.showShortToast(detail.title);
            }
        }));
    }

    @Override
    public void showTasks(List<TaskBean> data) {
        // The adapter gets its own copy, so it never holds the presenter's list.
        mAdapter.refreshItems(new ArrayList<>(data));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the presenter is bound, and the null check skips a load in
        // that case. processLogic still does the first load.
        if (isVisibleToUser && mPresenter != null) {
            mPresenter.loadTasks();
        }
    }

    @Override
    public void showError() {
    }

    @Override
    public void complete() {
    }
}
