/*
 * Looks up the four ForecastTaskDialog views by id, stores them in the dialog's public fields, and
 * clears those fields again in unbind. The single-argument constructor uses the dialog window's
 * decor view as the search root, so the dialog's content must already be set.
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

public class ForecastTaskDialog_ViewBinding implements Unbinder {
  private ForecastTaskDialog target;

  @UiThread
  public ForecastTaskDialog_ViewBinding(ForecastTaskDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForecastTaskDialog_ViewBinding(ForecastTaskDialog target, View source) {
    this.target = target;

    target.mAnimBg = Utils.findRequiredViewAsType(source, R.id.withdraw_anim_bg, "field 'mAnimBg'", ImageView.class);
    target.mUserImg = Utils.findRequiredViewAsType(source, R.id.withdraw_userimg, "field 'mUserImg'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.withdraw_username, "field 'mUserName'", TextView.class);
    target.mConfirmIv = Utils.findRequiredViewAsType(source, R.id.withdraw_confirm_btn, "field 'mConfirmIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForecastTaskDialog target = this.target;
    // Calling unbind a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAnimBg = null;
    target.mUserImg = null;
    target.mUserName = null;
    target.mConfirmIv = null;
  }
}
