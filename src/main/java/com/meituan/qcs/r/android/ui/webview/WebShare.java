package com.meituan.qcs.r.android.ui.webview;

import com.dianping.titans.js.JsCallback;
import com.dianping.titansmodel.TTShare;
import com.dianping.titansmodel.a.ShareInfo;

/**
 * A page's share request as it travels on the app bus to the open KNBFragment: what to share and
 * the bridge callback that gets the outcome.
 */
public final class WebShare {
    private WebShare() {
    }

    public static class ShareEvent {
        public final ShareInfo shareInfo;
        public final JsCallback<TTShare> jsCallback;

        public ShareEvent(ShareInfo shareInfo, JsCallback<TTShare> jsCallback) {
            this.shareInfo = shareInfo;
            this.jsCallback = jsCallback;
        }
    }
}
