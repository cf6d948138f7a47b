package com.quadarix.mapssdk;

import java.util.List;

public class MPAuthClient {
    @a6.b_2("clientId")
    private  String clientId;
    /**
     * The annotation string is spelled "preferredIDPs", while the field is preferredIdps.
     */
    @a6.b_2("preferredIDPs")
    private List<String> preferredIdps;

    public String getClientId() {
        return clientId;
    }

    public List<String> getPreferredIDPs() {
        return preferredIdps;
    }

}
