/*
 * Service base that gathers RxJava subscriptions into one CompositeDisposable, created on the
 * first addDisposable call, and disposes them all when the service is destroyed.
 */
package com.tortetor.android.answer.base;

import android.app.Service;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseService extends Service {
    private CompositeDisposable disposables;

    /**
     * If this is never called, the container stays null and onDestroy has nothing to dispose.
     */
    public void addDisposable(Disposable s) {
        if (disposables == null)
            disposables = new CompositeDisposable();
        disposables.add(s);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposables != null) disposables.dispose();
    }
}
