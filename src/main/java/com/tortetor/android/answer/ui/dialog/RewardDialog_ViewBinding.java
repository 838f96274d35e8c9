/*
 * Binds RewardDialog.tvReward to R.id.tv_reward in the dialog's decor view through
 * findRequiredViewAsType, which throws if the view is missing or not a TextView; unbind nulls the
 * field and throws IllegalStateException when called a second time.
 */
package com.tortetor.android.answer.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dagoti.ansldwer.R;

public class RewardDialog_ViewBinding implements Unbinder {
    private RewardDialog target;

    @UiThread
    public RewardDialog_ViewBinding(RewardDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RewardDialog_ViewBinding(RewardDialog target, View source) {
        this.target = target;

        target.tvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'tvReward'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RewardDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this, initData would throw NullPointerException on tvReward.
        target.tvReward = null;
    }
}
