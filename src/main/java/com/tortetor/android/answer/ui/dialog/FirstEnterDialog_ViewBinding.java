/*
 * Assigns the start button of a FirstEnterDialog to mStartBtn and clears that field on unbind.
 */
package com.tortetor.android.answer.ui.dialog;

import android.view.View;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dagoti.ansldwer.R;

public class FirstEnterDialog_ViewBinding implements Unbinder {
  private FirstEnterDialog target;

  @androidx.annotation.UiThread
  public FirstEnterDialog_ViewBinding(FirstEnterDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @androidx.annotation.UiThread
  public FirstEnterDialog_ViewBinding(FirstEnterDialog target, View source) {
    this.target = target;

    // This lookup is required: the layout must contain first_start_btn as an ImageView, or it
    // throws and the dialog gets no binding.
    target.mStartBtn = Utils.findRequiredViewAsType(source, R.id.first_start_btn, "field 'mStartBtn'", android.widget.ImageView.class);
  }

  @androidx.annotation.CallSuper
  @Override
  public void unbind() {
    FirstEnterDialog target = this.target;
    // A second unbind throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStartBtn = null;
  }
}
