package com.quadarix.mapssdk;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

/**
 * Forwards every configuration change to the QuadaRix singleton; both memory callbacks do
 * nothing.
 */
public class ConfigurationListener implements ComponentCallbacks2
{
    public static final String logTag = ConfigurationListener.class.getSimpleName();

    @Override
    public void onConfigurationChanged(Configuration conf)
    {
        QuadaRix.getInstance().onConfigChanged(conf);
    }

    @Override
    public void onLowMemory()
    {
    }

    @Override
    public void onTrimMemory(int level)
    {
    }
}
