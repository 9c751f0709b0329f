package com.dianping.titans.js.jshandler;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsHost;
import com.dianping.titans.js.JsCallback;

import org.json.JSONObject;

/**
 * Base of a bridge method's handler: it gets the page (jsHost), the call (jsBean) and
 * answers through jsCallback. An answer whose "status" is "fail" goes to the failure side of the
 * callback, any other to the success side.
 */
public abstract class BaseJsHandler {

    private JsHost host;
    private JsBean bean;
    private JsCallback<JSONObject> callback;

    /** Binds the handler to one call; run exec() afterwards. */
    public final BaseJsHandler init(JsHost host, JsBean bean, JsCallback<JSONObject> callback) {
        this.host = host;
        this.bean = bean;
        this.callback = callback;
        return this;
    }

    /** 1 for handlers that run on the page's thread. */
    public int jsHandlerType() {
        return 0;
    }

    public abstract void exec();

    public JsHost jsHost() {
        return host;
    }

    public JsBean jsBean() {
        return bean;
    }

    public void jsCallback(JSONObject result) {
        if (callback == null) {
            return;
        }
        if (result != null && "fail".equals(result.optString("status"))) {
            callback.onFail(result);
        } else {
            callback.onSuccess(result);
        }
    }
}
