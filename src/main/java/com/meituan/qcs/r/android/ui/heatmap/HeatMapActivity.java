/*
 * Shows a map with a heat overlay around the driver's last known location, plus a panel describing
 * whatever spot sits under the fixed anchor at the map's center. onCreate creates the presenter,
 * wires the views in initView, places the driver marker and asks the presenter for heat points.
 * The presenter answers through the DrawerView callbacks: showHeatMap, the anchor loading, info
 * and failure methods, showLoadFailed, the refresh dialog and toasts. Each finished camera move
 * sends the new center to the presenter, and the name and distance it returns are cached for the
 * navigation click. currentLocation and driverMarker are set by updateDriverLocation and read by
 * loading, heat display and navigation, while MapView receives the Activity's lifecycle calls.
 */
package com.meituan.qcs.r.android.ui.heatmap;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.qcs.android.map.MapView;
import com.meituan.qcs.android.map.factory.CameraUpdateFactory;
import com.meituan.qcs.android.map.factory.IconFactory;
import com.meituan.qcs.android.map.interfaces.HeatOverlay;
import com.meituan.qcs.android.map.interfaces.Marker;
import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.android.map.model.CameraPosition;
import com.meituan.qcs.android.map.model.HeatOverlayOptions;
import com.meituan.qcs.android.map.model.HeatPoint;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.map.model.MarkerOptions;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.statistics.AnalyticsHelper;
import com.meituan.qcs.r.android.statistics.AnalyticsTracker;
import com.meituan.qcs.r.android.ui.onroad.traffic.TrafficButtonController;
import com.meituan.qcs.r.android.utils.CoordinateConverter;
import com.meituan.qcs.r.android.utils.DisplayUtils;
import com.meituan.qcs.r.android.utils.LocationUtils;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.TitleBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeatMapActivity extends BaseActivity implements View.OnClickListener, HeatMapContract.DrawerView,
        TrafficButtonController.OnRoadView {
    /**
     * Passed to the PatchProxy.isSupport checks at the top of the methods below; when a check
     * returns true the method hands its arguments to accessDispatch and returns without running
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Distance of the last anchor spot, in the unit that showAnchorInfo divides by 1000 to show in
     * km; stays 0 until the first anchor result and is sent with the navigation click event.
     */
    private int poiDistance;
    private String poiName;
    /**
     * Parallel to heatRatios, both holding five entries: color i is the gradient color starting at
     * ratio i.
     */
    private int[] heatColors;
    private float[] heatRatios;
    private MapView mapView;
    private QcsMap map;
    private AnchorInfoFragment anchorInfoFragment;
    private ImageButton locateButton;
    private ImageView annotationView;
    private ImageView anchorView;
    private ViewGroup poiInfoContainer;
    /**
     * Last non-null location read by updateDriverLocation; it is still null when no location was
     * ever known, and it is passed to the presenter in that state too.
     */
    private LatLng currentLocation;
    /**
     * Rebuilt on every location update, and removed and set to null when the heat map fails to
     * load.
     */
    private Marker driverMarker;
    /**
     * Overlay from the last successful showHeatMap, removed before a new one is added.
     */
    private HeatOverlay heatMapLayer;
    private HeatMapContract.DrawerPresenter presenter;
    private LinearLayout loadingLayout;
    private TextView failLoadText;
    private TrafficButtonController trafficController;
    /**
     * Camera position from the last finished camera move; its target is the navigation destination
     * and the coordinates logged on the navigation click.
     */
    private CameraPosition anchorInfo;

    /**
     * Built on the first showRefreshDialog call and reused after that; refreshDialogIcon is the
     * spinning icon inside it.
     */
    private Dialog refreshDialog;
    private ImageView refreshDialogIcon;
    /**
     * Kept so the next showToast and onDestroy can cancel a toast that is still showing.
     */
    private Toast toast;

    public HeatMapActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eb6d115fb23b3c52ebbef1944638a3b2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eb6d115fb23b3c52ebbef1944638a3b2", new Class[0], Void.TYPE);
            return;
        }
        this.poiDistance = 0;
        this.poiName = "";
        // Alpha rises and the hue moves from yellow toward red as heat grows, e.g. the first stop
        // is alpha 100 at ratio 0.1 and the last is alpha 240 at ratio 0.7.
        this.heatColors = new int[]{Color.argb(100, 255, 213, 0), Color.argb(220, 255, 187, 0), Color.argb(220, 255, 153, 0), Color.argb(240, 255, 110, 0), Color.argb(240, 255, 55, 0)};
        this.heatRatios = new float[]{0.1f, 0.2f, 0.4f, 0.6f, 0.7f};
    }

    public static void start(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "768991e8545ec78d50e499c7e1ff3b93", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "768991e8545ec78d50e499c7e1ff3b93", new Class[]{Activity.class}, Void.TYPE);
        } else {
            // Plain explicit intent with no extras; the screen reads its location from
            // LocationUtils, not from the intent.
            activity.startActivity(new Intent(activity, HeatMapActivity.class));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "68e1ea4b5d39253dcd9e414bdd9cf6e2", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "68e1ea4b5d39253dcd9e414bdd9cf6e2", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // The order matters: initView must create the map before updateDriverLocation moves its
        // camera, and updateDriverLocation must set currentLocation before it is passed to
        // loadHeatMap.
        super.onCreate(bundle);
        setContentView(R.layout.activity_heatmap);
        // The presenter is given this activity as its view, so its results come back through the
        // show and dismiss methods below.
        setPresenter(new HeatMapPresenterImpl(new HeatMapModel(), this));
        initView(bundle);
        updateDriverLocation();
        presenter.loadHeatMap(currentLocation);
    }

    @Override
    public final void setupTitleBar(TitleBar titleBar) {
        if (PatchProxy.isSupport(new Object[]{titleBar}, this, changeQuickRedirect, false, "86cad81f427dd4ded1855e622cdce3fd", 4611686018427387904L, new Class[]{TitleBar.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{titleBar}, this, changeQuickRedirect, false, "86cad81f427dd4ded1855e622cdce3fd", new Class[]{TitleBar.class}, Void.TYPE);
            return;
        }
        super.setupTitleBar(titleBar);
        titleBar.showBack(true).setTitle(R.string.heat_map_title);
    }

    /**
     * The cast means only a HeatMapPresenterImpl can be passed here; any other BasePresenter
     * throws ClassCastException.
     */
    @Override
    public void setPresenter(BasePresenter basePresenter) {
        this.presenter = (HeatMapPresenterImpl) basePresenter;
    }

    private void initView(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "b87e3d661fdb43b7cbdcb43676a63dc7", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "b87e3d661fdb43b7cbdcb43676a63dc7", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        this.loadingLayout = (LinearLayout) findViewById(R.id.ll_heat_point_loading);
        // 8 is View.GONE: the anchor loading row stays hidden until showAnchorLoading or
        // showAnchorLoadFailed makes it visible.
        this.loadingLayout.setVisibility(8);
        this.failLoadText = (TextView) findViewById(R.id.tv_heat_map_fail_load);
        this.locateButton = (ImageButton) findViewById(R.id.imgBtn_map_locate);
        this.annotationView = (ImageView) findViewById(R.id.iv_heat_map_annotation);
        this.anchorView = (ImageView) findViewById(R.id.iv_heat_map_anchor);
        this.poiInfoContainer = (ViewGroup) findViewById(R.id.ll_container_poi_info);
        // May be null here; showAnchorInfo looks it up again if so, and the hide calls check for
        // null first.
        this.anchorInfoFragment = (AnchorInfoFragment) getSupportFragmentManager().findFragmentById(
                R.id.fragment_heat_point);
        this.mapView = (MapView) findViewById(R.id.mapVi_heat_map);
        // MapView receives onCreate with the saved state before the map is taken from it and
        // listeners are set.
        this.mapView.onCreate(bundle);
        this.map = this.mapView.getMap();
        // When a camera move ends, the point under the center anchor is sent to the presenter
        // along with the driver's location, and the position is stored for navigation; a null
        // position is ignored and leaves the previous anchorInfo in place.
        this.map.setOnCameraChangeListener(new QcsMap.OnCameraChangeListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onCameraChangeFinish(CameraPosition cameraPosition) {
                if (PatchProxy.isSupport(new Object[]{cameraPosition}, this, changeQuickRedirect, false, "ff9ecae39e2c17d22bb6f2d62cd06371", 4611686018427387904L, new Class[]{CameraPosition.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{cameraPosition}, this, changeQuickRedirect, false, "ff9ecae39e2c17d22bb6f2d62cd06371", new Class[]{CameraPosition.class}, Void.TYPE);
                    return;
                }
                if (cameraPosition != null) {
                    presenter.loadAnchorInfo(cameraPosition.target, currentLocation);
                    anchorInfo = cameraPosition;
                }
            }
        });
        // The controller drives the traffic button on this map; setting its listener to this
        // routes toggles to onTrafficSwitched.
        this.trafficController = new TrafficButtonController(this, (ImageView) findViewById(R.id.btn_traffic),
                this.map);
        this.trafficController.listener = this;
    }

    @Override
    public final void showHeatMap(List<HeatPoint> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "dd82b6a097895993b3f96c3c69c12db7", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "dd82b6a097895993b3f96c3c69c12db7", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Switches back from the failure layout that showLoadFailed may have shown, then replaces
        // any previous overlay so only one heat layer exists.
        setContentVisible(true);
        clearHeatMap();
        HeatOverlayOptions options = new HeatOverlayOptions();
        // Radius is 15 dp converted to pixels for this screen, overlay opacity is 0.7, and
        // heatColors/heatRatios define the gradient stops.
        options.data(list).radius(DisplayUtils.dp2px(HeatMapActivity.this, 15.0f)).gradientColors(this.heatColors).opacity(0.7f).gradientStartPoints(this.heatRatios);
        this.heatMapLayer = this.map.addHeatOverlay(options);
        // Recenters on the driver marker at zoom 13, the same zoom updateDriverLocation uses, so
        // this needs the marker set by an earlier location update.
        this.map.animateCamera(CameraUpdateFactory.newLatLngZoom(this.driverMarker.getPosition(), 13.0f));
        showToast(getString(R.string.heat_map_refresh_success_toast));
    }

    /**
     * Called from onCreate, onStart and the locate and refresh clicks.
     */
    private void updateDriverLocation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1f4a7128f2074ce20ddad84ec85e3623", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1f4a7128f2074ce20ddad84ec85e3623", new Class[0], Void.TYPE);
            return;
        }
        LatLng latLng = LocationUtils.getLastLatLng();
        // With no fix, a location that is already known is kept as it is, and the camera only
        // falls back to the default view when none was ever known.
        if (latLng == null) {
            // no location known yet: show a default city overview
            if (this.currentLocation == null) {
                this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(39.908575, 116.397269), 10.0f));
            }
        } else {
            this.currentLocation = latLng;
            // The old marker is removed first so repeated updates leave one driver marker on the
            // map.
            if (this.driverMarker != null) {
                this.driverMarker.remove();
            }
            this.driverMarker = this.map.addMarker(
                    new MarkerOptions().position(latLng).anchor(0.5f, 0.5f).icon(IconFactory.fromResource(this, R.drawable.ic_driver_location)));
            this.map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13.0f));
        }
    }

    /**
     * Hides the info panel and shows the spinning loading row while the presenter looks up the new
     * anchor spot.
     */
    @Override
    public final void showAnchorLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8ddb165fae31b51ce76300bd07e4c079", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8ddb165fae31b51ce76300bd07e4c079", new Class[0], Void.TYPE);
            return;
        }
        if (this.anchorInfoFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(this.anchorInfoFragment).commitAllowingStateLoss();
        }
        updateLoadingView(false);
        this.loadingLayout.setVisibility(0);
    }

    @Override
    public final void showAnchorInfo(String name, int distance) {
        if (PatchProxy.isSupport(new Object[]{name, Integer.valueOf(distance)}, this, changeQuickRedirect, false, "33737456a58ebb3d30d5fd85c8a691f2", 4611686018427387904L, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name, Integer.valueOf(distance)}, this, changeQuickRedirect, false, "33737456a58ebb3d30d5fd85c8a691f2", new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // A null name is handled as a failed lookup, so the panel shows the failure row instead of
        // stale text.
        if (name == null) {
            showAnchorLoadFailed();
            return;
        }
        if (this.anchorInfoFragment == null) {
            this.anchorInfoFragment = (AnchorInfoFragment) getSupportFragmentManager().findFragmentById(
                    R.id.fragment_heat_point);
        }
        this.loadingLayout.setVisibility(8);
        // Cached so the navigation click can log the spot that is on screen; e.g. a distance of
        // 2350 shows as 2.35 in the km string below.
        this.poiDistance = distance;
        this.poiName = name;
        getSupportFragmentManager().beginTransaction().show(this.anchorInfoFragment).commitAllowingStateLoss();
        AnchorInfoFragment anchorInfoFragment = this.anchorInfoFragment;
        // The text update first goes through AnchorInfoFragment.quickRedirect; only when that
        // check returns false are the fragment's name and distance views written here.
        if (PatchProxy.isSupport(new Object[]{name, Integer.valueOf(distance)}, anchorInfoFragment, AnchorInfoFragment.quickRedirect, false, "c21208a832f9e64adaf7ee8517659ba7", 4611686018427387904L, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name, Integer.valueOf(distance)}, anchorInfoFragment, AnchorInfoFragment.quickRedirect, false, "c21208a832f9e64adaf7ee8517659ba7", new Class[]{String.class, Integer.TYPE}, Void.TYPE);
        } else if (name != null) {
            anchorInfoFragment.poiNameView.setText(name);
            anchorInfoFragment.distanceView.setText(
                    anchorInfoFragment.getString(R.string.heat_map_poi_distance_km, Float.valueOf(distance / 1000.0f)));
        }
    }

    /**
     * Same layout as showAnchorLoading, but the loading row shows the failure icon and text
     * instead of the spinner.
     */
    @Override
    public final void showAnchorLoadFailed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7bc92a4c41cd193f808ee592b4f1ac1c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7bc92a4c41cd193f808ee592b4f1ac1c", new Class[0], Void.TYPE);
            return;
        }
        if (this.anchorInfoFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(this.anchorInfoFragment).commitAllowingStateLoss();
        }
        updateLoadingView(true);
        this.loadingLayout.setVisibility(0);
    }

    /**
     * false selects the loading look and true the failure look; the views are looked up on every
     * call rather than cached in fields.
     */
    private void updateLoadingView(boolean bool) {
        if (PatchProxy.isSupport(new Object[]{new Byte((bool ? (byte) 1 : (byte) 0))}, this, changeQuickRedirect, false, "8d185349ef170bc37316aae3b7171228", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte((bool ? (byte) 1 : (byte) 0))}, this, changeQuickRedirect, false, "8d185349ef170bc37316aae3b7171228", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        ImageView imageView = (ImageView) findViewById(R.id.iv_heat_point_loading);
        TextView textView = (TextView) findViewById(R.id.tv_heat_point_loading);
        if (!bool) {
            imageView.setImageResource(R.drawable.ic_heat_map_loading);
            // Rotation starts only in the loading state; the failure branch clears it so the
            // failure icon stays still.
            imageView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.refresh_rotation));
            textView.setText(getString(R.string.heat_map_poi_loading_content));
            return;
        }
        imageView.setImageResource(R.drawable.ic_heat_map_loading_failed);
        imageView.clearAnimation();
        textView.setText(getString(R.string.heat_map_poi_loading_failed));
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "4a4617a7e280f3f72802311394f39681", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "4a4617a7e280f3f72802311394f39681", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The locate button only recenters on the driver; the refresh button also reloads heat
        // data; the anchor navigation row starts route guidance.
        switch (view.getId()) {
            case R.id.imgBtn_map_locate:
                updateDriverLocation();
                return;
            case R.id.imgBtn_map_refresh:
                // refresh click statistics
                if (PatchProxy.isSupport(new Object[0], null, AnalyticsHelper.changeQuickRedirect, true, "12b3520d5d7657cb9dde1796835d2a92", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, AnalyticsHelper.changeQuickRedirect, true, "12b3520d5d7657cb9dde1796835d2a92", new Class[0], Void.TYPE);
                } else {
                    AnalyticsTracker.trackClick("b_rim2kld5");
                }
                // 0 is View.VISIBLE and 4 is View.INVISIBLE: the failure text is hidden but keeps
                // its space while the reload runs.
                if (this.failLoadText.getVisibility() == 0) {
                    this.failLoadText.setVisibility(4);
                }
                // The location is updated before the reload so the presenter receives the newest
                // currentLocation.
                updateDriverLocation();
                this.presenter.loadHeatMap(this.currentLocation);
                return;
            case R.id.ll_heat_map_anchor_navigation:
                // navigation click statistics
                if (this.anchorInfo != null) {
                    LatLng target = this.anchorInfo.target;
                    int distance = this.poiDistance;
                    String name = this.poiName;
                    if (PatchProxy.isSupport(new Object[]{target, Integer.valueOf(distance), name}, null, AnalyticsHelper.changeQuickRedirect, true, "28ef033f2c8a2383d593387744e7a516", 4611686018427387904L, new Class[]{LatLng.class, Integer.TYPE, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{target, Integer.valueOf(distance), name}, null, AnalyticsHelper.changeQuickRedirect, true, "28ef033f2c8a2383d593387744e7a516", new Class[]{LatLng.class, Integer.TYPE, String.class}, Void.TYPE);
                    } else {
                        Map<String, Object> params = new HashMap<>();
                        if (target != null) {
                            params.put("lat", target.latitude);
                            params.put("lng", target.longitude);
                        }
                        params.put("poi_distance", distance);
                        params.put("poi_name", name);
                        AnalyticsTracker.trackClickWithParams("b_x0gqe0eq", params);
                    }
                }
                // From here on the code guards navigation: without this redirect it needs an
                // anchor target and a driver position, and does nothing if either is missing.
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "652496e29875db7e3f42948952a8acd4", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "652496e29875db7e3f42948952a8acd4", new Class[0], Void.TYPE);
                    return;
                }
                if (this.anchorInfo != null && this.anchorInfo.target != null && this.driverMarker != null && this.driverMarker.getPosition() != null) {
                    // A distance below 0.1, in whatever unit calculateDistance returns, means the
                    // driver is already at the spot, so a toast replaces navigation.
                    if (CoordinateConverter.calculateDistance(this.driverMarker.getPosition().latitude, this.driverMarker.getPosition().longitude, this.anchorInfo.target.latitude,
                            this.anchorInfo.target.longitude) < 0.1d) {
                        showToast(getString(R.string.heat_map_nearest_poi));
                        return;
                    } else {
                        // The driver's marker is the route origin and the anchor target the
                        // destination, passed to the next screen as four plain coordinates.
                        AnchorNavigationActivity.start(this, this.driverMarker.getPosition().latitude, this.driverMarker.getPosition().longitude,
                                this.anchorInfo.target.latitude, this.anchorInfo.target.longitude);
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void showRefreshDialog(@StringRes int resId) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(R.string.heat_map_refresh_dialog)}, this, changeQuickRedirect, false, "6166554b87f5d554d778608907188657", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(R.string.heat_map_refresh_dialog)}, this, changeQuickRedirect, false, "6166554b87f5d554d778608907188657", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // A finishing activity cannot show a dialog, so the call is dropped.
        if (isFinishing()) {
            return;
        }
        // The dialog is built only once; its text comes from R.string.heat_map_refresh_dialog.
        if (this.refreshDialog == null) {
            String string = getString(R.string.heat_map_refresh_dialog);
            if (PatchProxy.isSupport(new Object[]{this, string}, this, changeQuickRedirect, false, "411c15aa06cb73dd638fd1ec8acba223", 4611686018427387904L, new Class[]{Context.class, String.class}, Dialog.class)) {
                this.refreshDialog = (Dialog) PatchProxy.accessDispatch(new Object[]{this, string}, this, changeQuickRedirect, false, "411c15aa06cb73dd638fd1ec8acba223", new Class[]{Context.class, String.class}, Dialog.class);
            } else {
                View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_heat_map_refresh, null);
                LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.ll_heat_map_refresh_dialog);
                this.refreshDialogIcon = (ImageView) inflate.findViewById(R.id.iv_heat_map_refresh_dialog);
                TextView textView = (TextView) inflate.findViewById(R.id.tv_heat_map_refresh_dialog);
                this.refreshDialogIcon.startAnimation(AnimationUtils.loadAnimation(this, R.anim.refresh_rotation));
                textView.setText(string);
                Dialog dialog = new Dialog(this);
                // Not cancelable, so it stays until dismissRefreshDialog is called.
                dialog.setCancelable(false);
                dialog.setContentView(linearLayout);
                this.refreshDialog = dialog;
            }
        }
        // The rotation is restarted on every show, so a reused dialog spins again instead of
        // relying on the animation started when it was built.
        this.refreshDialogIcon.startAnimation(AnimationUtils.loadAnimation(this, R.anim.refresh_rotation));
        this.refreshDialog.show();
    }

    @Override
    public final void dismissRefreshDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "33884263eeb1e9692e6e4798357d12c8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "33884263eeb1e9692e6e4798357d12c8", new Class[0], Void.TYPE);
        } else if (!isFinishing() && this.refreshDialog != null) {
            this.refreshDialog.dismiss();
        }
    }

    @Override
    public final void showToast(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "f473e213fddc72c2e066a73c6ce093f4", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "f473e213fddc72c2e066a73c6ce093f4", new Class[]{String.class}, Void.TYPE);
        } else if (!isFinishing()) {
            // Cancelling the previous toast stops messages from queuing behind one another.
            if (this.toast != null) {
                this.toast.cancel();
            }
            Display defaultDisplay = getWindowManager().getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getSize(point);
            // The toast sits a quarter of the display height from the edge, e.g. 480 px on a 1920
            // px tall screen.
            int yOffset = point.y / 4;
            // 1 is Toast.LENGTH_LONG; the default view is replaced at once by the custom layout
            // below.
            this.toast = Toast.makeText(this, message, 1);
            View inflate = View.inflate(HeatMapActivity.this, R.layout.widget_heat_map_toast, null);
            this.toast.setView(inflate);
            // Gravity value 1 is Gravity.CENTER_HORIZONTAL, with no x offset.
            this.toast.setGravity(1, 0, yOffset);
            ((TextView) this.toast.getView().findViewById(R.id.tv_message)).setText(message);
            this.toast.show();
        }
    }

    @Override
    public final void showLoadFailed(@Nullable String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "46802fea86cc4234d4c1d894871a6744", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "46802fea86cc4234d4c1d894871a6744", new Class[]{String.class}, Void.TYPE);
            return;
        }
        TextView textView = (TextView) findViewById(R.id.tv_heat_map_fail_load);
        // A null message falls back to the default failure text from resources.
        if (message != null) {
            textView.setText(message);
        } else {
            textView.setText(R.string.heat_map_fail_loading_content);
        }
        // The marker is set to null as well as removed, so later code sees that no driver position
        // is shown.
        if (this.driverMarker != null) {
            this.driverMarker.remove();
            this.driverMarker = null;
        }
        clearHeatMap();
        // Pending presenter requests are cancelled so no late results redraw the map over the
        // failure screen.
        this.presenter.cancelRequests();
        setContentVisible(false);
    }

    /**
     * The two branches are exact opposites: either the failure text shows and the map controls are
     * gone, or the reverse.
     */
    private void setContentVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte((visible ? (byte) 1 : (byte) 0))}, this, changeQuickRedirect, false, "0ee043530556a88d3c2bd2f03efb5ec4", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte((visible ? (byte) 1 : (byte) 0))}, this, changeQuickRedirect, false, "0ee043530556a88d3c2bd2f03efb5ec4", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (visible) {
            this.failLoadText.setVisibility(8);
            this.annotationView.setVisibility(0);
            this.locateButton.setVisibility(0);
            this.poiInfoContainer.setVisibility(0);
            this.anchorView.setVisibility(0);
        } else {
            this.failLoadText.setVisibility(0);
            this.annotationView.setVisibility(8);
            this.locateButton.setVisibility(8);
            this.poiInfoContainer.setVisibility(8);
            this.anchorView.setVisibility(8);
        }
    }

    private void clearHeatMap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3f6100f655d908d911a90931f4f8a9ca", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // Only removes the overlay from the map; the heatMapLayer field keeps its reference.
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3f6100f655d908d911a90931f4f8a9ca", new Class[0], Void.TYPE);
        } else if (this.heatMapLayer != null) {
            this.heatMapLayer.remove();
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "37a2562cdba26d9b46838a6f194d4f8f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "37a2562cdba26d9b46838a6f194d4f8f", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        this.mapView.onStart();
        // The location is read again each time the screen becomes visible, so the marker follows
        // moves made while the screen was hidden.
        updateDriverLocation();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "10cf15c54570ed0f8ed676a4ea12f518", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "10cf15c54570ed0f8ed676a4ea12f518", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        this.mapView.onResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "99b0f51fa976d328bd0d90d226646f18", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "99b0f51fa976d328bd0d90d226646f18", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        this.mapView.onPause();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "09d8a81af9dc518573eb201834d780d3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "09d8a81af9dc518573eb201834d780d3", new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        this.mapView.onStop();
    }

    @Override
    public void onRestart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "445ef6f52f84e97586789545477c5246", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "445ef6f52f84e97586789545477c5246", new Class[0], Void.TYPE);
            return;
        }
        super.onRestart();
        this.mapView.onRestart();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "64ee147c424d67fb5a89f6c09d843636", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "64ee147c424d67fb5a89f6c09d843636", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // The presenter is detached first so callbacks cannot reach views that are being torn
        // down.
        this.presenter.detach(this);
        clearHeatMap();
        // Dismissing the dialog and cancelling the toast here keeps them from outliving the
        // activity's window.
        if (this.refreshDialog != null) {
            this.refreshDialog.dismiss();
        }
        if (this.toast != null) {
            this.toast.cancel();
        }
        // Markers and overlays are cleared before MapView.onDestroy, which is the last map call.
        this.map.clear();
        this.mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2ac3de29d74d724184f6af29f631ee85", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2ac3de29d74d724184f6af29f631ee85", new Class[0], Void.TYPE);
            return;
        }
        super.onLowMemory();
        this.mapView.onLowMemory();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "b954604d21176086ab8fd8753777fa75", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "b954604d21176086ab8fd8753777fa75", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onSaveInstanceState(bundle);
        // Saves the map's own state into the same bundle that initView later passes to
        // mapView.onCreate.
        this.mapView.saveMapState(bundle);
    }

    @Override
    public final void onTrafficSwitched(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte((enabled ? (byte) 1 : (byte) 0))}, this, changeQuickRedirect, false, "12e2a3fdee1893f7db5f9e4473d55b42", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte((enabled ? (byte) 1 : (byte) 0))}, this, changeQuickRedirect, false, "12e2a3fdee1893f7db5f9e4473d55b42", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (PatchProxy.isSupport(new Object[0], null, AnalyticsHelper.changeQuickRedirect, true, "173dde03fab581770b7acf8c322945f9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, AnalyticsHelper.changeQuickRedirect, true, "173dde03fab581770b7acf8c322945f9", new Class[0], Void.TYPE);
        } else {
            AnalyticsTracker.trackClick("b_4b5ibuzd");
        }
    }
}
