package com.quadarix.mapssdk;

/**
 * What a data-set cache keeps: BASIC the content and its images, DETAILED also the external
 * images, FULL also the map tiles. The order is the order of size.
 */
public enum MPDataSetCacheScope {
    BASIC,
    DETAILED,
    FULL;

    public boolean hasTiles() {
        return this == FULL;
    }

    public boolean typeIsIncluded(UrlResourceGroupType type) {
        switch (type) {
            case TYPE_JSON:
            case TYPE_IMAGES:
                return true;
            case TYPE_EXT_IMAGES:
                return this != BASIC;
            default:
                return hasTiles();
        }
    }
}
