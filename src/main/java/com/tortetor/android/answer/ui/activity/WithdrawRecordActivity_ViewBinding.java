/*
 * Assigns WithdrawRecordActivity's four view fields from the layout and sets them back to null in
 * unbind. No click listeners are set here because the back button is wired in initClick.
 */
package com.tortetor.android.answer.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dagoti.ansldwer.R;

public class WithdrawRecordActivity_ViewBinding implements Unbinder {
  private WithdrawRecordActivity target;

  @UiThread
  public WithdrawRecordActivity_ViewBinding(WithdrawRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawRecordActivity_ViewBinding(WithdrawRecordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view has a different type, so the layout must
    // contain all four views.
    target.mSystemBar = Utils.findRequiredViewAsType(source, R.id.system_bar, "field 'mSystemBar'", RelativeLayout.class);
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'mBackBtn'", ImageView.class);
    target.mRecordRv = Utils.findRequiredViewAsType(source, R.id.withdraw_record_rv, "field 'mRecordRv'", RecyclerView.class);
    target.mRecordEmpty = Utils.findRequiredViewAsType(source, R.id.withdraw_record_empty, "field 'mRecordEmpty'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawRecordActivity target = this.target;
    // A second call throws because the first unbind already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSystemBar = null;
    target.mBackBtn = null;
    target.mRecordRv = null;
    target.mRecordEmpty = null;
  }
}
