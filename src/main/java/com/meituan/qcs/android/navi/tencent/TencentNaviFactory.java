/*
 * Builds the Tencent-backed navigation view for the shared factory interface. getNaviView first
 * passes the caller's privacy consent to both the Tencent map and navigation SDKs and returns no
 * view without consent. It then turns any supplied traffic colours into map options set on
 * TencentNaviView and constructs the view. getType reports which SDK the factory belongs to.
 */
package com.meituan.qcs.android.navi.tencent;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.meituan.qcs.android.navi.base.NaviFactory;
import com.meituan.qcs.android.navi.base.NaviView;
import com.meituan.qcs.android.navi.base.entry.NaviViewOptions;
import com.meituan.qcs.android.navi.base.entry.TrafficColorOptions;
import com.meituan.qcs.android.navi.base.enums.NaviSDKType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.sankuai.navisdk.infrastructure.log.statistic.Statistic;
import com.tencent.map.navi.TencentNavi;
import com.tencent.tencentmap.mapsdk.maps.TencentMapInitializer;
import com.tencent.tencentmap.mapsdk.maps.TencentMapOptions;
import com.tencent.tencentmap.mapsdk.maps.model.TrafficStyle;

@Keep
public final class TencentNaviFactory implements NaviFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    @Override
    public NaviView getNaviView(Context context, AttributeSet attrs, int defStyleAttr, NaviViewOptions options) {
        Object[] objArr = {context, attrs, Integer.valueOf(defStyleAttr), options};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7409ed017144787fb1d9a6b6b81e4b2f", 4611686018427387904L)) {
            return (NaviView) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7409ed017144787fb1d9a6b6b81e4b2f");
        }
        // A null options object is replaced by defaults, so the privacy flag and traffic options
        // below are always read from a real object.
        if (options == null) {
            options = new NaviViewOptions();
        }
        boolean isAgree = options.isAgreePrivacy();
        // Consent goes to both SDKs before the check, so a refusal is passed on as well, not just
        // acted on here.
        TencentMapInitializer.setAgreePrivacy(isAgree);
        TencentNavi.setUserAgreePrivacy(isAgree);
        if (!isAgree) {
            Statistic.param("isAgree", String.valueOf(false)).monitor(getClass(), "getNaviView", "isAgree");
            // Without consent no view is built, and the caller gets null, as the @Nullable return
            // allows.
            return null;
        }
        // Only supplied traffic colours change the map options; without them the static setter is
        // not called.
        if (options.getTrafficOptions() != null) {
            TencentMapOptions tencentMapOptions = meituan2mapTrafficStyle(options);
            if (tencentMapOptions != null) {
                // The options go through a static setter before the view is constructed, so they
                // are held at class level rather than by this one view.
                TencentNaviView.setTencentMapOptions(tencentMapOptions);
            }
        }
        return new TencentNaviView(context, attrs, defStyleAttr);
    }

    @NonNull
    @Override
    public NaviSDKType getType() {
        // The same value for every instance, naming the SDK behind the views this factory builds.
        return NaviSDKType.TENCENT;
    }

    /**
     * Copies the eight colour values and the two widths one to one from the traffic options into a
     * new TrafficStyle inside fresh map options. getTrafficOptions is read directly here, so this
     * relies on the caller having passed options whose traffic options are non-null.
     */
    private TencentMapOptions meituan2mapTrafficStyle(NaviViewOptions options) {
        Object[] objArr = {options};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5b192adb85ebe8c836834ec05aab3052", 4611686018427387904L)) {
            return (TencentMapOptions) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5b192adb85ebe8c836834ec05aab3052");
        } else if (options == null) {
            Statistic.param("meituanViewOptions", "null").monitor(getClass(), "meituan2mapTrafficStyle", "null_check");
            return null;
        } else {
            TrafficColorOptions trafficColors = options.getTrafficOptions();
            TencentMapOptions tencentMapOptions = new TencentMapOptions();
            TrafficStyle trafficStyle = new TrafficStyle();
            trafficStyle.setCongestedColor(trafficColors.getCongestedColor());
            trafficStyle.setCongestedStrokeColor(trafficColors.getCongestedStrokeColor());
            trafficStyle.setSeriousCongestedColor(trafficColors.getSeriousCongestedColor());
            trafficStyle.setSeriousCongestedStrokeColor(trafficColors.getSeriousCongestedStrokeColor());
            trafficStyle.setSlowColor(trafficColors.getSlowColor());
            trafficStyle.setSlowStrokeColor(trafficColors.getSlowStrokeColor());
            trafficStyle.setSmoothColor(trafficColors.getSmoothColor());
            trafficStyle.setSmoothStrokeColor(trafficColors.getSmoothStrokeColor());
            trafficStyle.setStrokeWidth(trafficColors.getStrokeWidth());
            trafficStyle.setWidth(trafficColors.getWidth());
            tencentMapOptions.setTrafficStyle(trafficStyle);
            return tencentMapOptions;
        }
    }
}
