/*
 * Looks up TextWatchAdDialog's three buttons and its title text by id, casts each to its declared
 * type and stores it in the dialog's public fields; unbind sets them back to null. Without an
 * explicit source, the dialog window's decor view is searched, so the content view must already be
 * in place. A missing view or a wrong type fails at bind time, and a second unbind throws
 * IllegalStateException.
 */
package com.tortetor.android.answer.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dagoti.ansldwer.R;

public class TextWatchAdDialog_ViewBinding implements Unbinder {
  private TextWatchAdDialog target;

  @UiThread
  public TextWatchAdDialog_ViewBinding(TextWatchAdDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TextWatchAdDialog_ViewBinding(TextWatchAdDialog target, View source) {
    this.target = target;

    target.jump_show_ad = Utils.findRequiredViewAsType(source, R.id.jump_show_ad, "field 'jump_show_ad'", Button.class);
    target.close_show_ad = Utils.findRequiredViewAsType(source, R.id.close_show_ad, "field 'close_show_ad'", Button.class);
    target.change_text_title_content = Utils.findRequiredViewAsType(source, R.id.change_text_title_content, "field 'change_text_title_content'", TextView.class);
    target.ad_load_faile = Utils.findRequiredViewAsType(source, R.id.ad_load_faile, "field 'ad_load_faile'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextWatchAdDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jump_show_ad = null;
    target.close_show_ad = null;
    target.change_text_title_content = null;
    target.ad_load_faile = null;
  }
}
