package com.meituan.qcs.r.module.login;

import android.app.Application;

import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.magnet.MagnetManager;
import com.meituan.qcs.r.android.moduleconfig.login.LoginModuleConfig;
import com.meituan.qcs.r.module.login.api.baseservice.ILoginModule;
import com.meituan.qcs.r.module.login.ui.RLoginActivity;
import com.meituan.qcs.r.module.testing.FakeBackend;
import com.meituan.qcs.r.module.toolkit.AppContextProvider;
import com.meituan.qcs.r.user.UserCenter2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * A passport login on the module login page is reported to the driver server and kept as the
 * driver account; a later token change keeps the driver id the server gave.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RLoginActivityTest {

    @After
    public void tearDown() {
        DriverBackend.stop();
    }

    @Test
    public void passportLoginBecomesTheDriverAccount() throws Exception {
        DriverBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        AppContextProvider.init(app);
        String driverId = DriverBackend.get().store().driverFor(null).id;
        MagnetManager.getService(ILoginModule.class).init(app, new LoginModuleConfig());
        Robolectric.buildActivity(RLoginActivity.class, RLoginActivity.createIntent(app)).setup();

        User user = new User();
        user.id = 77;
        user.token = "tok-77";
        user.mobile = "13800000000";
        UserCenter.getInstance(app).setUser(user);

        FakeBackend.waitFor(() -> "tok-77".equals(UserCenter2.getInstance().getUserInfo().getToken()));
        assertEquals("tok-77", UserCenter2.getInstance().getUserInfo().getToken());
        assertEquals(driverId, UserCenter2.getInstance().getUserInfo().getUserId());
        assertEquals("77", UserCenter2.getInstance().getUserInfo().getMtId());

        User renewed = new User();
        renewed.id = 77;
        renewed.token = "tok-78";
        UserCenter.getInstance(app).updateUser(renewed);
        FakeBackend.waitFor(() -> "tok-78".equals(UserCenter2.getInstance().getUserInfo().getToken()));
        assertEquals(driverId, UserCenter2.getInstance().getUserInfo().getUserId());
        assertEquals("77", UserCenter2.getInstance().getUserInfo().getMtId());
    }
}
