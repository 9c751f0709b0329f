package com.sankuai.xm.ui.service;

import static com.sankuai.xm.ui.ImTestSupport.waitFor;

import android.app.Application;
import android.content.Intent;

import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.connection.ConnectStatus;
import com.sankuai.xm.imui.controller.passport.PassportController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import imserver.ImServerStandIn;

/**
 * A clock change reaches the IM client through the declared receiver, which asks the server
 * for its time again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IMKitReceiverTest {
    private ImServerStandIn server;

    @After
    public void tearDown() throws Exception {
        IMClient.getInstance().logout();
        server.close();
    }

    @Test
    public void timeSetResyncsServerTime() throws Exception {
        server = new ImServerStandIn(0);
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(IMClient.PREFS, 0).edit()
                .putString(IMClient.KEY_HOST, server.getHost()).putInt(IMClient.KEY_PORT, server.getPort()).commit();
        IMClient.getInstance().init(app, (short) 0);
        PassportController.getInstance().login(1001L, "token");
        waitFor(() -> IMClient.getInstance().getConnectStatus() == ConnectStatus.AUTHENTICATED);

        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        waitFor(() -> server.getLoginCount(1001L) == 2);
    }
}
