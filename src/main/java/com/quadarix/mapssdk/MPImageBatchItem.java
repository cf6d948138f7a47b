package com.quadarix.mapssdk;

import android.graphics.Bitmap;

/**
 * One image of a batch load: the bitmap (null on failure) and the result code.
 */
public final class MPImageBatchItem {
    private final Bitmap bitmap;
    public final int code;

    public MPImageBatchItem(Bitmap bitmap, int code) {
        this.bitmap = bitmap;
        this.code = code;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
