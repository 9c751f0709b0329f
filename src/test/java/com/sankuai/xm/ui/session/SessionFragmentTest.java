package com.sankuai.xm.ui.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.connection.ConnectStatus;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.imui.common.util.MessageFactory;
import com.sankuai.xm.imui.controller.passport.PassportController;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.UIManager;
import com.sankuai.xm.ui.util.pulltorefresh.PullToRefreshListView;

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
 * The chat session's list with the IM server stand-in: paging older history by a pull, a
 * forwarded message addressed to the opened chat, and a tap on the list closing the open panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionFragmentTest {
    private static final long DRIVER = 1001L;
    private static final long PASSENGER = 2002L;
    private static final SessionId CHAT = SessionId.obtain(PASSENGER, 0L, 1, (short) 0, (short) 0);

    private ImServerStandIn server;
    private Socket passenger;
    private BufferedReader passengerIn;
    private Writer passengerOut;

    @Before
    public void setUp() throws Exception {
        SessionActivityTest.awaitEarlierLinksClosed();
        server = new ImServerStandIn(0);
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(IMClient.PREFS, 0).edit()
                .putString(IMClient.KEY_HOST, server.getHost()).putInt(IMClient.KEY_PORT, server.getPort()).commit();
        IMClient.getInstance().init(app, (short) 0);
        IMClient.getInstance().deleteSession(CHAT);
        PassportController.getInstance().login(DRIVER, "token");
        waitFor(() -> IMClient.getInstance().getConnectStatus() == ConnectStatus.AUTHENTICATED);
        passenger = new Socket(server.getHost(), server.getPort());
        passenger.setSoTimeout(5000);
        passengerIn = new BufferedReader(new InputStreamReader(passenger.getInputStream(), StandardCharsets.UTF_8));
        passengerOut = new OutputStreamWriter(passenger.getOutputStream(), StandardCharsets.UTF_8);
        send(new JSONObject().put("cmd", "login").put("uid", PASSENGER));
        assertEquals("login_ack", new JSONObject(passengerIn.readLine()).getString("cmd"));
    }

    @After
    public void tearDown() throws Exception {
        IMClient.getInstance().logout();
        passenger.close();
        server.close();
    }

    @Test
    public void pullLoadsOlderHistory() throws Exception {
        for (int i = 0; i < 35; i++) {
            send(new JSONObject().put("cmd", "send").put("msg", new JSONObject().put("uuid", "h-" + i).put("type", 1)
                    .put("text", "m" + i).put("toUid", DRIVER).put("category", 1).put("channel", 0).put("cts", 1L + i)));
            Thread.sleep(2);
        }
        waitFor(() -> IMClient.getInstance().getLocalMessages(CHAT).size() == 35);
        SessionActivity activity = open(new SessionParam("乘客"));
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        assertEquals(30, list.getAdapter().getCount());

        PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.xmui_pulllist_chat);
        pull.setRefreshing();
        waitFor(() -> list.getAdapter().getCount() == 35);
        // the page is shown 100 ms later; the short page then asks the server, which has no more
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        waitFor(() -> !pull.isRefreshing());
        // older rows are no news: the "new messages" button stays hidden
        assertEquals(View.GONE, activity.findViewById(R.id.xmui_btn_chat_unread_notify_new).getVisibility());
    }

    @Test
    public void forwardedMessageGoesToTheOpenedChat() throws Exception {
        open(new SessionParam("乘客").putExtra(SessionFragment.FORWARD_MSG_UUID_KEY,
                MessageFactory.createTextMessage("转发的地址")));
        JSONObject push = new JSONObject(passengerIn.readLine());
        assertEquals("push", push.getString("cmd"));
        assertEquals("转发的地址", push.getJSONObject("msg").getString("text"));
    }

    @Test
    public void panelKeepsListSizeAndTouchOnListClosesIt() throws Exception {
        SessionActivity activity = open(new SessionParam("乘客"));
        activity.findViewById(R.id.xmui_btn_input_plugin).performClick();
        View plugins = ((com.sankuai.xm.imui.common.panel.SendPanel) activity.findViewById(R.id.send_panel))
                .getInputPanel().getPluginsArea();
        assertEquals(View.VISIBLE, plugins.getVisibility());
        // while the panel changes the list keeps its height, and takes the free space again 200 ms later
        android.widget.LinearLayout.LayoutParams wrapper = (android.widget.LinearLayout.LayoutParams)
                activity.findViewById(R.id.msg_list_wrapper).getLayoutParams();
        assertEquals(0f, wrapper.weight, 0f);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals(1f, wrapper.weight, 0f);
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10f, 10f, 0));
        assertEquals(View.GONE, plugins.getVisibility());
    }

    private SessionActivity open(SessionParam param) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UIManager.getInstance().openSession(app, CHAT, param, null);
        SessionActivity activity = Robolectric.buildActivity(SessionActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void send(JSONObject o) throws Exception {
        passengerOut.write(o.toString());
        passengerOut.write('\n');
        passengerOut.flush();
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
