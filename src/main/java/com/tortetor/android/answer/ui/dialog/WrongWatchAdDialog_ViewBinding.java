/*
 * Binds the dialog's click_sure field to the R.id.click_sure TextView and clears it again in
 * unbind; a second unbind throws IllegalStateException.
 */
package com.tortetor.android.answer.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dagoti.ansldwer.R;

public class WrongWatchAdDialog_ViewBinding implements Unbinder {
  private WrongWatchAdDialog target;

  @UiThread
  public WrongWatchAdDialog_ViewBinding(WrongWatchAdDialog target) {
    // Searches the window's decor view, so the dialog's content view must already be set, or the
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WrongWatchAdDialog_ViewBinding(WrongWatchAdDialog target, View source) {
    this.target = target;

    target.click_sure = Utils.findRequiredViewAsType(source, R.id.click_sure, "field 'click_sure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WrongWatchAdDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.click_sure = null;
  }
}
