package com.meituan.qcs.r.android.ui.home;

import android.app.Application;

import com.meituan.qcs.r.android.model.config.GlobalConfig;
import com.meituan.qcs.r.android.model.direct.DirectOrderStatus;
import com.meituan.qcs.r.android.model.error.ApiErrorData;
import com.meituan.qcs.r.android.model.order.AcceptableOrder;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.model.rider.RiderStatus;
import com.meituan.qcs.r.android.model.rider.ServiceScore;
import com.meituan.qcs.r.android.ui.home.workbench.WorkbenchContract;
import com.meituan.qcs.r.android.ui.home.workbench.WorkbenchModel;
import com.meituan.qcs.r.android.ui.home.workbench.WorkbenchPresenter;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Work on / work off through the presenter and the backend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WorkOnOffTest {

    static class RecordingView implements WorkbenchContract.WorkbenchView {
        final List<String> calls = new ArrayList<>();

        @Override public void setPresenter(BasePresenter presenter) { }
        @Override public void setOrderNumber(String orderNumber) { }
        @Override public void setTipText(String tipText) { }
        @Override public void showServiceScore(ServiceScore serviceScore) { }
        @Override public void setPanelVisible(boolean isVisible) { }
        @Override public void updateMenu(GlobalConfig globalConfig) { }
        @Override public void speakDirectOrderStatus(DirectOrderStatus status) { calls.add("speakOn"); }
        @Override public void enableWorkStatusButton() { calls.add("enable"); }
        @Override public void showUnboundCarDialog(String info) { }
        @Override public void showCurrentCarDialog(String info) { }
        @Override public void showMockLocationDialog() { calls.add("mock"); }
        @Override public void showUnboundCardDialog(String message) { }
        @Override public void showFaceDetectDialog(String message) { }
        @Override public void showApiError(ApiErrorData data) { }
        @Override public void showToast(String message) { }
        @Override public void speakWorkOff() { calls.add("speakOff"); }
        @Override public void showApiException(ApiException exception) { calls.add("error"); }
        @Override public void setButtonPanelVisible(boolean isVisible) { }
        @Override public void onModeOpened(OrderInfo orderInfo) { calls.add("mode:" + (orderInfo == null ? "-" : orderInfo.orderId)); }
        @Override public void showWorkOnError(ApiException exception) { calls.add("workOnError:" + exception.code); }
        @Override public void resetWorkOffState() { calls.add("off"); }
        @Override public void setWorkOnState(boolean isDirectOrder) { calls.add("on:" + isDirectOrder); }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
    }

    @Test
    public void driverGoesToWorkAndOff() throws Exception {
        try (FakeBackend backend = new FakeBackend()) {
            backend.reply("/v1/rider/changeStatus", "{\"code\":0,\"data\":{\"isCurrentInDirectOrder\":true}}");
            RecordingView view = new RecordingView();
            WorkbenchPresenter presenter = new WorkbenchPresenter(view, new WorkbenchModel());
            presenter.workOn(null);
            FakeBackend.waitFor(() -> view.calls.contains("speakOn"));
            assertEquals("[on:true, speakOn]", view.calls.toString());
            assertTrue(backend.requests.toString(), backend.requests.get(0).contains("workStatus=0"));
            // a refreshed status that says off duty shows off and opens no more pushed orders
            RiderStatus offDuty = new RiderStatus();
            offDuty.workStatus = RiderStatus.STATE_WORK_OFF;
            presenter.onRiderStatus(offDuty);
            AcceptableOrder pushed = new AcceptableOrder();
            pushed.orderId = "o-1";
            assertNull(com.meituan.qcs.r.android.ui.neworder.NewOrderManager.getInstance().onNewOrder(pushed));
            view.calls.clear();
            presenter.workOff();
            FakeBackend.waitFor(() -> view.calls.contains("speakOff"));
            assertEquals("[off, speakOff]", view.calls.toString());
            boolean offSent = false;
            for (String request : new ArrayList<>(backend.requests)) {
                offSent |= request.startsWith("/v1/rider/changeStatus") && request.contains("workStatus=1");
            }
            assertTrue(backend.requests.toString(), offSent);
            com.meituan.qcs.r.android.ui.neworder.NewOrderManager.getInstance().stop();
        }
    }

    @Test
    public void refusedWorkOnReenablesTheButton() throws Exception {
        try (FakeBackend backend = new FakeBackend()) {
            backend.reply("/v1/rider/changeStatus", "{\"code\":1003,\"msg\":\"car not bound\"}");
            RecordingView view = new RecordingView();
            new WorkbenchPresenter(view, new WorkbenchModel()).workOn(null);
            FakeBackend.waitFor(() -> view.calls.contains("enable"));
            assertEquals("[enable, workOnError:1003]", view.calls.toString());
        }
    }
}
