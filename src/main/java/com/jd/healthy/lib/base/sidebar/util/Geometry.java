/*
 * Static geometry helpers: the straight-line distance between two points, a float comparison
 * within a tolerance, and the point found at a fraction of a path's length using one shared
 * PathMeasure.
 */
package com.jd.healthy.lib.base.sidebar.util;

import android.graphics.Path;
import android.graphics.PathMeasure;

public class Geometry {
    private static final PathMeasure sPathMeasure = new PathMeasure();

    public static float distance(float x1, float y1, float x2, float y2) {
        float deltaX = Math.abs(x1 - x2);
        float deltaY = Math.abs(y1 - y2);
        return (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
    }

    public static boolean approximately(float a, float b, float err) {
        return Math.abs(a - b) <= err;
    }

    public static void setPointFromPercent(Path path, float percent, float dstPathLength, float[] pos) {
        // The lock on the single static PathMeasure lets callers on different threads use it in
        // turn. For example, percent 0.25 with dstPathLength 400 writes the point 100 units along
        // the path into pos[0] and pos[1].
        synchronized (sPathMeasure) {
            sPathMeasure.setPath(path, false);
            sPathMeasure.getPosTan(percent * dstPathLength, pos, null);
        }
    }
}
