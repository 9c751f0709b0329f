package com.meituan.qcs.r.android.ui.city;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Hides the current-letter indicator of a city list, posted a while after the index bar is let
 * go. It holds the fragment weakly, so a pending hide does not keep a closed page.
 */
final class HideIndicatorTask implements Runnable {

    private final WeakReference<CityListFragment> fragmentRef;

    private HideIndicatorTask(CityListFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    static HideIndicatorTask create(CityListFragment fragment) {
        return new HideIndicatorTask(fragment);
    }

    @Override
    public void run() {
        CityListFragment fragment = fragmentRef.get();
        if (fragment != null && fragment.charIndicator != null) {
            fragment.charIndicator.setVisibility(View.GONE);
        }
    }
}
