package com.quadarix.mapssdk;

import android.graphics.Bitmap;

import com.quadarix.mapssdk.errors.MIError;

/**
 * Result of loading one image; the bitmap is null on failure.
 */
public interface OnSingleImageLoadedListener {
    void onResult(Bitmap bitmap, MIError error);
}
