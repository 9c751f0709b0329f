package com.sankuai.xm.ui.rosterlist;

import static com.sankuai.xm.ui.ImTestSupport.DRIVER;
import static com.sankuai.xm.ui.ImTestSupport.PASSENGER;
import static com.sankuai.xm.ui.ImTestSupport.chatWith;
import static com.sankuai.xm.ui.ImTestSupport.openChat;
import static com.sankuai.xm.ui.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.ui.ImTestSupport;
import com.sankuai.xm.ui.entity.ChatMsgMenuType;
import com.sankuai.xm.ui.session.SessionActivity;
import com.sankuai.xm.ui.session.SessionFragment;
import com.sankuai.xm.ui.session.SessionPanelRegistry;
import com.sankuai.xm.ui.session.SessionParam;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Forwarding from a chat: the FORWARD menu item opens the picker for the message, and the chat
 * picked there receives a new copy of it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForwardToPickedChatTest {
    @Rule
    public final ImTestSupport im = new ImTestSupport(PASSENGER);

    @Test
    public void forwardMenuPicksChatAndSendsCopy() throws Exception {
        im.send(new JSONObject().put("cmd", "send").put("msg", new JSONObject().put("uuid", "p-fw").put("type", 1)
                .put("text", "东门见").put("toUid", DRIVER).put("category", 1).put("cts", 1L)));
        SessionActivity activity = openChat(chatWith(PASSENGER), new SessionParam("乘客")).get();
        SessionFragment fragment = SessionActivity.getSessionFragment(activity);
        waitFor(() -> fragment.getMessageList().size() == 1);
        IMMessage message = fragment.getMessageList().get(0);

        SessionPanelRegistry.getInstance().getMenuItem(ChatMsgMenuType.FORWARD, (short) 0).callback
                .onClick(activity, ChatMsgMenuType.FORWARD, message.getMsgUuid(), message);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PickRecentChatActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("p-fw", pick.getStringExtra(PickRecentChatFragment.EXTRA_MSG_UUID));

        Intent picked = new Intent().putExtra(PickRecentChatFragment.EXTRA_CHAT_ID, PASSENGER)
                .putExtra(PickRecentChatFragment.EXTRA_CHAT_FORMAT, 1).putExtra(PickRecentChatFragment.EXTRA_MSG_UUID, "p-fw");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, picked);
        org.robolectric.Robolectric.buildActivity(SessionActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        JSONObject push = new JSONObject(im.readLine());
        while (!"push".equals(push.getString("cmd"))) {
            push = new JSONObject(im.readLine());
        }
        assertEquals("东门见", push.getJSONObject("msg").getString("text"));
        assertNotEquals("p-fw", push.getJSONObject("msg").getString("uuid"));
    }
}
