/*
 * Looks up the background, confirm and guide image views by id in a view tree and assigns them to
 * the dialog's public fields, failing through findRequiredViewAsType if one is missing or of the
 * wrong type; unbind nulls all three.
 */
package com.tortetor.android.answer.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dagoti.ansldwer.R;

public class QuizProgressRewardDialog_ViewBinding implements Unbinder {
  private QuizProgressRewardDialog target;

  @UiThread
  public QuizProgressRewardDialog_ViewBinding(QuizProgressRewardDialog target) {
    // Uses the dialog window's decor view as the tree to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuizProgressRewardDialog_ViewBinding(QuizProgressRewardDialog target, View source) {
    this.target = target;

    target.mBgAnimIv = Utils.findRequiredViewAsType(source, R.id.reward_bg_anim_iv, "field 'mBgAnimIv'", ImageView.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.reward_confirm_btn, "field 'mConfirmBtn'", ImageView.class);
    target.mGuideIv = Utils.findRequiredViewAsType(source, R.id.reward_guide_iv, "field 'mGuideIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuizProgressRewardDialog target = this.target;
    // Clearing target first makes a second unbind fail at once instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBgAnimIv = null;
    target.mConfirmBtn = null;
    target.mGuideIv = null;
  }
}
