/*
 * Draws one leg of a Route, or one step of it, on a GoogleMap, and moves between legs. initMap is
 * the entry point: it clears what was drawn before, clamps legIndex and stepIndex, then adds a
 * wide half-alpha polyline. Over it goes a narrower full-alpha routePolyline, drawn at once or
 * grown frame by frame by a ValueAnimator through onAnimationUpdate. It also adds a start marker,
 * level-change icons and, for legs that are not the last, a tappable label marker that reports the
 * next leg index to the listener. setRoute, setRouteLegIndex, nextLeg, previousLeg and setAlpha
 * change the shared leg, step and mode fields; all but setRoute redraw through initMap.
 */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MPDirectionsRenderer implements ValueAnimator.AnimatorUpdateListener, DirectionsRenderer {


    public static final String TAG = MPDirectionsRenderer.class.getSimpleName();

    /**
     * The 8dp width goes to the faded background polylines in initMap and the 5dp width to
     * routePolyline, so the faded line shows as a border on both sides of the active one.
     */
    private static final int inactiveStrokeWidth = DensityUtils.dpToPx(8);
    private static final int activeStrokeWidth = DensityUtils.dpToPx(5);

    /**
     * Parallel to levelNames: the icon at index i belongs to the highway name at index i, so both
     * arrays must keep the same length and order.
     */
    private final int[] levelIcons = {R.drawable.misdk_level_elevator, R.drawable.misdk_level_escalator, R.drawable.misdk_level_staircase, R.drawable.misdk_level_travelator};
    /**
     * Matched case-insensitively against RouteStep.getHighway() in addStepIcon and against the
     * next leg's first step in initMap.
     */
    private final String[] levelNames = {"elevator", "escalator", "steps", "travelator"};

    private Context context;
    private Route route;
    private ValueAnimator animator;
    private GoogleMap map;
    private MapControl mapControl;

    /**
     * Called with legIndex + 1 when a label marker at the end of a leg is tapped.
     */
    private OnLegSelectedListener legSelectedListener;

    private Bitmap startIcon;
    private Bitmap endIcon;
    private int primaryColor;
    private int accentColor;
    private int textColor;
    private String nextText;
    private String levelText;
    /**
     * Opacity from 0 to 255, written into the top byte of the polyline colors; the background
     * polyline uses half of it, and initMap plays the long grow-in animation only when it is at
     * least 255.
     */
    private int alpha;
    /**
     * Holds every marker this renderer adds, label markers included, so clear() can remove them
     * all from the map.
     */
    private List<Marker> markers;
    /**
     * Label markers only; they are also in markers, so clear() just empties this list.
     */
    private List<Marker> waypointMarkers;
    /**
     * Background polylines added by initMap.
     */
    private List<Polyline> polylines;
    /**
     * -1 means no leg chosen yet; initMap turns it into 0 and clamps it to the last leg.
     */
    private int legIndex;
    private int stepIndex;
    private boolean animated;
    /**
     * When true, only step stepIndex of the current leg is drawn and no end label is added; only
     * the two-argument setRouteLegIndex sets it.
     */
    private boolean stepMode;
    /**
     * The single active polyline; every animation frame removes it and adds a longer one.
     */
    private Polyline routePolyline;

    public MPDirectionsRenderer(Context context, GoogleMap map, MapControl mapControl, OnLegSelectedListener listener) {
        this.context = context;
        this.map = map;
        this.mapControl = mapControl;
        this.legSelectedListener = listener;
        alpha = 255;
        primaryColor = context.getResources().getColor(R.color.misdk_directionsLegColor);
        primaryColor = context.getResources().getColor(R.color.misdk_directionsLegColor);
        accentColor = context.getResources().getColor(R.color.misdk_colorAccent);
        textColor = Color.WHITE;
        nextText = context.getString(R.string.misdk_next);
        // Ends with a space so a floor name can follow it directly in the end label.
        levelText = context.getString(R.string.misdk_level) + " ";
        markers = new ArrayList<>();
        waypointMarkers = new ArrayList<>();
        polylines = new ArrayList<>();
        // Both indices start unset; initMap picks leg 0 and clamps the step index before anything
        // is drawn.
        legIndex = stepIndex = -1;
        this.animated = true;
        stepMode = false;
    }

    /**
     * Adds a flat, centered marker at the step start when its highway is one of levelNames; steps
     * with no highway, footway steps and steps with any other name get nothing.
     */
    private void addStepIcon(RouteStep step) {
        String highwayType = step.getHighway();
        if(highwayType == null || highwayType.equalsIgnoreCase("footway"))
            return;

        for(int i=0; i< levelIcons.length; i++) {

            if(step.getHighway().equalsIgnoreCase(levelNames[i])) {

                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.icon(null);
                markerOptions.position(step.getStartGLatLng());
                markerOptions.anchor(0.5f, 0.5f);
                markerOptions.zIndex(-1f);
                markerOptions.flat(true);
                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(levelIcons[i]);
                markerOptions.icon(descriptor);

                markers.add(map.addMarker(markerOptions));
            }
        }
    }

    /**
     * With zoomTo, first fits the camera to the current leg's or step's points, then starts an
     * animator from 0 to 1 whose frames redraw routePolyline. Without it, the whole path is drawn
     * at once and the camera stays put. Requires legIndex, and stepIndex in step mode, to be in
     * range, as initMap ensures.
     */
    public void animate(int duration, boolean zoomTo) {

        // zoom to

        if (zoomTo && route != null && map != null) {

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {

                Display display = wm.getDefaultDisplay();
                android.graphics.Point size = new android.graphics.Point();
                display.getSize(size);

                RouteLeg leg = route.getLegs().get(legIndex);
                List<Point> points;

                if (stepMode) {
                    points = leg.getSteps().get(stepIndex).getPoints();
                } else {
                    points = leg.getPoints();
                }

                // bounds of the route points

                double swLat = Double.POSITIVE_INFINITY;
                double neLat = Double.NEGATIVE_INFINITY;
                double neLng = Double.NaN;
                double swLng = Double.NaN;

                for (Point p : points) {

                    LatLng l = p.getLatLng();

                    swLat = Math.min(swLat, l.latitude);
                    neLat = Math.max(neLat, l.latitude);

                    double lon = l.longitude;

                    // Longitude bounds grow toward whichever side is shorter around the globe.
                    // Example: bounds 170..175 and a new longitude of -178 give (170+178+360)%360
                    // = 348 against (-178-175+360)%360 = 7, so neLng becomes -178 and the bounds
                    // span 13 degrees across 180 instead of 353.
                    if (Double.isNaN(swLng)) {
                        swLng = lon;
                        neLng = lon;
                    } else {
                        boolean inside;
                        if (swLng <= neLng) {
                            inside = swLng <= lon && lon <= neLng;
                        } else {
                            inside = swLng <= lon || lon <= neLng;
                        }

                        if (!inside) {
                            if ((swLng - lon + 360.0) % 360.0 < (lon - neLng + 360.0) % 360.0) {
                                swLng = lon;
                            } else {
                                neLng = lon;
                            }
                        }
                    }
                }

                // An empty point list leaves swLng NaN and ends here with an exception.
                if (Double.isNaN(swLng)) throw new IllegalStateException("no included points");

                LatLngBounds realBounds = new LatLngBounds(new LatLng(swLat, swLng), new LatLng(neLat, neLng));
                // Derived from the latitude span: with southwest 55.00 and northeast 55.01 this is
                // about 0.05 * -0.01 = -0.0005, and the second pass adds that to every latitude
                // while leaving longitudes alone.
                double padding = 0.05f * (realBounds.southwest.latitude - realBounds.northeast.latitude);

                swLat = Double.POSITIVE_INFINITY;
                neLat = Double.NEGATIVE_INFINITY;
                neLng = Double.NaN;
                swLng = Double.NaN;

                for (Point point : points) {
                    LatLng l = point.getLatLng();
                    LatLng paddedLatLng = new LatLng(l.latitude + padding, l.longitude);

                    swLat = Math.min(swLat, paddedLatLng.latitude);
                    neLat = Math.max(neLat, paddedLatLng.latitude);

                    double lon = paddedLatLng.longitude;

                    if (Double.isNaN(swLng)) {
                        swLng = lon;
                        neLng = lon;
                    } else {
                        boolean inside;
                        if (swLng <= neLng) {
                            inside = swLng <= lon && lon <= neLng;
                        } else {
                            inside = swLng <= lon || lon <= neLng;
                        }

                        if (!inside) {

                            if ((swLng - lon + 360.0) % 360.0 < (lon - neLng + 360.0) % 360.0) {
                                swLng = lon;
                            } else {
                                neLng = lon;
                            }
                        }
                    }
                }

                if (Double.isNaN(swLng)) throw new IllegalStateException("no included points");

                // move the camera to the padded bounds

                LatLngBounds paddedBounds = new LatLngBounds(new LatLng(swLat, swLng), new LatLng(neLat, neLng));
                // Passes the screen width and 80% of its height, with 200px of padding, so the fit
                // is computed for those dimensions.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(paddedBounds, size.x, (int) (size.y * 0.8f), 200);
                Objects.requireNonNull(cameraUpdate, "null reference");
                map.moveCamera(cameraUpdate);
            }
        }

        // animate ...

        if (animator != null && animator.isRunning())
            animator.cancel();

        if (zoomTo) {

            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.addUpdateListener(this);
            animator.setDuration(duration);
            animator.start();

        } else {

            // Only one routePolyline reference is kept, so the previous one goes through remove()
            // before it is replaced.
            if (routePolyline != null) {
                routePolyline.remove();
            }

            RouteLeg leg = route.getLegs().get(legIndex);
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.width(activeStrokeWidth);
            // Keeps the RGB of primaryColor and puts alpha in the top byte: 0xFF3366CC with alpha
            // 128 becomes 0x803366CC.
            polylineOptions.color((primaryColor & 0x00FFFFFF) | (alpha << 24));
            // Same z-index as the background and the animated polyline, so the order in which they
            // are added decides which one is drawn on top.
            polylineOptions.zIndex(1.30004E06F);
            polylineOptions.addAll(stepMode ? leg.getSteps().get(stepIndex).getLatLngs() : leg.getLatLngs());
            routePolyline = map.addPolyline(polylineOptions);
        }
    }


    @Override
    public void animate(int duration) {
        // Always zooms the camera before animating.
        animate(duration, true);
    }

    @Override
    public void clear() {

        if (animator != null && animator.isRunning())
            animator.cancel();
        if (routePolyline != null) {
            routePolyline.remove();
            routePolyline = null;

            for (Polyline polyline : polylines)
                polyline.remove();
            polylines.clear();
        }
        if (markers != null) {

            // drop the marker's entry from the map controller before removing it
            if (mapControl != null)
            {
                for (Marker marker : markers)
                {
                    if(marker != null)
                    {
                        // Label markers carry a String tag, and the customIcons entry under that
                        // string is dropped before the marker is removed; a non-String tag would
                        // fail the cast below.
                        Object tag = marker.getTag();
                        if (tag != null) {
                            String tagKey = (String) tag;
                            if (mapControl.mapController.customIcons.size() > 0) {
                                mapControl.mapController.customIcons.remove(tagKey);
                            }
                        }
                        marker.remove();
                    }
                }
            }
            else
            {
                for (Marker marker : markers)
                {
                    if(marker != null)
                    {
                        marker.remove();
                    }
                }
            }

            markers.clear();
        }

        if (waypointMarkers != null)
            waypointMarkers.clear();
    }

    /**
     * Returns the floor the currentLeg ends at
     * or -1 if no route is rendered
     * @return a level number
     */
    public int  getCurrentFloor()
    {
        // Needs both a route and a chosen leg; an end point without position data also gives -1.
        if(route != null && legIndex >= 0)
        {
            Point endPoint = route.getLegs().get(legIndex).getEndPoint();
            if (endPoint != null) {
                return endPoint.getZIndex();
            }
        }

        return -1;
    }

    @Override
    public int getLegFloor() {
        // Unlike getCurrentFloor there are no guards: route must be set and legIndex valid.
        return route.getLegs().get(legIndex).getEndPoint().getZIndex();
    }

    /**
     * The order matters: clear first so repeated calls do not stack lines and markers, then clamp
     * the indices, draw the lines, add markers, and select the leg's end floor last.
     */
    @Override
    public void initMap(boolean zoomTo) {

        // make sure all things are cleared

        clear();

        if(route == null)
            return;

        // set default leg index

        if (legIndex < 0) {
            legIndex = 0;
        }

        // check state

        if (map == null) {

            // With no map nothing can be drawn, so any animation left over is stopped as well.
            if (animator != null && animator.isRunning())
                animator.cancel();

            return;
        }

        // get leg

        List<RouteLeg> legs = route.getLegs();

        if (Utils.isNullOrEmpty(legs))
            return;

        // Clamps into range: with 3 legs, a legIndex of 7 becomes 2 and -4 becomes 0; stepIndex is
        // clamped the same way in step mode.
        legIndex = Math.max(0, Math.min(legIndex, legs.size() - 1));
        RouteLeg leg = legs.get(legIndex);

        if (stepMode)
            stepIndex = Math.max(0, Math.min(stepIndex, leg.getSteps().size() - 1));

        // add a polyline in the default color

        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.width(inactiveStrokeWidth);
        // Half opacity: alpha 255 gives 127, so the top byte is 0x7F.
        polylineOptions.color((primaryColor & 0x00FFFFFF) | ((alpha >> 1) << 24));
        polylineOptions.zIndex(1.30004E06F);
        polylineOptions.addAll(stepMode ? leg.getSteps().get(stepIndex).getLatLngs() : leg.getLatLngs());
        polylines.add(map.addPolyline(polylineOptions));

        // animate

        if (animated) {

            // At full opacity the route grows in over 6000ms; below it, a 1ms animation draws it
            // almost at once. Both zoom the camera, while the non-animated path does not.
            if (alpha >= 255)
                animate(6000);
            else
                animate(1);

        } else {

            animate(1, false);
        }

        // add level icons

        if (stepMode) {
            addStepIcon(leg.getSteps().get(stepIndex));

        } else {
            for (RouteStep step : leg.getSteps()) {
                addStepIcon(step);
            }
        }

        // find start and end points for dropping start and end icons

        LatLng pointStart;
        LatLng pointEnd;

        if (stepMode) {
            RouteStep routeStep = this.route.getLegs().get(legIndex).getSteps().get(stepIndex);
            pointStart = routeStep.getStartPoint().getLatLng();
            pointEnd = routeStep.getEndPoint().getLatLng();
        } else {
            RouteLeg routeLeg = this.route.getLegs().get(legIndex);
            pointStart = routeLeg.getStartPoint().getLatLng();
            pointEnd = routeLeg.getEndPoint().getLatLng();
        }

        // drop annotation at start

        BitmapDescriptor iconStart;
        if (startIcon == null) {
            iconStart = BitmapDescriptorFactory.fromResource(R.drawable.misdk_step);
        } else {
            iconStart = BitmapDescriptorFactory.fromBitmap(startIcon);
        }

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(iconStart);
        markerOptions.position(pointStart);
        markerOptions.zIndex(-1f);
        markerOptions.anchor(0.5f, 0.5f);

        markers.add(map.addMarker(markerOptions));

        // drop annotation at end if this isn't the last leg

        int nextLegIndex = legIndex + 1;

        // Outside step mode and before the last leg, a label at the leg's end names the next leg
        // by its first step. A matching highway such as "Escalator" picks the escalator icon and a
        // floor-to-floor text; anything else, null included, gets the generic icon and nextText.
        if (!stepMode && legIndex != this.route.getLegs().size() - 1) {

            List<RouteStep> nextSteps = legs.get(nextLegIndex).getSteps();
            RouteStep firstNextStep = nextSteps.get(0);

            String nextHighway = firstNextStep.getHighway();
            boolean stepIconSet = false;

            final List<RouteLeg> theLegs = this.route.getLegs();

            for (int i = 0; i < levelIcons.length; i++) {

                if (nextHighway == null)
                    break;

                if (nextHighway.equalsIgnoreCase(levelNames[i])) {

                    String levelName = theLegs.get(legIndex).getEndFloorName();
                    String nextLevelName = theLegs.get(nextLegIndex).getEndFloorName();
                    levelName = levelText + levelName + " -> " + levelText + nextLevelName;

                    addLabelMarker(pointEnd, levelName, levelIcons[i], legIndex);
                    // If we have a step icon we have floor name, no more actions is needed
                    stepIconSet = true;
                    break;
                }
            }

            if (!stepIconSet) {
                addLabelMarker(pointEnd, nextText, R.drawable.misdk_level_generic, legIndex);
            }
        }

        // switch floor

        int legLevel = leg.getEndPoint().getZIndex();

        // mapControl is used here without a null check.
        mapControl.selectFloor(legLevel);
    }

    @Override
    public boolean nextLeg() {
        // Moves only when a leg is chosen and it is not the last one; otherwise returns false and
        // nothing changes.
        if (legIndex >= 0 && legIndex < route.getLegs().size() - 1) {
            legIndex++;
            initMap(false);
            return true;
        }
        return false;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        // Draws only the first part of the path, the fraction given by percentage. Example:
        // segments of 30m and 70m at percentage 0.5 give maxDistance 50; the first two points are
        // added and the line ends 20m past the second point toward the third.
        float percentage = (float) animation.getAnimatedValue();
        List<RouteLeg> legs = route.getLegs();

        // create animated polyline

        int color = (primaryColor & 0x00FFFFFF) | (alpha << 24);

        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.width(activeStrokeWidth);
        polylineOptions.color(color);
        polylineOptions.zIndex(1.30004E06F);

        RouteLeg leg = legs.get(legIndex);

        // In step mode the length is summed from the step's points; in leg mode the leg's own
        // distance is used.
        double maxDistance = (stepMode ? pathLength(leg.getSteps().get(stepIndex).getPoints()) : leg.getDistance()) * percentage, totalDistance = 0;
        LatLng currentLatLng;
        List<Point> points;

        if (stepMode) {
            points = leg.getSteps().get(stepIndex).getPoints();
        } else {
            points = leg.getPoints();
        }

        int sz = points.size();

        for (int j = 0; j < sz; j++) {

            Point point = points.get(j);

            // At percentage 1 every point is added as is, so the finished line always reaches the
            // last point.
            if (j == 0 || percentage == 1) {

                currentLatLng = point.getLatLng();
                polylineOptions.add(currentLatLng);

            } else {

                // calculates interpolation

                Point prevPoint = points.get(j - 1);

                double segmentDistance = prevPoint.distanceTo(point);
                double currentDistance = segmentDistance + totalDistance;

                if (currentDistance > maxDistance) {

                    // Places the cut point maxDistance - totalDistance meters from prevPoint along
                    // its bearing to point, then stops the walk.
                    currentLatLng = SphericalUtil.computeOffset(prevPoint.getLatLng(), maxDistance - totalDistance, prevPoint.angleBetween(point));
                    polylineOptions.add(currentLatLng);
                    break;

                } else {

                    currentLatLng = point.getLatLng();
                    polylineOptions.add(currentLatLng);
                    totalDistance = currentDistance;
                }
            }
        }

        // Only one frame's line is kept on the map at a time.
        if(routePolyline != null) {
            routePolyline.remove();
        }

        routePolyline = map.addPolyline(polylineOptions);
    }

    /**
     * Sums the distances between consecutive points; fewer than two points give 0.
     */
    private double pathLength(List<Point> points) {
        double length = 0;
        for (int j = 1; j < points.size(); j++) {
            length += points.get(j - 1).distanceTo(points.get(j));
        }
        return length;
    }

    @Override
    public boolean previousLeg() {
        // Stops at the first leg and returns false there.
        if (legIndex > 0) {
            legIndex--;
            initMap(false);
            return true;
        }
        return false;
    }

    @Override
    public void setAccentColor(int color) {
        this.accentColor = color;
    }

    @Override
    public void setAlpha(int alpha) {
        // The same value skips the redraw; a new value redraws through initMap.
        if (this.alpha == alpha)
            return;
        this.alpha = alpha;
        initMap(false);
    }

    @Override
    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    @Override
    public void setEndIcon(Bitmap bitmap) {
        this.endIcon = bitmap;
    }

    @Override
    public void setPrimaryColor(int color) {
        // Like the other color and icon setters, this only affects what initMap draws next.
        this.primaryColor = color;
    }

    @Override
    public void setRoute(Route route) {
        // Does not draw; the next initMap starts from leg 0 because legIndex is unset.
        this.route = route;
        legIndex = -1;
    }

    @Override
    public void setRouteLegIndex(int legIndex) {
            // Leaves step mode and redraws; an out-of-range index is clamped by initMap.
            stepMode = false;
            this.legIndex = legIndex;
            initMap(false);
    }

    @Override
    public void setStartIcon(Bitmap bitmap) {
        this.startIcon = bitmap;
    }

    @Override
    public void setTextColor(int color) {
        this.textColor = color;
    }

    @Override
    public void setRouteLegIndex(int legIndex, int stepIndex) {
        // Enters step mode and redraws that step; both indices are clamped by initMap.
        stepMode = true;
        this.legIndex = legIndex;
        this.stepIndex = stepIndex;
        initMap(false);
    }

    /**
     * The marker goes into both waypointMarkers and markers. Outside step mode it is tagged and
     * registered with the map controller so a tap reports legIndex + 1 to the listener.
     */
    private void addLabelMarker(LatLng position, String label, int iconId, int legIndex) {

        // create bitmap wit text

        Bitmap bitmap = createLabelBitmap(label,
                DensityUtils.dpToPx(11),
                iconId);

        // drop marker at end of current leg

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        markerOptions.position(position);
        // Anchored near the left, icon end of the label bitmap and centered vertically.
        markerOptions.anchor(0.1f, 0.5f);
        // Z-index 1 puts the label above the start and level markers at -1.
        markerOptions.zIndex(1f);
        markerOptions.title("waypoint");

        Marker marker = map.addMarker(markerOptions);
        waypointMarkers.add(marker);

        // leg to select when the marker is tapped

        final int nextLegIndex = legIndex + 1;

        if (!stepMode) {

            marker.setTag("<RRM>");
            if (legSelectedListener != null && mapControl != null) {

                mapControl.mapController.putIcon(marker, (marker1) -> {

                    legSelectedListener.onLegSelected(nextLegIndex);
                    return true;
                });
            }
        }

        markers.add(marker);
    }

    /**
     * Builds a pill: icon on the left, then an accent bar holding the text, ending in a half
     * circle. Example: a 48x48 icon and 100px of text give width 48+100+24 = 172, a bar from x=24
     * to 148, a circle of radius 24 centered at 148, and text starting at 60.
     */
    private Bitmap createLabelBitmap(String label, int fontSize, int iconId)
    {
        Bitmap iconBitmap = BitmapFactory.decodeResource(context.getResources(), iconId);

        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(fontSize);
        textPaint.setColor(textColor);
        int labelWidth = (int) textPaint.measureText(label);
        int iconWidth = iconBitmap.getWidth();
        int totalHeight = iconBitmap.getHeight();
        int totalWidth = iconWidth + labelWidth + (totalHeight >> 1);
        int centerY = (totalHeight >> 1);

        Paint paint = new Paint();
        paint.setColor(accentColor);

        Bitmap bitmap = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // The bar starts at the icon's center so the icon drawn afterwards covers its left edge.
        canvas.drawRect(iconBitmap.getWidth() >> 1, 0, totalWidth-centerY, totalHeight, paint);

        canvas.drawCircle(totalWidth - centerY, centerY, centerY, paint);

        canvas.drawBitmap(iconBitmap, 0, 0, new Paint());
        // The baseline (height + round(fontSize - descent)) / 2 centers the text vertically in the
        // pill.
        canvas.drawText(label,
                iconBitmap.getWidth() + (totalHeight >> 2),
                (totalHeight + Math.round(fontSize - textPaint.descent())) >> 1, textPaint);

        return bitmap;
    }

}
