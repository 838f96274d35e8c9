/*
 * Shows a timed lucky-draw dialog with eight reward cells that a highlight walks around before it
 * reveals a result from the reward service. Callers set it up with setRoundState, setRewards and
 * setCallback before showing it. onShow resets the cells, fills the reward labels and starts a
 * once-per-second countdown that closes the dialog when time runs out. Pressing start asks
 * RewardFacade for a draw; the result is handled on the main looper, sets how many steps the
 * highlight walks, and after the spin opens either a withdrawal-task dialog or the reward dialog,
 * then dismisses this one. One main-thread Handler carries the countdown, the wheel and the
 * delayed result, so dismiss clears all three at once.
 */
package com.tortetor.android.answer.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import app.base.BaseDialog;
import app.cache.db.RecordRepository;
import app.util.ClickUtil;
import app.util.QuizTaskManager;
import app.util.ToastUtils2;
import ads.core.RewardFacade;
import ads.core.SdkFacade;
import app.core.util.callback.RedTaskDataListener;
import app.sdk.model.RedTaskRecord;

import com.tortetor.android.answer.model.bean.QuizRecordBean;
import com.tortetor.android.answer.model.bean.StatisticalRecordBean;
import com.tortetor.android.answer.ui.activity.MainActivity;
import com.dagoti.ansldwer.R;
import com.belnetia.android.xsbusi.module.LuckDrawReward;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

public class LuckDrawDialog extends BaseDialog {
  public LuckDrawDialog(Context context) {
    super(context, R.style.NormalDialog);
  }

  /**
   * The eight cell backgrounds; highlightBg resets them all and gives exactly one of them the
   * selected image.
   */
  @BindView(R.id.luck_draw_bg1_iv)
  public LinearLayout mBg1Iv;
  @BindView(R.id.luck_draw_bg2_iv)
  public LinearLayout mBg2Iv;
  @BindView(R.id.luck_draw_bg3_iv)
  public LinearLayout mBg3Iv;
  @BindView(R.id.luck_draw_bg4_iv)
  public LinearLayout mBg4Iv;
  @BindView(R.id.luck_draw_bg5_iv)
  public LinearLayout mBg5Iv;
  @BindView(R.id.luck_draw_bg6_iv)
  public LinearLayout mBg6Iv;
  @BindView(R.id.luck_draw_bg7_iv)
  public LinearLayout mBg7Iv;
  @BindView(R.id.luck_draw_bg8_iv)
  public LinearLayout mBg8Iv;
  /**
   * Shows the remaining round time as minutes:seconds, updated once per countdown tick.
   */
  @BindView(R.id.luck_draw_cout_down_tv)
  public TextView mCoutDownTv;
  /**
   * Each reward slot pairs an icon view with a label view; showRewards fills slot n from list
   * index n-1.
   */
  @BindView(R.id.luck_draw_reward1_iv)
  public TextView mReward1Iv;
  @BindView(R.id.luck_draw_reward1_tv)
  public TextView mReward1Tv;
  @BindView(R.id.luck_draw_reward2_iv)
  public TextView mReward2Iv;
  @BindView(R.id.luck_draw_reward2_tv)
  public TextView mReward2Tv;
  @BindView(R.id.luck_draw_reward3_iv)
  public TextView mReward3Iv;
  @BindView(R.id.luck_draw_reward3_tv)
  public TextView mReward3Tv;
  @BindView(R.id.luck_draw_reward4_iv)
  public TextView mReward4Iv;
  @BindView(R.id.luck_draw_reward4_tv)
  public TextView mReward4Tv;
  @BindView(R.id.luck_draw_reward5_iv)
  public TextView mReward5Iv;
  @BindView(R.id.luck_draw_reward5_tv)
  public TextView mReward5Tv;
  @BindView(R.id.luck_draw_reward6_iv)
  public TextView mReward6Iv;
  @BindView(R.id.luck_draw_reward6_tv)
  public TextView mReward6Tv;
  @BindView(R.id.luck_draw_reward7_iv)
  public TextView mReward7Iv;
  @BindView(R.id.luck_draw_reward7_tv)
  public TextView mReward7Tv;
  @BindView(R.id.luck_draw_reward8_iv)
  public TextView mReward8Iv;
  @BindView(R.id.luck_draw_reward8_tv)
  public TextView mReward8Tv;
  @BindView(R.id.luck_draw_start_btn)
  public ImageView mStartBtn;

