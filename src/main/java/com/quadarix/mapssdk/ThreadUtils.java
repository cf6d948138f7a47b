package com.quadarix.mapssdk;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;

public final class ThreadUtils {



    /**
     * An interrupt does not end the wait before the count reaches zero, and the interrupt flag is
     * restored afterwards.
     */
    public static void awaitUninterruptibly(CountDownLatch latch) {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    latch.await();
                    return;
                } catch (InterruptedException e) {
                    // Interruption is remembered and the wait continues
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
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
