package com.quadarix.mapssdk;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Loads the data set (id and name) of the solution from /sync/dataset.
 */
public final class DataSetLoader extends AbstractDataLoader<DataSet> {

    public DataSetLoader() {
        useLocaleKey = false;
        dataKey = "_dataset_";
        httpErrorCode = 1005;
        offlineErrorCode = 1006;
        resourceName = SyncUrls.syncDatasetUrl(null);
    }

    @Override
    public void loadData(OnMPDataReadyListener<DataSet> listener) {
        load(resourceName, listener);
    }

    @Override
    public Object parseString(String content) {
        return new Gson().fromJson(content, DataSet.class);
    }

    @Override
    public Object parseStream(InputStream stream) {
        return new Gson().fromJson(new InputStreamReader(stream), DataSet.class);
    }
}
