/*
 * Builder whose build call makes a new RoutingQuery each time; setFloorIndex returns the same
 * builder for chaining.
 */
package com.quadarix.mapssdk;

public final class RoutingQuery {

    public static class Builder
    {
        public Builder setFloorIndex(int index) {
            return this;
        }

        public RoutingQuery build() {
            dbglog.isDeveloperMode();
            return new RoutingQuery();
        }
    }

}
