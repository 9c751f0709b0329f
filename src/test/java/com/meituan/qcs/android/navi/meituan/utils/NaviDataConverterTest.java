package com.meituan.qcs.android.navi.meituan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.meituan.qcs.android.navi.base.entry.NaviLocation2;
import com.meituan.qcs.android.navi.base.entry.NaviRouteInfo;
import com.meituan.qcs.android.navi.base.entry.TrafficStatus;
import com.meituan.qcs.android.navi.base.entry.VectorCrossGuideInfo;
import com.meituan.sankuai.navisdk.api.inside.model.NaviLocTypeInfo;
import com.meituan.sankuai.navisdk.api.inside.model.NaviLocation;
import com.meituan.sankuai.navisdk.api.inside.model.NaviLocationSubType;
import com.meituan.sankuai.navisdk.api.inside.model.NaviPoint;
import com.meituan.sankuai.navisdk.api.inside.model.NaviVectorCrossGuideInfo;
import com.meituan.sankuai.navisdk.tbt.model.DirectionInfo;
import com.meituan.sankuai.navisdk.tbt.model.NaviPath;
import com.meituan.sankuai.navisdk.tbt.model.NaviRoadConditionType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The converters between the Meituan navigation SDK's models and the app's navigation entries.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NaviDataConverterTest {

    private static NaviPath path(NaviRoadConditionType... conditions) {
        NaviPath path = new NaviPath();
        path.points = new NaviPoint[conditions.length];
        for (int i = 0; i < conditions.length; i++) {
            path.points[i] = new NaviPoint(39.9, 116.3 + i * 0.001);
            path.points[i].setRoadConditionType(conditions[i]);
        }
        return path;
    }

    @Test
    public void routeIsSplitIntoTrafficStretchesWhereTheConditionChanges() {
        NaviPath path = path(NaviRoadConditionType.GREEN, NaviRoadConditionType.GREEN, NaviRoadConditionType.RED,
                NaviRoadConditionType.RED, NaviRoadConditionType.RED, NaviRoadConditionType.YELLOW);
        path.pathID = 7;
        path.pathTime = 125000;
        path.pathDistance = 600;
        path.secondaryLabel = new String[]{"轮渡"};

        NaviRouteInfo route = NaviDataConverter.toNaviRouteInfoList(java.util.Collections.singletonList(path)).get(0);
        assertEquals("7", route.getRouteId());
        assertEquals(125, route.getTime());
        assertTrue(route.isFerry());
        assertEquals(6, route.getRoutePoints().size());

        List<TrafficStatus> stretches = route.getTrafficStatuses();
        assertEquals(2, stretches.size());
        assertEquals(0, stretches.get(0).getFromIndex());
        assertEquals(2, stretches.get(0).getToIndex());
        assertEquals(1, stretches.get(0).getStatus());
        assertEquals(2, stretches.get(1).getFromIndex());
        assertEquals(5, stretches.get(1).getToIndex());
        assertEquals(3, stretches.get(1).getStatus());
    }

    @Test
    public void sdkFixBecomesAppFixWithProviderFromItsType() {
        NaviLocation fix = new NaviLocation(39.9, 116.3);
        fix.locTypeInfo = new NaviLocTypeInfo(2, false, true, 0);
        NaviLocation2 dr = NaviDataConverter.toQcsLocation(fix);
        assertEquals("vdr", dr.provider);
        assertTrue(dr.isValid());

        fix.locTypeInfo = new NaviLocTypeInfo(1, false, false, 0);
        NaviLocation2 network = NaviDataConverter.toQcsLocation(fix);
        assertEquals("network", network.provider);
        assertFalse(network.isValid());
        assertEquals(39.9, network.latitude, 1e-9);
    }

    @Test
    public void appFixBecomesSdkFixWithQualityAndTypeFromExtras() {
        NaviLocation2 fix = new NaviLocation2("VDR");
        fix.latitude = 39.9;
        fix.longitude = 116.3;
        fix.locType = 1;
        Bundle extras = new Bundle();
        extras.putInt("type", 0);
        extras.putInt("gpsQuality", 7);
        fix.setExtras(extras);

        NaviLocation sdk = NaviDataConverter.toMtLocation(fix);
        assertEquals(NaviLocationSubType.GPS, sdk.subType);
        assertEquals(0, sdk.gpsQuality);
        assertTrue(sdk.locTypeInfo.getIsDr());
        assertEquals(1, sdk.locTypeInfo.getLocType());
    }

    @Test
    public void crossingGuideCarriesItsProgressAndTurnIcon() {
        NaviVectorCrossGuideInfo sdk = new NaviVectorCrossGuideInfo();
        sdk.setIconType(1);
        sdk.setNextRoadName("Next Road");
        sdk.setProgressRate(45);
        sdk.setDirectionInfo(new DirectionInfo(
                new com.meituan.sankuai.map.navi.naviengine.model.DirectionInfo(6, 1, "Sign Road", "G4", 3500)));

        sdk.setDistance2Turn(1500);
        VectorCrossGuideInfo near = NaviDataConverter.toVectorCrossGuideInfo(RuntimeEnvironment.getApplication(), sdk);
        assertEquals(0.45f, near.getProgress(), 1e-6f);
        assertNotNull(near.getIcon());

        // a crossing without direction signs still gives its guide
        sdk.setDirectionInfo(null);
        VectorCrossGuideInfo unsigned = NaviDataConverter.toVectorCrossGuideInfo(RuntimeEnvironment.getApplication(), sdk);
        assertEquals(0.45f, unsigned.getProgress(), 1e-6f);
    }
}
