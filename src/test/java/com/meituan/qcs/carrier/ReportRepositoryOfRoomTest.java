package com.meituan.qcs.carrier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.arch.persistence.db.framework.FrameworkSQLiteOpenHelperFactory;
import android.arch.persistence.room.DatabaseConfiguration;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportRepositoryOfRoomTest {

    private static Report report(String type, long timestamp, String info) {
        Report report = new Report();
        report.type = type;
        report.subType = "sub";
        report.timestamp = timestamp;
        report.info = info;
        report.value = 3L;
        return report;
    }

    private static ReportRepositoryOfRoom open(Application app) {
        ReportRepositoryOfRoom_AppDatabase_Impl database = new ReportRepositoryOfRoom_AppDatabase_Impl();
        database.init(new DatabaseConfiguration(app, "carrier_reports.db", new FrameworkSQLiteOpenHelperFactory()));
        return new ReportRepositoryOfRoom(app, database.getReportDao());
    }

    @Test
    public void aBatchReportKeepsItsHeaderAndEventsThroughAParcel() {
        Report report = report("qcs_log", 100L, null);
        report.sessionId = "s-1";
        report.networkSubtype = 13;
        report.token = "t";
        report.appKey = "k";
        Event event = new Event();
        event.name = "accept";
        event.timestamp = 90L;
        event.urgent = true;
        report.events = java.util.Collections.singletonList(event);
        Parcel parcel = Parcel.obtain();
        report.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Report copy = Report.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("s-1", copy.sessionId);
        assertEquals(13, copy.networkSubtype);
        assertEquals("t", copy.token);
        assertEquals("k", copy.appKey);
        assertEquals(Long.valueOf(3L), copy.value);
        assertEquals("accept", copy.events.get(0).name);
        assertEquals(90L, copy.events.get(0).timestamp);
        assertTrue(copy.events.get(0).urgent);
    }

    @Test
    public void reportsAreStoredGroupedByTypeOldestFirstAndRemovedWhenHandedBack() {
        Application app = RuntimeEnvironment.getApplication();
        ReportRepositoryOfRoom repository = open(app);
        assertTrue(repository.insertReport(report("order", 200L, "second")));
        assertTrue(repository.insertReport(report("order", 100L, "first")));
        assertTrue(repository.insertReport(report("launch", 150L, "cold")));
        assertFalse(repository.insertReport(null));
        assertEquals(3, repository.countReports());

        Map<String, List<LogRecord>> grouped = open(app).queryGroupedLogs();
        List<LogRecord> orders = grouped.get("order");
        assertEquals(2, orders.size());
        assertEquals("first", ((ReportEntity) orders.get(0)).info);
        assertEquals(1, ((ReportEntity) orders.get(0)).flags);
        assertEquals(Long.valueOf(3L), ((ReportEntity) orders.get(0)).value);
        assertEquals("cold", ((ReportEntity) grouped.get("launch").get(0)).info);

        assertTrue(repository.insertLog(orders.get(0)));
        assertFalse(repository.insertLog(orders.get(0)));
        assertEquals(2, repository.countReports());
    }
}
