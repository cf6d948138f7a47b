/*
 * Counts started activities from the lifecycle callbacks and tells one listener only when that
 * count goes between zero and one. Every other lifecycle event is ignored.
 */
package com.quadarix.livesdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells when the application comes to the foreground (its first activity starts) and goes to the
 * background (its last activity stops).
 */
public class ApplicationLifecycleListener implements Application.ActivityLifecycleCallbacks {

    public interface OnApplicationActiveListener {
        void onApplicationStateChanged(boolean foreground);
    }

    private final OnApplicationActiveListener listener;
    private int startedActivities;

    public ApplicationLifecycleListener(OnApplicationActiveListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the step from 0 to 1 reports foreground; a second activity starting takes the count
        // from 1 to 2 and reports nothing.
        if (++startedActivities == 1) {
            listener.onApplicationStateChanged(true);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count at zero when a stop comes with no counted start, as when this
        // was registered after an activity had started.
        if (startedActivities > 0 && --startedActivities == 0) {
            listener.onApplicationStateChanged(false);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
