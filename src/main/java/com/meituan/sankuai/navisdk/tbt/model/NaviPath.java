/*
 * Holds one calculated route: ids, distance and time, point geometry, road labels, links, steps,
 * traffic, cameras, waypoints, service areas and a priority that marks the main path. The distance
 * from each point to the route end is computed lazily on the first query. It is written into the
 * points and cached behind a volatile flag with double-checked locking, so later index queries are
 * plain reads. Equality and hashing use pathID alone. The point-list helpers all reuse the single
 * mPointsList buffer, so each call clears or refills it and changes any list returned earlier.
 */
package com.meituan.sankuai.navisdk.tbt.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.sankuai.navisdk.api.inside.Navigator;
import com.meituan.sankuai.navisdk.api.inside.model.NaviAoiDoor;
import com.meituan.sankuai.navisdk.api.inside.model.NaviEndGuide;
import com.meituan.sankuai.navisdk.api.inside.model.NaviPoint;
import com.meituan.sankuai.navisdk.api.inside.model.NaviRouteNode;
import com.meituan.sankuai.navisdk.api.inside.model.NaviWayPoint;
import com.meituan.sankuai.navisdk.setting.SettingStorage;
import com.meituan.sankuai.navisdk.utils.ListUtils;
import com.sankuai.meituan.mapsdk.maps.MapUtils;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

@Keep
public class NaviPath {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * isMainNaviPath tests priority against this same value, 1.
     */
    public static final int MAIN_PATH_PRIORITY = 1;
    public long pathID;
    public String routeId;
    public int odDistance;
    public int pathDistance;
    public int pathTime;
    public int[] shapePointIndexes;
    public NaviPoint[] points;
    public NaviPoint[] shapePoints;
    public List<NaviPoint> importantPoints;
    public NaviRouteNode startPoint;
    public NaviRouteNode endPoint;
    public NaviAoiDoor destAoiDoor;
    public String[] mainRoadName;
    public String[] secondaryLabel;
    public String[] strategyLabel;
    public NaviLink[] links;
    public int priority;
    public NaviRoutePlanResult routePlanResult;
    public Map<Integer, Integer> shape2AllPointMap;
    /**
     * A LinkedHashMap, so iteration visits coordinate indexes in insertion order.
     */
    public Map<Integer, List<NaviPoint>> coordIndexPointMap;
    public int trafficLightSize;
    public boolean traffic2ShapeMerged;
    /**
     * Shared output buffer for naviPointToPoints, getSingleYawPointsList and
     * getAlwaysYawPointsList; a caller that keeps a returned list sees it change on the next such
     * call.
     */
    @NotNull
    public List<Point> mPointsList;
    private NaviTrafficLight[] mTrafficLights;
    private List<CameraInfo> mCameraInfoList;
    public int crossCount;
    public NaviStep[] steps;
    public NaviEndGuide endGuide;
    public TrafficInfo[] trafficInfos;
    public List<NaviWayPoint> wayPoints;
    public ServiceAreaInfo[] serviceArea;
    /**
     * Set once the backward distance pass has run and never cleared here, so points must be in
     * place before the first distance query; later changes to points are not reflected.
     */
    private volatile boolean updatedDistanceToEnd;

