package com.meituan.qcs.r.android.ui.neworder.acceptable;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.meituan.qcs.r.android.model.order.AcceptableOrder;
import com.meituan.qcs.r.android.model.order.CancelReasonList;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.order.state.OrderStateManager;
import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.ui.neworder.NewOrderManager;
import com.meituan.qcs.r.android.ui.neworder.acceptable.contract.OrderAcceptView;
import com.meituan.qcs.r.android.ui.onroad.cancelorder.CancelContract;
import com.meituan.qcs.r.android.ui.onroad.cancelorder.CancelModel;
import com.meituan.qcs.r.android.ui.onroad.cancelorder.CancelPresenter;
import com.meituan.qcs.r.android.ui.onroad.cancelorder.CancelRequestCallback;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.network.exception.ApiException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The grab page and the cancel page when the backend refuses an order that is gone: unknown, or
 * cancelled by the passenger. Acceptance and the driver's cancel are NewOrderFlowTest's and
 * CancelOrderTest's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderRefusedTest {

    private DriverBackend backend;
    private Application app;

    static class AcceptViewLog implements OrderAcceptView {
        final List<String> calls = new ArrayList<>();

        @Override public void setPresenter(BasePresenter presenter) { }
        @Override public void showPrepareCountDown(long number) { }
        @Override public void showAcceptCountDown(long timeLeft) { }
        @Override public void onOrderCanceled() { calls.add("canceled"); }
        @Override public void exitPage() { }
        @Override public void onAcceptSuccess(OrderInfo orderInfo) { calls.add("accepted:" + orderInfo.orderId + ":" + orderInfo.orderStatus); }
        @Override public void onAcceptFailed(ApiException e) { calls.add("failed:" + e.code + ":" + e.msg); }
        @Override public void onOrderExpired() { }
        @Override public void showFailedCountDown(long timeLeft) { }
        @Override public void closePage() { }
    }

    static class CancelViewLog implements CancelContract.CancelView {
        final List<String> calls = new ArrayList<>();
        CancelReasonList reasons;

        @Override public void setPresenter(BasePresenter presenter) { }
        @Override public void showLoading() { }
        @Override public void showCancelReasons(CancelReasonList list) { reasons = list; calls.add("reasons"); }
        @Override public void showLoadError(ApiException e) { calls.add("loadError:" + e.code); }
        @Override public void onCancelSuccess() { calls.add("cancelled"); }
        @Override public void onCancelFailed(ApiException e) { calls.add("cancelFailed:" + e.code + ":" + e.msg); }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // What the app's start does: the presenters find the context here.
        com.meituan.qcs.r.module.toolkit.AppContextProvider.init(app);
        DriverBackend.start();
        backend = DriverBackend.get();
        backend.reset();
        NewOrderManager.getInstance().stop();
        OrderStateManager.getInstance().onNewOrderPageClosed(false);
    }

    @After
    public void tearDown() {
        NewOrderManager.getInstance().stop();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private AcceptableOrder offered(String orderId) {
        AcceptableOrder order = new AcceptableOrder();
        order.orderId = orderId;
        order.dispatchId = orderId == null ? null : backend.store().order(orderId).dispatchId;
        return order;
    }

    private List<String> accept(AcceptableOrder order) throws Exception {
        AcceptViewLog view = new AcceptViewLog();
        AcceptOrderPresenter presenter = new AcceptOrderPresenter(app, new AcceptOrderModel(order));
        presenter.attachView(view);
        presenter.acceptOrder();
        waitFor(() -> !view.calls.isEmpty());
        return view.calls;
    }

    private String acceptedOrder() {
        BackendStore store = backend.store();
        BackendStore.Driver driver = store.driverFor(null);
        store.changeWorkStatus(driver, BackendStore.WORK_ON, 39.9, 116.4);
        String id = backend.addOrder("Station", 39.91, 116.41, "Mall", 39.95, 116.45, "GRAB");
        store.offerOrders(driver);
        store.accept(driver, id, null);
        return id;
    }

    @Test
    public void unknownOrderGetsTheNotFoundAnswer() throws Exception {
        backend.store().changeWorkStatus(backend.store().driverFor(null), BackendStore.WORK_ON, 0, 0);
        AcceptableOrder ghost = new AcceptableOrder();
        ghost.orderId = "404404";
        ghost.dispatchId = "1";
        assertEquals("[failed:6201:订单不存在]", accept(ghost).toString());
    }

    @Test
    public void cancelledOrderGetsTheCancelledAnswer() throws Exception {
        backend.store().changeWorkStatus(backend.store().driverFor(null), BackendStore.WORK_ON, 0, 0);
        String fresh = backend.addOrder("Station", 39.91, 116.41, "Mall", 39.95, 116.45, "GRAB");
        backend.cancelOrder(fresh, false);
        assertEquals("[failed:6202:订单已取消]", accept(offered(fresh)).toString());

        String running = acceptedOrder();
        backend.cancelOrder(running, false);
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        CancelViewLog view = new CancelViewLog();
        CancelPresenter presenter = new CancelPresenter(view, new CancelModel());
        new CancelModel().cancelOrder(running, 1, "乘客不在上车点").subscribe(new CancelRequestCallback(presenter, activity));
        waitFor(() -> !view.calls.isEmpty());
        assertEquals("[cancelFailed:6202:订单已取消]", view.calls.toString());
    }
}
