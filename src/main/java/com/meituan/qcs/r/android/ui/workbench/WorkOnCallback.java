/*
 * Handles the outcome of the work-on request that WorkbenchFragment.workOn subscribes it to,
 * reaching the fragment's private members through its static helpers. Success clears the
 * requesting flag, stores the direct-order status in DriverStateManager, announces the shift start
 * by voice, switches the fragment to its working UI and reports result 0. Failure re-enables the
 * switch, reports the error code and reacts by code: a dialog for 3101 or 3102, the mock-location
 * dialog for 515, and otherwise an error toast unless the exception is marked to be ignored. The
 * static methods below serve the dialog buttons.
 */
package com.meituan.qcs.r.android.ui.workbench;

import android.app.Activity;
import android.content.DialogInterface;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.driver.DriverStateManager;
import com.meituan.qcs.r.android.model.direct.DirectOrderStatus;
import com.meituan.qcs.r.android.network.ActivityApiCallback;
import com.meituan.qcs.r.android.network.converter.ApiException;
import com.meituan.qcs.r.android.report.ReportParams;
import com.meituan.qcs.r.android.ui.webview.WebViewActivity;
import com.meituan.qcs.r.android.utils.Constants;
import com.meituan.qcs.r.android.widget.SimpleDialogBuilder;
import com.meituan.qcs.r.android.widget.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WorkOnCallback extends ActivityApiCallback {

    /**
     * Static redirect passed to every PatchProxy check in this class; when PatchProxy.isSupport
     * accepts a call, accessDispatch runs in place of the method body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Fragment that sent the request; every UI change and the retry go through it.
     */
    public final WorkbenchFragment workbenchFragment;

    /**
     * The activity goes to ActivityApiCallback, and the fragment is kept separately for the static
     * helpers and dialog actions.
     */
    public WorkOnCallback(final WorkbenchFragment workbenchFragment, Activity activity) {
        super(activity);
        this.workbenchFragment = workbenchFragment;
    }

    @Override
    public final void onSuccess(Object obj) {
        DirectOrderStatus directOrderStatus = (DirectOrderStatus) obj;
        if (PatchProxy.isSupport(new Object[]{directOrderStatus}, this, patchRedirect, false, "",
                4611686018427387904L, new Class[]{DirectOrderStatus.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{directOrderStatus}, this, patchRedirect, false, "",
                    new Class[]{DirectOrderStatus.class}, Void.TYPE);
            return;
        }
        // The requesting flag is cleared before anything else on this path.
        WorkbenchFragment.setRequesting(workbenchFragment, false);

        // Stored before the announcement and the UI switch. speakWorkOn reads the same object
        // directly, so a null status just yields the plain work-on announcement.
        DriverStateManager.getInstance().saveDirectOrderStatus(directOrderStatus);

        // 上班成功后
        WorkbenchFragment.speakWorkOn(workbenchFragment, directOrderStatus);

        // DriverStateManager learns of the shift start before showWorkOn enables the button, sets
        // working and starts the scene animation.
        DriverStateManager.getInstance().onWorkOn();

        WorkbenchFragment.showWorkOnFor(workbenchFragment);
        // This call only writes a warning record tagged with the action text; the success path
        // passes a null exception.
        WorkbenchFragment.logSwitchFailure(workbenchFragment, "work on", null);
        ReportParams.reportWorkOnResult(0);
    }

    @Override
    public final void onFailure(ApiException exception) {
        if (PatchProxy.isSupport(new Object[]{exception}, this, patchRedirect, false, "",
                4611686018427387904L, new Class[]{ApiException.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{exception}, this, patchRedirect, false, "",
                    new Class[]{ApiException.class}, Void.TYPE);
            return;
        }
        // The failure path clears the requesting flag first, as the success path does.
        WorkbenchFragment.setRequesting(workbenchFragment, false);

        // On success showWorkOn re-enables the button. This path never calls showWorkOn or
        // showWorkOff, so the button is re-enabled directly and the fragment keeps its previous
        // state.
        WorkbenchFragment.getWorkSwitchButton(workbenchFragment).setEnabled(true);

        // The error code is reported before any branch, so every failure is counted, including
        // those that later end in a retry.
        ReportParams.reportWorkOnResult(exception.code);

        switch (exception.code) {
            // Non-cancelable dialog showing the server message. Its negative button has no action,
            // and its positive button opens the car page through openSupportPage.
            case 3101:
                new SimpleDialogBuilder(workbenchFragment.getActivity())
                        .setTitle(R.string.workbench_work_on_failed_by_unbound_car)
                        .setMessage(exception.msg)
                        .setCancelable(false)
                        .setNegativeButton(R.string.workbench_i_known, null)
                        .setPositiveButton(
                                R.string.workbench_check_it_now,
                                (dialog, which) -> openSupportPage(this, dialog, which)
                        )
                        .create().show();
                break;
            // In this dialog the negative button opens the car page, and the positive button calls
            // workOnFailedRetry to send the work-on request again.
            case 3102:
                new SimpleDialogBuilder(workbenchFragment.getActivity())
                        .setTitle(R.string.workbench_current_car)
                        .setMessage(exception.msg)
                        .setCancelable(false)
                        .setNegativeButton(R.string.workbench_change,
                                (dialog, which) -> openSupportPageAlt(this, dialog, which))
                        .setPositiveButton(R.string.workbench_confirm_work_on,
                                (dialog, which) -> workOnFailedRetry(this, exception, dialog, which))
                        .create().show();
                break;
            default:
                // Code 515 shows the same dialog that workOn shows when its local mock-location
                // check trips, and it skips the toast.
                if (exception.code == 515) {
                    WorkbenchFragment.showMockLocationDialogFor(workbenchFragment);
                    break;
                }

                // Any other code is toasted unless the exception is flagged to be ignored.
                if (!exception.isNeedIgnore()) {
                    ToastUtil.showError(workbenchFragment.getActivity(), exception);
                }
        }

        // Every failure branch ends with the warning log, including the branches that show
        // dialogs.
        WorkbenchFragment.logSwitchFailure(workbenchFragment, "failed to work on", exception);
    }

    /**
     * Retry used by the 3102 dialog. It calls workOn again with the server message as
     * ignoreOrderId, so the mock-location check runs first and the message travels through
     * requestWorkStatus into changeStatus2's ignoreOrderId slot.
     */
    public static void workOnFailedRetry(final WorkOnCallback callback, final ApiException exception,
                                         final DialogInterface dialogInterface, final int which) {
        if (PatchProxy.isSupport(new Object[]{exception, dialogInterface, new Integer(which)}, callback,
                patchRedirect, false, "", 4611686018427387904L,
                new Class[]{ApiException.class, DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{exception, dialogInterface, new Integer(which)},
                    callback, patchRedirect, false, "",
                    new Class[]{ApiException.class, DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // A new WorkOnCallback is created by workOn for the retry; this instance is not reused.
        WorkbenchFragment.workOnFromFragment(callback.workbenchFragment, exception.msg);
    }

    /**
     * Positive button of the 3101 dialog. It opens the URL from Constants.BillUrlBuilder.getCarUrl
     * in WebViewActivity on the fragment's activity.
     */
    public static void openSupportPage(final WorkOnCallback callback,
                                       DialogInterface dialogInterface,
                                       int which) {

        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(which)},
                callback, patchRedirect, false, "",
                4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(which)},
                    callback, patchRedirect, false, "",
                    new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        WebViewActivity.start(callback.workbenchFragment.getActivity(), Constants.BillUrlBuilder.getCarUrl());
    }

    /**
     * Negative button of the 3102 dialog. It opens the same car URL as openSupportPage.
     */
    public static void openSupportPageAlt(final WorkOnCallback callback,
                                          DialogInterface dialogInterface,
                                          int which) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(which)},
                callback, patchRedirect, false, "",
                4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(which)},
                    callback, patchRedirect, false, "",
                    new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        WebViewActivity.start(callback.workbenchFragment.getActivity(), Constants.BillUrlBuilder.getCarUrl());
    }
}
