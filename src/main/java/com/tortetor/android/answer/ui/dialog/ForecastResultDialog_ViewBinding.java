/*
 * Binds ForecastResultDialog's four view fields, including the VerticalScrollLayout, from the
 * dialog window's decor view or a given root, and nulls them in unbind. Each lookup fails with an
 * error naming the field when the view is missing or has another type.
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

public class ForecastResultDialog_ViewBinding implements Unbinder {
  private ForecastResultDialog target;

  @UiThread
  public ForecastResultDialog_ViewBinding(ForecastResultDialog target) {
    // Searches the whole window's view tree, so the content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForecastResultDialog_ViewBinding(ForecastResultDialog target, View source) {
    this.target = target;

    target.mUserHeadIv = Utils.findRequiredViewAsType(source, R.id.forecast_user_head_iv, "field 'mUserHeadIv'", ImageView.class);
    target.mNextNumTv = Utils.findRequiredViewAsType(source, R.id.forecast_next_num, "field 'mNextNumTv'", TextView.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.forecast_confirm_btn, "field 'mConfirmBtn'", ImageView.class);
    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.forecast_scroll_layout, "field 'mScrollLayout'", VerticalScrollLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A repeated unbind throws because target is cleared on the first call.
    ForecastResultDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog's view fields are null, so later use of them would fail.
    target.mUserHeadIv = null;
    target.mNextNumTv = null;
    target.mConfirmBtn = null;
    target.mScrollLayout = null;
  }
}
