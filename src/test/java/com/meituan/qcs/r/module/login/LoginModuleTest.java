package com.meituan.qcs.r.module.login;

import android.app.Application;
import android.os.Looper;

import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.qcs.magnet.MagnetManager;
import com.meituan.qcs.r.android.moduleconfig.login.LoginModuleConfig;
import com.meituan.qcs.r.module.login.api.baseservice.ILoginModule;
import com.meituan.qcs.r.module.login.impl.LoginModuleInstance;
import com.meituan.qcs.r.module.toolkit.AppContextProvider;
import com.meituan.qcs.r.user.UserCenter2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login module as the app registers and starts it: it takes over the passport session, follows
 * a token change, and a driver logout ends the passport session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginModuleTest {

    @Test
    public void moduleKeepsDriverAccountInStepWithPassport() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextProvider.init(app);
        UserCenter passport = UserCenter.getInstance(app);
        User user = new User();
        user.id = 42;
        user.token = "t1";
        passport.setUser(user);

        ILoginModule module = MagnetManager.getService(ILoginModule.class);
        module.init(app, new LoginModuleConfig());
        assertSame(module, LoginModuleInstance.getInstance());
        assertEquals("42", UserCenter2.getInstance().getUserInfo().getUserId());
        assertEquals("t1", UserCenter2.getInstance().getUserInfo().getToken());

        User changed = new User();
        changed.id = 42;
        changed.token = "t2";
        passport.updateUser(changed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("t2", UserCenter2.getInstance().getUserInfo().getToken());

        UserCenter2.getInstance().clearAccount();
        assertFalse(passport.isLogin());
    }
}
