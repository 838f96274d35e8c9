/*
 * Binds four views found under a root view into the fields of a PkgBufferDialog and clears them
 * again on unbind. A constructor must run before the dialog uses those fields. Unbind works only
 * once.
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

public class PkgBufferDialog_ViewBinding implements Unbinder {
  private PkgBufferDialog target;

  @UiThread
  public PkgBufferDialog_ViewBinding(PkgBufferDialog target) {
    // With no root given, the search starts at the dialog window's decor view, so the layout must
    // already be in that window or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PkgBufferDialog_ViewBinding(PkgBufferDialog target, View source) {
    this.target = target;

    target.mAnimBg = Utils.findRequiredViewAsType(source, R.id.quiz_reward_bg, "field 'mAnimBg'", ImageView.class);
    target.mRewardBtn1 = Utils.findRequiredViewAsType(source, R.id.quiz_reward_btn1, "field 'mRewardBtn1'", ImageView.class);
    target.mRewardBtn2 = Utils.findRequiredViewAsType(source, R.id.quiz_reward_btn2, "field 'mRewardBtn2'", ImageView.class);
    target.mCancleBtn = Utils.findRequiredViewAsType(source, R.id.quiz_cancle_btn, "field 'mCancleBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PkgBufferDialog target = this.target;
    // A second unbind throws instead of passing silently, because the first call already cleared
    // the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAnimBg = null;
    target.mRewardBtn1 = null;
    target.mRewardBtn2 = null;
    target.mCancleBtn = null;
  }
}
