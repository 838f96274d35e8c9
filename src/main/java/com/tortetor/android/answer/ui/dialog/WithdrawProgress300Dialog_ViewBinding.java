/*
 * Links each annotated view field of WithdrawProgress300Dialog to its view in the inflated layout,
 * and releases those references on unbind. The one-argument constructor searches from the dialog
 * window's decor view. unbind clears the fields and can succeed only once.
 */
package com.tortetor.android.answer.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.tortetor.android.answer.widget.VerticalScrollLayout;
import com.dagoti.ansldwer.R;

public class WithdrawProgress300Dialog_ViewBinding implements Unbinder {
  private WithdrawProgress300Dialog target;

  @UiThread
  public WithdrawProgress300Dialog_ViewBinding(WithdrawProgress300Dialog target) {
    // The dialog's content must already be inflated, since every lookup searches inside the decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawProgress300Dialog_ViewBinding(WithdrawProgress300Dialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another class; the quoted
    // field name appears in that error message.
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.withdraw_content_layout, "field 'mContentLayout'", RelativeLayout.class);
    target.mValueTv = Utils.findRequiredViewAsType(source, R.id.withdraw_value_tv, "field 'mValueTv'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.withdraw_quiz_pb, "field 'mProgressBar'", ProgressBar.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.withdraw_confirm_btn, "field 'mConfirmBtn'", ImageView.class);
    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.withdraw_scroll_layout, "field 'mScrollLayout'", VerticalScrollLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawProgress300Dialog target = this.target;
    // target is set to null just below, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the dialog object from holding on to its views.
    target.mContentLayout = null;
    target.mValueTv = null;
    target.mProgressBar = null;
    target.mConfirmBtn = null;
    target.mScrollLayout = null;
  }
}
