package com.quadarix.mapssdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Points the SDK at a stand-in backend when the manifest meta-data com.quadarix.mapssdk.BACKEND_URL (e.g.
 * http://127.0.0.1:8085) and com.quadarix.mapssdk.MQTT_URL (e.g. tcp://127.0.0.1:1883) are set; unset, the code's own
 * hosts stay. https://host/path resolves to BACKEND_URL/host/path, so the backend routes on host and path.
 */
public final class BackendSetting {
    private static String backend, mqtt;

    public static void init(Context context) {
        Bundle metaData;
        try {
            metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            metaData = null;
        }
        backend = metaData == null ? null : metaData.getString("com.quadarix.mapssdk.BACKEND_URL");
        mqtt = metaData == null ? null : metaData.getString("com.quadarix.mapssdk.MQTT_URL");
    }

    public static String resolve(String url) {
        // The stand-in's HTTP server takes no raw '|' (distance-matrix points) in a request line.
        return backend == null || url == null || !url.startsWith("https://") ? url : backend + "/" + url.substring(8).replace("|", "%7C");
    }

    public static String mqtt(String brokerUri) {
        return mqtt == null ? brokerUri : mqtt;
    }
}
