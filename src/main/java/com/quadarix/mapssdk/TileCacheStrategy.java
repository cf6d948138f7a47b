package com.quadarix.mapssdk;

/**
 * How indoor tiles are cached; each strategy includes the ones before it.
 */
public enum TileCacheStrategy {
    NONE(0),
    TEMPORARY(1),
    PERSISTENT(2),
    OFFLINE(3);

    public final int value;

    TileCacheStrategy(int value) {
        this.value = value;
    }

    /**
     * Unknown values fall back to PERSISTENT, the tile manager's default.
     */
    public static TileCacheStrategy fromValue(int value) {
        for (TileCacheStrategy strategy : values()) {
            if (strategy.value == value) {
                return strategy;
            }
        }
        return PERSISTENT;
    }

    public boolean isAtLeast(TileCacheStrategy other) {
        return value >= other.value;
    }
}
