package com.meituan.qcs.android.navi;

import android.os.Handler;
import android.os.Looper;

import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.android.map.model.CameraPosition;
import com.meituan.qcs.android.navi.base.NaviViewSetting;
import com.meituan.qcs.android.navi.base.enums.DayNightMode;
import com.meituan.qcs.android.navi.base.enums.NaviMapMode;
import com.meituan.qcs.android.navi.base.listener.NaviMapListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The map side of a navigation view for the pages: map mode (3D follow or 2D overview), day/night,
 * camera movement and map events.
 */
public class NaviMapController {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final QcsMap map;
    private final NaviViewSetting viewSetting;
    private final List<QcsMap.OnCameraChangeListener> cameraListeners = new CopyOnWriteArrayList<>();
    private final List<NaviMapListener> mapListeners = new CopyOnWriteArrayList<>();
    private boolean nightMode;

    public NaviMapController(QcsMap map, NaviViewSetting viewSetting) {
        this.map = map;
        this.viewSetting = viewSetting;
        if (map != null) {
            map.setOnCameraChangeListener(new QcsMap.OnCameraChangeListener() {
                @Override
                public void onCameraChangeStart(boolean userMoving) {
                    for (QcsMap.OnCameraChangeListener l : cameraListeners) {
                        l.onCameraChangeStart(userMoving);
                    }
                }

                @Override
                public void onCameraChange(CameraPosition position) {
                    for (QcsMap.OnCameraChangeListener l : cameraListeners) {
                        l.onCameraChange(position);
                    }
                }

                @Override
                public void onCameraChangeFinish(CameraPosition position, boolean userMoving) {
                    for (QcsMap.OnCameraChangeListener l : cameraListeners) {
                        l.onCameraChangeFinish(position, userMoving);
                    }
                }
            });
        }
    }

    /**
     * Adds a camera listener. A listener that is also a NaviMapListener hears the map events too,
     * starting with onMapLoaded once the map is there.
     */
    public void addListener(QcsMap.OnCameraChangeListener listener) {
        if (listener == null || cameraListeners.contains(listener)) {
            return;
        }
        cameraListeners.add(listener);
        if (listener instanceof NaviMapListener) {
            mapListeners.add((NaviMapListener) listener);
            if (map != null) {
                // Like a map finishing its load: told once the current UI work is done.
                final NaviMapListener mapListener = (NaviMapListener) listener;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mapListeners.contains(mapListener)) {
                            mapListener.onMapLoaded();
                        }
                    }
                });
            }
        }
    }

    public void removeListener(QcsMap.OnCameraChangeListener listener) {
        cameraListeners.remove(listener);
        if (listener instanceof NaviMapListener) {
            mapListeners.remove(listener);
        }
    }

    public QcsMap getMap() {
        return map;
    }

    public void setMapMode(NaviMapMode mode) {
        if (viewSetting != null) {
            viewSetting.setMapMode(mode);
        }
    }

    public NaviMapMode getMapMode() {
        return viewSetting == null ? null : viewSetting.getMapMode();
    }

    /** Day or night look; NIGHT turns the night icons on, anything else the day ones. */
    public void setDayNightMode(DayNightMode mode) {
        if (viewSetting != null) {
            viewSetting.setDayNightMode(mode);
        }
        boolean night = mode == DayNightMode.NIGHT;
        if (night != nightMode) {
            nightMode = night;
            for (NaviMapListener l : mapListeners) {
                l.onNightModeChanged(night);
            }
        }
    }

    public boolean isNightMode() {
        return nightMode;
    }

    /** Where the car sits on the screen, as fractions of the map's width and height. */
    public void setCarAnchor(double x, double y) {
        if (viewSetting != null) {
            viewSetting.setCarAnchor(x, y);
        }
    }
}
