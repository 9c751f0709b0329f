package com.meituan.qcs.r.android.ui.webview;

import com.dianping.titans.js.JsCallback;
import com.dianping.titansmodel.TTShare;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;

/**
 * Turns the share library's outcome into the answer of the page's share call: "success" through
 * a(), anything else ("fail" or "cancel") through b().
 */
final class ShareCallbackFactory {
    private ShareCallbackFactory() {
    }

    static OnShareListener create(KNBFragment fragment, final JsCallback<TTShare> callback) {
        return (IShareBase.ShareType type, OnShareListener.ShareStatus status) -> {
            if (callback == null) {
                return;
            }
            TTShare result = new TTShare();
            if (status == OnShareListener.ShareStatus.COMPLETE) {
                result.status = "success";
                callback.onSuccess(result);
            } else {
                result.status = status == OnShareListener.ShareStatus.CANCEL ? "cancel" : "fail";
                result.errorCode = -1;
                result.errorMsg = status.name().toLowerCase();
                callback.onFail(result);
            }
        };
    }
}
