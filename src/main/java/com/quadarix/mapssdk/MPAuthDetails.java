/*
 * Holder that Gson fills with auth settings: a required flag, an issuer and a list of MPAuthClient
 * entries. The fields are public, so callers can also read or change them without the getters.
 */
package com.quadarix.mapssdk;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public class MPAuthDetails {
    @SerializedName("authRequired")
    public boolean authRequired;
    @SerializedName("authIssuer")
    public String authIssuer;
    @SerializedName("authClients")
    public List<MPAuthClient> authClients;

    public List<MPAuthClient> getAuthClients() {
        return authClients;
    }

    public String getAuthIssuer() {
        return authIssuer;
    }

    public boolean isAuthRequired() {
        return authRequired;
    }
}
