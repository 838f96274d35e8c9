/*
 * Mutable row model for the task list: taskType picks the kind of row, and the progress pair
 * together with taskReward fills a progress row. No constructor is declared, so a new bean starts
 * with zero numbers and null strings until the setters run.
 */
package com.tortetor.android.answer.model.bean;

/**
 * 任务列表项：taskType 1 瓜分任务，2 累计答题任务，3 提示行
 */
public class TaskBean {
    private int taskId;
    private int taskType;
    private String taskName;
    private String taskDesc;
    /**
     * Nothing ties this value to totalProgress; a caller can set it above the total or below 0,
     * and it is kept as given.
     */
    private int curretnProgress;
    private int totalProgress;
    private float taskReward;
    private int tipsNum;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public int getCurretnProgress() {
        return curretnProgress;
    }

    public void setCurretnProgress(int curretnProgress) {
        this.curretnProgress = curretnProgress;
    }

    public int getTotalProgress() {
        return totalProgress;
    }

    public void setTotalProgress(int totalProgress) {
        this.totalProgress = totalProgress;
    }

    public float getTaskReward() {
        return taskReward;
    }

    public void setTaskReward(float taskReward) {
        this.taskReward = taskReward;
    }

    public void setTipsNum(int tipsNum) {
        this.tipsNum = tipsNum;
    }
}
