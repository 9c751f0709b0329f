package com.meituan.qcs.rider.android;

import android.app.ActivityManager;
import android.app.Application;

import com.meituan.qcs.r.android.log.LogLifecycleCallbacks;
import com.meituan.qcs.r.android.push.PushManager;
import com.meituan.qcs.r.android.moduleconfig.homepage.HomepageLifecycleCallbacks;
import com.meituan.qcs.r.android.sound.SoundLifecycleCallbacks;
import com.meituan.qcs.r.module.splash.utils.PrivacyUtils;
import com.meituan.qcs.r.module.toolkit.ToolkitInitializer;
import com.meituan.qcs.r.module.toolkit.app.AppStateMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in the main process: without the privacy consent only the consent-free set-up
 * runs; with it the full set-up runs (logging, home page and the rest).
 */
@RunWith(RobolectricTestRunner.class)
public class MApplicationStartTest {

    /** A first start: no consent stored. */
    public static class FreshInstallApp extends MApplication {
        @Override
        public void onCreate() {
            ToolkitInitializer.init(this);
            PrivacyUtils.setAgreed(false);
            super.onCreate();
        }
    }

    /** A start after the driver agreed. */
    public static class AgreedApp extends MApplication {
        @Override
        public void onCreate() {
            ToolkitInitializer.init(this);
            PrivacyUtils.setAgreed(true);
            super.onCreate();
        }
    }

    /** A start in the push process. */
    public static class PushProcessApp extends MApplication {
        @Override
        public void onCreate() {
            ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
            info.pid = android.os.Process.myPid();
            info.processName = getPackageName() + ":pushservice";
            shadowOf((ActivityManager) getSystemService(ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
            super.onCreate();
        }
    }

    private static List<Class<?>> lifecycleCallbacks(Application application) throws Exception {
        Field field = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
        field.setAccessible(true);
        List<Class<?>> classes = new ArrayList<>();
        for (Object callback : (List<?>) field.get(application)) {
            classes.add(callback.getClass());
        }
        return classes;
    }

    @Test
    @Config(application = FreshInstallApp.class)
    public void withoutConsentOnlyTheConsentFreeSetUpRuns() throws Exception {
        List<Class<?>> callbacks = lifecycleCallbacks(RuntimeEnvironment.getApplication());

        assertTrue(callbacks.contains(AppStateMonitor.class));
        assertTrue(callbacks.contains(SoundLifecycleCallbacks.class));
        assertFalse(callbacks.contains(LogLifecycleCallbacks.class));
        assertFalse(callbacks.contains(HomepageLifecycleCallbacks.class));
    }

    @Test
    @Config(application = AgreedApp.class)
    public void withConsentTheFullSetUpRuns() throws Exception {
        List<Class<?>> callbacks = lifecycleCallbacks(RuntimeEnvironment.getApplication());

        assertTrue(callbacks.contains(AppStateMonitor.class));
        assertTrue(callbacks.contains(LogLifecycleCallbacks.class));
        assertTrue(callbacks.contains(HomepageLifecycleCallbacks.class));
    }

    @Test
    @Config(application = PushProcessApp.class)
    public void otherProcessRunsOnlyThePushSetUp() throws Exception {
        Application application = RuntimeEnvironment.getApplication();

        assertEquals(application.getPackageName() + ":pushservice", PushManager.getInstance().getProcessName());
        assertFalse(lifecycleCallbacks(application).contains(AppStateMonitor.class));
    }
}
