package com.meituan.qcs.r.android.im.commonwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.chat.QuickReply;
import com.meituan.qcs.r.android.model.chat.TripChatMetaInfo;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.connection.ConnectStatus;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.imui.controller.passport.PassportController;
import com.sankuai.xm.ui.UIManager;
import com.sankuai.xm.ui.session.SessionActivity;
import com.sankuai.xm.ui.session.SessionParam;

import org.json.JSONObject;
import org.junit.After;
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
import java.util.ArrayList;

import imserver.ImServerStandIn;

/**
 * The quick-reply list of a chat session shows the trip's replies, and a tapped reply goes to the
 * passenger as a text message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonWordsFragmentTest {
    private static final long DRIVER = 1001L;
    private static final long PASSENGER = 2002L;

    private ImServerStandIn server;

    @After
    public void tearDown() throws Exception {
        QuickReplyStore.getInstance().update(null);
        IMClient.getInstance().logout();
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void tappedReplyIsSentToPassenger() throws Exception {
        server = new ImServerStandIn(0);
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(IMClient.PREFS, 0).edit()
                .putString(IMClient.KEY_HOST, server.getHost()).putInt(IMClient.KEY_PORT, server.getPort()).commit();
        IMClient.getInstance().init(app, (short) 0);
        PassportController.getInstance().login(DRIVER, "token");
        waitFor(() -> IMClient.getInstance().getConnectStatus() == ConnectStatus.AUTHENTICATED);
        try (Socket passenger = new Socket(server.getHost(), server.getPort())) {
            passenger.setSoTimeout(5000);
            BufferedReader in = new BufferedReader(new InputStreamReader(passenger.getInputStream(), StandardCharsets.UTF_8));
            Writer out = new OutputStreamWriter(passenger.getOutputStream(), StandardCharsets.UTF_8);
            out.write(new JSONObject().put("cmd", "login").put("uid", PASSENGER).toString() + "\n");
            out.flush();
            assertEquals("login_ack", new JSONObject(in.readLine()).getString("cmd"));

            TripChatMetaInfo info = new TripChatMetaInfo();
            info.quickReplies = new ArrayList<>();
            info.quickReplies.add(reply("On my way", "I will be there in two minutes"));
            info.quickReplies.add(reply("Arrived", "I am at the pick-up point"));
            QuickReplyStore.getInstance().update(info);

            UIManager.getInstance().openSession(app, SessionId.obtain(PASSENGER, 0L, 1, (short) 0, (short) 0),
                    new SessionParam("乘客"), null);
            SessionActivity session = Robolectric.buildActivity(SessionActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            CommonWordsFragment words = new CommonWordsFragment();
            session.getSupportFragmentManager().beginTransaction().add(words, "common_words").commitNow();
            RecyclerView list = words.getView().findViewById(R.id.list_common_word);
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            assertEquals(2, list.getAdapter().getItemCount());
            TextView title = list.getChildAt(1).findViewById(R.id.tv_common_word_title);
            assertEquals("Arrived", title.getText().toString());

            list.getChildAt(1).performClick();
            JSONObject push = new JSONObject(in.readLine());
            assertEquals("push", push.getString("cmd"));
            assertEquals("I am at the pick-up point", push.getJSONObject("msg").getString("text"));
        }
    }

    private static QuickReply reply(String title, String content) {
        QuickReply reply = new QuickReply();
        reply.title = title;
        reply.content = content;
        return reply;
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }
}
