/* Stand-in for the Tencent location SDK's TencentGeoLocation: a fix with a status (0 = ok) and reason. */
package com.tencent.map.fusionlocation.model;

import com.tencent.map.geolocation.TencentLocation;

public class TencentGeoLocation {
    private final TencentLocation location;
    private final int status;
    private final String reason;

    public TencentGeoLocation(TencentLocation location, int status, String reason) {
        this.location = location;
        this.status = status;
        this.reason = reason;
    }

    public TencentLocation getLocation() { return location; }
    public int getStatus() { return status; }
    public String getReason() { return reason; }
}
