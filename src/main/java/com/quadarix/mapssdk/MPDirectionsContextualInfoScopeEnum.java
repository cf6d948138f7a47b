package com.quadarix.mapssdk;

/**
 * What contextual information directions carry.
 */
public enum MPDirectionsContextualInfoScopeEnum {
    ICON_NAME
}
