/*
 * Turns map locations into cluster locations using the native clustering engine from the micommon
 * library. computeClusters builds one metadata record for each location that has a view, a marker
 * and an effective rule. It passes these records to the native engine along with a delegate that
 * supplies cluster image sizes and the cancel flag. Each returned cluster then becomes an
 * MPLocationCluster with its own display rule and badge bitmap. The locations list and the chosen
 * image adapter stay on the instance, so createClusterLocation and the delegate see the values
 * from the latest computeClusters call.
 */
package com.quadarix.mapssdk;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;
import com.mapspeople.micommon.MICoordinate;
import com.mapspeople.micommon.MILocationCluster;
import com.mapspeople.micommon.MILocationClusteringEngine;
import com.mapspeople.micommon.MILocationClusteringEngineDelegate;
import com.mapspeople.micommon.MILocationDisplayMetadata;
import com.mapspeople.micommon.MIPoint;
import com.mapspeople.micommon.MIRect;
import com.mapspeople.micommon.MISize;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * @hide
 */
public class LocationClusteringEngine implements MPLocationClusteringEngine
{
    public static final String logTag = "br";

    public DisplayRuleController ruleProvider;
    public MILocationClusteringEngineDelegate clusteringDelegate;
    public MPLocationClusterImageAdapter defaultImageAdapter;
    public MPLocationClusterImageAdapter imageAdapter;
    /**
     * The delegate's clusteringIsCancelled returns this value to the native engine.
     */
    public boolean clusteringCancelled = false;
    public boolean needsRefresh;
    private MILocationClusteringEngine nativeEngine;
    /**
     * A 32 dp square that the default adapter scales each template icon to before adding the
     * badge.
     */
    public static ImageSize defaultClusterSize = new ImageSize(DensityUtils.dpToPx(32), DensityUtils.dpToPx(32));
    private static final ThreadPoolExecutor clusterExecutor = new ThreadPoolExecutor(0, ThreadUtils.getPoolSize(), 10, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    /**
     * Set by computeClusters; the indices of native clusters are positions in this list.
     */
    private List<MPLocation> locations;

    static
    {
        // Loads the native library when the class initialises, before the constructor's
        // CppProxy.create call needs it.
        NativeLibraryLoader.loadLibrary("micommon");
    }

    public LocationClusteringEngine(DisplayRuleController ruleController)
    {
        if (defaultImageAdapter == null)
        {
            defaultImageAdapter = new MPLocationClusterImageAdapter() {
                @Override
                public Bitmap getImage(String clusterType, List<MPLocation> locations, ImageSize maxSize){
                    // createClusterLocation calls this only with a non-empty list, and the icon
                    // comes from the rule for the first location's type.
                    MPLocation firstLocation = locations.get(0);

                    if(firstLocation == null) return null;

                    String locationType = firstLocation.getType();
                    LocationDisplayRule rule = ruleProvider.getRule(locationType);
                    if(rule == null) return null;

                    Bitmap icon = MarkerIconFactory.createLocationIcon(rule, null, false);
                    if(icon == null)
                    {
                        return null;
                    }

                    int iconW = icon.getWidth();
                    int iconH = icon.getHeight();

                    Bitmap scaledIcon = MarkerIconFactory.scaleBitmap(icon, iconW, iconH, defaultClusterSize.width, defaultClusterSize.height, false);
                    // The badge shows the number of clustered locations, capped at 99 by
                    // drawCountBadge.
                    return ClusterBadgeRenderer.drawCountBadge(scaledIcon, locations.size());
                }

                @Override
                public ImageSize getImageSize(String clusterType, int clusteredLocationsSize) {
                    // The base matches the 32 dp icon drawn in getImage, padded for the badge.
                    int base = defaultClusterSize.width; // Base 32 dp
                    // For example, if 32 dp is 64 px: 64 * 0.7 truncates to 44, half of that is
                    // 22, giving 86 x 86.
                    return ClusterBadgeRenderer.paddedSize(base, defaultClusterSize.height); 
                }
            };
        }

        imageAdapter = defaultImageAdapter;

        // ruleProvider is assigned after the default adapter is built, but getImage reads it only
        // when it is called.
        ruleProvider = ruleController;
        clusteringDelegate = new MILocationClusteringEngineDelegate() {
            @Override
            public boolean clusteringIsCancelled() {
                return clusteringCancelled;
            }

            @Override
            public MISize sizeForClusterCount(int clusterSize, String clusterID) {
                // The native cluster id is passed as the adapter's clusterType, using whichever
                // adapter the latest computeClusters chose.
                ImageSize maxSize = imageAdapter.getImageSize(clusterID, clusterSize);
                // Only a size that is negative on both sides becomes 0 x 0; a single negative side
                // passes through.
                if(maxSize.width < 0 && maxSize.height < 0) maxSize = new ImageSize(0, 0);

                return new MISize(maxSize.width, maxSize.height);
            }
        };

        nativeEngine = MILocationClusteringEngine.CppProxy.create();
    }

    private MPLocationCluster createClusterLocation(MILocationCluster miCluster)
    {
        if (miCluster == null)
            return null;

        List<MPLocation> clustered = new ArrayList<>();
        // These indices match list positions because computeClusters numbers metadata by position,
        // counting skipped entries too.
        for (int idx : miCluster.getClusteredObjects())
        {
            clustered.add(locations.get(idx));
        }

        if (clustered.size() == 0) return null;

        // The first clustered location is the template; its type, floor, venue, building and rule
        // feed the cluster.
        MPLocation tmpl = clustered.get(0);
        LocationView locationView = tmpl.locationView;
        if (locationView == null) return null;

        LocationDisplayRule tmplRule = locationView.getEffectiveRule();
        if (tmplRule == null) return null;

        // A new random id is made on every call, so the same locations get a new cluster id each
        // run; numericId is the id's hashCode.
        String clusterId = UUID.randomUUID().toString();
        int numericId = clusterId.hashCode();
        MPLocation.Builder builder = new MPLocation.Builder(clusterId);

        builder.setPosition(new LatLng(miCluster.getCoordinate().getLat(),
                        miCluster.getCoordinate().getLng()))
                .setType(tmpl.getType())
                .setFloor(tmpl.getFloor())
                .setFloorName(tmpl.getFloorName())
                .setVenue(tmpl.getVenue())
                .setBuilding(tmpl.getBuilding());

        // The rule's cluster id reaches the adapter as a string, so 3 becomes "3".
        int clusterTypeId = tmplRule.locationClusterId;

        MPLocationCluster loc = new MPLocationCluster(builder, numericId, miCluster, clustered);

        ImageSize size = new ImageSize((int)miCluster.getClusterRect().getWidth(), (int)miCluster.getClusterRect().getHeight());
        Bitmap bitmap = imageAdapter.getImage(String.valueOf(clusterTypeId), clustered, size);
        if (bitmap == null) return null;

        // Build display rule from template with bitmap
        LocationDisplayRule.Builder ruleBuilder = new LocationDisplayRule.Builder("clusterDR");
        // Grouping, rank and zoom range are copied from the template rule; the marker shows only
        // the badge bitmap, with no label.
        ruleBuilder
                .setLocationClusterId(tmplRule.locationClusterId)
                .setDisplayRank(tmplRule.displayRank)
                .setZoomLevelOn(tmplRule.zoomLevelOn)
                .setZoomLevelOff(tmplRule.zoomLevelOff)
                .setBitmapIcon(bitmap, bitmap.getWidth(), bitmap.getHeight())
                .setShowLabel(false)
                .setShowIcon(true);
        LocationDisplayRule newDR = ruleBuilder.build();
        newDR.clusteringId = DisplayRuleMap.nextRuleSerial();
        needsRefresh = false;

        LocationView view = new LocationView(loc);

        view.setDisplayRuleWithName(newDR, clusterId);

        loc.setLocationView(view);
        // The new view starts at opacity 100 and enabled, with its marker options and bitmap set
        // before the deferred change is marked.
        view.setPendingOpacity((byte) 100);
        view.setEnabledFlag(true);
        view.marker.iconDescriptor = MarkerIconFactory.createMarkerOptions(view.marker, loc);
        view.marker.bitmap = bitmap;
        view.markDeferredChange(16);

        return loc;
    }

    @Override
    public List<MPLocationCluster> computeClusters(List<MPLocation> locations, MPLocation target, MPLocationClusterImageAdapter imageAdapter){
        // Returns null for null or empty input, and also when no cluster survives.
        if(locations == null || locations.isEmpty()) return null;

        // This must be stored before the native call, because createClusterLocation resolves the
        // returned indices against it.
        this.locations = locations;

        // Falls back to the default adapter when no adapter is given

        if (imageAdapter == null)
        {
            // A null adapter brings back the default; the choice persists and is also used by the
            // delegate's size callback.
            if(this.imageAdapter != defaultImageAdapter)
            {
                this.imageAdapter = defaultImageAdapter;
            }
        }
        else
        {
            this.imageAdapter = imageAdapter;
        }

        // Convert MPLocation metadata to MILocationDisplayMetadata
        ArrayList<MILocationDisplayMetadata> metaData = new ArrayList<MILocationDisplayMetadata>();
        int idx = 0;
        for (MPLocation loc : this.locations){
            // This is false only for the target itself, compared by numericId; with no target,
            // every location clusters normally.
            boolean isDynamicCluster = (target) == null || loc == null || loc.numericId != target.numericId;

            MILocationDisplayMetadata metadata = null;

            LocationView locationView;
            MarkerIcon markerIcon;
            LocationDisplayRule rule;
            if(loc != null && (locationView = loc.locationView) != null && (markerIcon = locationView.marker) != null && (rule = locationView.getEffectiveRule()) != null)
            {
                //Anchor point
                Point anchor = locationView.anchorPoint;
                MIPoint miAnchor = new MIPoint(anchor.x, anchor.y);
                float mWidth = markerIcon.width;
                float mHeight = markerIcon.height;
                LatLng coordinate = loc.getPoint().getLatLng();

                // The target location gets a unique group id, so it is never clustered with others
                String prio;
                int dispRank;
                if(isDynamicCluster){
                    prio = rule.locationClusterId + "";
                    dispRank = rule.displayRank;
                }else{
                    // A random group id that no other location shares, together with the highest
                    // rank, keeps the target out of every cluster.
                    prio = UUID.randomUUID().toString();
                    dispRank = Integer.MAX_VALUE;
                }

                // Opacity is scaled from 0-100 to 0-1, so 50 becomes 0.5; the rect starts at the
                // anchor and uses the marker's width and height.
                metadata = new MILocationDisplayMetadata(idx, miAnchor, prio,  dispRank, new MIRect(miAnchor.getX(), miAnchor.getY(), mWidth, mHeight), locationView.opacity * 0.01f, new MICoordinate(coordinate.latitude, coordinate.longitude));
            }
            if(metadata != null) metaData.add(metadata);
            // idx also rises for skipped locations, so every index stays equal to the location's
            // position in the list.
            idx++;
        }

        // Compute clusters
        List<MILocationCluster> miClusters = nativeEngine.computeClusters(metaData, clusteringDelegate);

        List<MPLocationCluster> mpClusters = null;
        // Create Cluster locations
        for(MILocationCluster miCluster : miClusters)
        {
            MPLocationCluster mpCluster = createClusterLocation(miCluster);
            if(mpCluster == null) continue;

            if (mpClusters == null)
            {
                mpClusters = new ArrayList<>();
            }

            mpClusters.add(mpCluster);
        }

        return mpClusters;
    }

    @Override
    public void setCancelClustering(boolean cancel){
        // computeClusters never clears this flag, so it stays set until it is called again with
        // false.
        clusteringCancelled = cancel;
    }
}
