/*
 * Connects CommonProblemActivity's annotated view fields and its OnClick handler to the inflated
 * layout. The constructor looks up each view by id, casts it to the field's type and stores it on
 * the activity. It also installs click listeners on the back and contact buttons that forward to
 * OnClick. unbind reverses this once: it nulls the fields, removes both listeners and drops the
 * activity reference.
 */
package com.tortetor.android.answer.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.tortetor.android.answer.widget.MyStateLayout;
import com.dagoti.ansldwer.R;

public class CommonProblemActivity_ViewBinding implements Unbinder {
  private CommonProblemActivity target;

  private View backBtnView;

  private View contactUsView;

  @UiThread
  public CommonProblemActivity_ViewBinding(CommonProblemActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonProblemActivity_ViewBinding(final CommonProblemActivity target, View source) {
    this.target = target;

    View view;
    target.mSystemBar = Utils.findRequiredViewAsType(source, R.id.system_bar, "field 'mSystemBar'", RelativeLayout.class);
    // A view that carries both a field and a click method is found once, cast for the field and
    // kept in backBtnView, so unbind can later remove its listener.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'OnClick'");
    target.mBackBtn = Utils.castView(view, R.id.back_btn, "field 'mBackBtn'", ImageView.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.OnClick(source);
      }
    });
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.problem_state_layout, "field 'mStateLayout'", MyStateLayout.class);
    target.mNavRv = Utils.findRequiredViewAsType(source, R.id.problem_nav_rv, "field 'mNavRv'", RecyclerView.class);
    target.mListRv = Utils.findRequiredViewAsType(source, R.id.problem_list_rv, "field 'mListRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.problem_contact_us, "field 'mContactUsBtn' and method 'OnClick'");
    target.mContactUsBtn = Utils.castView(view, R.id.problem_contact_us, "field 'mContactUsBtn'", LinearLayout.class);
    contactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.OnClick(source);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonProblemActivity target = this.target;
    // A second unbind call fails here instead of touching views that have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSystemBar = null;
    target.mBackBtn = null;
    target.mStateLayout = null;
    target.mNavRv = null;
    target.mListRv = null;
    target.mContactUsBtn = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
    contactUsView.setOnClickListener(null);
    contactUsView = null;
  }
}
