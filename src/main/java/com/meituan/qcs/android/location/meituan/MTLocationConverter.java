package com.meituan.qcs.android.location.meituan;

import android.location.Location;
import android.os.Bundle;

import com.meituan.android.time.TimeSync;
import com.meituan.qcs.android.location.client.QcsLocation;

/**
 * Turns a fix of the in-house locate engine into a QcsLocation of provider "mt". A null fix
 * gives an error location (code -1) with no coordinates.
 */
public class MTLocationConverter {

    public static QcsLocation convert(Location location, String providerName) {
        QcsLocation qcsLocation;
        if (location == null) {
            qcsLocation = new QcsLocation("unknown");
            qcsLocation.setErrorCode(-1);
            qcsLocation.setErrorInfo("no location");
        } else {
            qcsLocation = new QcsLocation(location);
            qcsLocation.setSubProvider(location.getProvider());
            qcsLocation.setFromGps("gps".equals(location.getProvider()));
            Bundle extras = location.getExtras();
            if (extras != null) {
                String address = extras.getString("address");
                if (address != null) {
                    qcsLocation.setAddress(address);
                }
                String city = extras.getString("city");
                if (city != null) {
                    qcsLocation.setCity(city);
                }
                String from = extras.getString("from");
                if (from != null) {
                    qcsLocation.setLocationSource(from);
                }
            }
        }
        qcsLocation.setProviderName(providerName);
        qcsLocation.setVendorType("mt");
        qcsLocation.setCreateTime(TimeSync.currentTimeMillis());
        return qcsLocation;
    }
}
