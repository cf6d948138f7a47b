package com.quadarix.mapssdk;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

public final class UserRolesLoader extends AbstractDataLoader {

    /**
     * Error codes 1038 and 1039 tell an HTTP failure apart from an offline failure for user roles;
     * results are cached per locale under this data key.
     */
    public UserRolesLoader(){
        useLocaleKey=true;
        dataKey="_userroles_";
        httpErrorCode = 1038;
        offlineErrorCode = 1039;
        resourceName= SyncUrls.appUserRolesUrl(null, null);
    }

    @Override
    public final void loadData(OnMPDataReadyListener listener) {
        load(resourceName,listener);
    }

    @Override
    public final Object parseString(String content) throws IOException, JsonIOException, JsonSyntaxException {
        return new Gson().fromJson(content, new TypeToken<ArrayList<UserRole>>(){}.getType());
    }

    @Override
    public final Object parseStream(InputStream stream) throws IOException, JsonIOException, JsonSyntaxException {
        // The reader decodes with the platform default charset.
        return new Gson().fromJson(new InputStreamReader(stream), new TypeToken<ArrayList<UserRole>>(){}.getType());
    }
}
