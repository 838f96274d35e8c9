/*
 * Gives every activity the same startup order: onCreate inflates the subclass's layout, binds its
 * ButterKnife views, then calls four empty hooks, so a subclass overrides only the steps it needs.
 * Subscriptions handed to addDisposable are kept in one container and released in onDestroy,
 * together with the view bindings.
 */
package com.tortetor.android.answer.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.util.ScreenUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Sets the layout and binds the views, then runs initData, initWidget, initClick and
 * processLogic in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder mUnbinder;
    private CompositeDisposable mDisposable;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks its views up in
        // the inflated content.
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
        initData(savedInstanceState);
        initWidget();
        initClick();
        processLogic();
    }

    public void initData(Bundle savedInstanceState) {
    }

    public void initWidget() {
    }

    public void initClick() {
    }

    public void processLogic() {
    }

    public int getStatusBarHeight() {
        return ScreenUtils.getStatusBarHeight();
    }

    public void addDisposable(Disposable d) {
        if (mDisposable == null) {
            // The container is created on first use, so an activity that never registers a
            // subscription skips disposal.
            mDisposable = new CompositeDisposable();
        }
        mDisposable.add(d);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            // dispose ends the container for good; any Disposable added after this point is
            // disposed at once instead of being kept.
            mDisposable.dispose();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
