/*
 * Computes screen-space rectangles that map overlays on the navigation screen should avoid. Top
 * and bottom areas come from the global visible rects of panel views that the constructor looks up
 * once from the root view. The car area comes from the last matched location projected onto the
 * map, and marker areas come from each marker's icon size and anchor. Instance methods use the
 * stored map and views, while the static helpers work only on the markers and projection passed
 * in. The bottom area and the screen bound are cached after their first successful computation and
 * are never refreshed afterwards.
 */
package com.meituan.sankuai.navisdk_ui.map.jam;

import android.graphics.Point;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.View;

import com.meituan.sankuai.navisdk.api.inside.Navigator;
import com.meituan.sankuai.navisdk.api.inside.interfaces.ICommonData;
import com.meituan.sankuai.navisdk.api.inside.model.NaviLocation;
import com.meituan.sankuai.navisdk.infrastructure.log.statistic.Statistic;
import com.meituan.sankuai.navisdk.init.NaviInit;
import com.meituan.sankuai.navisdk.utils.ListUtils;
import com.meituan.sankuai.navisdk.utils.TypeUtil;
import com.meituan.sankuai.navisdk_ui.R;
import com.meituan.sankuai.navisdk_ui.map.collision.DodgeRect;
import com.meituan.sankuai.navisdk_ui.map.collision.MarkerTag;
import com.meituan.sankuai.navisdk_ui.map.collision.NaviMarkerDescriptor;
import com.meituan.sankuai.navisdk_ui.shield.BaseNaviAgent;
import com.meituan.sankuai.navisdk_ui.utils.BitmapUtils;
import com.meituan.sankuai.navisdk_ui.utils.PhoneUtils;
import com.meituan.sankuai.navisdk_ui.utils.UIAbbr;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.MapsInitializer;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptorFactory;
import com.sankuai.meituan.mapsdk.maps.model.Marker;
import com.sankuai.meituan.mapsdk.maps.model.Projection;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 导航地图的避让区域辅助工具类
 */
public class DodgeRectHelper {

    /**
     * Map whose projection converts the car location and the jam bubble into screen coordinates.
     */
    @NotNull
    private MTMap mMtMap;

    /**
     * Cached bottom avoidance area; it stays null until a call finds a laid-out setting panel, and
     * it is not cleared in this class afterwards.
     */
    private Rect mBottomBound;

    /**
     * Lazily built whole-screen rectangle, reused by every later getScreenBound call.
     */
    private Rect mScreenBound;

    /**
     * Default car icon, used when getCarDodgeRect receives no descriptor.
     */
    private BitmapDescriptor locIcon;

    /**
     * 顶部信息面板整体所在View
     */
    private View infoTotalPanel;

    /**
     * 获取顶部底板所在View
     */
    private View infoBasePanel;

    /**
     * 获取顶部扩展板所在View
     */
    private View infoExtraPanel;

    /**
     * 获取顶部车道线所在View
     */
    private View lanePanel;

    /**
     * 获取底部设置面板所在View
     */
    private View settingPanel;

    /**
     * 获取路名所在View
     */
    private View roadNamePanel;


    /**
     * findViewById returns null when an id is absent from rootView, so every getter below checks
     * its view for null before reading it.
     */
    public DodgeRectHelper(@NotNull MTMap mMtMap, final View rootView){
        // The icon bitmap is loaded through the map SDK's context, which is separate from the
        // rootView's context.
        locIcon = BitmapDescriptorFactory.fromBitmap(BitmapUtils.getBitmap(MapsInitializer.getContext(), R.drawable.mtnv_mt_driving_loc));
        this.mMtMap = mMtMap;
        this.infoTotalPanel = rootView.findViewById(R.id.mtnv_rl_info_panel);
        this.infoBasePanel  = rootView.findViewById(R.id.mtnv_cl_top_info);
        this.infoExtraPanel  = rootView.findViewById(R.id.mtnv_cl_info_drawer);
        this.lanePanel  = rootView.findViewById(R.id.mtnv_ll_guide_lane_root);
        this.settingPanel  = rootView.findViewById(R.id.mtnv_rl_panel_setting_controller);
        this.roadNamePanel  = rootView.findViewById(R.id.mtnv_tv_current_road);
    }

    /*
     *==========================================================
     *
     * 获取Map相关区域
     *
     *==========================================================
     */

