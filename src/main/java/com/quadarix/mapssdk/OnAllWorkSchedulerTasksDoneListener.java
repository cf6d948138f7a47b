package com.quadarix.mapssdk;

/**
 *      Interface definition for setting a callback to listen for completion of all scheduled work tasks.
 *
 */

public interface OnAllWorkSchedulerTasksDoneListener {

    /**
     * Called when all scheduled work tasks are done.
     */
    void onAllTasksDone();
}
