package com.sankuai.xm.ui.session;

import static com.sankuai.xm.ui.ImTestSupport.DRIVER;
import static com.sankuai.xm.ui.ImTestSupport.PASSENGER;
import static com.sankuai.xm.ui.ImTestSupport.chatWith;
import static com.sankuai.xm.ui.ImTestSupport.openChat;
import static com.sankuai.xm.ui.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.util.pulltorefresh.PullToRefreshListView;
import com.sankuai.xm.ui.ImTestSupport;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The chat session's list with the IM server stand-in: paging older history by a pull, and a tap
 * on the list closing the open panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionFragmentTest {
    private static final SessionId CHAT = chatWith(PASSENGER);

    @Rule
    public final ImTestSupport im = new ImTestSupport(PASSENGER);

    @Test
    public void pullLoadsOlderHistory() throws Exception {
        for (int i = 0; i < 35; i++) {
            im.send(new JSONObject().put("cmd", "send").put("msg", new JSONObject().put("uuid", "h-" + i).put("type", 1)
                    .put("text", "m" + i).put("toUid", DRIVER).put("category", 1).put("channel", 0).put("cts", 1L + i)));
        }
        waitFor(() -> IMClient.getInstance().getLocalMessages(CHAT).size() == 35);
        SessionActivity activity = open(new SessionParam("乘客"));
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 30);

        PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.xmui_pulllist_chat);
        pull.setRefreshing();
        // the page is shown 100 ms later; the short page then asks the server, which has no more
        for (int i = 0; i < 100 && (list.getAdapter().getCount() != 35 || pull.isRefreshing()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(35, list.getAdapter().getCount());
        assertFalse(pull.isRefreshing());
        // older rows are no news: the "new messages" button stays hidden
        assertEquals(View.GONE, activity.findViewById(R.id.xmui_btn_chat_unread_notify_new).getVisibility());
    }

    @Test
    public void panelKeepsListSizeAndTouchOnListClosesIt() throws Exception {
        SessionActivity activity = open(new SessionParam("乘客"));
        activity.findViewById(R.id.xmui_btn_input_plugin).performClick();
        View plugins = activity.findViewById(R.id.xmui_ll_input_plugins);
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
        SessionActivity activity = openChat(CHAT, param).get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
