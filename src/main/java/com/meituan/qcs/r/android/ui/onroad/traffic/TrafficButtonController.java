package com.meituan.qcs.r.android.ui.onroad.traffic;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.android.navi.NaviTrafficManager;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 路况按钮：点击切换地图路况图层，按钮选中状态跟随，切换结果告诉页面。
 */
public class TrafficButtonController implements View.OnClickListener {

    public static ChangeQuickRedirect quickRedirect;

    /** 路况开关变化的接收者。 */
    public interface OnRoadView {
        default void onTrafficSwitched(boolean enabled) {
        }
    }

    public final ImageView imageView;
    /** 地图（QcsMap）或导航的路况管理对象。 */
    private final Object trafficSource;
    private boolean trafficEnabled;
    public OnRoadView onRoadView;
    /** 同 {@link #onRoadView}（热力图页使用）。 */
    public OnRoadView listener;

    public TrafficButtonController(Context context, ImageView imageView, Object trafficSource) {
        this.imageView = imageView;
        this.trafficSource = trafficSource;
        this.trafficEnabled = trafficSource instanceof QcsMap ? ((QcsMap) trafficSource).isTrafficEnabled()
                : trafficSource instanceof NaviTrafficManager && ((NaviTrafficManager) trafficSource).isTrafficEnabled();
        if (imageView != null) {
            imageView.setSelected(trafficEnabled);
            imageView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        setTrafficEnabled(!trafficEnabled);
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
        if (trafficSource instanceof QcsMap) {
            ((QcsMap) trafficSource).setTrafficEnabled(enabled);
        } else if (trafficSource instanceof NaviTrafficManager) {
            ((NaviTrafficManager) trafficSource).setTrafficEnabled(enabled);
        }
        if (imageView != null) {
            imageView.setSelected(enabled);
        }
        if (onRoadView != null) {
            onRoadView.onTrafficSwitched(enabled);
        }
        if (listener != null && listener != onRoadView) {
            listener.onTrafficSwitched(enabled);
        }
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setVisibility(int visibility) {
        if (imageView != null) {
            imageView.setVisibility(visibility);
        }
    }
}
