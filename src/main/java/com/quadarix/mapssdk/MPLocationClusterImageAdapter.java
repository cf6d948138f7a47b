package com.quadarix.mapssdk;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Draws the image of a location cluster.
 */
public interface MPLocationClusterImageAdapter {
    Bitmap getImage(String clusterType, List<MPLocation> locations, ImageSize maxSize);

    ImageSize getImageSize(String clusterType, int clusteredLocationsSize);
}
