/*
 * Binds the dialog's plate view from a view tree into its public field and clears it again on
 * unbind; the one-argument constructor searches the dialog window's decor view, so the window must
 * already exist.
 */
package com.tortetor.android.answer.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.tortetor.android.answer.widget.turntableview.LuckyPlateView;
import com.dagoti.ansldwer.R;

public class PkgTurntableDialog_ViewBinding implements Unbinder {
  private PkgTurntableDialog target;

  @UiThread
  public PkgTurntableDialog_ViewBinding(PkgTurntableDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PkgTurntableDialog_ViewBinding(PkgTurntableDialog target, View source) {
    this.target = target;

    target.mTurntableView = Utils.findRequiredViewAsType(source, R.id.pkg_turntable_view, "field 'mTurntableView'", LuckyPlateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PkgTurntableDialog target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTurntableView = null;
  }
}
