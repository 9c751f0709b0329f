package com.meituan.qcs.r.android.ui.onroad.marker;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.meituan.qcs.android.map.interfaces.Marker;
import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.android.map.model.Icon;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.map.model.MarkerOptions;

/**
 * 地图上的一个点标注（起点、终点、到达点…），以颜色区分。
 */
public abstract class PointMarker {

    protected final Context context;

    @Nullable
    protected final QcsMap map;

    protected LatLng position;

    @Nullable
    protected Marker marker;

    protected PointMarker(Context context, @Nullable QcsMap map, LatLng position) {
        this.context = context;
        this.map = map;
        this.position = position;
    }

    /** 标注的颜色。 */
    protected abstract int getColor();

    protected String getTitle() {
        return null;
    }

    public LatLng getPosition() {
        return position;
    }

    /** 加到地图上；已加上时只更新位置。 */
    public void addToMap() {
        if (map == null || position == null) {
            return;
        }
        if (marker != null) {
            marker.setPosition(position);
            return;
        }
        int size = Math.max(1, Math.round(16 * context.getResources().getDisplayMetrics().density));
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(getColor());
        marker = map.addMarker(new MarkerOptions().position(position).icon(new Icon(bitmap)).anchor(0.5f, 1f).title(getTitle()));
    }

    /** 同 {@link #addToMap()}。 */
    public void show() {
        addToMap();
    }

    public void setPosition(LatLng position) {
        this.position = position;
        if (marker != null && position != null) {
            marker.setPosition(position);
        }
    }

    public void removeFromMap() {
        if (marker != null) {
            marker.remove();
            marker = null;
        }
    }

    /** 同 {@link #removeFromMap()}。 */
    public void remove() {
        removeFromMap();
    }
}
