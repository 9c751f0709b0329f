/*
 * Records where one traffic light sits as an int coordinate index; NaviPath holds an array of
 * these through getTrafficLights and setTrafficLights.
 */
package com.meituan.sankuai.navisdk.tbt.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class NaviTrafficLight {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int mCoordIndex;

    public int getCoordIndex() {
        return this.mCoordIndex;
    }

    public void setCoordIndex(int coordIndex) {
        this.mCoordIndex = coordIndex;
    }
}
