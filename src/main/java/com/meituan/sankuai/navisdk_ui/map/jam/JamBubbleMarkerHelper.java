/*
 * Builds the jam bubble shown on the map in four directional variants, together with the numbers
 * the dodge logic needs for each. For a direction from 1 to 4, buildMakerDescriptorPosition
 * renders the bubble view to a bitmap. It then derives the anchor from the bitmap size and screen
 * density and adds the size and density-scaled content margins. buildMakerDescriptor collects the
 * four variants into a descriptor of type 2, and buildMarkerOptions turns a chosen bitmap and
 * anchor into map marker options. All methods are static and hold no state, and an unknown
 * direction code is reported through Statistic monitoring.
 */
package com.meituan.sankuai.navisdk_ui.map.jam;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.sankuai.navisdk.infrastructure.log.statistic.Statistic;
import com.meituan.sankuai.navisdk_ui.R;
import com.meituan.sankuai.navisdk_ui.map.collision.NaviMarkerDescriptor;
import com.meituan.sankuai.navisdk_ui.skin.MNStyleManager;
import com.meituan.sankuai.navisdk_ui.utils.PhoneUtils;
import com.meituan.sankuai.navisdk_ui.utils.UIConvertUtils;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptorFactory;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 拥堵气泡Marker构建管理类
 */
