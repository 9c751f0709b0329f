package com.meituan.qcs.r.android.ui.onroad;

import android.app.Activity;
import android.app.Application;

import com.meituan.qcs.r.android.model.order.CancelReasonList;
import com.meituan.qcs.r.android.ui.onroad.cancelorder.CancelContract;
import com.meituan.qcs.r.android.ui.onroad.cancelorder.CancelModel;
import com.meituan.qcs.r.android.ui.onroad.cancelorder.CancelPresenter;
import com.meituan.qcs.r.android.ui.onroad.cancelorder.CancelRequestCallback;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.network.exception.ApiException;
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

/** Cancelling an order: reasons and liability from the backend, then the cancel request. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CancelOrderTest {

    static class RecordingView implements CancelContract.CancelView {
        final List<String> calls = new ArrayList<>();

        @Override public void setPresenter(BasePresenter presenter) { }
        @Override public void showLoading() { calls.add("loading"); }
        @Override public void showCancelReasons(CancelReasonList list) {
            calls.add("reasons:" + list.cancelReasonList.size() + ":" + list.cancelLiabilityNew.liabCode);
        }
        @Override public void showLoadError(ApiException e) { calls.add("loadError:" + e.code); }
        @Override public void onCancelSuccess() { calls.add("cancelled"); }
        @Override public void onCancelFailed(ApiException e) { calls.add("cancelFailed:" + e.code); }
    }

    @Test
    public void loadsReasonsAndCancelsTheOrder() throws Exception {
        try (FakeBackend backend = new FakeBackend()) {
            backend.reply("/v2/order/getCancelReasonList", "{\"code\":0,\"data\":{\"cancelReasonList\":["
                    + "{\"code\":1,\"reason\":\"乘客未到\"},{\"code\":9,\"reason\":\"其他原因\"}],"
                    + "\"cancelLiabilityNewVO\":{\"liabCode\":2}}}")
                    .reply("/v2/order/riderCancelOrder", "{\"code\":0,\"data\":{}}");
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            RecordingView view = new RecordingView();
            CancelPresenter presenter = new CancelPresenter(view, new CancelModel());
            presenter.loadCancelReasons("o-1");
            FakeBackend.waitFor(() -> view.calls.size() >= 2);
            assertEquals(backend.requests.toString(), "[loading, reasons:2:2]", view.calls.toString());
            assertTrue(backend.requests.get(0), backend.requests.get(0).contains("orderId=o-1"));

            new CancelModel().cancelOrder("o-1", 1, "乘客未到").subscribe(new CancelRequestCallback(presenter, activity));
            FakeBackend.waitFor(() -> view.calls.size() >= 3);
            assertEquals("cancelled", view.calls.get(2));
            assertTrue(backend.requests.get(1), backend.requests.get(1).contains("reasonCode=1"));
        }
    }

    @Test
    public void refusedCancelIsReportedOnce() throws Exception {
        try (FakeBackend backend = new FakeBackend()) {
            backend.reply("/v2/order/riderCancelOrder", "{\"code\":2001,\"msg\":\"order finished\"}");
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            RecordingView view = new RecordingView();
            CancelPresenter presenter = new CancelPresenter(view, new CancelModel());
            new CancelModel().cancelOrder("o-2", 1, "x").subscribe(new CancelRequestCallback(presenter, activity));
            FakeBackend.waitFor(() -> !view.calls.isEmpty());
            FakeBackend.waitFor(() -> false);
            assertEquals("[cancelFailed:2001]", view.calls.toString());
        }
    }
}
