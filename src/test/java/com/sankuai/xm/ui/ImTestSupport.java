package com.sankuai.xm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.connection.ConnectStatus;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.imui.controller.passport.PassportController;
import com.sankuai.xm.ui.session.SessionActivity;
import com.sankuai.xm.ui.session.SessionParam;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import imserver.ImServerStandIn;

/**
 * The IM UI tests' common ground: the IM server stand-in on this machine with the driver logged
 * in to it through the IM client, and a peer (passenger or service account) on its own link that
 * sends to the driver and reads what the driver sends.
 */
public final class ImTestSupport extends ExternalResource {
    public static final long DRIVER = 1001L;
    public static final long PASSENGER = 2002L;

    private final long peerUid;
    public ImServerStandIn server;
    private Socket peer;
    private BufferedReader peerIn;
    private Writer peerOut;

    /** A test rule for the driver's chats with the peer of that uid. */
    public ImTestSupport(long peerUid) {
        this.peerUid = peerUid;
    }

    /**
     * Starts the server stand-in, points the client at it with a clean chat with the peer, logs
     * the driver in and waits for the link; then the peer logs in on its own link.
     */
    @Override
    protected void before() throws Exception {
        awaitEarlierLinksClosed();
        // the file provider keeps its roots per authority from the first test's data folder
        org.robolectric.util.ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(
                android.support.v4.content.FileProvider.class, "sCache").clear();
        server = new ImServerStandIn(0);
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(IMClient.PREFS, 0).edit()
                .putString(IMClient.KEY_HOST, server.getHost()).putInt(IMClient.KEY_PORT, server.getPort()).commit();
        IMClient.getInstance().init(app, (short) 0);
        IMClient.getInstance().deleteSession(chatWith(peerUid));
        // a session left open by an earlier test would take the peer's message as read
        IMClient.getInstance().leaveSession(IMClient.getInstance().getCurrentSession());
        PassportController.getInstance().login(DRIVER, "token");
        waitFor(() -> IMClient.getInstance().getConnectStatus() == ConnectStatus.AUTHENTICATED);
        peer = new Socket(server.getHost(), server.getPort());
        peer.setSoTimeout(5000);
        peerIn = new BufferedReader(new InputStreamReader(peer.getInputStream(), StandardCharsets.UTF_8));
        peerOut = new OutputStreamWriter(peer.getOutputStream(), StandardCharsets.UTF_8);
        send(new JSONObject().put("cmd", "login").put("uid", peerUid));
        assertEquals("login_ack", new JSONObject(readLine()).getString("cmd"));
    }

    /** The one-to-one chat of the driver with uid. */
    public static SessionId chatWith(long uid) {
        return SessionId.obtain(uid, 0L, 1, (short) 0, (short) 0);
    }

    /** Sends one command line from the peer to the server. */
    public void send(JSONObject o) throws IOException {
        peerOut.write(o.toString());
        peerOut.write('\n');
        peerOut.flush();
    }

    /** The next line the server sends the peer. */
    public String readLine() throws IOException {
        return peerIn.readLine();
    }

    @Override
    protected void after() {
        IMClient.getInstance().logout();
        try {
            peer.close();
            server.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the chat as the IM UI does and builds the session screen it starts. */
    public static ActivityController<SessionActivity> openChat(SessionId chat, SessionParam param) {
        Application app = RuntimeEnvironment.getApplication();
        UIManager.getInstance().openSession(app, chat, param, null);
        return Robolectric.buildActivity(SessionActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    /** The first row of the type the list shows, or null. */
    public static <T extends View> T rowOf(ListView list, Class<T> type) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (type.isInstance(list.getChildAt(i))) {
                return type.cast(list.getChildAt(i));
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds, for up to five seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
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
    public static void awaitEarlierLinksClosed() throws InterruptedException {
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
