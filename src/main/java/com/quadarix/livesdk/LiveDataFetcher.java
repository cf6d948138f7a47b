/*
 * Fetches live updates for a list of topics by an asynchronous JSON POST and hands a LiveUpdate
 * list or an MIError to a result listener. buildRequestBody shapes the request, OkHttp runs it off
 * the caller's thread, and the anonymous callback maps the status and parses successful bodies
 * with Gson. Both parse methods return null rather than throw when the JSON is empty or malformed.
 */
package com.quadarix.livesdk;

import com.quadarix.mapssdk.BackendSetting;
import com.quadarix.mapssdk.BuildConfig;
import com.quadarix.mapssdk.JSONUtil;
import com.quadarix.mapssdk.dbglog;
import com.quadarix.mapssdk.errors.MIError;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public class LiveDataFetcher {
    private static final String LOG_TAG = "a";

    /**
     * Returns at once and the listener is called later on OkHttp's callback thread. A null etag
     * omits the ifModifiedSince field, and topics must be non-null.
     */
    public final void requestState(List<String> topics, String etag, LiveStateResultListener listener) {
        String requestBody = buildRequestBody(topics, etag);
        MediaType jsonMediaType = MediaType.get("application/json");
        RequestBody body = RequestBody.create(requestBody, jsonMediaType);

        final Request request = new Request.Builder()
                .url(BackendSetting.resolve(BuildConfig.liveDataApi + "/api/state"))
                .method("POST", body)
                .build();

        // A new client is built per request, so no connection pool or settings are shared between
        // calls.
        Call call = new OkHttpClient()
                .newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dbglog.isDeveloperMode()) {
                    dbglog.LogI(getLogTag(), "Call failed - " + call.toString());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                MIError error = null;
                if (response.isSuccessful()) {
                    List<LiveUpdate> liveUpdates = parseLiveUpdates(response.body().string());

                    // An empty or malformed body parses to null, and then no listener call
                    // happens.
                    if (liveUpdates != null) {
                        listener.onDataReturned(liveUpdates, null);
                    }
                } else {
                    if (dbglog.isDeveloperMode()) {
                        dbglog.Log(getLogTag(), "HTTP Error: " + response.code() + "url: " + request.url());
                    }
                    // OkHttp counts only 200 to 299 as successful, so a 304 for an unchanged
                    // ifModifiedSince value lands here and becomes the 6004 error. Statuses other
                    // than 400, 304 and 403 leave error null, and the listener is not called.
                    switch (response.code()) {
                        case 400:
                            error = new MIError(20, "Topics sent to server was invalid");
                            break;
                        case 304:
                            error = new MIError(6004, "Live data not modified");
                            break;
                        case 403:
                            error = new MIError(100, response.code());
                            break;
                    }

                    if (error != null) {
                        listener.onDataReturned(null, error);
                    }
                }

                response.close();
            }
        });
    }

    /**
     * Package-private so ActiveLiveDataCallback can reuse it. JSONUtil decides what counts as
     * empty, and empty input returns null without calling Gson.
     */
    ActiveLiveDataModel parseLiveDataModel(String liveDataModelAsJSON) {
        ActiveLiveDataModel result = null;

        if (!JSONUtil.isEmpty(liveDataModelAsJSON)) {
            try {
                Gson gson = new Gson();
                result = gson.fromJson(liveDataModelAsJSON, new TypeToken<ActiveLiveDataModel>(){}.getType());
            } catch (JsonIOException | JsonSyntaxException e) {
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
                Gson gson = new Gson();
                // The ArrayList TypeToken keeps the element type, so Gson builds LiveUpdate
                // objects rather than generic maps.
                result = gson.fromJson(liveUpdatesAsJSON, new TypeToken<ArrayList<LiveUpdate>>(){}.getType());
            } catch (JsonIOException | JsonSyntaxException e) {
                if (dbglog.isDeveloperMode()) {
                    dbglog.LogE(LOG_TAG, e.getMessage());
                }
            }
        }

        return result;
    }

    /**
     * Puts ifModifiedSince first when etag is given, then topics, with null topics written as JSON
     * null. For example topics ["a", null] with etag "e1" give
     * {"ifModifiedSince":"e1","topics":["a",null]}, and an empty list gives "topics":[].
     */
    private static String buildRequestBody(List<String> topics, String etag) {
        JsonObject json = new JsonObject();

        if (etag != null) {
            JsonPrimitive ifModifiedSince = new JsonPrimitive(etag);
            json.add("ifModifiedSince", ifModifiedSince);
        }

        JsonArray topicsJSON = new JsonArray();
        for (String topic : topics) {
            topicsJSON.add(topic == null ? JsonNull.INSTANCE : new JsonPrimitive(topic));
        }
        json.add("topics", topicsJSON);

        Gson gson = new Gson();
        StringWriter writer = new StringWriter();
        try {
            gson.toJson(json, gson.newJsonWriter(writer));
        } catch (IOException e) {
            throw new JsonIOException(e);
        }

        return writer.toString();
    }

    private static String getLogTag() {
        return LOG_TAG;
    }
}
