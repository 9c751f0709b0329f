package com.meituan.passport.service;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.meituan.passport.clickaction.ClickAction;
import com.meituan.passport.converter.ApiCallback;
import com.meituan.passport.converter.ResponseCallback;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.network.PassportEnvironment;
import com.meituan.passport.pojo.request.BaseParams;
import com.meituan.passport.pojo.request.Request2;
import com.meituan.passport.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * One passport request of a given type. Its parameters are read when it starts (on execute, or
 * when the button it is set on is tapped); parameters that are not valid send nothing. The answer
 * goes to the callback on the main thread; an error is shown as a toast in the page that sent it.
 * Callers name the setters in the forms their page uses (setParam/setParams/setRequest,
 * setContainer/setActivity/setContext, setCallback/setSuccessCallback, start/execute).
 */
public class NetworkRequest<P extends BaseParams, R> implements ClickAction {
    private final NetWorkServiceType type;
    private P params;
    private Context context;
    private ResponseCallback<R> callback;
    private Subscription running;
    private ApiCallback apiErrorCallback;

    public NetworkRequest(NetWorkServiceType type) {
        this.type = type;
    }

    public void setParam(P params) {
        this.params = params;
    }

    public void setParams(P params) {
        setParam(params);
    }

    public void setRequest(P params) {
        setParam(params);
    }

    public void setContainer(Context context) {
        this.context = context;
    }

    public void setActivity(Activity activity) {
        setContainer(activity);
    }

    public void setContext(Context context) {
        setContainer(context);
    }

    public void setListener(Activity activity) {
        setContainer(activity);
    }

    public void setContainer(android.support.v4.app.Fragment fragment) {
        setContainer(fragment.getActivity());
    }

    public void setRequestParams(P params) {
        setParam(params);
    }

    public void setCallback(ResponseCallback<R> callback) {
        this.callback = callback;
    }

    public void setSuccessCallback(ResponseCallback<R> callback) {
        setCallback(callback);
    }

    public void setSuccessCallback(rx.functions.Action1<R> onSuccess) {
        setCallback(new ResponseCallback<R>() {
            @Override
            public void onSuccess(R result) {
                onSuccess.call(result);
            }
        });
    }

    protected void setApiErrorCallback(ApiCallback callback) {
        this.apiErrorCallback = callback;
    }

    public void setErrorConverter(com.meituan.passport.converter.ErrorConverter converter) {
        setApiErrorCallback(converter);
    }

    public void setFragment(android.support.v4.app.Fragment fragment) {
        setContainer(fragment);
    }

    @Override
    public void onClick(View v) {
        start();
    }

    public void execute() {
        start();
    }

    @SuppressWarnings("unchecked")
    public void start() {
        if (params == null || !params.isValid()) {
            return;
        }
        if (running != null && !running.isUnsubscribed()) {
            return;
        }
        if (params instanceof Request2 && type.paramName != null) {
            ((Request2<?>) params).setName(type.paramName);
        }
        Map<String, Object> values = new HashMap<>();
        params.putParams(values);
        Map<String, String> fields = new HashMap<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            // A page's own value object (such as a third-party authorisation) goes as JSON text.
            fields.put(entry.getKey(), value instanceof String || value instanceof Number || value instanceof Boolean
                    ? String.valueOf(value) : new Gson().toJson(value));
        }
        if (callback != null) {
            callback.onRequestStart(type);
        }
        PassportApi api = PassportEnvironment.getInstance().getApiFactory().create(PassportApi.class);
        running = api.post(type.path, fields)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> {
                    if (callback != null) {
                        R result = (R) new Gson().fromJson(json, type.responseType);
                        callback.onResponse(result);
                        callback.onRequestSuccess(result, type);
                        callback.onRequestComplete(true, result, type);
                    }
                }, this::showError);
    }

    private void showError(Throwable e) {
        if (callback != null) {
            callback.onRequestError(e, type);
            callback.onRequestComplete(false, null, type);
        }
        // The message of a server error is shown here; what the page does about it (clearing an
        // input, say) is its error callback's.
        if (apiErrorCallback != null && e instanceof ApiException) {
            apiErrorCallback.onError((ApiException) e, false);
        }
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        if (e instanceof ApiException && !TextUtils.isEmpty(e.getMessage())) {
            ToastUtils.makeText(context, e.getMessage()).show();
        } else {
            ToastUtils.makeText(context, com.meituan.passport.R.string.passport_tips_io_error).show();
        }
    }
}
