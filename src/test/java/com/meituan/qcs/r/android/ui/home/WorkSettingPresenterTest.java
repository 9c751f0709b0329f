package com.meituan.qcs.r.android.ui.home;

import android.app.Application;

import com.meituan.qcs.r.android.model.direct.WorkSettingInfo;
import com.meituan.qcs.r.android.ui.home.worksetting.WorkSettingContract;
import com.meituan.qcs.r.android.ui.home.worksetting.WorkSettingModel;
import com.meituan.qcs.r.android.ui.home.worksetting.WorkSettingPresenter;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.testing.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Work settings: loaded from the backend, each change saved as its own item. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WorkSettingPresenterTest {

    static class RecordingView implements WorkSettingContract.WorkSettingView {
        final List<String> calls = new ArrayList<>();

        @Override public void setPresenter(BasePresenter presenter) { }
        @Override public void onSettingStart() { calls.add("start"); }
        @Override public void onInfoLoaded(WorkSettingInfo info) { calls.add("loaded:" + info.dispatchType + ":" + info.trainOrder); }
        @Override public void onLoadError(ApiException error) { calls.add("loadError"); }
        @Override public void onShowLoading() { }
        @Override public void onHideLoading() { }
        @Override public void onSettingChanged(Object setting) { calls.add("saved"); }
        @Override public void onSaveError(ApiException error) { calls.add("saveError:" + error.code); }
        @Override public void onRefreshDone() { }
    }

    @Test
    public void loadsSettingsAndSavesDispatchMode() throws Exception {
        try (FakeBackend backend = new FakeBackend()) {
            backend.reply("/v2/driver/getWorkSetting", "{\"code\":0,\"data\":{\"dispatchType\":\"GRAB\",\"trainOrder\":false}}")
                    .reply("/v2/driver/setWorkSetting", "{\"code\":0,\"data\":{}}");
            RecordingView view = new RecordingView();
            WorkSettingPresenter presenter = new WorkSettingPresenter(view, new WorkSettingModel());
            presenter.attachView(view);
            FakeBackend.waitFor(() -> view.calls.size() >= 2);
            assertEquals("[start, loaded:GRAB:false]", view.calls.toString());
            presenter.setDispatchType("ASSIGN");
            FakeBackend.waitFor(() -> view.calls.size() >= 3);
            assertEquals("saved", view.calls.get(2));
            String save = backend.requests.get(1);
            assertTrue(save, save.contains("\"type\":\"dispatchType\"") && save.contains("\"dispatchType\":\"ASSIGN\""));
        }
    }

    @Test
    public void refusedSaveIsReported() throws Exception {
        try (FakeBackend backend = new FakeBackend()) {
            backend.reply("/v2/driver/getWorkSetting", "{\"code\":0,\"data\":{}}")
                    .reply("/v2/driver/setWorkSetting", "{\"code\":3001,\"msg\":\"too many changes\"}");
            RecordingView view = new RecordingView();
            WorkSettingPresenter presenter = new WorkSettingPresenter(view, new WorkSettingModel());
            presenter.attachView(view);
            FakeBackend.waitFor(() -> view.calls.size() >= 2);
            presenter.setTrainOrder(true);
            FakeBackend.waitFor(() -> view.calls.size() >= 3);
            assertEquals("saveError:3001", view.calls.get(2));
        }
    }
}
