package com.meituan.qcs.r.android.ui.onroad;

import android.app.Application;

import com.meituan.qcs.r.android.model.location.NaviReportInfo;
import com.meituan.qcs.r.android.model.location.TrafficInfo;
import com.meituan.qcs.r.android.ui.onroad.navireport.NaviReportContract;
import com.meituan.qcs.r.android.ui.onroad.navireport.NaviReportModel;
import com.meituan.qcs.r.android.ui.onroad.navireport.NaviReportPresenterImpl;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.testing.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Navigation problem report: problem list, submit, success page closes after its countdown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NaviReportPresenterTest {

    static class RecordingView implements NaviReportContract.View {
        final List<String> calls = new ArrayList<>();

        @Override public void setPresenter(BasePresenter presenter) { }
        @Override public void onRequestStart() { calls.add("start"); }
        @Override public void onInfoLoaded(NaviReportInfo info) { calls.add("types:" + info.list.size()); }
        @Override public void onLoadFailed() { calls.add("failed"); }
        @Override public void onReportSubmitted(String reportId) { calls.add("submitted:" + reportId); }
        @Override public void onError(ApiException exception) { calls.add("error"); }
        @Override public void onCancelCountdown(long second) { calls.add("countdown:" + second); }
        @Override public void onCancelSubmitted() { calls.add("closed"); }
    }

    @Test
    public void reportsAProblemAndClosesAfterSuccess() throws Exception {
        try (FakeBackend backend = new FakeBackend()) {
            backend.reply("/v1/navi/report/getProblemList", "{\"code\":0,\"data\":{\"list\":[{\"id\":1,\"type\":\"road\",\"list\":[]}]}}")
                    .reply("/v1/navi/report/submit", "{\"code\":0,\"data\":{\"eventId\":\"r-8\"}}");
            RecordingView view = new RecordingView();
            NaviReportPresenterImpl presenter = new NaviReportPresenterImpl(RuntimeEnvironment.getApplication(), new NaviReportModel(), view);
            presenter.attachView(view);
            presenter.loadData();
            FakeBackend.waitFor(() -> view.calls.size() >= 2);
            TrafficInfo info = new TrafficInfo();
            info.orderId = "o-1";
            info.eventType = 11;
            presenter.submitReport(info);
            FakeBackend.waitFor(() -> view.calls.size() >= 3);
            assertEquals("[start, types:1, submitted:r-8]", view.calls.toString());
            assertTrue(backend.requests.get(1), backend.requests.get(1).contains("\"eventType\":11"));
            presenter.onSuccessShown();
            FakeBackend.waitFor(() -> view.calls.contains("closed"));
            assertEquals("[countdown:3, countdown:2, countdown:1, closed]", view.calls.subList(3, view.calls.size()).toString());
        }
    }
}
