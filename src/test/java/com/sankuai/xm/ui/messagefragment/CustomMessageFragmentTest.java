package com.sankuai.xm.ui.messagefragment;

import static com.sankuai.xm.ui.ImTestSupport.DRIVER;
import static com.sankuai.xm.ui.ImTestSupport.chatWith;
import static com.sankuai.xm.ui.ImTestSupport.openChat;
import static com.sankuai.xm.ui.ImTestSupport.rowOf;
import static com.sankuai.xm.ui.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sankuai.xm.chatkit.msg.view.ChatCustomMsgView;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.imui.common.activity.WebViewActivity;
import com.sankuai.xm.ui.session.SessionActivity;
import com.sankuai.xm.ui.session.SessionParam;
import com.sankuai.xm.ui.ImTestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A template card from the service account shows as a card row: its link row or its buttons open
 * the page in the IM web view, and an opened card is marked read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomMessageFragmentTest {
    private static final long SERVICE = 2002L;
    private static final SessionId CHAT = chatWith(SERVICE);

    @Rule
    public final ImTestSupport im = new ImTestSupport(SERVICE);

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
        SessionActivity activity = openChat(CHAT, new SessionParam("服务号")).get();
        im.send(new JSONObject().put("cmd", "send").put("msg", new JSONObject().put("uuid", "card-1").put("type", 13)
                .put("text", card.toString()).put("extension", extension).put("toUid", DRIVER).put("category", 1)));
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        waitFor(() -> rowOf(list, ChatCustomMsgView.class) != null);
        return rowOf(list, ChatCustomMsgView.class);
    }
}
