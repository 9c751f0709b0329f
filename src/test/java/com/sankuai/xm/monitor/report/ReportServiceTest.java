package com.sankuai.xm.monitor.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobParameters;
import android.content.ClipData;
import android.net.Network;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.PersistableBundle;

import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.monitor.statistics.MonitorLogger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.function.BooleanSupplier;

import imserver.ImServerStandIn;

/**
 * Job 180 uploads the queued monitoring records to the server and then finishes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportServiceTest {
    private ImServerStandIn server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void reportAllJobUploadsQueuedRecords() throws Exception {
        server = new ImServerStandIn(0);
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(IMClient.PREFS, 0).edit()
                .putString(IMClient.KEY_HOST, server.getHost()).putInt(IMClient.KEY_PORT, server.getPort()).commit();
        IMClient.getInstance().init(app, (short) 0);
        MonitorLogger.log("imkit", "SessionFragment::onCreate", "account error");

        ReportService service = Robolectric.setupService(ReportService.class);
        assertTrue(service.onStartJob(job(ReportManager.JOB_REPORT_ALL)));
        // the upload goes over a real socket: let it arrive before the looper clock nears the
        // job's 10 s timeout, which would end the job without it
        for (int i = 0; i < 100 && !uploaded(server); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        waitFor(() -> shadowOf(service).getIsJobFinished());
        assertTrue(uploaded(server));
        assertEquals(0, ReportManager.getInstance().pendingCount());
    }

    private static boolean uploaded(ImServerStandIn server) {
        for (org.json.JSONObject event : server.getReportedEvents()) {
            if ("account error".equals(event.optString("detail"))) {
                return true;
            }
        }
        return false;
    }

    private static JobParameters job(int id) {
        return ReflectionHelpers.callConstructor(JobParameters.class,
                ClassParameter.from(IBinder.class, null), ClassParameter.from(String.class, null),
                ClassParameter.from(int.class, id), ClassParameter.from(PersistableBundle.class, new PersistableBundle()),
                ClassParameter.from(Bundle.class, new Bundle()), ClassParameter.from(ClipData.class, null),
                ClassParameter.from(int.class, 0), ClassParameter.from(boolean.class, false),
                ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, false),
                ClassParameter.from(Uri[].class, null), ClassParameter.from(String[].class, null),
                ClassParameter.from(Network.class, null));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
            Thread.sleep(50);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
