/*
 * Binds the tips text, progress view and cancel image of a PkgBufferFailDialog from a root view,
 * and nulls them on unbind. The view types here must match the field types the dialog declares.
 */
package com.tortetor.android.answer.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.tortetor.android.answer.widget.PkgBufferProgressView;
import com.dagoti.ansldwer.R;

public class PkgBufferFailDialog_ViewBinding implements Unbinder {
  private PkgBufferFailDialog target;

  @UiThread
  public PkgBufferFailDialog_ViewBinding(PkgBufferFailDialog target) {
    // Uses the dialog window's decor view as the search root when none is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PkgBufferFailDialog_ViewBinding(PkgBufferFailDialog target, View source) {
    this.target = target;

    target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.quiz_buffer_tips, "field 'mTipsTv'", TextView.class);
    target.mPb = Utils.findRequiredViewAsType(source, R.id.quiz_buffer_pb, "field 'mPb'", PkgBufferProgressView.class);
    target.mCancleBtn = Utils.findRequiredViewAsType(source, R.id.quiz_cancle_btn, "field 'mCancleBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PkgBufferFailDialog target = this.target;
    // Calling unbind a second time throws, since the first call cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTipsTv = null;
    target.mPb = null;
    target.mCancleBtn = null;
  }
}
