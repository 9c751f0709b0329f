/*
 * Wraps a single int, coordIndex, with a getter and a setter and no checks on its value.
 */
package com.meituan.sankuai.map.navi.naviengine.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class NaviTrafficLight {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int coordIndex;

    /**
     * Sets nothing and skips PatchProxy, so coordIndex is 0.
     */
    public NaviTrafficLight() {
    }

    /**
     * Any int is accepted, including negatives; unlike the no-arg constructor, this one consults
     * PatchProxy first.
     */
    public NaviTrafficLight(int coordIndex) {
        if (PatchProxy.isSupport(new Object[]{new Integer(coordIndex)}, this, changeQuickRedirect, false, "886df267e80f7444a8253503b4525384", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(coordIndex)}, this, changeQuickRedirect, false, "886df267e80f7444a8253503b4525384");
            return;
        }
        this.coordIndex = coordIndex;
    }

    public int getCoordIndex() {
        return coordIndex;
    }

    public void setCoordIndex(int coordIndex) {
        this.coordIndex = coordIndex;
    }

}
