/*
 * Connects MainActivity's view fields and its OnClick handler to the inflated layout. The
 * two-argument constructor finds each of the 21 views by id inside source, casts it to the
 * declared type and assigns it to the activity. Four of them (the total price icon, the mine
 * layout, the envelopes button and the feedback button) also get listeners that forward taps to
 * MainActivity.OnClick. unbind clears all fields and listeners and may be called only once.
 */
package com.tortetor.android.answer.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.dagoti.ansldwer.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Each of these four fields keeps a clickable view so that unbind can detach its listener after
   * the activity fields have been cleared.
   */
  private View totalPriceView;

  private View toMineView;

  private View envelopesView;

  private View feedbackView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the decor view, which covers the whole window content, so setContentView must
    // have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description when the id is absent or the view
    // has a different type, which surfaces layout mismatches at bind time.
    target.mSystemBar = Utils.findRequiredViewAsType(source, R.id.system_bar, "field 'mSystemBar'", RelativeLayout.class);
    target.mTopTipsRl = Utils.findRequiredViewAsType(source, R.id.quiz_top_tips_rl, "field 'mTopTipsRl'", LinearLayout.class);
    target.mTopTipsPrice1Tv = Utils.findRequiredViewAsType(source, R.id.main_top_tips_price1_tv, "field 'mTopTipsPrice1Tv'", TextView.class);
    target.mTopTipsPrice2Tv = Utils.findRequiredViewAsType(source, R.id.main_top_tips_price2_tv, "field 'mTopTipsPrice2Tv'", TextView.class);
    target.mTitleWithdrawTipsIv = Utils.findRequiredViewAsType(source, R.id.main_withdraw_tips_iv, "field 'mTitleWithdrawTipsIv'", ImageView.class);
    target.mNotifiLayout = Utils.findRequiredViewAsType(source, R.id.quiz_notifi_layout, "field 'mNotifiLayout'", LinearLayout.class);
    target.mNotifiContent = Utils.findRequiredViewAsType(source, R.id.quiz_notifi_content, "field 'mNotifiContent'", TextView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", RelativeLayout.class);
    // Clickable views are fetched untyped first, so the same instance can be cast for the field
    // and also receive the listener.
    view = Utils.findRequiredView(source, R.id.quiz_total_price_iv, "field 'mTotalPriceIv' and method 'OnClick'");
    target.mTotalPriceIv = Utils.castView(view, R.id.quiz_total_price_iv, "field 'mTotalPriceIv'", ImageView.class);
    totalPriceView = view;
    // DebouncingOnClickListener suppresses rapid repeat taps before delegating; every clickable
    // view routes to the single OnClick, which must branch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.OnClick(source);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_to_mine_layout, "field 'mToMineLayout' and method 'OnClick'");
    target.mToMineLayout = Utils.castView(view, R.id.main_to_mine_layout, "field 'mToMineLayout'", LinearLayout.class);
    toMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.OnClick(source);
      }
    });
    target.mTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.quiz_total_price_tv, "field 'mTotalPriceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qize_envelopes_btn, "field 'mEnvelopesBtn' and method 'OnClick'");
    target.mEnvelopesBtn = Utils.castView(view, R.id.qize_envelopes_btn, "field 'mEnvelopesBtn'", ImageView.class);
    envelopesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.OnClick(source);
      }
    });
    target.mPkgDotTv = Utils.findRequiredViewAsType(source, R.id.main_pkg_dot, "field 'mPkgDotTv'", TextView.class);
    target.mTitleBarGreen = Utils.findRequiredViewAsType(source, R.id.title_bar_green, "field 'mTitleBarGreen'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.main_geen_feedback, "field 'mFeedbackBtn' and method 'OnClick'");
    target.mFeedbackBtn = Utils.castView(view, R.id.main_geen_feedback, "field 'mFeedbackBtn'", ImageView.class);
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.OnClick(source);
      }
    });
    target.mVp = Utils.findRequiredViewAsType(source, R.id.main_vp, "field 'mVp'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.main_tab_layout, "field 'mTabLayout'", RelativeLayout.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.main_tab, "field 'mTab'", MagicIndicator.class);
    target.mTaskDot = Utils.findRequiredViewAsType(source, R.id.main_task_dot, "field 'mTaskDot'", TextView.class);
    target.mMineDot = Utils.findRequiredViewAsType(source, R.id.main_mine_dot, "field 'mMineDot'", TextView.class);
    // A missing id aborts construction at that lookup, leaving the fields bound before it assigned
    // and the rest unassigned.
    target.mRewardPkgAnim = Utils.findRequiredViewAsType(source, R.id.quiz_reward_pkg_anim, "field 'mRewardPkgAnim'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw, so the listener removal below runs at
    // most once.
    this.target = null;

    target.mSystemBar = null;
    target.mTopTipsRl = null;
    target.mTopTipsPrice1Tv = null;
    target.mTopTipsPrice2Tv = null;
    target.mTitleWithdrawTipsIv = null;
    target.mNotifiLayout = null;
    target.mNotifiContent = null;
    target.mTitleBar = null;
    target.mTotalPriceIv = null;
    target.mToMineLayout = null;
    target.mTotalPriceTv = null;
    target.mEnvelopesBtn = null;
    target.mPkgDotTv = null;
    target.mTitleBarGreen = null;
    target.mFeedbackBtn = null;
    target.mVp = null;
    target.mTabLayout = null;
    target.mTab = null;
    target.mTaskDot = null;
    target.mMineDot = null;
    target.mRewardPkgAnim = null;

    // Removing the listeners stops the views from holding the anonymous classes, which capture the
    // activity.
    totalPriceView.setOnClickListener(null);
    totalPriceView = null;
    toMineView.setOnClickListener(null);
    toMineView = null;
    envelopesView.setOnClickListener(null);
    envelopesView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
  }
}
