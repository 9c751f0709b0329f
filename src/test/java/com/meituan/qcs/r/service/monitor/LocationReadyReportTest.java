package com.meituan.qcs.r.service.monitor;

import android.app.Application;

import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.r.module.bean.order.OrderStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The "incomplete track" report: point counts, outage intervals and the main cause. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationReadyReportTest {

    private static QcsLocation fix(double lat, double lng) {
        QcsLocation loc = new QcsLocation("gps");
        loc.setLatitude(lat);
        loc.setLongitude(lng);
        return loc;
    }

    @Test
    public void networkOutageIsTheCauseOfAHalfTrack() {
        // Waiting for the passenger: no navigation, one point expected every 3 s for 60 s.
        LocationReadyReport report = new LocationReadyReport("o1", OrderStatus.WAITING.getValue(), 1000L, "finish");
        for (int i = 0; i < 8; i++) {
            report.recordLocation(fix(39.9, 116.4), null, false);
        }
        report.recordLocation(fix(39.9, 116.4), null, true);
        report.recordLocation(fix(39.9, 116.4), null, true);
        report.recordLocation(fix(0, 0), null, false);          // invalid point
        report.recordNetError(true, 11000L);
        report.recordNetError(false, 41000L);                    // 30 s without network

        report.finish(61000L);
        report.computeAbnormalType(-1L);

        assertTrue(report.isIncomplete());
        assertEquals("网络不可用", report.getAbnormalType());
        String json = report.buildReport().toJson(null, "scene", "source");
        assertTrue(json, json.contains("{\"name\":\"expLocNum\",\"value\":\"20\"}"));
        assertTrue(json, json.contains("{\"name\":\"f_actLocNum\",\"value\":\"8\"}"));
        assertTrue(json, json.contains("{\"name\":\"b_actLocNum\",\"value\":\"2\"}"));
        assertTrue(json, json.contains("{\"name\":\"sourceInValidLocNum\",\"value\":\"1\"}"));
        assertTrue(json, json.contains("{\"name\":\"completeRate\",\"value\":\"0.5\"}"));
        assertTrue(json, json.contains("{\"name\":\"netErrTime\",\"value\":\"30000\"}"));
    }

    @Test
    public void fullTrackIsComplete() {
        LocationReadyReport report = new LocationReadyReport("o2", OrderStatus.WAITING.getValue(), 0L, "finish");
        for (int i = 0; i < 10; i++) {
            report.recordLocation(fix(31.2, 121.5), null, false);
        }
        report.finish(30000L);
        report.computeAbnormalType(30000L);
        assertFalse(report.isIncomplete());
    }
}
