/*
 * Tracks the activity that was resumed most recently, across the whole app, in a static field.
 * Only the resume and destroy callbacks act. Callers of getTopActivity must allow null, which they
 * get before any activity resumes or after that activity is destroyed.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps the activity last resumed; AppApplication registers it as lifecycle callbacks.
 */
public class TopActivityHolder implements Application.ActivityLifecycleCallbacks {
    /**
     * Static, so it holds the activity until that activity's destroy callback clears it.
     */
    private static Activity sTopActivity;

    public static Activity getTopActivity() {
        return sTopActivity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        sTopActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only if it is still the held one, because a newer activity is often resumed
        // before the old one is destroyed.
        if (sTopActivity == activity) {
            sTopActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
