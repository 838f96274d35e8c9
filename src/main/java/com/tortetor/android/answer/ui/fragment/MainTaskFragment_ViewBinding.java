/*
 * Binds MainTaskFragment's mTaskRv to the main_task_rv RecyclerView in the given root view and
 * clears it in unbind; the lookup throws if the id is missing or is not a RecyclerView, and a
 * second unbind throws IllegalStateException.
 */
package com.tortetor.android.answer.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dagoti.ansldwer.R;

public class MainTaskFragment_ViewBinding implements Unbinder {
  private MainTaskFragment target;

  @UiThread
  public MainTaskFragment_ViewBinding(MainTaskFragment target, View source) {
    this.target = target;

    target.mTaskRv = Utils.findRequiredViewAsType(source, R.id.main_task_rv, "field 'mTaskRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTaskRv = null;
  }
}
