package com.meituan.qcs.r.android.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.qcs.r.android.authorization.AuthorizationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnRoadServiceTest {

    private static Intent startIntent(Context context, boolean working) {
        // The same intent that OnRoadService.startWithWorkStatus sends from the home screen.
        Intent intent = new Intent(context, OnRoadService.class);
        intent.putExtra("extra_work_status", working);
        return intent;
    }

    @Test
    public void passportLogoutStopsTheService() {
        Context context = RuntimeEnvironment.getApplication();
        com.meituan.qcs.r.module.toolkit.AppContextProvider.init(context);
        User user = new User();
        user.id = 7;
        user.token = "t";
        UserCenter.getInstance(context).setUser(user);
        assertTrue(AuthorizationManager.getInstance().isAuthorized());

        ServiceController<OnRoadService> controller =
                Robolectric.buildService(OnRoadService.class, startIntent(context, false)).create().startCommand(0, 1);
        assertFalse(shadowOf(controller.get()).isStoppedBySelf());

        UserCenter.getInstance(context).logout();
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        assertFalse(AuthorizationManager.getInstance().isAuthorized());
    }
}
