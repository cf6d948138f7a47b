/*
 * Base activity that ties each screen to shared application state held in
 * KurogoApplication.instance. Each instance registers a connectivity callback on the application's
 * NetworkMonitor in onCreate and removes it in onDestroy. When hasConnectivity changes, the
 * callback runs a restored or lost task on the UI thread of the current ModuleActivity. Static
 * helpers show or hide an offline indicator, a launch-time network dialog and toasts on whatever
 * activity is current. onStart reports the activity, and for browser fragments its URL, to each
 * bound KgoService, and permission results are matched to pending PermissionUtils requests.
 */
package welbemex.kurogo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.Observable;

import app.activity.ActivityResultEventPayload;
import app.activity.ConnectivityLostTask;
import app.activity.ConnectivityRestoredTask;
import app.config.ConfigManager;
import app.config.ServiceBindings;
import app.link.KgoUrl;
import app.link.KgoUrlCreator;
import app.manager.LocationTracker;
import app.resources.drawable2.StringResources;
import app.service.KgoService;
import app.service.ServiceBinding;
import app.splash.BrowserFragment;
import app.splash.ModuleFragment;
import app.state.AppState;
import app.util.DismissClickListener;
import app.util.NetworkErrorHelper;
import app.util.OpenSettingsClickListener;
import app.util.PermissionRequest;
import app.util.PermissionUtils;

import java.util.Iterator;

import welbemex.kurogo.BR;
import welbemex.kurogo.application.KurogoApplication;
import welbemex.kurogo.network.NetworkMonitor;
import welbemex.kurogo.views.BottomBarLoader;

public class KGOCallbacksSuperActivity extends AppCompatActivity {
    /**
     * Set once in the static block to this class's simple name; subclasses get the same value,
     * because it comes from the class literal.
     */
    public static final String TAG;
    /**
     * Created per instance in the constructor; the same object must go to both add and remove, so
     * that onDestroy unregisters exactly what onCreate registered.
     */
    public Observable.OnPropertyChangedCallback connectivityCallback;

