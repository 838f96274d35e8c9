/*
 * Connects SettingActivity's layout to its fields and click handler. The constructor finds each
 * bound view under the source view and casts it into the matching activity field. Each clickable
 * view gets a debouncing listener that forwards to target.OnClick. References to those clickable
 * views are kept here so that unbind can detach their listeners, null the activity's fields and
 * release the target. unbind works once, and a second call throws because target is already null.
 */
package com.tortetor.android.answer.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dagoti.ansldwer.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared in unbind. A null value marks the binding as released.
   */
  private SettingActivity target;

  /**
   * These references are held only so unbind can detach each listener. Two of them, for logout and
   * account cancellation, have no matching field on the activity.
   */
  private View backBtnView;
  private View userIdLayoutView;
  private View userAgreementView;
  private View privacyPolicyView;
  private View feedbackBtnView;
  private View loginBtnView;
  private View unLoginView;
  private View unRegisterView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so any ID anywhere in the activity's
    // content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view between its lookup and its listener setup.
    View view;
    // findRequiredViewAsType throws when the ID is absent or the view has another type. The quoted
    // field text is used in that error message.
    target.mSystemBar = Utils.findRequiredViewAsType(source, R.id.system_bar, "field 'mSystemBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'OnClick'");
    target.mBackBtn = Utils.castView(view, R.id.back_btn, "field 'mBackBtn'", ImageView.class);
    backBtnView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous accepted one has
    // been handled. doClick passes the view on so OnClick can switch on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mHeadImgIv = Utils.findRequiredViewAsType(source, R.id.setting_head_img_iv, "field 'mHeadImgIv'", ImageView.class);
    target.mNicknameTv = Utils.findRequiredViewAsType(source, R.id.setting_nickname_tv, "field 'mNicknameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setting_userid_rl, "field 'mUserIdLayout' and method 'OnClick'");
    target.mUserIdLayout = Utils.castView(view, R.id.setting_userid_rl, "field 'mUserIdLayout'", RelativeLayout.class);
    userIdLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mUserIdTv = Utils.findRequiredViewAsType(source, R.id.setting_userid_tv, "field 'mUserIdTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setting_user_agreement, "field 'mUserAgreement' and method 'OnClick'");
    target.mUserAgreement = Utils.castView(view, R.id.setting_user_agreement, "field 'mUserAgreement'", RelativeLayout.class);
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_privacy_policy, "field 'mPrivacypolicy' and method 'OnClick'");
    target.mPrivacypolicy = Utils.castView(view, R.id.setting_privacy_policy, "field 'mPrivacypolicy'", RelativeLayout.class);
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_feedback_btn, "field 'mFeedbackBtn' and method 'OnClick'");
    target.mFeedbackBtn = Utils.castView(view, R.id.setting_feedback_btn, "field 'mFeedbackBtn'", RelativeLayout.class);
    feedbackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_login_btn, "field 'mLoginBtn' and method 'OnClick'");
    target.mLoginBtn = Utils.castView(view, R.id.setting_login_btn, "field 'mLoginBtn'", ImageView.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // These two IDs are bound only to the method, so the view is looked up without a cast and kept
    // only in the listener field.
    view = Utils.findRequiredView(source, R.id.setting_unlogin, "method 'OnClick'");
    unLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_unregister, "method 'OnClick'");
    unRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Guards against a second unbind once the first has cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are nulled, activity code that runs later sees null here, which is why
    // the login callback checks mLoginBtn before using it.
    target.mSystemBar = null;
    target.mBackBtn = null;
    target.mHeadImgIv = null;
    target.mNicknameTv = null;
    target.mUserIdLayout = null;
    target.mUserIdTv = null;
    target.mUserAgreement = null;
    target.mPrivacypolicy = null;
    target.mFeedbackBtn = null;
    target.mLoginBtn = null;

    // Detaching listeners stops a later click from calling OnClick on an activity whose fields are
    // already cleared.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    userIdLayoutView.setOnClickListener(null);
    userIdLayoutView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    feedbackBtnView.setOnClickListener(null);
    feedbackBtnView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    unLoginView.setOnClickListener(null);
    unLoginView = null;
    unRegisterView.setOnClickListener(null);
    unRegisterView = null;
  }
}
