/*
 * Finds the back control and ten numbered envelope slots in an EnvelopesDialog's view tree and
 * assigns them to its fields. Unbind sets all of them back to null. Each slot n has four views,
 * all with ids ending in n: a RelativeLayout container, an ImageView, a TextView for time and a
 * ProgressBar. The dialog's fields stay null until a constructor here has run, and unbind may be
 * called only once.
 */
package com.tortetor.android.answer.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dagoti.ansldwer.R;

public class EnvelopesDialog_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind, which reads it and then clears it. A null value means the bindings
   * were already cleared.
   */
  private EnvelopesDialog target;

  @androidx.annotation.UiThread
  public EnvelopesDialog_ViewBinding(EnvelopesDialog target) {
    // Shorter form that uses the dialog window's decor view as the root for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  @androidx.annotation.UiThread
  public EnvelopesDialog_ViewBinding(EnvelopesDialog target, View source) {
    // Every lookup below is required. A missing id, or a view of another type, makes
    // findRequiredViewAsType throw with a message that names the field given as the third
    // argument. The layout must therefore hold all 41 views: one back control plus four views for
    // each of ten slots.
    this.target = target;

    // The back control is found as a LinearLayout, so the dialog's field type and the layout
    // element must both be that type.
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'mBackBtn'", android.widget.LinearLayout.class);
    // Slot 1. The container id ends in rl, the image in iv, the time text in time_tv and the bar
    // in pb, each followed by the slot number. The same pattern repeats for slots 2 to 10.
    target.mEnvelopes1 = Utils.findRequiredViewAsType(source, R.id.envelopes_rl1, "field 'mEnvelopes1'", android.widget.RelativeLayout.class);
    target.mEnvelopesIv1 = Utils.findRequiredViewAsType(source, R.id.envelopes_iv1, "field 'mEnvelopesIv1'", android.widget.ImageView.class);
    target.mEnvelopesTimeTv1 = Utils.findRequiredViewAsType(source, R.id.envelopes_time_tv1, "field 'mEnvelopesTimeTv1'", TextView.class);
    target.mEnvelopesPb1 = Utils.findRequiredViewAsType(source, R.id.envelopes_pb1, "field 'mEnvelopesPb1'", android.widget.ProgressBar.class);
    target.mEnvelopes2 = Utils.findRequiredViewAsType(source, R.id.envelopes_rl2, "field 'mEnvelopes2'", android.widget.RelativeLayout.class);
    target.mEnvelopesIv2 = Utils.findRequiredViewAsType(source, R.id.envelopes_iv2, "field 'mEnvelopesIv2'", android.widget.ImageView.class);
    target.mEnvelopesTimeTv2 = Utils.findRequiredViewAsType(source, R.id.envelopes_time_tv2, "field 'mEnvelopesTimeTv2'", TextView.class);
    target.mEnvelopesPb2 = Utils.findRequiredViewAsType(source, R.id.envelopes_pb2, "field 'mEnvelopesPb2'", android.widget.ProgressBar.class);
    target.mEnvelopes3 = Utils.findRequiredViewAsType(source, R.id.envelopes_rl3, "field 'mEnvelopes3'", android.widget.RelativeLayout.class);
    target.mEnvelopesIv3 = Utils.findRequiredViewAsType(source, R.id.envelopes_iv3, "field 'mEnvelopesIv3'", android.widget.ImageView.class);
    target.mEnvelopesTimeTv3 = Utils.findRequiredViewAsType(source, R.id.envelopes_time_tv3, "field 'mEnvelopesTimeTv3'", TextView.class);
    target.mEnvelopesPb3 = Utils.findRequiredViewAsType(source, R.id.envelopes_pb3, "field 'mEnvelopesPb3'", android.widget.ProgressBar.class);
    target.mEnvelopes4 = Utils.findRequiredViewAsType(source, R.id.envelopes_rl4, "field 'mEnvelopes4'", android.widget.RelativeLayout.class);
    target.mEnvelopesIv4 = Utils.findRequiredViewAsType(source, R.id.envelopes_iv4, "field 'mEnvelopesIv4'", android.widget.ImageView.class);
    target.mEnvelopesTimeTv4 = Utils.findRequiredViewAsType(source, R.id.envelopes_time_tv4, "field 'mEnvelopesTimeTv4'", TextView.class);
    target.mEnvelopesPb4 = Utils.findRequiredViewAsType(source, R.id.envelopes_pb4, "field 'mEnvelopesPb4'", android.widget.ProgressBar.class);
    // Slots are bound in order from 1 to 10. The order matters only for which missing view gets
    // reported, because the first failing lookup throws and stops the constructor.
    target.mEnvelopes5 = Utils.findRequiredViewAsType(source, R.id.envelopes_rl5, "field 'mEnvelopes5'", android.widget.RelativeLayout.class);
    target.mEnvelopesIv5 = Utils.findRequiredViewAsType(source, R.id.envelopes_iv5, "field 'mEnvelopesIv5'", android.widget.ImageView.class);
    target.mEnvelopesTimeTv5 = Utils.findRequiredViewAsType(source, R.id.envelopes_time_tv5, "field 'mEnvelopesTimeTv5'", TextView.class);
    target.mEnvelopesPb5 = Utils.findRequiredViewAsType(source, R.id.envelopes_pb5, "field 'mEnvelopesPb5'", android.widget.ProgressBar.class);
    target.mEnvelopes6 = Utils.findRequiredViewAsType(source, R.id.envelopes_rl6, "field 'mEnvelopes6'", android.widget.RelativeLayout.class);
    target.mEnvelopesIv6 = Utils.findRequiredViewAsType(source, R.id.envelopes_iv6, "field 'mEnvelopesIv6'", android.widget.ImageView.class);
    target.mEnvelopesTimeTv6 = Utils.findRequiredViewAsType(source, R.id.envelopes_time_tv6, "field 'mEnvelopesTimeTv6'", TextView.class);
    target.mEnvelopesPb6 = Utils.findRequiredViewAsType(source, R.id.envelopes_pb6, "field 'mEnvelopesPb6'", android.widget.ProgressBar.class);
    target.mEnvelopes7 = Utils.findRequiredViewAsType(source, R.id.envelopes_rl7, "field 'mEnvelopes7'", android.widget.RelativeLayout.class);
    target.mEnvelopesIv7 = Utils.findRequiredViewAsType(source, R.id.envelopes_iv7, "field 'mEnvelopesIv7'", android.widget.ImageView.class);
    target.mEnvelopesTimeTv7 = Utils.findRequiredViewAsType(source, R.id.envelopes_time_tv7, "field 'mEnvelopesTimeTv7'", TextView.class);
    target.mEnvelopesPb7 = Utils.findRequiredViewAsType(source, R.id.envelopes_pb7, "field 'mEnvelopesPb7'", android.widget.ProgressBar.class);
    target.mEnvelopes8 = Utils.findRequiredViewAsType(source, R.id.envelopes_rl8, "field 'mEnvelopes8'", android.widget.RelativeLayout.class);
    target.mEnvelopesIv8 = Utils.findRequiredViewAsType(source, R.id.envelopes_iv8, "field 'mEnvelopesIv8'", android.widget.ImageView.class);
    target.mEnvelopesTimeTv8 = Utils.findRequiredViewAsType(source, R.id.envelopes_time_tv8, "field 'mEnvelopesTimeTv8'", TextView.class);
    target.mEnvelopesPb8 = Utils.findRequiredViewAsType(source, R.id.envelopes_pb8, "field 'mEnvelopesPb8'", android.widget.ProgressBar.class);
    target.mEnvelopes9 = Utils.findRequiredViewAsType(source, R.id.envelopes_rl9, "field 'mEnvelopes9'", android.widget.RelativeLayout.class);
    target.mEnvelopesIv9 = Utils.findRequiredViewAsType(source, R.id.envelopes_iv9, "field 'mEnvelopesIv9'", android.widget.ImageView.class);
    target.mEnvelopesTimeTv9 = Utils.findRequiredViewAsType(source, R.id.envelopes_time_tv9, "field 'mEnvelopesTimeTv9'", TextView.class);
    target.mEnvelopesPb9 = Utils.findRequiredViewAsType(source, R.id.envelopes_pb9, "field 'mEnvelopesPb9'", android.widget.ProgressBar.class);
    // Adding an eleventh slot means adding four lookups here and four matching null assignments in
    // unbind, along with the fields on the dialog.
    target.mEnvelopes10 = Utils.findRequiredViewAsType(source, R.id.envelopes_rl10, "field 'mEnvelopes10'", android.widget.RelativeLayout.class);
    target.mEnvelopesIv10 = Utils.findRequiredViewAsType(source, R.id.envelopes_iv10, "field 'mEnvelopesIv10'", android.widget.ImageView.class);
    target.mEnvelopesTimeTv10 = Utils.findRequiredViewAsType(source, R.id.envelopes_time_tv10, "field 'mEnvelopesTimeTv10'", TextView.class);
    target.mEnvelopesPb10 = Utils.findRequiredViewAsType(source, R.id.envelopes_pb10, "field 'mEnvelopesPb10'", android.widget.ProgressBar.class);
  }

  /**
   * Marked CallSuper, so any subclass that overrides unbind must call this version to clear the
   * fields.
   */
  @androidx.annotation.CallSuper
  @Override
  public void unbind() {
    // Copies the target into a local before the field is cleared, so the rest of the method can
    // still reach the dialog's fields.
    EnvelopesDialog target = this.target;
    // Calling unbind twice throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is set to null here, in the same order, so the dialog
    // drops its references to the views. Any code that reads these fields after unbind gets null.
    target.mBackBtn = null;
    target.mEnvelopes1 = null;
    target.mEnvelopesIv1 = null;
    target.mEnvelopesTimeTv1 = null;
    target.mEnvelopesPb1 = null;
    target.mEnvelopes2 = null;
    target.mEnvelopesIv2 = null;
    target.mEnvelopesTimeTv2 = null;
    target.mEnvelopesPb2 = null;
    target.mEnvelopes3 = null;
    target.mEnvelopesIv3 = null;
    target.mEnvelopesTimeTv3 = null;
    target.mEnvelopesPb3 = null;
    target.mEnvelopes4 = null;
    target.mEnvelopesIv4 = null;
    target.mEnvelopesTimeTv4 = null;
    target.mEnvelopesPb4 = null;
    target.mEnvelopes5 = null;
    target.mEnvelopesIv5 = null;
    target.mEnvelopesTimeTv5 = null;
    target.mEnvelopesPb5 = null;
    target.mEnvelopes6 = null;
    target.mEnvelopesIv6 = null;
    target.mEnvelopesTimeTv6 = null;
    target.mEnvelopesPb6 = null;
    target.mEnvelopes7 = null;
    target.mEnvelopesIv7 = null;
    target.mEnvelopesTimeTv7 = null;
    target.mEnvelopesPb7 = null;
    target.mEnvelopes8 = null;
    target.mEnvelopesIv8 = null;
    target.mEnvelopesTimeTv8 = null;
    target.mEnvelopesPb8 = null;
    target.mEnvelopes9 = null;
    target.mEnvelopesIv9 = null;
    target.mEnvelopesTimeTv9 = null;
    target.mEnvelopesPb9 = null;
    target.mEnvelopes10 = null;
    target.mEnvelopesIv10 = null;
    target.mEnvelopesTimeTv10 = null;
    target.mEnvelopesPb10 = null;
  }
}
