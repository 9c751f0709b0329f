package com.sankuai.xm.im.connection;

import static com.sankuai.xm.ui.ImTestSupport.awaitEarlierLinksClosed;
import static com.sankuai.xm.ui.ImTestSupport.waitFor;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.imui.controller.passport.PassportController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import imserver.ImServerStandIn;

/**
 * A network change brings a dropped IM link back: the network receiver set up by the
 * connection client reaches the connect manager, which reconnects and logs in again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConnectManagerTest {
    private ImServerStandIn server;

    @Before
    public void setUp() throws Exception {
        awaitEarlierLinksClosed();
    }

    @After
    public void tearDown() throws Exception {
        IMClient.getInstance().logout();
        server.close();
    }

    @Test
    public void networkChangeRelinksDroppedLink() throws Exception {
        server = new ImServerStandIn(0);
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(IMClient.PREFS, 0).edit()
                .putString(IMClient.KEY_HOST, server.getHost()).putInt(IMClient.KEY_PORT, server.getPort()).commit();
        // a receiver left by an earlier test's application cannot be unregistered from this one
        com.sankuai.xm.network.NetCheckManager.getInstance().receiver = null;
        IMClient.getInstance().init(app, (short) 0);
        PassportController.getInstance().login(1001L, "token");
        waitFor(() -> IMClient.getInstance().getConnectStatus() == ConnectStatus.AUTHENTICATED);

        IMClient.getInstance().stop();
        waitFor(() -> IMClient.getInstance().getConnectStatus() == ConnectStatus.DISCONNECTED);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> IMClient.getInstance().getConnectStatus() == ConnectStatus.AUTHENTICATED
                && server.getLoginCount(1001L) == 2);
    }
}
