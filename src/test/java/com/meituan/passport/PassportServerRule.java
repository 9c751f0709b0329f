package com.meituan.passport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.meituan.passport.api.AccountApi;
import com.meituan.passport.network.PassportEnvironment;
import com.meituan.passport.pojo.User;
import com.meituan.passport.service.ServiceLocator;

import org.junit.rules.ExternalResource;

import java.util.function.Supplier;

import standin.passport.SignInServer;

/**
 * Starts the sign-in stand-in on this machine for a test and points the passport SDK at it.
 */
public class PassportServerRule extends ExternalResource {
    public SignInServer server;

    @Override
    protected void before() throws Throwable {
        server = SignInServer.start(0);
        PassportEnvironment.getInstance().setBaseUrl(server.baseUrl());
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Logs the mobile number in through the SMS-code requests and stores the user. */
    public User logIn(Context context, String mobile) {
        ServiceLocator.getInstance().init(context);
        AccountApi api = PassportEnvironment.getInstance().getApiFactory().create(AccountApi.class);
        api.mobileLoginCode(mobile, null, null, null).toBlocking().single();
        User user = api.mobileLogin(mobile, server.lastCode(mobile), null, null).toBlocking().single();
        UserCenter.getInstance(context).setUser(user);
        return user;
    }

    /** Runs the main looper until done holds, for up to five seconds. */
    public static void await(Supplier<Boolean> done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.get(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
