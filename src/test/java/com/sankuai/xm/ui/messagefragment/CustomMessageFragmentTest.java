package com.sankuai.xm.ui.messagefragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sankuai.xm.chatkit.msg.view.ChatCustomMsgView;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.connection.ConnectStatus;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.imui.common.activity.WebViewActivity;
import com.sankuai.xm.imui.controller.passport.PassportController;
import com.sankuai.xm.ui.UIManager;
import com.sankuai.xm.ui.session.SessionActivity;
import com.sankuai.xm.ui.session.SessionParam;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import imserver.ImServerStandIn;

/**
 * A template card from the service account shows as a card row: its link row or its buttons open
 * the page in the IM web view, and an opened card is marked read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomMessageFragmentTest {
    private static final long DRIVER = 1001L;
    private static final long SERVICE = 2002L;
    private static final SessionId CHAT = SessionId.obtain(SERVICE, 0L, 1, (short) 0, (short) 0);

    private ImServerStandIn server;
    private Socket service;
    private Writer serviceOut;

    @Before
    public void setUp() throws Exception {
        IMClient.getInstance().logout();
        server = new ImServerStandIn(0);
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(IMClient.PREFS, 0).edit()
                .putString(IMClient.KEY_HOST, server.getHost()).putInt(IMClient.KEY_PORT, server.getPort()).commit();
        IMClient.getInstance().init(app, (short) 0);
        IMClient.getInstance().deleteSession(CHAT);
        PassportController.getInstance().login(DRIVER, "token");
        waitFor(() -> IMClient.getInstance().getConnectStatus() == ConnectStatus.AUTHENTICATED);
        service = new Socket(server.getHost(), server.getPort());
        service.setSoTimeout(5000);
        BufferedReader in = new BufferedReader(new InputStreamReader(service.getInputStream(), StandardCharsets.UTF_8));
        serviceOut = new OutputStreamWriter(service.getOutputStream(), StandardCharsets.UTF_8);
        send(new JSONObject().put("cmd", "login").put("uid", SERVICE));
        assertEquals("login_ack", new JSONObject(in.readLine()).getString("cmd"));
    }

    @After
    public void tearDown() throws Exception {
        IMClient.getInstance().logout();
        service.close();
        server.close();
    }

    @Test
    public void cardLinkOpensPageAndMarksCardRead() throws Exception {
        JSONObject card = new JSONObject().put("title", "奖励到账").put("text", "本周完成30单")
                .put("label", "https://example.com/reward").put("tag", "查看详情");
        ChatCustomMsgView row = receiveCard(card, "");
        assertEquals("奖励到账", row.titleView.getText().toString());
        assertEquals("查看详情", row.linkView.getText().toString());
        assertEquals(View.VISIBLE, row.unreadView.getVisibility());

        row.linkLayout.performClick();
        Intent page = shadowOf((android.app.Activity) row.getContext()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.com/reward", page.getStringExtra("link_url"));
        assertEquals(View.GONE, row.unreadView.getVisibility());
        assertEquals(11, IMClient.getInstance().getLocalMessages(CHAT).get(0).getMsgStatus());
    }

    @Test
    public void cardButtonOpensItsAction() throws Exception {
        JSONObject card = new JSONObject().put("title", "派单确认").put("text", "请确认明早接机单");
        JSONObject custom = new JSONObject().put("custom", new JSONObject()
                .put("buttons", new JSONArray()
                        .put(new JSONObject().put("button", "接单").put("action", "https://example.com/accept"))
                        .put(new JSONObject().put("button", "拒绝").put("action", "https://example.com/reject"))));
        ChatCustomMsgView row = receiveCard(card, custom.toString());
        assertEquals(View.GONE, row.linkLayout.getVisibility());
        assertEquals(3, row.buttonContainer.getChildCount());

        TextView reject = (TextView) row.buttonContainer.getChildAt(2);
        assertEquals("拒绝", reject.getText().toString());
        reject.performClick();
        Intent page = shadowOf((android.app.Activity) row.getContext()).getNextStartedActivity();
        assertEquals("https://example.com/reject", page.getStringExtra("link_url"));
    }

    private ChatCustomMsgView receiveCard(JSONObject card, String extension) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UIManager.getInstance().openSession(app, CHAT, new SessionParam("服务号"), null);
        SessionActivity activity = Robolectric.buildActivity(SessionActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        send(new JSONObject().put("cmd", "send").put("msg", new JSONObject().put("uuid", "card-1").put("type", 13)
                .put("text", card.toString()).put("extension", extension).put("toUid", DRIVER).put("category", 1)));
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        waitFor(() -> rowOf(list) != null);
        return rowOf(list);
    }

    private static ChatCustomMsgView rowOf(ListView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof ChatCustomMsgView) {
                return (ChatCustomMsgView) list.getChildAt(i);
            }
        }
        return null;
    }

    private void send(JSONObject o) throws Exception {
        serviceOut.write(o.toString());
        serviceOut.write('\n');
        serviceOut.flush();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
