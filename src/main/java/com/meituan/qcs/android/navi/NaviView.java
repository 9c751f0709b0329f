/*
 * Wraps a navigation view supplied by the configured SDK switcher inside a FrameLayout, so callers
 * work with one INaviView whatever backend is active. Construction asks NaviSdkConfig's switcher
 * for the backing view and adds that view's content at full size. onCreate must run before
 * getNavigator is useful, since it forwards the create call and only then builds the navigator and
 * GPS provider. Lifecycle calls and the delegate-backed getters are forwarded to the backing view,
 * and those getters return null once destroy has cleared it. GPS fixes and events reach the
 * navigation logic through GpsEventForwarder, and the logic's mock-GPS flag flows back to the
 * provider. Most methods first offer their call to PatchProxy and, when it reports support, run
 * the dispatched version instead of their own body.
 */
package com.meituan.qcs.android.navi;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.android.navi.base.INaviView;
import com.meituan.qcs.android.navi.base.INaviViewSetting;
import com.meituan.qcs.android.navi.base.INavigator;
import com.meituan.qcs.android.navi.base.NaviLogicDelegate;
import com.meituan.qcs.android.navi.base.entry.NaviLocation;
import com.meituan.qcs.android.navi.base.enums.NaviSDKType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NaviView extends FrameLayout implements INaviView {
    /**
     * Redirect table handed to every PatchProxy check in this outer class; the nested forwarder
     * keeps its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Backing view built by the SDK switcher, set in the constructor and cleared to null by
     * destroy, which is why the getters test it.
     */
    private INaviView delegate;
    /**
     * Assigned only in initNavigator during onCreate, so it stays null before that.
     */
    private INavigator navigator;
    /**
     * Created only when the backing view has a navigator; otherwise it stays null and is passed as
     * null to NavigatorImpl.
     */
    private com.meituan.qcs.android.navi.base.gpsprovider.IGpsProvider gpsProvider;

    public NaviView(final Context context) {
        // Chains to the two-argument form with no attributes, so the switcher check and view setup
        // in the three-argument constructor run for this form too; the PatchProxy check below only
        // runs after that setup.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "ad53606f2a77d47f920923db4c375e14", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "ad53606f2a77d47f920923db4c375e14", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public NaviView(final Context context, final AttributeSet attrs) {
        // Passes a default style of 0 on to the full constructor.
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "8bd0a402c5b1f59cb456cb01149c573d", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "8bd0a402c5b1f59cb456cb01149c573d", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public NaviView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // When a patch handles this constructor, the return skips the switcher lookup and
        // initView, so delegate is not set here.
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "43ef8bbd508fddf8e19639fd5005c90f", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "43ef8bbd508fddf8e19639fd5005c90f", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The switcher must be registered before any NaviView is inflated or built, because only
        // it can create the backing view; without it construction fails at once with a
        // RuntimeException.
        if (NaviSdkConfig.getNaviSDKSwitcher() == null) {
            throw new RuntimeException("You must implement NaviManager.setNaviSDKSwitcher(NaviSDKSwitcher) first!");
        }
        // The backing view gets the same context, attributes and style, so attributes given to
        // this view in XML reach it.
        delegate = NaviSdkConfig.getNaviSDKSwitcher().createNaviView(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "97d4e6eb3556023755a0aaeb4d71f305", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "97d4e6eb3556023755a0aaeb4d71f305", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Config setup runs with this view's context before the backing view's content is
        // attached.
        NaviSdkConfig.init(context);
        View view = delegate.getView();
        // The backing view's content fills this layout in both directions, so sizing this NaviView
        // sizes the navigation view.
        addView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e520e6971f220b9fb2ce1396cb698b52", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e520e6971f220b9fb2ce1396cb698b52", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // The backing view's onCreate runs before initNavigator, so the navigator is read from an
        // already created backing view.
        delegate.onCreate(savedInstanceState);
        initNavigator();
    }

    private void initNavigator() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "572fb31dedbd3fbaae7ea71a3a62b599", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "572fb31dedbd3fbaae7ea71a3a62b599", new Class[0], Void.TYPE);
            return;
        }
        // Without a navigator from the backing view, no provider or forwarder is set up and
        // gpsProvider stays null.
        if (delegate.getNavigator() != null) {
            // The cast throws ClassCastException if the backing navigator is not a
            // NaviLogicDelegate.
            NaviLogicDelegate naviLogicDelegate = (NaviLogicDelegate) delegate.getNavigator();
            // The provider takes the device's fixes through this view's context.
            NaviGpsProvider.setContext(getContext());
            gpsProvider = new NaviGpsProvider();
            // Every fix and event the provider reports is handed on to the navigation logic
            // through the forwarder.
            gpsProvider.setListener(new GpsEventForwarder(this, naviLogicDelegate));
            // When the logic switches mock GPS on or off, the provider is told; the callback reads
            // the gpsProvider field at the time it fires.
            naviLogicDelegate.setMockGpsStateListener(new com.meituan.qcs.android.navi.base.OnMockGpsStateChangedListener() {
                @Override
                public void onUseMockGpsStateChanged(boolean isUseMockGps) {
                    gpsProvider.setUseMockGps(isUseMockGps);
                }
            });
        }
        // Built even when the backing navigator is null, in which case both arguments are null.
        navigator = new NavigatorImpl((NaviLogicDelegate) delegate.getNavigator(), gpsProvider);
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, "9a4911088b0153224027f0f22c2b0736", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, "9a4911088b0153224027f0f22c2b0736", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // Only the backing view saves state; this wrapper writes nothing of its own to the bundle.
        delegate.onSaveInstanceState(outState);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "08836bf8f82dce807df1b5e9a21f6096", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "08836bf8f82dce807df1b5e9a21f6096", new Class[0], Void.TYPE);
            return;
        }
        // onRestart through onStop each forward one-to-one to the backing view with no extra work.
        delegate.onRestart();
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0e5e2e90cb1d0c9c1802614f5b9bc017", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0e5e2e90cb1d0c9c1802614f5b9bc017", new Class[0], Void.TYPE);
            return;
        }
        delegate.onStart();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "794e995fde92e1c9f879c9e492b761ba", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "794e995fde92e1c9f879c9e492b761ba", new Class[0], Void.TYPE);
            return;
        }
        delegate.onResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c462d513e8897238d2bdb0fa213f23fd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c462d513e8897238d2bdb0fa213f23fd", new Class[0], Void.TYPE);
            return;
        }
        delegate.onPause();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e06db88a96337522a8e91b63fea02956", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e06db88a96337522a8e91b63fea02956", new Class[0], Void.TYPE);
            return;
        }
        delegate.onStop();
    }

    /** Frees the view as its owner; the same as destroy(true). */
    public void onDestroy() {
        destroy(true);
    }

    @Override
    public final void destroy(boolean owner) {
        if (PatchProxy.isSupport(new Object[]{new Byte(owner ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "87389b4e2c420646ec8ee742540531ff", 4611686018427387904L, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(owner ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "87389b4e2c420646ec8ee742540531ff", new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        // The null check makes destroy act once; later calls find delegate cleared and do nothing.
        if (delegate != null) {
            delegate.destroy(owner);
            // The map is fetched after delegate.destroy but before delegate is cleared, because
            // getQcsMap returns null once delegate is null and the map would then never get
            // onDestroy.
            QcsMap qcsMap = getQcsMap();
            if (qcsMap != null) {
                qcsMap.onDestroy();
            }
            delegate = null;
            // Drops this view from QcsNavi after the backing view and map have been released.
            QcsNavi.release(this);
        }
    }

    @Nullable
    @Override
    public View getView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ba25dc895e226872cea02228238cabd3", 4611686018427387904L, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ba25dc895e226872cea02228238cabd3", new Class[0], View.class);
        }
        // Null once destroy has run.
        return delegate == null ? null : delegate.getView();
    }

    @Nullable
    @Override
    public com.meituan.qcs.android.navi.base.NaviViewSetting getNaviViewSetting() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fe614521e401805f9138703c893a4236", 4611686018427387904L, new Class[0], INaviViewSetting.class)) {
            return (com.meituan.qcs.android.navi.base.NaviViewSetting) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fe614521e401805f9138703c893a4236", new Class[0], INaviViewSetting.class);
        }
        // The backing view's setting is passed through NaviViewSettingAdapter.of rather than
        // returned directly.
        return delegate == null ? null : NaviViewSettingAdapter.of(delegate.getNaviViewSetting());
    }

    /** Sets the map mode (2D overview, 3D navigation…) of this view. */
    public void setMapMode(com.meituan.qcs.android.navi.base.enums.NaviMapMode mode) {
        // Goes through QcsNavi's map controller for this view instead of calling the backing view.
        QcsNavi.of(this).getMapController().setMapMode(mode);
    }

    @NonNull
    @Override
    public com.meituan.qcs.android.navi.base.Navigator getNavigator() {
        // navigator is assigned only in initNavigator, so this is null until onCreate has run.
        return (com.meituan.qcs.android.navi.base.Navigator) navigator;
    }

    @Nullable
    @Override
    public QcsMap getQcsMap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "058ee1eb4dbe277f9f81d55017c4b30a", 4611686018427387904L, new Class[0], QcsMap.class)) {
            return (QcsMap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "058ee1eb4dbe277f9f81d55017c4b30a", new Class[0], QcsMap.class);
        }
        return delegate == null ? null : delegate.getQcsMap();
    }

    @Nullable
    @Override
    public NaviSDKType getType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5a202ddb6d5f63520ad6ba4825af0568", 4611686018427387904L, new Class[0], NaviSDKType.class)) {
            return (NaviSDKType) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5a202ddb6d5f63520ad6ba4825af0568", new Class[0], NaviSDKType.class);
        }
        // Null once destroy has cleared the backing view.
        return delegate == null ? null : delegate.getType();
    }

    /**
     * Forwards GPS provider callbacks to the navigation logic.
     */
    public static final class GpsEventForwarder implements com.meituan.qcs.android.navi.base.gpsprovider.IGpsListener {
        /**
         * Separate redirect table for the forwarder's own PatchProxy checks.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public final NaviView naviView;
        /**
         * Receives every location and event the provider reports.
         */
        public final NaviLogicDelegate naviLogicDelegate;

        public GpsEventForwarder(NaviView naviView, NaviLogicDelegate naviLogicDelegate) {
            this.naviView = naviView;
            this.naviLogicDelegate = naviLogicDelegate;
        }

        @Override
        public final void onLocationChanged(final NaviLocation naviLocation, final int errorCode, final String msg) {
            // When a patch handles the call, the dispatched version runs and this forwarder does
            // not pass the fix on itself.
            if (PatchProxy.isSupport(new Object[]{naviLocation, new Integer(errorCode), msg}, this, changeQuickRedirect, false, "576e8cbf308cb12bfe4c96dcc823d646", 4611686018427387904L, new Class[]{NaviLocation.class, Integer.TYPE, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{naviLocation, new Integer(errorCode), msg}, this, changeQuickRedirect, false, "576e8cbf308cb12bfe4c96dcc823d646", new Class[]{NaviLocation.class, Integer.TYPE, String.class}, Void.TYPE);
            } else {
                // Location, error code and message pass through unchanged; the forwarder does no
                // filtering of its own.
                naviLogicDelegate.onLocationChanged(naviLocation, errorCode, msg);
            }
        }

        @Override
        public final void onEventReceived(final String eventName, final int eventType, final String msg) {
            if (PatchProxy.isSupport(new Object[]{eventName, new Integer(eventType), msg}, this, changeQuickRedirect, false, "beb768f4bc242a13b87a2e0a867e90b5", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{eventName, new Integer(eventType), msg}, this, changeQuickRedirect, false, "beb768f4bc242a13b87a2e0a867e90b5", new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE);
            } else {
                // Events pass through with name, type and message exactly as the provider gave
                // them.
                naviLogicDelegate.onEventReceived(eventName, eventType, msg);
            }
        }
    }
}
