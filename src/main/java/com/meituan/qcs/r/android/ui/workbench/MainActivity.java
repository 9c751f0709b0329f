/*
 * Hosts the rider workbench screen. It starts continuous location updates, asks the rider service
 * for the rider status, and then fills the single fragment_stub container with one of three
 * fragments: the workbench, an account-status web page or a retry screen, depending on the result.
 * A status reaches applyRiderStatus either from fetchRiderStatus or from the refresh in onResume,
 * through the nested subscribers; applyRiderStatus stores it in DriverStateManager, decides
 * whether to recover an underway order, and starts or stops OnRoadService and SyncManager. Launch
 * and redelivered intents go through handleIntent, which queues cancel and assign dialogs on the
 * shared dialogQueue, and tryShowNewOrder checks that same queue before opening an order screen.
 * Most methods first ask PatchProxy.isSupport whether patchRedirect supplies a replacement; when
 * it does, accessDispatch runs instead and the body below is skipped.
 */
package com.meituan.qcs.r.android.ui.workbench;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.meituan.android.time.ServerClock;
import com.meituan.qcs.android.location.base.LocationClient;
import com.meituan.qcs.android.location.base.LocationOption;
import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.rider.android.MApplication;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.assign.AssignOrderPoller;
import com.meituan.qcs.r.android.config.ConfigManager;
import com.meituan.qcs.r.android.driver.DriverStateManager;
import com.meituan.qcs.r.android.event.ConfigEventBus;
import com.meituan.qcs.r.android.event.MessageBadgeListener;
import com.meituan.qcs.r.android.loading.LoadingManager;
import com.meituan.qcs.r.android.logging.ParamsBuilder;
import com.meituan.qcs.r.android.model.order.AcceptableOrder;
import com.meituan.qcs.r.android.model.order.DispatchType;
import com.meituan.qcs.r.android.model.order.OrderCancelNotice;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.model.rider.AccountStatus;
import com.meituan.qcs.r.android.model.rider.RiderStatus;
import com.meituan.qcs.r.android.model.update.UpdateInfo;
import com.meituan.qcs.r.android.network.ApiClient;
import com.meituan.qcs.r.android.network.ApiSubscriber;
import com.meituan.qcs.r.android.network.api.IRiderService;
import com.meituan.qcs.r.android.network.converter.ApiException;
import com.meituan.qcs.r.android.push.PushRegistrar;
import com.meituan.qcs.r.android.order.state.holder.OrderStateHolder;
import com.meituan.qcs.r.android.push.handler.sync.SyncManager;
import com.meituan.qcs.r.android.report.EventReporter;
import com.meituan.qcs.r.android.report.ReportParams;
import com.meituan.qcs.r.android.service.OnRoadService;
import com.meituan.qcs.r.android.ui.base.BaseActivity;
import com.meituan.qcs.r.android.ui.neworder.accaptable.NewOrderActivity;
import com.meituan.qcs.r.android.ui.neworder.assign.AssignOrderActivity;
import com.meituan.qcs.r.android.ui.onroad.OnRoadActivity;
import com.meituan.qcs.r.android.ui.update.UpdateChecker;
import com.meituan.qcs.r.android.utils.Constants;
import com.meituan.qcs.r.android.utils.LocationUtils;
import com.meituan.qcs.r.android.utils.ScreenUtils;
import com.meituan.qcs.r.android.widget.SimpleDialogBuilder;
import com.meituan.qcs.r.android.widget.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Takes three kinds of callback: badge counts drive the red dot, OrderStateHolder reaches
 * tryShowNewOrder through the listener field that applyRiderStatus sets, and the retry fragment
 * calls onRetry to restart the status load.
 */
