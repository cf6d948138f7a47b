package com.quadarix.mapssdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @hide
 */
public class SerialExecutor {
    public static final String TAG = "ag";
    /**
     * One worker thread, in FIFO order. This class offers no shutdown.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Queues a Runnable on a single background thread, so submitted tasks run one after another.
     *
     * @param command The task to run.
     */
    public final void execute(Runnable command) {
        this.executor.execute(command);
    }
}
