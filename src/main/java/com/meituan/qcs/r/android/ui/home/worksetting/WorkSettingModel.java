package com.meituan.qcs.r.android.ui.home.worksetting;

import android.content.Context;
import android.location.Location;

import com.meituan.qcs.r.android.model.city.Coordinate;
import com.meituan.qcs.r.android.model.city.PoiLocation;
import com.meituan.qcs.r.android.model.direct.BaseWorkSettingRequestBody;
import com.meituan.qcs.r.android.model.direct.DispatchModeRequestBody;
import com.meituan.qcs.r.android.model.direct.OrderScopeRequestBody;
import com.meituan.qcs.r.android.model.direct.SetDirectOrderRequestBody;
import com.meituan.qcs.r.android.model.direct.UnsetDirectOrderRequestBody;
import com.meituan.qcs.r.android.model.direct.WorkSettingInfo;
import com.meituan.qcs.r.android.network.ApiClient;
import com.meituan.qcs.r.android.ui.home.HomeLocationChecker;

import rx.Observable;

/**
 * 听单设置数据：派单模式、顺路目的地与顺路程度、接单范围（火车站订单）。
 */
public class WorkSettingModel {

    public static final String ITEM_DISPATCH_TYPE = "dispatchType";
    public static final String ITEM_DIRECT_ORDER = "directOrder";
    public static final String ITEM_UNSET_DIRECT_ORDER = "unsetDirectOrder";
    public static final String ITEM_TRAIN_ORDER = "trainOrder";

    private WorkSettingApi api() {
        return ApiClient.getInstance().create(WorkSettingApi.class);
    }

    public Observable<WorkSettingInfo> loadSetting() {
        return api().getWorkSetting();
    }

    public Observable<Object> setDispatchType(String dispatchType) {
        DispatchModeRequestBody body = new DispatchModeRequestBody();
        body.item = ITEM_DISPATCH_TYPE;
        body.dispatchType = dispatchType;
        return save(body);
    }

    public Observable<Object> setDirectOrder(Context context, int destType, PoiLocation poi) {
        SetDirectOrderRequestBody body = new SetDirectOrderRequestBody();
        body.item = ITEM_DIRECT_ORDER;
        body.destType = destType;
        if (poi != null) {
            body.id = poi.id;
            body.address = poi.address;
            body.displayName = poi.displayName;
            body.coordinate = poi.coordinate;
        }
        body.currentCoordinate = currentCoordinate(context);
        return save(body);
    }

    public Observable<Object> unsetDirectOrder(Context context) {
        UnsetDirectOrderRequestBody body = new UnsetDirectOrderRequestBody();
        body.item = ITEM_UNSET_DIRECT_ORDER;
        body.currentCoordinate = currentCoordinate(context);
        return save(body);
    }

    public Observable<Object> setTrainOrder(boolean trainOrder) {
        OrderScopeRequestBody body = new OrderScopeRequestBody();
        body.item = ITEM_TRAIN_ORDER;
        body.trainOrder = trainOrder;
        return save(body);
    }

    private Observable<Object> save(BaseWorkSettingRequestBody body) {
        return api().saveWorkSetting(body);
    }

    static Coordinate currentCoordinate(Context context) {
        Location location = context == null ? null : HomeLocationChecker.lastKnownLocation(context);
        if (location == null) {
            return null;
        }
        Coordinate coordinate = new Coordinate();
        coordinate.lat = location.getLatitude();
        coordinate.lng = location.getLongitude();
        return coordinate;
    }
}
