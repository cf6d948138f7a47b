package com.quadarix.livesdk;

import i.g_2;
import i.h_2;
import i.j0;

import java.io.IOException;

/**
 * Every path calls the listener once. A null model stands for a transport failure, an unsuccessful
 * status, or a body that could not be parsed.
 */
class ActiveLiveDataCallback implements h_2 {
    final LiveDataFetcher fetcher;
    final OnActiveLiveDataResultListener listener;

    ActiveLiveDataCallback(LiveDataFetcher fetcher, OnActiveLiveDataResultListener listener) {
        this.fetcher = fetcher;
        this.listener = listener;
    }

    @Override
    public void onFailure(g_2 call, IOException e) {
        listener.onDataReceived(null);
    }

    @Override
    public void onResponse(g_2 call, j0 response) throws IOException {
        ActiveLiveDataModel activeLiveDataModel;
        if (response.m()) {
            activeLiveDataModel = fetcher.parseLiveDataModel(response.h.m());
            listener.onDataReceived(activeLiveDataModel);
        } else {
            listener.onDataReceived(null);
        }

        response.close();
    }
}
