package com.sankuai.xm.ui.session.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.connection.ConnectStatus;
import com.sankuai.xm.imui.controller.passport.PassportController;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.entity.MessageEventEntity;
import com.sankuai.xm.ui.service.SessionManager;
import com.sankuai.xm.ui.session.SessionActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import imserver.ImServerStandIn;

/**
 * The chat list with the IM server stand-in: a passenger's message makes a row with its text
 * and unread count; a tap opens the session; delete removes it on the server and the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionListFragmentTest {
    private static final long DRIVER = 1001L;
    private static final long PASSENGER = 2002L;
    private ImServerStandIn server;
    private Socket passenger;

    @Before
    public void setUp() throws Exception {
        awaitEarlierLinksClosed();
        server = new ImServerStandIn(0);
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(IMClient.PREFS, 0).edit()
                .putString(IMClient.KEY_HOST, server.getHost()).putInt(IMClient.KEY_PORT, server.getPort()).commit();
        IMClient.getInstance().init(app, (short) 0);
        // a session left open by an earlier test would take the passenger's message as read
        IMClient.getInstance().leaveSession(IMClient.getInstance().getCurrentSession());
        PassportController.getInstance().login(DRIVER, "token");
        waitFor(() -> IMClient.getInstance().getConnectStatus() == ConnectStatus.AUTHENTICATED);
        passenger = new Socket(server.getHost(), server.getPort());
    }

    @After
    public void tearDown() throws Exception {
        IMClient.getInstance().logout();
        passenger.close();
        server.close();
    }

    @Test
    public void passengerMessageListsSessionThatOpensAndDeletes() throws Exception {
        MessageEventEntity profile = new MessageEventEntity();
        profile.uid = PASSENGER;
        profile.name = "乘客";
        SessionManager.getInstance().putSenderInfo(profile);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        SessionListFragment fragment = new SessionListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        Writer out = new OutputStreamWriter(passenger.getOutputStream(), StandardCharsets.UTF_8);
        out.write(new JSONObject().put("cmd", "login").put("uid", PASSENGER) + "\n");
        out.write(new JSONObject().put("cmd", "send").put("msg", new JSONObject().put("uuid", "p-2").put("type", 1)
                .put("text", "师傅到哪了").put("toUid", DRIVER).put("category", 1).put("cts", 1L)) + "\n");
        out.flush();

        ListView list = (ListView) host.findViewById(R.id.list_chatlist);
        waitFor(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("师傅到哪了", ((TextView) row.findViewById(R.id.tv_chat_list_item_content)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_chat_list_item_unread)).getText().toString());
        waitFor(() -> ((TextView) list.getChildAt(0).findViewById(R.id.tv_chat_list_item_nick)).getText().toString()
                .equals("乘客(2002/0)"));

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(SessionActivity.class.getName(), opened.getComponent().getClassName());

        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0);
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertTrue(server.getDeletedSessions().contains(DRIVER + ":" + PASSENGER));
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

    /** Reader threads of links that earlier tests closed; each marks the link down as it ends. */
    static void awaitEarlierLinksClosed() throws InterruptedException {
        IMClient.getInstance().logout();
        for (int i = 0; i < 100 && readerAlive(); i++) {
            Thread.sleep(50);
        }
    }

    private static boolean readerAlive() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if ("im-client-reader".equals(t.getName()) && t.isAlive()) {
                return true;
            }
        }
        return false;
    }
}
