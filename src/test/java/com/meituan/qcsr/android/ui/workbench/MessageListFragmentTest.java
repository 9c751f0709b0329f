package com.meituan.qcsr.android.ui.workbench;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.meituan.qcsr.android.MApplication;
import com.meituan.qcsr.android.QcsrBackendRule;
import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.dao.DaoManager;
import com.meituan.qcsr.android.model.workbench.WorkMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Older workbench messages: newest first; closing one hides it on later loads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class MessageListFragmentTest {

    @Rule
    public QcsrBackendRule backend = new QcsrBackendRule();

    private static WorkMessage message(String id, String title, long time) {
        WorkMessage m = new WorkMessage();
        m.id = id;
        m.type = WorkMessage.TYPE_SYSTEM;
        m.title = title;
        m.content = "c";
        m.time = time;
        return m;
    }

    private static RecyclerView show(FragmentActivity host) {
        MessageListFragment fragment = new MessageListFragment();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        return (RecyclerView) fragment.getView();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    private static String titleAt(RecyclerView list, int position) {
        list.measure(480, 1600);
        list.layout(0, 0, 480, 1600);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void closedMessageIsHiddenOnNextLoad() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        backend.answer("v1/message/getAllMessage", Arrays.asList(message("a", "older", now - 60), message("b", "newer", now)));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = show(host);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("newer", titleAt(list, 0));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_close).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        waitFor(() -> DaoManager.getInstance().getDaoSession().getMessageDelEntryDao().count() == 1);

        RecyclerView again = show(host);
        waitFor(() -> again.getAdapter().getItemCount() > 0);
        assertEquals(1, again.getAdapter().getItemCount());
        assertEquals("older", titleAt(again, 0));
    }
}
