package com.meituan.sankuai.navisdk_ui.map.jam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import com.meituan.sankuai.navisdk.init.NaviInit;
import com.meituan.sankuai.navisdk_ui.map.collision.DodgeRect;
import com.meituan.sankuai.navisdk_ui.map.collision.LocationPoint;
import com.meituan.sankuai.navisdk_ui.map.collision.NaviMarkerDescriptor;
import com.meituan.sankuai.navisdk_ui.map.suggest.CommonDodgeHelper;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The jam bubble is built in its four corner variants and placed on the side that keeps clear of
 * what is already on the map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w800dp-h800dp-mdpi")
public class JamBubbleDodgeHelperTest {

    @Test
    public void jamBubbleTakesAnUpperSideWhenTheLowerSidesAreTaken() {
        Application app = RuntimeEnvironment.getApplication();
        NaviInit.setContext(app);
        MTMap map = new MTMap();

        NaviMarkerDescriptor jamBubble = JamBubbleMarkerHelper.buildMakerDescriptor(app, 1500, 300000);
        assertEquals(4, jamBubble.getPositions().size());
        assertNotNull(jamBubble.getPositions().get(0));

        Point at = new Point(400, 400);
        LocationPoint[] candidates = {new LocationPoint(new LatLng(39.9, 116.4), at)};
        List<DodgeRect> taken = new ArrayList<>();
        // a route bubble below the jam point, across the whole width
        taken.add(new DodgeRect().rect(new Rect(0, at.y + 2, 800, 800)).type(1));

        JamBubbleDodgeHelper helper = new JamBubbleDodgeHelper(map, new View(app), new CommonDodgeHelper());
        helper.calculateSuggestPosition(candidates, taken, jamBubble);
        assertEquals(3.0f, taken.get(0).getPriority(), 0f);
    }
}
