/*
 * Three tile sizes, each pairing a numeric size with a label; fromSize maps a number back to a
 * constant.
 */
package com.quadarix.mapssdk;

public enum TileSize {
    X1(256, "X1"),
    X2(512, "X2"),
    X4(1024, "X4");

    private String label;
    public int size;

    TileSize(int size, String label) {
        this.size = size;
        this.label = label;
    }

    /**
     * 256, 512 and 1024 are mapped. Every other value falls back to X1.
     */
    public static TileSize fromSize(int tileSize) {
        // Example: fromSize(2048) gives X1, whose size is 256, so unsupported sizes do not
        // round-trip.
        switch (tileSize) {
            case 256:
                return X1;
            case 512:
                return X2;
            case 1024:
                return X4;
            default:
                return X1;
        }
    }
}
