package com.quadarix.mapssdk;

/**
 * The offline settings of the solution: the API key of the bundled offline data and which offline
 * features it enables (SolutionConfig reads them from the file "solution").
 */
final class OfflineModeManager {

    private static boolean tilesUpdatesEnabled = true;

    private OfflineModeManager() {
    }

    private static SolutionSettings settings() {
        return SolutionConfig.getInstance(QuadaRix.getCurrentApiKey()).solution;
    }

    static String getBundledApiKey() {
        return settings().apiKey;
    }

    /** Whether bundled map tiles may be updated from the network. */
    static void setTilesUpdatesEnabled(boolean enabled) {
        tilesUpdatesEnabled = enabled;
    }

    static boolean isOfflineModeEnabled() {
        return isOfflineRoutingEnabled() || isOfflineTilesEnabled() || isOfflineLocationsEnabled();
    }

    static boolean isOfflineRoutingEnabled() {
        return settings().offlineRoutingEnabled;
    }

    static boolean isOfflineTilesEnabled() {
        return settings().offlineTilesEnabled;
    }

    static boolean isOfflineLocationsEnabled() {
        return settings().offlineLocationsEnabled;
    }
}
