package com.sankuai.xm.ui.session.list;

import static com.sankuai.xm.ui.ImTestSupport.DRIVER;
import static com.sankuai.xm.ui.ImTestSupport.PASSENGER;
import static com.sankuai.xm.ui.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.entity.MessageEventEntity;
import com.sankuai.xm.ui.service.SessionManager;
import com.sankuai.xm.ui.session.SessionActivity;
import com.sankuai.xm.ui.ImTestSupport;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The chat list with the IM server stand-in: a passenger's message makes a row with its text
 * and unread count; a tap opens the session; delete removes it on the server and the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionListFragmentTest {
    @Rule
    public final ImTestSupport im = new ImTestSupport(PASSENGER);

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

        im.send(new JSONObject().put("cmd", "send").put("msg", new JSONObject().put("uuid", "p-2").put("type", 1)
                .put("text", "师傅到哪了").put("toUid", DRIVER).put("category", 1).put("cts", 1L)));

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
        assertTrue(im.server.getDeletedSessions().contains(DRIVER + ":" + PASSENGER));
    }
}
