package com.meituan.sankuai.map.navi.naviengine.model;

import android.support.annotation.Keep;

/**
 * Where a fix of the engine came from: location type, whether simulated (and how) and whether
 * dead-reckoned.
 */
@Keep
public class LocTypeInfo {
    private int locType;
    private boolean isMock;
    private boolean isDr;
    private int mockType;

    public LocTypeInfo() {
    }

    public LocTypeInfo(int locType, boolean isMock, boolean isDr, int mockType) {
        this.locType = locType;
        this.isMock = isMock;
        this.isDr = isDr;
        this.mockType = mockType;
    }

    public int getLocType() {
        return locType;
    }

    public boolean getIsMock() {
        return isMock;
    }

    public boolean getIsDr() {
        return isDr;
    }

    public int getMockType() {
        return mockType;
    }
}
