package com.meituan.passport.pojo.request;

import android.text.TextUtils;

import com.meituan.passport.param.ParamValue;

import java.util.Map;

/**
 * A request with a single parameter. Its name comes from the service that sends it.
 */
public class Request2<T> extends BaseParams {
    public final ParamValue<T> value;
    private String name = "value";

    public Request2(ParamValue<T> value) {
        this.value = value;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void putParams(Map<String, Object> map) {
        addParam(map, name, read());
    }

    @Override
    public boolean isValid() {
        return value != null && read() != null && !TextUtils.isEmpty(String.valueOf(read()));
    }

    /**
     * The value; one that is itself a parameter (a page's action that reads its value when the
     * request is sent) is read in turn.
     */
    private Object read() {
        Object v = value.getValue();
        return v instanceof ParamValue ? ((ParamValue<?>) v).getValue() : v;
    }
}
