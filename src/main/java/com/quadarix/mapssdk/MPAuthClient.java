/*
 * Read-only holder that Gson fills with a client id and the string list stored under the
 * preferredIDPs key.
 */
package com.quadarix.mapssdk;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public class MPAuthClient {
    @SerializedName("clientId")
    private  String clientId;
    @SerializedName("preferredIDPs")
    private List<String> preferredIdps;

    public String getClientId() {
        return clientId;
    }

    public List<String> getPreferredIDPs() {
        return preferredIdps;
    }

}
