/*
 * Binds FlipCardDialog's thirteen view fields by resource id and clears them again. The
 * one-argument constructor searches the dialog window's decor view, and the two-argument one
 * searches any root view it is given. Each lookup fails with an error naming the field when the id
 * is not found or the view has another type.
 */
package com.tortetor.android.answer.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dagoti.ansldwer.R;

public class FlipCardDialog_ViewBinding implements Unbinder {
  private FlipCardDialog target;

  @UiThread
  public FlipCardDialog_ViewBinding(FlipCardDialog target) {
    // Searches the whole window's view tree, so the dialog's content must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlipCardDialog_ViewBinding(FlipCardDialog target, View source) {
    this.target = target;

    // The quoted field name appears in the error if this view is missing or has the wrong type.
    target.mMainContainer1 = Utils.findRequiredViewAsType(source, R.id.flip_main_container_1, "field 'mMainContainer1'", RelativeLayout.class);
    target.mCardFront1 = Utils.findRequiredViewAsType(source, R.id.flip_card_front1, "field 'mCardFront1'", RelativeLayout.class);
    target.mCardBack1 = Utils.findRequiredViewAsType(source, R.id.flip_card_back1, "field 'mCardBack1'", RelativeLayout.class);
    target.mMainContainer2 = Utils.findRequiredViewAsType(source, R.id.flip_main_container_2, "field 'mMainContainer2'", RelativeLayout.class);
    target.mCardFront2 = Utils.findRequiredViewAsType(source, R.id.flip_card_front2, "field 'mCardFront2'", RelativeLayout.class);
    target.mCardBack2 = Utils.findRequiredViewAsType(source, R.id.flip_card_back2, "field 'mCardBack2'", RelativeLayout.class);
    target.mMainContainer3 = Utils.findRequiredViewAsType(source, R.id.flip_main_container_3, "field 'mMainContainer3'", RelativeLayout.class);
    target.mCardFront3 = Utils.findRequiredViewAsType(source, R.id.flip_card_front3, "field 'mCardFront3'", RelativeLayout.class);
    target.mCardBack3 = Utils.findRequiredViewAsType(source, R.id.flip_card_back3, "field 'mCardBack3'", RelativeLayout.class);
    target.mAnimBg = Utils.findRequiredViewAsType(source, R.id.flip_anim_bg, "field 'mAnimBg'", ImageView.class);
    target.mEndView = Utils.findRequiredViewAsType(source, R.id.flip_end_view, "field 'mEndView'", RelativeLayout.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.flip_confirm_btn, "field 'mConfirmBtn'", ImageView.class);
    target.mTipsLayout = Utils.findRequiredViewAsType(source, R.id.flip_tips_layout, "field 'mTipsLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing the stored target first makes a second unbind call throw instead of running twice.
    FlipCardDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog's view fields are null, so any later use of them in the dialog would
    // fail.
    target.mMainContainer1 = null;
    target.mCardFront1 = null;
    target.mCardBack1 = null;
    target.mMainContainer2 = null;
    target.mCardFront2 = null;
    target.mCardBack2 = null;
    target.mMainContainer3 = null;
    target.mCardFront3 = null;
    target.mCardBack3 = null;
    target.mAnimBg = null;
    target.mEndView = null;
    target.mConfirmBtn = null;
    target.mTipsLayout = null;
  }
}
