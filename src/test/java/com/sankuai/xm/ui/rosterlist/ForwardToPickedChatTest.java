package com.sankuai.xm.ui.rosterlist;

import static com.sankuai.xm.ui.ImTestSupport.DRIVER;
import static com.sankuai.xm.ui.ImTestSupport.PASSENGER;
import static com.sankuai.xm.ui.ImTestSupport.chatWith;
import static com.sankuai.xm.ui.ImTestSupport.openChat;
import static com.sankuai.xm.ui.ImTestSupport.rowOf;
import static com.sankuai.xm.ui.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.meituan.qcs.magnet.ServiceManager;
import com.meituan.qcs.r.module.im.api.IMConfig;
import com.meituan.qcs.r.module.im.api.IMService;
import com.sankuai.xm.chatkit.msg.view.ChatPictureMsgView;
import com.sankuai.xm.ui.ImTestSupport;
import com.sankuai.xm.ui.session.SessionActivity;
import com.sankuai.xm.ui.session.SessionParam;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Forwarding from a chat: with IM set up as the app does, a long press on the passenger's picture
 * offers "转发", which opens the picker for the message, and the chat picked there receives a new
 * copy of it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForwardToPickedChatTest {
    @Rule
    public final ImTestSupport im = new ImTestSupport(PASSENGER);

    @Test
    public void longPressMenuForwardsToPickedChat() throws Exception {
        ServiceManager.getService(IMService.class).init(RuntimeEnvironment.getApplication(),
                new IMConfig(IMService.Environment.RELEASE, (short) 0, 0));
        im.send(new JSONObject().put("cmd", "upload").put("uuid", "p-fw").put("name", "gate.jpg")
                .put("data", android.util.Base64.encodeToString(new byte[]{1, 2, 3}, android.util.Base64.NO_WRAP)));
        String url = new JSONObject(im.readLine()).getString("url");
        im.send(new JSONObject().put("cmd", "send").put("msg", new JSONObject().put("uuid", "p-fw").put("type", 4)
                .put("url", url).put("toUid", DRIVER).put("category", 1).put("channel", 0).put("cts", 1L)));
        SessionActivity activity = openChat(chatWith(PASSENGER), new SessionParam("乘客")).get();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        waitFor(() -> rowOf(list, ChatPictureMsgView.class) != null);

        rowOf(list, ChatPictureMsgView.class).contentLayout.performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("转发", menu.getListView().getAdapter().getItem(0));
        menu.getListView().performItemClick(null, 0, 0);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PickRecentChatActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("p-fw", pick.getStringExtra(PickRecentChatFragment.EXTRA_MSG_UUID));

        // another chat: the dispatcher's
        Intent picked = new Intent().putExtra(PickRecentChatFragment.EXTRA_CHAT_ID, 3003L)
                .putExtra(PickRecentChatFragment.EXTRA_CHAT_FORMAT, 1).putExtra(PickRecentChatFragment.EXTRA_MSG_UUID, "p-fw");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, picked);
        org.robolectric.Robolectric.buildActivity(SessionActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        JSONObject[] copy = new JSONObject[1];
        waitFor(() -> (copy[0] = im.server.getDelivered().stream().filter(m -> m.optLong("toUid") == 3003L)
                .findFirst().orElse(null)) != null);
        assertEquals(4, copy[0].getInt("type"));
        assertEquals(url, copy[0].getString("url"));
        assertNotEquals("p-fw", copy[0].getString("uuid"));
    }
}