    public NaviPath() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch is registered for the constructor, the call is dispatched to it and the
        // collection fields below are not created here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "19b6169a1d996de97dce071db9cd31b4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "19b6169a1d996de97dce071db9cd31b4");
            return;
        }
        this.shape2AllPointMap = new HashMap();
        this.coordIndexPointMap = new LinkedHashMap();
        this.mPointsList = new ArrayList();
        this.mCameraInfoList = new ArrayList();
        this.traffic2ShapeMerged = false;
    }

    /**
     * Any other priority, including the default 0, returns false.
     */
    public boolean isMainNaviPath() {
        return this.priority == 1;
    }

    public List<CameraInfo> getCameraInfoList() {
        return this.mCameraInfoList;
    }

    public void setCameraInfoList(List<CameraInfo> cameraInfoList) {
        this.mCameraInfoList = cameraInfoList;
    }

    public NaviTrafficLight[] getTrafficLights() {
        return this.mTrafficLights;
    }

    public void setTrafficLights(NaviTrafficLight[] naviTrafficLightArr) {
        this.mTrafficLights = naviTrafficLightArr;
    }

    public List<Point> naviPointToPoints() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "64063dfcc65ed0387fcc301095340253", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "64063dfcc65ed0387fcc301095340253");
        }
        this.mPointsList.clear();
        int i = 0;
        while (i < ListUtils.getCount(this.points)) {
            NaviPoint item = ListUtils.getItem(this.points, i);
            // Null points are dropped, so the result can be shorter than points and its indexes
            // may not match point indexes.
            if (item != null) {
                this.mPointsList.add(Point.fromLngLat(item.getLng(), item.getLat()));
            }
            i++;
        }
        return this.mPointsList;
    }

    /**
     * Returns null when points is null; otherwise an array of the same length in which a null
     * point leaves a null slot, so indexes stay aligned with points.
     */
    public LatLng[] getLatlngs() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f250dc9bef7e9e57abceda24a54f53f6", 4611686018427387904L)) {
            return (LatLng[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f250dc9bef7e9e57abceda24a54f53f6");
        } else if (this.points == null) {
            return null;
        } else {
            LatLng[] latLngArr = new LatLng[this.points.length];
            int i = 0;
            while (true) {
                NaviPoint[] naviPointArr = this.points;
                if (i >= naviPointArr.length) {
                    return latLngArr;
                }
                if (naviPointArr[i] != null) {
                    latLngArr[i] = naviPointArr[i].getLatLng();
                }
                i++;
            }
        }
    }

    /**
     * Returns -1 for a missing or empty point array or an index outside it; otherwise it makes
     * sure the lazy pass has run and reads the cached value. For three points with straight-line
     * gaps of 100 and 50, index 0 gives 150, index 1 gives 50 and index 2 gives 0.
     */
    public float getPointDistanceToEnd(int index) {
        Object[] objArr = {Integer.valueOf(index)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f18eb333590256e251e7d8de0711a25d", 4611686018427387904L)) {
            return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f18eb333590256e251e7d8de0711a25d")).floatValue();
        }
        NaviPoint[] naviPointArr = this.points;
        if (naviPointArr == null || naviPointArr.length == 0 || index < 0 || index >= naviPointArr.length) {
            return -1.0f;
        }
        calcAllPointDistanceToEnd();
        return this.points[index].getDistanceToEnd();
    }

    public void calcAllPointDistanceToEnd() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c3d789be6c43e66585d4c06269b7cf28", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c3d789be6c43e66585d4c06269b7cf28");
            return;
        }
        NaviPoint[] naviPointArr = this.points;
        // The unlocked check of the volatile flag lets every query after the first skip
        // synchronization.
        if (naviPointArr == null || naviPointArr.length == 0 || this.updatedDistanceToEnd) {
            return;
        }
        synchronized (this) {
            // Re-checked under the lock so two threads arriving together do not both run the pass.
            if (!this.updatedDistanceToEnd) {
                // The walk runs backward from the last point, which is 0 from the end; each
                // earlier point adds the straight-line gap to its successor, so the value follows
                // the polyline, not a direct line to the end.
                this.points[this.points.length - 1].setDistanceToEnd(0.0f);
                for (int i = this.points.length - 2; i >= 0; i--) {
                    this.points[i].setDistanceToEnd(this.points[i + 1].getDistanceToEnd() + MapUtils.calculateLineDistance(this.points[i].getLatLng(), this.points[i + 1].getLatLng()));
                }
                // Written only after every point is filled, so a thread that reads true through
                // the volatile flag also sees the distances.
                this.updatedDistanceToEnd = true;
            }
        }
    }

    public float getPathDistanceBetweenIndex(int startIndex, int endIndex) {
        Object[] objArr = {Integer.valueOf(startIndex), Integer.valueOf(endIndex)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e6d4279b32bedd3e9d822181bd2125c2", 4611686018427387904L)) {
            return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e6d4279b32bedd3e9d822181bd2125c2")).floatValue();
        }
        NaviPoint[] naviPointArr = this.points;
        if (naviPointArr == null || naviPointArr.length == 0 || startIndex < 0 || startIndex >= naviPointArr.length || endIndex < 0 || endIndex >= naviPointArr.length) {
            return -1.0f;
        }
        // The absolute difference makes argument order irrelevant: with the distances above, (0,
        // 1) and (1, 0) both give 100, and (2, 0) gives 150; a bad index returns -1 before the
        // lazy pass runs.
        return Math.abs(getPointDistanceToEnd(startIndex) - getPointDistanceToEnd(endIndex));
    }

    public boolean equals(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7d3895076f35d9a12daf531c6c5a8b7b", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7d3895076f35d9a12daf531c6c5a8b7b")).booleanValue();
        } else if (this == obj) {
            return true;
        } else {
            // Requires an exact class match, so a subclass instance never equals a NaviPath even
            // with the same pathID.
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            return this.pathID == ((NaviPath) obj).pathID;
        }
    }

    public int hashCode() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ef00463f52618fbc306ced94c4adc938", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ef00463f52618fbc306ced94c4adc938")).intValue();
        }
        return Objects.hash(Long.valueOf(this.pathID));
    }

    public List<Point> getSingleYawPointsList() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "93d30c858de19b04ef6994c5581b21cf", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "93d30c858de19b04ef6994c5581b21cf");
        }
        List<Point> naviPointToPoints = naviPointToPoints();
        // Only lists of more than five points are altered; shorter ones are returned as built.
        if (ListUtils.getCount(naviPointToPoints) > 5) {
            for (int i = 0; i < 5; i++) {
                Point item = ListUtils.getItem(naviPointToPoints, i);
                if (item != null) {
                    // Each copy is shifted 0.01 degrees of longitude and inserted at position 5.
                    // The reads come from indexes 0 to 4, which these inserts never move, so
                    // positions 5 to 9 end up holding the shifted points 4, 3, 2, 1, 0.
                    naviPointToPoints.add(5, Point.fromLngLat(item.longitude() + 0.01d, item.latitude()));
                }
            }
        }
        // Stores singleYawSwitch as false on every call, whether or not the list was altered.
        SettingStorage.save("singleYawSwitch", false);
        return naviPointToPoints;
    }

    public List<Point> getAlwaysYawPointsList() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c0353941fe336a3ba4172345243cdee0", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c0353941fe336a3ba4172345243cdee0");
        }
        this.mPointsList.clear();
        // The buffer was already cleared, so a null return also leaves it empty; endPoint must be
        // present even though only startPoint supplies coordinates.
        if (this.startPoint == null || this.endPoint == null) {
            return null;
        }
        // Scales the step by mock speed relative to 90: at 90 each step adds 0.01 degrees of
        // longitude, so the 100th point lies 1 degree from the start; at 45 the step is 0.005.
        double mockSpeed = Navigator.getInstance().getNavigateDebugger().getMockSpeed() / 90.0d;
        for (int i = 1; i <= 100; i++) {
            // Latitude stays at the start point's, so all points lie on one east-running line, and
            // the first is already one step away from the start.
            this.mPointsList.add(Point.fromLngLat(this.startPoint.getLng() + (i * 0.01d * mockSpeed), this.startPoint.getLat()));
        }
        return this.mPointsList;
    }
}
