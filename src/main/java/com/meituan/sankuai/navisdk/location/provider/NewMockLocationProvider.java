/*
 * Simulates movement along the navigator's current route by emitting a synthetic location about
 * once per second on the main thread. start() posts a repeating runnable that takes the next point
 * from a queue of route positions. It turns that point into a location with speed and bearing and
 * hands it to the listener set through setLocationEventDispatcher. The queue is filled up to ten
 * points at a time by walking a kilometre cursor along the route's shape points, in steps equal to
 * the distance travelled in one tick at currentSpeed. updateRoute moves that cursor to the shape
 * point nearest the last emitted location, so the simulation carries on along a new route.
 */
package com.meituan.sankuai.navisdk.location.provider;

import android.os.Handler;
import android.os.Looper;

import com.meituan.android.common.locate.MtLocation;
import com.meituan.sankuai.navisdk.NaviDebugManager;
import com.meituan.sankuai.navisdk.api.inside.Navigator;
import com.meituan.sankuai.navisdk.api.inside.model.NaviPoint;
import com.meituan.sankuai.navisdk.infrastructure.log.statistic.Statistic;
import com.meituan.sankuai.navisdk.location.CoordinateType;
import com.meituan.sankuai.navisdk.location.ILocationManager;
import com.meituan.sankuai.navisdk.location.LocationChangeListener;
import com.meituan.sankuai.navisdk.location.utils.TurfMeasurement;
import com.meituan.sankuai.navisdk.tbt.model.NaviPath;
import com.meituan.sankuai.navisdk.tbt.model.Point;
import com.meituan.sankuai.navisdk.utils.ListUtils;
import com.meituan.sankuai.navisdk.utils.NaviLog;
import com.sankuai.meituan.mapsdk.maps.MapUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class NewMockLocationProvider implements IMockLocationProvider {
    /**
     * Shared by every instance and read as km/h: at 90, each step is 90 / 3600 = 0.025 km and the
     * reported speed is 90 / 3.6 = 25.
     */
    public static float currentSpeed = 90.0f;
    /**
     * Milliseconds between ticks; the step size in calculateLocationPoints assumes one second per
     * tick.
     */
    private int delay;
    private Handler mHandler;
    private Runnable mRunnable;
    private LocationChangeListener mLocationEventDispatcher;
    private MtLocation mLastMtLocation;
    /**
     * Queue of positions still to emit, head first; once the route end is reached it is left with
     * one entry, which then repeats.
     */
    @NotNull
    private List<NaviPoint> pointFragments;
    /**
     * Distance in km along the route at which the next point will be queued.
     */
    private double reached;
    /**
     * Route length in km; while it is zero, calculateLocationPoints produces no points.
     */
    private double distanceKm;

    public NewMockLocationProvider() {
        delay = 1000;
        pointFragments = new ArrayList<>();
    }

    @Override
    public void init() {

    }

    @Override
    public void setRoute(List<Point> route) {

    }

    @Override
    public void setSpeed(int speed) {
        // Only points computed after this call use the new step; points already queued keep their
        // spacing.
        currentSpeed = speed;
    }

    /*
     * 路线刷新
     */
    @Override
    public void updateRoute(NaviPath navipath) {
        if (navipath == null) {
            return;
        }
        // No location has been emitted since start(), so the new route is walked from its
        // beginning.
        if (mLastMtLocation == null) {
            sliceRoute();
            return;
        }

        NaviPoint startPoint = findNearNaviPoint(mLastMtLocation, navipath);
        if (startPoint == null) {
            return;
        }
        // Example: a 5000 m path whose nearest shape point is 3200 m from the end gives reached =
        // 1.8 and distanceKm = 5.0; the old queue is dropped so the next tick lands on the new
        // route.
        reached = Math.max(0, (navipath.pathDistance - startPoint.getDistanceToEnd()) / 1000.0);
        distanceKm = navipath.pathDistance / 1000.0;
        pointFragments.clear();
        calculateLocationPoints();
    }

    /**
     * 在当前轨迹中查找最近点
     */
    private NaviPoint findNearNaviPoint(MtLocation mtLocation, NaviPath navipath) {
        if (navipath == null || ListUtils.isEmpty(navipath.shapePoints)) {
            return null;
        }
        NaviPoint nearPoint = null;
        NaviPoint testPoint = new NaviPoint(mtLocation.f(), mtLocation.g());
        double shortDistance = Double.MAX_VALUE;
        // Linear scan; the strict comparison keeps the first of equally close points, and null
        // entries are skipped, so a list holding only nulls returns null.
        for (int i = 0; i < ListUtils.getCount(navipath.shapePoints); i++) {
            NaviPoint point = ListUtils.getItem(navipath.shapePoints, i);
            if (point == null) {
                continue;
            }
            double currentDistance = TurfMeasurement.distance(point, testPoint);
            if (currentDistance < shortDistance) {
                shortDistance = currentDistance;
                nearPoint = point;
            }
        }
        return nearPoint;
    }

    /**
     * Projects the location onto the line through start and end.
     */
    private NaviPoint calcPoint(@NotNull NaviPoint start, @NotNull NaviPoint end, @NotNull MtLocation testPoint) {
        double k1 = start.getLat();
        double b1 = start.getLng();

        double k2 = end.getLat();
        double b2 = end.getLng();

        double k3 = (b2 - b1) / (k2 - k1);
        double b3 = (b1 * k2 - b2 * k1) / (b1 - b2);

        double k4 = -k3;
        double b4 = testPoint.p() - testPoint.g() * k4;

        double x = (b4 - b3) / (k3 - k4);
        double y = (b3 * k4 - b4 * k3) / (k4 - k3);

        NaviLog.d("mockdev calcPoint: y:" + y + ",x:" + x);

        double minLat = Math.max(Math.min(-90, y), 90);
        double minLng = Math.max(Math.min(-180, y), 180);

        if (minLng < b1 && minLat < k1) {
            return start;
        }
        if (minLng > b2 && minLat > k2) {
            return end;
        }
        NaviPoint point = new NaviPoint(y, x);
        point.setDistanceToEnd(end.getDistanceToEnd() + MapUtils.calculateLineDistance(point.getLatLng(), end.getLatLng()));
        return point;
    }


    @Override
    public ILocationManager.LocationProviderType getType() {
        return ILocationManager.LocationProviderType.MOCK;
    }

    @Override
    public void setLocationEventDispatcher(LocationChangeListener wrapper) {
        mLocationEventDispatcher = wrapper;
    }

    @Override
    public CoordinateType getCoordinateType() {
        return CoordinateType.GCJ;
    }

    @Override
    public void start() {
        // Cancels the runnable of an earlier start so that loop stops ticking before a new one
        // begins.
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        pointFragments.clear();
        mHandler = new Handler(Looper.getMainLooper());
        // Clearing it makes an updateRoute before the first tick re-slice from the route start;
        // reached is reset by sliceRoute when the first tick finds the queue empty.
        mLastMtLocation = null;
        mRunnable = new LocationUpdateRunnable();
        mHandler.post(mRunnable);
    }

    @Override
    public void stop() {
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    @Override
    public void destroy() {
        stop();
    }

    private void sliceRoute() {
        // Resetting before the checks leaves an empty queue and a distanceKm of 0 when there is no
        // usable route.
        pointFragments.clear();
        reached = 0;
        distanceKm = 0;
        NaviPath navipath = Navigator.getInstance().getCurrentRoute();
        if (navipath == null) {
            return;
        }
        // Fewer than two shape points give no line to walk along.
        if (ListUtils.getCount(navipath.shapePoints) < 2) {
            return;
        }
        distanceKm = navipath.pathDistance / 1000.0;
        calculateLocationPoints();
    }

    private void calculateLocationPoints() {
        // Distance covered in one 1000 ms tick at currentSpeed km/h.
        double speedKm = currentSpeed * 1.0 / 3600;
        if (distanceKm <= 0) {
            return;
        }
        // Adds at most ten points per call, so at 90 km/h one call covers 0.25 km; it stops early
        // once reached passes the route length.
        for (int i = 0; i < 10; i++) {
            if (reached >= distanceKm) {
                break;
            }
            // The route is reread on each step, so a route swap mid-loop places the later points
            // on the new route.
            NaviPath navipath = Navigator.getInstance().getCurrentRoute();
            if (navipath == null) {
                return;
            }
            List<NaviPoint> shapePoints = ListUtils.toList(navipath.shapePoints);
            if (ListUtils.isEmpty(shapePoints)) {
                Statistic.param("shapePoints", "null").monitor(getClass(), "calculateLocationPoints", "shapePoints");
                return;
            }
            // Position reached km along the shape points.
            NaviPoint point = TurfMeasurement.alongNaviPoint(shapePoints, reached, "kilometers");
            if (point == null) {
                Statistic.param("alongNaviPoint", "null").monitor(getClass(), "calculateLocationPoints", "alongNaviPoint");
                return;
            }
            pointFragments.add(point);
            // reached now marks the next point to queue, so the next call continues where this one
            // stopped.
            reached += speedKm;
        }
    }

    private MtLocation mockLocation(NaviPoint point) {
        if (point == null) {
            return null;
        }
        MtLocation mtLocation = new MtLocation(NewMockLocationProvider.class.getName());
        mtLocation.a(point.getLat());
        mtLocation.b(point.getLng());
        // currentSpeed divided by 3.6, converting km/h to m/s.
        mtLocation.b((float) (currentSpeed * 1.0 / 3.6));

        NaviPath navipath = Navigator.getInstance().getCurrentRoute();
        if (navipath == null) {
            return mtLocation;
        }

        // With two or more points queued, the bearing is taken towards the next point, at index 0
        // of the queue, since the current point was already removed.
        if (pointFragments.size() >= 2) {
            NaviPoint calPoint = ListUtils.getItem(pointFragments, 0);
            if (calPoint != null) {
                float bear = (float) TurfMeasurement.bearing(point, calPoint);
                mtLocation.c(bear);
            }
        } else if (pointFragments.size() == 1) {

            // Only the emitted point is left in the queue, so the bearing follows the route's
            // final segment; with an empty queue no bearing is set.
            NaviPoint start = ListUtils.getItem(navipath.shapePoints, ListUtils.getCount(navipath.shapePoints) - 2);
            NaviPoint end = ListUtils.getItem(navipath.shapePoints, ListUtils.getCount(navipath.shapePoints) - 1);
            if (start != null && end != null) {
                float bear = (float) TurfMeasurement.bearing(start, end);
                mtLocation.c(bear);
            }
        }

        mtLocation.a(3.0f);
        mtLocation.a(System.currentTimeMillis());
        NaviDebugManager.mockGpsStatusIfNecessary(mtLocation);
        return mtLocation;
    }

    /**
     * Runs on the main looper; each run emits one location and reschedules itself after delay.
     */
    private class LocationUpdateRunnable implements Runnable {
        @Override
        public void run() {
            // An empty queue is refilled from the start of the current route.
            if (pointFragments.isEmpty()) {
                sliceRoute();
            }
            MtLocation mtLocation = null;
            // The last point is read without being removed, so at the route end the same position
            // keeps being emitted.
            if (pointFragments.size() == 1) {
                mtLocation = mockLocation(ListUtils.getItem(pointFragments, 0));
            } else {
                mtLocation = mockLocation(ListUtils.remove(pointFragments, 0));
            }
            // A null point ends the loop here because the repost below is skipped; start() is
            // needed to resume.
            if (mtLocation == null) {
                return;
            }
            mLastMtLocation = mtLocation;
            // Requires setLocationEventDispatcher to have been called before start().
            mLocationEventDispatcher.onLocationChanged(getType(), mtLocation, CoordinateType.GCJ);
            mHandler.postDelayed(this, delay);
            // Draws the still-queued points when the debugger reports this flag as set.
            if (Navigator.getInstance().getNavigateDebugger().isFlagAccess(65536)) {
                NaviPoint[] fragments = pointFragments.toArray(new NaviPoint[0]);
                Navigator.getInstance().getNavigateDebugger().drawRoute(fragments);
            }
            // Posted without delay, so the queue is topped up before the next tick fires delay ms
            // later.
            if (pointFragments.size() <= 10) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        calculateLocationPoints();
                    }
                });
            }
        }
    }
}
