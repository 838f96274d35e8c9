/*
 * Looks up LoginDialog's login button, consent checkbox and two link views by id, stores them in
 * the dialog's public fields, and clears those fields again in unbind. The single-argument
 * constructor searches the dialog window's decor view, so the content view must be set first.
 * findRequiredViewAsType fails if a view is missing or has the wrong type.
 */
package com.tortetor.android.answer.ui.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dagoti.ansldwer.R;

public class LoginDialog_ViewBinding implements Unbinder {
  private LoginDialog target;

  @UiThread
  public LoginDialog_ViewBinding(LoginDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginDialog_ViewBinding(LoginDialog target, View source) {
    this.target = target;

    target.mLoginBtn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'mLoginBtn'", ImageView.class);
    target.mConfirmCb = Utils.findRequiredViewAsType(source, R.id.login_confirm_cb, "field 'mConfirmCb'", CheckBox.class);
    target.mUserAgreement = Utils.findRequiredViewAsType(source, R.id.login_user_agreement, "field 'mUserAgreement'", TextView.class);
    target.mPrivacypolicy = Utils.findRequiredViewAsType(source, R.id.login_privacy_policy, "field 'mPrivacypolicy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginDialog target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginBtn = null;
    target.mConfirmCb = null;
    target.mUserAgreement = null;
    target.mPrivacypolicy = null;
  }
}
