/*
 * Callback signalled when work scheduler tasks start; it carries no data.
 */
package com.quadarix.mapssdk;

public interface OnWorkSchedulerTasksStartedListener {

    void onWorkSchedulerTasksStarted();
}
