/*
 * Runs a cash-draw spinning plate: onShow labels the plate from the reward list, asks
 * RewardFacade.drawReward for a result, and a handler posts that result back so the plate spins to
 * a chosen slot. When the spin stops, the stop listener either logs a "Seep" event and opens a
 * WithdrawRedTaskDialog for a task result, or shows the shared LuckDrawRewardDialog with the
 * stored draw result, and then closes this dialog. The fields localRedTask and drawResult carry
 * the result from the draw callback to the stop callback. setDrawParams and setRewards must be
 * called before the dialog is shown for their values to take effect.
 */
package com.tortetor.android.answer.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import app.base.BaseDialog;
import app.cache.db.RecordRepository;
import app.util.DateUtils;
import app.util.QuizTaskManager;
import app.util.ToastUtils2;
import ads.core.RewardFacade;
import ads.core.SdkFacade;
import app.core.util.callback.RedTaskDataListener;
import app.sdk.model.RedTaskRecord;

import com.tortetor.android.answer.model.bean.DailyTaskRecordBean;
import com.tortetor.android.answer.model.bean.QuizRecordBean;
import com.tortetor.android.answer.widget.turntableview.LuckyPlateView;
import com.dagoti.ansldwer.R;
import com.belnetia.android.xsbusi.module.LocalRedTask;
import com.belnetia.android.xsbusi.module.LuckDrawReward;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 摇现金转盘弹框
 */

//红包弹框
public class PkgTurntableDialog extends BaseDialog {

    @BindView(R.id.pkg_turntable_view)
    public LuckyPlateView mTurntableView;
    /**
     * Selects which daily milestone updateRewardState marks: 1 for the 100-answer state, 2 for the
     * 200-answer state; any other value marks neither.
     */
    private int rewardLevel = 1;
    /**
     * Passed to RewardFacade.drawReward and also sent as TotalAnser in the Arrive event.
     */
    private int turntableType = 1;
    /**
     * Items for the plate; while null, fillPlate leaves the plate labels untouched.
     */
    private List<LuckDrawReward> rewards;
    /**
     * Created in onDialogCreate on that thread's looper; the draw callback posts through it, and
     * dismiss clears its queue.
     */
    private Handler handler;

    /**
     * Built lazily by ensureRewardDialog and reused for every later non-task spin.
     */
    private LuckDrawRewardDialog rewardDialog;
    /**
     * Set only when a draw result carries a task; while non-null, the stop callback takes the
     * withdraw-task path instead of the reward dialog.
     */
    private LocalRedTask localRedTask;
    /**
     * Stored only for type 0 results without a task, and handed to the reward dialog when the spin
     * stops.
     */
    private RedTaskRecord drawResult;
    /**
     * Receives the reward dialog's button outcomes; it may stay null, in which case nothing is
     * forwarded.
     */
    private TurntableListener listener;

    /**
     * onConfirm follows the cash reward choice and onCancel the withdraw chance choice in the
     * reward dialog.
     */
    public interface TurntableListener {
        void onConfirm();
        void onCancel();
    }

    public PkgTurntableDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    public int getLayoutId() { return R.layout.dialog_pkg_turntable_fcv2; }

