package com.sankuai.xm.im.message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.R;

/**
 * Runnable that shows the network send-failure toast using the IM client's context.
 */
public final class RetryController$2 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final RetryController controller;

    public RetryController$2(RetryController retryController) {
        controller = retryController;
    }

    @Override
    public final void run() {
        Object[] arrobject = new Object[0];
        // When a Robust patch is installed for this method, the patch runs and the toast is
        // skipped.
        if (PatchProxy.isSupport(arrobject, this, changeQuickRedirect, false, "b33834fe2be68066a7769ea3f4c2ab77", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrobject, this, changeQuickRedirect, false, "b33834fe2be68066a7769ea3f4c2ab77");
            return;
        }
        ToastUtils.showToast(IMClient.getInstance().getContext(), R.string.xm_sdk_net_error_send_msg_fail);
    }
}
