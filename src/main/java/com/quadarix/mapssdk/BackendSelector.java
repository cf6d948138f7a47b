/*
 * Ranks a gateway's backend URLs by measured latency and writes them back in that order. Each URL
 * gets its own ping chain in probeBackend, and all chains add to one shared list. The chain that
 * finishes last sorts the list, replaces gateway.backendUrls and notifies the listener. The
 * listener always receives null, and its call is the only sign that the new order is in place.
 */
package com.quadarix.mapssdk;

import com.quadarix.mapssdk.errors.MIError;

import java.util.ArrayList;
import java.util.Collections;

public final class BackendSelector
{

    // Probes every backend url and sorts them by accumulated latency
    public static void sortUrlsByLatency(Gateway gateway, OnResultReadyListener urlSortListener)
    {
        if (dbglog.isDeveloperMode())
        {
            dbglog.LogI("BackendSelector", "Sorting MPGateway urls");
        }
        int nUrls = gateway.backendUrls.length;
        if (nUrls == 0)
        {
            // With no URLs, nothing is probed, the array is left as it is, and completion is
            // reported at once.
            urlSortListener.onResultReady(null);
            return;
        }
        final ArrayList<BackendUrl> backendURLs = new ArrayList<>(nUrls);
        for (String s : gateway.backendUrls)
        {
            BackendUrl bUrl = new BackendUrl(s);
            probeBackend(bUrl,
                         (miError) -> {
                             backendURLs.add(bUrl);
                             if (backendURLs.size() == nUrls)
                             {
                                 // Collections.sort is stable, so URLs with equal totals keep the
                                 // order in which their probes finished.
                                 Collections.sort(backendURLs, BackendUrl::compareByLatency);
                                 String[] arr = new String[backendURLs.size()];
                                 for (int i = 0; i < backendURLs.size(); i++)
                                 {
                                     arr[i] = backendURLs.get(i).url;
                                 }
                                 gateway.backendUrls = arr; // Set new urls
                                 if (dbglog.isDeveloperMode())
                                 {
                                     dbglog.LogI("BackendSelector", "Finished sorting urls");
                                 }
                                 urlSortListener.onResultReady(null);
                             }
                         });
        }
    }

    private static void probeBackend(BackendUrl b, OnResultReadyListener callback)
    {
        // attempts starts at zero and rises after each ping, so pings run at counts 0 through 3
        // and the chain stops at 4: four latencies are summed.
        if (b.attempts > 3)
        {
            callback.onResultReady(null);
            return;
        }

        UrlClient.ping(b.url, (latency) -> {
            b.latency += latency;
            b.attempts++;
            probeBackend(b, callback);
        });
    }
}
