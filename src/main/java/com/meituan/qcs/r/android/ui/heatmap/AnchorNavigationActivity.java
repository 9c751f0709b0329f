/*
 * Runs a full-screen navigation from a departure to a destination point, launched through start
 * with four coordinates as intent extras. onCreate reads them back, with 0.0 as the default for a
 * missing extra. initView then binds the embedded NaviMapFragment map, draws start and end
 * markers, adds an AnchorNavigationFragment and starts its navigation to the destination. The
 * close button and the back key both play the stop voice through that fragment before leaving. As
 * a DriverBridge, the activity hands out its presenter, the map fragment as the NaviCallback and
 * the root view, and the last two are only set once initView has run.
 */
package com.meituan.qcs.r.android.ui.heatmap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;

import com.meituan.qcs.android.map.factory.IconFactory;
import com.meituan.qcs.android.map.interfaces.Marker;
import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.map.model.MarkerOptions;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.ui.onroad.DriverBridge;
import com.meituan.qcs.r.android.ui.onroad.NaviCallback;
import com.meituan.qcs.r.android.ui.onroad.activity.NavigationPresenter;
import com.meituan.qcs.r.android.ui.onroad.fragments.NaviMapFragment;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AnchorNavigationActivity extends BaseActivity implements View.OnClickListener, DriverBridge {

    /**
     * When PatchProxy.isSupport finds a handler for a method, the call goes to
     * PatchProxy.accessDispatch and the local body, including any super call, is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * (0,0) stands for an unset point; see updateMapView.
     */
    private LatLng departure;
    private LatLng destination;
    /**
     * Held so cleanMarker can remove them before new ones are drawn.
     */
    private Marker startMarker;
    private Marker endMarker;
    private View rootView;
    private NavigationPresenter presenter;

    private NaviMapFragment naviMapFragment;
    private QcsMap map;
    private AnchorNavigationFragment infoFragment;

    public AnchorNavigationActivity() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "1b0702d7d4b1056a3e3a61ed3ad441f0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "1b0702d7d4b1056a3e3a61ed3ad441f0", new Class[0], Void.TYPE);
        } else {
            // Created once with the activity and returned as is by getPresenter.
            this.presenter = new NavigationPresenter();
        }
    }

    public static void start(final Activity oldActivity, final double departureLat, final double departureLon, final double destinationLat, final double destinationLon) {
        if (PatchProxy.isSupport(new Object[]{oldActivity, new Double(departureLat), new Double(departureLon), new Double(destinationLat), new Double(destinationLon)}, null, quickRedirect, true, "a2ef124bf9f04eb48c98310093525c0b", 4611686018427387904L, new Class[]{Activity.class, Double.TYPE, Double.TYPE, Double.TYPE, Double.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{oldActivity, new Double(departureLat), new Double(departureLon), new Double(destinationLat), new Double(destinationLon)}, null, quickRedirect, true, "a2ef124bf9f04eb48c98310093525c0b", new Class[]{Activity.class, Double.TYPE, Double.TYPE, Double.TYPE, Double.TYPE}, Void.TYPE);
            return;
        }
        // The extra keys must match the ones onCreate reads; a key that differs yields 0.0 there.
        final Intent intent = new Intent(oldActivity, AnchorNavigationActivity.class);
        intent.putExtra("departure_lat", departureLat);
        intent.putExtra("departure_lon", departureLon);
        intent.putExtra("destination_lat", destinationLat);
        intent.putExtra("destination_lon", destinationLon);
        oldActivity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, "28c574daf44914a96826c31496087da6", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, "28c574daf44914a96826c31496087da6", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout is set first so initView can find views. The coordinates are read before
        // initView because updateMapView and startNavi use them.
        this.setContentView(R.layout.activity_heatmap_navigation);
        this.initWindow();
        // A missing extra defaults to 0.0, e.g. no departure_lat and departure_lon gives (0,0),
        // which suppresses both markers.
        this.departure = new LatLng(this.getIntent().getDoubleExtra("departure_lat", 0.0), this.getIntent().getDoubleExtra("departure_lon", 0.0));
        this.destination = new LatLng(this.getIntent().getDoubleExtra("destination_lat", 0.0), this.getIntent().getDoubleExtra("destination_lon", 0.0));
        this.initView();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "7c02f4b5cce41537de57ead82b543586", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "7c02f4b5cce41537de57ead82b543586", new Class[0], Void.TYPE);
            return;
        }
        this.rootView = this.findViewById(R.id.navigation_root_view);
        this.findViewById(R.id.btn_close_navigation).setOnClickListener(this);
        this.naviMapFragment = (NaviMapFragment) this.getSupportFragmentManager().findFragmentById(R.id.navi_map_fragment);
        // The fragment's map may be null, in which case zoom setup is skipped and updateMapView
        // returns early.
        this.map = this.naviMapFragment.qcsMap;
        if (this.map != null) {
            this.map.getUiSettings().setZoomControlsEnabled(false);
        }
        this.updateMapView();
        this.infoFragment = new AnchorNavigationFragment();
        // commitNowAllowingStateLoss commits synchronously, so the fragment is already added when
        // startNavi is called on the next line.
        this.getSupportFragmentManager().beginTransaction().add(R.id.navi_info, this.infoFragment).show(this.infoFragment).commitNowAllowingStateLoss();
        // Only the destination is passed; the other two arguments are null.
        this.infoFragment.startNavi(this.destination, null, null);
    }

    private void initWindow() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "32a6181cdd4ea6ef2ee638223290b0e8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "32a6181cdd4ea6ef2ee638223290b0e8", new Class[0], Void.TYPE);
            return;
        }
        // Keep the screen on while navigating.
        this.getWindow().addFlags(128);
    }

    private void updateMapView() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "a83a3bb6dff93017c0be7b0112b1aa66", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "a83a3bb6dff93017c0be7b0112b1aa66", new Class[0], Void.TYPE);
            return;
        }
        if (this.map == null) {
            return;
        }
        // Old markers are removed first so that repeated calls never stack duplicates on the map.
        this.cleanMarker();

        // No markers when either end point is unset.
        if (this.departure.equals(new LatLng(0.0, 0.0)) || this.destination.equals(new LatLng(0.0, 0.0))) {
            return;
        }
        // Anchor (0.5, 1.0) centres the icon horizontally and puts its bottom edge on the
        // coordinate, so the pin tip marks the point.
        this.startMarker = this.map.addMarker(new MarkerOptions()
                .position(this.departure)
                .anchor(0.5f, 1.0f)
                .icon(IconFactory.fromResource(this, R.drawable.ic_order_map_start_marker)));
        this.endMarker = this.map.addMarker(new MarkerOptions()
                .position(this.destination)
                .anchor(0.5f, 1.0f)
                .icon(IconFactory.fromResource(this, R.drawable.ic_order_map_end_marker)));
    }

    private void cleanMarker() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "8d0d4d55dca85435371055be62037088", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "8d0d4d55dca85435371055be62037088", new Class[0], Void.TYPE);
            return;
        }
        // Each reference is nulled after removal, so a second call does nothing.
        if (this.startMarker != null) {
            this.startMarker.remove();
            this.startMarker = null;
        }
        if (this.endMarker != null) {
            this.endMarker.remove();
            this.endMarker = null;
        }
    }

    @Override
    public void onClick(final View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, "9792b09cb1a32e6b095dfc548350ab62", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, "9792b09cb1a32e6b095dfc548350ab62", new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (v.getId()) {
            case R.id.btn_close_navigation:
                // The stop voice plays before leaving. This path calls onBackPressed directly and
                // does not pass through onKeyDown, so the message plays once.
                this.infoFragment.playVoice(this.getString(R.string.heat_map_voice_nav_active_stop));
                this.onBackPressed();
                break;
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{keyCode, event}, this, quickRedirect, false, "34e79418ea5ee42a224920ece27ec3f2", 4611686018427387904L, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{keyCode, event}, this, quickRedirect, false, "34e79418ea5ee42a224920ece27ec3f2", new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        }
        // 4 is KeyEvent.KEYCODE_BACK. The voice plays and the event still goes to super, so normal
        // back handling continues.
        final boolean isKeyBack = keyCode == 4;
        if (isKeyBack) {
            this.infoFragment.playVoice(this.getString(R.string.heat_map_voice_nav_active_stop));
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "4566ac4fd801ca6cd8879d7e04332aa6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "4566ac4fd801ca6cd8879d7e04332aa6", new Class[0], Void.TYPE);
        } else {
            super.onBackPressed();
        }
    }

    @NonNull
    @Override
    public final NavigationPresenter getPresenter() {
        return this.presenter;
    }

    @NonNull
    @Override
    public final NaviCallback getMapController() {
        // The map fragment doubles as the navigation callback; it is null until initView has run.
        return this.naviMapFragment;
    }

    @Override
    public final View getRootView() {
        // Null until initView binds it.
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "24284e825807c861a9b1ebd312159c2d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "24284e825807c861a9b1ebd312159c2d", new Class[0], Void.TYPE);
        } else {
            super.onDestroy();
        }
    }
}
