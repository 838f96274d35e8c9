/*
 * Looks up LoginPolicyDialog's two link views and its agree and decline buttons by id, stores them
 * in the dialog's public fields, and clears those fields again in unbind. The single-argument
 * constructor searches the dialog window's decor view, so the content view must be set first.
 * findRequiredViewAsType fails if a view is missing or has the wrong type.
 */
package com.tortetor.android.answer.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dagoti.ansldwer.R;

public class LoginPolicyDialog_ViewBinding implements Unbinder {
  private LoginPolicyDialog target;

  @UiThread
  public LoginPolicyDialog_ViewBinding(LoginPolicyDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginPolicyDialog_ViewBinding(LoginPolicyDialog target, View source) {
    this.target = target;

    target.mUserAgreement = Utils.findRequiredViewAsType(source, R.id.login_user_agreement, "field 'mUserAgreement'", TextView.class);
    target.mPrivacypolicy = Utils.findRequiredViewAsType(source, R.id.login_privacy_policy, "field 'mPrivacypolicy'", TextView.class);
    target.mUnagree = Utils.findRequiredViewAsType(source, R.id.login_unagree, "field 'mUnagree'", ImageView.class);
    target.mAgree = Utils.findRequiredViewAsType(source, R.id.login_agree, "field 'mAgree'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginPolicyDialog target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserAgreement = null;
    target.mPrivacypolicy = null;
    target.mUnagree = null;
    target.mAgree = null;
  }
}
