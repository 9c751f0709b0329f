package com.meituan.sankuai.navisdk.api.inside.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;

import com.meituan.android.common.locate.MtLocation;
import com.meituan.sankuai.navisdk.api.inside.interfaces.INavigateDebugger;
import com.meituan.sankuai.navisdk.api.inside.interfaces.INavigateDebuggerListener;
import com.meituan.sankuai.navisdk.api.inside.model.NaviPoint;
import com.meituan.sankuai.navisdk.infrastructure.ICommonCallback;
import com.meituan.sankuai.navisdk.init.NaviInit;
import com.meituan.sankuai.navisdk.location.ILocationManager;
import com.meituan.sankuai.navisdk.setting.SettingStorage;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.Polyline;
import com.sankuai.meituan.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The navigation debugger: debug flags (bits, e.g. 256 = logging, 65536 = draw mock route) and
 * persisted string flags, the mock drive speed (km/h), the location provider chosen for debugging,
 * debug drawing on the bound map, and the session facts a tester reads.
 */
public class NavigateDebugger implements INavigateDebugger {
    private static final String TAG = "NavigateDebugger";
    private static final String PERSIST_FLAG_PREFIX = "navi_debug_flag_";
    /** Mock speed (km/h) until a tester sets one; at 90 the always-yaw track moves 0.01 degree a point. */
    public static final float DEFAULT_MOCK_SPEED = 90f;

    private final CopyOnWriteArrayList<INavigateDebuggerListener> mListeners = new CopyOnWriteArrayList<>();
    private final INavigateDebuggerListener mListenerCollection = new INavigateDebuggerListener() {
        @Override
        public void onCurrentLocationChanged(ILocationManager.LocationProviderType locationProviderType, MtLocation mtLocation) {
            for (INavigateDebuggerListener listener : mListeners) {
                listener.onCurrentLocationChanged(locationProviderType, mtLocation);
            }
        }

        @Override
        public void onDrawLoc(LocType locType, int indexOfLocate, LatLng latLng, boolean isLocate) {
            for (INavigateDebuggerListener listener : mListeners) {
                listener.onDrawLoc(locType, indexOfLocate, latLng, isLocate);
            }
        }

        @Override
        public void onFlagChanged(int requestCode, boolean access) {
            for (INavigateDebuggerListener listener : mListeners) {
                listener.onFlagChanged(requestCode, access);
            }
        }
    };

    private volatile int mFlags;
    private volatile float mMockSpeed = DEFAULT_MOCK_SPEED;
    private volatile boolean mVectorCrossEnable = true;
    private volatile boolean mShowBindPoint;
    private final List<ILocationManager.LocationProviderType> mLocateIconTypes = new ArrayList<>();
    private volatile ILocationManager.LocationProviderType mLocateProvider = ILocationManager.LocationProviderType.MT;
    private volatile MTMap mMap;
    private volatile String mNavigationId;
    private volatile String mUuid;
    private volatile String mTbtVersion;
    private volatile String mLogBizId;
    private volatile LatLng mStartLatLng;
    private volatile LatLng mEndLatLng;

    public ILocationManager.LocationProviderType getLocateProvider() {
        return mLocateProvider;
    }

    /**
     * No log upload service is reachable from the SDK here: the callback hears false.
     */
    @Override
    public void updateLog(ICommonCallback<Boolean, Void> iCommonCallback) {
        if (iCommonCallback != null) {
            iCommonCallback.run(false);
        }
    }

    @Override
    public void addListener(INavigateDebuggerListener iNavigateDebuggerListener) {
        if (iNavigateDebuggerListener != null && !mListeners.contains(iNavigateDebuggerListener)) {
            mListeners.add(iNavigateDebuggerListener);
        }
    }

    @Override
    public void removeListener(INavigateDebuggerListener iNavigateDebuggerListener) {
        mListeners.remove(iNavigateDebuggerListener);
    }

    @Override
    public INavigateDebuggerListener getListenerCollection() {
        return mListenerCollection;
    }

