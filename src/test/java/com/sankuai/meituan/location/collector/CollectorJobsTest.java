package com.sankuai.meituan.location.collector;

import static org.junit.Assert.assertEquals;

import com.sankuai.meituan.location.collector.locator.gps.algo.GpsSignalJudge;
import com.sankuai.meituan.location.collector.locator.gps.algo.SpeedSample;
import com.sankuai.meituan.location.collector.provider.GpsInfo;
import com.sankuai.meituan.location.collector.provider.GpsReportInfoCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CollectorJobsTest {

    @Test
    public void nmeaSentencesFillGpsQuality() {
        GpsReportInfoCache cache = new GpsReportInfoCache();
        GpsInfo gga = new GpsInfo();
        gga.nmea = "$GPGGA,092750.000,5321.6802,N,00630.3372,W,1,8,1.03,61.7,M,55.2,M,,*76";
        cache.dealGpsNmea(gga);
        assertEquals(1.03, cache.collectorGpsInfo.hdop, 1e-9);
        assertEquals(1, cache.collectorGpsInfo.gpsStatus);

        GpsInfo gsa = new GpsInfo();
        gsa.nmea = "$GPGSA,A,3,10,07,05,02,29,04,08,13,,,,,1.72,1.03,1.38*0A";
        cache.dealGpsNmea(gsa);
        assertEquals(1.72, cache.collectorGpsInfo.pdop, 1e-9);

        GpsInfo sats = new GpsInfo();
        sats.view = 12;
        sats.available = 8;
        cache.dealGpsSatellites(sats);
        assertEquals(12, cache.collectorGpsInfo.satelliteCount);
        assertEquals(8, cache.collectorGpsInfo.usedInFixCount);
    }

    @Test
    public void signalJudgeNeedsFewerSatellitesWhileMoving() {
        SpeedSample still = new SpeedSample(0, 0L);
        SpeedSample moving = new SpeedSample(12, System.currentTimeMillis());
        assertEquals(GpsSignalJudge.GOOD, GpsSignalJudge.judge(30, 4, still));
        assertEquals(GpsSignalJudge.TOO_FEW_SATELLITES, GpsSignalJudge.judge(30, 3, still));
        assertEquals(GpsSignalJudge.GOOD, GpsSignalJudge.judge(30, 3, moving));
        assertEquals(GpsSignalJudge.WEAK_SIGNAL, GpsSignalJudge.judge(10, 6, still));
    }
}
