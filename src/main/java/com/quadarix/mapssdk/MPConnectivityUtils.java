package com.quadarix.mapssdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class MPConnectivityUtils {
    /**
     * The log tag is taken from UrlClient, not from this class.
     */
    public static final String TAG = UrlClient.class.getSimpleName();

    /**
     * Starts as true. While it is false, isOnline reports offline whatever the real network state.
     */
    private static boolean allowedToDownloadData = true;

    public static void setAllowedToDownloadData (boolean allow) {
        allowedToDownloadData = allow;
    }

    /**
     * Checks if QuadaRix is provisioned with a working network connection.
     * Android.permission.ACCESS_NETWORK_STATE must be granted to your app for this method to be
     * able to produce a result
     *
     * @return 'true' if there is a connection, otherwise 'false'
     */
    public static boolean isOnline() {
        boolean res = false;

        if (!allowedToDownloadData) {
            if (dbglog.isDeveloperMode()) {
                dbglog.Log(TAG, "\nisOnline(): online check invoked but denied " +
                        "because QuadaRix.sIsAllowedToDownloadData is set to FALSE\n");
            }
            return false;
        }

        try {
            // With no context, no connectivity service or no active network, res stays false.
            Context context = QuadaRix.getContext();

            if (context != null) {
                ConnectivityManager conMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

                if (conMgr != null) {

                    NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();

                    if (activeNetwork != null) {
                        // A network that is still connecting already counts as online.
                        if (activeNetwork.isConnectedOrConnecting()) {
                            res = true;
                        }
                    }

                }
            }

        } catch (Exception e) {
            // Any failure counts as offline
        }

        return res;
    }

    public static boolean isAllowedToDownloadData() {
        return allowedToDownloadData;
    }

}
