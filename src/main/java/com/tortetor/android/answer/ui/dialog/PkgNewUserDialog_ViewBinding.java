/*
 * Binds the six views of a PkgNewUserDialog, from the cover and open button to the scroll layout,
 * by id from a root view, and nulls them on unbind. Each lookup throws an exception naming the
 * field if its id is missing or the view has another type. A layout change must therefore keep
 * these ids and types.
 */
package com.tortetor.android.answer.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.tortetor.android.answer.widget.VerticalScrollLayout;
import com.dagoti.ansldwer.R;

public class PkgNewUserDialog_ViewBinding implements Unbinder {
  private PkgNewUserDialog target;

  @UiThread
  public PkgNewUserDialog_ViewBinding(PkgNewUserDialog target) {
    // Without an explicit root, the dialog window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PkgNewUserDialog_ViewBinding(PkgNewUserDialog target, View source) {
    this.target = target;

    target.mCoverLyout = Utils.findRequiredViewAsType(source, R.id.envelopes_cover_layout, "field 'mCoverLyout'", RelativeLayout.class);
    target.mOpenBtn = Utils.findRequiredViewAsType(source, R.id.envelopes_open_btn, "field 'mOpenBtn'", ImageView.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.envelopes_content_layout, "field 'mContentLayout'", RelativeLayout.class);
    target.mPkgValueTv = Utils.findRequiredViewAsType(source, R.id.pkg_value_tv, "field 'mPkgValueTv'", TextView.class);
    target.mPkgConfirmBtn = Utils.findRequiredViewAsType(source, R.id.pkg_confirm_btn, "field 'mPkgConfirmBtn'", ImageView.class);
    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.pkg_scroll_layout, "field 'mScrollLayout'", VerticalScrollLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PkgNewUserDialog target = this.target;
    // The target reference is cleared before the fields, and a repeated unbind throws instead of
    // touching the dialog again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoverLyout = null;
    target.mOpenBtn = null;
    target.mContentLayout = null;
    target.mPkgValueTv = null;
    target.mPkgConfirmBtn = null;
    target.mScrollLayout = null;
  }
}
