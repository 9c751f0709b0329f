package com.meituan.qcs.r.android.ui.newonroad;

/**
 * 行程页的地图面板（{@link com.meituan.qcs.r.android.ui.newonroad.fragments.MapFragment}）对宿主提供的能力，
 * 即 {@link MapController}。
 */
public interface OnRoadListener extends MapController {
}
