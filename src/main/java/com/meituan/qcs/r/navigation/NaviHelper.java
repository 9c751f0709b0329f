package com.meituan.qcs.r.navigation;

import android.support.annotation.Nullable;

import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.navi.base.enums.NaviScene;

/**
 * One navigation request for an aide ({@link NaviAide#startNavi}): where it starts, what the
 * trip is for, the destination's poi and whether guidance starts by itself once the route is
 * found (otherwise only the route is planned and shown).
 */
public class NaviHelper {

    @Nullable
    public final LatLng start;
    public final NaviScene scene;
    public final boolean autoRoute;
    @Nullable
    public final String toPoiId;

    private NaviHelper(Builder builder) {
        this.start = builder.start;
        this.scene = builder.scene;
        this.autoRoute = builder.autoRoute;
        this.toPoiId = builder.toPoiId;
    }

    public static class Builder {
        private LatLng start;
        private NaviScene scene = NaviScene.NONE;
        private boolean autoRoute = true;
        private String toPoiId;

        public Builder setStart(@Nullable LatLng start) {
            this.start = start;
            return this;
        }

        public Builder setScene(NaviScene scene) {
            this.scene = scene == null ? NaviScene.NONE : scene;
            return this;
        }

        public Builder setAutoRoute(boolean autoRoute) {
            this.autoRoute = autoRoute;
            return this;
        }

        public Builder setToPoiId(@Nullable String toPoiId) {
            this.toPoiId = toPoiId;
            return this;
        }

        public NaviHelper build() {
            return new NaviHelper(this);
        }
    }
}
