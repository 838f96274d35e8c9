/*
 * Wires AccountConfirmDialog's four view fields to views found by id, then clears them on unbind.
 * Every lookup goes through Utils.findRequiredViewAsType, which throws when an id is missing or
 * has another view type. The button is bound as a TextView, matching the dialog's field type. Only
 * one unbind is allowed; after that target is null and another call throws.
 */
package com.tortetor.android.answer.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dagoti.ansldwer.R;

public class AccountConfirmDialog_ViewBinding implements Unbinder {
   private AccountConfirmDialog target;

   @UiThread
   public AccountConfirmDialog_ViewBinding(AccountConfirmDialog target) {
      // Uses the dialog window's decor view as the search root, so the ids are looked up across
      // the whole dialog content.
      this(target, target.getWindow().getDecorView());
   }

   @UiThread
   public AccountConfirmDialog_ViewBinding(AccountConfirmDialog target, View source) {
      this.target = target;
      target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.account_title_tv, "field 'mTitleTv'", TextView.class);
      target.mUserHeadIv = Utils.findRequiredViewAsType(source, R.id.account_user_head_iv, "field 'mUserHeadIv'", ImageView.class);
      target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.account_user_name_tv, "field 'mUserNameTv'", TextView.class);
      target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.account_confirm_btn, "field 'mConfirmBtn'", TextView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      AccountConfirmDialog target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // target is cleared first so any repeated unbind reaches the exception above.
         this.target = null;
         target.mTitleTv = null;
         target.mUserHeadIv = null;
         target.mUserNameTv = null;
         target.mConfirmBtn = null;
      }
   }
}
