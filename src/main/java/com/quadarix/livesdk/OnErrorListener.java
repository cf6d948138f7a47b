package com.quadarix.livesdk;

import com.quadarix.mapssdk.errors.MIError;

/**
 * Called with live data errors.
 */
public interface OnErrorListener {
    void onError(MIError error);
}
