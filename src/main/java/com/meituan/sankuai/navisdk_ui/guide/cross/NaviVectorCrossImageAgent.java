/*
 * Shows a vector road-crossing map in a second map view during navigation, controlled through
 * whiteboard messages. The constructor picks a host container (custom or default layout) and
 * registers the handlers. The "vector_cross_load" and "show_vector_cross" messages lead to
 * showVectorCross, which calls show and initMapView to build a fresh map view, set the crossing id
 * and place the camera. When that map first reports it is stable, a posted task either sends
 * "vector_cross_loaded" or, in custom mode, restores the container and sends
 * "show_vector_cross_callback" with the guide info stored from "cross_image_progress". A null
 * crossing tears the view down, and onDestroy releases it; the handlers and the posted task share
 * the show flags.
 */
package com.meituan.sankuai.navisdk_ui.guide.cross;

import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.sankuai.navisdk.api.inside.Navigator;
import com.meituan.sankuai.navisdk.api.inside.model.NaviVectorCrossGuideInfo;
import com.meituan.sankuai.navisdk.api.inside.model.NaviVectorCrossInfo;
import com.meituan.sankuai.navisdk.horn.HornManager;
import com.meituan.sankuai.navisdk.infrastructure.log.statistic.Statistic;
import com.meituan.sankuai.navisdk.infrastructure.report.RaptorHelper;
import com.meituan.sankuai.navisdk.shild.AgentManager;
import com.meituan.sankuai.navisdk.shild.whiteboard.Whiteboard;
import com.meituan.sankuai.navisdk.utils.GsonUtil;
import com.meituan.sankuai.navisdk.utils.NaviLog;
import com.meituan.sankuai.navisdk.utils.TypeUtil;
import com.meituan.sankuai.navisdk_ui.R;
import com.meituan.sankuai.navisdk_ui.option.NaviViewOptions;
import com.meituan.sankuai.navisdk_ui.shield.BaseNaviAgent;
import com.meituan.sankuai.navisdk_ui.skin.MNStyleManager;
import com.meituan.sankuai.navisdk_ui.utils.PhoneUtils;
import com.sankuai.meituan.mapsdk.maps.CameraUpdate;
import com.sankuai.meituan.mapsdk.maps.CameraUpdateFactory;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.UiSettings;
import com.sankuai.meituan.mapsdk.maps.interfaces.ab;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.TileCacheType;

import org.jetbrains.annotations.NotNull;

public class NaviVectorCrossImageAgent extends BaseNaviAgent {

    /**
     * Every method below first asks PatchProxy.isSupport with this field. When it returns true,
     * the call goes through accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Current crossing map view. initMapView replaces it on every show, and destroyMapView sets it
     * to null, so every reader null-checks it.
     */
    private NaviVectorCrossView mCrossMapView;

    /**
     * Map of mCrossMapView, assigned in initMapView. hideMapLayers, show and the camera methods
     * expect it to be set before they run.
     */
    private MTMap mCrossMtMap;
    /**
     * Parent that hosts mCrossMapView. It is chosen once in the constructor from mCustomShow, and
     * removeMapView empties it.
     */
    private ViewGroup mMapViewContainer;
    private CrossDebugHelper mCrossDebugHelper;
    /**
     * Holds whether the latest "show_vector_cross" message carried a crossing. The stable callback
     * reads it, so a crossing cleared before loading finished sends no show callback.
     */
    private boolean mIsVectorCrossShow;
    /**
     * Becomes true only after a custom-mode map has loaded and the show callback was sent. A null
     * crossing resets it, and "custom_vector_show" returns it.
     */
    private boolean mIsCustomVectorShow;
    /**
     * True when the options hide the default layout. It is fixed at construction and decides which
     * container, click mode and callbacks are used.
     */
    private boolean mCustomShow;

    /**
     * Last guide info from "cross_image_progress", passed to the host in the custom show callback.
     * A custom-mode hide clears it.
     */
    private NaviVectorCrossGuideInfo mNaviVectorCrossGuideInfo;

