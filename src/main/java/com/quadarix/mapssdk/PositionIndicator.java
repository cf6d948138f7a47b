package com.quadarix.mapssdk;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.RemoteException;

import androidx.transition.ViewGroupUtilsApi14;

import com.google.android.gms.maps.model.LatLng;

/**
 * Shows a PositionResult as a marker plus an optional accuracy circle.
 */
@SuppressWarnings("WeakerAccess")
public class PositionIndicator {
    public static final String TAG = "PositionIndicator";

    public MPIconInfo iconInfo = null;
    public e.d.a.a.h.j.g_2 marker = null;
    public PositionResult position = null;
    public e.d.a.a.h.b map;
    public e.d.a.a.h.j.d_2 accuracyCircle;
    public boolean animated = false;
    private boolean showAccuracy = true;

    private LocationDisplayRule displayRule = null;

    public boolean autoCreateMarker = false;
    private static double defaultScale = 10;
    private static int pulseDuration = 500;
    private static int pulseInterval = 200;
    public float anchorU = 0.5f;
    public float anchorV = 0.5f;


    private void createDefaultRule() {
        displayRule = new LocationDisplayRule.Builder("BlueDotRule")
                .setVectorDrawableIcon(R.drawable.misdk_ic_my_location,20,20)
                .setShowLabel(false)
                .setLabel(null)
                .setZoomLevelOn(0)
                .build();
    }

    /**
     * Integer.MAX_VALUE stands for "no position yet".
     */
    public final int getFloor() {
        if (null != position) {
            return this.position.getFloor();
        }

        return Integer.MAX_VALUE;
    }

    /**
     * Results without a point are ignored. The marker is created here only when autoCreateMarker
     * is set. The new position is stored only after the map objects have been moved.
     */
    public void animatePosition(final PositionResult next) {
        if (next == null) return;

        LatLng latLng = null;
        if (next.getPoint() != null) {
            latLng = next.getPoint().getLatLng();
        }

        if (latLng == null) return;

        if (null == marker && autoCreateMarker) {
            createIndicators();
        }

        if (null != marker) {
            marker.g(latLng);
            if (next.hasBearing()) {
                if (this.position.hasBearing()) {
                    this.position.getBearing();
                }
                float bearing = next.getBearing();
                try {
                    marker.a.R(bearing);
                } catch (RemoteException ex) {
                    throw new e.d.a.a.h.j.n(ex);
                }
            }
        }
        if (null != accuracyCircle) {
            try {
                accuracyCircle.a.N0(latLng);
            } catch (RemoteException ex) {
                throw new e.d.a.a.h.j.n(ex);
            }
        }

        this.position = next;
        this.animated = true;

    }

    /**
     * position must already be set, because getLatLng and getAccuracy dereference it. The display
     * rule is applied to the marker even if it already existed.
     */
    public final void createIndicators() {
        if (null == marker) {
            e.d.a.a.h.j.h_2 markerOptions = new e.d.a.a.h.j.h_2();
            markerOptions.f(getLatLng());
            markerOptions.r = 1.30003E06F;
            marker = map.a(markerOptions);
            marker.h("-<MIBD>-");
            try {
                marker.a.z(true);
            } catch (RemoteException ex) {
                throw new e.d.a.a.h.j.n(ex);
            }
            marker.e(0.5f, 0.5f);
        }

        if (null == displayRule) {
            createDefaultRule();
        }
        applyDisplayRule(marker);

        if (null == accuracyCircle) {
            e.d.a.a.h.j.e_2 circleOptions = new e.d.a.a.h.j.e_2();
            circleOptions.a = getLatLng();
            circleOptions.b = getAccuracy();
            circleOptions.e = Color.argb(25, 153, 166, 255);
            circleOptions.f = 1.30002E06F;
            circleOptions.d = Color.argb(50, 153, 166, 255);
            circleOptions.c = 2.0F;

            try {
                accuracyCircle = new e.d.a.a.h.j.d_2(map.a.S(circleOptions));
            } catch (RemoteException ex) {
                throw new e.d.a.a.h.j.n(ex);
            }
        }
    }

