package com.meituan.qcs.r.navigation.core;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.navi.NaviEngine;
import com.meituan.qcs.android.navi.base.callback.NaviRouteCallback;
import com.meituan.qcs.android.navi.base.entry.NaviError;
import com.meituan.qcs.android.navi.base.entry.NaviRouteInfo;
import com.meituan.qcs.r.navigation.NaviAide;
import com.meituan.qcs.r.navigation.NaviConfig;
import com.meituan.qcs.r.navigation.NaviOverlays;
import com.meituan.qcs.r.navigation.bean.RouteInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The navigation aide of one page. It watches the page's lifecycle (through
 * {@link PageLifecycleObserver}) and releases itself when the page is destroyed.
 */
public class NaviAideImpl implements NaviAide {

    private final NaviEngine naviEngine;
    private final NaviOverlays overlays;
    private final com.meituan.qcs.r.navigation.NaviMap naviMap;
    private boolean guideAfterSearch;
    private final List<com.meituan.qcs.r.navigation.NaviListener> listeners = new CopyOnWriteArrayList<>();
    @Nullable
    private final NaviCallback callback;
    @Nullable
    private LifecycleOwner lifecycleOwner;
    @Nullable
    private GenericLifecycleObserver lifecycleObserver;
    private boolean hasRoute;
    private volatile boolean released;

    public NaviAideImpl(@NonNull NaviConfig config, @Nullable com.meituan.qcs.r.navigation.NaviListener listener, @Nullable NaviCallback callback) {
        this.naviEngine = config.getNaviEngine();
        this.overlays = new NaviOverlays(naviEngine.getQcsMap());
        this.naviMap = new com.meituan.qcs.r.navigation.NaviMap(overlays);
        this.callback = callback;
        if (listener != null) {
            listeners.add(listener);
        }
        this.lifecycleOwner = config.getLifecycleOwner();
        if (lifecycleOwner != null) {
            lifecycleObserver = PageLifecycleObserver.create(this);
            lifecycleOwner.getLifecycle().addObserver(lifecycleObserver);
        }
    }

    /** The page's lifecycle changed: its end releases the aide. */
    static void onLifecycleStateChanged(NaviAideImpl aide, LifecycleOwner owner, Lifecycle.Event event) {
        if (aide != null && event == Lifecycle.Event.ON_DESTROY) {
            aide.release();
        }
    }

    @NonNull
    @Override
    public NaviEngine getNaviEngine() {
        return naviEngine;
    }

    @NonNull
    @Override
    public NaviOverlays getOverlays() {
        return overlays;
    }

    @NonNull
    @Override
    public com.meituan.qcs.r.navigation.NaviMap getNaviMap() {
        return naviMap;
    }

    @Override
    public void startNavi(@NonNull com.meituan.qcs.r.navigation.NaviHelper request) {
        if (released) {
            return;
        }
        com.meituan.qcs.android.navi.base.entry.PoiLatLng destination = naviMap.getDestination();
        if (request.start == null || destination == null) {
            onSearchFailed(new NaviError(-1, "no start or destination"));
            return;
        }
        guideAfterSearch = request.autoRoute;
        if (hasRoute) {
            hasRoute = false;
            for (com.meituan.qcs.r.navigation.NaviListener listener : listeners) {
                listener.onRouteReset();
            }
        }
        searchRoute(request.start, new LatLng(destination.latitude, destination.longitude));
    }

    @Override
    public void addListener(com.meituan.qcs.r.navigation.NaviListener listener) {
        if (listener != null && !released && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(com.meituan.qcs.r.navigation.NaviListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void searchRoute(@NonNull LatLng from, @NonNull LatLng to) {
        if (released) {
            return;
        }
        naviEngine.getNavigator().calculateRoute(from, to, new NaviRouteCallback() {
            @Override
            public void onRoutesReceived(List<NaviRouteInfo> routes) {
                if (routes == null || routes.isEmpty()) {
                    onRouteEmpty();
                    return;
                }
                onSearchSucceeded(RouteInfo.from(routes.get(0)));
            }

            @Override
            public void onRouteError(NaviError error) {
                onSearchFailed(error);
            }

            @Override
            public void onRouteEmpty() {
                onSearchFailed(null);
            }
        });
    }

    private void onSearchSucceeded(RouteInfo route) {
        if (released) {
            return;
        }
        boolean reroute = hasRoute;
        hasRoute = true;
        for (com.meituan.qcs.r.navigation.NaviListener listener : listeners) {
            listener.onSearchSuccess(reroute, route);
        }
        if (callback != null) {
            callback.onRouteResult(true, route);
        }
        if (guideAfterSearch) {
            guideAfterSearch = false;
            if (naviEngine.getNavigator().startNavi()) {
                for (com.meituan.qcs.r.navigation.NaviListener listener : listeners) {
                    listener.onNaviStart();
                }
            }
        }
    }

    private void onSearchFailed(@Nullable NaviError error) {
        if (released) {
            return;
        }
        guideAfterSearch = false;
        NaviError reported = error != null ? error : new NaviError(-1, "no route");
        for (com.meituan.qcs.r.navigation.NaviListener listener : listeners) {
            listener.onSearchFailed(reported);
        }
        if (callback != null) {
            callback.onRouteResult(false, null);
        }
    }

    @Override
    public void release() {
        if (released) {
            return;
        }
        released = true;
        overlays.clear();
        listeners.clear();
        if (lifecycleOwner != null && lifecycleObserver != null) {
            lifecycleOwner.getLifecycle().removeObserver(lifecycleObserver);
        }
        lifecycleOwner = null;
        lifecycleObserver = null;
    }

    @Override
    public boolean isReleased() {
        return released;
    }

    /**
     * Forwards every lifecycle event to NaviAideImpl.onLifecycleStateChanged along with the aide it
     * was built for. It keeps that aide reachable while registered.
     */
    public static final class PageLifecycleObserver implements GenericLifecycleObserver {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final NaviAideImpl aide;

        public PageLifecycleObserver(NaviAideImpl naviAideImpl) {
            this.aide = naviAideImpl;
        }

        /**
         * Each call returns a new observer. Removing one from a Lifecycle needs the exact instance
         * that was added.
         */
        public static GenericLifecycleObserver create(NaviAideImpl naviAideImpl) {
            if (PatchProxy.isSupport(new Object[]{naviAideImpl}, null, changeQuickRedirect, true, "25684fef2b4a48b6b15bc381a2b528e4", 4611686018427387904L)) {
                return (GenericLifecycleObserver) PatchProxy.accessDispatch(new Object[]{naviAideImpl}, null, changeQuickRedirect, true, "25684fef2b4a48b6b15bc381a2b528e4");
            }
            return new PageLifecycleObserver(naviAideImpl);
        }

        @Override
        public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
            if (PatchProxy.isSupport(new Object[]{owner, event}, this, changeQuickRedirect, false, "6f732a562345430ec87db03b57a616f8", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{owner, event}, this, changeQuickRedirect, false, "6f732a562345430ec87db03b57a616f8");
            } else {
                NaviAideImpl.onLifecycleStateChanged(this.aide, owner, event);
            }
        }
    }
}
