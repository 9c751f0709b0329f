/*
 * Finds where a suggestion bubble can be drawn along a route while avoiding other screen areas.
 * Each descriptor position contributes a base dodge rect. Rects around the route's first and last
 * points are added to the areas to avoid. Those areas are sorted by a per-type priority from
 * getRectPriorityByType, and the search is handed to CommonBubbleDodgeHelper. The sampling level
 * comes from the current map zoom, and one SuggestBubbleCache is shared by both the search and
 * checkIsDodge until clearCache is called.
 */
package com.meituan.sankuai.navisdk_ui.map.suggest;

import android.graphics.Point;
import android.graphics.Rect;

import com.meituan.sankuai.navisdk.tbt.model.NaviPath;
import com.meituan.sankuai.navisdk.utils.ListUtils;
import com.meituan.sankuai.navisdk_ui.map.collision.CommonBubbleDodgeHelper;
import com.meituan.sankuai.navisdk_ui.map.collision.DodgeRect;
import com.meituan.sankuai.navisdk_ui.map.collision.DodgeResult;
import com.meituan.sankuai.navisdk_ui.map.collision.LocationPoint;
import com.meituan.sankuai.navisdk_ui.map.collision.NaviMarkerDescriptor;
import com.meituan.sankuai.navisdk_ui.map.jam.DodgeRectHelper;
import com.meituan.sankuai.navisdk_ui.utils.PhoneUtils;
import com.meituan.sankuai.navisdk_ui.utils.UIAbbr;
import com.sankuai.meituan.mapsdk.maps.MTMap;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 普通气泡的管理器，这里仅仅是初步总结和管理，真正的壁障行为还是交给了CommonBubbleDodgeHelper处理。
 */
public class SuggestBubbleDodgeHelper {
    /**
     * Passed to every delegate call and kept between calls; clearCache empties it and getCache
     * exposes the same instance.
     */
    @NotNull
    private SuggestBubbleCache mBubbleCache = new SuggestBubbleCache();
    @NotNull
    private MTMap mMtMap;
    @NotNull
    private CommonDodgeHelper mCommonDodgeHelper;

    @NotNull
    private CommonBubbleDodgeHelper mCommonBubbleDodgeHelper;

    /**
     * Converted to pixels once when the class loads, so it does not follow later density changes.
     */
    private static final int DODGE_DISTANCE_FROM_START_END =
            PhoneUtils.dp2px(20.0F); // 起终点的躲避距离按20dp来计算

    public SuggestBubbleDodgeHelper(@NotNull MTMap mtMap, @NotNull CommonDodgeHelper commonDodgeHelper,
                                    @NotNull DodgeRectHelper dodgeRectHelper) {
        mMtMap = mtMap;
        mCommonDodgeHelper = commonDodgeHelper;
        // Built from the same map and CommonDodgeHelper, so zoom and rect expansion stay
        // consistent between this class and the delegate.
        mCommonBubbleDodgeHelper = new CommonBubbleDodgeHelper(mtMap, commonDodgeHelper, dodgeRectHelper);
    }

    /**
     * 计算气泡应该渲染的位置
     *
     * @param routePoints            路径点集合
     * @param dodgeRects             需要躲避的区域
     * @param descriptorList         气泡数据
     * @param isOverview             是否是全览场景
     * @return 壁障结果
     */
    public DodgeResult calculateSuggestPosition(LocationPoint[] routePoints, List<DodgeRect> dodgeRects,
                                                   NaviMarkerDescriptor descriptorList,
                                         NaviPath naviPath, boolean ignoreCross, boolean isOverview) {
        // Returns null here, unlike getLastProperPointIndex, whose result is marked non-null.
        if (descriptorList == null) {
            return null;
        }

        List<Rect> baseDodgeRects = new ArrayList<>();
        // Null positions are skipped, so the list may be shorter than the descriptor's position
        // count.
        for (int i = 0; i < ListUtils.getCount(descriptorList.getPositions()); i++) {
            NaviMarkerDescriptor.Position position = ListUtils.getItem(descriptorList.getPositions(), i);
            if (position != null) {
                baseDodgeRects.add(position.getBaseDodgeRect());
            }
        }

        // The sampling level is read from the zoom at call time, so the same input can give
        // different results at different zooms.
        return getLastProperPointIndex(routePoints, baseDodgeRects, dodgeRects,
                naviPath, ignoreCross, getCalcLevel(), isOverview);
    }

