/*
 * Holds one backend URL with its summed ping latency and its ping count, ordered by that sum.
 */
package com.quadarix.mapssdk;

public final class BackendUrl implements Comparable
{

    public String url;
    public int latency;
    public int attempts;

    public BackendUrl(String url)
    {
        this.url = url;
    }

    public final int compareByLatency(BackendUrl o)
    {
        // Ascending order: 120 against 300 gives -1.
        return this.latency != o.latency ? (this.latency < o.latency ? -1 : 1) : 0;
    }

    @Override
    public final int compareTo(Object backendURL)
    {
        return compareByLatency((BackendUrl) backendURL);
    }

}
