package com.quadarix.mapssdk;

import android.content.Context;
import android.os.StrictMode;

import e.d.a.a.d.a;
import e.d.a.a.d.h_2;
import e.d.a.a.h.c_2;

/**
 * @hide
 */
public final class CacheWarmer {
    public Context context;

    public CacheWarmer(Context context) {
        this.context = context;
    }

    /**
     * Runs with StrictMode relaxed, so disk or network access on a strict thread is not flagged.
     */
    public Runnable cacheTask = new Runnable() {
        @Override
        public final void run() {
            c_2 mapCacheCtrl = new c_2(context);

            final StrictMode.ThreadPolicy oldAM = StrictMode.getThreadPolicy();
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(oldAM).permitAll().build());

            try {
                a mapCtrl = mapCacheCtrl.a;
                mapCtrl.c(null, new h_2(mapCtrl, null));
                if (null == mapCacheCtrl.a.a) {
                    a.b(mapCacheCtrl);
                }
            } finally {
                // Restored in finally, so the caller's policy returns even if the task throws.
                StrictMode.setThreadPolicy(oldAM);
            }
        }
    };

}
