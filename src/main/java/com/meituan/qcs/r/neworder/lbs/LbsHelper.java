package com.meituan.qcs.r.neworder.lbs;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.map.model.MarkerOptions;
import com.meituan.qcs.android.navi.NaviEngine;
import com.meituan.qcs.android.navi.base.entry.PoiLatLng;
import com.meituan.qcs.r.module.bean.order.neworder.AcceptableOrder;
import com.meituan.qcs.r.navigation.NaviAide;
import com.meituan.qcs.r.navigation.NaviAideFactoryProxy;
import com.meituan.qcs.r.navigation.NaviConfig;
import com.meituan.qcs.r.navigation.fragment.NaviMapFragment;

/**
 * The map side of a new-order page: the navigation aide on the page's navigation map (made once,
 * on first request), the pickup and destination markers, and the view whose bounds the route is
 * framed in. {@link #release()} lets go of the aide when the page ends.
 */
public class LbsHelper {

    @NonNull
    private final NaviMapFragment mapFragment;
    @NonNull
    private final NaviEngine naviEngine;
    @Nullable
    private final FrameLayout naviCard;
    @Nullable
    private final View mapRect;
    @Nullable
    private NaviAide naviAide;

    public LbsHelper(@NonNull NaviMapFragment mapFragment, @NonNull NaviEngine naviEngine,
                     @Nullable FrameLayout naviCard, @Nullable View mapRect) {
        this.mapFragment = mapFragment;
        this.naviEngine = naviEngine;
        this.naviCard = naviCard;
        this.mapRect = mapRect;
    }

    /**
     * The page's navigation aide; made on the first call, tied to the map fragment's lifecycle.
     *
     * @param withNaviCard whether the aide's guidance card is wanted (only when the page has one)
     */
    @Nullable
    public NaviAide getNaviAide(boolean withNaviCard) {
        if (naviAide == null || naviAide.isReleased()) {
            naviAide = new NaviAideFactoryProxy().createAide(new NaviConfig(naviEngine, mapFragment));
        }
        if (naviCard != null) {
            naviCard.setVisibility(withNaviCard ? View.VISIBLE : View.GONE);
        }
        return naviAide;
    }

    /** The aide for pre-navigation to the order's pickup; the guidance card is shown. */
    @Nullable
    public NaviAide createNaviAide(@NonNull AcceptableOrder order) {
        return getNaviAide(true);
    }

    @Nullable
    public NaviAide createNaviAide(boolean withNaviCard) {
        return getNaviAide(withNaviCard);
    }

    /** The point as a navigation destination. */
    public PoiLatLng toNaviPoint(@NonNull LatLng latLng) {
        return new PoiLatLng(latLng.latitude, latLng.longitude);
    }

    public MarkerOptions buildStartMarker(@NonNull LatLng start) {
        return new MarkerOptions().position(start).title("start").anchor(0.5f, 1f).zIndex(2);
    }

    public MarkerOptions buildEndMarker(@NonNull LatLng end) {
        return new MarkerOptions().position(end).title("end").anchor(0.5f, 1f).zIndex(2);
    }

    /** The view the route is framed in (the map itself when the page has no frame view). */
    @NonNull
    public View getMapView() {
        return mapRect != null ? mapRect : naviEngine;
    }

    public void release() {
        if (naviAide != null) {
            naviAide.release();
            naviAide = null;
        }
    }
}
