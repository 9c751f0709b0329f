/*
 * Wraps a map view supplied by a MapFactory inside a FrameLayout and exposes it through the
 * MapHost interface. Each constructor calls initMap, which asks the factory for a view together
 * with its MapHost, installs the view as this layout's only child and keeps the host. Every
 * MapHost method here then forwards to that stored host. The lifecycle methods add no behaviour of
 * their own, so the map only sees a lifecycle event when the owning screen calls the matching
 * method on this view. Every constructor and method first lets PatchProxy take over the call.
 */
package com.meituan.qcs.android.map;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.qcs.android.map.business.MapBusinessInitializer;
import com.meituan.qcs.android.map.interfaces.MapFactory;
import com.meituan.qcs.android.map.interfaces.MapHost;
import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@SuppressWarnings("unused")
public class MapView extends FrameLayout implements MapHost {
    /**
     * Shared by all instances and passed to every PatchProxy.isSupport check in this class; when
     * isSupport returns true, accessDispatch runs in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Host returned by the factory alongside the view; assigned only in initMap, and every
     * forwarding method below dereferences it.
     */
    private MapHost mapDelegate;
    /**
     * Factory cached per instance, fetched from the MapFactoryLocator singleton when initMap first
     * runs.
     */
    private MapFactory mapFactory;

    public MapView(@NonNull Context context) {
        super(context);
        //热修复
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "3dd3337c716b917bb02dc009add42f4e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "3dd3337c716b917bb02dc009add42f4e");
            // Returning here also skips initMap, so no map view is added and mapDelegate is not
            // assigned by this class.
            return;
        }
        // Passes null attrs and style 0, so initMap takes the plain addView branch.
        initMap(context, null, 0);
    }

    public MapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        //热修复
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "8182802ec3692f4fd384906abe3997e1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "8182802ec3692f4fd384906abe3997e1");
            return;
        }
        // A non-null attrs, as when the view is inflated from XML, makes initMap size the child to
        // MATCH_PARENT in both directions.
        initMap(context, attrs, 0);
    }

    public MapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //热修复
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "86bac02807158ddb80efee4e6f4afaea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "86bac02807158ddb80efee4e6f4afaea");
            return;
        }
        // Same path as the other constructors, with the caller's defStyleAttr handed through to
        // the factory.
        initMap(context, attrs, defStyleAttr);
    }

    private void initMap(Context context, AttributeSet attrs, int defStyleAttr) {
        //热修复
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "69b50a75ebc70306412e3c29db21268c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "69b50a75ebc70306412e3c29db21268c");
            return;
        }
        // mapFactory is private and assigned only here, so the locator is queried on the first
        // initMap call of each instance.
        if (null == mapFactory) {
            mapFactory = MapFactoryLocator.getInstance().getMapFactory();
        }
        // first is the view to display and second is the MapHost that drives it; both come from
        // one factory call, so they belong to the same map.
        Pair<View, MapHost> result = mapFactory.createMapView(context, attrs, defStyleAttr);
        this.mapDelegate = result.second;
        // Clears any existing children so the factory's view is the only child of this layout.
        removeAllViews();
        // With attrs the child is forced to fill this layout; without, addView(View) keeps any
        // layout params the child already has and otherwise falls back to FrameLayout defaults.
        if (null != attrs) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(result.first, layoutParams);
        } else {
            addView(result.first);
        }
        // Runs after the map view is attached, once for every construction that reaches this
        // point.
        MapBusinessInitializer.init();
    }

    @Override
    public QcsMap getMap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ee6b6c1b5056fae5d569725922079ed7", 4611686018427387904L)) {
            // The patched path returns the dispatched result cast to QcsMap instead of asking the
            // delegate.
            return (QcsMap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ee6b6c1b5056fae5d569725922079ed7");
        }
        // Nothing is cached here; each call returns whatever the delegate currently reports.
        return mapDelegate.getMap();
    }

    /**
     * Declared final, like the other lifecycle forwarders, so a subclass cannot stop the call from
     * reaching the delegate.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        //热修复
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "cef65dde527303e0023ac4b85c4d3375", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "cef65dde527303e0023ac4b85c4d3375");
            return;
        }
        mapDelegate.onCreate(savedInstanceState);
    }

    @Override
    public final void onStart() {
        //热修复
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f65450035126e37a2084bb96d2d3caba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f65450035126e37a2084bb96d2d3caba");
            return;
        }
        mapDelegate.onStart();
    }

    @Override
    public final void onResume() {
        //热修复
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7e5b8820349673d885382cc905085fc6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7e5b8820349673d885382cc905085fc6");
            return;
        }
        mapDelegate.onResume();
    }

    @Override
    public final void onPause() {
        //热修复
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "63f530e9c00dc1bce531303ec93e6af5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "63f530e9c00dc1bce531303ec93e6af5");
            return;
        }
        mapDelegate.onPause();
    }

    @Override
    public final void onStop() {
        //热修复
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e0b39f5e48ca0bb99f65c402dcbe904c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e0b39f5e48ca0bb99f65c402dcbe904c");
            return;
        }
        mapDelegate.onStop();
    }

    @Override
    public final void onDestroy() {
        //热修复
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "07d2d8c81d159f4a665fd96ac6b6da1a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "07d2d8c81d159f4a665fd96ac6b6da1a");
            return;
        }
        mapDelegate.onDestroy();
    }

    @Override
    public final void onLowMemory() {
        //热修复
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fb94ea13522e8b87ac686ebed92ae33f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fb94ea13522e8b87ac686ebed92ae33f");
            return;
        }
        mapDelegate.onLowMemory();
    }

    @Override
    public final void onRestart() {
        //热修复
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "302d923dd6b3b4951062dfc5f45de87e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "302d923dd6b3b4951062dfc5f45de87e");
            return;
        }
        mapDelegate.onRestart();
    }

    @Override
    public final void saveMapState(Bundle outState) {
        //热修复
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, "9f7a18c03c7f7194f23b16d72095080b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, "9f7a18c03c7f7194f23b16d72095080b");
            return;
        }
        // The caller owns the Bundle; this class adds nothing to it beyond what the delegate
        // writes.
        mapDelegate.saveMapState(outState);
    }
}
