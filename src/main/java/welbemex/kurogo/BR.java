/*
 * Integer ids of bindable properties; DataBinderMapperImpl maps them back to names, and the
 * connectivity callback reacts to hasConnectivity.
 */
package welbemex.kurogo;

public class BR
{
    public static final int _all = 0;
    public static final int activityInForeground = 1;
    public static final int communicateSessionData = 2;
    public static final int currentActivity = 3;
    public static final int currentAppLockResult = 4;
    public static final int hasConnectivity = 5;
    public static final int runningActivityCount = 6;
    public static final int viewModel = 7;
}
