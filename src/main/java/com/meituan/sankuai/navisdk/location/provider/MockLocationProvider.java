/*
 * Simulates GPS fixes by walking the current navigation route at the shared mock speed, one point
 * per second on the main looper. start() empties the buffer and posts LocationUpdateRunnable. When
 * pointFragments is empty, that runnable calls sliceRoute, which picks route points by the yaw
 * switch settings, measures the line and has calculateLocationPoints fill the buffer ten points at
 * a time, reposting itself until the whole length is covered. Each tick turns the head point into
 * an MtLocation through mockLocation, sends it to the dispatcher and reposts itself after delay.
 * The runnables share pointFragments, reached, lineString and distanceKm, and all run on the main
 * looper.
 */
package com.meituan.sankuai.navisdk.location.provider;

import android.os.Handler;
import android.os.Looper;

import com.meituan.android.common.locate.MtLocation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.sankuai.navisdk.NaviDebugManager;
import com.meituan.sankuai.navisdk.api.inside.Navigator;
import com.meituan.sankuai.navisdk.location.CoordinateType;
import com.meituan.sankuai.navisdk.location.ILocationManager;
import com.meituan.sankuai.navisdk.location.LocationChangeListener;
import com.meituan.sankuai.navisdk.location.utils.TurfMeasurement;
import com.meituan.sankuai.navisdk.setting.SettingStorage;
import com.meituan.sankuai.navisdk.tbt.model.NaviPath;
import com.meituan.sankuai.navisdk.tbt.model.Point;
import com.meituan.sankuai.navisdk.utils.LineString;
import com.meituan.sankuai.navisdk.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MockLocationProvider implements IMockLocationProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Handler mHandler;
    private Runnable mRunnable;
    private LocationChangeListener mLocationEventDispatcher;
    /**
     * Milliseconds between two emitted fixes; calculateLocationPoints spaces points by one second
     * of travel, so both match at 1000.
     */
    private int delay = 1000;
    @NotNull
    private List<Point> pointFragments = new ArrayList<>();  // 通过线段的提供定位点
    @NotNull
    private List<Point> sourcePoint  = new ArrayList<>();    // 线段的Point

    private double distanceKm; // 线路总长度
    private double reached;  // 走了多少千米
    private LineString lineString;

    @Override
    public void init() {
    }

    @Override
    public void setRoute(List<Point> route) {
        sourcePoint.clear();
        sourcePoint.addAll(route);
    }

    @Override
    public void updateRoute(NaviPath naviPath) {
        // NOOP
    }

    @Override
    public void setSpeed(int speed) {
        // The speed lives in a static field of NewMockLocationProvider, so it is shared with that
        // class and read again at every batch and every fix.
        NewMockLocationProvider.currentSpeed = speed;
    }

    @Override
    public ILocationManager.LocationProviderType getType() {
        return ILocationManager.LocationProviderType.MOCK;
    }

    @Override
    public void setLocationEventDispatcher(LocationChangeListener locationEventDispatcher) {
        this.mLocationEventDispatcher = locationEventDispatcher;
    }

    @Override
    public CoordinateType getCoordinateType() {
        return CoordinateType.GCJ;
    }

    @Override
    public void start() {
        // Cancels a pending tick so that a restart never leaves two update loops on the same
        // handler.
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }

        // Emptying the buffer forces the first tick to re-slice the current navigation path from
        // its beginning.
        pointFragments.clear();
        mHandler = new Handler(Looper.getMainLooper());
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

    private class LocationUpdateRunnable implements Runnable {
        @Override
        public void run() {
            // 从线段的分割中获取下个Point
            if (pointFragments.isEmpty()) {
                sliceRoute();
            }

            MtLocation location;

            // The last buffered point is read but not removed, so once the route end is reached
            // that final point is emitted again every delay until stop.
            if (pointFragments.size() != 1) {
                location = mockLocation(ListUtils.remove(pointFragments, 0)); // 获取一个Point
            } else {
                location = mockLocation(ListUtils.getItem(pointFragments, 0));
            }

            // Null only when the buffer is empty, e.g. for a route of fewer than two points; the
            // loop then ends without rescheduling.
            if (location == null) {
                return;
            }

            mLocationEventDispatcher.onLocationChanged(getType(), location, CoordinateType.GCJ);
            mHandler.postDelayed(this, delay);
        }
    }

    /**
     * 分割线段
     */
    private void sliceRoute() {
        NaviPath routePath = Navigator.getInstance().getCommonData().getCurrentNaviPath();
        List<Point> sourcePoints;
        // alwaysYawSwitch takes precedence over singleYawSwitch; with neither set, the plain
        // navigation points are walked.
        if (SettingStorage.get("alwaysYawSwitch", false)) {
            sourcePoints = routePath.getAlwaysYawPointsList();
        } else if (SettingStorage.get("singleYawSwitch", false)) {
            sourcePoints = routePath.getSingleYawPointsList();
        } else {
            sourcePoints = routePath.naviPointToPoints();
        }
        // 获取导航的路径
        setRoute(sourcePoints);

        pointFragments.clear();
        reached = 0;
        lineString = null;
        distanceKm = 0;

        // A line needs at least two points; with fewer, the buffer stays empty and the reset
        // fields leave nothing to walk.
        if (sourcePoint.size() < 2) {
            return;
        }
        lineString = LineString.fromLngLats(sourcePoint);
        distanceKm = TurfMeasurement.length(lineString, "kilometers");

        calculateLocationPoints();
    }

    private void calculateLocationPoints() {

        // E.g. 36 km/h gives 0.01 km per point, so a 1 km route yields 100 points produced in ten
        // batches.
        double speedPerSecondInKM = NewMockLocationProvider.currentSpeed * 1.0 / 3600; // 初始化每秒走了多少km

        if (distanceKm <= 0 || lineString == null) {
            return;
        }

        // 每次分割10个出来
        for (int i = 0; i < 10; i++) {
            if (reached >= distanceKm) {
                // 分割完毕
                return;
            }

            Point point = TurfMeasurement.along(lineString, reached, "kilometers");
            pointFragments.add(point);

            reached += speedPerSecondInKM;
        }

        // At zero speed reached never grows, so each batch would repeat ten copies of the start
        // point; no further batch is posted.
        if (speedPerSecondInKM <= 0) {
            return;
        }

        // Posting instead of recursing lets update ticks run between batches; the chain ends when
        // reached passes distanceKm inside the loop.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                calculateLocationPoints();
            }
        });
    }

    private MtLocation mockLocation(Point point) {
        if (point == null) {
            return null;
        }
        MtLocation mtLocation = new MtLocation(MockLocationProvider.class.getName());
        mtLocation.a(point.latitude());
        mtLocation.b(point.longitude());
        // The same speed divided by 3.6, e.g. 36 gives 10.
        mtLocation.b((float) (NewMockLocationProvider.currentSpeed * 1.0 / 3.6));

        // The point has already been removed, so pointFragments.get(0) is the next point and the
        // bearing faces it; when only the retained last point remains, the bearing of the route's
        // final segment is used instead.
        if (pointFragments.size() >= 2) {
            double bearing = TurfMeasurement.bearing(point, pointFragments.get(0));
            mtLocation.c((float) bearing);
        } else if (pointFragments.size() == 1) {
            Point lastSource = sourcePoint.get(sourcePoint.size() - 2);
            Point current = sourcePoint.get(sourcePoint.size() - 1);
            double bearing = TurfMeasurement.bearing(lastSource, current);
            mtLocation.c((float) bearing);
        }

        mtLocation.a(3.0F);
        mtLocation.a(System.currentTimeMillis());

        NaviDebugManager.mockGpsStatusIfNecessary(mtLocation);

        return mtLocation;
    }

}
