package com.meituan.sankuai.navisdk_ui.guide.cross;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.sankuai.map.navi.naviengine.model.NaviLatLng;
import com.meituan.sankuai.navisdk.api.inside.model.NaviVectorCrossInfo;
import com.meituan.sankuai.navisdk.init.NaviInit;
import com.meituan.sankuai.navisdk.shild.AgentManager;
import com.meituan.sankuai.navisdk.shild.whiteboard.Whiteboard;
import com.meituan.sankuai.navisdk_ui.R;
import com.sankuai.meituan.mapsdk.maps.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * An enlarged crossing asked for over the whiteboard is loaded into the crossing container,
 * announced once the map has settled, and removed again when the crossing is passed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NaviVectorCrossImageAgentTest {

    @Test
    public void crossingIsShownLoadedAndRemoved() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NaviInit.setContext(activity.getApplication());
        FrameLayout main = new FrameLayout(activity);
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.mtnv_cross_map_view_stub);
        main.addView(container);
        activity.setContentView(main);

        AgentManager manager = new AgentManager();
        manager.setMapView(new MapView(activity));
        new NaviVectorCrossImageAgent(manager, main);
        final List<Object> loaded = new ArrayList<>();
        manager.getWhiteboard().registerMessageHandler("vector_cross_loaded", new Whiteboard.MessageHandler() {
            @Override
            public Object handleMessage(Object data) {
                loaded.add(Boolean.TRUE);
                return null;
            }
        });

        NaviVectorCrossInfo crossing = new NaviVectorCrossInfo();
        crossing.setInNodeOut("1001_1002_1003");
        crossing.setCenter(new NaviLatLng(39.9, 116.4));
        crossing.setScale(18f);
        manager.getWhiteboard().queryMessage("vector_cross_load", crossing);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, container.getChildCount());
        NaviVectorCrossView crossView = (NaviVectorCrossView) container.getChildAt(0);
        assertEquals(View.VISIBLE, crossView.getVisibility());
        assertEquals("1001_1002_1003", crossView.getMap().getRoadCrossingID());
        assertTrue(crossView.isResumed());
        assertEquals(1, loaded.size());
        assertSame(crossView, manager.getWhiteboard().queryMessage("get_vector_map_view", null).get(0));

        manager.getWhiteboard().queryMessage("show_vector_cross", new CrossImageShowInfo(null));
        assertEquals(0, container.getChildCount());
        assertTrue(manager.getWhiteboard().queryMessage("get_vector_map_view", null).isEmpty());
    }
}
