/*
 * Binds the five ForecastTurntableDialog views by id and routes clicks on both start buttons to
 * the dialog's OnClick method, then undoes both steps in unbind. The single-argument constructor
 * searches the dialog window's decor view, so the content view must already be set. The two button
 * views are kept in fields only so that unbind can detach their listeners.
 */
package com.tortetor.android.answer.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetor.android.answer.widget.VerticalScrollLayout;
import com.dagoti.ansldwer.R;

public class ForecastTurntableDialog_ViewBinding implements Unbinder {
  private ForecastTurntableDialog target;

  private View startButton1View;

  private View startButton2View;

  @UiThread
  public ForecastTurntableDialog_ViewBinding(ForecastTurntableDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForecastTurntableDialog_ViewBinding(final ForecastTurntableDialog target, View source) {
    this.target = target;

    target.mTurntable = Utils.findRequiredViewAsType(source, R.id.forecast_turntable_iv, "field 'mTurntable'", ImageView.class);
    View view;
    // findRequiredView followed by castView is used here, rather than findRequiredViewAsType,
    // because the same view serves both as the typed field and as the click source. The
    // description string names both uses for the failure message.
    view = Utils.findRequiredView(source, R.id.forecast_start_btn_1, "field 'mStartBtn1' and method 'OnClick'");
    target.mStartBtn1 = Utils.castView(view, R.id.forecast_start_btn_1, "field 'mStartBtn1'", ImageView.class);
    startButton1View = view;
    // DebouncingOnClickListener filters rapid repeat clicks before OnClick runs, on top of the
    // dialog's own fast-click and started checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.forecast_start_btn_2, "field 'mStartBtn2' and method 'OnClick'");
    target.mStartBtn2 = Utils.castView(view, R.id.forecast_start_btn_2, "field 'mStartBtn2'", TextView.class);
    startButton2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick();
      }
    });
    target.mGuideIv = Utils.findRequiredViewAsType(source, R.id.forecast_guide_iv, "field 'mGuideIv'", ImageView.class);
    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.pkg_scroll_layout, "field 'mScrollLayout'", VerticalScrollLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForecastTurntableDialog target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTurntable = null;
    target.mStartBtn1 = null;
    target.mStartBtn2 = null;
    target.mGuideIv = null;
    target.mScrollLayout = null;

    // Removing the listeners stops the button views from keeping a reference back to the dialog
    // after unbinding.
    startButton1View.setOnClickListener(null);
    startButton1View = null;
    startButton2View.setOnClickListener(null);
    startButton2View = null;
  }
}
