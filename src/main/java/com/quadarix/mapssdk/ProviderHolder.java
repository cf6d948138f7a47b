/*
 * Holds one DisplayRuleController, created with each holder.
 */
package com.quadarix.mapssdk;

/**
 * @hide
 */
public final class ProviderHolder
{
    public DisplayRuleController store = new DisplayRuleController();
}
