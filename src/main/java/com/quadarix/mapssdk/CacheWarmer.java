/*
 * Supplies a Runnable that builds a MapView on the stored Context and calls onCreate(null).
 * StrictMode thread checks are relaxed only around onCreate, and the previous policy is restored
 * in finally even if onCreate throws.
 */
package com.quadarix.mapssdk;

import android.content.Context;
import android.os.StrictMode;

import com.google.android.gms.maps.MapView;

/**
 * @hide
 */
public final class CacheWarmer {
    public Context context;

    public CacheWarmer(Context context) {
        this.context = context;
    }

    public Runnable cacheTask = new Runnable() {
        @Override
        public final void run() {
            MapView mapCacheCtrl = new MapView(context);

            final StrictMode.ThreadPolicy oldPolicy = StrictMode.getThreadPolicy();
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(oldPolicy).permitAll().build());

            try {
                mapCacheCtrl.onCreate(null);
            } finally {
                StrictMode.setThreadPolicy(oldPolicy);
            }
        }
    };

}
