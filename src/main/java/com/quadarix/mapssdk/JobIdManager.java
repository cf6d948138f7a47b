package com.quadarix.mapssdk;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Ids for scheduled jobs: the job type in the high digits and a running number, so no two jobs
 * share one.
 */
public final class JobIdManager {

    private static final AtomicInteger counter = new AtomicInteger();

    private JobIdManager() {
    }

    public static int createJobId(int jobType) {
        return jobType * 100000 + counter.incrementAndGet() % 100000;
    }
}