    /**
     * 将起终点加入躲避区域并按优先级排序后，计算气泡位置
     *
     * @param routePoints 路径点集合
     * @return 壁障结果
     */
    @NotNull
    public DodgeResult getLastProperPointIndex(LocationPoint[] routePoints,
                                                        List<Rect> baseDodgeRects, List<DodgeRect> dodgeRects,
                                                        NaviPath naviPath, boolean ignoreCross, int calcLevel,
                                                        boolean isOverview) {
        // 塞进起终点
        ListUtils.addAll(dodgeRects, getAvailableStartEndDodgeRect(routePoints));

        // The order depends on ignoreCross and isOverview, which the callback captures; the start
        // and end rects take part as type 7.
        mCommonBubbleDodgeHelper.sortDodgeRectList(
                dodgeRects,
                new CommonBubbleDodgeHelper.PriorityCallback() {
                    @Override
                    public float getRectPriorityByType(int type) {
                        return SuggestBubbleDodgeHelper.this.getRectPriorityByType(type, ignoreCross, isOverview);
                    }
                }
        );

        // ignoreCross only changes the priorities; the delegate always receives true for that
        // argument.
        return mCommonBubbleDodgeHelper.getLastProperPointIndex(routePoints, baseDodgeRects, dodgeRects,
                naviPath, true, calcLevel, mBubbleCache);
    }

    /**
     * 清理内存池
     */
    public void clearPool() {
        // Forwards to the delegate's pool; the bubble cache is cleared separately by clearCache.
        mCommonBubbleDodgeHelper.clearPool();
    }

    /**
     * 将可躲避的起终点放到集合中参与排序
     */
    private List<DodgeRect> getAvailableStartEndDodgeRect(LocationPoint[] routePoints) {
        // For a one-point route both entries are the same point, which yields two identical rects.
        List<Point> startEndPoints = new ArrayList<>();
        startEndPoints.add(LocationPoint.getPoint(ListUtils.getItem(routePoints, 0))); // 起点
        startEndPoints.add(LocationPoint.getPoint(ListUtils.getLast(routePoints))); // 终点

        List<DodgeRect> startEndDodgeRectList = new ArrayList<>();
        for (int i = 0; i < startEndPoints.size(); i++) {
            Point point = startEndPoints.get(i);
            // Each rect is the point expanded by 20 dp and tagged type 7, which ranks 5 when
            // ignoring crossings and 50 or 1000 otherwise.
            startEndDodgeRectList.add(
                    new DodgeRect()
                            .rect(mCommonDodgeHelper
                                    .expansionPointRect(point, DODGE_DISTANCE_FROM_START_END))
                            .type(7));
        }
        return startEndDodgeRectList;
    }

    /**
     * 校验气泡避让区域和其他冲突区域是否冲突
     */
    public boolean checkIsDodge(NaviMarkerDescriptor descriptorList,
                                List<DodgeRect> hasSlideRects,
                                NaviPath naviPath) {
        // Uses the same cache and zoom-based level as the position search.
        return mCommonBubbleDodgeHelper.checkIsDodge(descriptorList, hasSlideRects,
                naviPath, getCalcLevel(), mBubbleCache);
    }

    /**
     * Returns -1 for types that take no part in sorting. With ignoreCross the fixed first table is
     * used and cloud config is never read. Otherwise a cloud entry wins, and the second table is
     * the fallback; for example, type 7 with no cloud entry gives 50 in overview and 1000
     * otherwise. Types 10 and 11 rank only when ignoreCross is false.
     */
    public float getRectPriorityByType(int type, boolean ignoreCross, boolean isOverView) {
        if (ignoreCross) {
            switch (type) {
                case 1:
                    return 10.0f;
                case 2:
                case 3:
                case 5:
                    return 1.0F;
                case 4:
                    return 100000.0F;
                case 6:
                case 7:
                    return 5.0F;
                case 8:
                case 9:
                    return 100.0F;
                default: // 不参与排序
                    return -1;
            }
        }
        // 读取云控配置
        float[] dynamicScoreList = UIAbbr.cloud().mt_navi_route_bubble_score_list;
        // An out-of-range or negative entry falls through to the table; with an eight-entry array,
        // type 9 gives 2.0.
        if (dynamicScoreList != null && type >= 0 && type < dynamicScoreList.length && dynamicScoreList[type] >= 0) {
            return dynamicScoreList[type];
        }

        switch (type) {
            case 1:
                return 10.0f;
            case 2:
                return 20.0F;
            case 3:
                return 15.0F;
            case 4:
                return 100000.0F;
            case 5:
                return 100.0F;
            case 6:
            case 7:
                return isOverView ? 50.0F : 1000.0F;
            case 8:
            case 9:
                return 2.0F;
            case 10:
                return 0.5F;
            case 11:
                return 1.0F;
            default: // 不参与排序
                return -1;
        }
    }

    /**
     * 根据地图级别计算数据的采样密度
     */
    public int getCalcLevel() {
        // Read on every call, so it follows the live zoom level.
        return mCommonDodgeHelper.getCalcLevel(mMtMap.getZoomLevel());
    }

    /**
     * Drops cached state so the next search or check starts fresh.
     */
    public void clearCache() {
        mBubbleCache.clear();
    }

    @NotNull
    public SuggestBubbleCache getCache() {
        return mBubbleCache;
    }
}
