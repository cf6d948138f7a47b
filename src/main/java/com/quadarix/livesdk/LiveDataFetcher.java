package com.quadarix.livesdk;

import com.quadarix.mapssdk.BuildConfig;
import com.quadarix.mapssdk.JSONUtil;
import com.quadarix.mapssdk.dbglog;
import com.quadarix.mapssdk.errors.MIError;

import e.d.c.j_2;
import e.d.c.l;
import e.d.c.p;
import e.d.c.q;
import e.d.c.r;
import e.d.c.t;
import e.d.c.w;

import i.d0;
import i.e0;
import i.g0;
import i.g_2;
import i.h_2;
import i.i0;
import i.j0;
import i.o0.g.e_2;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public class LiveDataFetcher {
    private static final String LOG_TAG = "a";

    /**
     * The listener is called only with a parsed list or a mapped error. Transport failures,
     * unlisted status codes and unparseable bodies produce no callback.
     */
    public final void requestState(List<String> topics, String etag, LiveStateResultListener listener) {
        String requestBody = buildRequestBody(topics, etag);
        d0 jsonMediaType = d0.c.b("application/json");
        i0 body = i0.c(requestBody, jsonMediaType);

        final g0 request = new g0.a()
                .h(BuildConfig.liveDataApi + "/api/state")
                .e("POST", body)
                .a();

        g_2 call = new e0(new e0.a())
                .b(request);

        ((e_2) call).f(new h_2() {
            // This only logs, and only in developer mode. The listener is never called on this
            // path.
            @Override
            public void onFailure(g_2 call, IOException e) {
                if (dbglog.isDeveloperMode()) {
                    dbglog.LogI(getLogTag(), "Call failed - " + call.toString());
                }
            }

            @Override
            public void onResponse(g_2 call, j0 response) throws IOException {
                MIError error = null;
                if (response.m()) {
                    // A null result, from an empty body or a parse error, skips the listener
                    // entirely.
                    List<LiveUpdate> liveUpdates = parseLiveUpdates(response.h.m());

                    if (liveUpdates != null) {
                        listener.onDataReturned(liveUpdates, null);
                    }
                } else {
                    if (dbglog.isDeveloperMode()) {
                        dbglog.Log(getLogTag(), "HTTP Error: " + response.e_4 + "url: " + request.b);
                    }
                    // Status codes not listed here leave error null, so the listener is not called
                    // for them.
                    switch (response.e_4) {
                        case 400:
                            error = new MIError(20, "Topics sent to server was invalid");
                            break;
                        case 304:
                            error = new MIError(6004, "Live data not modified");
                            break;
                        case 403:
                            error = new MIError(100, response.e_4);
                            break;
                    }

                    if (error != null) {
                        listener.onDataReturned(null, error);
                    }
                }

                // Reached after either branch, so the response is released whether or not the
                // listener was called.
                response.close();
            }
        });
    }

    /**
     * Returns null for an empty string or when parsing throws. The error is logged only in
     * developer mode.
     */
    ActiveLiveDataModel parseLiveDataModel(String liveDataModelAsJSON) {
        ActiveLiveDataModel result = null;

        if (!JSONUtil.isEmpty(liveDataModelAsJSON)) {
            try {
                j_2 gson = new j_2();
                result = gson.e(liveDataModelAsJSON, new e.d.c.d0.a<ActiveLiveDataModel>(){}.getType());
            } catch (p | w e) {
                if (dbglog.isDeveloperMode()) {
                    dbglog.LogE(LOG_TAG, e.getMessage());
                }
            }
        }

        return result;
    }

    private List<LiveUpdate> parseLiveUpdates(String liveUpdatesAsJSON) {
        List<LiveUpdate> result = null;

        if (!JSONUtil.isEmpty(liveUpdatesAsJSON)) {
            try {
                j_2 gson = new j_2();
                result = gson.e(liveUpdatesAsJSON, new e.d.c.d0.a<ArrayList<LiveUpdate>>(){}.getType());
            } catch (p | w e) {
                if (dbglog.isDeveloperMode()) {
                    dbglog.LogE(LOG_TAG, e.getMessage());
                }
            }
        }

        return result;
    }

    private static String buildRequestBody(List<String> topics, String etag) {
        r json = new r();

        // ifModifiedSince is sent only when an etag is known. Without it the body carries topics
        // alone.
        if (etag != null) {
            t ifModifiedSince = new t(etag);
            json.a.put("ifModifiedSince", ifModifiedSince);
        }

        l topicsJSON = new l();
        for (String topic : topics) {
            // A null topic still adds an entry, so the array always has one element per input
            // topic.
            topicsJSON.a.add(topic == null ? q.a : new t(topic));
        }
        json.a.put("topics", topicsJSON);

        j_2 gson = new j_2();
        StringWriter writer = new StringWriter();
        try {
            gson.j(json, gson.h(writer));
        } catch (IOException e) {
            // Wrapped and rethrown because this method declares no checked exceptions.
            throw new p(e);
        }

        return writer.toString();
    }

    private static String getLogTag() {
        return LOG_TAG;
    }
}
