package com.meituan.sankuai.navisdk_ui.guide.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.sankuai.navisdk.api.inside.Navigator;
import com.meituan.sankuai.navisdk.api.inside.adapter.CommonData;
import com.meituan.sankuai.navisdk.init.NaviInit;
import com.meituan.sankuai.navisdk.shild.AgentManager;
import com.meituan.sankuai.navisdk_ui.R;
import com.meituan.sankuai.navisdk_ui.map.perspective.LockCarAgent;
import com.sankuai.meituan.mapsdk.maps.MapView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The navigation view's buttons and camera lock follow the driver's hand on the map: touching the
 * map during navigation shows the traffic, refresh and report buttons and lets the camera go; the
 * auto-lock delay later locks the camera back onto the car and hides them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MTNaviGuideViewTest {

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, 100, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @After
    public void tearDown() {
        Navigator.getInstance().getCallManager().get(CommonData.CommonDataEditor.class).setNavigating(false);
    }

    @Test
    public void touchingTheMapShowsTheButtonsUntilTheCameraLocksBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NaviInit.setContext(activity.getApplication());
        FrameLayout root = new FrameLayout(activity);
        MapView mapView = new MapView(activity);
        root.addView(mapView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        MTNaviGuideView guideView = new MTNaviGuideView(activity);
        root.addView(guideView);
        activity.setContentView(root);

        AgentManager manager = new AgentManager();
        manager.setMapView(mapView);
        new LockCarAgent(manager);
        guideView.initAgent(manager, root);
        manager.bindView();
        Navigator.getInstance().getCallManager().get(CommonData.CommonDataEditor.class).setNavigating(true);

        View traffic = guideView.findViewById(R.id.mtnv_ll_traffic_view);
        View report = guideView.findViewById(R.id.mtnv_ll_report_error);

        touch(mapView, MotionEvent.ACTION_DOWN);
        touch(mapView, MotionEvent.ACTION_UP);
        assertTrue(manager.getStateMachine().isOperateState());
        assertEquals(View.VISIBLE, traffic.getVisibility());
        assertEquals(View.VISIBLE, report.getVisibility());
        assertEquals(60, mapView.getMap().getRenderFps());

        assertFalse(mapView.getMap().isTrafficEnabled());
        traffic.performClick();
        assertTrue(mapView.getMap().isTrafficEnabled());

        // the default auto-lock delay is 8 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8000));
        assertFalse(manager.getStateMachine().isOperateState());
        assertEquals(View.GONE, traffic.getVisibility());
        assertEquals(View.GONE, report.getVisibility());
        assertEquals(10, mapView.getMap().getRenderFps());
    }
}
