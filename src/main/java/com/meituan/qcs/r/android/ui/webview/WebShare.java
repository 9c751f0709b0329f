package com.meituan.qcs.r.android.ui.webview;

import com.dianping.titans.js.c_2;
import com.dianping.titansmodel.TTShare;
import com.dianping.titansmodel.a.d;

/**
 * A page's share request as it travels on the app bus to the open KNBFragment: what to share and
 * the bridge callback that gets the outcome.
 */
public final class WebShare {
    private WebShare() {
    }

    public static class ShareEvent {
        public final d shareInfo;
        public final c_2<TTShare> jsCallback;

        public ShareEvent(d shareInfo, c_2<TTShare> jsCallback) {
            this.shareInfo = shareInfo;
            this.jsCallback = jsCallback;
        }
    }
}
