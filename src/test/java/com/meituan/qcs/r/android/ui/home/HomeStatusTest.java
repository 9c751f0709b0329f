package com.meituan.qcs.r.android.ui.home;

import android.app.Activity;
import android.app.Application;

import com.meituan.qcs.r.android.model.error.ApiCommonWindow;
import com.meituan.qcs.r.android.model.rider.AccountStatus;
import com.meituan.qcs.r.android.model.rider.RiderStatus;
import com.meituan.qcs.r.android.model.update.UpdateInfo;
import com.meituan.qcs.r.android.session.DriverSession;
import com.meituan.qcs.r.android.ui.home.mainpage.CancelPresenter;
import com.meituan.qcs.r.android.ui.home.mainpage.MainModel;
import com.meituan.qcs.r.android.ui.home.mainpage.MainPresenterImpl;
import com.meituan.qcs.r.android.ui.update.MainDataSource;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.testing.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Driver home: the rider status from the backend decides workbench or account page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeStatusTest {

    /** Records what the home screen is told to show. */
    static class RecordingView implements CancelPresenter.MainView {
        final List<String> calls = new ArrayList<>();

        @Override public void setPresenter(BasePresenter presenter) { }
        @Override public void showAllowedStatus(RiderStatus riderStatus) { calls.add("allowed:" + riderStatus.workStatus); }
        @Override public void showDeniedStatus(RiderStatus riderStatus) { calls.add("denied:" + riderStatus.auditStatus); }
        @Override public void showUpdate(UpdateInfo updateInfo) { calls.add("update"); }
        @Override public void setRedDotVisible(boolean visible) { }
        @Override public void showUnfinishedOrder(String orderId) { calls.add("unfinished:" + orderId); }
        @Override public void showLoadFailed(String msg) { calls.add("failed"); }
        @Override public void showApiCommonWindow(ApiCommonWindow window) { calls.add("window"); }
        @Override public void setLoadingState(boolean showProgress) { }
    }

    private static RecordingView load(FakeBackend backend) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecordingView view = new RecordingView();
        MainPresenterImpl presenter = new MainPresenterImpl(view, new MainModel(new MainDataSource(activity)));
        presenter.attachView(view);
        presenter.refreshStatus(true);
        FakeBackend.waitFor(() -> !view.calls.isEmpty());
        return view;
    }

    @Test
    public void allowedDriverSeesWorkbenchAndUnfinishedOrder() throws Exception {
        try (FakeBackend backend = new FakeBackend()) {
            backend.reply("/v1/rider/getRiderStatus", "{\"code\":0,\"data\":{\"regStatus\":0,\"auditStatus\":0,"
                    + "\"banStatus\":0,\"workStatus\":1,\"underwayOrderId\":\"o-9\"}}");
            RecordingView view = load(backend);
            FakeBackend.waitFor(() -> view.calls.size() >= 2);
            assertEquals("[allowed:1, unfinished:o-9]", view.calls.toString());
            assertEquals(AccountStatus.NORMAL, DriverSession.getInstance().accountStatus);
        }
    }

    @Test
    public void rejectedDriverSeesAccountPageAndFailureShowsRetry() throws Exception {
        try (FakeBackend backend = new FakeBackend()) {
            backend.reply("/v1/rider/getRiderStatus", "{\"code\":0,\"data\":{\"regStatus\":0,\"auditStatus\":2,\"banStatus\":0}}");
            assertEquals("[denied:2]", load(backend).calls.toString());
            backend.reply("/v1/rider/getRiderStatus", "{\"code\":500,\"msg\":\"busy\"}");
            assertTrue(load(backend).calls.contains("failed"));
        }
    }
}