    /**
     * 获取上方信息面板整体的避让区域
     */
    public Rect getTopDodgeRect() {
        // When the panel view is missing, the rect stays all zeros, which isValidRect treats as
        // invalid.
        Rect rect = new Rect();
        if (infoTotalPanel != null) {
            infoTotalPanel.getGlobalVisibleRect(rect);
        }
        return rect;
    }

    /**
     * 获取一个较稳定的上方避让区域
     * <p>
     * 从地图可视的上方起点，到 全览多边形的上方起点 的范围
     */
    public Rect getStableTopDodgeRect() {
        Rect rect = new Rect();
        rect.left = 0;
        rect.top = 0;
        rect.right = PhoneUtils.getScreenWidth(UIAbbr.context());
        // The height is the top info height plus its top extra plus the lane line height, minus
        // the overview polygon offset. For example, with 200, 20, 60 and 30 px the bottom is 250.
        rect.bottom = (int) PhoneUtils.getDimensionPixelSize(R.dimen.mtnv_cl_top_info_height) +
                (int) PhoneUtils.getDimensionPixelSize(R.dimen.mtnv_cl_top_info_topExtra) +
                (int) PhoneUtils.getDimensionPixelSize(R.dimen.mtnv_lane_line_height) -
                (int) PhoneUtils.getDimensionPixelSize(R.dimen.mtnv_over_view_polygon_top_offset);

        return rect;
    }

    /**
     * 获取不同状态下动态变化的上方避让区域，扩展板、状态板、车道线三者Rect的整和矩形
     */
    public Rect getDynamicDodgeRect() {
        // The area starts at the base panel's bottom edge and spans its width. Each call re-reads
        // the base panel's rect three times.
        Rect rect = new Rect();
        rect.top = getTopBaseDodgeRect().bottom;
        rect.left = getTopBaseDodgeRect().left;
        rect.right = getTopBaseDodgeRect().right;
        // The outer max keeps the height from going negative. With a base bottom of 300, a hidden
        // extra panel at 0 and the lane bottom at 380, the result spans 300 to 380. If both panels
        // end above 300, the height is zero.
        rect.bottom = Math.max(rect.top, Math.max(getTopExtraDodgeRect().bottom, getLaneDodgeRect().bottom));
        return rect;
    }

    /**
     * 获取底板Rect
     */
    public Rect getTopBaseDodgeRect() {
        Rect rect = new Rect();
        if (infoBasePanel != null) {
            infoBasePanel.getGlobalVisibleRect(rect);
        }
        return rect;
    }

    /**
     * 获取扩展板Rect
     */
    public Rect getTopExtraDodgeRect() {
        Rect rect = new Rect();
        if (infoExtraPanel != null) {
            infoExtraPanel.getGlobalVisibleRect(rect);
        }
        return rect;
    }

    /**
     * 获取车道线Rect
     */
    public Rect getLaneDodgeRect() {
        Rect rect = new Rect();
        if (lanePanel != null) {
            lanePanel.getGlobalVisibleRect(rect);
        }
        // The lane rect is stretched horizontally to the base panel's edges, so only its vertical
        // extent comes from the lane view.
        rect.left = getTopBaseDodgeRect().left;
        rect.right = getTopBaseDodgeRect().right;
        return rect;
    }

    /**
     * 获取底部面板的避让区域，首次有效计算后缓存
     */
    public Rect getBottomDodgeRect() {
        // 已缓存则直接返回
        if (mBottomBound != null) {
            // Callers receive the cached instance itself, so changing it also changes every later
            // result.
            return mBottomBound;
        }

        // 获取面板矩形
        Rect settingRect = getSettingPanelRect();
        // Returning null without caching means a panel that has not been laid out yet, and
        // therefore reports all zeros, is tried again on the next call.
        if (!isValidRect(settingRect)) {
            return null;
        }
        // 获取路名位置矩形
        Rect roadNameRect = getRoadNamePanelRect();
        if (isValidRect(roadNameRect)) {
            // The top edge is raised to include the road name label. For example, a setting top of
            // 1800 and a road name top of 1700 give 1700.
            settingRect.top = Math.min(roadNameRect.top, settingRect.top);
        }
        mBottomBound = settingRect;
        return mBottomBound;
    }

    /**
     * 获取底部设置面板 Rect
     */
    private Rect getSettingPanelRect() {
        if (settingPanel == null) {
            return null;
        }

        Rect rect = new Rect();
        settingPanel.getGlobalVisibleRect(rect);
        return rect;
    }

