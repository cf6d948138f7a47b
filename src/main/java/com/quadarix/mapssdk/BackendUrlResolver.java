package com.quadarix.mapssdk;

import android.content.Context;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

/**
 * Requests every configured backend gateway at once and reports the first successful, parseable
 * gateway response exactly once, or null once every request has failed.
 */
public final class BackendUrlResolver {

    private final String[] backendUrls;
    private List<HttpRequest> gatewayTemplates;
    private UriLoaderListener resultListener;
    private boolean resolved;
    private int failures;

    public BackendUrlResolver(OnResultListener<Gateway> resultListener, Context context)
    {
        backendUrls = context.getResources().getStringArray(R.array.backendURLs);
        gatewayTemplates = buildGatewayUrls();
        // Wraps the caller's listener so onResponse receives it with each result.
        this.resultListener = (httpRequest, data, httpStatus, lastModified) ->
                onResponse(resultListener, httpRequest, data, httpStatus, lastModified);
    }

    private List<HttpRequest> buildGatewayUrls()
    {
        final ArrayList<HttpRequest> gatewayList = new ArrayList<>(backendUrls.length);

        final URITemplate template = new URITemplate();
        final HashMap<String, String> valueMap = new HashMap<String, String>(1);
        // The API key is read once here, so a later key change is not reflected in these requests.
        valueMap.put("solutionId", QuadaRix.getCurrentApiKey());

        for (String scheme : backendUrls)
        {
            template.setTemplate(scheme);
            final String urlStr = template.generate(valueMap);
            final HttpRequest.Builder builder = new HttpRequest.Builder(urlStr);
            // The tag is the expanded url itself.
            builder.tag = urlStr;
            final HttpRequest request = builder.build();
            gatewayList.add(request);
        }

        return gatewayList;
    }

    public final void requestAll()
    {
        if(gatewayTemplates == null)
        {
            return;
        }
        for (HttpRequest r : gatewayTemplates)
        {
            UrlClient.load(r, resultListener);
        }
    }

    /**
     * Handles a gateway response. On a successful status with a parseable body all other ongoing requests are cancelled,
     * the request's base url is moved to the top of the gateway url list and the gateway is
     * reported once.
     */
    private synchronized void onResponse(OnResultListener resultListener, HttpRequest httpRequest, String data, int httpStatus, String lastModified)
    {
        // Any status from 200 to 399 counts as success, provided the body parses to a gateway.
        Gateway response = null;
        if(httpStatus >= HttpURLConnection.HTTP_OK && httpStatus < HttpURLConnection.HTTP_BAD_REQUEST)
        {
            try
            {
                response = new Gson().fromJson(data, new TypeToken<Gateway>(){}.getType());
            }
            catch (JsonParseException e)
            {
                response = null;
            }
        }
        if(response != null)
        {
            //Here we have succesffuly resolved a backend url and need to clean
            //up all the other ongoing requests
            for(HttpRequest r : gatewayTemplates)
            {
                if(!r.cancelledOnPurpose)
                {
                    UrlClient.cancelRequests(r);
                    // Marked after cancelling, so each request is cancelled at most once.
                    r.cancelledOnPurpose = true;
                }
            }

            // resolved keeps later successful responses from being reported again.
            if (!this.resolved)
            {
                if (httpRequest != null)
                {
                    // Arrays.asList is backed by the array, so the swap reorders
                    // response.backendUrls itself. For example, [a, b, c] answered from c becomes
                    // [c, b, a].
                    List<String> backendUrls = java.util.Arrays.asList(response.backendUrls);
                    if (dbglog.isDeveloperMode())
                        dbglog.LogI("Check if the first result contains one of the base urls: (Before sorting)", Arrays.toString(response.backendUrls));
                    if (backendUrls.contains(httpRequest.getBaseUrl()) && backendUrls.indexOf(httpRequest.getBaseUrl()) != 0)
                    {
                        Collections.swap(backendUrls, backendUrls.indexOf(httpRequest.getBaseUrl()), 0);
                        if (dbglog.isDeveloperMode())
                            dbglog.LogI("Base url found and moved to top of Gateway url list (sorted)", Arrays.toString(response.backendUrls));
                    }
                }

                resultListener.onResult(response);
                this.resolved = true;

            }
        } else if (!this.resolved && ++failures == gatewayTemplates.size()) {
            this.resolved = true;
            resultListener.onResult(null);
        }
    }
}
