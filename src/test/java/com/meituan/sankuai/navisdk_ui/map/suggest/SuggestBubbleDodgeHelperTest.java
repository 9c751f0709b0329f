package com.meituan.sankuai.navisdk_ui.map.suggest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import com.meituan.sankuai.navisdk.init.NaviInit;
import com.meituan.sankuai.navisdk_ui.map.collision.DodgeRect;
import com.meituan.sankuai.navisdk_ui.map.collision.DodgeResult;
import com.meituan.sankuai.navisdk_ui.map.collision.LocationPoint;
import com.meituan.sankuai.navisdk_ui.map.collision.NaviMarkerDescriptor;
import com.meituan.sankuai.navisdk_ui.map.jam.DodgeRectHelper;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A route bubble is placed at the first route point where it keeps off the start and end points
 * and the other bubbles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w800dp-h800dp-mdpi")
public class SuggestBubbleDodgeHelperTest {

    private static LocationPoint at(int x, int y) {
        return new LocationPoint(new LatLng(39.9, 116.4), new Point(x, y));
    }

    @Test
    public void routeBubbleKeepsOffTheStartPointAndOtherBubbles() {
        Application app = RuntimeEnvironment.getApplication();
        NaviInit.setContext(app);
        MTMap map = new MTMap();
        CommonDodgeHelper geometry = new CommonDodgeHelper();
        SuggestBubbleDodgeHelper helper = new SuggestBubbleDodgeHelper(map, geometry, new DodgeRectHelper(map, new View(app)));

        // one bubble shape, 40 x 20, standing on its point
        NaviMarkerDescriptor.Position position = new NaviMarkerDescriptor.Position();
        position.setIconSize(40, 20);
        position.setAnchor(0.5f, 1f);
        NaviMarkerDescriptor bubble = new NaviMarkerDescriptor();
        bubble.setType(1);
        bubble.setPositions(Collections.singletonList(position));

        LocationPoint[] route = {at(100, 400), at(300, 400), at(500, 400), at(700, 400)};
        List<DodgeRect> taken = new ArrayList<>();
        // another route's bubble sits over the second point
        taken.add(new DodgeRect().rect(new Rect(270, 370, 330, 400)).type(1));

        DodgeResult result = helper.calculateSuggestPosition(route, taken, bubble, null, true, false);

        assertSame(route[2], result.getPoint());
        // the start and end areas joined the list
        assertEquals(3, taken.size());
    }
}