    /**
     * Returns the road name label's global visible rect, or null when the view is missing.
     */
    private Rect getRoadNamePanelRect() {

        if (roadNamePanel == null) {
            // A missing road name view is reported to monitoring; the bottom area then covers only
            // the setting panel.
            Statistic.item().monitor(DodgeRectHelper.class, "getRoadNameRect", "roadName is null");
            return null;
        }

        Rect rect = new Rect();
        roadNamePanel.getGlobalVisibleRect(rect);
        return rect;
    }


    /**
     * 判断矩形是否有效
     *
     * @param rect 参数rect可为空
     * @return 不为空，不全为0 即有效
     */
    private boolean isValidRect(Rect rect) {
        if (rect == null) {
            return false;
        }
        // An all-zero rect is what a view that is missing or not laid out leaves here, so it
        // counts as invalid.
        return !(rect.left == 0 && rect.top == 0 && rect.right == 0 && rect.bottom == 0);
    }

    /**
     * 获取屏幕边界
     */
    @NotNull
    public Rect getScreenBound() {
        if (mScreenBound == null) {
            mScreenBound = new Rect();
            mScreenBound.left = 0;
            mScreenBound.top = 0;
            // The screen size is read through NaviInit's context, while getStableTopDodgeRect uses
            // UIAbbr's context.
            mScreenBound.right = PhoneUtils.getScreenWidth(NaviInit.getContext());
            mScreenBound.bottom = PhoneUtils.getScreenHeight(NaviInit.getContext());
        }
        return mScreenBound;
    }


    /**
     * 获得小车图标的屏幕碰撞区域
     *
     * @param descriptor 为空时使用默认小车图标
     */
    public Rect getCarDodgeRect(BitmapDescriptor descriptor) {
        if (descriptor == null) {
            // A null descriptor falls back to the default car icon, so the size below is always
            // taken from some icon.
            descriptor = locIcon;
        }
        ICommonData commonData = Navigator.getInstance().getCommonData();
        if (commonData == null) {
            Statistic.item().monitor(DodgeRectHelper.class, "getCarDodgeRect", "commonData is null");
            return null;
        }
        // Without a matched location there is no car position, and null tells callers to skip the
        // car area.
        NaviLocation lastMatchLocation = commonData.getLastMatchLocation();
        if (lastMatchLocation == null) {
            return null;
        }

        // The matched location is converted to screen pixels using the current camera of the
        // stored map.
        Point point = mMtMap.getProjection().toScreenLocation(lastMatchLocation.getLatLng());

        if (point == null) {
            return null;
        }

        Rect carRect = new Rect();
        // The rect is centred on the projected point. A 40x60 icon at (500, 800) gives left 480,
        // top 770, right 520 and bottom 830.
        carRect.left = (int) (point.x - descriptor.getWidth() * 0.5);
        carRect.top = (int) (point.y - descriptor.getHeight() * 0.5);
        carRect.right = (int) (point.x + descriptor.getWidth() * 0.5);
        carRect.bottom = (int) (point.y + descriptor.getHeight() * 0.5);
        return carRect;
    }

    /**
     * 构建Marker的屏幕占据范围
     *
     * @param marker     为空或不可见时返回null
     * @param projection 为空时返回null
     */
    public static Rect getMarkerRect(Marker marker, Projection projection, Rect markerRect) {

        // Hidden markers return null, so list builders drop them instead of avoiding invisible
        // areas.
        if (marker == null || marker.isVisible() == false || projection == null) {
            return null;
        }

        /*
         * 计算出标点的屏幕坐标
         */
        Point point = projection.toScreenLocation(marker.getPosition());
        if (point == null) {
            return null;
        }

        /*
         * 构建标点占位矩形区域
         */
        if (markerRect == null) {
            // A caller-supplied rect is filled in place to save an allocation; otherwise a new one
            // is created.
            markerRect = new Rect();
        }
        buildRect(point, marker, markerRect);
        return markerRect;
    }

