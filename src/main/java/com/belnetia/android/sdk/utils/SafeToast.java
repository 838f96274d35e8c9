/*
 * Shows toasts from any thread by posting to the main looper. On API 25 only, it wraps the toast's
 * internal handler so a BadTokenException thrown inside it is caught instead of crashing.
 */
package com.belnetia.android.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * 可在任意线程调用的 Toast；hook 防止 7.1 上窗口已失效时 BadTokenException 崩溃
 */
public class SafeToast {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void show(final Context context, final String text, final int duration) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Built from the application context rather than the caller's context.
                Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);
                hook(toast);
                toast.show();
            }
        });
    }

    public static void hook(Toast toast) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) {
            return;
        }
        try {
            // Reaches the private fields mTN and its mHandler by reflection; if either lookup
            // fails, the catch below leaves the toast unchanged.
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            final Handler origin = (Handler) handlerField.get(tn);
            // The wrapper runs on the same looper and forwards every message to the original
            // handler.
            handlerField.set(tn, new Handler(origin.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        origin.handleMessage(msg);
                    } catch (WindowManager.BadTokenException e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }
}
