/*
 * Connects LuckDrawRewardDialog's five view fields to views in its layout, and unbind detaches
 * them again. These are the close icon, title, value, remaining-count and button text. Lookups
 * start at the given source view, or at the window's decor view when only the dialog is passed.
 */
package com.tortetor.android.answer.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dagoti.ansldwer.R;

public class LuckDrawRewardDialog_ViewBinding implements Unbinder {
  private LuckDrawRewardDialog target;

  @UiThread
  public LuckDrawRewardDialog_ViewBinding(LuckDrawRewardDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LuckDrawRewardDialog_ViewBinding(LuckDrawRewardDialog target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws here with the field name in the message, so
    // a layout lacking any of these views fails when it is bound.
    target.mCloseBtn = Utils.findRequiredViewAsType(source, R.id.luck_draw_close, "field 'mCloseBtn'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.luck_draw_title, "field 'mTitleTv'", TextView.class);
    target.mValueTv = Utils.findRequiredViewAsType(source, R.id.luck_draw_value_tv, "field 'mValueTv'", TextView.class);
    target.mNextNumTv = Utils.findRequiredViewAsType(source, R.id.luck_draw_next_tv, "field 'mNextNumTv'", TextView.class);
    target.mBtnIv = Utils.findRequiredViewAsType(source, R.id.luck_draw_btn_tv, "field 'mBtnIv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target already null and throws IllegalStateException.
    LuckDrawRewardDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the dialog's listeners and onShow would find no views to use.
    target.mCloseBtn = null;
    target.mTitleTv = null;
    target.mValueTv = null;
    target.mNextNumTv = null;
    target.mBtnIv = null;
  }
}
