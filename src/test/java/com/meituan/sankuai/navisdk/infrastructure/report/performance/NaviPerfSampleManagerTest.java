package com.meituan.sankuai.navisdk.infrastructure.report.performance;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.sankuai.navisdk.infrastructure.log.statistic.Statistic;
import com.meituan.sankuai.navisdk.init.NaviInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NaviPerfSampleManagerTest {

    @Test
    public void samplesWhileNavigatingThenReportsAndRecords() throws Exception {
        NaviInit.setContext(RuntimeEnvironment.getApplication());
        NaviPerfSampleManager.PerformanceConfig config = new NaviPerfSampleManager.PerformanceConfig();
        config.enable = true;
        config.cpuEnable = true;
        config.memEnable = true;
        config.sampleInterval = 0;
        config.localFileInterval = 7;
        NaviPerfSampleManager manager = new NaviPerfSampleManager();
        manager.init(config);
        manager.start();
        Thread.sleep(300);
        manager.stop();

        boolean reported = false;
        for (String line : Statistic.getRecent()) {
            reported |= line.startsWith("navi_performance") && !line.contains("\"samples\":0,");
        }
        assertTrue(reported);
        File[] files = new File(RuntimeEnvironment.getApplication().getFilesDir(), NaviPerfFileManager.DIR).listFiles();
        assertTrue(files != null && files.length == 1 && files[0].length() > 0);
    }
}
