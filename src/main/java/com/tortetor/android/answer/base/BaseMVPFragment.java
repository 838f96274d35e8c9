/*
 * Fragment base like the MVP activity, except that the parent's initData runs first and the
 * presenter is bound afterwards, so mPresenter is still null during that parent setup.
 */
package com.tortetor.android.answer.base;

import android.os.Bundle;

import app.base.BaseView;

public abstract class BaseMVPFragment <T extends BaseView.Presenter> extends BaseFragment {

    public T mPresenter;

    public abstract T bindPresenter();

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mPresenter=bindPresenter();
        mPresenter.attach(this);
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
