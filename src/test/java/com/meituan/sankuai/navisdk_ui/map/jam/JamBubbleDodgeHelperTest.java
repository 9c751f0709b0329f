package com.meituan.sankuai.navisdk_ui.map.jam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
 * The jam bubble is built in its four corner variants and placed at a point where it keeps clear
 * of what is already on the map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w800dp-h800dp-mdpi")
public class JamBubbleDodgeHelperTest {

    @Test
    public void jamBubbleGoesToThePointThatKeepsClear() {
        Application app = RuntimeEnvironment.getApplication();
        NaviInit.setContext(app);
        MTMap map = new MTMap();

        NaviMarkerDescriptor jamBubble = JamBubbleMarkerHelper.buildMakerDescriptor(app, 1500, 300000);
        assertEquals(4, jamBubble.getPositions().size());
        assertNotNull(jamBubble.getPositions().get(0));

        LocationPoint clear = new LocationPoint(new LatLng(39.9, 116.4), new Point(400, 100));
        LocationPoint covered = new LocationPoint(new LatLng(39.8, 116.4), new Point(400, 700));
        List<DodgeRect> taken = new ArrayList<>();
        // a route bubble over the lower part of the map, across the whole width
        taken.add(new DodgeRect().rect(new Rect(0, 300, 800, 800)).type(1));

        JamBubbleDodgeHelper helper = new JamBubbleDodgeHelper(map, new View(app), new CommonDodgeHelper());
        DodgeResult result = helper.calculateSuggestPosition(new LocationPoint[] {clear, covered}, taken, jamBubble);
        // the last point is the fallback: the bubble goes to the one that keeps clear
        assertSame(clear, result.getPoint());
        assertEquals(3.0f, taken.get(0).getPriority(), 0f);
    }
}
