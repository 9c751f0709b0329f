/* Stand-in for the Tencent location SDK's permission observer. */
package com.tencent.map.fusionlocation.observer;

import com.tencent.map.fusionlocation.model.TencentLocationPermission;

public interface TencentLocationPermissionObserver {
    void onLocationPermissionChanged(TencentLocationPermission permission);
}
