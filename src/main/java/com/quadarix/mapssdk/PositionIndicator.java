/*
 * Draws a device position on a GoogleMap as a flat marker with an accuracy circle beneath it;
 * animatePosition moves both as PositionResult updates arrive. createIndicators adds the map
 * objects and reads location and radius from the stored position, so a position must be set first.
 * Icons come from a LocationDisplayRule, with a default rule built on demand. Applying a rule
 * leaves the marker hidden until show() or setVisible(true) is called. The circle follows the
 * marker's visibility unless hideAccuracyCircle has turned it off.
 */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.android.gms.maps.model.LatLng;

@SuppressWarnings("WeakerAccess")
public class PositionIndicator {
    public static final String TAG = "PositionIndicator";

    public MPIconInfo iconInfo = null;
    public Marker marker = null;
    public PositionResult position = null;
    public GoogleMap map;
    public Circle accuracyCircle;
    public boolean animated = false;
    /**
     * Cleared by hideAccuracyCircle and set by showAccuracyCircle; setMarkerVisible checks it
     * before changing the circle.
     */
    private boolean showAccuracy = true;

    private LocationDisplayRule displayRule = null;

    /**
     * When set, animatePosition creates the marker and circle on the first result that has a
     * point.
     */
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

    public final int getFloor() {
        if (null != position) {
            return this.position.getFloor();
        }

        // Integer.MAX_VALUE is returned while no position is stored.
        return Integer.MAX_VALUE;
    }

    /**
     * Results without a point are ignored. The marker is created here only when autoCreateMarker
     * is set. The new position is stored after the map objects have been moved, or before the marker
     * is auto-created when no position is stored yet.
     */
    public void animatePosition(final PositionResult next) {
        if (next == null) return;

        LatLng latLng = null;
        if (next.getPoint() != null) {
            latLng = next.getPoint().getLatLng();
        }

        if (latLng == null) return;

        if (null == marker && autoCreateMarker) {
            // The position is stored before createIndicators because that method reads location
            // and accuracy from this.position.
            if (null == this.position) this.position = next;
            createIndicators();
        }

        if (null != marker) {
            marker.setPosition(latLng);
            // Rotation changes only when the new result carries a bearing; otherwise the marker
            // keeps its last rotation.
            if (next.hasBearing()) {
                if (this.position.hasBearing()) {
                    this.position.getBearing();
                }
                float bearing = next.getBearing();
                marker.setRotation(bearing);
            }
        }
        if (null != accuracyCircle) {
            accuracyCircle.setCenter(latLng);
        }

        this.position = next;
        this.animated = true;

    }

    public final void createIndicators() {
        if (null == marker) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(getLatLng());
            // The marker's z-index is just above the circle's 1.30002E06, so the dot is drawn over
            // its accuracy area.
            markerOptions.zIndex(1.30003E06F);
            marker = map.addMarker(markerOptions);
            marker.setTag("-<MIBD>-");
            marker.setFlat(true);
            marker.setAnchor(0.5f, 0.5f);
        }

        if (null == displayRule) {
            createDefaultRule();
        }
        // Applying the rule also hides the marker, so new indicators stay invisible until shown.
        applyDisplayRule(marker);

        if (null == accuracyCircle) {
            CircleOptions circleOptions = new CircleOptions();
            circleOptions.center(getLatLng());
            // The radius is the stored position's accuracy.
            circleOptions.radius(getAccuracy());
            // Fill and outline share one RGB value at low alpha (25 and 50 out of 255), so the map
            // shows through the circle.
            circleOptions.fillColor(Color.argb(25, 153, 166, 255));
            circleOptions.zIndex(1.30002E06F);
            circleOptions.strokeColor(Color.argb(50, 153, 166, 255));
            circleOptions.strokeWidth(2.0F);

            accuracyCircle = map.addCircle(circleOptions);
        }
    }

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

    public void hideAccuracyCircle() {
        showAccuracy = false;
        // The circle is hidden at once only while the marker is visible; otherwise the flag alone
        // keeps it hidden at the next show.
        if (null != marker && marker.isVisible())
            setCircleVisible(false);
    }

    public boolean isVisible() {
        return null != marker && marker.isVisible();
    }

    public void setAccuracy(final float accuracy) {
        // Requires a stored position. The stored value keeps its sign, while the circle radius
        // uses 0 for negative input.
        position.setAccuracy(accuracy);
        if (null != accuracyCircle) {
            double acc = accuracy < 0 ? 0 : accuracy;
            accuracyCircle.setRadius(acc);
        }
    }

    public boolean setIconFromDisplayRule(LocationDisplayRule displayRule) {
        // Throws when off the main thread only in developer mode; otherwise the call proceeds.
        Preconditions.checkMainThread();

        this.displayRule = displayRule;

        if (null != this.marker) {
            applyDisplayRule(this.marker);
            // show() is needed because applyDisplayRule leaves the marker hidden.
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

    public void showAccuracyCircle() {
        showAccuracy = true;
        if (null != marker && marker.isVisible())
            setCircleVisible(true);
    }

    /**
     * Showing always proceeds; hiding proceeds only when marker.isVisible() returns true.
     */
    private void setMarkerVisible(boolean visible) {
        // Only when the marker exists, and either its visibility differs or it is to be shown
        if (null != marker && (marker.isVisible() != visible || visible)) {
            // Showing hides first and then shows, so a show call is sent even when the marker
            // already reports itself visible.
            if (visible) marker.setVisible(false);
            marker.setVisible(visible);

            // Don't show this if the user has set it at any time to be hidden.
            if (showAccuracy) setCircleVisible(visible);
        }
    }

    private void applyDisplayRule(Marker marker) {
        if (null != this.displayRule) {
            // create the icon from VectorDrawable icon
            if (this.displayRule.getIconResourceId() > Integer.MIN_VALUE) {
                marker.setIcon(MarkerIconFactory.createIconDescriptor(this.displayRule, QuadaRix.getContext()));
            } else {
                Bitmap tempBitmapIcon = this.displayRule.getIcon();
                if (tempBitmapIcon != null) {
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(tempBitmapIcon));
                    // Square icons use the display rule's anchors
                    if (tempBitmapIcon.getHeight() == tempBitmapIcon.getWidth()) {
                        marker.setAnchor(this.displayRule.getIconAnchorU(), this.displayRule.getIconAnchorV());
                    }
                }
            }
        }

        // Hides this.marker, which is the object both callers pass in, so callers must show it
        // afterwards.
        this.marker.setVisible(false);
    }

    private void setCircleVisible(boolean visible) {
        if (null != accuracyCircle) {
            if (visible) {
                // As with the marker, showing first hides the circle, so the show call is always
                // sent.
                accuracyCircle.setVisible(false);
            }

            // And the set current visibility:
            accuracyCircle.setVisible(visible);
        }
    }
}
