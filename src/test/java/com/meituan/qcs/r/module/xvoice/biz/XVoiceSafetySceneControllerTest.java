package com.meituan.qcs.r.module.xvoice.biz;

import android.app.Application;

import com.meituan.qcs.r.module.xvoice.XVoiceManager;
import com.meituan.qcs.r.module.xvoice.facade.XVoiceConfig;
import com.meituan.qcs.r.module.xvoice.facade.XVoiceFacade;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;

import qcs.safety.android.scene.detect.facade.SafetySceneDetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Safety-scene detection follows the driver's work state and the order status range. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XVoiceSafetySceneControllerTest {

    @After
    public void tearDown() {
        XVoiceManager.getInstance().release();
    }

    @Test
    public void workStateAndOrderStatusDriveDetection() throws Exception {
        // As the app starts the voice module: the config answers a text for each question.
        XVoiceConfig config = (XVoiceConfig) Proxy.newProxyInstance(XVoiceConfig.class.getClassLoader(),
                new Class[]{XVoiceConfig.class},
                (proxy, method, args) -> method.getReturnType() == int.class ? 1 : "driver-1");
        XVoiceManager.getInstance().init(RuntimeEnvironment.getApplication(), config, null);
        final SafetySceneDetector detector = SafetySceneDetector.getInstance();

        XVoiceFacade.setWorking(true);
        waitFor(detector::isWorking);

        // Status 20 is the start of the default range: detection starts for this order.
        XVoiceFacade.onOrderStatus("order-1", 20);
        waitFor(() -> "order-1".equals(detector.getOrderId()));

        // Past the range with no order info loaded: the order counts as ended, detection stops.
        XVoiceFacade.onOrderStatus("order-1", 50);
        waitFor(() -> detector.getOrderId() == null);
        assertNull(detector.getOrderId());

        XVoiceFacade.setWorking(false);
        waitFor(() -> !detector.isWorking());
        assertEquals(false, detector.isWorking());
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 3000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }
}