    public KGOCallbacksSuperActivity() {
        this.connectivityCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(final Observable observable, final int propertyId) {
                // Property ids other than hasConnectivity are ignored, and the observable is cast
                // to NetworkMonitor only after this check.
                if (propertyId == BR.hasConnectivity) {
                    if (((NetworkMonitor) observable).getHasConnectivity()) {
                        // When no unfinished ModuleActivity is current, the change is dropped and
                        // no task runs.
                        final ModuleActivity currentModuleActivity = getCurrentModuleActivity();
                        if (currentModuleActivity != null) {
                            currentModuleActivity.runOnUiThread(new ConnectivityRestoredTask(currentModuleActivity));
                        }
                    } else {
                        Activity currentModuleActivity = getCurrentModuleActivity();
                        if (currentModuleActivity != null) {
                            currentModuleActivity.runOnUiThread(ConnectivityLostTask.INSTANCE);
                        }
                    }
                }
            }
        };
    }

    /**
     * Returns null when there is no current activity, when it is finishing, or when it is not a
     * ModuleActivity.
     */
    public static ModuleActivity getCurrentModuleActivity() {
        final Activity currentActivity = KurogoApplication.instance.currentActivity;
        if (currentActivity != null && !currentActivity.isFinishing() && currentActivity instanceof ModuleActivity) {
            return (ModuleActivity) currentActivity;
        }
        return null;
    }

    public static void hideNetworkAlert() {
        final Activity currentModuleActivity = getCurrentModuleActivity();
        if (currentModuleActivity != null) {
            currentModuleActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Runs on the current activity's UI thread, where views may be changed;
                    // nothing is posted when getCurrentModuleActivity returns null.
                    final BottomBarLoader loader = KurogoApplication.instance.bottomBarLoader;
                    // The loader is reset to Loading mode whenever it is hidden.
                    if (loader != null && loader.getVisibility() == View.VISIBLE) {
                        loader.setIndicatorMode(BottomBarLoader.IndicatorMode.Loading);
                        loader.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Shows at most one blocking network dialog. A dialog that is still showing makes this return,
     * and a new dialog is stored on the application so the next call sees it.
     */
    public static void networkErrorAtLaunch(final ModuleActivity moduleActivity) {
        final Dialog dialog = KurogoApplication.instance.networkErrorDialog;
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        if (moduleActivity == null) {
            return;
        }
        final KurogoApplication application = KurogoApplication.instance;
        final String tag = NetworkErrorHelper.TAG;
        final AlertDialog.Builder builder = new AlertDialog.Builder(moduleActivity);
        builder.setTitle(StringResources.error_not_connected);
        // Not cancelable, so the back key leaves it open and only the Settings or Cancel button
        // closes it.
        builder.setCancelable(false);
        builder.setMessage(StringResources.error_not_connected_detail);
        builder.setPositiveButton(StringResources.common_settings, new OpenSettingsClickListener(moduleActivity));
        builder.setNegativeButton(android.R.string.cancel, new DismissClickListener(moduleActivity));
        application.networkErrorDialog = builder.create();
        KurogoApplication.instance.networkErrorDialog.show();
    }

    public static void showNetworkAlert() {
        final Activity currentModuleActivity = getCurrentModuleActivity();
        if (currentModuleActivity != null) {
            currentModuleActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final BottomBarLoader loader = KurogoApplication.instance.bottomBarLoader;
                    // Switches the loader to Offline mode before making it visible;
                    // hideNetworkAlert sets it back to Loading when it hides it.
                    if (loader != null && loader.getVisibility() != View.VISIBLE) {
                        loader.setIndicatorMode(BottomBarLoader.IndicatorMode.Offline);
                        loader.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Runs only while an activity is in the foreground. The toast uses the application context.
     */
    public static void showToastErrorFromCallback(final int messageResId) {
        if (KurogoApplication.isActivityInForeground()) {
            // currentActivity is used only to reach its UI thread.
            KurogoApplication.instance.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(KurogoApplication.instance, messageResId, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The result is posted on the application's event bus after the default handling, so each
        // subscriber can match requestCode itself.
        KurogoApplication.instance.eventBus.post(new ActivityResultEventPayload(requestCode, resultCode, intent));
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Every activity that extends this class gets a black status bar.
        this.getWindow().setStatusBarColor(Color.BLACK);
        // Registered here and removed in onDestroy, so the monitor stops calling into this
        // activity once it is destroyed.
        KurogoApplication.instance.networkMonitor.addOnPropertyChangedCallback(this.connectivityCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KurogoApplication.instance.networkMonitor.removeOnPropertyChangedCallback(this.connectivityCallback);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Finds the first pending request with the same requestCode. request is reset to null on
        // each pass, so an exhausted iterator leaves it null.
        final Iterator<PermissionRequest> iterator = PermissionUtils.pendingRequests.iterator();
        PermissionRequest request;
        while (true) {
            request = null;
            if (!iterator.hasNext()) {
                break;
            }
            request = iterator.next();
            if (request.requestCode == requestCode) {
                break;
            }
        }
        if (request != null) {
            // granted only when every result is PERMISSION_GRANTED
            boolean granted = grantResults.length >= 1;
            if (granted) {
                for (final int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
            }
            if (granted) {
                request.callback.onGranted();
            } else {
                request.callback.onDenied();
            }
            // Removed after its callback and after the loop has ended, so the iterator is not used
            // once the list changes.
            PermissionUtils.pendingRequests.remove(request);
        } else {
            // No pending request had this code, so no callback runs.
            Log.w("PermissionUtils", "stale permission request?");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts location tracking only when a config exists, it requires geolocation, tracking is
        // off, fine location is already granted and no location request is in progress.
        if (ConfigManager.getConfig() != null && ConfigManager.getConfig().getBoolean("AppRequiresGeolocation", false) && !LocationTracker.getInstance().isTracking() && PermissionUtils.hasPermission(this, "android.permission.ACCESS_FINE_LOCATION") && !AppState.locationRequestInProgress) {
            LocationTracker.getInstance().startTracking();
        }
    }

    @Override
    public void onStart() {
        try {
            super.onStart();
            String currentUrl = null;
            // With no service bindings there is nobody to notify, so the URL is not computed.
            if (ServiceBindings.bindings.size() <= 0) {
                return;
            }
            if (this instanceof ModuleActivity) {
                // A URL is reported only for a ModuleActivity showing a BrowserFragment with a
                // non-null url; in every other case currentUrl stays null.
                final ModuleFragment fragment = ((ModuleActivity) this).getCurrentFragment();
                if (fragment instanceof BrowserFragment) {
                    final String fragmentUrl = ((BrowserFragment) fragment).url;
                    if (fragmentUrl != null) {
                        KgoUrl kgoUrl = null;
                        checkInit:
                        {
                            // Both URL suppliers must be set, or the checked Exception below is
                            // thrown and leaves onStart through the catch.
                            if (KgoUrlCreator.getAppUrl != null) {
                                if (KgoUrlCreator.getBaseUrl != null) {
                                    break checkInit;
                                }
                            }
                            throw new Exception("KgoUrlCreator.init() must be called before calling create()");
                        }
                        if (fragmentUrl != null) {
                            final kotlin.jvm.functions.Function0<String> getAppUrl = KgoUrlCreator.getAppUrl;
                            if (getAppUrl != null) {
                                final kotlin.jvm.functions.Function0<String> getBaseUrl = KgoUrlCreator.getBaseUrl;
                                if (getBaseUrl != null) {
                                    // Wraps the fragment URL together with the suppliers of the
                                    // app and base URLs; toUrlString then gives the text passed to
                                    // the services.
                                    kgoUrl = new KgoUrl(fragmentUrl, getAppUrl, getBaseUrl);
                                } else {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("getBaseUrl");
                                    throw null;
                                }
                            } else {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("getAppUrl");
                                throw null;
                            }
                        }
                        if (kgoUrl != null) {
                            currentUrl = kgoUrl.toUrlString();
                        }
                    }
                }
            }
            // Bindings whose service is null are skipped; each remaining service is cast to
            // KgoService and told which activity started and its URL.
            for (final ServiceBinding binding : ServiceBindings.bindings) {
                final Service service = binding.service;
                if (service == null) {
                    continue;
                }
                ((KgoService) service).onActivityStarted(this, currentUrl);
            }
        } catch (Throwable thrown) {
            // Every Throwable, checked or not, is rethrown unchanged; the throw keyword only lets
            // the compiler see that the block ends here.
            throw rethrowUnchecked(thrown);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable thrown) throws T {
        // The cast to T is erased and not checked at runtime, so the original throwable, such as
        // the Exception from the init check, propagates as it is.
        throw (T) thrown;
    }

    static {
        TAG = KGOCallbacksSuperActivity.class.getSimpleName();
    }
}
