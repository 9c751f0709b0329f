package com.meituan.qcs.r.android.im.core.session;

import static com.sankuai.xm.ui.ImTestSupport.PASSENGER;
import static com.sankuai.xm.ui.ImTestSupport.chatWith;
import static com.sankuai.xm.ui.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.imui.common.util.MessageFactory;
import com.sankuai.xm.ui.ImTestSupport;
import com.sankuai.xm.ui.session.SessionContext;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The in-trip chat with the passenger: the order's greeting shows first, each sent message
 * carries the order's extension, and a chat whose input is closed says why.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatFragmentTest {
    private static final SessionId CHAT = chatWith(PASSENGER);

    @Rule
    public final ImTestSupport im = new ImTestSupport(PASSENGER);

    private ChatFragment open(ChatSessionUtil params) {
        SessionContext.getInstance().open(CHAT, params);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatFragment fragment = new ChatFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void greetingShowsAndSentMessagesCarryTheOrderExtra() throws Exception {
        ChatSessionUtil params = new ChatSessionUtil("乘客");
        params.sessionId = 1L;
        params.initialMessage = "您好，我是您的司机";
        params.messageExtra = "{\"orderId\":\"42\"}";
        ChatFragment fragment = open(params);
        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("您好，我是您的司机", ((TextMessage) fragment.getMessageList().get(0)).getText());
        assertEquals(true, SessionContext.getInstance().inputEnabled);

        fragment.sendMessage(MessageFactory.createTextMessage("马上到"), false);
        JSONObject push = new JSONObject(im.readLine());
        assertEquals("马上到", push.getJSONObject("msg").getString("text"));
        assertEquals("{\"orderId\":\"42\"}", push.getJSONObject("msg").getString("extension"));
    }

    @Test
    public void closedChatDisablesInputWithItsTip() {
        ChatSessionUtil params = new ChatSessionUtil("乘客");
        params.sessionId = 1L;
        params.inputDisabled = true;
        params.disabledTip = "行程已结束";
        open(params);
        assertFalse(SessionContext.getInstance().inputEnabled);
        assertEquals("行程已结束", SessionContext.getInstance().inputHint);
    }
}
