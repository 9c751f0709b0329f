/*
 * Shows a newly assigned order on its own screen. start builds an intent carrying the order and
 * sends it as a one-shot PendingIntent, falling back to a plain startActivity when that is
 * cancelled. onCreate reads the order back, adds AssignOrderFragment only on a first launch, and
 * calls setupNaviMap. setupNaviMap either starts a route search through a NaviAide, when the
 * navigator is ready and the last location fix is reliable, or only marks the order's source point
 * on the map. Search callbacks set or clear searchSucceeded and animate the navigation card; the
 * fragment closes the screen through onFinish, and onDestroy releases the LbsHelper and detaches
 * the listener.
 */
package com.meituan.qcs.r.neworder.assign;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.navi.NaviEngine;
import com.meituan.qcs.android.navi.base.entry.NaviError;
import com.meituan.qcs.android.navi.base.enums.NaviScene;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.location.LocationManager2;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.bean.order.neworder.AcceptableOrder;
import com.meituan.qcs.r.module.toolkit.SceneTypes;
import com.meituan.qcs.r.module.toolkit.statics.StaticsReporter;
import com.meituan.qcs.r.navigation.NaviAide;
import com.meituan.qcs.r.navigation.NaviHelper;
import com.meituan.qcs.r.navigation.bean.RouteInfo;
import com.meituan.qcs.r.navigation.fragment.NaviMapFragment;
import com.meituan.qcs.r.neworder.R;
import com.meituan.qcs.r.neworder.lbs.LbsHelper;
import com.meituan.qcs.r.neworder.report.NewOrderReport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AssignOrderActivity extends BaseActivity implements NaviAide.NaviListener,
        AssignOrderFragment.OrderFinishListener {
    /**
     * Patch hook: each method below first asks PatchProxy.isSupport for a registered replacement
     * and, if one exists, returns what accessDispatch yields without running its own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    private static final String TAG = "AssignOrderActivity";
    private static final String FRAGMENT_TAG = "tag_new_order_fragment";
    private static final String EXTRA_NEW_ORDER = "extra_new_order";

    /**
     * Taken from the map fragment in setupNaviMap; stays null when there is no order, so every
     * later use checks it first.
     */
    @Nullable
    private NaviEngine naviEngine;
    @Nullable
    private LbsHelper lbsHelper;
    /**
     * Assigned only on the pre-navigation branch of setupNaviMap; onDestroy uses it to remove this
     * activity as a listener.
     */
    @Nullable
    private NaviAide naviController;
    /**
     * Read from the launching intent in onCreate; when null, setupNaviMap returns at once and the
     * search log prints "empty" for the order id.
     */
    @Nullable
    private AcceptableOrder acceptableOrder;
    /**
     * Looked up in onCreate before setupNaviMap runs, because LbsHelper receives it; it is
     * animated on a successful search.
     */
    private FrameLayout naviCard;
    /**
     * Outcome of the latest route search: false at start and after onSearchFailed or onRouteReset,
     * true after onSearchSuccess; exposed through isSearchSucceeded.
     */
    private boolean searchSucceeded;
    /** Whether the order shown is booked for later (appointment); set by the order map. */
    public boolean assignFlag;

    public AssignOrderActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3641d45f868921d83e360d878692f493", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3641d45f868921d83e360d878692f493");
            return;
        }
        this.searchSucceeded = false;
    }

    public static void start(Context context, AcceptableOrder acceptableOrder) {
        Object[] objArr = {context, acceptableOrder};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "5ca94ecb85086f104f79f546d8af3b0b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "5ca94ecb85086f104f79f546d8af3b0b");
            return;
        }
        Intent createIntent = createIntent(context, acceptableOrder);
        try {
            // acceptableOrder must be non-null here, since its orderId is read for this log line.
            QcsLogger.info(TAG, "try show order " + acceptableOrder.orderId);
            // one-shot pending intent; falls back to a plain startActivity when cancelled
            PendingIntent.getActivity(context, 1, createIntent, 1073741824).send();
        } catch (PendingIntent.CanceledException e) {
            // Reached when the pending intent was cancelled before it could be sent; the same
            // intent is then started directly, and a second failure is only logged, so no
            // exception reaches the caller.
            QcsLogger.error(TAG, "show new order failed ", e);
            try {
                context.startActivity(createIntent);
            } catch (Exception e2) {
                QcsLogger.error(TAG, "show new order failed", e2);
            }
        }
    }

    public static Intent createIntent(Context context, AcceptableOrder acceptableOrder) {
        Object[] objArr = {context, acceptableOrder};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "2f246c2280b40d186346f0a124b2c23f", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "2f246c2280b40d186346f0a124b2c23f");
        }
        // Builds the launch intent used by start; the order travels as a parcelable extra under
        // EXTRA_NEW_ORDER, which onCreate reads back.
        Intent intent = new Intent(context, AssignOrderActivity.class);
        if (!(context instanceof Activity)) {
            // new task is required when started outside an activity
            intent.addFlags(268435456);
        }
        intent.addFlags(67108864);
        intent.putExtra(EXTRA_NEW_ORDER, acceptableOrder);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0cbf1a7c343d43dc67104adb63bcfc14", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0cbf1a7c343d43dc67104adb63bcfc14");
            return;
        }
        super.onCreate(savedInstanceState);
        QcsLogger.info(TAG, "onCreate===========");
        setContentView(R.layout.activity_assign_order);
        StaticsReporter.reportOpen(this);
        StaticsReporter.reportShow(this);
        // Null when the intent lacks the extra; setupNaviMap then returns early and leaves the map
        // without a destination.
        this.acceptableOrder = (AcceptableOrder) getIntent().getParcelableExtra(EXTRA_NEW_ORDER);
        // The fragment is created only on a first launch; after recreation the fragment manager
        // restores the earlier one under FRAGMENT_TAG, so no new one replaces it.
        // commitAllowingStateLoss lets the transaction run even after state has been saved.
        if (savedInstanceState == null) {
            AssignOrderFragment fragment = AssignOrderFragment.newInstance(this.acceptableOrder);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_stub, fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        }
        // Must be found before setupNaviMap, which hands it to the LbsHelper it creates.
        this.naviCard = (FrameLayout) findViewById(R.id.neworder_navi_card);
        setupNaviMap();
        overridePendingTransition(R.anim.neworder_anim_enter, R.anim.neworder_anim_exit);
        NewOrderReport.report("success");
    }

    private void setupNaviMap() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ed1272e55070c09398ff4c972529e7fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ed1272e55070c09398ff4c972529e7fb");
            return;
        }
        if (this.acceptableOrder == null) {
            return;
        }
        // The map fragment must be in the layout; its NaviEngine drives both branches below.
        NaviMapFragment naviMapFragment = (NaviMapFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_map_assign);
        this.naviEngine = naviMapFragment.getNaviEngine();
        // Without an engine or map, nothing further is set up, which leaves lbsHelper and
        // naviController null.
        if (this.naviEngine == null || this.naviEngine.getQcsMap() == null) {
            return;
        }
        if (this.naviEngine.getQcsMap().getUiSettings() != null) {
            this.naviEngine.getQcsMap().getUiSettings().setCompassEnabled(false);
            this.naviEngine.getQcsMap().setTrafficEnabled(false);
        }
        this.lbsHelper = new LbsHelper(naviMapFragment, this.naviEngine, this.naviCard, findViewById(R.id.map_rect));
        // The order's source point serves as the map destination on both branches, and also as the
        // builder's start on the pre-navigation branch.
        LatLng latLng = new LatLng(this.acceptableOrder.srcLatitude, this.acceptableOrder.srcLongitude);
        // Pre-navigation needs a ready navigator and a fix that isLocationUnreliable accepts;
        // otherwise the map only shows the destination, no NaviAide listener is added, and
        // searchSucceeded stays false.
        if (this.naviEngine.getNavigator().isReady() && !isLocationUnreliable()) {
            NaviScene naviScene;
            QcsLogger.info(TAG, "start pre-navigation");
            this.naviController = this.lbsHelper.createNaviAide(this.acceptableOrder);
            if (this.naviController == null) {
                return;
            }
            this.naviController.getNaviMap().setDestination(this.lbsHelper.toNaviPoint(latLng));
            // This activity is registered before startNavi is called, so callbacks raised from
            // that call onward are delivered here.
            this.naviController.addListener(this);
            try {
                // Any exception from the scene lookup falls back to PICK, the same default
                // toNaviScene uses for an empty or unknown type.
                naviScene = toNaviScene(this.acceptableOrder.sceneType);
            } catch (Exception unused) {
                naviScene = NaviScene.PICK;
            }
            NaviHelper.Builder builder = new NaviHelper.Builder();
            builder.setStart(latLng).setScene(naviScene).setAutoRoute(false).setToPoiId(this.acceptableOrder.departurePoiId);
            this.naviController.startNavi(builder.build());
            return;
        }
        QcsLogger.info(TAG, "no pre-navigation");
        // This branch calls a different createNaviAide overload and keeps the result only locally,
        // so naviController stays null and onDestroy has no listener to remove.
        NaviAide createNaviAide = this.lbsHelper.createNaviAide(true);
        if (createNaviAide != null) {
            createNaviAide.getNaviMap().setDestination(this.lbsHelper.toNaviPoint(latLng));
        }
    }

    /**
     * Maps a scene-type string through SceneTypes.getSceneType: code 0 gives NONE, 1 gives PICK, 2
     * gives SEND; a null or empty string, or any other code such as 5, keeps the PICK default.
     */
    public NaviScene toNaviScene(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3280d420a6a958e4dec6d585b372d04e", 4611686018427387904L)) {
            return (NaviScene) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3280d420a6a958e4dec6d585b372d04e");
        }
        NaviScene naviScene = NaviScene.PICK;
        if (!TextUtils.isEmpty(str)) {
            switch (SceneTypes.getSceneType(str)) {
                case 0:
                    naviScene = NaviScene.NONE;
                    break;
                case 1:
                    naviScene = NaviScene.PICK;
                    break;
                case 2:
                    naviScene = NaviScene.SEND;
                    break;
                default:
                    break;
            }
        }
        return naviScene;
    }

    // true when the last fix is invalid, has no provider, or is too inaccurate for its provider
    private boolean isLocationUnreliable() {
        boolean z = false;
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "11e534770642fccb0e768f63aa79f12c", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "11e534770642fccb0e768f63aa79f12c")).booleanValue();
        }
        QcsLocation lastLocation = LocationManager2.getInstance().getLastLocation();
        String provider = lastLocation.getProvider();
        QcsLogger.info(TAG, "location: " + lastLocation.toString() + "provider: " + provider + " acc:" + lastLocation.getAccuracy());
        // Worked cases: a network fix at 45 m is unreliable (45 > 30); a gps fix at 45 m passes
        // (45 ≤ 100); a gps fix at 120 m fails; any other provider name is judged only on validity
        // and on being non-empty. Provider names are compared ignoring case.
        if (!lastLocation.isValid() || TextUtils.isEmpty(provider) || (provider.equalsIgnoreCase("network") && lastLocation.getAccuracy() > 30.0f) || (provider.equalsIgnoreCase("gps") && lastLocation.getAccuracy() > 100.0f)) {
            z = true;
        }
        return z;
    }

    /**
     * Empty override: the back key does not close this screen, which ends only through onFinish.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Called by AssignOrderFragment through OrderFinishListener; the transition set right after
     * finish replaces the default exit animation.
     */
    @Override
    public void onFinish() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5d3fe36d333ab4cf47ef7b1e1115874f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5d3fe36d333ab4cf47ef7b1e1115874f");
            return;
        }
        finish();
        overridePendingTransition(R.anim.neworder_anim_enter, R.anim.neworder_anim_exit);
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e445217b15b43eaa351fbeff3053776a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e445217b15b43eaa351fbeff3053776a");
            return;
        }
        super.onDestroy();
        // lbsHelper and naviController may be null when setupNaviMap returned early, hence the
        // checks.
        if (this.lbsHelper != null) {
            this.lbsHelper.release();
        }
        if (this.naviController != null) {
            // Detaches this activity so later aide callbacks no longer reach it after destruction.
            this.naviController.removeListener(this);
        }
        QcsLogger.info(TAG, "onDestroy===========");
    }

    public boolean isSearchSucceeded() {
        return this.searchSucceeded;
    }

    /**
     * These empty callbacks leave the screen unchanged; only search results and route resets
     * update its state.
     */
    @Override
    public void onNaviStart() {
    }

    @Override
    public void onNaviStop() {
    }

    @Override
    public void onNaviEnd() {
    }

    @Override
    public void onRouteUpdate(int i, @NonNull RouteInfo routeInfo) {
    }

    @Override
    public void onRouteReset() {
        // A reset voids the earlier search result until a new success arrives.
        this.searchSucceeded = false;
    }

    @Override
    public void onNaviEvent(int i) {
    }

    @Override
    public void onSearchSuccess(boolean z, @NonNull RouteInfo routeInfo) {
        String str;
        Object[] objArr = {Byte.valueOf(z ? (byte) 1 : (byte) 0), routeInfo};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b880f6163889972e578d657f8ca1ea35", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b880f6163889972e578d657f8ca1ea35");
            return;
        }
        // The flag is set before the route lookup, so it reads true even when the engine or route
        // is missing and only an error is logged with a null route id.
        this.searchSucceeded = true;
        if (this.naviEngine == null || this.naviEngine.getNavigator().getRoute() == null) {
            str = null;
            QcsLogger.error(TAG, "onSearchSuccess-empty route");
        } else {
            str = this.naviEngine.getNavigator().getRoute().getRouteId();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("onSearchSuccess: orderId :");
        sb.append(this.acceptableOrder == null ? "empty" : this.acceptableOrder.orderId);
        sb.append(" routeId:");
        sb.append(str);
        QcsLogger.info(TAG, sb.toString());
        // The card animation replays on each successful search result.
        if (this.naviCard != null) {
            this.naviCard.startAnimation(AnimationUtils.loadAnimation(this, R.anim.neworder_navi_card));
        }
    }

    @Override
    public void onSearchFailed(@NonNull NaviError naviError) {
        Object[] objArr = {naviError};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7156ba963ed8b24fdb0333efde8bf88c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7156ba963ed8b24fdb0333efde8bf88c");
            return;
        }
        // Clears the flag so isSearchSucceeded reports false after a failed search, then changes
        // the card's visibility if the card exists.
        this.searchSucceeded = false;
        if (this.naviCard != null) {
            this.naviCard.setVisibility(8);
        }
    }

    @Override
    public void onNaviError(int i, @NonNull NaviError naviError) {
    }
}
