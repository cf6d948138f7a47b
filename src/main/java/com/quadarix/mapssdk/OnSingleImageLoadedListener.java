package com.quadarix.mapssdk;

import android.graphics.Bitmap;

import com.quadarix.mapssdk.errors.MIError;

/**
 * Receives a loaded image, or the error.
 */
public interface OnSingleImageLoadedListener {
    void onResult(Bitmap image, MIError error);
}
