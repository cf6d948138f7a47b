package com.quadarix.mapssdk;

/**
 * The Booking Auth configurations class, holding an access token and an optional provider tenant id
 */
public class MPBookingAuthConfig {
    /**
     * Both fields are final, so a built config never changes. The constructor is private, so
     * Builder.build() is the only way to create one.
     */
    private final String providerTenantId;
    private final String accessToken;

    /**
     * @param accessToken access token
     * @param providerTenantId tenant id of the provider, may be null
     */
    private MPBookingAuthConfig(String accessToken, String providerTenantId) {
        this.accessToken = accessToken;
        this.providerTenantId = providerTenantId;
    }

    public String getProviderTenantId() {
        return providerTenantId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Create and configure your own builder instance
     */
    public static class Builder {
        // build params
        private final String accessToken;
        private String providerTenantId;

        /**
         * The access token is fixed here and never checked, so a null token passes through to the
         * built config.
         */
        public Builder(String accessToken) {
            this.accessToken = accessToken;
            // The tenant id stays null unless setProviderTenantId is called.
            this.providerTenantId = null;
        }

        /**
         * Get the built instance of the MPBookingAuthConfig
         * @return MPBookingAuthConfig
         */
        public MPBookingAuthConfig build() {
            return new MPBookingAuthConfig(this.accessToken, this.providerTenantId);
        }

        /**
         * Set the provider tenant id
         * @param providerTenantId Tenant id of the provider
         *
         * @return Builder
         */
        public Builder setProviderTenantId(String providerTenantId) {
            // A later call overwrites the earlier value, and passing null clears it.
            this.providerTenantId = providerTenantId;
            return this;
        }
    }
}
