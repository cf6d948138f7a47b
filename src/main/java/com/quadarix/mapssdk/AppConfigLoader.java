package com.quadarix.mapssdk;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Loads the app configuration as a cacheable resource. Both parse methods produce an AppConfig.
 */
public final class AppConfigLoader extends AbstractDataLoader {

    public AppConfigLoader() {
        resourceName    = "_appconfig_";
        cacheable       = true;
        primaryCode     = 1003;
        fallbackCode    = 1004;
        dataSource      = SyncUrls.appConfigUrl(null, null);
    }

    @Override
    public final void loadData(OnMPDataReadyListener callback) {
        load(dataSource, callback);
    }

    @Override
    public final Object parseString(String input) throws IOException, e.d.c.p, e.d.c.w {
        // Uses the same target type as parseStream, so string and stream sources give the same
        // result shape.
        return new e.d.c.j_2().e(input, new e.d.c.d0.a<AppConfig>() {}.getType());
    }

    @Override
    public final Object parseStream(InputStream input) throws IOException, e.d.c.p, e.d.c.w {
        return new e.d.c.j_2().d(new InputStreamReader(input), new e.d.c.d0.a<AppConfig>() {}.getType());
    }
}
