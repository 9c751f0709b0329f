/*
 * Chooses where a jam bubble marker goes on the map so that it avoids other on-screen rectangles,
 * by handing the work to a CommonBubbleDodgeHelper built once in the constructor from the map, a
 * view and a CommonDodgeHelper. calculateSuggestPosition turns each candidate position of a marker
 * descriptor into its base dodge rectangle, then orders the obstacle list by this class's
 * type-to-priority table before the shared helper picks the result. checkIsDodge and clearPool
 * forward straight to the same helper. Each method first asks PatchProxy whether a redirect
 * applies and, if so, returns the dispatched result instead of running its own body.
 */
package com.meituan.sankuai.navisdk_ui.map.jam;

import android.graphics.Rect;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.sankuai.navisdk.utils.ListUtils;
import com.meituan.sankuai.navisdk_ui.map.collision.CommonBubbleDodgeHelper;
import com.meituan.sankuai.navisdk_ui.map.collision.DodgeRect;
import com.meituan.sankuai.navisdk_ui.map.collision.DodgeResult;
import com.meituan.sankuai.navisdk_ui.map.collision.LocationPoint;
import com.meituan.sankuai.navisdk_ui.map.collision.NaviMarkerDescriptor;
import com.meituan.sankuai.navisdk_ui.map.suggest.CommonDodgeHelper;
import com.sankuai.meituan.mapsdk.maps.MTMap;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 拥堵气泡躲避管理类
 */
public class JamBubbleDodgeHelper {
    /**
     * Redirect handle passed to every PatchProxy check in this class; the anonymous callback below
     * declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only in the constructor; every public method except getRectPriorityByType works
     * through it.
     */
    @NotNull
    private CommonBubbleDodgeHelper mCommonBubbleDodgeHelper;

    /**
     * The map and view go into a new DodgeRectHelper, while the CommonDodgeHelper is passed
     * through unchanged to the shared helper.
     */
    public JamBubbleDodgeHelper(@NotNull MTMap mtMap, View view, @NotNull CommonDodgeHelper mCommonDodgeHelper) {
        Object[] objArr = {mtMap, view, mCommonDodgeHelper};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f139cf16693a05782eb06bd4ab6354c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f139cf16693a05782eb06bd4ab6354c1");
            return;
        }
        this.mCommonBubbleDodgeHelper = new CommonBubbleDodgeHelper(mtMap, mCommonDodgeHelper, new DodgeRectHelper(mtMap, view));
    }

    /**
     * Returns the shared helper's pick for the marker, given the points in locationPointArr and
     * the obstacle rectangles in list.
     */
    @NotNull
    public DodgeResult calculateSuggestPosition(LocationPoint[] locationPointArr, List<DodgeRect> list, NaviMarkerDescriptor naviMarkerDescriptor) {
        Object[] objArr = {locationPointArr, list, naviMarkerDescriptor};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "612c3a28aa89beae0c53979da3a92d3e", 4611686018427387904L)) {
            return (DodgeResult) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "612c3a28aa89beae0c53979da3a92d3e");
        }
        List<Rect> arrayList = new ArrayList<>();
        // Null positions are skipped, so the rectangle list can be shorter than the positions list
        // and later entries move up; e.g. positions [p1, null, p3, p4] yield three rectangles in
        // the order p1, p3, p4.
        for (int i = 0; i < ListUtils.getCount(naviMarkerDescriptor.getPositions()); i++) {
            NaviMarkerDescriptor.Position position = ListUtils.getItem(naviMarkerDescriptor.getPositions(), i);
            if (position != null) {
                arrayList.add(position.getBaseDodgeRect());
            }
        }
        return getLastProperPointIndex(locationPointArr, arrayList, list);
    }

    public void clearPool() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "aa7daaeb3453bf9f1c715560dd8d0d0b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "aa7daaeb3453bf9f1c715560dd8d0d0b");
        } else {
            this.mCommonBubbleDodgeHelper.clearPool();
        }
    }

    /**
     * The obstacles in list2 are ordered before the search, while the candidate rectangles in list
     * keep the order they were collected in.
     */
    @NotNull
    private DodgeResult getLastProperPointIndex(LocationPoint[] locationPointArr, List<Rect> list, List<DodgeRect> list2) {
        Object[] objArr = {locationPointArr, list, list2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6bb71501d07a5c34333eeaccdce99b75", 4611686018427387904L)) {
            return (DodgeResult) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6bb71501d07a5c34333eeaccdce99b75");
        }
        this.mCommonBubbleDodgeHelper.sortDodgeRectList(list2, new CommonBubbleDodgeHelper.PriorityCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public float getRectPriorityByType(int i) {
                Object[] objArr = {new Integer(i)};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "55a950efab094475503ce864512828bd", 4611686018427387904L)) {
                    return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "55a950efab094475503ce864512828bd")).floatValue();
                }
                // Delegates to the outer instance so that the sort and any direct caller use the
                // same table in getRectPriorityByType.
                return JamBubbleDodgeHelper.this.getRectPriorityByType(i);
            }
        });
        return this.mCommonBubbleDodgeHelper.getLastProperPointIndex(locationPointArr, list, list2, false);
    }

    public boolean checkIsDodge(NaviMarkerDescriptor naviMarkerDescriptor, List<DodgeRect> list) {
        Object[] objArr = {naviMarkerDescriptor, list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "68b3a24e9ea6b8e9c51c7d3ca01558c3", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "68b3a24e9ea6b8e9c51c7d3ca01558c3")).booleanValue();
        }
        return this.mCommonBubbleDodgeHelper.checkIsDodge(naviMarkerDescriptor, list);
    }

    /**
     * Maps an obstacle type to its sort priority: type 1 gives 3, 2 gives 4, 4 gives 8, 8 gives 1
     * and 9 gives 2; any other type, including 3, gets -1.
     */
    public float getRectPriorityByType(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2cbe8ba5a559484918cd9f606b7cad9f", 4611686018427387904L)) {
            return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2cbe8ba5a559484918cd9f606b7cad9f")).floatValue();
        }
        if (i == 1) {
            return 3.0f;
        }
        if (i == 2) {
            return 4.0f;
        }
        if (i == 4) {
            return 8.0f;
        }
        if (i == 8) {
            return 1.0f;
        }
        if (i == 9) {
            return 2.0f;
        }
        return -1.0f;
    }
}