  /**
   * Set on the start press and cleared only in onShow; while it is true, back presses are ignored.
   */
  private boolean mDrawing = false;

  private Handler mHandler;
  /**
   * Remaining round time in milliseconds; each countdown tick lowers it by 1000, and it also gates
   * the start press.
   */
  private int mCountdownMillis;

  private List<LuckDrawReward> mRewards;
  /**
   * Identifies the stored luck-draw record that is deleted once a task or type 0 result arrives.
   */
  private long mTaskId = 0;
  /**
   * Plus 100000, keys the statistical record whose flags limit each Lottery event to a single
   * send.
   */
  private int mRecordId = 0;
  /**
   * Passed to drawReward and written into the Arrive event.
   */
  private int mTotalAnswer = 0;

  /**
   * GMT keeps the device's zone offset from shifting the formatted remaining time.
   */
  private SimpleDateFormat mTimeFormat;

  /**
   * Last wheel step to highlight; the draw result sets it before the spin, and the result delay is
   * derived from it.
   */
  private int mTargetIndex = 1;
  /**
   * Next wheel step; onShow resets it to 1 so each spin starts again from cell 1.
   */
  private int mCurrentStep = 1;

  private RecordRepository mRecordManager;

  private LuckDrawCallback mCallback;
  /**
   * Built lazily and reused for later draws.
   */
  private LuckDrawRewardDialog mRewardDialog;

  @Override
  public int getLayoutId() {
    return R.layout.dialog_luck_draw_fcv2;
  }

  /**
   * Must run before show, because onShow starts the countdown from mCountdownMillis.
   */
  public void setRoundState(int countdownMillis, int recordId, int totalAnswer) {
    mCountdownMillis = countdownMillis;
    mRecordId = recordId;
    mTotalAnswer = totalAnswer;
  }

  /**
   * Only showRewards in onShow reads the list, so a change made after show appears on the next
   * show.
   */
  public void setRewards(List<LuckDrawReward> rewardList, long taskId) {
    this.mRewards = rewardList;
    this.mTaskId = taskId;
  }

  public void setCallback(LuckDrawCallback inCallback) {
    this.mCallback = inCallback;
  }

  @Override
  public void initListeners() {
    super.initListeners();
    mStartBtn.setOnClickListener(this::onStartClick);
  }

