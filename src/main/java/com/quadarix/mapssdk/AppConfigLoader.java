package com.quadarix.mapssdk;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

/**
 * Loads the app configuration as a cacheable resource. Both parse methods produce an AppConfig.
 */
public final class AppConfigLoader extends AbstractDataLoader {

    public AppConfigLoader() {
        dataKey         = "_appconfig_";
        useLocaleKey    = true;
        httpErrorCode   = 1003;
        offlineErrorCode = 1004;
        resourceName    = SyncUrls.appConfigUrl(null, null);
    }

    @Override
    public final void loadData(OnMPDataReadyListener callback) {
        load(resourceName, callback);
    }

    @Override
    public final Object parseString(String input) throws IOException, JsonIOException, JsonSyntaxException {
        // Uses the same target type as parseStream, so string and stream sources give the same
        // result shape.
        return new Gson().fromJson(input, new TypeToken<AppConfig>() {}.getType());
    }

    @Override
    public final Object parseStream(InputStream input) throws IOException, JsonIOException, JsonSyntaxException {
        return new Gson().fromJson(new InputStreamReader(input), new TypeToken<AppConfig>() {}.getType());
    }
}
