package com.meituan.qcs.android.location.tencent;

import com.meituan.android.time.TimeSync;
import com.meituan.qcs.android.location.client.QcsLocation;
import com.tencent.map.geolocation.TencentLocation;

/**
 * Turns a Tencent fix into a QcsLocation of provider "tc". A non-zero status marks the fix as
 * an error with the given description.
 */
public class TencentLocationConverter {

    public static QcsLocation convert(TencentLocation location, int status, String desc, String providerName) {
        QcsLocation qcsLocation = new QcsLocation(location.getProvider() == null ? "unknown" : location.getProvider());
        qcsLocation.setLatitude(location.getLatitude());
        qcsLocation.setLongitude(location.getLongitude());
        qcsLocation.setAltitude(location.getAltitude());
        qcsLocation.setAccuracy(location.getAccuracy());
        qcsLocation.setBearing(location.getBearing());
        qcsLocation.setSpeed(location.getSpeed());
        qcsLocation.setTime(location.getTime());
        qcsLocation.setAddress(location.getAddress());
        qcsLocation.setCity(location.getCity());
        qcsLocation.setCityCode(location.getCityCode());
        qcsLocation.district = location.getDistrict();
        qcsLocation.street = location.getStreet();
        qcsLocation.setErrorCode(status);
        qcsLocation.setErrorInfo(desc);
        qcsLocation.setSubProvider(location.getProvider());
        qcsLocation.setFromGps(TencentLocation.GPS_PROVIDER.equals(location.getProvider()));
        qcsLocation.setProviderName(providerName);
        qcsLocation.setVendorType("tc");
        qcsLocation.setCreateTime(TimeSync.currentTimeMillis());
        return qcsLocation;
    }
}
