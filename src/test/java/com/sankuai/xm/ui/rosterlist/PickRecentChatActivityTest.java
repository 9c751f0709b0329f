package com.sankuai.xm.ui.rosterlist;

import static com.sankuai.xm.ui.ImTestSupport.DRIVER;
import static com.sankuai.xm.ui.ImTestSupport.PASSENGER;
import static com.sankuai.xm.ui.ImTestSupport.chatWith;
import static com.sankuai.xm.ui.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.ui.ImTestSupport;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.entity.MessageEventEntity;
import com.sankuai.xm.ui.service.SessionManager;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The forward target picker: the recent chats are listed, a tap checks one and enables confirm,
 * and confirm hands the chat and the message to forward back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PickRecentChatActivityTest {
    @Rule
    public final ImTestSupport im = new ImTestSupport(PASSENGER);

    @Test
    public void pickedChatGoesBackWithTheMessage() throws Exception {
        MessageEventEntity profile = new MessageEventEntity();
        profile.uid = PASSENGER;
        profile.name = "乘客";
        SessionManager.getInstance().putSenderInfo(profile);
        im.send(new JSONObject().put("cmd", "send").put("msg", new JSONObject().put("uuid", "p-9").put("type", 1)
                .put("text", "在哪上车").put("toUid", DRIVER).put("category", 1).put("cts", 1L)));
        waitFor(() -> IMClient.getInstance().getLocalMessages(chatWith(PASSENGER)).size() == 1);

        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra(PickRecentChatFragment.EXTRA_MSG_UUID, "fw-1");
        PickRecentChatActivity activity = Robolectric.buildActivity(PickRecentChatActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_pick_recent_chat);
        Button confirm = (Button) activity.findViewById(R.id.btn_pick_recent_chat_confirm);
        waitFor(() -> list.getChildCount() == 1);
        waitFor(() -> "乘客".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_recent_chat_item_nick)).getText().toString()));
        assertFalse(confirm.isEnabled());

        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.radio_btn_recent_chat)).isChecked());
        assertTrue(confirm.isEnabled());
        confirm.performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(PASSENGER, shadow.getResultIntent().getLongExtra(PickRecentChatFragment.EXTRA_CHAT_ID, 0L));
        assertEquals("fw-1", shadow.getResultIntent().getStringExtra(PickRecentChatFragment.EXTRA_MSG_UUID));
    }
}
