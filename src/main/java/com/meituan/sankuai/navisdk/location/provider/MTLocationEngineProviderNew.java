/*
 * Supplies navigation locations by connecting a master locator to a position engine and to a
 * location loader. init() builds the locator once, hands it to PosManager together with the
 * navigation engine, a uuid and a cloud-test flag, then builds a loader whose results go to
 * GatherPlayback, and starts both if location use is allowed outside navigation. start() registers
 * the fused-location listener with LocateManager and starts the loader, building the loader first
 * if it is still missing; stop() and destroy() undo both. Fused positions are written into common
 * data through the shared CallManager, and coordinates are reported as GCJ. Each non-trivial
 * method first asks PatchProxy whether a patch takes over; if it does, the call is forwarded
 * through accessDispatch and the method's own body is skipped.
 */
package com.meituan.sankuai.navisdk.location.provider;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.MasterLocatorFactoryImpl;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.locate.LocationParams;
import com.meituan.android.common.locate.LoadConfigConstants;
import com.meituan.android.common.locate.loader.LocationParamsImpl;
import com.meituan.android.common.locate.MasterLocator;
import com.meituan.android.common.pos.PosLocationListener;
import com.meituan.android.common.pos.PosManager;
import com.meituan.android.common.pos.PosLocation;
import com.meituan.android.privacy.locate.h;
import com.meituan.android.privacy.locate.lifecycle.c_2;
import com.meituan.android.singleton.v;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.sankuai.map.navi.naviengine.NaviEngine;
import com.meituan.sankuai.navisdk.api.inside.Navigator;
import com.meituan.sankuai.navisdk.api.inside.adapter.CommonData;
import com.meituan.sankuai.navisdk.api.inside.adapter.locate.LocateManager;
import com.meituan.sankuai.navisdk.api.inside.model.NaviLocation;
import com.meituan.sankuai.navisdk.infrastructure.ICommonCallback;
import com.meituan.sankuai.navisdk.infrastructure.callcenter.CallManager;
import com.meituan.sankuai.navisdk.init.InitManager;
import com.meituan.sankuai.navisdk.init.NaviInit;
import com.meituan.sankuai.navisdk.location.CoordinateType;
import com.meituan.sankuai.navisdk.location.ILocationManager;
import com.meituan.sankuai.navisdk.location.LocationChangeListener;
import com.meituan.sankuai.navisdk.playback.GatherPlayback;
import com.meituan.sankuai.navisdk.tbt.interfaces.INaviTbt;
import com.meituan.sankuai.navisdk.utils.EnvUtils;
import com.sankuai.andytools.b;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

public class MTLocationEngineProviderNew implements ILocationProvider {
    /**
     * Patch hook passed to every PatchProxy.isSupport and accessDispatch call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "MTLocationEngineProviderNew";
    @NotNull
    private CallManager mCallManager;
    @NotNull
    private PosLocationListener mLocateListener;
    /**
     * Created lazily by initLoaderFactory from mMasterLocator; while no locator exists it stays
     * null, and then no loader can be built.
     */
    private h mLoaderFactory;
    /**
     * PosManager singleton, assigned in initLocateEngine; the uuid callback writes to it later.
     */
    private PosManager mLocateController;
    /**
     * Assigned in init(); because init() only does its setup while this is null, repeated init()
     * calls are no-ops once a non-null locator has been obtained.
     */
    private MasterLocator mMasterLocator;
    /**
     * Built by setupLocationRecorder; start() retries building it while it is null, and stop()
     * touches it only when it is non-null.
     */
    private Loader<MtLocation> mLoader2;


    /**
     * Only stores the call manager and creates the listener; no locating starts until init() or
     * start().
     */
    public MTLocationEngineProviderNew(CallManager callManager) {
        if (PatchProxy.isSupport(new Object[]{callManager},
                this, changeQuickRedirect,
                false,
                "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callManager},
                    this,
                    changeQuickRedirect,
                    false,
                    "");
            return;
        }
        // The listener reads mCallManager when a location arrives, not when it is created.
        // Assigning the field after this line is therefore enough, because the listener is only
        // registered later, in start().
        mLocateListener = new PosLocationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLocation(PosLocation location) {
                if (PatchProxy.isSupport(new Object[]{location},
                        this, changeQuickRedirect,
                        false,
                        "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{location},
                            this,
                            changeQuickRedirect,
                            false,
                            "");
                    return;
                }
                // Each fused position overwrites the last fused location in common data. The value
                // is passed on without any check, so what happens with a null location depends on
                // setLastFusedLocation.
                mCallManager.get(CommonData.CommonDataEditor.class).setLastFusedLocation(location);
            }
        };

