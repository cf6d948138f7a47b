package com.quadarix.mapssdk;

import com.quadarix.mapssdk.errors.QuadaRixException;

/**
 * Settings of a {@link MapControl}.
 */
public final class MapControlSettings {

    public MapStyle mapStyle;
    public boolean showOverlay;
    public boolean clusteringEnabled;
    public ClusterStyle highlightColor;
    public MapMargins padding;
    public boolean showInfoWindowOnClick;
    public MapControl mapControl;

    /**
     * Creates new settings for the given {@link MapControl}.
     *
     * @param mapControl reference to the {@link MapControl} object
     */
    public MapControlSettings(MapControl mapControl)
    {
        this.clusteringEnabled = true;
        this.highlightColor = new ClusterStyle(QuadaRix.getHighLightColor());
        this.padding = new MapMargins(0, 0,0,0);
        this.mapControl = mapControl;
    }

    /**
     * Throws only in developer mode. In any other mode the call has no effect.
     */
    public static void checkBeforeInit() {
        if ( dbglog.isDeveloperMode() ) throw new QuadaRixException( dbglog.GENERAL_TAG + "Must be invoked BEFORE calling MapControl.init()");
    }
}
