package com.tortetor.android.answer.base;

import android.app.Service;

import d.a.m0.a;
import d.a.m0.b_2;

public abstract class BaseService extends Service {
    private a disposables;

    /**
     * The field is created on the first add; onDestroy disposes it only if something was added.
     */
    public void addDisposable(b_2 s) {
        if (disposables == null)
            disposables = new a();
        disposables.b(s);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposables != null) disposables.dispose();
    }
}
