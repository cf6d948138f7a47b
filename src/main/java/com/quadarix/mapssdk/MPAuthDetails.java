package com.quadarix.mapssdk;

import java.util.List;

/**
 * The fields are public and never set in this class. The getters return whatever was assigned
 * directly, or null and false by default.
 */
public class MPAuthDetails {
    @a6.b_2("authRequired")
    public boolean authRequired;
    @a6.b_2("authIssuer")
    public String authIssuer;
    @a6.b_2("authClients")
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
