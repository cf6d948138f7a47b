/*
 * Runs tasks on one looper thread, either a HandlerThread it starts itself or an existing Looper
 * it wraps. post runs a task inline when the caller is already on that looper, so it runs ahead of
 * tasks already queued, and queues it otherwise.
 */
package com.quadarix.mapssdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public final class HandlerQueue {
    private Handler handler;
    private Looper looper;
    /**
     * Set only by the thread-name constructor and stays 0 otherwise.
     */
    public long threadId;

    private HandlerThread handlerThread;

    public HandlerQueue() {

    }
    /**
     * Only a thread this queue started is stopped; a wrapped looper keeps running and only the
     * references are dropped.
     */
    public void quit() {
        if (handlerThread != null)
            handlerThread.quit();

        looper = null;
        handler = null;
        handlerThread = null;
    }

    public boolean isCurrentThread() {
        return Looper.myLooper() == looper;
    }

    public HandlerQueue(String threadName) {
        handlerThread = new HandlerThread(threadName);
        handlerThread.start();
        looper = handlerThread.getLooper();
        handler = new Handler(looper);
        threadId = handlerThread.getId();
    }

    public void post(Runnable runnable) {
        if (!isCurrentThread())
            handler.post(runnable);
        else {
            runnable.run();
        }
    }

    public HandlerQueue(Looper l) {
        handler = new Handler(l);
        looper = l;
    }
}
