package com.meituan.qcs.r.android.ui.login;

import com.meituan.qcs.r.module.config.AppConfigHolder;
import com.meituan.qcs.r.module.config.model.AppConfig;
import com.meituan.qcs.r.module.splash.utils.PrivacyUtils;
import com.meituan.qcs.rider.android.LoginHookImpl;
import com.meituan.qcs.rider.android.MApplication;
import com.meituan.robust.ChangeQuickRedirect;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Back on the login screen asks the app's login hook, which ends the app only when the config says so. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class LoginBackHookTest {

    @After
    public void tearDown() {
        LoginHookImpl.changeQuickRedirect = null;
    }

    @Test
    public void backEndsTheAppOnlyWithExitOnLoginBack() {
        PrivacyUtils.setAgreed(true);
        ((MApplication) RuntimeEnvironment.getApplication()).initMainProcessFull();
        // The process is not really ended here: killAppProcesses is replaced, as a hot-fix patch can.
        final List<String> exits = new ArrayList<>();
        LoginHookImpl.changeQuickRedirect = new ChangeQuickRedirect() {
            @Override
            public boolean isSupport(String methodId, Object[] args) {
                return "16a47f6ae26aacad76d0da82e7495c60".equals(methodId);
            }

            @Override
            public Object accessDispatch(String methodId, Object[] args) {
                exits.add(methodId);
                return null;
            }
        };

        AppConfigHolder.getInstance().update(new AppConfig());
        RLoginActivity login = Robolectric.buildActivity(RLoginActivity.class).setup().get();
        login.onBackPressed();
        assertTrue(exits.isEmpty());
        assertTrue(login.isFinishing());

        AppConfig exitOnBack = new AppConfig();
        exitOnBack.exitOnLoginBack = true;
        AppConfigHolder.getInstance().update(exitOnBack);
        RLoginActivity again = Robolectric.buildActivity(RLoginActivity.class).setup().get();
        again.onBackPressed();
        assertEquals(1, exits.size());
    }
}