public class MainActivity extends BaseActivity implements MessageBadgeListener,
        OrderStateHolder.OrderStateListener,
        RetryFragment.OnRetryListener {

    /**
     * Shared by every instance. A method's body runs only when PatchProxy.isSupport, given this
     * object and the method's key string, reports no replacement.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Red dot beside the drawer button. It stays null until onCreate finds it, so onBadgeChanged
     * ignores any badge update that arrives before then.
     */
    private ImageView redDotView;
    /**
     * Queue of tagged dialogs. handleIntent adds the cancel and assign dialogs to it;
     * tryShowNewOrder and AssignOrderClickListener test or dismiss its entries by tag.
     */
    DialogQueue dialogQueue;
    /**
     * Set when an assign order arrives by intent or is opened from tryShowNewOrder. The next
     * applyRiderStatus call consumes it: it resets the flag to false and skips order recovery that
     * one time.
     */
    private boolean orderInterrupted;
    /**
     * Server-clock time of the last back press that only showed the exit toast. It is zero until
     * the first press.
     */
    private long lastBackPressTime;
    /**
     * Becomes true after the first successful status load. From then on, every onResume asks for
     * the rider status again.
     */
    private boolean refreshPending;
    /**
     * The single active location client. Each startLocationUpdates call replaces it, and onDestroy
     * destroys it.
     */
    private LocationClient locationClient;

    /**
     * 升级检测类
     */
    @Nullable
    public UpdateChecker updateChecker;

    /**
     * The dialog queue is created during construction, so it already exists when onCreate passes
     * the launch intent to handleIntent.
     */
    public MainActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b7408541fe5ed942291d806378a5b526", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b7408541fe5ed942291d806378a5b526", new Class[0], Void.TYPE);
            return;
        }
        this.refreshPending = false;
        this.dialogQueue = new DialogQueue(this);
    }

    /**
     * Finds the workbench by its tag. The result is null before the first replace transaction has
     * run, and after the account or retry fragment has replaced it in the stub.
     */
    private WorkbenchFragment getWorkbenchFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "51ea3ce5f0f253016d77a938e88f4d45", 4611686018427387904L, new Class[0], WorkbenchFragment.class)) {
            return (WorkbenchFragment) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "51ea3ce5f0f253016d77a938e88f4d45", new Class[0], WorkbenchFragment.class);
        }
        return (WorkbenchFragment) getSupportFragmentManager().findFragmentByTag("fragment_work_bench");
    }

    /**
     * Starts this activity with a work-status flag. handleIntent reads the flag and calls workOff
     * on the workbench only when the value is false and the fragment is added.
     */
    public static void start(Activity activity, boolean workStatus) {
        if (PatchProxy.isSupport(new Object[]{activity, new Byte(workStatus ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "7af72649c3aeb118db3cf2e05645b4ac", 4611686018427387904L, new Class[]{Activity.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Byte(workStatus ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "7af72649c3aeb118db3cf2e05645b4ac", new Class[]{Activity.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("extra_work_status", workStatus);
        activity.startActivity(intent);
    }

    /**
     * Reads up to four optional extras, each on its own and always in this order: work status,
     * canceled-order notice, interrupt flag, then assign order. Missing extras are skipped, so a
     * single intent can trigger several of these actions.
     */
    private void handleIntent(@NonNull Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, patchRedirect, false, "d9ab81b7dd4043d07abd44cc81bb40e7", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, patchRedirect, false, "d9ab81b7dd4043d07abd44cc81bb40e7", new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        // The work-status extra is ignored while the workbench is missing or not yet added. A
        // value of true leaves the fragment alone; false turns work off.
        if (getWorkbenchFragment() != null && getWorkbenchFragment().isAdded() && intent.hasExtra("extra_work_status")) {
            boolean status = intent.getBooleanExtra("extra_work_status", false);
            WorkbenchFragment workbenchFragment = getWorkbenchFragment();
            if (PatchProxy.isSupport(new Object[]{new Byte(status ? (byte) 1 : (byte) 0)}, workbenchFragment, WorkbenchFragment.patchRedirect, false, "4fea7f4dd046a1a8f07fa392168c33d5", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Byte(status ? (byte) 1 : (byte) 0)}, workbenchFragment, WorkbenchFragment.patchRedirect, false, "4fea7f4dd046a1a8f07fa392168c33d5", new Class[]{Boolean.TYPE}, Void.TYPE);
            } else if (!status) {
                workbenchFragment.workOff();
            }
        }
        if (intent.hasExtra("extra_order_canceled")) {
            ScreenUtils.setScreenMode(3);
            OrderCancelNotice notice = (OrderCancelNotice) intent.getSerializableExtra("extra_order_canceled");
            if (PatchProxy.isSupport(new Object[]{notice}, this, patchRedirect, false, "ffde2404f9c34ad9ad8f0b17b81c9061", 4611686018427387904L, new Class[]{OrderCancelNotice.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{notice}, this, patchRedirect, false, "ffde2404f9c34ad9ad8f0b17b81c9061", new Class[]{OrderCancelNotice.class}, Void.TYPE);
            } else if (getWorkbenchFragment() != null) {
                WorkbenchFragment workbenchFragment = getWorkbenchFragment();
                Dialog dialog;
                if (PatchProxy.isSupport(new Object[]{this, notice}, workbenchFragment, WorkbenchFragment.patchRedirect, false, "73f84a0ed00fed26e5734c6bba3058e4", 4611686018427387904L, new Class[]{Context.class, OrderCancelNotice.class}, Dialog.class)) {
                    dialog = (Dialog) PatchProxy.accessDispatch(new Object[]{this, notice}, workbenchFragment, WorkbenchFragment.patchRedirect, false, "73f84a0ed00fed26e5734c6bba3058e4", new Class[]{Context.class, OrderCancelNotice.class}, Dialog.class);
                } else {
                    // The server-clock time is read once and given to both button listeners, so
                    // both see the same creation time for the dialog.
                    long now = ServerClock.currentTimeMillis();
                    String message = workbenchFragment.formatMessage(notice);
                    SimpleDialogBuilder dialogBuilder = new SimpleDialogBuilder(this);
                    // A liability code of 2 adds the appeal text as a visible second line under
                    // the message. Any other code leaves the plain dialog.
                    if (notice.liabCode == 2) {
                        String appealString = workbenchFragment.getString(R.string.cancel_order_appeal);
                        if (PatchProxy.isSupport(new Object[]{appealString}, dialogBuilder, SimpleDialogBuilder.patchRedirect, false, "72b0f8773cd470ebc846144c1b6e2705", 4611686018427387904L, new Class[]{CharSequence.class}, SimpleDialogBuilder.class)) {
                            PatchProxy.accessDispatch(new Object[]{appealString}, dialogBuilder, SimpleDialogBuilder.patchRedirect, false, "72b0f8773cd470ebc846144c1b6e2705", new Class[]{CharSequence.class}, SimpleDialogBuilder.class);
                        } else {
                            dialogBuilder.subContentView.setText(appealString);
                            dialogBuilder.subContentView.setVisibility(0);
                        }
                    }
                    // Back and outside touches cannot close this dialog, so the rider must choose
                    // a button: continue working or go off work.
                    dialog = dialogBuilder.setTitle(R.string.title_user_cancel_order).setMessage(message).setPositiveButton(R.string.cancel_order_continue_work, ContinueWorkListener.create(workbenchFragment, notice, now)).setNegativeButton(R.string.work_off, WorkOffListener.create(workbenchFragment, now)).setCancelable(false).create();
                    dialog.setCanceledOnTouchOutside(false);
                }
                // Queued under CANCEL_ORDER. tryShowNewOrder dismisses dialogs with this tag
                // before it opens a new order, so the notice does not stay behind the order
                // screen.
                enqueueDialog(dialog, DialogQueue.DialogTag.CANCEL_ORDER);
                LoadingManager.getInstance().dismiss();
            }
        }
        if (intent.hasExtra("extra_interrupt_order")) {
            // An explicit interrupt extra overwrites the flag, and can also reset it to false. The
            // assign branch below may set it back to true when the same intent carries both
            // extras.
            this.orderInterrupted = intent.getBooleanExtra("extra_interrupt_order", false);
        }
        if (intent.hasExtra("extra_assign_order")) {
            // The extra is cast to OrderInfo. Its orderId then feeds the poller, the dialog
            // listener and the report below.
            final OrderInfo assignOrder = (OrderInfo) intent.getSerializableExtra("extra_assign_order");
            if (PatchProxy.isSupport(new Object[]{assignOrder}, this, patchRedirect, false, "13ba8a77762e6ba23079cbf26fbd1180", 4611686018427387904L, new Class[]{OrderInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{assignOrder}, this, patchRedirect, false, "13ba8a77762e6ba23079cbf26fbd1180", new Class[]{OrderInfo.class}, Void.TYPE);
                return;
            }
            // Marks the order as interrupted, so the next status application does not try to
            // recover an underway order on top of this assignment.
            this.orderInterrupted = true;
            // Starts polling for the assigned order. tryShowNewOrder stops this same singleton
            // poller when it opens any order screen.
            AssignOrderPoller.getInstance().start(assignOrder.orderId);
            SimpleDialogBuilder builder = new SimpleDialogBuilder(this);
            builder.setMessage(R.string.workbench_new_assign_order).setCancelable(false).setPositiveButton(R.string.workbench_start_new_order, new AssignOrderClickListener(this, assignOrder));
            Dialog assignDialog = builder.create();
            assignDialog.setCanceledOnTouchOutside(false);
            // Queued under NEW_ASSIGN_ORDER. While this dialog stays in the queue, tryShowNewOrder
            // returns true for every new order without opening anything.
            enqueueDialog(assignDialog, DialogQueue.DialogTag.NEW_ASSIGN_ORDER);
            // Records the order id with the driver id and the current location through
            // ReportParams.
            ReportParams.record(assignOrder.orderId, DriverStateManager.getInstance().getDriverId(), LocationUtils.getCurrentLocation());
        }
    }

    /**
     * Opens drawerView inside drawerLayout when the replacement check allows it.
     */
    public static void openDrawer(DrawerLayout drawerLayout, View drawerView, View clickedView) {
        if (PatchProxy.isSupport(new Object[]{drawerLayout, drawerView, clickedView}, null, patchRedirect, true, "0ca8b53fbae33d16d867e0b3bdb78bb4", 4611686018427387904L, new Class[]{DrawerLayout.class, View.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{drawerLayout, drawerView, clickedView}, null, patchRedirect, true, "0ca8b53fbae33d16d867e0b3bdb78bb4", new Class[]{DrawerLayout.class, View.class, View.class}, Void.TYPE);
        } else {
            drawerLayout.openDrawer(drawerView);
        }
    }

    /**
     * Makes a fetched rider status take effect. It first stores the status, the rider id and the
     * derived account status in DriverStateManager. Next it handles order recovery. Last, it picks
     * the fragment and the background services according to the account state.
     */
    private void applyRiderStatus(@NonNull RiderStatus status) {
        if (PatchProxy.isSupport(new Object[]{status}, this, patchRedirect, false, "aa3b0e9741e2fe4200ce68cbad738e54", 4611686018427387904L, new Class[]{RiderStatus.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{status}, this, patchRedirect, false, "aa3b0e9741e2fe4200ce68cbad738e54", new Class[]{RiderStatus.class}, Void.TYPE);
            return;
        }
        DriverStateManager.getInstance().setRiderStatus(status);
        DriverStateManager.getInstance().setRiderId(status.riderId);
        // The account state combines registration, audit and ban status. Only NORMAL leads to the
        // workbench branch below.
        AccountStatus mAccountStatus = AccountStatus.valueOf(status.regStatus, status.auditStatus, status.banStatus);
        DriverStateManager.getInstance().setAccountStatus(mAccountStatus);
        if (PatchProxy.isSupport(new Object[]{status}, this, patchRedirect, false, "ab3d54f74012463a516e9949767e7a94", 4611686018427387904L, new Class[]{RiderStatus.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{status}, this, patchRedirect, false, "ab3d54f74012463a516e9949767e7a94", new Class[]{RiderStatus.class}, Void.TYPE);
        } else if (this.orderInterrupted) {
            this.orderInterrupted = false;
        } else {
            RecoverOrderHelper helper = new RecoverOrderHelper(this);
            String underwayOrderId = status.underwayOrderId;
            int waitReturn = status.waitRetry;
            if (PatchProxy.isSupport(new Object[]{underwayOrderId, new Integer(waitReturn)}, helper, RecoverOrderHelper.changeQuickRedirect, false, "e2367c824637e27cf45d5a8ca2014362", 4611686018427387904L, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{underwayOrderId, new Integer(waitReturn)}, helper, RecoverOrderHelper.changeQuickRedirect, false, "e2367c824637e27cf45d5a8ca2014362", new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            } else if (!TextUtils.isEmpty(underwayOrderId)) {
                helper.recoverOrder(underwayOrderId);
            } else {
                DriverStateManager.getInstance().setRecovering(false);
                if (waitReturn != 0) {
                    helper.recoverWithRetry();
                } else {
                    helper.onNoUnderwayOrder();
                }
            }
        }
        if (mAccountStatus == AccountStatus.NORMAL) {
            if (PatchProxy.isSupport(new Object[]{status}, this, patchRedirect, false, "24a05e10ae02e733923d6442def58659", 4611686018427387904L, new Class[]{RiderStatus.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{status}, this, patchRedirect, false, "24a05e10ae02e733923d6442def58659", new Class[]{RiderStatus.class}, Void.TYPE);
            } else {
                // With no workbench yet, a new one replaces the stub and gets the status through
                // UpdateStatusOnCommit, which runs only once the transaction has committed and the
                // fragment is added. An existing workbench is updated right away.
                // commitAllowingStateLoss avoids an exception when the state has already been
                // saved.
                if (getWorkbenchFragment() == null) {
                    WorkbenchFragment fragment = WorkbenchFragment.newInstance();
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_stub, fragment, "fragment_work_bench").runOnCommit(new UpdateStatusOnCommit(fragment, status)).commitAllowingStateLoss();
                } else {
                    getWorkbenchFragment().updateRiderStatus(status);
                }
                // Set on every normal status. OrderStateHolder reaches this activity through the
                // field until onDestroy sets it back to null.
                OrderStateHolder.getInstance().orderStateListener = this;
                // A workStatus of 0 clears and reloads the order list, then starts OnRoadService
                // with true. Any other value starts it with false and leaves the orders as they
                // are.
                if (status.workStatus == 0) {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "814ce8895d3f89236cc8ed07838b4fef", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "814ce8895d3f89236cc8ed07838b4fef", new Class[0], Void.TYPE);
                    } else {
                        OrderStateHolder.getInstance().clearOrders();
                        OrderStateHolder.getInstance().loadOrders();
                    }
                    OnRoadService.start(this, true);
                } else {
                    OnRoadService.start(this, false);
                }
                // SyncManager is started only for the ASSIGN dispatch type. For other types it is
                // not stopped here while the account stays normal.
                if (TextUtils.equals(status.dispatchType, DispatchType.ASSIGN.getValue())) {
                    SyncManager.getInstance().start();
                }
            }
        } else if (PatchProxy.isSupport(new Object[]{status}, this, patchRedirect, false, "83c04e4afb86f7654e0751e9379b21ec", 4611686018427387904L, new Class[]{RiderStatus.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{status}, this, patchRedirect, false, "83c04e4afb86f7654e0751e9379b21ec", new Class[]{RiderStatus.class}, Void.TYPE);
        } else {
            // Any account that is not normal gets a status web page. Its URL carries the location
            // city and the three account fields. An existing account fragment is kept rather than
            // replaced, so a later status does not refresh its URL.
            String newUrl = Constants.BillUrlBuilder.buildDriverStatusPageUrl(status.locationCityId, status.locationCityName, status.isLocationCityOpen, status.regStatus, status.auditStatus, status.banStatus);
            if (getSupportFragmentManager().findFragmentByTag("fragment_account") == null) {
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_stub, AccountStatusWebFragment.newInstanceWithUrl(newUrl), "fragment_account").commitAllowingStateLoss();
            }
            // For an account that is not normal, background work halts: OnRoadService and
            // SyncManager both stop.
            OnRoadService.stop(this);
            SyncManager.getInstance().stop();
        }
    }

    /**
     * Shows the failure state. If no retry fragment exists, a new RetryFragment is added to the
     * stub; otherwise the existing one switches from loading to failed.
     */
    public static void showRetry(MainActivity activity) {
        if (PatchProxy.isSupport(new Object[0], activity, patchRedirect, false, "490ba92acaceff68e1f3956942518372", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], activity, patchRedirect, false, "490ba92acaceff68e1f3956942518372", new Class[0], Void.TYPE);
        } else if (activity.getRetryFragment() == null) {
            RetryFragment fragment = RetryFragment.newInstance(0, activity.getString(R.string.app_name));
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_stub, fragment, "fragment_retry").commitAllowingStateLoss();
        } else {
            RetryFragment retryFragment = activity.getRetryFragment();
            if (PatchProxy.isSupport(new Object[0], retryFragment, RetryFragment.changeQuickRedirect, false, "94994f37b0eb5b78d42b284d4bbc6b61", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], retryFragment, RetryFragment.changeQuickRedirect, false, "94994f37b0eb5b78d42b284d4bbc6b61", new Class[0], Void.TYPE);
                return;
            }
            // Visibility 8 is GONE and 0 is VISIBLE. The loading view is hidden and the retry
            // button and failure view are shown; onRetry sets the opposite combination.
            retryFragment.loadingView.setVisibility(8);
            retryFragment.retryButton.setVisibility(0);
            retryFragment.failedView.setVisibility(0);
        }
    }

    /**
     * Requests the rider status for the given location. The call runs on the io scheduler,
     * delivers on the main thread, and is dropped once the activity is destroyed.
     * RiderStatusSubscriber handles the result. The location's coordinates are read at once, so it
     * must be non-null.
     */
    public static void fetchRiderStatus(MainActivity activity, QcsLocation location) {
        if (PatchProxy.isSupport(new Object[]{location}, activity, patchRedirect, false, "a7898b4f3c7b448b6b4e006446085ae2", 4611686018427387904L, new Class[]{QcsLocation.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{location}, activity, patchRedirect, false, "a7898b4f3c7b448b6b4e006446085ae2", new Class[]{QcsLocation.class}, Void.TYPE);
        } else {
            Observable observable = ApiClient.getInstance().create(IRiderService.class).getRiderStatus(location.getLatitude(), location.getLongitude()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
            observable.subscribe(new RiderStatusSubscriber(activity));
        }
    }

    /**
     * Applies the status, then fetches update info when the account is not normal or workStatus is
     * 1. Example: a NORMAL account with workStatus 0 skips the check; a NORMAL account with
     * workStatus 1, or any account that is not normal, runs it.
     */
    public static void applyStatusUpdate(MainActivity activity, RiderStatus status) {
        if (PatchProxy.isSupport(new Object[]{status}, activity, patchRedirect, false, "60f6dc8a1b9b387293d9034bc1d2d192", 4611686018427387904L, new Class[]{RiderStatus.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{status}, activity, patchRedirect, false, "60f6dc8a1b9b387293d9034bc1d2d192", new Class[]{RiderStatus.class}, Void.TYPE);
            return;
        }
        activity.applyRiderStatus(status);
        if (PatchProxy.isSupport(new Object[]{status}, activity, patchRedirect, false, "833ccaaa2fbb467b35fa58e72d4c92a2", 4611686018427387904L, new Class[]{RiderStatus.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{status}, activity, patchRedirect, false, "833ccaaa2fbb467b35fa58e72d4c92a2", new Class[]{RiderStatus.class}, Void.TYPE);
        } else if (AccountStatus.valueOf(status.regStatus, status.auditStatus, status.banStatus) != AccountStatus.NORMAL || status.workStatus == 1) {
            // The checker is created on first need and reused by later calls. UpdateInfoSubscriber
            // reads it back to show the result, and onDestroy releases it.
            if (activity.updateChecker == null) {
                activity.updateChecker = new UpdateChecker(activity);
            }
            Observable observable = activity.updateChecker.fetch().compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
            observable.subscribe(new UpdateInfoSubscriber(activity));
        }
    }

    /**
     * Sets refreshPending so that every later onResume asks for the rider status again. Always
     * returns true.
     */
    public static boolean markRefreshPending(MainActivity activity, boolean pending) {
        activity.refreshPending = true;
        return true;
    }

    /**
     * Static accessor that lets nested listener classes reach the activity's dialog queue.
     */
    public static DialogQueue getDialogQueue(MainActivity activity) {
        return activity.dialogQueue;
    }

    /**
     * Returns null unless showRetry has placed the retry fragment in the stub and no later replace
     * has removed it.
     */
    private RetryFragment getRetryFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "aba42b61f1c5e714d28ad9249804a950", 4611686018427387904L, new Class[0], RetryFragment.class)) {
            return (RetryFragment) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "aba42b61f1c5e714d28ad9249804a950", new Class[0], RetryFragment.class);
        }
        return (RetryFragment) getSupportFragmentManager().findFragmentByTag("fragment_retry");
    }

    /**
     * Applies a refreshed status without the update check that applyStatusUpdate adds.
     */
    public static void forwardRiderStatus(MainActivity activity, RiderStatus status) {
        activity.applyRiderStatus(status);
    }

    /**
     * Asks for continuous fixes from both the GPS and network providers, with a 5000 ms interval.
     */
    private void startLocationUpdates() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6527bb211128dba9fb2548a6c898ee9a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6527bb211128dba9fb2548a6c898ee9a", new Class[0], Void.TYPE);
            return;
        }
        LocationOption locationRequest = new LocationOption();
        locationRequest.gpsEnabled = true;
        locationRequest.networkEnabled = true;
        if (PatchProxy.isSupport(new Object[]{new Long(5000L)}, locationRequest, LocationOption.changeQuickRedirect, false, "96b9a46fb41b8cb2fdc81a271a346a00", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(5000L)}, locationRequest, LocationOption.changeQuickRedirect, false, "96b9a46fb41b8cb2fdc81a271a346a00", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            locationRequest.interval = 5000L;
        }
        // With singleUpdate false, the client keeps reporting until it is destroyed instead of
        // stopping after the first fix.
        locationRequest.singleUpdate = false;
        // Each call destroys any previous client, then creates and starts a new one and stores it
        // in locationClient.
        if (this.locationClient != null) {
            this.locationClient.destroy();
        }
        this.locationClient = LocationUtils.createClient(this, locationRequest);
        this.locationClient.setListener(LocationCallbackFactory.create(this));
        this.locationClient.start();
    }

    /**
     * Called by the retry fragment. It puts the fragment back into its loading state, then
     * restarts location updates, which also replaces the current client.
     */
    @Override
    public final void onRetry(int count) {
        if (PatchProxy.isSupport(new Object[]{new Integer(count)}, this, patchRedirect, false, "af083a10fa3ac9126683e203742893f1", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(count)}, this, patchRedirect, false, "af083a10fa3ac9126683e203742893f1", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (getRetryFragment() != null) {
            RetryFragment retryFragment = getRetryFragment();
            if (PatchProxy.isSupport(new Object[0], retryFragment, RetryFragment.changeQuickRedirect, false, "7c57a01ba86b54e9f6352b96574c7ccb", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], retryFragment, RetryFragment.changeQuickRedirect, false, "7c57a01ba86b54e9f6352b96574c7ccb", new Class[0], Void.TYPE);
            } else {
                // Loading view visible, retry button and failure view gone: the reverse of what
                // showRetry sets.
                retryFragment.loadingView.setVisibility(0);
                retryFragment.retryButton.setVisibility(8);
                retryFragment.failedView.setVisibility(8);
            }
        }
        startLocationUpdates();
    }

    /**
     * A badge count of zero hides the red dot. Any other count shows it and reports an event with
     * the driver id and the count. Example: a count of 3 shows the dot and sends yc_value 3.
     */
    @Override
    public final void onBadgeChanged(int count, String orderId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(count), orderId}, this, patchRedirect, false, "57b1550b7e2a57340e3b37522f3dffb8", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(count), orderId}, this, patchRedirect, false, "57b1550b7e2a57340e3b37522f3dffb8", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
        } else if (this.redDotView != null) {
            if (count != 0) {
                this.redDotView.setVisibility(0);
                if (PatchProxy.isSupport(new Object[]{new Integer(count)}, this, patchRedirect, false, "331511c67e37f4a5c7044e84a8ffe55a", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(count)}, this, patchRedirect, false, "331511c67e37f4a5c7044e84a8ffe55a", new Class[]{Integer.TYPE}, Void.TYPE);
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("version", "1.9.19");
                params.put("driver_id", DriverStateManager.getInstance().getDriverId());
                params.put("yc_value", Integer.valueOf(count));
                EventReporter.report("b_qf0quvtj", "", params);
                return;
            }
            this.redDotView.setVisibility(8);
        }
    }

    /**
     * Every dialog goes through the queue with a tag, so later code can test for it or dismiss it
     * by that tag.
     */
    public final void enqueueDialog(Dialog dialog, DialogQueue.DialogTag tag) {
        if (PatchProxy.isSupport(new Object[]{dialog, tag}, this, patchRedirect, false, "92215668758b5cb6d15f3c5da4a576ae", 4611686018427387904L, new Class[]{Dialog.class, DialogQueue.DialogTag.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, tag}, this, patchRedirect, false, "92215668758b5cb6d15f3c5da4a576ae", new Class[]{Dialog.class, DialogQueue.DialogTag.class}, Void.TYPE);
        } else {
            this.dialogQueue.addDialog(dialog, tag);
        }
    }

    /**
     * Decides whether a new order can open now. It returns false when the order was not shown: the
     * order is null, the activity is finishing, a GPS dialog is queued, or the workbench has a
     * request in flight. It returns true when the order screen was started, or when a queued
     * assign or continue dialog already stands for it.
     */
    @Override
    public final boolean tryShowNewOrder(AcceptableOrder order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, patchRedirect, false, "23c5591653dbc9c2fc88bb4e2798b7d0", 4611686018427387904L, new Class[]{AcceptableOrder.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{order}, this, patchRedirect, false, "23c5591653dbc9c2fc88bb4e2798b7d0", new Class[]{AcceptableOrder.class}, Boolean.TYPE)).booleanValue();
        } else if (order == null || isFinishing()) {
            return false;
        } else {
            // The queue is checked in this order: assign and continue dialogs first, returning
            // true, then the GPS prompt, returning false. If both kinds are queued, the result is
            // true.
            if (this.dialogQueue.isQueued(DialogQueue.DialogTag.NEW_ASSIGN_ORDER) || this.dialogQueue.isQueued(DialogQueue.DialogTag.CONTINUE_ORDER)) {
                Logger.log("CHECK_ORDER_SHOW_MARKER", "NEW_ASSIGN_ORDER/CONTINUE_ORDER dialog is showing");
                return true;
            } else if (this.dialogQueue.isQueued(DialogQueue.DialogTag.OPEN_GPS)) {
                Logger.log("CHECK_ORDER_SHOW_MARKER", "OPEN_GPS dialog is showing");
                return false;
            } else {
                // While the workbench has a request in flight, the order is refused. Otherwise the
                // workbench buttons are disabled before the order screen starts. When there is no
                // workbench, this check is skipped.
                if (getWorkbenchFragment() != null) {
                    boolean canShow = !getWorkbenchFragment().requesting;
                    if (canShow) {
                        getWorkbenchFragment().setButtonsEnabled(false);
                    } else {
                        Logger.log("CHECK_ORDER_SHOW_MARKER", "WorkBenchFragment can not show new order");
                        return false;
                    }
                }
                // A pending cancel-order dialog is dismissed, so it does not stay behind the new
                // order.
                if (this.dialogQueue.isQueued(DialogQueue.DialogTag.CANCEL_ORDER)) {
                    this.dialogQueue.dismiss(DialogQueue.DialogTag.CANCEL_ORDER);
                }
                // The order state is updated and assign polling is stopped before the order screen
                // starts; both happen for assign orders and regular orders alike.
                OrderStateHolder.getInstance().updateState(true, "showNewOrderForeground");
                AssignOrderPoller.getInstance().stop();
                // Assign orders also set orderInterrupted, so the next status load skips recovery.
                // Both screens are started with the application context, not this activity.
                if (order.isAssignOrder()) {
                    this.orderInterrupted = true;
                    AssignOrderActivity.start(MApplication.getInstance(), order);
                } else {
                    NewOrderActivity.start(MApplication.getInstance(), order);
                }
                return true;
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a7ad3db9ae636d52d99c915d31bb9277", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a7ad3db9ae636d52d99c915d31bb9277", new Class[0], Void.TYPE);
            return;
        }
        // Back exits only on a second press within 2000 ms of the first, timed by the server
        // clock. Example: presses at 10000 and 11500 exit the app; presses at 10000 and 12500 show
        // the toast again and restart the window at 12500.
        long now = ServerClock.currentTimeMillis();
        if (now - this.lastBackPressTime < 2000) {
            Logger.log("TerminateApp", new ParamsBuilder().put("action", "Double click the home key").build());
            super.onBackPressed();
            return;
        }
        this.lastBackPressTime = now;
        ToastUtil.show(this, R.string.exit_toast);
    }

    /**
     * Sets up the layout, the red dot and the drawer button, and adds the workbench if none
     * exists. It then starts location updates, registers for config events, handles the launch
     * intent and registers for push.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "3904526bba7a5a26f2117523349a9833", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "3904526bba7a5a26f2117523349a9833", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workbench_main);
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "13d998dfe76ad07c3b99988cdd5a864b", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "13d998dfe76ad07c3b99988cdd5a864b", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            this.redDotView = (ImageView) findViewById(R.id.iv_red_dot);
            DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            View drawerView = findViewById(R.id.fm_nav_view);
            ((ImageButton) findViewById(R.id.btn_drawer)).setOnClickListener(DrawerClickListener.create(drawerLayout, drawerView));
            // After recreation the fragment manager may already hold the workbench. It is added
            // only when the tag lookup fails, which avoids a second copy.
            if (getWorkbenchFragment() == null) {
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_stub, WorkbenchFragment.newInstance(), "fragment_work_bench").commit();
            }
        }
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "48cea69009f719e549530b53e517e304", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "48cea69009f719e549530b53e517e304", new Class[0], Void.TYPE);
        } else {
            getWindow().addFlags(128);
        }
        // Location updates start on every creation. onRetry restarts them after a failed status
        // load.
        startLocationUpdates();
        ConfigEventBus.getInstance().register(this);
        ScreenUtils.setScreenMode(1);
        if (getIntent() != null) {
            handleIntent(getIntent());
        }
        PushRegistrar.getInstance().register();
    }

    /**
     * Releases what onCreate and applyRiderStatus set up: the config bus registration, the
     * order-state listener, the location client and the update checker. All of this happens before
     * super.onDestroy.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6235f933fea62d30636eaf12d7b1cc79", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6235f933fea62d30636eaf12d7b1cc79", new Class[0], Void.TYPE);
            return;
        }
        ConfigEventBus.getInstance().clear();
        ConfigEventBus.getInstance().unregister(this);
        // With the listener cleared, OrderStateHolder no longer calls tryShowNewOrder on this
        // destroyed activity.
        OrderStateHolder.getInstance().orderStateListener = null;
        if (this.locationClient != null) {
            this.locationClient.destroy();
        }
        if (this.updateChecker != null) {
            this.updateChecker.release();
        }
        super.onDestroy();
    }

    /**
     * A redelivered intent goes through the same handleIntent path as the launch intent. A null
     * intent is ignored.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, patchRedirect, false, "c9d70351555f9857b0902ee50ba3337a", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, patchRedirect, false, "c9d70351555f9857b0902ee50ba3337a", new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        super.onNewIntent(intent);
        if (intent != null) {
            handleIntent(intent);
        }
    }

    /**
     * On every resume, in this order: check the GPS state, refresh the rider status once a first
     * load has succeeded, then refresh the configuration.
     */
    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d6f236b527e6b97a30971df3e0f95f15", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d6f236b527e6b97a30971df3e0f95f15", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0f266b37a2dde0720d38e8639fe5254e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0f266b37a2dde0720d38e8639fe5254e", new Class[0], Void.TYPE);
        } else {
            new ResumeGpsChecker(this).check();
        }
        // refreshPending stays false until RiderStatusSubscriber succeeds, so resumes before the
        // first successful load make no extra request. The coordinates come from
        // LocationUtils.getCurrentLocation, and RiderStatusRefreshSubscriber handles the result.
        if (this.refreshPending) {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "02031d9be088b8433e97fa87e02dd013", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "02031d9be088b8433e97fa87e02dd013", new Class[0], Void.TYPE);
            } else {
                QcsLocation location = LocationUtils.getCurrentLocation();
                Observable observable = ApiClient.getInstance().create(IRiderService.class).getRiderStatus(location.getLatitude(), location.getLongitude()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).compose(bindUntilEvent(ActivityEvent.DESTROY));
                observable.subscribe(new RiderStatusRefreshSubscriber(this));
            }
        }
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "092bdc6098f3c450806840b87496449a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "092bdc6098f3c450806840b87496449a", new Class[0], Void.TYPE);
        } else {
            ConfigManager.getInstance().refresh();
        }
    }

    /**
     * Shows the update prompt once the version check returns.
     */
    public static final class UpdateInfoSubscriber extends ApiSubscriber<UpdateInfo> {
        /**
         * Each nested class has its own redirect object, checked the same way as the activity's.
         */
        public static ChangeQuickRedirect patchRedirect;
        public final MainActivity activity;

        public UpdateInfoSubscriber(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onError(ApiException e) {
        }

        @Override
        public final void onSuccess(UpdateInfo updateInfo) {
            if (PatchProxy.isSupport(new Object[]{updateInfo}, this, patchRedirect, false, "4fcbf93d12b439a4a0119631802634d3", 4611686018427387904L, new Class[]{UpdateInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{updateInfo}, this, patchRedirect, false, "4fcbf93d12b439a4a0119631802634d3", new Class[]{UpdateInfo.class}, Void.TYPE);
                return;
            }
            // Depends on applyStatusUpdate having created updateChecker before it subscribed this
            // instance. The true flag is passed through to showUpdate.
            activity.updateChecker.showUpdate(updateInfo, true);
        }
    }

    /**
     * Handles the first rider status request after a location fix.
     */
    public static final class RiderStatusSubscriber extends ApiSubscriber<RiderStatus> {
        public static ChangeQuickRedirect patchRedirect;
        public final MainActivity activity;

        public RiderStatusSubscriber(MainActivity activity) {
            this.activity = activity;
        }

        /**
         * Any API failure on the first load switches the stub to the retry screen.
         */
        @Override
        public final void onError(ApiException e) {
            if (PatchProxy.isSupport(new Object[]{e}, this, patchRedirect, false, "7b5ad3d93802667245fcab5167bfa9e8", 4611686018427387904L, new Class[]{ApiException.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{e}, this, patchRedirect, false, "7b5ad3d93802667245fcab5167bfa9e8", new Class[]{ApiException.class}, Void.TYPE);
            } else {
                MainActivity.showRetry(activity);
            }
        }

        @Override
        public final void onSuccess(RiderStatus riderStatus) {
            if (PatchProxy.isSupport(new Object[]{riderStatus}, this, patchRedirect, false, "e487b8b0aef9ea2f09f5e16c4aa69f58", 4611686018427387904L, new Class[]{RiderStatus.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{riderStatus}, this, patchRedirect, false, "e487b8b0aef9ea2f09f5e16c4aa69f58", new Class[]{RiderStatus.class}, Void.TYPE);
            } else if (riderStatus == null) {
                MainActivity.showRetry(activity);
            } else {
                MainActivity.markRefreshPending(activity, true);
                MainActivity.applyStatusUpdate(activity, riderStatus);
            }
        }
    }

    /**
     * Handles the rider status refresh done on resume.
     */
    public static final class RiderStatusRefreshSubscriber extends ApiSubscriber<RiderStatus> {
        public static ChangeQuickRedirect patchRedirect;
        public final MainActivity activity;

        public RiderStatusRefreshSubscriber(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onError(ApiException e) {
            if (PatchProxy.isSupport(new Object[]{e}, this, patchRedirect, false, "1dd13da38d0e87ba870601fa70db4dba", 4611686018427387904L, new Class[]{ApiException.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{e}, this, patchRedirect, false, "1dd13da38d0e87ba870601fa70db4dba", new Class[]{ApiException.class}, Void.TYPE);
                return;
            }
            // A failed refresh only shows the error in a toast and keeps the current screen and
            // state.
            ToastUtil.show(activity, e);
        }

        @Override
        public final void onSuccess(RiderStatus riderStatus) {
            if (PatchProxy.isSupport(new Object[]{riderStatus}, this, patchRedirect, false, "24c1c4226064e407ee8fd390db534ff5", 4611686018427387904L, new Class[]{RiderStatus.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{riderStatus}, this, patchRedirect, false, "24c1c4226064e407ee8fd390db534ff5", new Class[]{RiderStatus.class}, Void.TYPE);
            } else if (riderStatus != null) {
                MainActivity.forwardRiderStatus(activity, riderStatus);
            }
        }
    }

    /**
     * Passes the rider status to a newly added workbench fragment once it is committed.
     */
    public static final class UpdateStatusOnCommit implements Runnable {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * The fragment just created for the replace transaction. It receives the status only after
         * that transaction commits.
         */
        public final WorkbenchFragment fragment;
        public final RiderStatus status;

        public UpdateStatusOnCommit(WorkbenchFragment fragment, RiderStatus status) {
            this.fragment = fragment;
            this.status = status;
        }

        @Override
        public final void run() {
            // Runs after the replace transaction commits. It passes the fragment the status
            // captured when the transaction was built, which may be older than a status applied in
            // between.
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a371ae2d342f2648b6dd270bb3b01298", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a371ae2d342f2648b6dd270bb3b01298", new Class[0], Void.TYPE);
            } else {
                fragment.updateRiderStatus(status);
            }
        }
    }

    /**
     * Opens the assigned order from the new-assign-order dialog.
     */
    public static final class AssignOrderClickListener implements DialogInterface.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;
        public final MainActivity activity;
        public final OrderInfo order;

        public AssignOrderClickListener(MainActivity activity, OrderInfo order) {
            this.activity = activity;
            this.order = order;
        }

        @Override
        public final void onClick(DialogInterface dialogInterface, int which) {
            // Dismisses the assign dialog from the queue, then opens the on-road screen for the
            // order id captured when the dialog was built.
            if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(which)}, this, patchRedirect, false, "1bb345372dcf40d7577cd7484800e9ed", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(which)}, this, patchRedirect, false, "1bb345372dcf40d7577cd7484800e9ed", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            MainActivity.getDialogQueue(activity).dismiss(DialogQueue.DialogTag.NEW_ASSIGN_ORDER);
            OnRoadActivity.launch(activity, order.orderId);
        }
    }
}
