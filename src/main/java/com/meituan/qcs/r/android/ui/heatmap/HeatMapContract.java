package com.meituan.qcs.r.android.ui.heatmap;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.meituan.qcs.android.map.model.HeatPoint;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;

import java.util.List;

/**
 * The heat map screen: the heat around the driver, and the place (with its driving distance) at
 * the map centre.
 */
public interface HeatMapContract {

    interface DrawerView extends BaseView {
        void showHeatMap(List<HeatPoint> points);

        void showAnchorLoading();

        void showAnchorInfo(String name, int distance);

        void showAnchorLoadFailed();

        void showRefreshDialog(@StringRes int resId);

        void dismissRefreshDialog();

        void showToast(String message);

        void showLoadFailed(@Nullable String message);
    }

    interface DrawerPresenter extends BasePresenter {
        void loadHeatMap(LatLng location);

        void loadAnchorInfo(LatLng target, LatLng driver);

        void cancelRequests();

        void detach(DrawerView view);
    }
}
