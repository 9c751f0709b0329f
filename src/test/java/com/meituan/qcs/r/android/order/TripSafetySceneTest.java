package com.meituan.qcs.r.android.order;

import static com.meituan.qcs.r.android.ui.DriverTestSupport.at;
import static com.meituan.qcs.r.android.ui.DriverTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.meituan.qcs.android.navi.NaviConfig;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.order.goingorder.manager.GoingOrderManager;
import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcs.r.android.ui.home.mainpage.OrderDetailNavigator;
import com.meituan.qcs.r.android.ui.onroad.activity.NewOnroadActivity;
import com.meituan.qcs.r.android.utils.LocationUtils;
import com.meituan.qcs.r.module.xvoice.XVoiceManager;
import com.meituan.qcs.r.module.xvoice.facade.XVoiceConfig;
import com.meituan.qcs.r.module.xvoice.facade.XVoiceFacade;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;

import qcs.safety.android.scene.detect.facade.SafetySceneDetector;

/** The trip's status changes reach the safety scene: an accepted trip is watched, a cancelled one no longer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TripSafetySceneTest {

    @After
    public void tearDown() {
        XVoiceManager.getInstance().release();
    }

    @Test
    public void acceptedTripIsWatchedUntilCancelled() throws Exception {
        // As the app starts the voice module: the config answers a text for each question.
        XVoiceConfig config = (XVoiceConfig) Proxy.newProxyInstance(XVoiceConfig.class.getClassLoader(),
                new Class[]{XVoiceConfig.class}, (proxy, method, args) -> method.getReturnType() == int.class ? 1 : "driver-21");
        XVoiceManager.getInstance().init(RuntimeEnvironment.getApplication(), config, null);
        XVoiceFacade.setWorking(true);
        SafetySceneDetector detector = SafetySceneDetector.getInstance();

        String orderId = DriverTestSupport.acceptedOrder(21, "token-scene-21");
        NaviConfig.init(true);
        LocationUtils.updateLocation(at(39.900, 116.400));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        OrderDetailNavigator.open(home, orderId, null);
        Intent trip = shadowOf(home).getNextStartedActivity();
        Robolectric.buildActivity(NewOnroadActivity.class, trip).setup();
        await(() -> orderId.equals(detector.getOrderId()));
        assertEquals(orderId, detector.getOrderId());

        // The passenger cancels; the trip refreshes its order, as its stages do after each step.
        DriverBackend.get().cancelOrder(orderId, false);
        GoingOrderManager.getInstance().refresh(orderId);
        await(() -> detector.getOrderId() == null);
        assertNull(detector.getOrderId());
    }
}
