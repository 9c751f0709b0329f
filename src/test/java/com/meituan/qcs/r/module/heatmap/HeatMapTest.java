package com.meituan.qcs.r.module.heatmap;

import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.r.android.utils.LocationUtils;
import com.meituan.qcs.r.module.heatmap.model.PoiInfo;
import com.meituan.qcs.r.module.heatmap.ui.HeatMapActivity;
import com.meituan.qcs.r.module.heatmap.ui.PoiCardFragment;
import com.meituan.qcs.r.module.testing.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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
    public void pageShowsTheHottestSpotAroundTheDriverAndRetriesAfterAFailure() throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.90);
        fix.setLongitude(116.40);
        fix.setTime(System.currentTimeMillis());
        LocationUtils.updateLocation(new QcsLocation(fix));
        try (FakeBackend backend = new FakeBackend()) {
            backend.reply("/v2/heatmap/getHeatMap", "{\"code\":500,\"msg\":\"busy\"}");
            HeatMapActivity page = Robolectric.buildActivity(HeatMapActivity.class).setup().get();
            final View root = page.getCard().getView();
            final TextView failed = (TextView) root.findViewById(R.id.tv_failed_mention);
            FakeBackend.waitFor(() -> "busy".contentEquals(failed.getText()));
            assertEquals(View.VISIBLE, root.findViewById(R.id.view_error).getVisibility());

            backend.reply("/v2/heatmap/getHeatMap", "{\"code\":0,\"data\":{\"heatmapItems\":["
                    + "{\"centerLatitude\":39.91,\"centerLongitude\":116.41,\"level\":1},"
                    + "{\"centerLatitude\":39.95,\"centerLongitude\":116.45,\"level\":3}]}}")
                    .reply("/v2/heatmap/getAnchorInfo", "{\"code\":0,\"data\":{\"recommendAddress\":\"Airport\",\"navigateDistance\":5600}}");
            root.findViewById(R.id.tv_retry).performClick();
            final TextView address = (TextView) root.findViewById(R.id.tv_poi_address);
            FakeBackend.waitFor(() -> "Airport".contentEquals(address.getText()));
            assertEquals("5.6", ((TextView) root.findViewById(R.id.tv_distance)).getText().toString());
            String anchor = backend.requests.get(backend.requests.size() - 1);
            assertTrue(anchor, anchor.startsWith("/v2/heatmap/getAnchorInfo") && anchor.contains("latitude=39.95"));
        }
    }

    @Test
    public void cardShowsSpotDetailsOrErrorWithRetry() {
        HeatMapActivity page = Robolectric.buildActivity(HeatMapActivity.class).setup().get();
        PoiCardFragment card = page.getCard();
        View root = card.getView();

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
        assertEquals("火爆", ((TextView) root.findViewById(R.id.tv_level_tag)).getText().toString());
        assertEquals("超过1小时才能接单", ((TextView) root.findViewById(R.id.tv_wait_min)).getText().toString());
        assertEquals(3, ((LinearLayout) root.findViewById(R.id.ll_area_tags_container)).getChildCount());

        card.showPoiInfo(new PoiInfo());
        assertEquals(View.VISIBLE, root.findViewById(R.id.view_error).getVisibility());
        assertEquals("该地点信息加载失败", ((TextView) root.findViewById(R.id.tv_failed_mention)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_retry).getVisibility());
    }
}
