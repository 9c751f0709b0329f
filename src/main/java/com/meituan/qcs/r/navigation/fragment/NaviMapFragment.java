package com.meituan.qcs.r.navigation.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.qcs.android.navi.NaviEngine;
import com.meituan.qcs.logger.QcsLogger;

/**
 * A fragment whose whole view is a navigation view ({@link NaviEngine}), driven by the fragment's
 * lifecycle. Pages find it by id and take the engine with {@link #getNaviEngine()}; the engine is
 * null when no navigation SDK is set up, and the pages then show no map.
 */
public class NaviMapFragment extends Fragment {

    private static final String TAG = "NaviMapFragment";

    @Nullable
    private NaviEngine naviEngine;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            naviEngine = new NaviEngine(inflater.getContext());
            naviEngine.onCreate(savedInstanceState);
            return naviEngine;
        } catch (RuntimeException e) {
            // No navigation SDK switcher is set up: the page runs without a map.
            QcsLogger.e(TAG, "no navigation view: " + e.getMessage());
            naviEngine = null;
            return new FrameLayout(inflater.getContext());
        }
    }

    @Nullable
    public NaviEngine getNaviEngine() {
        return naviEngine;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (naviEngine != null) {
            naviEngine.onResume();
        }
    }

    @Override
    public void onPause() {
        if (naviEngine != null) {
            naviEngine.onPause();
        }
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (naviEngine != null) {
            naviEngine.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        if (naviEngine != null) {
            naviEngine.onDestroy();
            naviEngine = null;
        }
        super.onDestroyView();
    }
}
