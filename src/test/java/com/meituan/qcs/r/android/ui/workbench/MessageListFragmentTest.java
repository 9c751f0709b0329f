package com.meituan.qcs.r.android.ui.workbench;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.dao.DaoManager;
import com.meituan.qcs.r.module.testing.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Workbench messages: newest first; a closed message stays hidden on the next load. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageListFragmentTest {

    private static RecyclerView show(FragmentActivity host) {
        MessageListFragment fragment = new MessageListFragment();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        return (RecyclerView) fragment.getView();
    }

    private static String titleAt(RecyclerView list, int position) {
        list.measure(480, 1600);
        list.layout(0, 0, 480, 1600);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void closedMessageStaysHidden() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DaoManager.getInstance().init(app);
        long now = System.currentTimeMillis() / 1000;
        String message = "{\"messageId\":\"%s\",\"contentType\":4,\"title\":\"%s\",\"content\":\"c\",\"time\":%d,"
                + "\"url\":\"https://example.com/m\"}";
        try (FakeBackend backend = new FakeBackend()) {
            backend.reply("/v1/message/getAllMessage", "{\"code\":0,\"data\":[" + String.format(message, "old", "older", now - 60)
                    + "," + String.format(message, "new", "newer", now) + "]}");
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            RecyclerView list = show(host);
            FakeBackend.waitFor(() -> list.getAdapter().getItemCount() == 2);
            assertEquals("newer", titleAt(list, 0));

            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_close).performClick();
            assertEquals(1, list.getAdapter().getItemCount());
            FakeBackend.waitFor(() -> DaoManager.getInstance().getSession().messageDelEntryDao.count() == 1);

            RecyclerView again = show(host);
            FakeBackend.waitFor(() -> again.getAdapter().getItemCount() > 0);
            assertEquals(1, again.getAdapter().getItemCount());
            assertEquals("older", titleAt(again, 0));

            // a tap opens the message's page
            again.findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent opened = shadowOf(host).getNextStartedActivity();
            assertEquals("com.meituan.qcs.r.android.ui.webview.WebViewActivity", opened.getComponent().getClassName());
            assertEquals("https://example.com/m", opened.getStringExtra("extra_url"));
        }
    }

    @Test
    public void reusedRowDropsTheEarlierTime() throws Exception {
        DaoManager.getInstance().init(RuntimeEnvironment.getApplication());
        long now = System.currentTimeMillis() / 1000;
        try (FakeBackend backend = new FakeBackend()) {
            backend.reply("/v1/message/getAllMessage", "{\"code\":0,\"data\":["
                    + "{\"messageId\":\"t1\",\"contentType\":4,\"title\":\"titled\",\"content\":\"c\",\"time\":" + now + "},"
                    + "{\"messageId\":\"t2\",\"contentType\":4,\"title\":\"untimed\",\"content\":\"c\",\"time\":" + (now - 60) + ",\"timeStr\":\"\"}]}");
            RecyclerView list = show(Robolectric.buildActivity(FragmentActivity.class).setup().get());
            FakeBackend.waitFor(() -> list.getAdapter().getItemCount() == 2);
            assertEquals("titled", titleAt(list, 0));
            // the row that showed the first message is bound to the one without a time, as on scrolling
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
            list.getAdapter().bindViewHolder(row, 1);
            assertEquals("", ((TextView) row.itemView.findViewById(R.id.tv_time)).getText().toString());
        }
    }
}
