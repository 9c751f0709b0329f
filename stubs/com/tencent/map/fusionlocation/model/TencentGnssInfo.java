/* Stand-in for the Tencent location SDK's TencentGnssInfo: satellite counts. */
package com.tencent.map.fusionlocation.model;

public class TencentGnssInfo {
    private final int visible;
    private final int used;

    public TencentGnssInfo(int visible, int used) {
        this.visible = visible;
        this.used = used;
    }
}
