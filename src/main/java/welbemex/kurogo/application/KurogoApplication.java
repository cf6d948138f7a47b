/*
 * Sets up the process-wide services once in onCreate and exposes them through public fields and
 * the static instance, which other code reads. The activity tracker is made first because the
 * current-activity mirror, app lock timer, app lock UI and orientation locker all take it. One
 * main scope and one preferences object are shared by the lock and login code. KgoUrlCreator gets
 * its URLs from the site_url meta-data, and injection starts last.
 */
package welbemex.kurogo.application;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;
import androidx.work.Configuration;

import org.greenrobot.eventbus.EventBus;

import app.activity.ActivityOrientationLocker;
import app.link.KgoUrlCreator;
import app.login.LoginResultDataPersistor;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import welbemex.kurogo.BR;
import welbemex.kurogo.activity.ActivityLifecycleMonitor;
import welbemex.kurogo.applock.AppLockRepository;
import welbemex.kurogo.applock.AppLockTimer;
import welbemex.kurogo.applock.AppLockUi;
import welbemex.kurogo.applock.SharedPreferencesAppLockConfigurationAndBackgroundTimeRepository;
import welbemex.kurogo.extensions.ObservableExtensionsKt;
import welbemex.kurogo.network.NetworkMonitor;
import welbemex.kurogo.views.BottomBarLoader;

/**
 * The application: creates the shell's shared services and holds the state every screen reads.
 * The site's URL comes from the manifest meta-data "site_url"; its home module is "home/" below it.
 * WorkManager starts on first use with the configuration given here.
 */
public class KurogoApplication extends Application implements Configuration.Provider {
    /**
     * Set at the start of onCreate and null before then, which isActivityInForeground checks for.
     */
    public static KurogoApplication instance;

    public ActivityLifecycleMonitor activityTracker;
    /** The activity the tracker holds as current, or null while none is. */
    public Activity currentActivity;
    /** The loader of the page on screen; its fragment sets it. */
    public BottomBarLoader bottomBarLoader;
    public Dialog networkErrorDialog;
    public EventBus eventBus;
    public NetworkMonitor networkMonitor;
    public AppLockRepository appLockRepository;
    public AppLockTimer appLockTimer;
    public AppLockUi appLockUi;

    public static KurogoApplication getApplication() {
        return instance;
    }

    /**
     * Returns false before onCreate has run, without touching the tracker.
     */
    public static boolean isActivityInForeground() {
        return instance != null && instance.activityTracker.isActivityInForeground();
    }

    /** A manifest meta-data value as a string, or null when the manifest has none. */
    public String getMetadata(final String name) {
        try {
            // The GET_META_DATA flag is needed for metaData to be filled in; without it, the value
            // would be null.
            final Bundle metaData = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Any value type becomes its string, so an integer meta-data value 5 gives "5".
            final Object value = metaData == null ? null : metaData.get(name);
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException exception) {
            return null;
        }
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // Uses default settings; WorkManager reads them at its first use because the application
        // provides its configuration.
        return new Configuration.Builder().build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so code run by the services below can already reach the application
        // through instance.
        instance = this;
        // A main-thread scope created once and shared by the app lock UI and the login persistor;
        // nothing here cancels it.
        final CoroutineScope scope = CoroutineScopeKt.MainScope();
        activityTracker = new ActivityLifecycleMonitor();
        registerActivityLifecycleCallbacks(activityTracker);
        // Copies the tracker's current activity into currentActivity each time that property
        // changes; changes to other properties are ignored.
        ObservableExtensionsKt.addOnPropertyChangedListener(activityTracker, (sender, propertyId) -> {
            if (propertyId == BR.currentActivity) {
                currentActivity = activityTracker.getCurrentActivity();
            }
            return kotlin.Unit.INSTANCE;
        });
        networkMonitor = new NetworkMonitor(this);
        eventBus = new EventBus();
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The repository gets a supplier of the same preferences object rather than loading its
        // own.
        appLockRepository = new SharedPreferencesAppLockConfigurationAndBackgroundTimeRepository(() -> preferences);
        appLockTimer = new AppLockTimer(activityTracker, appLockRepository);
        appLockUi = new AppLockUi(this, scope, appLockRepository, activityTracker);
        new ActivityOrientationLocker(activityTracker);
        // appLockRepository is passed as a supplier, read only when the persistor calls it, so it
        // yields the repository made above.
        LoginResultDataPersistor.INSTANCE.init(() -> preferences, scope, () -> appLockRepository);
        final String siteUrl = getMetadata("site_url");
        // The URLs are plain concatenation: a site_url s ending in a slash gives s for the site
        // and s + "home/" for the app. With no such meta-data, siteUrl is null and the home URL
        // becomes "nullhome/".
        KgoUrlCreator.INSTANCE.init(() -> siteUrl + "home/", () -> siteUrl);
        // Runs last, after every field above has been set.
        injection.Injector.component(this);
    }
}
