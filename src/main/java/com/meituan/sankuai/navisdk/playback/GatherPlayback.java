package com.meituan.sankuai.navisdk.playback;

import android.content.Context;

import com.meituan.sankuai.navisdk.api.inside.model.NaviError;
import com.meituan.sankuai.navisdk.api.inside.model.NaviLocation;
import com.meituan.sankuai.navisdk.api.inside.model.NaviRouteOptions;
import com.meituan.sankuai.navisdk.tbt.model.response.NaviRouteResponse;
import com.meituan.sankuai.navisdk.utils.GsonUtil;

import java.nio.charset.StandardCharsets;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the route server exchanges and the device fixes (as JSON) of a navigation for later
 * playback, while the playback horn
 * switch (PlaybackHornConfig) has gathering on.
 */
public class GatherPlayback {
    private static volatile GatherPlayback sInstance;

    /**
     * One recorded exchange: its kind, when, the request and the answer bytes or error.
     */
    public static class Record {
        public final String type;
        public final long time;
        public final NaviRouteOptions options;
        public final byte[] data;
        public final NaviError error;

        Record(String type, long time, NaviRouteOptions options, byte[] data, NaviError error) {
            this.type = type;
            this.time = time;
            this.options = options;
            this.data = data;
            this.error = error;
        }
    }

    private final Context mContext;
    private final List<Record> mRecords = new ArrayList<>();

    private GatherPlayback(Context context) {
        mContext = context;
    }

    public static GatherPlayback getInstance(Context context) {
        if (sInstance == null) {
            synchronized (GatherPlayback.class) {
                if (sInstance == null) {
                    sInstance = new GatherPlayback(context);
                }
            }
        }
        return sInstance;
    }

    private void record(String type, long time, NaviRouteOptions options, byte[] data, NaviError error) {
        if (!PlaybackHornConfig.isGatherEnable()) {
            return;
        }
        synchronized (mRecords) {
            mRecords.add(new Record(type, time, options, data, error));
        }
    }

    public void clear() {
        synchronized (mRecords) {
            mRecords.clear();
        }
    }

    public void onCalcRouteSuccess(NaviRouteOptions options, NaviRouteResponse response) {
        record("calc_route_success", System.currentTimeMillis(), options, response == null ? null : response.data, null);
    }

    public void onCalcRouteFailure(NaviRouteOptions options, NaviError error) {
        record("calc_route_failure", System.currentTimeMillis(), options, null, error);
    }

    public void onReCalcRouteStart(NaviRouteOptions options) {
        record("recalc_route_start", System.currentTimeMillis(), options, null, null);
    }

    public void onReCalcRouteSuccess(NaviRouteOptions options, NaviRouteResponse response) {
        record("recalc_route_success", System.currentTimeMillis(), options, response == null ? null : response.data, null);
    }

    public void onReCalcRouteFailure(NaviRouteOptions options, NaviError error) {
        record("recalc_route_failure", System.currentTimeMillis(), options, null, error);
    }

    public void onRLinkRequest(NaviRouteOptions options) {
        record("rlink_request", System.currentTimeMillis(), options, null, null);
    }

    public void onRLinkDataSuccess(byte[] data) {
        record("rlink_success", System.currentTimeMillis(), null, data, null);
    }

    public void onRLinkDataFailure(NaviRouteOptions options, NaviError error) {
        record("rlink_failure", System.currentTimeMillis(), options, null, error);
    }

    public void onUpdateTrafficStart(long time, NaviRouteOptions options) {
        record("traffic_start", time, options, null, null);
    }

    public void onUpdateTrafficBack(byte[] data, long time) {
        record("traffic_back", time, null, data, null);
    }

    public void onUpdateTrafficFailure(NaviRouteOptions options, NaviError error, long time) {
        record("traffic_failure", time, options, null, error);
    }

    public void onLocation(NaviLocation location) {
        if (location == null) {
            return;
        }
        record("location", location.time, null, GsonUtil.toJson(location).getBytes(StandardCharsets.UTF_8), null);
    }
}
