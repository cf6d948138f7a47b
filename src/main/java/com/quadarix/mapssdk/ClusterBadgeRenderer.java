/*
 * Draws a numbered circular badge on an enlarged copy of a cluster icon. It also picks which
 * cluster another cluster overlaps most. scaledSize makes each badge 70% of the icon's size, and
 * badges are cached in a static SparseArray by clamped count. paddedSize then widens the canvas so
 * that half of the badge's width sticks out past the icon's right edge.
 */
package com.quadarix.mapssdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws count bubbles on top of cluster markers.
 * Badge bitmaps are cached per (clamped) count.
 */
public final class ClusterBadgeRenderer
{
    /**
     * SparseArray keeps keys sorted, and the eviction in drawCountBadge depends on that order.
     */
    public static SparseArray<Bitmap> badgeCache = new SparseArray<>();

    // Finds cluster that is most overlapped by target cluster - only clusters from the same group are considered
    public static ClusterMergeCandidate findMostOverlapping(MPLocationCluster target, List<MPLocationCluster> others)
    {
        ArrayList<ClusterMergeCandidate> candidates = new ArrayList<>();
        for (MPLocationCluster cluster : others)
        {
            // Only each cluster's first location decides its group, so both clusters need at least
            // one location.
            if (cluster.locations.get(0).clusterGroup != target.locations.get(0).clusterGroup)
            {
                continue;
            }

            ArrayList<Integer> clusterLocationIds = new ArrayList<>();
            ArrayList<Integer> targetLocationIds = new ArrayList<>();

            for (MPLocation l : cluster.getLocations()) clusterLocationIds.add(l.numericId);
            for (MPLocation l : target.getLocations()) targetLocationIds.add(l.numericId);

            ArrayList<Integer> sharedIDs = new ArrayList<>(clusterLocationIds);

            sharedIDs.retainAll(targetLocationIds);

            // The threshold comes from the native object counts: with 4 and 6 objects, (4+6)/2 =
            // 5, minus 1 is 4, so at least 5 shared ids are needed.
            int maxOverlapping = ((cluster.getMiLocationCluster().getClusteredObjects().size() + target.getMiLocationCluster().getClusteredObjects().size()) / 2);

            maxOverlapping--;

            if (sharedIDs.size() > maxOverlapping)
            {
                ClusterMergeCandidate mergeCandidate = new ClusterMergeCandidate();
                mergeCandidate.sharedLocationIds = sharedIDs;
                mergeCandidate.candidate = cluster;
                mergeCandidate.target = target;

                if(candidates.size() == 0)
                {
                    candidates.add(mergeCandidate);
                }
                else
                {
                    // A candidate is appended only if it shares strictly more ids than the last
                    // one appended, so the last entry is the maximum and the earliest cluster wins
                    // ties; null means none passed.
                    if(mergeCandidate.sharedLocationIds.size() > candidates.get(candidates.size()-1).sharedLocationIds.size())
                    {
                        candidates.add(mergeCandidate);
                    }
                }
            }
        }

        return candidates.size() > 0 ? candidates.get(candidates.size()-1) : null;
    }

    private static ImageSize scaledSize(int originalW, int originalH)
    {
        float scaleFactor = 0.7f;
        // Each side is truncated to 70%: 46 becomes 32 (32.2) and 32 becomes 22 (22.4).
        return new ImageSize( (int)(originalW * scaleFactor), (int)(originalH * scaleFactor));
    }

    /**
     * Draws a red circle with white count text in the top-right corner of the icon.
     */
    public static Bitmap drawCountBadge(Bitmap icon, int count)
    {
        // Counts above 99 reuse the 99 badge, and single digits get the larger 15 dp font.
        int clampedCount = Math.min(count, 99);
        ImageSize fixedBadgeSize = scaledSize(icon.getWidth(), icon.getHeight());

        int fontSize = DensityUtils.dpToPx((clampedCount <= 9) ? 15 : 10);
        int size = fixedBadgeSize.width;
        int h = fixedBadgeSize.height;

        Bitmap badge = badgeCache.get(clampedCount);
        if(badge == null)
        {
            String label = String.valueOf(clampedCount);
            Paint paint = new Paint();
            paint.setColor(0xFFFF0000);

            badge = Bitmap.createBitmap(size, h, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(badge);
            // The radius is half the badge width, so the fill is centred at (r, r); the white ring
            // uses radius r-1 with a 2 px stroke so it stays inside the bitmap.
            float r = size >> 1;
            c.drawCircle(r, r, r, paint);

            paint.setColor(0xFFFFFFFF);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2f);
            c.drawCircle(r, r, r-1f, paint);

            TextPaint textPaint = new TextPaint();
            textPaint.setTextSize(fontSize);
            textPaint.setColor(0xFFFFFFFF);

            Rect bounds = new Rect();
            textPaint.getTextBounds(label, 0, label.length(), bounds);

            // x is half the spare width, and the baseline sits half the text height below the
            // middle, which centres the glyph bounds.
            c.drawText(label, ((size - bounds.width()) >> 1), ((h + bounds.height()) >> 1), textPaint);
            // When the cache holds 100 entries, the 50 with the lowest counts are dropped before
            // the new badge is stored.
            if(badgeCache.size() == 100)
            {
                badgeCache.removeAtRange(0, 50);
            }
            badgeCache.put(clampedCount, badge);
        }

        ImageSize paddedBadgeSize = paddedSize(icon.getWidth(), icon.getHeight());

        Bitmap result = Bitmap.createBitmap(paddedBadgeSize.width, paddedBadgeSize.height, Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(result);
        Paint p = new Paint();
        c.drawBitmap(icon, 0, 0, p);
        // With a 32 px icon, the badge is 22 px and the canvas 43 px, so the badge covers x 21 to
        // 43 and extends 11 px past the icon.
        c.drawBitmap(badge, result.getWidth() - fixedBadgeSize.width, 0, new Paint());

        return result;
    }

    public static ImageSize paddedSize(int baseW, int baseH){
        ImageSize halfSize = scaledSize(baseW, baseH);
        // Half the scaled size is added to each side: 32 gives 32 + 22/2 = 43.
        return new ImageSize(baseW + (halfSize.width >> 1), baseH + (halfSize.height >> 1));
    }
}
