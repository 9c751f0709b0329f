package com.meituan.qcs.carrier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.arch.persistence.db.framework.FrameworkSQLiteOpenHelperFactory;
import android.arch.persistence.room.DatabaseConfiguration;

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
