/*
 * Binds ForecastReduceDialog's four view fields by id and nulls them in unbind. The close button
 * field is looked up under the forecast_confirm_btn id. A missing view or a view of the wrong type
 * stops binding with an error naming the field, and a second unbind call throws.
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

public class ForecastReduceDialog_ViewBinding implements Unbinder {
  private ForecastReduceDialog target;

  @UiThread
  public ForecastReduceDialog_ViewBinding(ForecastReduceDialog target) {
    // Uses the dialog window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForecastReduceDialog_ViewBinding(ForecastReduceDialog target, View source) {
    this.target = target;

    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.forecast_time_tv, "field 'mTimeTv'", TextView.class);
    target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.forecast_tips_tv, "field 'mTipsTv'", TextView.class);
    target.mAnimBg = Utils.findRequiredViewAsType(source, R.id.forecast_anim_bg, "field 'mAnimBg'", ImageView.class);
    target.mCancleBtn = Utils.findRequiredViewAsType(source, R.id.forecast_confirm_btn, "field 'mCancleBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a repeated unbind fail at once.
    ForecastReduceDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimeTv = null;
    target.mTipsTv = null;
    target.mAnimBg = null;
    target.mCancleBtn = null;
  }
}
