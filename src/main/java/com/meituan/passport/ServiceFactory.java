package com.meituan.passport;

import com.meituan.passport.pojo.request.BaseParams;
import com.meituan.passport.service.NetWorkServiceType;
import com.meituan.passport.service.NetworkRequest;

/**
 * Makes the passport account requests by type.
 */
public final class ServiceFactory {
    private static final ServiceFactory INSTANCE = new ServiceFactory();

    private ServiceFactory() {
    }

    public static ServiceFactory getInstance() {
        return INSTANCE;
    }

    public <P extends BaseParams, R> NetworkRequest<P, R> create(NetWorkServiceType type) {
        return new NetworkRequest<>(type);
    }

    public <P extends BaseParams, R> NetworkRequest<P, R> createService(NetWorkServiceType type) {
        return create(type);
    }

    /**
     * How mobile numbers of the country with this calling code are typed (86: mainland China).
     */
    public com.meituan.passport.country.phonecontroler.PhoneFormatter getPhoneFormatter(int countryCode) {
        return com.meituan.passport.country.phonecontroler.PhoneFormatter.forCountry(countryCode);
    }

    public <P extends BaseParams, R> NetworkRequest<P, R> getService(NetWorkServiceType type) {
        return create(type);
    }

    /**
     * How mobile numbers of the country with this calling code are written (same as
     * getPhoneFormatter).
     */
    public com.meituan.passport.country.phonecontroler.PhoneFormatter getMobileFormatter(int countryCode) {
        return getPhoneFormatter(countryCode);
    }
}
