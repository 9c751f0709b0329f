package com.meituan.sankuai.navisdk.location;

import com.meituan.android.common.locate.MtLocation;
import com.meituan.sankuai.navisdk.api.inside.adapter.NavigateDebugger;
import com.meituan.sankuai.navisdk.api.inside.interfaces.INavigateDebugger;
import com.meituan.sankuai.navisdk.api.inside.model.NaviLocation;
import com.meituan.sankuai.navisdk.infrastructure.callcenter.CallManager;
import com.meituan.sankuai.navisdk.location.provider.ILocationProvider;
import com.meituan.sankuai.navisdk.location.provider.MTLocationEngineProviderNew;
import com.meituan.sankuai.navisdk.location.provider.NewMockLocationProvider;
import com.meituan.sankuai.navisdk.tbt.interfaces.INaviTbt;

import java.util.EnumMap;
import java.util.Map;

/**
 * The SDK's location source: one provider per type, the device's locate engine (MT) and the mock
 * drive (MOCK). The provider in use is the one the navigation debugger has chosen (MT unless a
 * tester picks the mock); its fixes go to the guidance engine. The MT provider's dispatcher hook is
 * empty in the SDK, so its fixes reach the SDK as the last fused location instead.
 */
public class LocationManager implements ILocationManager {
    private final CallManager mCallManager;
    private final Map<LocationProviderType, ILocationProvider> mProviders = new EnumMap<>(LocationProviderType.class);

    /** Hands the fixes of the provider in use to the guidance engine. */
    private final LocationChangeListener mDispatcher = new LocationChangeListener() {
        @Override
        public void onLocationChanged(LocationProviderType type, MtLocation location, CoordinateType coordinateType) {
            INaviTbt naviTbt = mCallManager.get(INaviTbt.class);
            if (location != null && naviTbt != null && type == getCurrentProviderType()) {
                naviTbt.updateLocation(new NaviLocation(location));
            }
        }
    };

    public LocationManager(CallManager callManager) {
        this.mCallManager = callManager;
    }

    @Override
    public synchronized void init() {
        if (!mProviders.isEmpty()) {
            return;
        }
        mProviders.put(LocationProviderType.MT, new MTLocationEngineProviderNew(mCallManager));
        mProviders.put(LocationProviderType.MOCK, new NewMockLocationProvider());
        for (ILocationProvider provider : mProviders.values()) {
            provider.setLocationEventDispatcher(mDispatcher);
            provider.init();
        }
    }

    @Override
    public LocationProviderType getCurrentProviderType() {
        INavigateDebugger debugger = mCallManager.get(INavigateDebugger.class);
        if (debugger instanceof NavigateDebugger) {
            return ((NavigateDebugger) debugger).getLocateProvider();
        }
        return LocationProviderType.MT;
    }
}
