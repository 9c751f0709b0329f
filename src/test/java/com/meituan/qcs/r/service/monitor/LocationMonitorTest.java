package com.meituan.qcs.r.service.monitor;

import android.os.Looper;

import com.meituan.passport.PassportServerRule;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.ui.DriverTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** With "enableLocMonitor" in the config that the start loads, the monitor logs the driver's position. */
@RunWith(RobolectricTestRunner.class)
public class LocationMonitorTest {

    @Rule
    public PassportServerRule passport = new PassportServerRule();

    @Test
    public void logsWhereTheDriverIs() throws Exception {
        DriverBackend.start();
        DriverTestSupport.admin("admin/config", "cityId=1&enableLocMonitor=true");
        DriverTestSupport.logInFromLauncher(passport, "13900004474");
        for (double[] at : new double[][]{{31.23, 121.47}, {39.91, 116.41}}) {
            DriverTestSupport.locate(at[0], at[1]);
            // a tick every 10 s
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            StringBuilder log = new StringBuilder();
            for (File day : new File(RuntimeEnvironment.getApplication().getFilesDir(), "logan").listFiles()) {
                log.append(new String(Files.readAllBytes(day.toPath()), StandardCharsets.UTF_8));
            }
            assertTrue(log.toString(), log.toString().contains("LocationMonitor: " + at[0] + "," + at[1] + " acc="));
        }
        DriverTestSupport.admin("admin/config", "cityId=1&enableLocMonitor=false");
    }
}