    /**
     * position must be non-null.
     */
    public float getAccuracy() {
        return this.position.getAccuracy();
    }

    public LatLng getLatLng() {
        return this.position.getPoint().getLatLng();
    }

    public PositionResult getPosition() {
        return this.position;
    }

    @Deprecated
    public double getProbability() {
        return getAccuracy();
    }

    public void hide() {
        setMarkerVisible(false);
    }

    /**
     * The flag is remembered so a later show() keeps the circle hidden.
     */
    public void hideAccuracyCircle() {
        showAccuracy = false;
        if (null != marker && marker.b())
            setCircleVisible(false);
    }

    public boolean isVisible() {
        return null != marker && marker.b();
    }

    /**
     * The position keeps the raw value; the circle radius is clamped so a negative accuracy
     * becomes 0.
     */
    public void setAccuracy(final float accuracy) {
        position.setAccuracy(accuracy);
        if (null != accuracyCircle) {
            double acc = accuracy < 0 ? 0 : accuracy;
            try {
                accuracyCircle.a.J0(acc);
            } catch (RemoteException ex) {
                throw new e.d.a.a.h.j.n(ex);
            }
        }
    }

    /**
     * The main-thread check throws only in developer mode. This method always returns true.
     */
    public boolean setIconFromDisplayRule(LocationDisplayRule displayRule) {
        Preconditions.checkMainThread();

        this.displayRule = displayRule;

        if (null != this.marker) {
            applyDisplayRule(this.marker);
            this.show();
        }

        return true;
    }

    @Deprecated
    public void setProbability(double probability) {
        setAccuracy((float) probability);
    }

    public void setVisible(boolean visible) {
        setMarkerVisible(visible);
    }

    public void show() {
        setMarkerVisible(true);
    }

    /**
     * The flag is remembered so a later show() also shows the circle.
     */
    public void showAccuracyCircle() {
        showAccuracy = true;
        if (null != marker && marker.b())
            setCircleVisible(true);
    }

    /**
     * Showing always proceeds; hiding proceeds only when marker.b() returns true.
     */
    private void setMarkerVisible(boolean b) {
        // Only when the marker exists, and either its visibility differs or it is to be shown
        if (null != marker && (marker.b() != b || b)) {
            if (b) marker.i(false);
            marker.i(b);

            // Don't show this if the user has set it at any time to be hidden.
            if (showAccuracy) setCircleVisible(b);
        }
    }

    private void applyDisplayRule(e.d.a.a.h.j.g_2 marker) {
        if (null != this.displayRule) {
            // create the icon from VectorDrawable icon
            if (this.displayRule.getIconResourceId() > Integer.MIN_VALUE) {
                marker.f(MarkerIconFactory.createIconDescriptor(this.displayRule, QuadaRix.getContext()));
            } else {
                Bitmap tempBitmapIcon = this.displayRule.getIcon();
                if (tempBitmapIcon != null) {
                    marker.f(ViewGroupUtilsApi14.l0(tempBitmapIcon));
                    // Square icons use the display rule's anchors
                    if (tempBitmapIcon.getHeight() == tempBitmapIcon.getWidth()) {
                        marker.e(this.displayRule.getIconAnchorU(), this.displayRule.getIconAnchorV());
                    }
                }
            }
        }

        this.marker.i(false);
    }

    private void setCircleVisible(boolean b) {
        if (null != accuracyCircle) {
            if (b) {
                try {
                    accuracyCircle.a.setVisible(false);
                } catch (RemoteException ex) {
                    throw new e.d.a.a.h.j.n(ex);
                }
            }

            // And the set current visibility:
            try {
                accuracyCircle.a.setVisible(b);
            } catch (RemoteException ex) {
                throw new e.d.a.a.h.j.n(ex);
            }
        }
    }
}
