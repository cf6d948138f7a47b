package com.quadarix.livesdk;

import com.quadarix.mapssdk.BackendSetting;
import com.quadarix.mapssdk.BuildConfig;

import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The REST requests of the live data service: the active live data model and topic states.
 */
class LiveDataTasks {
    private final LiveDataFetcher fetcher = new LiveDataFetcher();

    /**
     * GET /api/activelivedata on the live data API: the domain types that have live data.
     */
    void loadActiveLiveData(OnActiveLiveDataResultListener listener) {
        Request request = new Request.Builder()
                .url(BackendSetting.resolve(BuildConfig.liveDataApi + "/api/activelivedata"))
                .build();
        new OkHttpClient().newCall(request).enqueue(new ActiveLiveDataCallback(fetcher, listener));
    }

    void requestSubscribeState(String topic, LiveStateResultListener listener) {
        fetcher.requestState(Collections.singletonList(topic), null, listener);
    }

    void requestState(List<String> topics, String fromDate, LiveStateResultListener listener) {
        fetcher.requestState(topics, fromDate, listener);
    }
}
