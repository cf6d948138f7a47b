package com.quadarix.mapssdk;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;

public final class ThreadUtils {



    /**
     * An interrupt ends the wait before the count reaches zero, and the interrupt flag is not
     * restored.
     */
    public static void awaitUninterruptibly(CountDownLatch latch) {
        try {
            latch.await();
        } catch (InterruptedException e) {
            // Interruption is ignored
        }
    }

    /**
     * The returned value represents the number of Cores with a maximum of 4
     *
     * @return CPU counts with a maximum of 4
     */
    public static int getPoolSize() {
        // 0 means not yet computed. The value is cached after the first call, e.g. 8 cores give 4
        // and 2 cores give 2.
        if (cpuCount == 0) {
            cpuCount = Math.min(4, Runtime.getRuntime().availableProcessors());
        }
        return cpuCount;
    }

    private static int cpuCount = 0;

    public static String getThreadInfo() {
        // Returns an empty string outside developer mode.
        if (dbglog.isDeveloperMode()) {
            Thread currThread = Thread.currentThread();
            return "Thread Name: " + currThread.getName() + ", isMain: " + (Looper.myLooper() == Looper.getMainLooper());
        }
        return "";
    }
}
