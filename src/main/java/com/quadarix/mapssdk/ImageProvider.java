package com.quadarix.mapssdk;

import java.util.List;

/**
 * Loads (and caches) the icon images of the map.
 */
public interface ImageProvider {
    void terminate();

    void clearCache();

    void loadImagesAsync(List<String> urls, OnMultipleImagesLoadedListener listener);

    void loadImageAsync(String url, OnSingleImageLoadedListener listener);
}