    /**
     * 构建Marker的屏幕占据范围
     *
     * @param markers    标点列表
     * @param projection 地图投影
     */
    public static List<Rect> getMarkerRectList(List<Marker> markers, Projection projection) {

        List<Rect> markerRects = new ArrayList<>();

        /*
         * 逐个标点计算屏幕坐标并构建占位矩形区域
         */
        for (int i = 0; i < ListUtils.getCount(markers); ++i) {
            // Null entries and hidden markers make getMarkerRect return null, and those results
            // are left out, so the output can be shorter than the input.
            Rect rect = getMarkerRect(ListUtils.getItem(markers, i), projection, null);
            if (rect != null) {
                markerRects.add(rect);
            }
        }

        return markerRects;
    }

    /**
     * Overload that always allocates a new result rect.
     */
    public static Rect getMarkerRect(Marker marker, Projection projection) {
        return getMarkerRect(marker, projection, null);
    }


    /**
     * 构建Marker的屏幕占据范围
     *
     * @param point  为空时不处理
     * @param marker 为空时不处理
     * @param rect   不为空
     */
    private static void buildRect(Point point, Marker marker, @NonNull Rect rect) {

        if (point == null || marker == null) {
            return;
        }

        /*
         * 获取标点资源大小
         */
        int width = marker.getIcon() != null ? marker.getIcon().getWidth() : 0;
        int height = marker.getIcon() != null ? marker.getIcon().getHeight() : 0;

        float anchorU = marker.getAnchorU();
        float anchorV = marker.getAnchorV();

        /*
         * U、V 值为锚点在资源宽、高上的比例位置
         */
        rect.left = (int) (point.x - width * anchorU);
        rect.top = (int) (point.y - height * anchorV);

        rect.right = (int) (point.x + width * (1 - anchorU));
        rect.bottom = (int) (point.y + height * (1 - anchorV));
    }


    /**
     * 筛选出电子眼标点并获取其屏幕占据范围
     *
     * @param eyeMarkerList 标点列表
     */
    public static List<Rect> getEyeRectList(List<Marker> eyeMarkerList, Projection projection) {
        List<Marker> eyeMarkers = new ArrayList<>();
        for (int i = 0; i < ListUtils.getCount(eyeMarkerList); ++i) {
            Marker marker = ListUtils.getItem(eyeMarkerList, i);
            // Only markers whose MarkerTag type is 1 are kept. A null marker, or one whose tag
            // gives no MarkerTag, returns -1 and is dropped.
            if (getMarkerType(marker) == 1) {
                eyeMarkers.add(marker);
            }
        }

        return getMarkerRectList(eyeMarkers, projection);
    }


    /**
     * 根据Marker获取Marker类型
     *
     * @return 无法获取时返回 -1
     */
    private static int getMarkerType(Marker marker) {
        if (marker == null) {
            return -1;
        }

        // When the cast yields no MarkerTag, the type falls back to -1.
        MarkerTag tag = TypeUtil.safeCast(marker.getTag(), MarkerTag.class);
        if (tag == null) {
            return -1;
        }
        return tag.type;
    }

    /**
     * 获取 拥堵气泡的Rect
     * 单例
     */
    public Rect getJamRect(@NotNull BaseNaviAgent agent) {

        // The whiteboard query for "get_jam_bubble" is expected to return one descriptor, which
        // computes its own avoidance area from the current projection.
        NaviMarkerDescriptor jamBubbleMarker = (NaviMarkerDescriptor) ListUtils.getSingle(
                agent.getWhiteboard().queryMessage("get_jam_bubble", null));
        if (jamBubbleMarker != null) {
            return jamBubbleMarker.getCurrentDodgeRect(mMtMap.getProjection());
        }
        return null;
    }

    /**
     * 获取 电子眼 的 DodgeRect
     * 多例
     *
     * @param agent 不可为空
     */
    public List<DodgeRect> getEyeRect(@NotNull BaseNaviAgent agent) {

        // The eye marker list is read from the whiteboard as a raw List. The projection here comes
        // from the agent's map, not from mMtMap.
        List<Rect> eyeRectList = getEyeRectList(
                (List) ListUtils.getSingle(
                        agent.getWhiteboard().queryMessage("electronic_eye_list", null)
                ), agent.getMtMap().getProjection());

        List<DodgeRect> dodgeRects = new ArrayList<DodgeRect>();
        for (int i = 0; i < ListUtils.getCount(eyeRectList); ++i) {
            Rect rect = ListUtils.getItem(eyeRectList, i);
            // Each eye rect is wrapped as a DodgeRect of type 2 for the collision code.
            dodgeRects.add(new DodgeRect().rect(rect).type(2));
        }

        return dodgeRects;
    }

}
