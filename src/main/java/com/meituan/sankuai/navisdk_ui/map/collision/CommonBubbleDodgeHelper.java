/*
 * Chooses where a navigation bubble should sit on the map, and checks whether a bubble already
 * placed needs to move. getLastProperPointIndex turns candidate anchor points into screen
 * rectangles, one for each allowed bubble size, and drops those whose anchor is off screen. It
 * then filters or scores the rectangles against a list of obstacle rectangles ordered by priority,
 * the screen edge and the projected main route. A cloud switch, read on each call, decides which
 * of the two selection strategies runs. Both strategies read each obstacle's priority, and the
 * legacy one walks obstacles in list order; sortDodgeRectList sets these priorities by type and
 * sorts the list highest first.
 */
package com.meituan.sankuai.navisdk_ui.map.collision;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import com.meituan.sankuai.navisdk.tbt.model.NaviPath;
import com.meituan.sankuai.navisdk.utils.ListUtils;
import com.meituan.sankuai.navisdk_ui.map.jam.DodgeRectHelper;
import com.meituan.sankuai.navisdk_ui.map.suggest.CommonDodgeHelper;
import com.meituan.sankuai.navisdk_ui.map.suggest.SuggestBubbleCache;
import com.meituan.sankuai.navisdk_ui.utils.ObjectPool;
import com.meituan.sankuai.navisdk_ui.utils.PhoneUtils;
import com.meituan.sankuai.navisdk_ui.utils.UIAbbr;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CommonBubbleDodgeHelper {

    /**
     * Margin in pixels (3dp scaled by the screen density), passed to expansionRect for a bubble
     * rectangle before every main-route test, both in candidate selection and in checkIsDodge.
     */
    public static final int DODGE_DISTANCE_FROM_MAIN_ROUTE = PhoneUtils.dp2px(3.0F);

    @NotNull
    private DodgeRectHelper mDodgeRectHelper;

    @NotNull
    private MTMap mMtMap;

    @NotNull
    private CommonDodgeHelper mCommonDodgeHelper;

    /**
     * Recycles DodgeItem instances across calls: items are taken with get(), reset with clear(),
     * and handed back with set() when a candidate is discarded; create() supplies new instances
     * for the pool.
     */
    private ObjectPool<DodgeItem> mDodgeItemPool = new ObjectPool<DodgeItem>() {

        @Override
        public DodgeItem create() {
            return new DodgeItem();
        }
    };

    public CommonBubbleDodgeHelper(@NotNull MTMap mtMap, @NotNull CommonDodgeHelper commonDodgeHelper,
                                   @NotNull DodgeRectHelper dodgeRectHelper) {
        this.mMtMap = mtMap;
        this.mDodgeRectHelper = dodgeRectHelper;
        this.mCommonDodgeHelper = commonDodgeHelper;
    }

    /**
     * Empties the DodgeItem pool shared by all selection calls on this helper.
     */
    public void clearPool() {
        mDodgeItemPool.clear();
    }

    /**
     * Form without route data: no path is projected, so the main-route constraint (type 6) never
     * rejects or penalises a candidate.
     */
    public DodgeResult getLastProperPointIndex(LocationPoint[] bubblePoints,
                                               List<Rect> bubbles, List<DodgeRect> dodgeRects,
                                               boolean useFirstAsResult) {
        return getLastProperPointIndex(bubblePoints, bubbles, dodgeRects, null, useFirstAsResult,
                -1, null);
    }

    @NotNull
    public DodgeResult getLastProperPointIndex(LocationPoint[] bubblePoints,
            List<Rect> bubbles, List<DodgeRect> dodgeRects, NaviPath naviPath,
            boolean useFirstAsResult, int routeIndex, SuggestBubbleCache suggestBubbleCache) {
        // First stage: one pooled item per bubble point, recording the point's original index, so
        // later removals do not shift the index used to read bubblePoints back at the end.
        List<DodgeItem> dodgeItemList = new ArrayList<>();
        for (int i = 0; i < ListUtils.getCount(bubblePoints); i++) {
            DodgeItem dodgeItem = mDodgeItemPool.get().clear().set(ListUtils.getItem(bubblePoints, i), i);
            dodgeItemList.add(dodgeItem);
        }

        //所有point 都应该在屏幕内
        for (int i = dodgeItemList.size() - 1; i >= 0; i--) {
            // Walking backwards lets remove(i) run without skipping the next element; off-screen
            // anchors go back to the pool.
            Point point = LocationPoint.getPoint(dodgeItemList.get(i).point);
            if (!isPointInScreen(point)) {
                DodgeItem dodgeItem = dodgeItemList.remove(i);
                mDodgeItemPool.set(dodgeItem);
            }
        }

        //循环， 获取所有位置的 bubble矩阵
        List<DodgeItem> dodgeItemRects = new ArrayList<>();
        // Candidates are ordered by point, then by size: with 3 on-screen points and 2 bubble
        // sizes the list is p0s0, p0s1, p1s0, p1s1, p2s0, p2s1. So "first" below means the
        // earliest point with its first size, and "last" means the latest point with its last
        // size.
        for (int pointIndex = 0; pointIndex < ListUtils.getCount(dodgeItemList); pointIndex++) {
            DodgeItem dodgeItem = ListUtils.getItem(dodgeItemList, pointIndex);
            Point point = LocationPoint.getPoint(dodgeItem.point);
            //切换每个可能的bubble size
            for (int rectIndex = 0; rectIndex < ListUtils.getCount(bubbles); rectIndex++) {
                Rect bubble = ListUtils.getItem(bubbles, rectIndex);
                Rect dodgeRect = mCommonDodgeHelper.calculatePointRect(point, bubble);

                DodgeItem tempDodgeItem = mDodgeItemPool.get().clear().set(dodgeRect, dodgeItem.pointIndex, rectIndex);
                dodgeItemRects.add(tempDodgeItem);
            }
        }

        PointF[] points = null;
        Rect[] pathBounds = null;
        // Route geometry is prepared only when both the path and the cache are given; otherwise
        // points stays null and every main-route test reports no collision.
        if (naviPath != null && suggestBubbleCache != null) {
            Point[] screenPoints = getPathPointScreenPoints(naviPath, routeIndex, suggestBubbleCache);
            points = mCommonDodgeHelper.getPointFArrayFromPointArray(screenPoints);
            pathBounds = mCommonDodgeHelper.getBoundingRectList(screenPoints);
        }

        DodgeItem dodgeItem;
        // The switch picks the scoring strategy, which ranks candidates by weighted penalties,
        // over the legacy one, which filters candidates one constraint at a time.
        if (UIAbbr.cloud().mt_navi_switch_route_bubble_score_strategy) {
            dodgeItem = getLastProperDodgeItemScore(dodgeItemRects, dodgeRects, points, pathBounds, useFirstAsResult);
        } else {
            dodgeItem = getLastProperDodgeItem(dodgeItemRects, dodgeRects, points, pathBounds, useFirstAsResult);
        }

        // When no candidate is chosen, fall back to the first or last original bubble point, even
        // if it lies off screen, with size index 0 and true as the third argument, unlike the
        // false used for a real choice.
        if (dodgeItem == null) {
            LocationPoint item = useFirstAsResult ? ListUtils.getItem(bubblePoints, 0) : ListUtils.getLast(bubblePoints);
            return new DodgeResult(item, 0, true);
        }

        // pointIndex is the position in bubblePoints, not in the filtered list, so it reads the
        // right point even after off-screen points were removed.
        LocationPoint point = ListUtils.getItem(bubblePoints, dodgeItem.pointIndex);
        return new DodgeResult(point, dodgeItem.rectIndex, false);
    }

    /**
     * 按【类型的优先级】
     * (1) 筛选所有候选矩形
     * (2)排除不满足硬约束的矩形
     * (3)在满足硬约束的矩形中找第一个，无则降级处理
     */
    private DodgeItem getLastProperDodgeItem(@NotNull List<DodgeItem> dodgeItemList,
                                             List<DodgeRect> dodgeRects,
                                             PointF[] pathPoints, Rect[] pathBounds,
                                             boolean useFirstAsResult) {
        // Becomes non-null only once a type 4 entry is met while candidates remain; without one,
        // this method returns null and the caller uses its default point.
        DodgeItem minDodgeCountDodgeItem = null;
        //按优先级顺序遍历避让矩形
        for (int index = 0; index < ListUtils.getCount(dodgeRects); index++) {
            DodgeRect dodgeRect = ListUtils.getItem(dodgeRects, index);
            // A negative priority disables an entry in both strategies.
            if (dodgeRect == null || dodgeRect.getPriority() < 0) {
                continue;
            }

            List<DodgeItem> removeList = new ArrayList<>();
            //从后往前遍历气泡矩阵：便于移除处理
            for (int resIndex = ListUtils.getCount(dodgeItemList) - 1; resIndex >= 0; resIndex--) {
                DodgeItem dodgeItem = ListUtils.getItem(dodgeItemList, resIndex);
                if (dodgeItem == null) {
                    continue;
                }
                //硬约束
                switch (dodgeRect.getType()) {
                    // Type 4 removes nothing: it records the current first or last candidate as
                    // the fallback, cloned into a separate pooled item.
                    case 4://偏离与路径
                        DodgeItem itemFirst = useFirstAsResult ?
                                ListUtils.getItem(dodgeItemList, 0) : (DodgeItem) ListUtils.getLast(dodgeItemList);
                        if (itemFirst != null) {
                            minDodgeCountDodgeItem = mDodgeItemPool.get().clear().clone(itemFirst);
                        }
                        break;
                    case 6://主路径硬约束
                        PointF[] points = pathPoints;
                        Rect expandRect = mCommonDodgeHelper.expansionRect(dodgeItem.rect, DODGE_DISTANCE_FROM_MAIN_ROUTE);
                        float rectMainRouteDodgePercent = calcRectMainRouteDodgePercent(points, pathBounds, expandRect);
                        // calcRectMainRouteDodgePercent yields only 0 or 1, so any hit of the
                        // expanded rectangle on the route removes the candidate.
                        boolean isValid = rectMainRouteDodgePercent <= 0; //没有碰撞
                        if (!isValid) {
                            DodgeItem removeItem = dodgeItemList.remove(resIndex);
                            removeList.add(removeItem);
                        }
                        break;
                    case 8://在屏幕内
                        float rectInScreenPercent = calcRectInScreenPercent(dodgeItem.rect);
                        // A rectangle that is less than fully inside the screen (percent below 1)
                        // removes the candidate; a null rect scores 0 and is removed too.
                        isValid = !(1 - rectInScreenPercent > 0); //没有碰撞
                        if (!isValid) {
                            DodgeItem removeItem = dodgeItemList.remove(resIndex);
                            removeList.add(removeItem);
                        }
                        break;
                    default:
                        // Every other type is treated as an obstacle rectangle, and any overlap
                        // above 0 removes the candidate.
                        Rect rect = dodgeRect.getRect();
                        float percent = mCommonDodgeHelper.getRectDodgePercent(dodgeItem.rect, rect);
                        isValid = !(percent > 0); //没有碰撞
                        if (!isValid) {
                            DodgeItem removeItem = dodgeItemList.remove(resIndex);
                            removeList.add(removeItem);
                        }
                        break;
                }

            }

            // Once a fallback exists, a constraint that rejects every remaining candidate is
            // relaxed and the removed items are put back. removeList holds them highest index
            // first, so re-adding from its end restores the original order. Without a fallback, or
            // when some candidates survive, rejected items return to the pool.
            boolean noResult = dodgeItemList.isEmpty();
            for (int i = removeList.size() - 1; i >= 0; i--) {
                //如果当前矩阵全部无法满足硬约束且已有降级结果，则保留全部被移除的矩阵
                if (noResult && minDodgeCountDodgeItem != null) {
                    dodgeItemList.add(removeList.remove(i));
                } else {
                    DodgeItem removeItem = removeList.remove(i);
                    mDodgeItemPool.set(removeItem);
                }
            }

            // After each constraint, an existing fallback moves to the current end survivor.
            // Example: the fallback is c4, a later obstacle rejects c3 and c4, and c0..c2 survive;
            // with useFirstAsResult false, the fallback becomes c2.
            DodgeItem itemFirst = useFirstAsResult ?
                    ListUtils.getItem(dodgeItemList, 0) : (DodgeItem) ListUtils.getLast(dodgeItemList);
            if (itemFirst != null && minDodgeCountDodgeItem != null) {
                minDodgeCountDodgeItem = mDodgeItemPool.get().clear().clone(itemFirst);
            }
        }
        return minDodgeCountDodgeItem;
    }

    /**
     * 按【矩形规则 类型优先级】
     * (1) 从start/end遍历所有气泡矩形，计算得分，返回第一个得分不为负的
     * (2) 否则返回得分最高的
     * */
    private DodgeItem getLastProperDodgeItemScore(@NotNull List<DodgeItem> dodgeItemList,
                                                  List<DodgeRect> dodgeRects,
                                                  PointF[] pathPoints, Rect[] pathBounds,
                                                  boolean useFirstAsResult) {
        // NaN means no candidate has been accepted with a penalty yet.
        DodgeItem minScoreDodgeItem = null;
        float minScore = Float.NaN;// 初始
        //顺序遍历候选矩形：从start or end
        int start = useFirstAsResult ? 0 : ListUtils.getCount(dodgeItemList) - 1;
        int end = useFirstAsResult ? ListUtils.getCount(dodgeItemList) - 1 : 0;
        // Walks from the preferred end, and the first candidate with no penalty (score 0) wins at
        // once. Otherwise the least negative score is kept; on ties, the one met earlier wins. A
        // NaN score marks a candidate rejected by the type 4 limit and never wins, so the result
        // is null when every candidate is rejected or the list is empty.
        for (int i = start; useFirstAsResult ? i <= end : i >= end; ) {
            DodgeItem dodgeItem = ListUtils.getItem(dodgeItemList, i);
            if (dodgeItem == null) {
                if (useFirstAsResult) {
                    i++;
                } else {
                    i--;
                }
                continue;
            }
            float score = calcRectScore(dodgeItem, dodgeRects, pathPoints, pathBounds);
            if (score >= 0) {
                minScoreDodgeItem = dodgeItem;
                break;
            } else if (!Float.isNaN(score) && (Float.isNaN(minScore) || score > minScore)) {
                minScore = score;
                minScoreDodgeItem = dodgeItem;
            }
            if (useFirstAsResult) {
                i++;
            } else {
                i--;
            }
        }

        return minScoreDodgeItem;
    }

    /**
     * Starts at 0 and, for each violated constraint, subtracts its percent times its priority; the
     * screen term uses the share outside the screen. A type 4 entry sets a floor of minus its
     * priority, applied after the loop wherever the entry sits in the list: the score must stay
     * strictly above it or NaN is returned. Example: floor -10, a route hit at priority 6 and a
     * 0.5 overlap with a priority 3 obstacle give -7.5, which is kept. Adding 60% off screen at
     * priority 5 gives -10.5, which returns NaN.
     */
    private float calcRectScore(@NotNull DodgeItem dodgeItem, List<DodgeRect> dodgeRects,
                                PointF[] pathPoints, Rect[] pathBounds) {
        float score = 0;
        float minScore = Float.NaN;
        float constraintScore = Float.NaN; //硬约束
        float noScore = Float.NaN; // 无结果
        for (int j = 0; j < ListUtils.getCount(dodgeRects); j++) {
            DodgeRect dodgeRect = ListUtils.getItem(dodgeRects, j);
            if (dodgeRect == null || dodgeRect.getPriority() < 0) {
                continue;
            }

            switch (dodgeRect.getType()) {
                case 6: //主路径 硬约束
                    Rect expandRect = mCommonDodgeHelper.expansionRect(dodgeItem.rect, DODGE_DISTANCE_FROM_MAIN_ROUTE);
                    float precent = calcRectMainRouteDodgePercent(pathPoints, pathBounds, expandRect);
                    if (precent > 0) {
                        float rectScore = precent * dodgeRect.getPriority();
                        score -= rectScore;
                    }
                    break;
                case 8://在屏幕内
                    float rectInScreenCollisionPercent = 1 - calcRectInScreenPercent(dodgeItem.rect);
                    if (!(rectInScreenCollisionPercent <= 0)) {
                        float rectScore = rectInScreenCollisionPercent * dodgeRect.getPriority();
                        score -= rectScore;
                    }
                    break;
                case 4://不能挡道  硬约束
                    // Only the last type 4 entry counts. A priority of 0 gives a floor of -0,
                    // which no score can exceed, so every candidate becomes NaN.
                    constraintScore = -dodgeRect.getPriority();
                    break;
                default:
                    Rect rect = dodgeRect.getRect();
                    float percent = mCommonDodgeHelper.getRectDodgePercent(dodgeItem.rect, rect);
                    if (!(percent <= 0)) {
                        float rectScore = percent * dodgeRect.getPriority();
                        score -= rectScore;
                    }
                    break;
            }
        }

        if (Float.isNaN(constraintScore) || score > constraintScore) {
            minScore = score;
        } else {
            minScore = noScore;
        }
        return minScore;
    }

    /**
     * Gives each non-null entry the priority the callback returns for its type, then sorts highest
     * priority first. Collections.sort is stable, and null entries compare equal to any other. An
     * empty list or a null callback leaves the list and its priorities untouched.
     */
    public void sortDodgeRectList(List<DodgeRect> dodgeRects, PriorityCallback callback) {
        if ( ListUtils.isEmpty(dodgeRects)) {
            return;
        }

        if (callback == null) {
            return;
        }

        for (int i = 0; i < dodgeRects.size(); i++) {
            DodgeRect dodgeRect = dodgeRects.get(i);
            if (dodgeRect != null) {
                int type = dodgeRect.getType();
                dodgeRect.priority(callback.getRectPriorityByType(type));
            }
        }
        Collections.sort(dodgeRects, new Comparator<DodgeRect>() {
            @Override
            public int compare(DodgeRect lhs, DodgeRect rhs) {
                if (lhs == null || rhs == null) {
                    return 0;
                }
                // Descending order: rhs minus lhs, reduced to its sign, so a fractional difference
                // such as 0.5 is not lost as it would be in an int cast.
                float comparePriority = rhs.getPriority() - lhs.getPriority();
                if (comparePriority > 0) {
                    return 1;
                } else if (comparePriority < 0) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
    }

    public interface PriorityCallback {
        float getRectPriorityByType(int type);
    }

    /**
     * Without route data, the main-route check is skipped and only the screen and obstacle tests
     * apply.
     */
    public boolean checkIsDodge(NaviMarkerDescriptor naviMarkerDescriptor, List<DodgeRect> dodgeRects) {
        return checkIsDodge(naviMarkerDescriptor, dodgeRects, null, -1, null);
    }

    /**
     * Returns true as soon as the placed bubble must move: it is already flagged, its anchor is
     * off screen, its rectangle is not fully on screen, it overlaps an obstacle, or it hits the
     * main route. Unlike selection, every obstacle is used here whatever its type or priority.
     */
    public boolean checkIsDodge(NaviMarkerDescriptor naviMarkerDescriptor, List<DodgeRect> dodgeRects,
                                NaviPath naviPath, int routeIndex, SuggestBubbleCache suggestBubbleCache) {
        if (naviMarkerDescriptor == null) {
            return false;
        }
        if (naviMarkerDescriptor.isDodge()) {
            return true;
        }
        Point point = mMtMap.getProjection().toScreenLocation(naviMarkerDescriptor.getLatLng());
        if (!isPointInScreen(point)) {
            return true;
        }

        Rect rect = naviMarkerDescriptor.getCurrentDodgeRect(mMtMap.getProjection());


        if (!isRectInScreen(rect)) {
            return true;
        }

        for (int i = 0; i < ListUtils.getCount(dodgeRects); i++) {
            DodgeRect dodgeRect = ListUtils.getItem(dodgeRects, i);

            if (dodgeRect != null) {
                Rect rect2 = dodgeRect.getRect();
                float percent = mCommonDodgeHelper.getRectDodgePercent(rect, rect2);
                // Type 1 markers tolerate overlap up to the cloud-configured stable percent, so a
                // small overlap leaves them in place; every other type moves on any overlap.
                boolean isDodge = percent > (naviMarkerDescriptor.getType() == 1 ? UIAbbr.cloud().mt_navi_route_bubble_stable_percent : 0);
                if (isDodge) {
                    return true;
                }
            }

        }

        if (naviPath == null) {
            return false;
        }

        Rect expandRect = mCommonDodgeHelper.expansionRect(rect, DODGE_DISTANCE_FROM_MAIN_ROUTE);
        Point[] screenPoints = getPathPointScreenPoints(naviPath, routeIndex, suggestBubbleCache);
        Rect[] pathBounding = mCommonDodgeHelper.getBoundingRectList(screenPoints);
        // The route margin is applied once here, as in candidate selection.
        return isRectMainRouteDodge(mCommonDodgeHelper.getPointFArrayFromPointArray(screenPoints), pathBounding, expandRect);
    }


    /**
     * Both corners are tested with Rect.contains(x, y), which excludes the right and bottom edges.
     * So a rectangle whose right edge lies exactly on the screen's right bound counts as off
     * screen.
     */
    public boolean isRectInScreen(Rect rect) {
        if (rect == null) {
            return false;
        }
        if (!mDodgeRectHelper.getScreenBound().contains(rect.left, rect.top)) {
            return false;
        }

        if (!mDodgeRectHelper.getScreenBound().contains(rect.right, rect.bottom)) {
            return false;
        }
        return true;
    }

    /**
     * Returns getRectDodgePercent of the rect against the screen bound; callers treat 1 as fully
     * inside. A null rect gives 0, which callers treat as fully outside.
     */
    public float calcRectInScreenPercent(Rect rect) {
        if (rect == null) {
            return 0;
        }
        Rect screenRect = mDodgeRectHelper.getScreenBound();
        return mCommonDodgeHelper.getRectDodgePercent(rect, screenRect);
    }

    /**
     * Tests each segment between consecutive path points, paired with pathBounds at the segment's
     * end index, and stops at the first hit. Segments with a null point are skipped, and a null
     * point array means no collision. rectPoints is computed once and reused for every segment.
     */
    public boolean isRectMainRouteDodge(PointF[] points, Rect[] pathBounds, Rect rect) {

        if (points == null) {
            return false;
        }

        List<Point> rectPoints = mCommonDodgeHelper.getRectPoints(rect);

        for (int j = 1; j < ListUtils.getCount(points); j++) {
            PointF p1 = ListUtils.getItem(points, j - 1);
            PointF p2 = ListUtils.getItem(points, j);
            if (p1 == null) {
                continue;
            }
            if (p2 == null) {
                continue;
            }

            Rect boundRect = ListUtils.getItem(pathBounds, j);
            if (mCommonDodgeHelper.isRectDodge(p1, p2, boundRect, rect, rectPoints)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns 1 on any route hit and 0 otherwise, so a route penalty in scoring is always the full
     * priority.
     */
    public float calcRectMainRouteDodgePercent(PointF[] points, Rect[] pathBounds, Rect rect) {
        return isRectMainRouteDodge(points, pathBounds, rect) ? 1 : 0;
    }

    private boolean isPointInScreen(PointF point) {
        if (point == null) {
            return false;
        }
        // Casting truncates toward zero, so (-0.5, 10.7) becomes (0, 10) and may count as on
        // screen.
        Point p = new Point((int) point.x, (int) point.y);
        return isPointInScreen(p);
    }

    public boolean isPointInScreen(Point point) {
        // Uses the same half-open Rect.contains test, so x on the bound's right edge or y on its
        // bottom edge counts as outside.
        return mDodgeRectHelper.getScreenBound().contains(point.x, point.y);
    }

    /**
     * Filters the main-path points for routeIndex using the cache, then projects them with the
     * map's current camera position; a null path gives null.
     */
    public Point[] getPathPointScreenPoints(NaviPath naviPath, int routeIndex, @NotNull SuggestBubbleCache cache) {
        if (naviPath == null) {
            return null;
        }
        LatLng[] latLngs = mCommonDodgeHelper.filterMainPathPoints(naviPath, mMtMap.getProjection(), routeIndex, cache);
        return mMtMap.getProjection().toScreenLocationByCameraPosition(latLngs, mMtMap.getCameraPosition());
    }
}
