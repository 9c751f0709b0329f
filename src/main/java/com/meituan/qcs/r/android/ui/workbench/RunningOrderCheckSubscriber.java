/*
 * Handles the result of the running-order lookup that WorkbenchFragment starts before it opens the
 * work settings page. Either outcome re-enables the fragment's switch and mode buttons. A failure
 * shows the error as a toast. A null order launches WorkSettingActivity with request code 1001,
 * and the fragment's onActivityResult handles that code.
 */
package com.meituan.qcs.r.android.ui.workbench;

import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.network.ApiSubscriber;
import com.meituan.qcs.r.android.network.converter.ApiException;
import com.meituan.qcs.r.android.widget.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RunningOrderCheckSubscriber extends ApiSubscriber {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Fragment that started the lookup; both buttons and the settings launch go through it.
     */
    public final WorkbenchFragment workbenchFragment;

    public RunningOrderCheckSubscriber(WorkbenchFragment paramWorkbenchFragment) {
        workbenchFragment = paramWorkbenchFragment;
    }

    @Override
    public final void onFailure(ApiException paramApiException) {
        // Each handler first asks PatchProxy whether the call is redirected; if it is,
        // accessDispatch runs instead and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{paramApiException}, this, patchRedirect, false, "",
                4611686018427387904L, new Class[]{ApiException.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{paramApiException}, this, patchRedirect, false, "",
                    new Class[]{ApiException.class}, Void.TYPE);
            return;
        }
        workbenchFragment.setButtonsEnabled(true);
        ToastUtil.showError(this.workbenchFragment.getActivity(), paramApiException);
    }

    @Override
    public final void onSuccess(Object paramObject) {
        OrderInfo localOrderInfo = (OrderInfo) paramObject;
        if (PatchProxy.isSupport(new Object[]{localOrderInfo}, this, patchRedirect, false, "",
                4611686018427387904L, new Class[]{OrderInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{localOrderInfo}, this, patchRedirect, false, "",
                    new Class[]{OrderInfo.class}, Void.TYPE);
            return;
        }
        workbenchFragment.setButtonsEnabled(true);
        // A non-null order leaves the user on the workbench with only the buttons re-enabled and
        // no message shown.
        if (localOrderInfo == null) {
            WorkSettingActivity.startForResult(workbenchFragment, 1001);
        }
    }
}
