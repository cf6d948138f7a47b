/*
 * Gates debug output, assertions and a timer behind a static developer-mode flag, which stays off
 * until enableDeveloperMode or useDebug turns it on. Warnings and errors go to android.util.Log
 * with GENERAL_TAG prefixed to the caller's tag. They are written only when the flag is on and the
 * level set by SetLoglevel is at or below the message's level. All state is static, so every
 * caller shares one flag, one tag prefix and one level.
 */
package com.quadarix.mapssdk;

import android.text.TextUtils;

import androidx.annotation.Keep;

/**
 * A class indented to be used for developers when debugging
 * The API have the same methods as android.util.Log in addition to methods for enabling and disabling for eg production builds.
 */

@Keep
public class dbglog {

    /**
     * Every public check reads this through iIsDebugMode; it starts false.
     */
    private static boolean DEBUGMODE = false;
    public static String DEFAULT_GENERAL_TAG = "MI_SDK_";
    /**
     * Prefix put before each tag; enableDeveloperMode resets it to DEFAULT_GENERAL_TAG, while
     * setCustomTagPrefix replaces it.
     */
    public static String GENERAL_TAG = "MI_SDK_";
    public static final boolean ENABLE_ASSERTIONS = true;

    /**
     * These values match the priority constants of android.util.Log, from VERBOSE at 2 to ASSERT
     * at 7.
     */
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;
    public static final int ASSERT = 7;

    /**
     * Lowest level that passes, VERBOSE by default, so warnings and errors pass once developer
     * mode is on; SetLoglevel(ERROR) would drop warnings.
     */
    private static int _logLevel = VERBOSE;
    /**
     * Holds the start time in milliseconds after startTimer, and the elapsed milliseconds after
     * stopTimer.
     */
    private static long _timeStamp;

    //----------------------------------------------------------------------------------------------

    public static void Assert(boolean condition, String msg) {
        // Outside developer mode a failed condition is ignored. Inside it, the message and the
        // stack trace go to standard output and the AssertionError is thrown to the caller.
        if ( iIsDebugMode() && ENABLE_ASSERTIONS) {
            if ( !condition ) {

                java.lang.AssertionError e = new java.lang.AssertionError(msg);

                System.out.println(GENERAL_TAG + "ASSERT FAIL: " + msg);
                System.out.println(GENERAL_TAG + android.util.Log.getStackTraceString(e));

                throw e;
            }
        }
    }

    //----------------------------------------------------------------------------------------------

    public static void Assert(boolean condition) {
        if ( iIsDebugMode() && ENABLE_ASSERTIONS) {
            if ( !condition ) {
                // Delegates with the tag prefix as the message.
                Assert(condition, ""+GENERAL_TAG);
            }
        }
    }

    //----------------------------------------------------------------------------------------------

    public static void Log(String tag, String msg) {
        if ( iIsDebugMode() ) {}
    }

    //----------------------------------------------------------------------------------------------

    public static void LogI(String tag, String msg) {
        if ( iIsDebugMode() && _logLevel <= INFO) {
        }
    }

    //----------------------------------------------------------------------------------------------

    public static void LogW(String tag, String msg) {
        if ( iIsDebugMode() && _logLevel <= WARN) {
            // The tag gets the prefix, so LogW("cp", msg) logs under MI_SDK_cp when the default
            // prefix is in use.
            android.util.Log.w(GENERAL_TAG+tag, msg);
        }
    }

    //----------------------------------------------------------------------------------------------

    public static void LogE(String tag, String msg) {
        if ( iIsDebugMode() && _logLevel <= ERROR) {
            android.util.Log.e(GENERAL_TAG+tag, msg);
        }
    }

    //----------------------------------------------------------------------------------------------

    public static void enableDeveloperMode(boolean isDeveloperMode) {
    	DEBUGMODE = isDeveloperMode;
    	// Resetting the prefix drops any custom prefix set earlier.
    	GENERAL_TAG = DEFAULT_GENERAL_TAG;
    }

    public static void enableDeveloperMode(boolean isDeveloperMode, String customTagPrefix){
        DEBUGMODE = isDeveloperMode;
        // A null or empty prefix falls back to the default one.
        GENERAL_TAG = TextUtils.isEmpty(customTagPrefix) ? DEFAULT_GENERAL_TAG : customTagPrefix;
    }

    //----------------------------------------------------------------------------------------------

    private static boolean iIsDebugMode() { return DEBUGMODE; }

    /**
     * @deprecated disabling the public access. Use {@link #isDeveloperMode() instead}
     */
    @Deprecated
    public static boolean isDebugMode() { return iIsDebugMode(); }

    public static boolean isDeveloperMode() { return iIsDebugMode(); }

    //----------------------------------------------------------------------------------------------

    public static void SetLoglevel(int level) { _logLevel = level; }

    //----------------------------------------------------------------------------------------------

    /**
     * Customise tag prefix in the debug log
     * @param customTagPrefix to be used instead of the default "MI_SDK_" label
     */
    public static void setCustomTagPrefix(String customTagPrefix) {
        // The prefix is taken as given, with no fallback for null or empty values.
        GENERAL_TAG = customTagPrefix;
    }

    /**
     * @deprecated disabling the public access. Use {@link #enableDeveloperMode(boolean) instead}
     */
    @Deprecated
    public static void useDebug(boolean f) { DEBUGMODE = f; }

    //----------------------------------------------------------------------------------------------

    /**
     * @deprecated this is an old timer method for debugging and should not be used at all
     */
    @Deprecated
    public static void startTimer() {
        // Stores the current wall-clock time for stopTimer.
        _timeStamp = System.currentTimeMillis();
    }

    //----------------------------------------------------------------------------------------------

    /**
     * @deprecated this is an old timer method for debugging and should not be used at all
     */
    @Deprecated
    public static void stopTimer(String stopMessage) {

        // Turns the stored start time into the elapsed milliseconds.
        _timeStamp = System.currentTimeMillis()-_timeStamp;

        if(stopMessage != null)
        {
            // The throwable is created only to capture the current stack trace; it is never
            // thrown.
            Throwable t = new java.lang.AssertionError(stopMessage);

            String trace = android.util.Log.getStackTraceString(t);
            int idx1 = trace.indexOf('\n');
            int idx2 = trace.indexOf('\n', idx1+1);
            int idx3 = trace.indexOf('\n', idx2+1);
            // When the message has no line breaks, this takes the third line of the trace, the
            // frame of stopTimer's caller, starting with the newline before it and without its
            // last character. The first line is the exception and its message, and the second is
            // stopTimer itself.
            String trace2 = trace.substring(idx2, idx3-1);

            // Prints the caller frame with the message; the elapsed time stays in _timeStamp.
            System.out.println(trace2 + ": " + stopMessage);
        }
    }
}
