package com.meituan.qcs.r.android.authorization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.qcs.r.android.session.DriverSession;
import com.meituan.qcs.r.module.toolkit.AppContextProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthorizationManagerTest {

    @Test
    public void passportEventsBecomeAppAuthEvents() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextProvider.init(app);
        UserCenter passport = UserCenter.getInstance(app);
        List<AuthorizationManager.AuthEventType> events = new ArrayList<>();
        AuthorizationManager.getInstance().getEventObservable().subscribe(e -> events.add(e.type));

        User user = new User();
        user.id = 9;
        user.mobile = "13800000009";
        user.token = "t9";
        passport.setUser(user);
        assertTrue(AuthorizationManager.getInstance().isAuthorized());
        assertTrue(DriverSession.getInstance().isLoggedIn());

        passport.loginCanceled();
        passport.logout();
        assertEquals(java.util.Arrays.asList(AuthorizationManager.AuthEventType.login,
                AuthorizationManager.AuthEventType.cancel, AuthorizationManager.AuthEventType.logout), events);
        assertFalse(AuthorizationManager.getInstance().isAuthorized());
        assertFalse(DriverSession.getInstance().isLoggedIn());

        // A second logout event after the local logout changes nothing.
        passport.logout();
        assertEquals(3, events.size());
    }

    @Test
    public void reloginEndsTheLoginAndOpensSignIn() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextProvider.init(app);
        User user = new User();
        user.id = 5;
        user.token = "t5";
        UserCenter.getInstance(app).setUser(user);

        com.meituan.qcs.r.android.moduleconfig.login.LoginRouter.relogin();

        assertFalse(UserCenter.getInstance(app).isLogin());
        android.content.Intent next = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("com.meituan.qcs.r.android.ui.login.RLoginActivity", next.getComponent().getClassName());
        assertTrue((next.getFlags() & android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
