/*
 * Binds the single title TextView of MainTaskAdapter.Type3Holder from the row view and clears it
 * on unbind.
 */
package com.tortetor.android.answer.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dagoti.ansldwer.R;

public class MainTaskAdapter$Type3Holder_ViewBinding implements Unbinder {
  private MainTaskAdapter.Type3Holder target;

  @UiThread
  public MainTaskAdapter$Type3Holder_ViewBinding(MainTaskAdapter.Type3Holder target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.item_task_title_tv, "field 'mTitleTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MainTaskAdapter.Type3Holder target = this.target;
    // A repeat unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
  }
}
