package com.quadarix.mapssdk;

import com.quadarix.mapssdk.errors.MIError;

/**
 *      Interface for responding to routing "contains" results.
 *
 */
public interface OnDirectionContainsResultListener {
    /**
     * Receives the routing contains result together with any error.
     */
    void onContainsResult(String[] result, MIError error);
}
