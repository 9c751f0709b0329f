package com.meituan.qcs.r.module.heatmap.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.TitleBar;
import com.meituan.qcs.r.module.heatmap.R;

/**
 * The native heat map page: the POI card of the hot spot the driver picks, loading until a spot
 * is chosen.
 */
public class HeatMapActivity extends BaseActivity {

    private static final String CARD_TAG = "heatmap_poi_card";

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
        getCard().showLoading();
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setTitle(R.string.heatmap_title).setBackVisible(true);
    }

    public PoiCardFragment getCard() {
        return (PoiCardFragment) getSupportFragmentManager().findFragmentByTag(CARD_TAG);
    }
}
