package com.meituan.qcs.r.android.horn;

import android.app.Application;

import com.meituan.qcs.android.location.interceptor.city.CityInfo;
import com.meituan.qcs.r.location.LocationHolder;
import com.meituan.qcs.r.module.config.AppConfigHolder;
import com.meituan.qcs.r.module.testing.FakeBackend;
import com.meituan.qcs.r.module.toolkit.ToolkitInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app's config provider: the remote config is asked for with the driver's city and type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigInitiatorTest {

    @Test
    public void remoteConfigIsFetchedForTheCurrentCity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ToolkitInitializer.init(app);
        LocationHolder.getInstance().currentCity = new CityInfo("57", "杭州", "0571");
        try (FakeBackend backend = new FakeBackend()
                .reply("/common/config/android", "{\"code\":0,\"data\":{\"workStatusInterval\":10}}")) {
            ConfigInitiator.initConfig(app);
            ConfigInitiator.startConfig(app);
            FakeBackend.waitFor(() -> AppConfigHolder.getInstance().getConfig().workStatusInterval == 10);

            assertEquals(10, AppConfigHolder.getInstance().getConfig().workStatusInterval);
            String request = backend.requests.get(0);
            assertTrue(request, request.startsWith("/common/config/android?"));
            assertTrue(request, request.contains("cityId=57") && request.contains("userType=1") && request.contains("appName=qcsr_all"));
        } finally {
            LocationHolder.getInstance().currentCity = null;
        }
    }
}
