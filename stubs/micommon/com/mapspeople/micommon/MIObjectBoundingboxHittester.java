// Stand-in for MIObjectBoundingboxHittester of the native library "micommon" (not served): a list of id'd
// rectangles (screen pixels or latitude/longitude) answering which of them overlap a given one. Callers may
// give top below bottom (screen rectangles), so each rectangle is normalised; touching edges and zero-size
// rectangles (a graph edge along one axis) count as overlapping.
package com.mapspeople.micommon;

import java.util.ArrayList;
import java.util.Arrays;

public class MIObjectBoundingboxHittester {

    public static final class CppProxy {
        public static MIObjectBoundingboxHittester create() {
            return new MIObjectBoundingboxHittester();
        }
    }

    /** minY, maxY, minX, maxX of each object, in the order added. */
    private double[] boxes = new double[64];
    private int[] ids = new int[16];
    private int count;

    public void addObjectWithBoundingBox(double top, double right, double bottom, double left, int id) {
        if (count == ids.length) {
            ids = Arrays.copyOf(ids, count * 2);
            boxes = Arrays.copyOf(boxes, count * 8);
        }
        int at = count * 4;
        boxes[at] = Math.min(top, bottom);
        boxes[at + 1] = Math.max(top, bottom);
        boxes[at + 2] = Math.min(left, right);
        boxes[at + 3] = Math.max(left, right);
        ids[count++] = id;
    }

    public ArrayList<Integer> objectsOverlappingRect(double top, double right, double bottom, double left) {
        double minY = Math.min(top, bottom), maxY = Math.max(top, bottom);
        double minX = Math.min(left, right), maxX = Math.max(left, right);
        ArrayList<Integer> result = new ArrayList<>();
        for (int i = 0, at = 0; i < count; i++, at += 4) {
            if (boxes[at] <= maxY && boxes[at + 1] >= minY && boxes[at + 2] <= maxX && boxes[at + 3] >= minX)
                result.add(ids[i]);
        }
        return result;
    }
}
