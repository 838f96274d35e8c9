/*
 * Binds WithdrawDailyDialog's close button and, for each of the two goals, its count text, status
 * text and claim button, seven views in all. Each is found by id under a source view and cast to
 * its field's type. The one-argument constructor searches the dialog window's decor view, so it
 * must run after the content view is set. unbind clears the target reference, then nulls every
 * field; a second call finds target null and throws IllegalStateException, and a view missing from
 * the layout makes the constructor fail.
 */
package com.tortetor.android.answer.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dagoti.ansldwer.R;

public class WithdrawDailyDialog_ViewBinding implements Unbinder {
  private WithdrawDailyDialog target;

  @UiThread
  public WithdrawDailyDialog_ViewBinding(WithdrawDailyDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawDailyDialog_ViewBinding(WithdrawDailyDialog target, View source) {
    this.target = target;

    target.mCloseBtn = Utils.findRequiredViewAsType(source, R.id.dialog_close, "field 'mCloseBtn'", ImageView.class);
    target.mDailyAnswer100Tv = Utils.findRequiredViewAsType(source, R.id.daily_answer100_tv, "field 'mDailyAnswer100Tv'", TextView.class);
    target.mDailyAnswer100StateTv = Utils.findRequiredViewAsType(source, R.id.daily_answer100_state_tv, "field 'mDailyAnswer100StateTv'", TextView.class);
    target.mDailyAnswer100Btn = Utils.findRequiredViewAsType(source, R.id.daily_answer100_btn, "field 'mDailyAnswer100Btn'", ImageView.class);
    target.mDailyAnswer200Tv = Utils.findRequiredViewAsType(source, R.id.daily_answer200_tv, "field 'mDailyAnswer200Tv'", TextView.class);
    target.mDailyAnswer200StateTv = Utils.findRequiredViewAsType(source, R.id.daily_answer200_state_tv, "field 'mDailyAnswer200StateTv'", TextView.class);
    target.mDailyAnswer200Btn = Utils.findRequiredViewAsType(source, R.id.daily_answer200_btn, "field 'mDailyAnswer200Btn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawDailyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseBtn = null;
    target.mDailyAnswer100Tv = null;
    target.mDailyAnswer100StateTv = null;
    target.mDailyAnswer100Btn = null;
    target.mDailyAnswer200Tv = null;
    target.mDailyAnswer200StateTv = null;
    target.mDailyAnswer200Btn = null;
  }
}