  private void onStartClick(View view) {
    //连续点击
    if (ClickUtil.isFastClick()) {
      return;
    }
    mDrawing = true;
    if (mCallback != null) {
      mCallback.onDrawStart();
    }
    mStartBtn.setClickable(false);
    mStartBtn.setImageResource(R.mipmap.luck_ic_unstart_bg_fcv2);

    SdkFacade.onEvent("reward");
    // With under one second left, the countdown is about to close the dialog, so no draw is
    // requested; for example, 800 ms left fails this check.
    if (mCountdownMillis < 1000) {
      ToastUtils2.showShortToast("任务已经过期");
      return;
    }

    // The luck-start flag makes the _04 Lottery event fire only on the first start press for this
    // statistical record, and the flag is saved right away.
    StatisticalRecordBean statisticalRecordBean = RecordRepository.getInstance().getStatisticalRecord(mRecordId+100000);
    if(null != statisticalRecordBean && !statisticalRecordBean.getIsLuckStart()) {
      SdkFacade.onEventWithValue("Lottery", "{\"Quiz\":\"Lottery"+mRecordId+"_04\"}");
      statisticalRecordBean.setIsLuckStart(true);
      RecordRepository.getInstance().saveStatisticalRecord(statisticalRecordBean);
    }

    // Which thread calls the listener is not fixed here, so all handling is posted to the
    // main-looper handler before it touches views or fields.
    RewardFacade.drawReward(mTotalAnswer,new RedTaskDataListener() {
      @Override
      public void onRedTaskData(final RedTaskRecord record) {

        mHandler.post(new Runnable() {
          @Override
          public void run() {
            if (mCallback != null) {
              mCallback.onDrawResult();
            }

            // There are three outcomes: a withdrawal task, a type 0 reward, or anything else,
            // which only shows the record's label.
            if (record.task != null) {
              if (mRecordManager == null) {
                mRecordManager = RecordRepository.getInstance();
              }
              mRecordManager.deleteLuckDrawRecord(mTaskId);

              // A 19-step spin ends on step 19, and 19 % 8 = 3, so it lands on cell 3; the result
              // then runs 200*19+1200 = 5000 ms after the spin starts.
              mTargetIndex = 19;
              // The round's countdown stops here, so its end cannot close the dialog mid-spin
              // and drop the result.
              mHandler.removeCallbacks(getCountdownRunnable());
              // The wheel highlights step k at about (k-1)*200 ms, so the last highlight comes at
              // 3600 ms, leaving 1400 ms before the follow-up.
              mHandler.post(getWheelRunnable());
              mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                  QuizRecordBean quizRecordBean = RecordRepository.getInstance().getLatestQuizRecord();
                  if (quizRecordBean == null) {
                    quizRecordBean = new QuizRecordBean();
                  }

                  // Status 0, 1 or any other value picks the ShowTime, StratTime or CompleteTime
                  // label for the logged event; the rest of the payload is the same.
                  if (record.task.status==0){
                    SdkFacade.onEventWithValue("Seep", "{\"Seep_"+record.task.id+"\":\"ShowTime="+ QuizTaskManager.getServerTime()
                            +"/Balance="+ RewardFacade.getAmountText()+"/TotalAnser="+ quizRecordBean.getTotalTrueAnswer()+ "/Path="+"LuckDraw"+"/sid="+record.task.sid+"\"}");
                  }else if (record.task.status==1){
                    SdkFacade.onEventWithValue("Seep", "{\"Seep_"+record.task.id+"\":\"StratTime="+ QuizTaskManager.getServerTime()
                            +"/Balance="+ RewardFacade.getAmountText()+"/TotalAnser="+ quizRecordBean.getTotalTrueAnswer()+ "/Path="+"LuckDraw"+"/sid="+record.task.sid+"\"}");
                  }else {
                    SdkFacade.onEventWithValue("Seep", "{\"Seep_"+record.task.id+"\":\"CompleteTime="+ QuizTaskManager.getServerTime()
                            +"/Balance="+ RewardFacade.getAmountText()+"/TotalAnser="+ quizRecordBean.getTotalTrueAnswer()+ "/Path="+"LuckDraw"+"/sid="+record.task.sid+"\"}");
                  }
                  // The new dialog shows before this one dismisses; dismiss clears this handler,
                  // but this runnable is already running.
                  WithdrawRedTaskDialog dialog = new WithdrawRedTaskDialog(getContext());
                  dialog.setTask(record.task);
                  dialog.show();
                  dismiss();

                }
              }, 200 * mTargetIndex + 1200);
            } else if(record.type==0){
              {
                if (mRecordManager == null) {
                  mRecordManager = RecordRepository.getInstance();
                }
                // The stored luck-draw record is deleted before the spin, as in the task branch.
                mRecordManager.deleteLuckDrawRecord(mTaskId);
                SdkFacade.onEventWithValue("Arrive","{\"LuckDraw\":\"ShowTime="+QuizTaskManager.getServerTime()+"/Balance="+ QuizTaskManager.getInstance().getCachedMoney()+"/TotalAnser="+mTotalAnswer+"\"}");
                // A single-count result lands on step 18 (cell 2) or 22 (cell 7); any other count
                // lands on 24 (cell 4) or 20 (cell 5). nextInt(10) is even for five of its ten
                // values, so each pair splits evenly.
                if(record.count==1){
                  Random random=new Random();
                  int rnum = random.nextInt(10);
                  if(rnum%2==0){
                    mTargetIndex = 18;
                  }else {
                    mTargetIndex = 22;
                  }
                }else {
                  Random random=new Random();
                  int rnum = random.nextInt(10);
                  if(rnum%2==0){
                    mTargetIndex = 24;
                  }else {
                    mTargetIndex = 20;
                  }
                }
                mHandler.removeCallbacks(getCountdownRunnable());
                mHandler.post(getWheelRunnable());
                // The delay follows the chosen target; for example, 22 gives 200*22+1200 = 5600
                // ms.
                mHandler.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    StatisticalRecordBean statisticalRecordBean = RecordRepository.getInstance().getStatisticalRecord(mRecordId+100000);
                    // Like _04, the _05 event is sent once per statistical record, guarded by the
                    // result-shown flag.
                    if(null != statisticalRecordBean && !statisticalRecordBean.getIsResultShow()) {
                      SdkFacade.onEventWithValue("Lottery", "{\"Quiz\":\"Lottery"+mRecordId+"_05\"}");
                      statisticalRecordBean.setIsResultShow(true);
                      RecordRepository.getInstance().saveStatisticalRecord(statisticalRecordBean);
                    }
                    // The reused reward dialog gets the result and the difference of
                    // MainActivity's two static counters.
                    createRewardDialog().setRewardInfo(record)
                        .setNextNum(MainActivity.mNextLuckDrawNum - MainActivity.mProgressAnswerNum).show();
                    dismiss();

                  }
                }, 200 * mTargetIndex + 1200);
              }
            } else {
              // No spin or dismiss happens for this outcome; only the label is shown.
              ToastUtils2.showShortToast(record.label);
            }
          }
        });
      }
    });
  }

  /**
   * Creates the reward dialog once and returns the same instance on later draws, so its callback
   * is wired a single time; its cash action is forwarded as onRewardClosed.
   */
  private LuckDrawRewardDialog createRewardDialog() {
    if (mRewardDialog == null) {
      mRewardDialog = new LuckDrawRewardDialog(getContext());
      mRewardDialog.setCallback(new LuckDrawRewardDialog.RewardCallback() {
        @Override
        public void onCashReward() {
          if (mCallback != null) {
            mCallback.onRewardClosed();
          }
        }
        @Override
        public void onWithdrawChance() {

        }
      });
    }
    return mRewardDialog;
  }

  @Override
  public void init(Bundle savedInstanceState) {
    super.init(savedInstanceState);
    setCanceledOnTouchOutside(false);
    // Main-looper handler, so the countdown, wheel and result runnables all run on the UI thread.
    mHandler = new Handler(Looper.getMainLooper());
    mTimeFormat = new SimpleDateFormat("mm:ss");
    mTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
  }

  @Override
  public void initData() {
    super.initData();
  }

  @Override
  public void dismiss() {
    // Dropping every pending message stops the countdown and the wheel, and any result dialog
    // still pending.
    if (mHandler != null) {
      mHandler.removeCallbacksAndMessages(null);
    }
    super.dismiss();
  }

  @Override
  public void onShow() {
    super.onShow();
    // Resets all per-show state so a reused dialog starts fresh: button enabled, no cell
    // highlighted, wheel back at step 1.
    mStartBtn.setClickable(true);
    mStartBtn.setImageResource(R.mipmap.luck_ic_start_bg_fcv2);
    // Removing first keeps a single countdown chain; a second chain would subtract 2000 ms every
    // second.
    mHandler.removeCallbacks(getCountdownRunnable());
    mHandler.post(getCountdownRunnable());
    mDrawing = false;
    mCurrentStep = 1;
    mBg1Iv.setBackgroundResource(R.mipmap.luck_ic_unselect_bg_fcv2);
    mBg2Iv.setBackgroundResource(R.mipmap.luck_ic_unselect_bg_fcv2);
    mBg3Iv.setBackgroundResource(R.mipmap.luck_ic_unselect_bg_fcv2);
    mBg4Iv.setBackgroundResource(R.mipmap.luck_ic_unselect_bg_fcv2);
    mBg5Iv.setBackgroundResource(R.mipmap.luck_ic_unselect_bg_fcv2);
    mBg6Iv.setBackgroundResource(R.mipmap.luck_ic_unselect_bg_fcv2);
    mBg7Iv.setBackgroundResource(R.mipmap.luck_ic_unselect_bg_fcv2);
    mBg8Iv.setBackgroundResource(R.mipmap.luck_ic_unselect_bg_fcv2);
    // Reward labels come from the list given to setRewards.
    showRewards();
  }

  @Override
  public void onBackPressed() {
    // Once a draw starts, back is ignored until the next onShow.
    if (!mDrawing) {
      super.onBackPressed();
    }
  }

  private Runnable mCountdownRunnable;

  /**
   * Created once so removeCallbacks can match the exact instance that was posted. Each tick shows
   * the time, subtracts 1000 and reposts after a second; starting from 3500 ms it shows 00:03,
   * 00:02, 00:01, then 500 is below 900 and the dialog dismisses.
   */
  public Runnable getCountdownRunnable() {
    if (mCountdownRunnable == null) {
      mCountdownRunnable = new Runnable() {
        @Override
        public void run() {
          if (mCountdownMillis >= 900) {
            mCoutDownTv.setText(mTimeFormat.format(new Date(mCountdownMillis)));
            mCountdownMillis -= 1000;
            mHandler.postDelayed(getCountdownRunnable(), 1000);
          } else {
            dismiss();
          }
        }
      };
    }
    return mCountdownRunnable;
  }

  private Runnable mWheelRunnable;

  /**
   * Uses the same single-instance scheme. Each tick highlights the cell for mCurrentStep, advances
   * the step and reposts after 200 ms, and it stops once the step passes mTargetIndex, leaving
   * that cell highlighted.
   */
  public Runnable getWheelRunnable() {
    if (mWheelRunnable == null) {
      mWheelRunnable = new Runnable() {
        @Override
        public void run() {
          // Remainders 1 to 7 and then 0 visit cells 1, 2, 3, 5, 8, 7, 6, 4, so the walk repeats
          // every eight steps.
          if (mCurrentStep <= mTargetIndex) {
            // steps walk the eight cells clockwise around the grid
            if (mCurrentStep % 8 == 1) {
              highlightBg(1);
            } else if (mCurrentStep%8 == 2) {
              highlightBg(2);
            } else if (mCurrentStep%8 == 3) {
              highlightBg(3);
            } else if (mCurrentStep%8 == 4) {
              highlightBg(5);
            } else if (mCurrentStep%8 == 5) {
              highlightBg(8);
            } else if (mCurrentStep%8 == 6) {
              highlightBg(7);
            } else if (mCurrentStep%8 == 7) {
              highlightBg(6);
            } else if (mCurrentStep%8 == 0) {
              highlightBg(4);
            }
            mCurrentStep++;
            mHandler.postDelayed(getWheelRunnable(), 200);
          }
        }
      };
    }
    return mWheelRunnable;
  }

  /**
   * Resets all eight cells, then selects only the given one; an index outside 1 to 8 leaves no
   * cell selected.
   */
  private void highlightBg(int bgIndex) {
    mBg1Iv.setBackgroundResource(R.mipmap.luck_ic_unselect_bg_fcv2);
    mBg2Iv.setBackgroundResource(R.mipmap.luck_ic_unselect_bg_fcv2);
    mBg3Iv.setBackgroundResource(R.mipmap.luck_ic_unselect_bg_fcv2);
    mBg4Iv.setBackgroundResource(R.mipmap.luck_ic_unselect_bg_fcv2);
    mBg5Iv.setBackgroundResource(R.mipmap.luck_ic_unselect_bg_fcv2);
    mBg6Iv.setBackgroundResource(R.mipmap.luck_ic_unselect_bg_fcv2);
    mBg7Iv.setBackgroundResource(R.mipmap.luck_ic_unselect_bg_fcv2);
    mBg8Iv.setBackgroundResource(R.mipmap.luck_ic_unselect_bg_fcv2);
    switch (bgIndex) {
      case 1:
        mBg1Iv.setBackgroundResource(R.mipmap.luck_ic_select_bg_fcv2);
        break;
      case 2:
        mBg2Iv.setBackgroundResource(R.mipmap.luck_ic_select_bg_fcv2);
        break;
      case 3:
        mBg3Iv.setBackgroundResource(R.mipmap.luck_ic_select_bg_fcv2);
        break;
      case 4:
        mBg4Iv.setBackgroundResource(R.mipmap.luck_ic_select_bg_fcv2);
        break;
      case 5:
        mBg5Iv.setBackgroundResource(R.mipmap.luck_ic_select_bg_fcv2);
        break;
      case 6:
        mBg6Iv.setBackgroundResource(R.mipmap.luck_ic_select_bg_fcv2);
        break;
      case 7:
        mBg7Iv.setBackgroundResource(R.mipmap.luck_ic_select_bg_fcv2);
        break;
      case 8:
        mBg8Iv.setBackgroundResource(R.mipmap.luck_ic_select_bg_fcv2);
        break;
    }
  }

  /**
   * Fills slots by list position; entries past the eighth are ignored, and slots with no entry
   * keep their previous text. rewardType 1 hides the icon and shows a two-line label at size 14;
   * any other type shows the value with a currency suffix at size 18.
   */
  private void showRewards() {
    if (mRewards == null) {
      return;
    }
    for (int i = 0; i < mRewards.size(); i++) {
      LuckDrawReward r = mRewards.get(i);
      if (i == 0) {
        mReward1Iv.setVisibility(r.rewardType != 1 ? View.VISIBLE : View.GONE);
        if(r.rewardType==1){
          mReward1Tv.setText("现金\n礼包");
          mReward1Tv.setTextSize(14);
        }else {
          mReward1Tv.setText(r.rewardValue + "元");
          mReward1Tv.setTextSize(18);
        }
      } else if (i == 1) {
        mReward2Iv.setVisibility(r.rewardType != 1 ? View.VISIBLE : View.GONE);
        if(r.rewardType==1){
          mReward2Tv.setText("现金\n礼包");
          mReward2Tv.setTextSize(14);
        }else {
          mReward2Tv.setText(r.rewardValue + "元");
          mReward2Tv.setTextSize(18);
        }
      } else if (i == 2) {
        mReward3Iv.setVisibility(r.rewardType != 1 ? View.VISIBLE : View.GONE);
        if(r.rewardType==1){
          mReward3Tv.setText("现金\n礼包");
          mReward3Tv.setTextSize(14);
        }else {
          mReward3Tv.setText(r.rewardValue + "元");
          mReward3Tv.setTextSize(18);
        }
      } else if (i == 3) {
        // Slots 4 and 5 ignore the reward's type and value: they always show a hidden amount with
        // the icon visible.
        mReward4Iv.setVisibility(View.VISIBLE);
        mReward4Tv.setText("???元");
      } else if (i == 4) {
        mReward5Iv.setVisibility(View.VISIBLE);
        mReward5Tv.setText("???元");
      } else if (i == 5) {
        mReward6Iv.setVisibility(r.rewardType != 1 ? View.VISIBLE : View.GONE);
        if(r.rewardType==1){
          mReward6Tv.setText("现金\n礼包");
          mReward6Tv.setTextSize(14);
        }else {
          mReward6Tv.setText(r.rewardValue + "元");
          mReward6Tv.setTextSize(18);
        }
      } else if (i == 6) {
        mReward7Iv.setVisibility(r.rewardType != 1 ? View.VISIBLE : View.GONE);
        if(r.rewardType==1){
          mReward7Tv.setText("现金\n礼包");
          mReward7Tv.setTextSize(14);
        }else {
          mReward7Tv.setText(r.rewardValue + "元");
          mReward7Tv.setTextSize(18);
        }
      } else if (i == 7) {
        mReward8Iv.setVisibility(r.rewardType != 1 ? View.VISIBLE : View.GONE);
        if(r.rewardType==1){
          mReward8Tv.setText("现金\n礼包");
          mReward8Tv.setTextSize(14);
        }else {
          mReward8Tv.setText(r.rewardValue + "元");
          mReward8Tv.setTextSize(18);
        }
      }
    }
  }

  /**
   * onDrawStart fires on the start press, onDrawResult when a draw result reaches the main thread,
   * and onRewardClosed when the reward dialog reports its cash action.
   */
  public interface LuckDrawCallback {
    void onRewardClosed();
    void onDrawResult();
    void onDrawStart();
  }
}
