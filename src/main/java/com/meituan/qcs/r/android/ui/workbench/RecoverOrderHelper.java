/*
 * Restores a rider's in-progress order on the workbench. It has three entry points. A known
 * underway order id goes straight to a non-cancelable continue dialog queued on MainActivity. A
 * retry request fetches the rider status again with the current location, validates it and hands
 * it to RecoverOrderSubscriber, which calls back into showContinueDialog or recoverOrders through
 * the static bridges. The no-order case goes to recoverOrders, which clears the driver and order
 * state and restarts assign-order polling. All shared state lives in the singletons
 * DriverStateManager, OrderStateHolder, AssignOrderPoller and ActivityTracker.
 */
package com.meituan.qcs.r.android.ui.workbench;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.concurrent.ExecutorHolder;
import com.meituan.qcs.r.android.config.ConfigManager;
import com.meituan.qcs.r.android.driver.DriverStateManager;
import com.meituan.qcs.r.android.lifecycle.ActivityTracker;
import com.meituan.qcs.r.android.model.order.DispatchType;
import com.meituan.qcs.r.android.model.rider.RiderStatus;
import com.meituan.qcs.r.android.network.ApiClient;
import com.meituan.qcs.r.android.network.api.IRiderService;
import com.meituan.qcs.r.android.utils.LocationUtils;
import com.meituan.qcs.r.android.order.state.holder.OrderStateHolder;
import com.meituan.qcs.r.android.assign.AssignOrderPoller;
import com.meituan.qcs.r.android.ui.neworder.accaptable.NewOrderActivity;
import com.meituan.qcs.r.android.ui.onroad.OnRoadActivity;
import com.meituan.qcs.r.android.util.ParamsBuilder;
import com.meituan.qcs.r.android.widget.SimpleDialogBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RecoverOrderHelper {
    /**
     * Redirect handle passed to the PatchProxy checks in this class; whenever isSupport reports
     * true, the call goes through accessDispatch and the method's own body is skipped, so the
     * constructor then leaves activity unset.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Host screen: builds and enqueues the continue dialog and is the context for starting
     * OnRoadActivity, so it must be set before showContinueDialog or onContinueClick run.
     */
    MainActivity activity;

    public RecoverOrderHelper(MainActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "7a0b5442b135aae45f307858caa001c2", 4611686018427387904L, new Class[]{MainActivity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "7a0b5442b135aae45f307858caa001c2", new Class[]{MainActivity.class}, Void.TYPE);
        } else {
            this.activity = activity;
        }
    }

    /**
     * Turns a fetched status into a stream that errors when a retry is pending without an order
     * id. For example, waitRetry 1 with underwayOrderId "" gives an error, which retry(3) in
     * recoverWithRetry answers by fetching again. With waitRetry 0 and "", the status passes
     * through and the subscriber's onSuccess falls back to recoverOrders. A non-empty id passes
     * whatever waitRetry holds. A null status throws NullPointerException on the field read.
     */
    public static rx.Observable validateStatus(RiderStatus riderStatus) {
        if (PatchProxy.isSupport(new Object[]{riderStatus}, null, changeQuickRedirect, true, "a8a87e55e0cceca6d51a7f08ba770f66", 4611686018427387904L, new Class[]{RiderStatus.class}, rx.Observable.class)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{riderStatus}, null, changeQuickRedirect, true, "a8a87e55e0cceca6d51a7f08ba770f66", new Class[]{RiderStatus.class}, rx.Observable.class);
        }
        //waitRetry为非恢复单状态且订单ID为空时，异常
        return (riderStatus.waitRetry != 0 && TextUtils.isEmpty(riderStatus.underwayOrderId))
                // 返回异常，从而走onError
                ? rx.Observable.error(new InvalidStatusException())
                // 正常返回，走onSuccess
                : rx.Observable.just(riderStatus);
    }

    /**
     * Static bridge that lets RecoverOrderSubscriber reach the package-level recoverOrders, its
     * fallback for an error or an orderless status.
     */
    public static void retryRecover(RecoverOrderHelper helper) {
        helper.recoverOrders();
    }

    /**
     * Static bridge from RecoverOrderSubscriber to showContinueDialog, used once a status carries
     * a non-empty underway order id.
     */
    public static void continueOrder(RecoverOrderHelper helper, String orderId) {
        helper.showContinueDialog(orderId);
    }

    /**
     * Handler for the dialog's positive button. The on-order flag is set to true before
     * OnRoadActivity starts, the opposite of the false that recoverOrders writes.
     */
    public static void onContinueClick(RecoverOrderHelper helper, String orderId, DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{orderId, dialog, new Integer(which)}, helper, changeQuickRedirect, false, "4cc8f3307e42d17f2eabd3c4781e71aa", 4611686018427387904L, new Class[]{String.class, DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderId, dialog, new Integer(which)}, helper, changeQuickRedirect, false, "4cc8f3307e42d17f2eabd3c4781e71aa", new Class[]{String.class, DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        DriverStateManager.getInstance().setOnOrder(true);
        OnRoadActivity.start(helper.activity, orderId);
    }

    /**
     * An underway order id: offers to continue it.
     */
    final void recoverOrder(String underwayOrderId) {
        showContinueDialog(underwayOrderId);
    }

    /**
     * The server asked for a retry: fetches the rider status again (up to three more tries while
     * it still has no underway order), then continues it or falls back to {@link #recoverOrders()}.
     */
    final void recoverWithRetry() {
        // When no location is available it falls back to 0,0, so the request is still sent.
        QcsLocation location = LocationUtils.getCurrentLocation();
        double latitude = location != null ? location.getLatitude() : 0;
        double longitude = location != null ? location.getLongitude() : 0;
        // retry(3) resubscribes the whole chain, so each retry repeats the network call and the
        // validation, and the fourth failure goes on to the subscriber. observeOn delivers results
        // on the main thread, where the subscriber's callbacks build the dialog and start the
        // activity.
        rx.Observable<RiderStatus> status = ApiClient.getInstance().create(IRiderService.class)
                .getRiderStatus(latitude, longitude)
                .flatMap(RecoverOrderHelper::validateStatus)
                .retry(3)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        // Results land in RecoverOrderSubscriber, which calls back into this helper through
        // retryRecover or continueOrder.
        status.subscribe(new RecoverOrderSubscriber(this));
    }

    /**
     * No underway order and nothing to retry: resets the order state and resumes polling.
     */
    final void onNoUnderwayOrder() {
        // This is the same path the subscriber takes when it falls back.
        recoverOrders();
    }

    /**
     * Unless the new order page is on top and while no order state is held,
     * resets the state and restarts polling for assigned orders.
     */
    final void recoverOrders() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "defd6aa0533aa385cf375ce67f8558f5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "defd6aa0533aa385cf375ce67f8558f5", new Class[0], Void.TYPE);
            return;
        }
        ActivityTracker tracker = ActivityTracker.getInstance();
        Activity topActivity;
        // Inline form of reading the tracker's top activity, guarded by that method's own redirect
        // check.
        if (PatchProxy.isSupport(new Object[0], tracker, ActivityTracker.changeQuickRedirect, false, "15950c257b7be713e47fdb0cfcc7b714", 4611686018427387904L, new Class[0], Activity.class)) {
            topActivity = (Activity) PatchProxy.accessDispatch(new Object[0], tracker, ActivityTracker.changeQuickRedirect, false, "15950c257b7be713e47fdb0cfcc7b714", new Class[0], Activity.class);
        } else {
            // last entry of the activity stack
            WeakReference<Activity> reference = tracker.activityStack.peekLast();
            // An empty stack (peekLast gives null) or a collected activity both yield null, which
            // counts as "not the new order page".
            topActivity = reference != null ? reference.get() : null;
        }
        // The match is on the exact class, so a subclass of NewOrderActivity on top does not stop
        // the reset. Returning here leaves the order state, the driver flag and polling untouched.
        if (null != topActivity && topActivity.getClass() == NewOrderActivity.class) {
            return;
        }
        OrderStateHolder stateHolder = OrderStateHolder.getInstance();
        boolean hasOrder;
        if (PatchProxy.isSupport(new Object[0], stateHolder, OrderStateHolder.changeQuickRedirect, false, "4609ac853826fee129654e4b27d27499", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            hasOrder = ((Boolean) PatchProxy.accessDispatch(new Object[0], stateHolder, OrderStateHolder.changeQuickRedirect, false, "4609ac853826fee129654e4b27d27499", new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            // An order counts as held only when a current state exists and the entry for key
            // 134217728 is non-null; if either is missing, the reset below runs.
            hasOrder = stateHolder.current != null && stateHolder.get(134217728) != null;
        }
        if (!hasOrder) {
            // The driver flag and the order state are cleared before the poller is touched.
            DriverStateManager.getInstance().setOnOrder(false);
            OrderStateHolder.getInstance().set(false, null);
            AssignOrderPoller poller = AssignOrderPoller.getInstance();
            if (PatchProxy.isSupport(new Object[0], poller, AssignOrderPoller.changeQuickRedirect, false, "1c2b7f20a29ae0d49ebca1be30d12957", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], poller, AssignOrderPoller.changeQuickRedirect, false, "1c2b7f20a29ae0d49ebca1be30d12957", new Class[0], Void.TYPE);
            } else {
                // stopPolling runs for every dispatch type, but a new task is scheduled only when
                // the dispatch type equals ASSIGN's value.
                poller.stopPolling();
                if (TextUtils.equals(DispatchType.ASSIGN.getValue(), DriverStateManager.getInstance().getDispatchType())) {
                    ScheduledExecutorService executor = ExecutorHolder.scheduledExecutor;
                    int pollAssignOrderInterval = ConfigManager.getInstance().getConfig().pollAssignOrderInterval;
                    // 30 seconds when the configured interval is not positive
                    int interval = pollAssignOrderInterval <= 0 ? 30 : pollAssignOrderInterval;
                    // An initial delay of 0 runs the first poll at once. A configured 15 polls
                    // every 15 seconds, while 0 or -5 becomes 30. The future is kept in
                    // poller.pollFuture.
                    poller.pollFuture = executor.scheduleAtFixedRate(poller.new PollTask(), 0L, interval, TimeUnit.SECONDS);
                }
            }
        }
    }

    /**
     * Queues the dialog that offers to continue the given underway order.
     */
    final void showContinueDialog(String orderId) {
        if (PatchProxy.isSupport(new Object[]{orderId}, this, changeQuickRedirect, false, "e160531cf9cb9b3e2819b6940a979e00", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderId}, this, changeQuickRedirect, false, "e160531cf9cb9b3e2819b6940a979e00", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Reached on the main thread from the subscriber because of observeOn in recoverWithRetry.
        SimpleDialogBuilder builder = new SimpleDialogBuilder(activity);
        // The dialog is not cancelable, so the back key and outside taps cannot dismiss it, and
        // the continue button is its only action.
        builder.setTitle(R.string.hint)
                .setMessage(R.string.workbench_continue_work_prompt)
                .setCancelable(false)
                .setPositiveButton(R.string.workbench_continue_work, (dialogInterface, which) -> onContinueClick(this, orderId, dialogInterface, which));
        AlertDialog dialog = builder.create();
        // 续接单弹框通过队列弹出
        activity.enqueueDialog(dialog, DialogQueue.DialogTag.CONTINUE_ORDER);
        // The order id is recorded on the poller and logged right after queuing, whether or not
        // the queue has shown the dialog yet.
        AssignOrderPoller.getInstance().setRecoverOrderId(orderId);
        QcsLogger.log("RecoverOrder", new ParamsBuilder().put("orderId", orderId).build());
    }


    /**
     * Private error type, raised only by validateStatus, that turns a retry-pending status with no
     * order id into a stream error.
     */
    private static class InvalidStatusException extends IllegalStateException {
        private static final long serialVersionUID = 1L;
    }
}
