package com.meituan.qcs.r.android.ui.heatmap;

import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.heatmap.AnchorInfo;
import com.meituan.qcs.r.android.model.heatmap.HeatMapInfo;
import com.meituan.qcs.r.android.network.ApiSubscriber;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.network.exception.ApiException;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The heat map presenter: a refresh shows the waiting dialog, then the heat points or the failure;
 * each finished camera move asks for the place at the centre (a newer ask replaces an older one).
 * Without a driver position nothing is asked.
 */
public class HeatMapPresenterImpl implements HeatMapContract.DrawerPresenter {
    private final HeatMapModel model;
    private HeatMapContract.DrawerView view;
    private Subscription heatRequest;
    private Subscription anchorRequest;

    public HeatMapPresenterImpl(HeatMapModel model, HeatMapContract.DrawerView view) {
        this.model = model;
        this.view = view;
    }

    public void loadHeatMap(LatLng location) {
        if (view == null || location == null) {
            return;
        }
        cancel(heatRequest);
        view.showRefreshDialog(R.string.heat_map_refresh_dialog);
        heatRequest = model.loadHeatMap(location).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<HeatMapInfo>() {
            @Override
            public void onSuccess(HeatMapInfo info) {
                if (view != null) {
                    view.dismissRefreshDialog();
                    view.showHeatMap(HeatMapModel.toHeatPoints(info));
                }
            }

            @Override
            public void onError(ApiException e) {
                if (view != null) {
                    view.dismissRefreshDialog();
                    view.showLoadFailed(e.msg);
                }
            }
        });
    }

    public void loadAnchorInfo(LatLng target, LatLng driver) {
        if (view == null || target == null || driver == null) {
            return;
        }
        cancel(anchorRequest);
        view.showAnchorLoading();
        anchorRequest = model.loadAnchorInfo(target, driver).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<AnchorInfo>() {
            @Override
            public void onSuccess(AnchorInfo info) {
                if (view == null) {
                    return;
                }
                if (info == null || info.recommendAddress == null) {
                    view.showAnchorLoadFailed();
                } else {
                    view.showAnchorInfo(info.recommendAddress, info.navigateDistance);
                }
            }

            @Override
            public void onError(ApiException e) {
                if (view != null) {
                    view.showAnchorLoadFailed();
                }
            }
        });
    }

    public void cancelRequests() {
        cancel(heatRequest);
        cancel(anchorRequest);
    }

    public void detach(HeatMapContract.DrawerView view) {
        if (this.view == view) {
            this.view = null;
        }
        cancelRequests();
    }

    private static void cancel(Subscription request) {
        if (request != null && !request.isUnsubscribed()) {
            request.unsubscribe();
        }
    }
}
