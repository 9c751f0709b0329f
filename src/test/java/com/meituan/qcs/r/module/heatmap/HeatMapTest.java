package com.meituan.qcs.r.module.heatmap;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.qcs.r.module.heatmap.model.PoiInfo;
import com.meituan.qcs.r.module.heatmap.ui.HeatMapActivity;
import com.meituan.qcs.r.module.heatmap.ui.PoiCardFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The heat map router and the POI card of the native heat map page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeatMapTest {

    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void routerOpensNativePageWithoutFlutter() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        new HeatMapRouterImpl().showHeatMap(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HeatMapActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void cardShowsSpotDetailsOrErrorWithRetry() {
        HeatMapActivity page = Robolectric.buildActivity(HeatMapActivity.class).setup().get();
        PoiCardFragment card = page.getCard();
        View root = card.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.view_loading).getVisibility());

        PoiInfo poi = new PoiInfo();
        poi.address = "West Gate";
        poi.distance = 1234;
        poi.time = 7;
        poi.timeType = 1;
        poi.cardInfo = new PoiInfo.CardInfo();
        poi.cardInfo.level = 2;
        poi.cardInfo.orderNum = 5;
        poi.cardInfo.waitMinutes = 90;
        poi.cardInfo.showWaitTime = true;
        poi.cardInfo.areaTags = Arrays.asList("a", "b", "c", "d", "e");
        card.showPoiInfo(poi);
        assertEquals(View.VISIBLE, root.findViewById(R.id.view_poi_info).getVisibility());
        assertEquals("West Gate", ((TextView) root.findViewById(R.id.tv_poi_address)).getText().toString());
        assertEquals("1.2", ((TextView) root.findViewById(R.id.tv_distance)).getText().toString());
        assertEquals("Busy", ((TextView) root.findViewById(R.id.tv_level_tag)).getText().toString());
        assertEquals("Over an hour to an order", ((TextView) root.findViewById(R.id.tv_wait_min)).getText().toString());
        assertEquals(3, ((LinearLayout) root.findViewById(R.id.ll_area_tags_container)).getChildCount());

        card.showPoiInfo(new PoiInfo());
        assertEquals(View.VISIBLE, root.findViewById(R.id.view_error).getVisibility());
        assertEquals("Could not load this spot", ((TextView) root.findViewById(R.id.tv_failed_mention)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_retry).getVisibility());
    }
}
