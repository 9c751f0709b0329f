package com.meituan.passport.pojo.request;

import com.meituan.passport.clickaction.ClickActionUtils;
import com.meituan.passport.pojo.Mobile;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request about a mobile number (such as sending it an SMS code), with extra named values.
 */
public class MobileParams extends BaseParams {
    public ClickActionUtils<Mobile> mobileParam;
    /** The number as the rebinding pages set it (read in place of mobileParam when set). */
    public com.meituan.passport.param.ParamValue<Mobile> mobile;
    private final Map<String, ClickActionUtils<String>> extras = new LinkedHashMap<>();
    private final Map<String, ClickActionUtils<String>> queryParams = new LinkedHashMap<>();

    public void addExtra(String name, ClickActionUtils<String> value) {
        extras.put(name, value);
    }

    @Override
    public void putParams(Map<String, Object> map) {
        Mobile mobile = mobileValue();
        addParam(map, "mobile", mobile.number);
        addParam(map, "countrycode", mobile.countryCode);
        for (Map.Entry<String, ClickActionUtils<String>> extra : extras.entrySet()) {
            addParam(map, extra.getKey(), extra.getValue().get());
        }
        for (Map.Entry<String, ClickActionUtils<String>> query : queryParams.entrySet()) {
            addParam(map, query.getKey(), query.getValue().get());
        }
    }

    @Override
    public boolean isValid() {
        Mobile mobile = mobileValue();
        return mobile != null && mobile.number != null;
    }

    private Mobile mobileValue() {
        if (this.mobile != null) {
            return this.mobile.getValue();
        }
        return mobileParam == null ? null : mobileParam.get();
    }

    /** A value sent in the form. */
    public void addFormParam(String name, com.meituan.passport.param.ParamValue<String> value) {
        extras.put(name, ClickActionUtils.of(value));
    }

    /** A value sent in the query (the server reads both alike). */
    public void addQueryParam(String name, com.meituan.passport.param.ParamValue<String> value) {
        queryParams.put(name, ClickActionUtils.of(value));
    }

    /** The named value (form first, then query), or null. */
    public com.meituan.passport.param.ParamValue<String> getExtra(String name) {
        return extras.containsKey(name) ? extras.get(name) : queryParams.get(name);
    }

    /**
     * Sets the named value; null takes it out of the form and the query.
     */
    @SuppressWarnings("unchecked")
    public void putExtra(String name, Object value) {
        if (value == null) {
            extras.remove(name);
            queryParams.remove(name);
        } else if (value instanceof com.meituan.passport.param.ParamValue) {
            queryParams.remove(name);
            extras.put(name, ClickActionUtils.of((com.meituan.passport.param.ParamValue<String>) value));
        }
    }

    /**
     * Takes the values as they stand now (the number typed) before the request reads them.
     */
    public void prepare() {
        if (mobileSource == null) {
            mobileSource = this.mobile;
        }
        if (mobileSource != null) {
            this.mobile = com.meituan.passport.param.ParamValue.of(mobileSource.getValue());
        }
    }

    /** Where prepare reads the number from (the input the page set first). */
    private com.meituan.passport.param.ParamValue<Mobile> mobileSource;
}
