/*
 * Activity base that gets its presenter from the subclass's bindPresenter and attaches itself as
 * the view before the parent's initData runs, so setup triggered there can already use mPresenter;
 * onDestroy detaches the presenter.
 */
package com.tortetor.android.answer.base;

import android.os.Bundle;

import app.base.BaseView;

public abstract class BaseMVPActivity<T extends BaseView.Presenter> extends BaseActivity {

    public T mPresenter;

    public abstract T bindPresenter();

    private void attachView(T presenter) {
        mPresenter = presenter;
        mPresenter.attach(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        attachView(bindPresenter());
        super.initData(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }

    @Override
    public void processLogic() {
    }
}