    // 确保对话框已创建
    private LuckDrawRewardDialog ensureRewardDialog() {
        // The listener field is read when a button fires, not when the dialog is built, so
        // setListener may be called after the first spin.
        if (rewardDialog == null) {
            rewardDialog = new LuckDrawRewardDialog(getContext());
            rewardDialog.setCallback(new LuckDrawRewardDialog.RewardCallback() {
                @Override
                public void onCashReward() {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }

                @Override
                public void onWithdrawChance() {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
        }

        return rewardDialog;
    }

    /**
     * Builds one label and one image per reward in list order, so plate slot i matches
     * rewards.get(i); rewardType 1 picks the cash text and style1 image, every other type the
     * withdraw text and style2 image. For example, types 1, 0, 1 give cash, withdraw, cash.
     */
    private void fillPlate() {
        if (rewards == null) {
            return ;
        }
        // 设置游戏提示文本
        List<String> itemTextStrList = new ArrayList<>();
        List<Bitmap> itemBitmapList = new ArrayList<>();
        for (int i = 0; i < rewards.size(); i++) {
            if (rewards.get(i).rewardType == 1) {
                itemTextStrList.add("现金奖励");
                itemBitmapList.add(BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.quiz_img_pkg_style1_fcv2));
            } else {
                itemTextStrList.add("提现资格");
                itemBitmapList.add(BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.quiz_img_pkg_style2_fcv2));
            }

        }
        // Both lists come from the same loop, so their sizes always agree.
        mTurntableView.setItemTextStrList(itemTextStrList);
        mTurntableView.setItemBitmapList(itemBitmapList);
    }

    /**
     * Must run before show, since onShow reads type and the draw callback reads rewardLevel.
     */
    public void setDrawParams(int rewardLevel, int type) {
        this.rewardLevel = rewardLevel;
        this.turntableType = type;
    }

    public void setRewards(List<LuckDrawReward> rewards) {
        this.rewards = rewards;
    }

    /**
     * Marks today's milestone on the record keyed by the server-time date. Example: 230 answers
     * with rewardLevel 2 sets the 200 state; 150 answers with rewardLevel 2 sets nothing, yet the
     * record is still saved. With no record for today nothing is written.
     */
    private void updateRewardState() {
        String today = DateUtils.getDateFormat().format(new Date(QuizTaskManager.getServerTime()));
        DailyTaskRecordBean dailyRecord = RecordRepository.getInstance().getDailyTaskRecord(today);
        if (dailyRecord != null) {
            if (dailyRecord.getTodayAnswerNum() >= 100
                    && rewardLevel == 1) {
                dailyRecord.setReweard100State(1);
            }
            if (dailyRecord.getTodayAnswerNum() >= 200
                    && rewardLevel == 2) {
                dailyRecord.setReweard200State(1);
            }
            RecordRepository.getInstance().saveDailyTaskRecord(dailyRecord);
        }
    }

    @Override
    public void onDialogCreate(Bundle savedInstanceState) {
        super.onDialogCreate(savedInstanceState);

        // Stretches the window to full screen and centres it, so the layout decides the visible
        // size.
        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        mWindow.setAttributes(lp);
        handler = new Handler();
    }

    @Override
    public void onDialogStart () {
        super.onDialogStart();
        // 设置游戏停止监听回调

        mTurntableView.setOnRotatingStopListener(new LuckyPlateView.OnRotatingStopListener() {
            @Override
            public void onRotatingStop(int stopIndex) {
                if (localRedTask != null) {
                    String report = "";
                    // A missing latest record is replaced by a fresh bean so the report can still
                    // read an answer count.
                    QuizRecordBean bean = RecordRepository.getInstance().getLatestQuizRecord();
                    if (bean == null) {
                        bean = new QuizRecordBean();
                    }
                    // Status 1 reports ShowTime, 2 StratTime, anything else CompleteTime; the rest
                    // of the value is the same. For id 7, status 2, sid 3 it reads
                    // {"Seep_7":"StratTime:<server
                    // time>/Balance:.../TotalAnser:.../Path:DailyLuckDraw/sid=3"}.
                    if (localRedTask.status == 1) {
                        report = "{\"Seep_" + localRedTask.id + "\":\"ShowTime:" + QuizTaskManager.getServerTime()
                                + "/Balance:" + RewardFacade.getAmountText() + "/TotalAnser:"
                                + bean.getTotalTrueAnswer() + "/Path:DailyLuckDraw/sid=" +localRedTask.sid+"\"}";
                    } else  if (localRedTask.status == 2) {
                        report = "{\"Seep_" + localRedTask.id + "\":\"StratTime:" + QuizTaskManager.getServerTime()
                                + "/Balance:" + RewardFacade.getAmountText() + "/TotalAnser:"
                                + bean.getTotalTrueAnswer() + "/Path:DailyLuckDraw/sid=" +localRedTask.sid+"\"}";
                    } else {
                        report = "{\"Seep_" + localRedTask.id + "\":\"CompleteTime:" + QuizTaskManager.getServerTime()
                                + "/Balance:" + RewardFacade.getAmountText() + "/TotalAnser:"
                                + bean.getTotalTrueAnswer() + "/Path:DailyLuckDraw/sid=" + localRedTask.sid+"\"}";
                    }
                    SdkFacade.onEventWithValue("Seep", report);

                    WithdrawRedTaskDialog dialog = new WithdrawRedTaskDialog(getContext());
                    dialog.setTask(localRedTask);
                    dialog.show();

                } else {
                    // Without a task the stored drawResult is shown; the reward dialog is reused
                    // across spins.
                    ensureRewardDialog()
                            .setRewardInfo(drawResult)
                            .setNextNum(-1)
                            .show();
                }
                //关闭当前弹框
                dismiss();
            }
        });
    }


    @Override
    public void dismiss() {
        super.dismiss();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (mTurntableView != null) {
            mTurntableView.release();
        }

    }

    @Override
    public void onShow() {
        super.onShow();
        // 设置游戏提示文本

        fillPlate();

        // If drawReward throws, a toast is shown and the dialog closes.
        try {
            //返回奖励信息
            RewardFacade.drawReward(turntableType, new RedTaskDataListener() {
                @Override
                public void onRedTaskData(final RedTaskRecord record) {
                    // The result is posted to the handler's thread before any view or field is
                    // touched.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            //开始抽奖的动画
                            if (record.task != null) {
                                localRedTask = record.task;
                                // A task result always stops on slot 6.
                                mTurntableView.rotateTo(6);
                            } else {
                                // Type 0 is a plain reward; any other type only shows record.label
                                // as a toast and the plate does not spin.
                                if (record.type == 0) {
                                    updateRewardState();
                                    SdkFacade.onEventWithValue("Arrive", "{\"Turntable\":\"ShowTime=" + QuizTaskManager.getServerTime()
                                            + "/Balance=" + QuizTaskManager.getInstance().getCachedMoney() + "/TotalAnser=" + turntableType + "\"}");
                                    // With count 1 the plate stops on slot 1 or 6, otherwise on 4
                                    // or 5; nextInt(10) gives 0 to 9, five of them even, so each
                                    // pair is an even split. Example: count 1 and a roll of 3
                                    // gives slot 6.
                                    int stopSlot = 1;
                                    if (record.count == 1) {
                                        if (new Random().nextInt(10) % 2 == 0) {
                                            stopSlot = 1;
                                        } else {
                                            stopSlot = 6;
                                        }
                                    } else {
                                        if (new Random().nextInt(10) % 2 == 0) {
                                            stopSlot = 4;
                                        } else {
                                            stopSlot = 5;
                                        }
                                    }
                                    if (mTurntableView != null) {
                                        mTurntableView.rotateTo(stopSlot);
                                    }
                                    // Stored right after the spin starts; the stop callback reads
                                    // it later on the same thread.
                                    drawResult = record;
                                } else {
                                    ToastUtils2.showShortToast(record.label);
                                }
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while calling drawReward are caught here; a failure inside
            // the posted runnable is not.
            ToastUtils2.showShortToast("红包正在路上，请继续答题");
            dismiss();
        }
    }

    public void setListener(TurntableListener listener) {
        this.listener = listener;
    }
}
