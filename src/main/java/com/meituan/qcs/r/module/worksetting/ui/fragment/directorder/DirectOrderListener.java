package com.meituan.qcs.r.module.worksetting.ui.fragment.directorder;

import com.meituan.qcs.r.module.network.NetworkClient;
import com.meituan.qcs.r.module.searchpoi.model.PoiLocation;
import com.meituan.qcs.r.module.worksetting.model.WorkSettingApi;
import com.meituan.qcs.r.module.worksetting.model.WorkSettingModel;

import rx.Observable;

/** The direct-order requests: destination (new and old form), mode, clearing. */
public class DirectOrderListener {

    private static WorkSettingApi api() {
        return NetworkClient.getInstance().create(WorkSettingApi.class);
    }

    public Observable<Object> submitDestination(int mode, PoiLocation poi) {
        double lat = poi == null || poi.location == null ? 0 : poi.location.lat;
        double lng = poi == null || poi.location == null ? 0 : poi.location.lng;
        return api().updateDirectOrder(mode, poi == null ? "" : poi.poiId, poi == null ? "" : poi.name,
                poi == null ? "" : poi.address, lat, lng);
    }

    public Observable<Object> submitDestinationOld(int mode, PoiLocation poi) {
        double lat = poi == null || poi.location == null ? 0 : poi.location.lat;
        double lng = poi == null || poi.location == null ? 0 : poi.location.lng;
        return api().updateDirectDestination(mode, poi == null ? "" : poi.address, lat, lng);
    }

    public Observable<Object> updateMode(int mode, WorkSettingModel setting) {
        double lat = setting == null || setting.destinationLocation == null ? 0 : setting.destinationLocation.lat;
        double lng = setting == null || setting.destinationLocation == null ? 0 : setting.destinationLocation.lng;
        return api().updateDirectOrder(mode, setting == null ? "" : setting.destinationPoiId,
                setting == null ? "" : setting.destinationName, setting == null ? "" : setting.destinationAddress, lat, lng);
    }

    public Observable<Object> clear() {
        return api().updateDirectOrder(1, "", "", "", 0, 0);
    }
}
