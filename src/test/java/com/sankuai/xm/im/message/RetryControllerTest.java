package com.sankuai.xm.im.message;

import static com.sankuai.xm.ui.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.R;
import com.sankuai.xm.im.connection.ConnectStatus;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.imui.common.util.MessageFactory;
import com.sankuai.xm.imui.controller.passport.PassportController;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * A chat message the link drops before the server answers fails, and the user is told that the
 * network kept it from going out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetryControllerTest {

    @Test
    public void messageLostWithTheLinkShowsNetworkToast() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread link = new Thread(() -> {
                try (Socket s = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                    Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
                    String line;
                    while ((line = in.readLine()) != null) {
                        JSONObject request = new JSONObject(line);
                        if ("login".equals(request.optString("cmd"))) {
                            out.write(new JSONObject().put("cmd", "login_ack").put("uid", request.getLong("uid"))
                                    .put("code", 0).put("time", System.currentTimeMillis()) + "\n");
                            out.flush();
                        } else if ("send".equals(request.optString("cmd"))) {
                            return; // the link goes down before any answer
                        }
                    }
                } catch (Exception ignored) {
                    // the test fails on its own checks
                }
            });
            link.start();
            Application app = RuntimeEnvironment.getApplication();
            app.getSharedPreferences(IMClient.PREFS, 0).edit().putString(IMClient.KEY_HOST, "127.0.0.1")
                    .putInt(IMClient.KEY_PORT, server.getLocalPort()).commit();
            IMClient.getInstance().init(app, (short) 0);
            PassportController.getInstance().login(1001L, "token");
            waitFor(() -> IMClient.getInstance().getConnectStatus() == ConnectStatus.AUTHENTICATED);

            IMMessage message = MessageFactory.createTextMessage("到了");
            message.setMsgUuid(UUID.randomUUID().toString());
            message.setToUid(2002L);
            message.setChatId(2002L);
            message.setCategory(1);
            assertEquals(0, IMClient.getInstance().sendMessage(message, null));
            waitFor(() -> message.getMsgStatus() == IMMessage.STATUS_FAILED && ShadowToast.getLatestToast() != null);
            assertEquals(app.getString(R.string.xm_sdk_net_error_send_msg_fail), ShadowToast.getTextOfLatestToast());
            IMClient.getInstance().logout();
        }
    }
}