public class JamBubbleMarkerHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Inflates the left or right bubble layout for direction i3, sets the matching upper or lower
     * background, writes the two numbers into its text views and converts the view to a bitmap.
     * Direction 1 uses the left layout with the upper-left background, 2 the right layout with
     * upper-right, 3 left with lower-left and 4 right with lower-right.
     */
    public static BitmapDescriptor buildJamBubbleMarker(Context context, int i, int i2, int i3) {
        Object[] objArr = {context, new Integer(i), new Integer(i2), new Integer(i3)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "c6581e7e3095c16dbc638792a29f25ea", 4611686018427387904L)) {
            return (BitmapDescriptor) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "c6581e7e3095c16dbc638792a29f25ea");
        }
        View view = null;
        Drawable drawable = null;
        switch (i3) {
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.mtnv_layout_jam_marker_left, null);
                drawable = MNStyleManager.getDrawable(R.drawable.mtnv_jam_marker_bg_upper_left);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.mtnv_layout_jam_marker_right, null);
                drawable = MNStyleManager.getDrawable(R.drawable.mtnv_jam_marker_bg_upper_right);
                break;
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.mtnv_layout_jam_marker_left, null);
                drawable = MNStyleManager.getDrawable(R.drawable.mtnv_jam_marker_bg_lower_left);
                break;
            case 4:
                view = LayoutInflater.from(context).inflate(R.layout.mtnv_layout_jam_marker_right, null);
                drawable = MNStyleManager.getDrawable(R.drawable.mtnv_jam_marker_bg_lower_right);
                break;
        }
        // Any i3 outside 1 to 4 leaves both values null, so the failure is logged and null is
        // returned; callers must handle a null bitmap.
        if (view == null || drawable == null) {
            Statistic.item().monitor(JamBubbleMarkerHelper.class, "buildJamBubbleMarker", "markerView || bubbleDrawable is null");
            return null;
        }
        // i goes through the distance formatter with a first argument of 1, and i2 through the
        // millisecond time formatter. All text is set before fromView so that the rendered bitmap
        // shows it.
        view.findViewById(R.id.mtnv_ll_bubble_bg).setBackground(drawable);
        ((TextView) view.findViewById(R.id.mtnv_tv_save_time)).setText(UIConvertUtils.convertFromTBTStepDistanceWithUnit(1, i));
        ((TextView) view.findViewById(R.id.mtnv_tv_save_distance)).setText(UIConvertUtils.convertTimeFromMillis(i2));
        return BitmapDescriptorFactory.fromView(view);
    }

    /**
     * Returns null when fArr lacks two values, because anchor reads fArr[0] as the horizontal
     * fraction and fArr[1] as the vertical one. Otherwise the marker sits at latLng with z-index
     * 2500000, no info window, its own layer, and visibility taken from z.
     */
    public static MarkerOptions buildMarkerOptions(BitmapDescriptor bitmapDescriptor, LatLng latLng, float[] fArr, boolean z) {
        Object[] objArr = {bitmapDescriptor, latLng, fArr, new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "9ceba64e94d46768ebe111137bb3aeb4", 4611686018427387904L)) {
            return (MarkerOptions) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "9ceba64e94d46768ebe111137bb3aeb4");
        } else if (fArr == null || fArr.length < 2) {
            return null;
        } else {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.icon(bitmapDescriptor).position(latLng).infoWindowEnable(false).zIndex(2500000.0f).useSharedLayer(false).visible(z).anchor(fArr[0], fArr[1]);
            return markerOptions;
        }
    }

    /**
     * Returns four pixel margins, each computed as a base value divided by 3, multiplied by
     * density and truncated. Directions 1 and 3 use 15, 10, 13, 18, and directions 2 and 4 swap
     * the first and third values to 13, 10, 15, 18. E.g. at density 2, direction 1 gives 10, 6, 8,
     * 12, because 6.67 and 8.67 truncate down.
     */
    public static int[] getContentMargin(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "acbe01f310de9aa2c2e174aaf646df33", 4611686018427387904L)) {
            return (int[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "acbe01f310de9aa2c2e174aaf646df33");
        }
        int[] iArr = new int[4];
        float density = PhoneUtils.getDensity();
        if (i == 1) {
            iArr[0] = (int) ((15.0f / 3.0f) * density);
            iArr[1] = (int) ((10.0f / 3.0f) * density);
            iArr[2] = (int) ((13.0f / 3.0f) * density);
            iArr[3] = (int) ((18.0f / 3.0f) * density);
        } else if (i == 2) {
            iArr[0] = (int) ((13.0f / 3.0f) * density);
            iArr[1] = (int) ((10.0f / 3.0f) * density);
            iArr[2] = (int) ((15.0f / 3.0f) * density);
            iArr[3] = (int) ((18.0f / 3.0f) * density);
        } else if (i == 3) {
            iArr[0] = (int) ((15.0f / 3.0f) * density);
            iArr[1] = (int) ((10.0f / 3.0f) * density);
            iArr[2] = (int) ((13.0f / 3.0f) * density);
            iArr[3] = (int) ((18.0f / 3.0f) * density);
        } else if (i != 4) {
            Statistic.item().monitor(JamBubbleMarkerHelper.class, "getContentMargin", "direction type not matching");
        } else {
            iArr[0] = (int) ((13.0f / 3.0f) * density);
            iArr[1] = (int) ((10.0f / 3.0f) * density);
            iArr[2] = (int) ((15.0f / 3.0f) * density);
            iArr[3] = (int) ((18.0f / 3.0f) * density);
        }
        return iArr;
    }

    /**
     * Computes the anchor as fractions of the bitmap width and height, measured as insets from its
     * edges. The horizontal inset is 15/3 × density, from the right edge for directions 1 and 3
     * and from the left edge for 2 and 4. The vertical inset is f/3 × density, with f = 20 from
     * the bottom for 1 and 2 and f = 10 from the top for 3 and 4.
     */
    public static float[] getAnchor(BitmapDescriptor bitmapDescriptor, int i) {
        Object[] objArr = {bitmapDescriptor, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "717a2317ee913c24b3a9166fb9518f2a", 4611686018427387904L)) {
            return (float[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "717a2317ee913c24b3a9166fb9518f2a");
        }
        float[] fArr = new float[2];
        float f = (i == 1 || i == 2) ? 20.0f : 10.0f;
        // E.g. width 300, height 150, density 3: direction 1 gives x = (300 - 15) / 300 = 0.95 and
        // y = (150 - 20) / 150 ≈ 0.867, so the bitmap extends up and to the left of the point.
        // Direction 4 gives 15 / 300 = 0.05 and 10 / 150 ≈ 0.067.
        if (i == 1) {
            fArr[0] = (((float) bitmapDescriptor.getWidth()) - (15.0f / 3.0f) * PhoneUtils.getDensity()) / ((float) bitmapDescriptor.getWidth());
            fArr[1] = (((float) bitmapDescriptor.getHeight()) - (f / 3.0f) * PhoneUtils.getDensity()) / ((float) bitmapDescriptor.getHeight());
        } else if (i == 2) {
            fArr[0] = ((15.0f / 3.0f) * PhoneUtils.getDensity()) / ((float) bitmapDescriptor.getWidth());
            fArr[1] = (((float) bitmapDescriptor.getHeight()) - (f / 3.0f) * PhoneUtils.getDensity()) / ((float) bitmapDescriptor.getHeight());
        } else if (i == 3) {
            fArr[0] = (((float) bitmapDescriptor.getWidth()) - (15.0f / 3.0f) * PhoneUtils.getDensity()) / ((float) bitmapDescriptor.getWidth());
            fArr[1] = ((f / 3.0f) * PhoneUtils.getDensity()) / ((float) bitmapDescriptor.getHeight());
        } else if (i != 4) {
            Statistic.item().monitor(JamBubbleMarkerHelper.class, "getAnchor", "direction type not matching");
            fArr[0] = 0.5f;
            fArr[1] = 0.5f;
        } else {
            fArr[0] = ((15.0f / 3.0f) * PhoneUtils.getDensity()) / ((float) bitmapDescriptor.getWidth());
            fArr[1] = ((f / 3.0f) * PhoneUtils.getDensity()) / ((float) bitmapDescriptor.getHeight());
        }
        return fArr;
    }

    /**
     * Builds the type-2 descriptor with candidate positions for directions 1, 2, 3 and 4 in that
     * order, all from the same two numbers i and i2. A direction whose bubble fails to build is
     * added as null, and JamBubbleDodgeHelper.calculateSuggestPosition skips such entries.
     */
    public static NaviMarkerDescriptor buildMakerDescriptor(Context context, int i, int i2) {
        Object[] objArr = {context, new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "499ffdc1c25a23aed0f87f001b1ae1e7", 4611686018427387904L)) {
            return (NaviMarkerDescriptor) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "499ffdc1c25a23aed0f87f001b1ae1e7");
        }
        NaviMarkerDescriptor naviMarkerDescriptor = new NaviMarkerDescriptor();
        naviMarkerDescriptor.setType(2);
        List<NaviMarkerDescriptor.Position> arrayList = new ArrayList<>();
        NaviMarkerDescriptor.Position buildMakerDescriptorPosition = buildMakerDescriptorPosition(context, i, i2, 1);
        NaviMarkerDescriptor.Position buildMakerDescriptorPosition2 = buildMakerDescriptorPosition(context, i, i2, 2);
        NaviMarkerDescriptor.Position buildMakerDescriptorPosition3 = buildMakerDescriptorPosition(context, i, i2, 3);
        NaviMarkerDescriptor.Position buildMakerDescriptorPosition4 = buildMakerDescriptorPosition(context, i, i2, 4);
        arrayList.add(buildMakerDescriptorPosition);
        arrayList.add(buildMakerDescriptorPosition2);
        arrayList.add(buildMakerDescriptorPosition3);
        arrayList.add(buildMakerDescriptorPosition4);
        naviMarkerDescriptor.setPositions(arrayList);
        return naviMarkerDescriptor;
    }

    /**
     * The Position is created first, but null is returned if the bubble bitmap can't be built, so
     * no partly filled position is handed out. Otherwise the anchor, the icon size (bitmap width
     * and height) and the content margins all come from the same direction i3.
     */
    public static NaviMarkerDescriptor.Position buildMakerDescriptorPosition(Context context, int i, int i2, int i3) {
        Object[] objArr = {context, new Integer(i), new Integer(i2), new Integer(i3)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "7eb239af03714e724274be03f1b30f2f", 4611686018427387904L)) {
            return (NaviMarkerDescriptor.Position) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "7eb239af03714e724274be03f1b30f2f");
        }
        NaviMarkerDescriptor.Position position = new NaviMarkerDescriptor.Position();
        BitmapDescriptor buildJamBubbleMarker = buildJamBubbleMarker(context, i, i2, i3);
        if (buildJamBubbleMarker == null) {
            return null;
        }
        // The anchor is computed only after the null check, because getAnchor reads the bitmap's
        // width and height and divides by them.
        float[] anchor = getAnchor(buildJamBubbleMarker, i3);
        position.setIcon(buildJamBubbleMarker);
        position.setAnchor(anchor[0], anchor[1]);
        position.setIconSize(buildJamBubbleMarker.getWidth(), buildJamBubbleMarker.getHeight());
        int[] contentMargin = getContentMargin(i3);
        if (contentMargin != null && contentMargin.length == 4) {
            position.setContentMargin(contentMargin[0], contentMargin[1], contentMargin[2], contentMargin[3]);
        }
        return position;
    }
}