    public NaviVectorCrossImageAgent(AgentManager agentManager, View mapViewMain) {
        super(agentManager, mapViewMain);
        if (PatchProxy.isSupport(new Object[]{agentManager, mapViewMain}, this, changeQuickRedirect, false, "59488653395eb3180ab9b5ab30c9bafb", 4611686018427387904L)) {

            PatchProxy.accessDispatch(new Object[]{agentManager, mapViewMain}, this, changeQuickRedirect, false, "59488653395eb3180ab9b5ab30c9bafb");
            return;
        }
        mIsCustomVectorShow = false;
        NaviViewOptions naviViewOptions = getNaviViewOptions();
        mCrossDebugHelper = new CrossDebugHelper();
        // Example: isDefaultLayoutVisible() false gives mCustomShow true and the container
        // mtnv_vector_cross_map_view; true uses mtnv_cross_map_view_stub.
        mCustomShow = !naviViewOptions.isDefaultLayoutVisible();
        mMapViewContainer = (ViewGroup) findViewById(mCustomShow ? R.id.mtnv_vector_cross_map_view : R.id.mtnv_cross_map_view_stub);

        // Shows the crossing in either mode. A payload of the wrong type becomes null, which
        // showVectorCross logs and reports.
        getWhiteboard().registerMessageHandler("vector_cross_load", new Whiteboard.MessageHandler() {

            @Override
            public Object handleMessage(Object o) {
                if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "4c7bbf919d94f014213cf8678dad6a50", 4611686018427387904L)) {

                    return PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "4c7bbf919d94f014213cf8678dad6a50");
                }
                showVectorCross(TypeUtil.safeCast(o, NaviVectorCrossInfo.class));
                return null;
            }
        });

        // The payload is a CrossImageShowInfo; a null info or null crossing means hide, anything
        // else means show.
        getWhiteboard().registerMessageHandler("show_vector_cross", new Whiteboard.MessageHandler() {
            @Override
            public Object handleMessage(Object o) {
                if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "cba5dc59a7d75bfb151c1d7131bb2834", 4611686018427387904L)) {

                    return PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "cba5dc59a7d75bfb151c1d7131bb2834");
                }
                CrossImageShowInfo crossImageShowInfo = TypeUtil.safeCast(o, CrossImageShowInfo.class);
                NaviVectorCrossInfo naviVectorCrossInfo = crossImageShowInfo == null ? null : crossImageShowInfo.getNaviVectorCross();
                // Set before branching so the pending stable callback sees the newest state, even
                // if this hide arrives while a map is still loading.
                mIsVectorCrossShow = naviVectorCrossInfo != null;
                if (naviVectorCrossInfo == null) {
                    // Custom hide resets the custom state and hands the container back to the host
                    // through the hide callback before the view is torn down.
                    if (mCustomShow) {
                        mIsCustomVectorShow = false;
                        mNaviVectorCrossGuideInfo = null;
                        getWhiteboard().queryMessage("hide_vector_cross_callback", mMapViewContainer);
                    } else if (mCrossMapView != null) {
                        mCrossMapView.setVisibility(View.GONE);
                    }
                    // Both modes destroy and detach the map view on hide, so the next show always
                    // starts from an empty container.
                    removeMapView();
                } else {
                    // In default mode a non-null crossing only updates mIsVectorCrossShow here;
                    // this handler displays nothing itself.
                    if (mCustomShow) {
                        showVectorCross(naviVectorCrossInfo);
                    }
                }
                return null;
            }
        });

        // Returns the current map view, which is null before the first show or after a hide.
        getWhiteboard().registerMessageHandler("get_vector_map_view", new Whiteboard.MessageHandler() {
            @Override
            public Object handleMessage(Object o) {
                if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "3d2d5e7ac8e6ed49d16e64669396e4dc", 4611686018427387904L)) {

                    return PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "3d2d5e7ac8e6ed49d16e64669396e4dc");
                }
                return mCrossMapView;
            }
        });

        // Stores the guide info used later in the custom show callback. A null or wrong-typed
        // payload is logged and leaves the previous value in place.
        getWhiteboard().registerMessageHandler("cross_image_progress", new Whiteboard.MessageHandler() {
            @Override
            public Object handleMessage(Object o) {
                if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "eed75b49f5c104fcf07262a9975697a2", 4611686018427387904L)) {

                    return PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "eed75b49f5c104fcf07262a9975697a2");
                }

                CrossImageProgressInfo crossImageProgressInfo = TypeUtil.safeCast(o, CrossImageProgressInfo.class);
                if (crossImageProgressInfo == null) {
                    Statistic.item().monitor(NaviVectorCrossImageAgent.class, "NaviVectorCrossImageAgent：MSG_KEY_CROSS_IMAGE_PROGRESS：handleMessage", "crossImageProgressInfo is null");
                    return null;
                }

                mNaviVectorCrossGuideInfo = crossImageProgressInfo.getVectorCrossGuideInfo();
                return null;
            }
        });


        // Returns the boxed mIsCustomVectorShow flag to whoever queries it.
        getWhiteboard().registerMessageHandler("custom_vector_show", new Whiteboard.MessageHandler() {
            @Override
            public Object handleMessage(Object o) {
                if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "e89518bf74077087bb8cd6a6e3e00b51", 4611686018427387904L)) {

                    return PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "e89518bf74077087bb8cd6a6e3e00b51");
                }

                return mIsCustomVectorShow;
            }
        });
    }

    /**
     * Entry point for displaying a crossing: checks the input, builds the map through show, then
     * reveals the view in the way that fits the mode.
     */
    private void showVectorCross(NaviVectorCrossInfo vectorCrossInfo) {
        if (PatchProxy.isSupport(new Object[]{vectorCrossInfo}, this, changeQuickRedirect, false, "f792aff769aabb19385a086e5f25c7be", 4611686018427387904L)) {

            PatchProxy.accessDispatch(new Object[]{vectorCrossInfo}, this, changeQuickRedirect, false, "f792aff769aabb19385a086e5f25c7be");
            return;
        }
        if (vectorCrossInfo == null) {
            Statistic.item().monitor(NaviVectorCrossImageAgent.class, "showVectorCross", "vectorCrossInfo is null");
            RaptorHelper.report("mt_navi_cross_error", "vectorCrossInfo null");
            return;
        }
        show(vectorCrossInfo);
        if (mCustomShow) {
            // In custom mode the container is made visible but almost transparent and at most 1
            // pixel tall while the map loads. onMapStable later restores alpha 1 and an unlimited
            // max height. If the container is not a ConstraintLayout, these limits are skipped.
            ConstraintLayout constraintLayout = TypeUtil.safeCast(mMapViewContainer, ConstraintLayout.class);
            if (constraintLayout != null) {
                constraintLayout.setAlpha(0.00001f);
                constraintLayout.setMaxHeight(1);
            }
            if (mMapViewContainer != null) {
                mMapViewContainer.setVisibility(View.VISIBLE);
            }
        } else {
            // Default mode simply shows the new map view inside the stub container.
            if (mCrossMapView != null) {
                mCrossMapView.setVisibility(View.VISIBLE);
            }
        }
        // Sent after the view is set up, with the same crossing info.
        getWhiteboard().queryMessage("vector_cross_draw_arrow", vectorCrossInfo);

    }

    /**
     * Turns off compass, zoom, scale controls, logo and all gestures, so the crossing map is
     * display-only.
     */
    private void hideMapLayers() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "81d33b757028e3e0d66e012c38e6aee4", 4611686018427387904L)) {

            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "81d33b757028e3e0d66e012c38e6aee4");
            return;
        }
        // Runs from initMapView right after mCrossMtMap is assigned; a null UiSettings is logged
        // and leaves every control at its default.
        UiSettings uiSettings = mCrossMtMap.getUiSettings();
        if (uiSettings == null) {
            Statistic.item().monitor(NaviVectorCrossImageAgent.class, "hideMapLayers", "uiSettings is null");
            return;
        }
        uiSettings.setCompassEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setAllGesturesEnabled(false);
        uiSettings.setLogoEnabled(false);
        // The logo margin is given the full screen height, which is larger than this small view.
        uiSettings.setLogoPositionWithMargin(0, 0, PhoneUtils.getScreenHeight(getContext()), 0, 0);
        uiSettings.setGestureScaleByMapCenter(false);
        uiSettings.setScaleControlsEnabled(false);
    }

    /**
     * Always rebuilds from scratch: it tears down any earlier view, creates a new one, applies
     * styles and cache rules, and attaches listeners. It then drives the view through create,
     * start and resume.
     */
    private void initMapView(@NotNull NaviVectorCrossInfo crossInfo) {
        if (PatchProxy.isSupport(new Object[]{crossInfo}, this, changeQuickRedirect, false, "fa065aeaafac8669afb76c87d3436351", 4611686018427387904L)) {

            PatchProxy.accessDispatch(new Object[]{crossInfo}, this, changeQuickRedirect, false, "fa065aeaafac8669afb76c87d3436351");
            return;
        }
        // The old view is hidden first, then destroyed and removed with the rest of the
        // container's children.
        if (mCrossMapView != null) {
            mCrossMapView.setVisibility(View.GONE);
        }
        removeMapView();

        mCrossMapView = new NaviVectorCrossView(getContext());

        // mMapViewContainer must be non-null here; it comes from findViewById in the constructor.
        mMapViewContainer.addView(mCrossMapView);

        mCrossMtMap = mCrossMapView.getMap();
        HornManager.BusinessConfig businessConfig = Navigator.getInstance().getCommonData().getCloudData().getBusinessConfig();
        // Background style: a non-empty custom path from the options wins. Otherwise the cloud
        // business config supplies a night or day path according to MNStyleManager.isNight().
        String backgroundPath = !TextUtils.isEmpty(getNaviViewOptions().getCustomVectorCrossBackgroundStylePath()) ? getNaviViewOptions().getCustomVectorCrossBackgroundStylePath() : (MNStyleManager.isNight() ? businessConfig.mt_navi_night_vector_background_style : businessConfig.mt_navi_default_vector_background_style);
        mCrossMtMap.setCustomMapStylePath(backgroundPath, getNaviViewOptions().isUpdateCustomStylePathWithAnimation());

        // Road style follows mt_navi_cross_closed_loop. When on, a custom option path is used, or
        // else the night or day config path. When off, a fixed built-in style path is used, and
        // moveCamera moves the camera itself.
        String crossStylePath = Navigator.getInstance().getCommonData().getCloudData().getBusinessConfig().mt_navi_cross_closed_loop
                ? !TextUtils.isEmpty(getNaviViewOptions().getCustomVectorCrossRoadStylePath())
                ? getNaviViewOptions().getCustomVectorCrossRoadStylePath()
                : (MNStyleManager.isNight() ? businessConfig.mt_navi_night_vector_road_style : businessConfig.mt_navi_default_vector_road_style)
                : "sankuai://tile/style?id=daohang_roadCross2.json";
        mCrossMtMap.createRoadCrossing(crossStylePath);
        //全量更新样式配置，不使用缓存
        mCrossMtMap.setTileCacheType("sankuai-traffic-source", TileCacheType.NoCache);
        // Both the traffic source and the roadCrossing layer are set to NoCache.
        mCrossMtMap.setTileCacheType("roadCrossing", TileCacheType.NoCache);

        // Ratio is set here before the first layout; show applies it again after this method
        // returns.
        mCrossMapView.setRatio(getNaviViewOptions().getVectorCrossWidthHeightRatio());
        // The map is clickable only in custom mode.
        mCrossMapView.setCanClick(mCustomShow);
        // Only ACTION_UP forwards "vector_cross_click", so a tap sends one message instead of one
        // per move or down event.
        mCrossMapView.setOnMapTouchListener(new ab() {
            @Override
            public void onTouch(MotionEvent event) {
                if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "95f0c5f59b55b09810201eabe23339b9", 4611686018427387904L)) {

                    PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "95f0c5f59b55b09810201eabe23339b9");
                    return;
                }
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return;
                }
                getWhiteboard().queryMessage("vector_cross_click", null);
            }
        });
        // One-shot listener: on the first stable event with a live view it removes itself, so the
        // load handling below runs once per built map.
        mCrossMtMap.addMapGestureListener(new DefaultMapGestureListener() {
            @Override
            public void onMapStable() {
                if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "91ced4a0dc456046d9f66054c1dff53c", 4611686018427387904L)) {

                    PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "91ced4a0dc456046d9f66054c1dff53c");
                    return;
                }
                // If the view was already destroyed, the event is only logged, and nothing is
                // posted or reported to the debug helper.
                if (mCrossMapView == null) {
                    Statistic.item().monitor(NaviVectorCrossImageAgent.class, "mCrossMtMap.addMapGestureListener：onMapStable", "mCrossMapView is null");
                    return;
                }
                mCrossMtMap.removeMapGestureListener(this);
                // Posted to the view's queue, so the container changes run after the current map
                // callback returns.
                mCrossMapView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "da18e8d34cd3ce63065fbc192c71f18a", 4611686018427387904L)) {

                            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "da18e8d34cd3ce63065fbc192c71f18a");
                            return;
                        }
                        // Undoes the near-invisible limits set in showVectorCross but leaves the
                        // container GONE; in custom mode the host gets the container through the
                        // callback message.
                        if (mCustomShow) {
                            ConstraintLayout constraintLayout = TypeUtil.safeCast(mMapViewContainer, ConstraintLayout.class);
                            if (constraintLayout != null) {
                                constraintLayout.setAlpha(1.0f);
                                constraintLayout.setMaxHeight(Integer.MAX_VALUE);
                                constraintLayout.setVisibility(View.GONE);
                            }
                            // Skipped when a hide came in during loading, so the host is never
                            // told to show a crossing that was already cleared.
                            if (mIsVectorCrossShow) {
                                CrossShowMessage message = new CrossShowMessage();
                                message.view = mMapViewContainer;
                                message.crossGuideInfo = mNaviVectorCrossGuideInfo;
                                mIsCustomVectorShow = true;
                                getWhiteboard().queryMessage("show_vector_cross_callback", message);
                            }
                        } else {
                            // Default mode only reports that loading finished; the view was
                            // already made visible.
                            getWhiteboard().queryMessage("vector_cross_loaded", null);
                        }
                    }
                });
                // Runs right away on the stable event, before the posted task.
                mCrossDebugHelper.onVectorCrossLoadFinish(getWhiteboard());
            }
        });

        // Each size change re-applies the camera for image type 2, using the crossInfo this view
        // was built with. Other types keep the camera set by show.
        mCrossMapView.setSizeChangeCallback(new NaviVectorCrossView.OnSizeChangeCallback() {
            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {
                if (PatchProxy.isSupport(new Object[]{w, h, oldw, oldh}, this, changeQuickRedirect, false, "42142ec875b7ea1ff8ac4e68da8d879a", 4611686018427387904L)) {

                    PatchProxy.accessDispatch(new Object[]{w, h, oldw, oldh}, this, changeQuickRedirect, false, "42142ec875b7ea1ff8ac4e68da8d879a");
                    return;
                }
                // vector image type 2 uses the eye camera
                if (null == crossInfo || crossInfo.getVectorImageType() != 2) {
                    return;
                }
                // moveCamera still returns early when mt_navi_cross_closed_loop is on.
                moveCamera(crossInfo);
            }
        });

        // Lifecycle order onCreate, hideMapLayers, onStart, onResume; destroyMapView runs the
        // reverse order of onPause, onStop and onDestroy.
        mCrossMapView.onCreate(null);
        hideMapLayers();
        mCrossMapView.onStart();
        mCrossMapView.onResume();
        mCrossDebugHelper.onVectorCrossLoadStart(getWhiteboard());
    }

    /**
     * Destroys the current map view, then removes every child of the container, including any view
     * that is not the map.
     */
    private void removeMapView() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "9ebfb2a6ac9b8f239f4d039c6ac0ba87", 4611686018427387904L)) {

            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "9ebfb2a6ac9b8f239f4d039c6ac0ba87");
            return;
        }
        destroyMapView();
        // A null container is skipped, but the map view is still destroyed.
        if (mMapViewContainer != null) {
            mMapViewContainer.removeAllViews();
        }
    }

    private void destroyMapView() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "59859583df1e99fb8712ae57a7f58cb1", 4611686018427387904L)) {

            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "59859583df1e99fb8712ae57a7f58cb1");
            return;
        }
        if (mCrossMapView != null) {
            // Reverse of the start order in initMapView; clearing the field afterwards makes the
            // null-checks elsewhere see that no view exists.
            mCrossMapView.onPause();
            mCrossMapView.onStop();
            mCrossMapView.onDestroy();
            mCrossMapView = null;
        }
    }

    /**
     * Builds a new map for the crossing, applies the ratio, selects the crossing by its
     * in-node-out id and places the camera, in that order.
     */
    private void show(NaviVectorCrossInfo crossInfo) {
        if (PatchProxy.isSupport(new Object[]{crossInfo}, this, changeQuickRedirect, false, "e2b80e622eb8be9f2a557eeeb56fff43", 4611686018427387904L)) {

            PatchProxy.accessDispatch(new Object[]{crossInfo}, this, changeQuickRedirect, false, "e2b80e622eb8be9f2a557eeeb56fff43");
            return;
        }
        if (crossInfo == null) {
            Statistic.item().monitor(NaviVectorCrossImageAgent.class, "show", "crossInfo is null");
            RaptorHelper.reportNull("mt_navi_cross_error", "crossInfo", crossInfo);
            return;
        }

        // Calling this again for another crossing replaces the whole map view instead of reusing
        // it.
        initMapView(crossInfo);
        mCrossMapView.setRatio(getNaviViewOptions().getVectorCrossWidthHeightRatio());
        // getInNodeOut identifies which crossing the roadCrossing layer draws.
        mCrossMtMap.setRoadCrossingID(crossInfo.getInNodeOut());

        moveCamera(crossInfo);
    }

    /**
     * 设置相机位置
     *
     * @param crossInfo model
     */
    private void moveCamera(@NotNull NaviVectorCrossInfo crossInfo) {
        if (PatchProxy.isSupport(new Object[]{crossInfo}, this, changeQuickRedirect, false, "b89752d1abe5be3a0a7f269292990692", 4611686018427387904L)) {

            PatchProxy.accessDispatch(new Object[]{crossInfo}, this, changeQuickRedirect, false, "b89752d1abe5be3a0a7f269292990692");
            return;
        }
        // With mt_navi_cross_closed_loop on, this agent moves no camera.
        if (Navigator.getInstance().getCommonData().getCloudData().getBusinessConfig().mt_navi_cross_closed_loop) {
            return;
        }
        // Example: vector image type 2 goes to moveEyeCamera; any other value, such as 0 or 1,
        // centres the camera on crossInfo.getCenter().
        if (crossInfo.getVectorImageType() == 2) {
            moveEyeCamera(crossInfo);
        } else {
            moveCenterCamera(crossInfo);
        }
    }

    /**
     * 中心点相机设置
     *
     * @param crossInfo
     */
    private void moveCenterCamera(@NotNull NaviVectorCrossInfo crossInfo) {
        if (PatchProxy.isSupport(new Object[]{crossInfo}, this, changeQuickRedirect, false, "f8c12dc136f3e22d4417ac2c0b1aa683", 4611686018427387904L)) {

            PatchProxy.accessDispatch(new Object[]{crossInfo}, this, changeQuickRedirect, false, "f8c12dc136f3e22d4417ac2c0b1aa683");
            return;
        }
        // Without a centre point the camera is left where it was, and the case is only logged.
        if (crossInfo.getCenter() == null) {
            Statistic.item().monitor(NaviVectorCrossImageAgent.class, "moveCenterCamera", "crossInfo.getCenter() is null");
            return;
        }
        LatLng cameraPosition = new LatLng(crossInfo.getCenter().getLatitude(), crossInfo.getCenter().getLongitude());
        // Builds the position from the info's scale, pitch angle and rotation angle, with the
        // rotation sign flipped: a rotation of 30 is passed as -30.
        CameraPosition position = new CameraPosition(cameraPosition, crossInfo.getScale(), crossInfo.getPitchAngle(), -crossInfo.getRotationAngle());
        // The info is serialised to JSON only when logging is on.
        if (NaviLog.ON()) {
            NaviLog.d("moveCenterCamera", GsonUtil.toJson(crossInfo));
        }
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(position);
        mCrossMtMap.moveCamera(cameraUpdate);
    }

    /**
     * 跟随相机位置
     *
     * @param crossInfo
     */
    private void moveEyeCamera(@NotNull NaviVectorCrossInfo crossInfo) {
        if (PatchProxy.isSupport(new Object[]{crossInfo}, this, changeQuickRedirect, false, "b11ead039772f23619194777255c0b3d", 4611686018427387904L)) {

            PatchProxy.accessDispatch(new Object[]{crossInfo}, this, changeQuickRedirect, false, "b11ead039772f23619194777255c0b3d");
            return;
        }
        if (NaviLog.ON()) {
            NaviLog.d("moveEyeCamera", GsonUtil.toJson(crossInfo));
            NaviLog.d("moveEyeCamera:eyeParam", crossInfo.getEyeParam());
        }
        // Eye parameters go to the map exactly as the crossing info provides them.
        mCrossMtMap.setCameraEyeParams(crossInfo.getEyeParam());
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "e4e39801b8fcd5170e38bba8a835d262", 4611686018427387904L)) {

            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "e4e39801b8fcd5170e38bba8a835d262");
            return;
        }
        // Calls the base class first, then releases the map view through its pause, stop and
        // destroy steps. The container's children are not removed here.
        super.onDestroy();
        destroyMapView();
    }

}
