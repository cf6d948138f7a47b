/*
 * Runtime guards for SDK calls. The thread and argument checks throw only when developer mode is
 * on and otherwise let the call proceed. The initialization checks report through a return value
 * or a listener.
 */
package com.quadarix.mapssdk;

import com.quadarix.mapssdk.errors.QuadaRixException;

public final class Preconditions {

    @SuppressWarnings("ConstantConditions")
    public static boolean checkArgument(boolean valid, Object errorMessage) {
        if (dbglog.isDeveloperMode() && !valid) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
        return valid;
    }

    public static void checkLocationServiceThread() {
        if (dbglog.isDeveloperMode() && !SdkThreads.isLocationThread()) {
            throw new IllegalStateException("Not on the SDK Location Service thread: " + ThreadUtils.getThreadInfo());
        }
    }

    /**
     * Throws QuadaRixException in developer mode when the SDK is not started; otherwise it returns
     * false.
     */
    public static boolean isInitialized() {
        if (QuadaRix.instance == null || !QuadaRix.isStarted()) {
            if (dbglog.isDeveloperMode()) {
                throw new QuadaRixException(dbglog.GENERAL_TAG + " -  QuadaRix SDK hasn't been initialized");
            } else {
                return false;
            }

        } else {
            return true;
        }
    }

    public static void checkMainThread() {
        if (dbglog.isDeveloperMode() && !SdkThreads.isMainThread()) {
            throw new IllegalStateException("Not on the main thread");
        }
    }

    /**
     * Unlike the other checks, this one ignores developer mode: the listener runs whenever the SDK
     * is not started, so it must be non-null.
     */
    public static boolean ensureInitialized(OnExceptionListener onExceptionListener) {
        if (QuadaRix.instance == null || !QuadaRix.isStarted()) {
            onExceptionListener.onException();
            return false;
        }
        return true;
    }

    public interface OnExceptionListener {
        void onException();
    }
}
