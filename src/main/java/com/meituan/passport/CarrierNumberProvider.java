package com.meituan.passport;

import com.meituan.passport.pojo.request.BaseParams;
import com.meituan.passport.service.ApiService;
import com.meituan.passport.service.NetWorkServiceType;

/**
 * Makes the requests about the user's mobile number (SMS codes, phone binding).
 */
public final class CarrierNumberProvider {
    private static final CarrierNumberProvider INSTANCE = new CarrierNumberProvider();

    private CarrierNumberProvider() {
    }

    public static CarrierNumberProvider getInstance() {
        return INSTANCE;
    }

    public <P extends BaseParams, R> ApiService<P, R> createService(NetWorkServiceType type) {
        return new ApiService<>(type);
    }
}
