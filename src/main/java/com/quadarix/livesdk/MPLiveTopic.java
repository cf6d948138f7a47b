/*
 * Topic contract: string form, domain type, criteria matching and wildcard check.
 */
package com.quadarix.livesdk;

/**
 * A live data topic: dataset/venue/building/floor/room/location/domainType.
 */
public interface MPLiveTopic {
    String topicString();

    String getDomainType();

    boolean matchesCriteria(MPLiveTopic criteria);

    boolean isMultiLevelWildcard();
}