    @Override
    public List<ILocationManager.LocationProviderType> getTypes() {
        return Arrays.asList(ILocationManager.LocationProviderType.values());
    }

    @Override
    public void setLocateIcon(List<ILocationManager.LocationProviderType> types, boolean showBindPoint) {
        synchronized (mLocateIconTypes) {
            mLocateIconTypes.clear();
            if (types != null) {
                mLocateIconTypes.addAll(types);
            }
        }
        mShowBindPoint = showBindPoint;
    }

    @Override
    public boolean isShowBindPoint() {
        return mShowBindPoint;
    }

    @Override
    public Polyline addPolyline(List<LatLng> list) {
        MTMap map = mMap;
        if (map == null || list == null || list.size() < 2) {
            return null;
        }
        return map.addPolyline(new PolylineOptions().addAll(list).width(6f));
    }

    @Override
    public void drawLoc(INavigateDebuggerListener.LocType locType, int indexOfLocate, LatLng naviLatLng, boolean isLocate) {
        mListenerCollection.onDrawLoc(locType, indexOfLocate, naviLatLng, isLocate);
    }

    @Override
    public void setLocateProvider(ILocationManager.LocationProviderType locationProviderType) {
        if (locationProviderType != null) {
            mLocateProvider = locationProviderType;
        }
    }

    @Override
    public String getNavigationId() {
        return mNavigationId;
    }

    @Override
    public String getUUID() {
        return mUuid;
    }

    @Override
    public String getTbtVersion() {
        return mTbtVersion;
    }

    @Override
    public LatLng getStartLatLng() {
        return mStartLatLng;
    }

    @Override
    public LatLng getEndLatLng() {
        return mEndLatLng;
    }

    @Override
    public String getLogBizId() {
        return mLogBizId;
    }

    @Override
    public void setMockNavigateSpeed(float speed) {
        if (speed > 0) {
            mMockSpeed = speed;
        }
    }

    @Override
    public float getMockSpeed() {
        return mMockSpeed;
    }

    @Override
    public void drawRoute(NaviPoint[] naviPointArr) {
        if (naviPointArr == null) {
            return;
        }
        List<LatLng> points = new ArrayList<>();
        for (NaviPoint point : naviPointArr) {
            if (point != null) {
                points.add(point.getLatLng());
            }
        }
        addPolyline(points);
    }

    @Override
    public void addFlag(int requestCode) {
        mFlags |= requestCode;
        mListenerCollection.onFlagChanged(requestCode, true);
    }

    @Override
    public void setVectorCrossEnable(boolean enabled) {
        mVectorCrossEnable = enabled;
    }

    /**
     * @return whether every bit of requestCode is set
     */
    @Override
    public boolean isFlagAccess(int requestCode) {
        return requestCode != 0 && (mFlags & requestCode) == requestCode;
    }

    @Override
    public void deleteFlag(int requestCode) {
        mFlags &= ~requestCode;
        mListenerCollection.onFlagChanged(requestCode, false);
    }

    @Override
    public void addPersistFlag(String flag) {
        SettingStorage.setBoolean(PERSIST_FLAG_PREFIX + flag, true);
    }

    @Override
    public boolean isPersistFlagAccess(String flag) {
        return SettingStorage.getBoolean(PERSIST_FLAG_PREFIX + flag, false);
    }

    @Override
    public void deletePersistFlag(String flag) {
        SettingStorage.setBoolean(PERSIST_FLAG_PREFIX + flag, false);
    }

    @Override
    public void testTts() {
        Log.d(TAG, "testTts");
    }

    @Override
    public void copyUUIDToClipboard() {
        Context context = NaviInit.getContext();
        if (context == null || mUuid == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("uuid", mUuid));
        }
    }

    @Override
    public void testJniCrash() {
        throw new IllegalStateException("navigation debugger: test crash");
    }

    @Override
    public void drawTbtUi(String title, String content) {
        Log.d(TAG, title + ": " + content);
    }
}
