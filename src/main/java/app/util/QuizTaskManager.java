/*
 * Manages the quiz game's task list, reward levels and withdrawal values. getTaskList and
 * countFinishedTasks load the latest quiz record and pass its total correct answers to
 * refreshTasks. refreshTasks rebuilds the shared taskList in place and leaves out tasks whose done
 * flag markTaskDone has stored in QuizGamePrefs. Withdrawal config is loaded asynchronously
 * through RewardFacade and cached on the singleton. getRewardAmount and getRewardLevel use the
 * same threshold table from opposite directions.
 */
package app.util;

import app.cache.db.RecordRepository;
import ads.core.RewardFacade;
import ads.core.SdkFacade;
import app.core.util.callback.WithdrawConfigListener;

import com.tortetor.android.answer.model.bean.QuizRecordBean;
import com.tortetor.android.answer.model.bean.TaskBean;
import com.belnetia.android.xsbusi.module.WithdrawConfigBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：答题任务管理器
 */
public class QuizTaskManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile QuizTaskManager instance;
    // 当前所处等级
    private int currentLevel;
    private int answerToday;

    // 提现比率
    private float rate;
    // 返回处理后的小数 , 为给数值设置两位小数的String
    private DecimalFormat format = new DecimalFormat("#######0.00");
    private WithdrawConfigBean withdrawConfig;
    /**
     * A value of zero or less means unknown; getCachedMoney then reloads it from RewardFacade.
     */
    private float cachedMoney;
    // 登录天数是否已满足提现要求
    private boolean loginDaysReached;
    private QuizGamePrefs prefs;
    private RecordRepository recordRepo;
    /**
     * Rebuilt in place by refreshTasks, so every caller of getTaskList holds this same list, and
     * it changes on the next refresh.
     */
    private List<TaskBean> taskList = new ArrayList<>();

    private QuizTaskManager() {
        prefs = QuizGamePrefs.getInstance();
        recordRepo = RecordRepository.getInstance();
    }

    public static QuizTaskManager getInstance() {
        if (instance == null) {
            synchronized (QuizTaskManager.class) {
                if (instance == null) {
                    instance = new QuizTaskManager();
                }
            }
        }
        return instance;
    }

    public static long getServerTime() {
        return SdkFacade.getServerTime();
    }

    // 刷新bean
    private void refreshTasks(int totalRight) {
        // Clearing first keeps repeated refreshes from adding duplicates.
        taskList.clear();
        // The done flag is read under key 1000 while the bean's task id is 0.
        if (!isTaskDone(1000)) {
            TaskBean bean = new TaskBean();
            bean.setTaskType(1);
            bean.setTaskName("答题瓜分100万现金");
            bean.setTaskDesc("累计答对1000道题参与瓜分");
            bean.setCurretnProgress(totalRight);

            bean.setTaskReward(RewardFacade.getItemValue(0));
            bean.setTotalProgress(1000);
            bean.setTaskId(0);
            taskList.add(bean);
        }


        // Milestones go after the grand task and before the type-3 hint, so the list order is
        // grand task, milestones, hint.
        switchQuizReward(totalRight);
        TaskBean bean = new TaskBean();
        bean.setTaskType(3);
        // Counts up to the next multiple of ten: 23 right gives 10 − 3 = 7, and an exact multiple
        // such as 30 gives 10, never 0.
        bean.setTaskName("答对" + (10 - (totalRight % 10)) + "道题后，解锁下一个红包奖励");
        taskList.add(bean);
    }

    private void switchQuizReward(int totalRight) {
        // 按任务道数开启
        for (int i = 1; i <= 10; i++) {
            if (!isTaskDone(i * 10)) {
                TaskBean bean = new TaskBean();
                bean.setTaskType(2);
                bean.setTaskName("累计答对" + i * 10 + "道题");
                bean.setTaskReward(RewardFacade.getItemValue(i));
                bean.setTaskId(i);
                // Progress is capped at the target, so a finished task shows exactly its target.
                bean.setCurretnProgress(totalRight >= i * 10 ? i * 10 : totalRight);

                // A random integer from 80 to 99.
                bean.setTipsNum((int) (Math.random() * 20.0 + 80.0));

                bean.setTotalProgress(i * 10);
                taskList.add(bean);
            }
        }
        // Targets 120 to 300 in steps of 20 use ids 11 to 20, and each appears only after 10·k
        // right answers. With 25 right, 120 (k=1) and 140 (k=2) are listed and 160 (needs 30) is
        // not.
        int taskId = 11;
        int k = 1;
        for (int i = 12; i <= 30; i += 2) {

            if (!isTaskDone(i * 10)) {
                if (totalRight >= k * 10) {
                    TaskBean bean = new TaskBean();
                    bean.setTaskType(2);
                    bean.setTaskName("累计答对" + i * 10 + "道题");
                    bean.setTaskReward(RewardFacade.getItemValue(taskId));

                    bean.setTaskId(taskId);
                    bean.setCurretnProgress(totalRight >= i * 10 ? i * 10 : totalRight);
                    bean.setTipsNum((int) (Math.random() * 20.0 + 80.0));


                    bean.setTotalProgress(i * 10);
                    taskList.add(bean);
                }
            }
            k++;
            taskId++;
        }
        // After the loop k is 11 and taskId 21, so the 480 target needs 110 right answers and uses
        // id 21.
        if (!isTaskDone(480)) {
            if (totalRight >= k * 10) {
                TaskBean bean = new TaskBean();
                bean.setTaskType(2);
                bean.setTaskName("累计答对" + 480 + "道题");
                bean.setTaskReward(RewardFacade.getItemValue(taskId));

                bean.setTaskId(taskId);
                bean.setCurretnProgress(totalRight >= 480 ? 480 : totalRight);
                bean.setTipsNum((int) (Math.random() * 20.0 + 80.0));

                bean.setTotalProgress(480);
                taskList.add(bean);

            }
        }
        // Each later block raises the gate by 10 and the id by one: 600 needs 120 (id 22), 720
        // needs 130 (id 23), and so on.
        k++;
        taskId++;

        if (!isTaskDone(600)) {
            if (totalRight >= k * 10) {
                TaskBean bean = new TaskBean();
                bean.setTaskType(2);
                bean.setTaskName("累计答对" + 600 + "道题");
                bean.setTaskReward(RewardFacade.getItemValue(taskId));

                bean.setTaskId(taskId);
                bean.setCurretnProgress(totalRight >= 600 ? 600 : totalRight);
                bean.setTipsNum((int) (Math.random() * 20.0 + 80.0));

                bean.setTotalProgress(600);
                taskList.add(bean);

            }
        }
        k++;
        taskId++;
        if (!isTaskDone(720)) {
            if (totalRight >= k * 10) {
                TaskBean bean = new TaskBean();
                bean.setTaskType(2);
                bean.setTaskName("累计答对" + 720 + "道题");
                bean.setTaskReward(RewardFacade.getItemValue(taskId));

                bean.setTaskId(taskId);
                bean.setCurretnProgress(totalRight >= 720 ? 720 : totalRight);
                bean.setTipsNum((int) (Math.random() * 20.0 + 80.0));


                bean.setTotalProgress(720);
                taskList.add(bean);

            }
        }


        k++;
        taskId++;

        if (!isTaskDone(850)) {
            if (totalRight >= k * 10) {
                TaskBean bean = new TaskBean();
                bean.setTaskType(2);
                bean.setTaskName("累计答对" + 850 + "道题");
                bean.setTaskReward(RewardFacade.getItemValue(taskId));

                bean.setTaskId(taskId);
                bean.setCurretnProgress(totalRight >= 850 ? 850 : totalRight);
                bean.setTipsNum((int) (Math.random() * 20.0 + 80.0));

                bean.setTotalProgress(850);
                taskList.add(bean);

            }
        }
        k++;
        taskId++;

        if (!isTaskDone(990)) {
            if (totalRight >= k * 10) {
                TaskBean bean = new TaskBean();
                bean.setTaskType(2);
                bean.setTaskName("累计答对" + 990 + "道题");
                bean.setTaskReward(RewardFacade.getItemValue(taskId));

                bean.setTaskId(taskId);
                bean.setCurretnProgress(totalRight >= 990 ? 990 : totalRight);
                bean.setTipsNum((int) (Math.random() * 20.0 + 80.0));

                bean.setTotalProgress(990);
                taskList.add(bean);

            }
        }
        k++;
        taskId++;

        if (!isTaskDone(1120)) {
            if (totalRight >= k * 10) {
                TaskBean bean = new TaskBean();
                bean.setTaskType(2);
                bean.setTaskName("累计答对" + 1120 + "道题");
                bean.setTaskReward(RewardFacade.getItemValue(taskId));

                bean.setTaskId(taskId);
                bean.setCurretnProgress(totalRight >= 1120 ? 1120 : totalRight);
                bean.setTipsNum((int) (Math.random() * 20.0 + 80.0));

                bean.setTotalProgress(1120);
                taskList.add(bean);

            }
        }
        k++;
        taskId++;

        if (!isTaskDone(1300)) {
            if (totalRight >= k * 10) {
                TaskBean bean = new TaskBean();
                bean.setTaskType(2);
                bean.setTaskName("累计答对" + 1300 + "道题");
                bean.setTaskReward(RewardFacade.getItemValue(taskId));

                bean.setTaskId(taskId);
                bean.setCurretnProgress(totalRight >= 1300 ? 1300 : totalRight);
                bean.setTipsNum((int) (Math.random() * 20.0 + 80.0));

                bean.setTotalProgress(1300);
                taskList.add(bean);

            }
        }
        k++;
        taskId++;

        if (!isTaskDone(1600)) {
            if (totalRight >= k * 10) {
                TaskBean bean = new TaskBean();
                bean.setTaskType(2);
                bean.setTaskName("累计答对" + 1600 + "道题");
                bean.setTaskReward(RewardFacade.getItemValue(taskId));

                bean.setTaskId(taskId);
                bean.setCurretnProgress(totalRight >= 1600 ? 1600 : totalRight);
                bean.setTipsNum((int) (Math.random() * 20.0 + 80.0));

                bean.setTotalProgress(1600);
                taskList.add(bean);

            }
        }
        k++;
        taskId++;

        // Last block: target 2000 needs 190 right answers and uses id 29.
        if (!isTaskDone(2000)) {
            if (totalRight >= k * 10) {
                TaskBean bean = new TaskBean();
                bean.setTaskType(2);
                bean.setTaskName("累计答对" + 2000 + "道题");
                bean.setTaskReward(RewardFacade.getItemValue(taskId));

                bean.setTaskId(taskId);
                bean.setCurretnProgress(totalRight >= 2000 ? 2000 : totalRight);
                bean.setTipsNum((int) (Math.random() * 20.0 + 80.0));

                bean.setTotalProgress(2000);
                taskList.add(bean);

            }
        }
    }

    /**
     * 获取完成任务数量
     *
     * @return int
     */
    public int countFinishedTasks() {
        // A missing record falls back to a default bean, so the refresh still runs.
        QuizRecordBean recordBean = recordRepo.getLatestQuizRecord();
        if (recordBean == null) recordBean = new QuizRecordBean();
        refreshTasks(recordBean.getTotalTrueAnswer());

        int count = 0;
        if (taskList != null) {
            for (TaskBean taskBean : taskList) {
                // The hint entry is skipped. Since progress is capped and done tasks are left out
                // of the list, this counts tasks that have reached their target but are not yet
                // marked done.
                if (taskBean.getTaskType() != 3) {
                    if (taskBean.getCurretnProgress() >= taskBean.getTotalProgress()) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    /**
     * 检查任务是否已经完成
     *
     * @return @boolean @true 已完成 @false 未完成
     */
    public boolean isTaskDone(int taskId) {
        // Reads prefix + number with a default of false; refreshTasks passes target counts such as
        // 10 or 480 here.
        return prefs.getBoolean(QuizGamePrefs.ANSWER_TASK_PREFIX + taskId, false);
    }

    /**
     * 获取本地缓存的现金
     *
     * @return float
     */
    public float getCachedMoney() {
        // Reloads whenever the cache is zero or less; Float.valueOf throws NumberFormatException
        // if the text is not numeric, for example "12.5" parses but "" does not.
        if (cachedMoney <= 0) {
            cachedMoney = Float.valueOf(RewardFacade.getAmountText());
        }
        return cachedMoney;
    }

    /**
     * 检查提现功能是否开放
     *
     * @return boolean
     */
    public boolean isFeatureOn() {
        return RewardFacade.isTrackingReady();
    }

    public String formatMoney(float money) {
        return format.format(money);
    }

    public String formatDouble(Double money) {
        return format.format(money);
    }

    /**
     * 获取比率
     *
     * @return float
     */
    public float getRate() {
        return rate;
    }

    /**
     * Returns the lowest correct-answer count for a level in getRewardLevel, so
     * getRewardAmount(level + 1) is the count needed for the next level. With 60 right the level
     * is 5 and the next level starts at 70. Level 0, negative levels and levels above 34 all
     * return 1000500.
     */
    public int getRewardAmount(int level) {
        if (level == 1) {
            return 10;
        } else if (level == 2) {
            return 20;
        } else if (level == 3) {
            return 30;
        } else if (level == 4) {
            return 40;
        } else if (level == 5) {
            return 55;
        } else if (level == 6) {
            return 70;
        } else if (level == 7) {
            return 85;
        } else if (level == 8) {
            return 105;
        } else if (level == 9) {
            return 125;
        } else if (level == 10) {
            return 145;
        } else if (level == 11) {
            return 170;
        } else if (level == 12) {
            return 195;
        } else if (level == 13) {
            return 220;
        } else if (level == 14) {
            return 250;
        } else if (level == 15) {
            return 280;
        } else if (level == 16) {
            return 310;
        } else if (level == 17) {
            return 345;
        } else if (level == 18) {
            return 400;
        } else if (level == 19) {
            return 460;
        } else if (level == 20) {
            return 540;
        } else if (level == 21) {
            return 620;
        } else if (level == 22) {
            return 720;
        } else if (level == 23) {
            return 920;
        } else if (level == 24) {
            return 1220;
        } else if (level == 25) {
            return 1620;
        } else if (level == 26) {
            return 2120;
        } else if (level == 27) {
            return 2720;
        } else if (level == 28) {
            return 3520;
        } else if (level == 29) {
            return 5420;
        } else if (level == 30) {
            return 1000000;
        } else if (level == 31) {
            return 1000100;
        } else if (level == 32) {
            return 1000200;
        } else if (level == 33) {
            return 1000300;
        } else if (level == 34) {
            return 1000400;
        } else {
            return 1000500;
        }
    }

    /**
     * 获取提现上限
     *
     * @return int
     */
    public int getLimit() {
        return RewardFacade.getWithdrawMode();
    }

    /**
     * 获取任务列表
     *
     * @return List
     */
    public List<TaskBean> getTaskList() {
        QuizRecordBean recordBean = recordRepo.getLatestQuizRecord();
        if (recordBean == null) recordBean = new QuizRecordBean();
        refreshTasks(recordBean.getTotalTrueAnswer());
        return taskList;
    }

    /**
     * 当前抽将等级
     */
    public int getRewardLevel(int totalRight) {
        // Half-open ranges: 104 gives level 7, 105 gives level 8, and anything from 1000500 up
        // gives 35.
        int CurrentLeve = 0;
        if (totalRight < 10) {
            CurrentLeve = 0;
        } else if (totalRight < 20) {
            CurrentLeve = 1;
        } else if (totalRight < 30) {
            CurrentLeve = 2;
        } else if (totalRight < 40) {
            CurrentLeve = 3;
        } else if (totalRight < 55) {
            CurrentLeve = 4;
        } else if (totalRight < 70) {
            CurrentLeve = 5;
        } else if (totalRight < 85) {
            CurrentLeve = 6;
        } else if (totalRight < 105) {
            CurrentLeve = 7;
        } else if (totalRight < 125) {
            CurrentLeve = 8;
        } else if (totalRight < 145) {
            CurrentLeve = 9;
        } else if (totalRight < 170) {
            CurrentLeve = 10;
        } else if (totalRight < 195) {
            CurrentLeve = 11;
        } else if (totalRight < 220) {
            CurrentLeve = 12;
        } else if (totalRight < 250) {
            CurrentLeve = 13;
        } else if (totalRight < 280) {
            CurrentLeve = 14;
        } else if (totalRight < 310) {
            CurrentLeve = 15;
        } else if (totalRight < 345) {
            CurrentLeve = 16;
        } else if (totalRight < 400) {
            CurrentLeve = 17;
        } else if (totalRight < 460) {
            CurrentLeve = 18;
        } else if (totalRight < 540) {
            CurrentLeve = 19;
        } else if (totalRight < 620) {
            CurrentLeve = 20;
        } else if (totalRight < 720) {
            CurrentLeve = 21;
        } else if (totalRight < 920) {
            CurrentLeve = 22;
        } else if (totalRight < 1220) {
            CurrentLeve = 23;
        } else if (totalRight < 1620) {
            CurrentLeve = 24;
        } else if (totalRight < 2120) {
            CurrentLeve = 25;
        } else if (totalRight < 2720) {
            CurrentLeve = 26;
        } else if (totalRight < 3520) {
            CurrentLeve = 27;
        } else if (totalRight < 5420) {
            CurrentLeve = 28;
        } else if (totalRight < 1000000) {
            CurrentLeve = 29;
        } else if (totalRight < 1000100) {
            CurrentLeve = 30;
        } else if (totalRight < 1000200) {
            CurrentLeve = 31;
        } else if (totalRight < 1000300) {
            CurrentLeve = 32;
        } else if (totalRight < 1000400) {
            CurrentLeve = 33;
        } else if (totalRight < 1000500) {
            CurrentLeve = 34;
        } else {
            CurrentLeve = 35;
        }
        return CurrentLeve;
    }

    /**
     * 获取提现配置
     *
     * @param requestServer 是否从服务器请求
     */
    public WithdrawConfigBean fetchWithdrawConfig(boolean requestServer) {
        //请求提现接口(接口获取提现金额list，总金额)
        if (withdrawConfig == null || requestServer) {
            // With an empty cache, or when a refresh is requested, this starts the load and
            // returns null at once; the bean lands in the cache later, so the caller must ask
            // again.
            RewardFacade.loadWithdrawConfig(new WithdrawConfigListener() {
                @Override
                public void onWithdrawConfig(WithdrawConfigBean bean) {
                    withdrawConfig = bean;
                }
            });
            return null;
        }
        return withdrawConfig;
    }

    /**
     * 获取提现配置
     */
    public void requestWithdrawConfig(final WithdrawConfigCallback requester) {
        //请求提现接口(接口获取提现金额list，总金额)
        if (withdrawConfig == null) {
            // With an empty cache the requester is called twice: first with null from the call
            // below, then with the loaded bean.
            RewardFacade.loadWithdrawConfig(new WithdrawConfigListener() {
                @Override
                public void onWithdrawConfig(WithdrawConfigBean bean) {
                    withdrawConfig = bean;
                    if (requester != null) {
                        requester.onConfigLoaded(bean);
                    }
                }
            });
        }
        if (requester != null) {
            requester.onConfigLoaded(withdrawConfig);
        }
    }

    public int getCurrentLevel() {
        return currentLevel;
    }


    public int getAnswerToday() {
        return answerToday;
    }

    /**
     * 设置当前可提现余额
     */
    public void setCachedMoney(float cachedMoney) {
        this.cachedMoney = cachedMoney;
    }

    /**
     * 设置提现比率
     */
    public void setRate(float rate) {
        this.rate = rate;
    }

    /**
     * 本地保存任务已完成的状态
     */
    public void markTaskDone(int taskId) {
        // Written under the same key form that isTaskDone reads, so pass the target count, for
        // example 480, to hide that task.
        prefs.putBoolean(QuizGamePrefs.ANSWER_TASK_PREFIX + taskId, true);
    }

    public void setWithdrawConfig(WithdrawConfigBean withdrawConfig) {
        this.withdrawConfig = withdrawConfig;
    }

    public void setCurrentLevel(int currentLevel) {
        this.currentLevel = currentLevel;
    }

    public void setAnswerToday(int answerToday) {
        this.answerToday = answerToday;
    }

    public void setLoginDaysReached(boolean loginDaysReached) {
        this.loginDaysReached = loginDaysReached;
    }


    public interface WithdrawConfigCallback {
        void onConfigLoaded(WithdrawConfigBean bean);
    }
}
