package com.meituan.qcs.r.android.ui.home;

import android.app.Application;

import com.meituan.qcs.r.android.model.workbench.WorkMessage;
import com.meituan.qcs.r.android.ui.home.drawer.DrawerContract;
import com.meituan.qcs.r.android.ui.home.drawer.DrawerMenuModel;
import com.meituan.qcs.r.android.ui.home.drawer.DrawerMenuPresenter;
import com.meituan.qcs.r.android.ui.home.message.MessageModel;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.testing.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Drawer profile from the backend; workbench messages without invalid or closed ones. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DrawerAndMessagesTest {

    static class RecordingDrawer implements DrawerContract.DrawerView {
        final List<String> calls = new ArrayList<>();

        @Override public void setPresenter(BasePresenter presenter) { }
        @Override public void setUserName(String userName) { calls.add("name:" + userName); }
        @Override public void setUserPhone(String userPhone) { calls.add("phone:" + userPhone); }
        @Override public void setUserImage(String userImage) { }
        @Override public void setEvaluationScore(String evaluationScore) { calls.add("score:" + evaluationScore); }
        @Override public void setClinchRate(String clinchRate) { calls.add("rate:" + clinchRate); }
        @Override public void setRecommendVisible(boolean isVisible) { }
        @Override public void setRedDot(boolean hasNewApp, String version) { }
        @Override public void setCustomerServiceVisible(boolean isVisible) { }
    }

    @Test
    public void drawerShowsTheDriverProfile() throws Exception {
        try (FakeBackend backend = new FakeBackend()) {
            backend.reply("/v1/rider/getDriverInfo", "{\"code\":0,\"data\":{\"name\":\"Li\",\"phone\":\"13800001111\","
                    + "\"customerRating\":\"4.9\",\"orderPercent\":\"98%\"}}");
            RecordingDrawer view = new RecordingDrawer();
            DrawerMenuPresenter presenter = new DrawerMenuPresenter(view, new DrawerMenuModel());
            presenter.attachView(view);
            presenter.loadData();
            FakeBackend.waitFor(() -> view.calls.size() >= 4);
            assertEquals("[name:Li, phone:13800001111, score:4.9, rate:98%]", view.calls.toString());
        }
    }

    @Test
    public void closedAndInvalidMessagesAreNotShown() throws Exception {
        try (FakeBackend backend = new FakeBackend()) {
            String message = "{\"messageId\":\"%s\",\"contentType\":4,\"title\":\"t\",\"content\":\"c\",\"time\":%d}";
            backend.reply("/v1/message/getAllMessage", "{\"code\":0,\"data\":[" + String.format(message, "m1", 100L) + ","
                    + String.format(message, "m2", 200L) + ",{\"messageId\":\"m3\",\"contentType\":4,\"title\":\"\",\"content\":\"c\",\"time\":1}]}");
            MessageModel model = new MessageModel();
            List<WorkMessage> first = model.loadMessages().toBlocking().first();
            assertEquals(2, first.size());
            model.markClosed(first.get(0));
            List<WorkMessage> second = model.loadMessages().toBlocking().first();
            assertEquals(1, second.size());
            assertEquals(first.get(1).id, second.get(0).id);
        }
    }
}
