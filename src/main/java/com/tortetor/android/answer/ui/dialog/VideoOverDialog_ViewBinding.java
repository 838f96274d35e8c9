/*
 * Finds the tv_reward TextView under the source view (the dialog window's decor view by default)
 * and assigns it to VideoOverDialog.tvReward; unbind nulls it and throws IllegalStateException on
 * a second call. A missing view, or one that is not a TextView, makes binding fail.
 */
package com.tortetor.android.answer.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dagoti.ansldwer.R;

public class VideoOverDialog_ViewBinding implements Unbinder {
  private VideoOverDialog target;

  @UiThread
  public VideoOverDialog_ViewBinding(VideoOverDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoOverDialog_ViewBinding(VideoOverDialog target, View source) {
    this.target = target;

    target.tvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'tvReward'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoOverDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReward = null;
  }
}
