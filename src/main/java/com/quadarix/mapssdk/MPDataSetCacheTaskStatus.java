/*
 * Lists the states of a dataset cache task; each constant carries a lowercase label that toString
 * returns.
 */
package com.quadarix.mapssdk;

/**
 * Enum describing the state of a dataset cache task.
 */
public enum MPDataSetCacheTaskStatus {
    PENDING("pending"), READY("ready"), EXECUTING("executing"), CANCELLED("cancelled"), FINISHED("finished"), FAILED("failed");

    private String label;

    MPDataSetCacheTaskStatus(String str) {
        label = str;
    }

    /**
     * Only FINISHED returns true; FAILED and CANCELLED return false.
     */
    public final boolean isFinished() {
        return this == FINISHED;
    }

    @Override
    public final String toString() {
        return label;
    }
}
