/*
 * Shows a LocalRedTask card with a rotating background, the user's name and avatar, the task
 * amount and the number of answers needed, plus a live countdown for some task states. A caller
 * sets the task, mode and cancel listener, then shows the dialog. onShow picks the images, texts
 * and timer from task.status. A confirm tap either submits the task through RewardFacade or posts
 * a UserAmountEvent. One main-thread Handler carries both the countdown and the submit result, and
 * dismiss clears that Handler and posts a type 2 DialogEvent.
 */
package com.tortetor.android.answer.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import app.base.BaseDialog;
import app.event.DialogEvent;
import app.event.RxBus;
import app.event.UserAmountEvent;
import app.util.ClickUtil;
import app.util.Logger;
import app.util.QuizTaskManager;
import app.util.QuizGamePrefs;
import app.util.ToastUtils2;
import ads.core.RewardFacade;
import ads.core.SdkFacade;
import app.core.util.callback.LocalRedTaskDoneListener;

import com.dagoti.ansldwer.R;
import com.belnetia.android.xsbusi.module.LocalRedTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawRedTaskDialog extends BaseDialog {

	@BindView(R.id.withdraw_anim_bg)
	public ImageView mAnimBg;
	@BindView(R.id.withdraw_03_title)
	public ImageView mTitleIv;
	@BindView(R.id.withdraw_price_tv)
	public TextView mPriceTv;
	@BindView(R.id.withdraw_userimg)
	public ImageView mUserImg;
	@BindView(R.id.withdraw_username)
	public TextView mUserName;
	@BindView(R.id.withdraw_03_answer_num)
	public TextView mAnswerNumTv;
	@BindView(R.id.withdraw_03_complete_iv)
	public ImageView mCompleteIv;
	@BindView(R.id.withdraw_03_complete_tv)
	public TextView mCompleteTv;
	@BindView(R.id.withdraw_confirm_btn)
	public ImageView mConfirmIv;
	@BindView(R.id.withdraw_cancle_btn)
	public TextView mCancleTv;
	@BindView(R.id.withdraw_time_layout)
	public LinearLayout mTimeLayout;
	@BindView(R.id.withdraw_time_tv)
	public TextView mTimeTv;

	private QuizGamePrefs preferences;
	private Animation rotateAnim;
	private Handler handler;

	/**
	 * Fed to the HH:mm:ss formatter as a Date, so it is read as milliseconds; each tick subtracts
	 * 1000.
	 */
	private long countDownTime;
	/**
	 * initData sets this to GMT, so a duration turned into a Date prints as itself with no local
	 * offset. Values of 24 hours or more wrap, because HH only covers one day.
	 */
	private SimpleDateFormat timeFormat;
	private Runnable countDownRunnable;
	private LocalRedTask task;
	/**
	 * A value of 1 shows the cancel button in onShow; any other value hides it.
	 */
	private int mode = 0;
	private OnCancelListener cancelListener;

	public WithdrawRedTaskDialog(Context context) {
		super(context, R.style.NormalDialog);
	}

	private void loadUserInfo() {
		// When not logged in, the dialog shows the default head image and a fixed name and makes
		// no SDK call.
		if (!preferences.getBoolean("user_is_login", false)) {
			mUserImg.setImageResource(R.mipmap.setting_img_default_head_fcv2);
			mUserName.setText("游客");
		} else {
			String headImg = preferences.getString("user_head_img");
			// When logged in but no avatar is cached, user info from SdkFacade is parsed as JSON
			// and cached; optString stores an empty string for a missing key. On a JSONException
			// the prefs are left unchanged and the avatar is read again anyway.
			if (headImg == null || headImg.equals("")) {
				try {
					JSONObject info = new JSONObject(SdkFacade.getWxUserInfo());
					preferences.putBoolean("user_is_login", true);
					preferences.putString("user_nike_name", info.optString("wx_uname"));
					preferences.putString("user_head_img", info.optString("wx_uavatar"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				headImg = preferences.getString("user_head_img");
			}
			// Read after the fetch above, so a newly saved avatar shows at once.
			Glide.with(getContext()).load(headImg)
					.apply(new RequestOptions().transform(new CircleCrop())).placeholder(R.mipmap.setting_img_default_head_fcv2).into(mUserImg);
			mUserName.setText(preferences.getString("user_nike_name"));
		}
	}

	private void onConfirmClick(View view) {
		if (ClickUtil.isFastClick()) {
			return;
		}
		// With a null task the tap does nothing and the dialog stays open.
		if (task != null) {
			if (task.status == 0) {
				// Status 0 submits the task; the callback hops onto the main-thread handler before
				// it touches views or dismisses.
				RewardFacade.submitRedTask(task, new LocalRedTaskDoneListener() {
					@Override
					public void onLocalRedTaskDone(LocalRedTask localRedTask) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								// A null result is treated as failure: the error event carries the
								// task's sid, a toast is shown, and the dialog stays open for
								// another try.
								if (localRedTask == null) {
									// 数据请求失败
									SdkFacade.onEvent("TASK_REPORT_ERROR" + ":" + task.sid);
									ToastUtils2.showLongToast("领取任务失败，请检查您的网络链接");
								} else {
									// On success the task is marked shown again and a type 6
									// UserAmountEvent is posted before the dialog closes.
									RewardFacade.markTaskShown(task.id);
									UserAmountEvent event = new UserAmountEvent().setType(6);
									RxBus.getDefault().post(event);
									dismiss();
								}
							}
						});
					}
				});
			} else if (task.status == 1) {
				// Status 1 skips submission and posts the same type 6 event as a successful
				// submit.
				UserAmountEvent event = new UserAmountEvent().setType(6);
				RxBus.getDefault().post(event);
				dismiss();
			} else {
				// Any other status, 2 included, posts a type 2 event instead.
				UserAmountEvent event = new UserAmountEvent().setType(2);
				RxBus.getDefault().post(event);
				dismiss();
			}
		}
	}

	private void onCancelClick(View v) {
		if (ClickUtil.isFastClick()) {
			return;
		}
		// The listener runs before the analytics event and dismiss, so it still sees the dialog
		// showing.
		if (cancelListener != null) {
			cancelListener.onCancel();
		}
		SdkFacade.onEventWithValue("Answer", "{\"Answer\":\"Answer4\"}");
		dismiss();
	}

	@Override
	public void initListener() {
		super.initListener();
		mConfirmIv.setOnClickListener(v -> onConfirmClick(v));
		mCancleTv.setOnClickListener(v -> onCancelClick(v));
	}

	@Override
	public int getLayoutId() {
		return R.layout.dialog_withdraw_03_fcv2;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);

		preferences = QuizGamePrefs.getInstance();
		timeFormat = new SimpleDateFormat("HH:mm:ss");
		timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		// The handler is bound to the main looper, so the countdown ticks and the submit result
		// both run on the UI thread. onShow depends on this and on the prefs and format set above.
		handler = new Handler(Looper.getMainLooper());
	}

	@Override
	public void initView() {
		super.initView();
		// The rotation is loaded once and given a linear interpolator for an even speed; onShow
		// attaches it to the background image.
		rotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_round_image_fcv2);
		LinearInterpolator lin = new LinearInterpolator();
		rotateAnim.setInterpolator(lin);
	}

	@Override
	public void dismiss() {
		// Dropping every queued callback stops the countdown chain and any submit result already
		// queued, so none of them touches views after the dialog closes.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		super.dismiss();
		// Every dismissal posts a type 2 DialogEvent, whether it comes from a button or from the
		// countdown ending.
		DialogEvent event = new DialogEvent().setType(2);
		RxBus.getDefault().post(event);
	}

	@Override
	public void onShow() {
		super.onShow();
		mAnimBg.setAnimation(rotateAnim);
		loadUserInfo();
		if (mode == 1) {
			mCancleTv.setVisibility(View.VISIBLE);
		} else {
			mCancleTv.setVisibility(View.GONE);
		}
		if (task != null) {
			Logger.debug("ReadTask", "onRedTaskShow:" + task.id + "\tstatus="+task.status);
			// The task is marked shown on every show, not only the first one.
			RewardFacade.markTaskShown(task.id);
			// Removing the runnable before it may be posted again keeps a repeated show from
			// starting a second countdown chain. This works because getCountDownRunnable always
			// returns the same instance.
			handler.removeCallbacks(getCountDownRunnable());
			if (task.status != 2) {
				mTitleIv.setImageResource(R.mipmap.withdraw_img_03_title1_fcv2);
				mCompleteIv.setImageResource(R.mipmap.withdraw_img_03_uncomplete_fcv2);
				mCompleteTv.setTextColor(getContext().getResources().getColor(R.color.color_FFC0C0C0));
				mConfirmIv.setImageResource(R.mipmap.withdraw_img_03start_btn_fcv2);
				// Status 0 has no timer. Other non-2 statuses show one only while expiredTime is
				// still ahead of server time; for example, 10,000 against 4,000 starts the
				// countdown at 6,000.
				if (task.status == 0) {
					mTimeLayout.setVisibility(View.GONE);
				} else {
					if (task.expiredTime > QuizTaskManager.getServerTime()) {
						mTimeLayout.setVisibility(View.VISIBLE);
						countDownTime = task.expiredTime - QuizTaskManager.getServerTime();
						Logger.debug("ReadTask", "onRedTaskShow mCountDownTime=" + countDownTime);
						handler.post(getCountDownRunnable());
					} else {
						mTimeLayout.setVisibility(View.GONE);
					}
				}
			} else {
				mTitleIv.setImageResource(R.mipmap.withdraw_img_03_title2_fcv2);
				mCompleteIv.setImageResource(R.mipmap.withdraw_img_03_complete_fcv2);
				mCompleteTv.setTextColor(getContext().getResources().getColor(R.color.color_FFFE6B4B));
				mConfirmIv.setImageResource(R.mipmap.withdraw_img_03end_btn_fcv2);
				mTimeLayout.setVisibility(View.GONE);
			}
			((TextView) findViewById(R.id.withdraw_confirm_tv)).setText(task.status != 2 ? "去答题" : "去提现");
			// A null amount leaves the price blank, and the completion text falls back to 0.3.
			mPriceTv.setText(task.amount == null ? "" : task.amount);
			mCompleteTv.setText(task.amount == null ? "0.3元微信打款到账" : task.amount+"元微信打款到账");
			mAnswerNumTv.setText("答对" + task.taskCount + "题发起打款");
		}
	}

	public Runnable getCountDownRunnable() {
		// Created lazily and cached, so the same instance is posted, re-posted from inside itself,
		// and removed.
		if (countDownRunnable == null) {
			countDownRunnable = new Runnable() {
				@Override
				public void run() {
					// Ticks once a second while countDownTime is at least 900. Starting from 2,500
					// it shows 00:00:02, then 00:00:01 at 1,500, and at 500 the branch below runs.
					if (countDownTime >= 15 * 60) {
						mTimeTv.setText(timeFormat.format(new Date(countDownTime)));
						countDownTime -= 1000;
						handler.postDelayed(getCountDownRunnable(), 1000);
					} else {
						// When the countdown finishes, the timer is hidden and a type 1
						// DialogEvent is posted. dismiss then adds its own type 2 event, but only
						// if the dialog is still showing.
						mTimeLayout.setVisibility(View.GONE);
						DialogEvent event = new DialogEvent().setType(1);
						RxBus.getDefault().post(event);

						if (isShowing()) {
							dismiss();
						}
					}
				}
			};
		}
		return countDownRunnable;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setCancelListener(OnCancelListener cancelListener) {
		this.cancelListener = cancelListener;
	}

	/**
	 * Set this before showing: onShow reads it, and onConfirmClick does nothing while it is null.
	 */
	public void setTask(LocalRedTask task) {
		this.task = task;
	}

	public interface OnCancelListener {
		void onCancel();
	}
}
