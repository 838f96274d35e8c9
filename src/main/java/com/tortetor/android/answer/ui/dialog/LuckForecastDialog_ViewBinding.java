/*
 * Attaches LuckForecastDialog's six view fields to views found under a source view, and unbind
 * detaches them. These include the VerticalScrollLayout that shows the avatar strip. The
 * one-argument form searches the dialog window's decor view.
 */
package com.tortetor.android.answer.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetor.android.answer.widget.VerticalScrollLayout;
import com.dagoti.ansldwer.R;

public class LuckForecastDialog_ViewBinding implements Unbinder {
  private LuckForecastDialog target;

  @UiThread
  public LuckForecastDialog_ViewBinding(LuckForecastDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LuckForecastDialog_ViewBinding(LuckForecastDialog target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if its id is missing or the view is not of the given
    // class. mScrollLayout must be a VerticalScrollLayout, not just any view.
    target.mBgAnimIv = Utils.findRequiredViewAsType(source, R.id.forecast_bg_anim_iv, "field 'mBgAnimIv'", ImageView.class);
    target.mUserHeadIv = Utils.findRequiredViewAsType(source, R.id.forecast_user_head_iv, "field 'mUserHeadIv'", ImageView.class);
    target.mPercentTv = Utils.findRequiredViewAsType(source, R.id.forecast_percent_tv, "field 'mPercentTv'", TextView.class);
    target.mNextNumTv = Utils.findRequiredViewAsType(source, R.id.forecast_next_num, "field 'mNextNumTv'", TextView.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.forecast_confirm_btn, "field 'mConfirmBtn'", ImageView.class);
    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.forecast_scroll_layout, "field 'mScrollLayout'", VerticalScrollLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields, so a repeated unbind throws instead of running
    // twice.
    LuckForecastDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, dialog code that uses these fields, such as the animation start in onShow, would
    // find null.
    target.mBgAnimIv = null;
    target.mUserHeadIv = null;
    target.mPercentTv = null;
    target.mNextNumTv = null;
    target.mConfirmBtn = null;
    target.mScrollLayout = null;
  }
}
