/*
 * Keeps one lazily created set of task queues for the SDK: three background HandlerThreads for
 * network, location and SDK-internal main work, plus a queue on the Android main looper. Each
 * static post or check method creates the set on first use through getInstance. shutdown stops the
 * queues, and the next call builds a fresh set.
 */
package com.quadarix.mapssdk;

import android.os.Looper;

public class SdkThreads {

    private static boolean initialized;

    private static HandlerQueue locationThread;
    private static HandlerQueue networkThread;
    private static HandlerQueue mainThread;
    /**
     * Wraps the Android main looper; postUi and isMainThread use this queue, not the
     * MISDKMainThread one.
     */
    private static HandlerQueue uiThread;
    private static HandlerQueue extraThread;

    public static final String TAG = "bb";


    private static SdkThreads instance;


    public static SdkThreads getInstance() {
        synchronized (SdkThreads.class) {
            if (instance == null) {
                instance = new SdkThreads();
            }
            return instance;
        }
    }

    private SdkThreads() {
        networkThread = new HandlerQueue("MISDKNetworkThread");
        mainThread = new HandlerQueue("MISDKMainThread");
        locationThread = new HandlerQueue("MISDKLocationServiceThread");
        uiThread = new HandlerQueue(Looper.getMainLooper());
        initialized = true;
    }

    public static void postLocation(Runnable run) {
        if (!initialized) {
            getInstance();
        }
        locationThread.post(run);
    }

    public static void postNetwork(Runnable run) {
        if (!initialized) {
            getInstance();
        }
        networkThread.post(run);
    }

    public static void postMain(Runnable run) {
        if (!initialized) {
            getInstance();
        }
        mainThread.post(run);
    }

    public static void postUi(Runnable run) {
        // UI work goes to extraThread when it is set, otherwise to the main looper. This method
        // triggers initialization when needed.
        if (!initialized) {
            getInstance();
        }
        if (extraThread != null) {
            extraThread.post(run);
        } else {
            uiThread.post(run);
        }
    }

    /**
     * Returns a plain thread that is not started and not tied to any queue; the caller must start
     * it.
     */
    public static Thread newThread(Runnable run) {
        return new Thread(run);
    }

    public static boolean isLocationThread() {
        if (!initialized) {
            getInstance();
        }
        // Compares thread ids, which only the HandlerThread-backed queues record.
        return Thread.currentThread().getId() == locationThread.threadId;
    }

    public static boolean isMainThread() {
        if (!initialized) {
            getInstance();
        }
        return uiThread.isCurrentThread() ||
                (extraThread != null && extraThread.isCurrentThread());
    }

    public static void shutdown() {
        networkThread.quit();
        locationThread.quit();
        mainThread.quit();
        // This queue wraps the main looper, so quitting it only drops its references and the main
        // looper keeps running.
        uiThread.quit();
        if (extraThread != null) {
            extraThread.quit();
        }
        // Clearing both lets the next post or check call rebuild every queue.
        instance = null;
        initialized = false;
    }
}
