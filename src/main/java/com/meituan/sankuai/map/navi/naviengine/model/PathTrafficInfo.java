/*
 * Read-only bundle of traffic data for one path: a long path id, total time and distance, and
 * arrays of link traffic, traffic status points and shape point indexes. Fields are private with
 * getters only and are set once by the single constructor. The arrays are kept and returned by
 * reference, so their contents can still change.
 */
package com.meituan.sankuai.map.navi.naviengine.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class PathTrafficInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long pathId;
    private int totalTime;
    private int totalDist;
    private LinkTrafficInfo[] linkTrafficInfos;
    private TrafficStatusPoint[] trafficStatusPoints;
    private int[] shapePointIndexes;

    /**
     * No no-arg constructor exists, so every instance must supply all six values; no nulls are
     * rejected.
     */
    public PathTrafficInfo(long pathId, int totalTime, int totalDist, LinkTrafficInfo[] linkTrafficInfos, TrafficStatusPoint[] trafficStatusPoints, int[] shapePointIndexes) {
        // If isSupport returns true the call is handed to accessDispatch and the assignments below
        // are skipped.
        if (PatchProxy.isSupport(new Object[]{new Long(pathId), new Integer(totalTime), new Integer(totalDist), linkTrafficInfos, trafficStatusPoints, shapePointIndexes}, this, changeQuickRedirect, false, "92b83e664a43250b80f1a1768b73b1d8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(pathId), new Integer(totalTime), new Integer(totalDist), linkTrafficInfos, trafficStatusPoints, shapePointIndexes}, this, changeQuickRedirect, false, "92b83e664a43250b80f1a1768b73b1d8");
            return;
        }
        this.pathId = pathId;
        this.totalTime = totalTime;
        this.totalDist = totalDist;
        this.linkTrafficInfos = linkTrafficInfos;
        this.trafficStatusPoints = trafficStatusPoints;
        this.shapePointIndexes = shapePointIndexes;
    }

    public long getPathId() {
        return pathId;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public int getTotalDist() {
        return totalDist;
    }

    public LinkTrafficInfo[] getLinkTrafficInfos() {
        return linkTrafficInfos;
    }

    public TrafficStatusPoint[] getTrafficStatusPoints() {
        return trafficStatusPoints;
    }

    public int[] getShapePointIndexes() {
        return shapePointIndexes;
    }
}
