/*
 * Runs the same setup order against the fragment's view rather than the fragment itself:
 * onCreateView inflates getLayout(), onViewCreated binds views and runs the hooks, and
 * onDestroyView drops subscriptions and bindings. A fragment kept on the back stack can lose its
 * view and later get a new one, so binding and all four hooks run again for each new view.
 */
package com.tortetor.android.answer.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Inflates getLayout() and binds the views, then runs initData, initWidget, initClick and
 * processLogic in that order.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder mUnbinder;
    private CompositeDisposable mDisposable;

    public abstract int getLayout();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching it here as well would give the view a parent twice.
        return inflater.inflate(getLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        // Receives the arguments Bundle, which is null when none were set; the saved state goes to
        // initWidget instead.
        initData(getArguments());
        initWidget(savedInstanceState);
        initClick();
        processLogic();
    }

    public void initData(Bundle arguments) {
    }

    public void initWidget(Bundle savedInstanceState) {
    }

    public void initClick() {
    }

    public void processLogic() {
    }

    public void addDisposable(Disposable d) {
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        mDisposable.add(d);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDisposable != null) {
            // clear rather than dispose keeps the container usable, so subscriptions added after
            // the view is recreated are still tracked.
            mDisposable.clear();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
