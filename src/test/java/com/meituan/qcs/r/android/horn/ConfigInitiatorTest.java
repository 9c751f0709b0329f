package com.meituan.qcs.r.android.horn;

import com.meituan.qcs.r.module.splash.utils.PrivacyUtils;
import com.meituan.qcs.r.module.testing.FakeBackend;
import com.meituan.qcs.r.module.toolkit.ToolkitInitializer;
import com.meituan.qcs.rider.android.MApplication;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

import static org.junit.Assert.assertTrue;

/**
 * The app's start (with the driver's consent) hands the config module its provider and asks the
 * config service for the app's config.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigInitiatorTest {

    static FakeBackend backend;

    /** A start after the driver agreed, with the backend up before the app starts. */
    public static class AgreedApp extends MApplication {
        @Override
        public void onCreate() {
            try {
                backend = new FakeBackend();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            ToolkitInitializer.init(this);
            PrivacyUtils.setAgreed(true);
            super.onCreate();
        }
    }

    @AfterClass
    public static void stop() {
        if (backend != null) {
            backend.close();
        }
    }

    @Test
    @Config(application = AgreedApp.class)
    public void theStartAsksForTheAppConfig() throws Exception {
        FakeBackend.waitFor(() -> backend.requests.stream().anyMatch(r -> r.contains("common/config/android")));
        assertTrue(backend.requests.stream().anyMatch(r -> r.contains("common/config/android")
                && r.contains("appName=" + ConfigInitiator.appName)));
    }
}
