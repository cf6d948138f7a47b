package com.quadarix.mapssdk;

import java.util.List;

/**
 * Loads the images the map shows (location icons, display rule icons).
 */
public interface ImageProvider {
    void clearCache();

    void loadImageAsync(String imageUrl, OnSingleImageLoadedListener callback);

    void loadImagesAsync(List<String> imageUrlList, OnMultipleImagesLoadedListener callback);

    void terminate();
}
