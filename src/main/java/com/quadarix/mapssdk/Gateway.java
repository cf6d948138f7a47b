package com.quadarix.mapssdk;

import java.util.Arrays;

public class Gateway {

    public static final String TAG = "ap";

    @e.d.c.b0.b("backendUrls")
    public String[] backendUrls;

    @e.d.c.b0.b("sessionToken")
    public String sessionToken;

    @Override
    public String toString()
    {
        // Arrays.toString prints "null" when backendUrls is null.
        return "MPGateway{" +
                "mBackendUrls=" + Arrays.toString(backendUrls) +
                ", mSessionToken='" + sessionToken + '\'' +
                '}';
    }
}
