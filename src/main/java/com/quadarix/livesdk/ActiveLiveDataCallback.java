/*
 * Turns an OkHttp response into one listener call with an ActiveLiveDataModel, using the fetcher's
 * parser for the body. Transport failures, non-2xx statuses and empty or unparsable bodies all
 * report null, so null alone cannot tell these cases apart.
 */
package com.quadarix.livesdk;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

class ActiveLiveDataCallback implements Callback {
    final LiveDataFetcher fetcher;
    final OnActiveLiveDataResultListener listener;

    ActiveLiveDataCallback(LiveDataFetcher fetcher, OnActiveLiveDataResultListener listener) {
        this.fetcher = fetcher;
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        listener.onDataReceived(null);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ActiveLiveDataModel activeLiveDataModel;
        if (response.isSuccessful()) {
            activeLiveDataModel = fetcher.parseLiveDataModel(response.body().string());
            listener.onDataReceived(activeLiveDataModel);
        } else {
            listener.onDataReceived(null);
        }

        // Runs after both branches so the connection is released.
        response.close();
    }
}
