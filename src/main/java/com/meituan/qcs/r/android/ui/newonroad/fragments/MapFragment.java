/*
 * Shows a Tencent MapView as the fragment's entire view and gives it, and its TencentMap, to other
 * code through the OnRoadListener getters. onCreateView creates the MapView if the field is null,
 * then hides the compass and scale view each time. The start, resume, pause and stop callbacks
 * pass the event to the MapView before calling the superclass. The destroy callbacks destroy the
 * MapView and then drop the references. getMap caches the map from the current MapView, so it
 * needs onCreateView to have run first, and it fetches the map again after onDestroyView clears
 * the cache.
 */
package com.meituan.qcs.r.android.ui.newonroad.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.qcs.r.android.ui.base.BaseFragment;
import com.meituan.qcs.r.android.ui.newonroad.OnRoadListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

public class MapFragment extends BaseFragment implements OnRoadListener {
    /**
     * Patch hook that PatchProxy checks at the start of every method; when PatchProxy reports a
     * patch, the patch runs in place of the body below.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Cache filled on the first getMap call; it must be cleared whenever mapView is replaced so it
     * never points at a destroyed view's map.
     */
    private TencentMap tencentMap;
    /**
     * 地图
     */
    public MapView mapView;

    public MapFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
        }
    }

    @Override
    public final TencentMap getMap() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], TencentMap.class)) {
            return (TencentMap) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], TencentMap.class);
        }
        // Precondition: mapView must already be set by onCreateView, because the map is read from
        // it on the first call.
        if (this.tencentMap == null) {
            this.tencentMap = this.mapView.getMap();
        }
        return this.tencentMap;
    }

    @Override
    public final MapView getMapView() {
        return this.mapView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // onDestroyView sets the field to null, so each new view cycle builds a fresh MapView from
        // the activity's base context instead of reusing a destroyed one.
        if (this.mapView == null) {
            this.mapView = new MapView(getActivity().getBaseContext());
        }
        // These settings are applied on every view creation, so a fresh MapView also starts with
        // no compass or scale view.
        this.mapView.getMap().getUiSettings().setCompassEnabled(false);
        this.mapView.getMap().getUiSettings().setScaleViewEnabled(false);
        return this.mapView;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        // onDestroyView normally runs first and already nulls the field, so the check stops the
        // MapView from being destroyed twice.
        if (this.mapView != null) {
            this.mapView.onDestroy();
        }
        super.onDestroy();
        this.mapView = null;
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        // No null check here: this relies on onCreateView having set mapView for this view cycle.
        this.mapView.onDestroy();
        super.onDestroyView();
        this.mapView = null;
        // Clearing the cached map makes getMap read from the next MapView rather than from this
        // destroyed one.
        this.tencentMap = null;
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        // Each lifecycle callback passes the event to the MapView before the superclass handles
        // it.
        this.mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        this.mapView.onResume();
        super.onResume();
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        this.mapView.onStart();
        super.onStart();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        this.mapView.onStop();
        super.onStop();
    }
}
