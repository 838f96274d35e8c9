/*
 * Binds the views of a LuckDrawDialog layout to the dialog's fields and clears them again. The
 * one-argument constructor searches under the dialog window's decor view and hands off to the
 * two-argument one. That constructor fills eight numbered slots, each a LinearLayout background
 * and two TextViews, then a start ImageView and a countdown TextView. unbind undoes this once:
 * afterwards the dialog's view fields are null and the binder no longer holds the dialog.
 */
package com.tortetor.android.answer.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dagoti.ansldwer.R;

public class LuckDrawDialog_ViewBinding implements Unbinder {
  /**
   * Holds the dialog being bound; null marks a binder that has already been unbound, which is the
   * state unbind checks first.
   */
  private LuckDrawDialog target;

  @UiThread
  public LuckDrawDialog_ViewBinding(LuckDrawDialog target) {
    // The window's decor view is the search root, so the dialog's content must already be in its
    // window, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LuckDrawDialog_ViewBinding(LuckDrawDialog target, View source) {
    // The target is stored before the lookups so that unbind can later reach it and clear the same
    // fields.
    this.target = target;

    // Each findRequiredViewAsType call throws, naming the field in its message, when the id is
    // missing under source or the view is not of the requested class. A layout change that drops
    // or retypes one of these views therefore fails at bind time. The mReward*Iv fields are bound
    // as TextView, the same as the mReward*Tv ones.
    target.mBg1Iv = Utils.findRequiredViewAsType(source, R.id.luck_draw_bg1_iv, "field 'mBg1Iv'", LinearLayout.class);
    target.mReward1Iv = Utils.findRequiredViewAsType(source, R.id.luck_draw_reward1_iv, "field 'mReward1Iv'", TextView.class);
    target.mReward1Tv = Utils.findRequiredViewAsType(source, R.id.luck_draw_reward1_tv, "field 'mReward1Tv'", TextView.class);
    target.mBg2Iv = Utils.findRequiredViewAsType(source, R.id.luck_draw_bg2_iv, "field 'mBg2Iv'", LinearLayout.class);
    target.mReward2Iv = Utils.findRequiredViewAsType(source, R.id.luck_draw_reward2_iv, "field 'mReward2Iv'", TextView.class);
    target.mReward2Tv = Utils.findRequiredViewAsType(source, R.id.luck_draw_reward2_tv, "field 'mReward2Tv'", TextView.class);
    target.mBg3Iv = Utils.findRequiredViewAsType(source, R.id.luck_draw_bg3_iv, "field 'mBg3Iv'", LinearLayout.class);
    target.mReward3Iv = Utils.findRequiredViewAsType(source, R.id.luck_draw_reward3_iv, "field 'mReward3Iv'", TextView.class);
    target.mReward3Tv = Utils.findRequiredViewAsType(source, R.id.luck_draw_reward3_tv, "field 'mReward3Tv'", TextView.class);
    target.mBg4Iv = Utils.findRequiredViewAsType(source, R.id.luck_draw_bg4_iv, "field 'mBg4Iv'", LinearLayout.class);
    target.mReward4Iv = Utils.findRequiredViewAsType(source, R.id.luck_draw_reward4_iv, "field 'mReward4Iv'", TextView.class);
    target.mReward4Tv = Utils.findRequiredViewAsType(source, R.id.luck_draw_reward4_tv, "field 'mReward4Tv'", TextView.class);
    target.mBg5Iv = Utils.findRequiredViewAsType(source, R.id.luck_draw_bg5_iv, "field 'mBg5Iv'", LinearLayout.class);
    target.mReward5Iv = Utils.findRequiredViewAsType(source, R.id.luck_draw_reward5_iv, "field 'mReward5Iv'", TextView.class);
    target.mReward5Tv = Utils.findRequiredViewAsType(source, R.id.luck_draw_reward5_tv, "field 'mReward5Tv'", TextView.class);
    target.mBg6Iv = Utils.findRequiredViewAsType(source, R.id.luck_draw_bg6_iv, "field 'mBg6Iv'", LinearLayout.class);
    target.mReward6Iv = Utils.findRequiredViewAsType(source, R.id.luck_draw_reward6_iv, "field 'mReward6Iv'", TextView.class);
    target.mReward6Tv = Utils.findRequiredViewAsType(source, R.id.luck_draw_reward6_tv, "field 'mReward6Tv'", TextView.class);
    target.mBg7Iv = Utils.findRequiredViewAsType(source, R.id.luck_draw_bg7_iv, "field 'mBg7Iv'", LinearLayout.class);
    target.mReward7Iv = Utils.findRequiredViewAsType(source, R.id.luck_draw_reward7_iv, "field 'mReward7Iv'", TextView.class);
    target.mReward7Tv = Utils.findRequiredViewAsType(source, R.id.luck_draw_reward7_tv, "field 'mReward7Tv'", TextView.class);
    target.mBg8Iv = Utils.findRequiredViewAsType(source, R.id.luck_draw_bg8_iv, "field 'mBg8Iv'", LinearLayout.class);
    target.mReward8Iv = Utils.findRequiredViewAsType(source, R.id.luck_draw_reward8_iv, "field 'mReward8Iv'", TextView.class);
    target.mReward8Tv = Utils.findRequiredViewAsType(source, R.id.luck_draw_reward8_tv, "field 'mReward8Tv'", TextView.class);
    // The start control is looked up as an ImageView and the countdown as a TextView; both must
    // sit in the same layout as the eight slots.
    target.mStartBtn = Utils.findRequiredViewAsType(source, R.id.luck_draw_start_btn, "field 'mStartBtn'", ImageView.class);
    target.mCoutDownTv = Utils.findRequiredViewAsType(source, R.id.luck_draw_cout_down_tv, "field 'mCoutDownTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and nulled before clearing, so a second call sees null and
    // throws IllegalStateException instead of running again.
    LuckDrawDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the dialog's references to its view tree; any code that
    // reads these fields after unbinding gets null.
    target.mBg1Iv = null;
    target.mReward1Iv = null;
    target.mReward1Tv = null;
    target.mBg2Iv = null;
    target.mReward2Iv = null;
    target.mReward2Tv = null;
    target.mBg3Iv = null;
    target.mReward3Iv = null;
    target.mReward3Tv = null;
    target.mBg4Iv = null;
    target.mReward4Iv = null;
    target.mReward4Tv = null;
    target.mBg5Iv = null;
    target.mReward5Iv = null;
    target.mReward5Tv = null;
    target.mBg6Iv = null;
    target.mReward6Iv = null;
    target.mReward6Tv = null;
    target.mBg7Iv = null;
    target.mReward7Iv = null;
    target.mReward7Tv = null;
    target.mBg8Iv = null;
    target.mReward8Iv = null;
    target.mReward8Tv = null;
    target.mStartBtn = null;
    target.mCoutDownTv = null;
  }
}
