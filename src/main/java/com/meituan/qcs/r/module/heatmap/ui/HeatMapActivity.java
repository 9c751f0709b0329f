package com.meituan.qcs.r.module.heatmap.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.Toast;

import com.meituan.qcs.android.map.model.HeatPoint;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.r.android.ui.heatmap.HeatMapContract;
import com.meituan.qcs.r.android.ui.heatmap.HeatMapModel;
import com.meituan.qcs.r.android.ui.heatmap.HeatMapPresenterImpl;
import com.meituan.qcs.r.android.utils.LocationUtils;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.TitleBar;
import com.meituan.qcs.r.module.heatmap.R;
import com.meituan.qcs.r.module.heatmap.model.PoiInfo;

import java.util.List;

/**
 * The native heat map page: it loads the heat around the driver as the app's heat map screen
 * does, and the POI card shows the hottest spot (its place and driving distance), loading while
 * it is asked for and an error with retry when it fails.
 */
public class HeatMapActivity extends BaseActivity implements HeatMapContract.DrawerView {

    private static final String CARD_TAG = "heatmap_poi_card";

    private HeatMapContract.DrawerPresenter presenter;
    private LatLng driverLocation;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, HeatMapActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void start(Context context) {
        context.startActivity(newIntent(context));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.heatmap_activity);
        if (getSupportFragmentManager().findFragmentByTag(CARD_TAG) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.heatmap_card_container, new PoiCardFragment(), CARD_TAG)
                    .commitNow();
        }
        setPresenter(new HeatMapPresenterImpl(new HeatMapModel(), this));
    }

    /** The card's views exist from here on: its retry asks again. */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getCard().getView().findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadHeatMap();
            }
        });
        loadHeatMap();
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setTitle(R.string.heatmap_title).setBackVisible(true);
    }

    @Override
    protected void onDestroy() {
        presenter.detach(this);
        super.onDestroy();
    }

    public PoiCardFragment getCard() {
        return (PoiCardFragment) getSupportFragmentManager().findFragmentByTag(CARD_TAG);
    }

    /** Without a known driver position there is nothing to ask for. */
    private void loadHeatMap() {
        driverLocation = LocationUtils.getLastLatLng();
        if (driverLocation == null) {
            getCard().showError(getString(R.string.heatmap_no_location), false);
            return;
        }
        getCard().showLoading();
        presenter.loadHeatMap(driverLocation);
    }

    @Override
    public void setPresenter(@Nullable BasePresenter presenter) {
        this.presenter = (HeatMapContract.DrawerPresenter) presenter;
    }

    /** The card shows the hottest spot; with none near the driver it says so. */
    @Override
    public void showHeatMap(List<HeatPoint> points) {
        HeatPoint hottest = null;
        for (HeatPoint point : points) {
            if (hottest == null || point.weight > hottest.weight) {
                hottest = point;
            }
        }
        if (hottest == null) {
            getCard().showError(getString(R.string.heatmap_no_spot), false);
        } else {
            presenter.loadAnchorInfo(hottest.getLatLng(), driverLocation);
        }
    }

    @Override
    public void showAnchorLoading() {
        getCard().showLoading();
    }

    @Override
    public void showAnchorInfo(String name, int distance) {
        PoiInfo poi = new PoiInfo();
        poi.address = name;
        poi.distance = distance;
        getCard().showPoiInfo(poi);
    }

    @Override
    public void showAnchorLoadFailed() {
        getCard().showError(null, true);
    }

    @Override
    public void showRefreshDialog(@StringRes int resId) {
        getCard().showLoading();
    }

    @Override
    public void dismissRefreshDialog() {
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoadFailed(@Nullable String message) {
        getCard().showError(message, true);
    }
}
