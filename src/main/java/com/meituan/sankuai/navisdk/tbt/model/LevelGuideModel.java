/*
 * Captures one automatic map zoom hint for a route: its type code, the route id it belongs to, and
 * a zoom range from mMinLevel to mMaxLevel, tagged with the caller's index. isInvalid lets callers
 * discard hints whose type is zero or that name no route.
 */
package com.meituan.sankuai.navisdk.tbt.model;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.sankuai.map.navi.naviengine.model.AutoMapZoom;
import com.meituan.sankuai.navisdk.api.inside.model.NaviPoint;

import org.jetbrains.annotations.NotNull;

@Keep
public class LevelGuideModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Type codes compared against mType, which is copied unchanged from AutoMapZoom.getType;
     * DEFAULT (0) is the value isInvalid rejects.
     */
    public static final int DEFAULT = 0;
    public static final int RAMP = 1;
    public static final int ACLINE = 2;
    public static final int TURN = 3;
    public static final int JAM = 4;
    public static final int TURN_POINT_FOCUS = 5;
    public static final int CAMERA = 6;
    public String mMd5;
    public NaviPoint[] mPoints;
    public float mMaxLevel;
    public float mMinLevel;
    public int mIndex;
    public int mType;

    public static final int FORK = 101;
    public static final int OTHER = 102;

    /**
     * Copies fields from the engine zoom object: mMd5 receives the route id, and mPoints is left
     * null.
     */
    public LevelGuideModel(@NotNull AutoMapZoom autoMapZoom, int index) {
        Object[] objArr = {autoMapZoom, Integer.valueOf(index)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "88757819717f1c61dfd340c555a35802", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "88757819717f1c61dfd340c555a35802");
            return;
        }
        this.mType = autoMapZoom.getType();
        this.mIndex = index;
        this.mMd5 = autoMapZoom.getRouteId();
        this.mMaxLevel = autoMapZoom.getMaxZoom();
        this.mMinLevel = autoMapZoom.getMinZoom();
    }

    public boolean isInvalid() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "24a275be654bf59e7fe38e2367a0c16d", 4611686018427387904L)) {
            // For example, a RAMP hint whose route id is null or empty is invalid, and so is every
            // DEFAULT hint whatever its route id.
            return this.mType == 0 || TextUtils.isEmpty(this.mMd5);
        }
        return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "24a275be654bf59e7fe38e2367a0c16d")).booleanValue();
    }
}
