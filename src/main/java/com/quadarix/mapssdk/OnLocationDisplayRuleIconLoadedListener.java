package com.quadarix.mapssdk;

import com.quadarix.mapssdk.errors.MIError;

/**
 *      Interface for responding to the icon loading of a locationDisplayRule in QuadaRix.
 *
 */

public interface OnLocationDisplayRuleIconLoadedListener {

    /**
     * Called once the display rule icon has loaded, with any error.
     */
    void onLocationDisplayRuleIconLoaded( MIError error );
}
