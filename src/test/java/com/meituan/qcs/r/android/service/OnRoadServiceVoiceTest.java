package com.meituan.qcs.r.android.service;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.meituan.qcs.r.module.xvoice.biz.XVoiceSceneCallback;
import com.meituan.qcs.r.module.xvoice.facade.XVoiceFacade;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import qcs.safety.android.scene.detect.facade.ISafetySceneDetectEnv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Work on and off, as the home screen starts the on-road service with them, reach the voice
 * module's safety-scene callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnRoadServiceVoiceTest {

    @After
    public void clear() {
        XVoiceFacade.setSceneCallback(null);
    }

    @Test
    public void workOnAndOffReachTheVoiceSceneCallback() {
        final List<Boolean> seen = new ArrayList<>();
        XVoiceFacade.setSceneCallback(new XVoiceSceneCallback() {
            @Override
            public void init(@NonNull Context context, @NonNull ISafetySceneDetectEnv environment) {
            }

            @Override
            public void release() {
            }

            @Override
            public void setWorking(boolean working) {
                seen.add(working);
            }

            @Override
            public void onOrderStatus(String orderId, int newStatus) {
            }
        });
        Context context = RuntimeEnvironment.getApplication();
        OnRoadService.startWithWorkStatus(context, true);
        Intent on = shadowOf((Application) context).getNextStartedService();
        ServiceController<OnRoadService> controller = Robolectric.buildService(OnRoadService.class, on).create();
        controller.startCommand(0, 1);
        assertTrue(XVoiceFacade.isWorking());

        Intent off = new Intent(context, OnRoadService.class).putExtra("extra_work_status", false);
        controller.withIntent(off).startCommand(0, 2);
        assertEquals(false, XVoiceFacade.isWorking());
        assertEquals(Arrays.asList(false, true, false), seen);
        controller.destroy();
    }
}
