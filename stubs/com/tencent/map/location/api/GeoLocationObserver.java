/* Stand-in for the Tencent location SDK's GeoLocationObserver: callbacks with empty defaults. */
package com.tencent.map.location.api;

import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.map.fusionlocation.model.TencentGnssInfo;

public class GeoLocationObserver {
    public void onGeoLocationChanged(TencentGeoLocation geoLocation) {
    }

    public void onNmeaMsgChanged(String nmea) {
    }

    public void onGNSSInfoChanged(TencentGnssInfo info) {
    }
}
