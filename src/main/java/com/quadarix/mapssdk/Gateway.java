/*
 * Gson fills the backend URL array and session token from the annotated JSON keys, and toString
 * renders both as text.
 */
package com.quadarix.mapssdk;

import java.util.Arrays;
import com.google.gson.annotations.SerializedName;

public class Gateway {

    public static final String TAG = "ap";

    @SerializedName("backendUrls")
    public String[] backendUrls;

    @SerializedName("sessionToken")
    public String sessionToken;

    @Override
    public String toString()
    {
        // Arrays.toString prints a null array as "null" rather than throwing.
        return "MPGateway{" +
                "mBackendUrls=" + Arrays.toString(backendUrls) +
                ", mSessionToken='" + sessionToken + '\'' +
                '}';
    }
}
