package com.meituan.qcs.r.android.ui.webview;

import com.dianping.titans.js.JsCallback;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.dianping.titansmodel.TTShare;
import com.dianping.titansmodel.a.ShareInfo;
import com.meituan.qcs.r.android.utils.OrderStatusManager;

import org.json.JSONObject;

/**
 * The page's share call (knb.share: title, desc, url, image, channel): handed on the app bus to
 * the open KNBFragment, whose share outcome goes back to the page.
 */
public class ShareJsHandler extends BaseJsHandler {

    @Override
    public void exec() {
        JSONObject args = jsBean().e;
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.channel = args.optInt("channel");
        shareInfo.image = args.optString("image");
        shareInfo.url = args.optString("url");
        shareInfo.title = args.optString("title");
        shareInfo.desc = args.optString("desc");
        OrderStatusManager.getInstance().post(new WebShare.ShareEvent(shareInfo, new JsCallback<TTShare>() {
            @Override
            public void onSuccess(TTShare result) {
                jsCallback(result.writeToJSON());
            }

            @Override
            public void onFail(TTShare result) {
                jsCallback(result.writeToJSON());
            }
        }));
    }
}