        mCallManager = callManager;
    }


    @Override
    public ILocationManager.LocationProviderType getType() {
        // The loader callback compares the manager's current provider type against this same MT
        // value.
        return ILocationManager.LocationProviderType.MT;
    }

    @Override
    public void init() {
        if (PatchProxy.isSupport(new Object[]{},
                this, changeQuickRedirect,
                false,
                "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{},
                    this,
                    changeQuickRedirect,
                    false,
                    "");
            return;
        }
        if (mMasterLocator == null) {
            LocationParams locationParams = new LocationParamsImpl();
            locationParams.a("isGearsResultNeedBearingForce", "TRUE");
            locationParams.a("location_mode", "Hight_Accuracy");
            locationParams.a(LoadConfigConstants.GPS_MIN_TIME, LoadConfigConstants.NAVI_GPS_MIN_TIME);
            locationParams.a("deliverInterval", "0");

            // Order matters here. The locator must exist before initLocateEngine hands it to
            // PosManager and before setupLocationRecorder builds the loader factory from it; both
            // skip their locator-dependent step when it is null.
            mMasterLocator = initMasterLocator(NaviInit.getContext());
            initLocateEngine();
            setupLocationRecorder();

            Navigator navigator = Navigator.getInstance();
            // This setting decides whether locating starts during init or waits for an explicit
            // start(). isStopWhenNavigationStopped returns the inverse of the same flag.
            boolean isLoadLocateWhenNoNavi = navigator.getCommonData().getNaviGlobalSettings().getIsAllowUseLocWhenNotNavigating();
            if (isLoadLocateWhenNoNavi) {
                start();
            }
        }
    }

    private void initLocateEngine() {
        if (PatchProxy.isSupport(new Object[0],
                this, changeQuickRedirect,
                false,
                "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0],
                    this,
                    changeQuickRedirect,
                    false,
                    "");
            return;
        }
        // The navigation engine comes from the TBT component held by the call manager and is
        // handed to PosManager.init on the next lines.
        NaviEngine naviEngine = mCallManager.get(INaviTbt.class).getNaviEngine();
        this.mLocateController = PosManager.getInstance();
        PosManager.init(NaviInit.getContext(), naviEngine);
        InitManager initManager = mCallManager.get(InitManager.class);
        if (initManager != null) {
            // The uuid comes through a callback rather than a return value, and setUuid is applied
            // whenever that callback runs. If InitManager is absent, no uuid is set here.
            initManager.getUuid(new ICommonCallback<String, Void>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Void run(String s) {
                    if (PatchProxy.isSupport(new Object[]{s},
                            this, changeQuickRedirect,
                            false,
                            "", 4611686018427387904L)) {
                        return (Void) PatchProxy.accessDispatch(new Object[]{s},
                                this,
                                changeQuickRedirect,
                                false,
                                "");
                    }
                    mLocateController.setUuid(s);
                    return null;
                }
            });
        }

        // The flag is false when InitManager or its info provider is missing; otherwise it comes
        // from the info provider.
        boolean isCloudTest = isCloudTest();
        mLocateController.setCloudTest(isCloudTest);

        // setLocator is called only with a non-null locator; otherwise this method sets no
        // locator.
        if (mMasterLocator != null) {
            this.mLocateController.setLocator(mMasterLocator);
        }
    }

    /**
     * Never throws to its caller. Every path, including a failure on the shared path, ends with a
     * locator reference, either a locally created one or the one read from v.a().
     */
    private MasterLocator initMasterLocator(Context context) {
        if (PatchProxy.isSupport(new Object[]{context},
                this, changeQuickRedirect,
                false,
                "",
                4611686018427387904L)) {
            return (MasterLocator) PatchProxy.accessDispatch(new Object[]{context},
                    this,
                    changeQuickRedirect,
                    false,
                    "");
        }

        MasterLocator masterLocator = null;
        // Without the server loader a local master locator is created; otherwise the shared one is used
        if (EnvUtils.isRunWithOutServerLoader()) {
            masterLocator = new MasterLocatorFactoryImpl().createMasterLocator(context, new OkHttpClient(), null, "", 1);
            return masterLocator;
        }

        // On this path the location key is passed to v.a(appkey) and the locator is then read from
        // v.a(). Any Throwable from these calls falls back to the same locally created locator as
        // the branch above.
        try {
            String appkey = "";
            // The key from the integrator wins. For example, an input key "k1" gives "k1", while a
            // null or empty input key leaves the initial value unchanged.
            appkey = getLocationKey(appkey);
            v.a(appkey);
            masterLocator = v.a();
        } catch (Throwable e) {
            masterLocator = new MasterLocatorFactoryImpl().createMasterLocator(context, new OkHttpClient(), null, "", 1);
        }

        return masterLocator;
    }

    /**
     * TextUtils.isEmpty treats null and an empty string alike, so either one makes this return the
     * passed default instead of the input key.
     */
    private String getLocationKey(@NotNull String appkey) {
        if (PatchProxy.isSupport(new Object[]{appkey},
                this, changeQuickRedirect,
                false,
                "",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{appkey},
                    this,
                    changeQuickRedirect,
                    false,
                    "");
        }
        String lockey = getInputLocationKey();
        return (!TextUtils.isEmpty(lockey)) ? lockey : appkey;
    }

    /**
     * Returns null when Navigator has no info provider. Note that isCloudTest reads its info
     * provider through InitManager from the call manager, not through Navigator.
     */
    private String getInputLocationKey() {
        if (PatchProxy.isSupport(new Object[]{},
                this, changeQuickRedirect,
                false,
                "",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{},
                    this,
                    changeQuickRedirect,
                    false,
                    "");
        }
        String locAuthorKey;
        InitManager.InfoProvider infoProvider = Navigator.getInstance().getInfoProvider();
        if (infoProvider == null) {
            locAuthorKey = null;
        } else {
            locAuthorKey = infoProvider.getLocAuthorKey();
        }
        return locAuthorKey;
    }

    private boolean isCloudTest() {
        if (PatchProxy.isSupport(new Object[]{},
                this, changeQuickRedirect,
                false,
                "", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{},
                    this,
                    changeQuickRedirect,
                    false,
                    "");
        }
        boolean isCloudTest;
        InitManager initManager = mCallManager.get(InitManager.class);
        if (initManager == null) {
            isCloudTest = false;
        } else {
            InitManager.InfoProvider infoProvider = initManager.getInfoProvider();
            if (infoProvider == null) {
                isCloudTest = false;
            } else {
                isCloudTest = infoProvider.isCloudTest();
            }
        }
        return isCloudTest;
    }

    /**
     * Builds a navi_instant loader configured for high accuracy with a zero deliver interval, and
     * forwards each of its results to playback gathering. It runs from init() and again from
     * start() while mLoader2 is still null.
     */
    private void setupLocationRecorder() {
        if (PatchProxy.isSupport(new Object[0],
                this, changeQuickRedirect,
                false,
                "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0],
                    this,
                    changeQuickRedirect,
                    false,
                    "");
            return;
        }
        LocationParams locationParams = new LocationParamsImpl();
        locationParams.a("isGearsResultNeedBearingForce", "TRUE");
        locationParams.a("location_mode", "Hight_Accuracy");
        locationParams.a(LoadConfigConstants.GPS_MIN_TIME, LoadConfigConstants.NAVI_GPS_MIN_TIME);
        locationParams.a("deliverInterval", "0");
        // The factory needs the master locator. If the factory stays null, mLoader2 keeps its
        // current value and no listener is registered.
        initLoaderFactory();
        if (mLoaderFactory != null) {
            mLoader2 = mLoaderFactory.b(NaviInit.getContext(), LocationLoaderFactory.LoadStrategy.navi_instant, locationParams);
        }
        // Logged whether or not creation succeeded, so the log shows a null loader when the
        // factory was missing.
        b.a(TAG, (CharSequence) ("mLoader2 onLoadComplete() called with: mLoader2 = [" + mLoader2 + "]"));
        if (mLoader2 != null) {
            // The listener is registered under id 10; results arrive only after startLoading is
            // called in start().
            mLoader2.registerListener(10, new Loader.OnLoadCompleteListener<MtLocation>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLoadComplete(@NonNull Loader<MtLocation> loader, @Nullable MtLocation mtLocation) {
                    if (PatchProxy.isSupport(new Object[]{loader, mtLocation},
                            this, changeQuickRedirect,
                            false,
                            "",
                            4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{loader, mtLocation},
                                this,
                                changeQuickRedirect,
                                false,
                                "");
                        return;
                    }
                    // Record only while the MT provider is the active one
                    ILocationManager manager = Navigator.getInstance().getLocationManager();
                    if(manager.getCurrentProviderType() == ILocationManager.LocationProviderType.MT){
                        NaviLocation naviLocation = new NaviLocation(mtLocation);
                        b.c(TAG, "mLoader2 onLoadComplete() called with: naviLocation = [" + naviLocation + "]");
                        GatherPlayback.getInstance(NaviInit.getContext()).onLocation(naviLocation);
                    }
                }
            });
        }
    }

    private void initLoaderFactory() {
        if (PatchProxy.isSupport(new Object[0],
                this, changeQuickRedirect,
                false,
                "",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0],
                    this,
                    changeQuickRedirect,
                    false,
                    "");
            return;
        }
        // The factory is created at most once, and only after a locator exists; later calls reuse
        // it.
        if (mMasterLocator != null && mLoaderFactory == null) {
            mLoaderFactory = h.a((c_2) null, "", mMasterLocator);
        }
    }

    @Override
    public void start() {
        if (PatchProxy.isSupport(new Object[0],
                this, changeQuickRedirect,
                false,
                "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0],
                    this,
                    changeQuickRedirect,
                    false,
                    "");
            return;
        }
        LocateManager locateManager = LocateManager.getController();
        // Registers the same listener instance that stop() later removes; the loader is started
        // separately below.
        locateManager.startLocate(mLocateListener, 1,10);
        // Retries building the loader in case the attempt during init() produced none.
        if (mLoader2 == null) {
            setupLocationRecorder();
        }
        if (mLoader2 != null) {
            mLoader2.startLoading();
        }
    }

    @Override
    public void setLocationEventDispatcher(LocationChangeListener locationChangeListener) {
    }

    @Override
    public CoordinateType getCoordinateType() {
        // All locations from this provider are reported in GCJ coordinates.
        return CoordinateType.GCJ;
    }

    @Override
    public void stop() {
        if (PatchProxy.isSupport(new Object[0],
                this, changeQuickRedirect,
                false,
                "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0],
                    this,
                    changeQuickRedirect,
                    false,
                    "");
            return;
        }
        LocateManager locateManager = LocateManager.getController();
        // Unregisters by instance, which works because mLocateListener is assigned only in the
        // constructor and never replaced.
        locateManager.stopLocate(mLocateListener);
        if (mLoader2 != null) {
            b.a(TAG, (CharSequence) "mLoader2 stop() called");
            // Only stops loading. The loader and its listener stay registered, so a later start()
            // restarts this same loader without rebuilding it.
            mLoader2.stopLoading();
        }
    }

    @Override
    public boolean isStopWhenNavigationStopped() {
        if (PatchProxy.isSupport(new Object[0],
                this, changeQuickRedirect,
                false,
                "",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0],
                    this,
                    changeQuickRedirect,
                    false,
                    "");
        }
        // Returns true when location use outside navigation is not allowed, matching the case
        // where init() does not start locating on its own.
        return !Navigator.getInstance().getCommonData().getNaviGlobalSettings().getIsAllowUseLocWhenNotNavigating();
    }

    @Override
    public void destroy() {
        if (PatchProxy.isSupport(new Object[0],
                this, changeQuickRedirect,
                false,
                "",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0],
                    this,
                    changeQuickRedirect,
                    false,
                    "");
            return;
        }
        // Only stops locating. The locator, factory and loader are kept, and because
        // mMasterLocator stays non-null, a later init() does not rebuild them.
        stop();
    }
}
