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
    private final Map<String, ClickActionUtils<String>> extras = new LinkedHashMap<>();

    public void addExtra(String name, ClickActionUtils<String> value) {
        extras.put(name, value);
    }

    @Override
    public void putParams(Map<String, Object> map) {
        Mobile mobile = mobileParam.get();
        addParam(map, "mobile", mobile.number);
        addParam(map, "countrycode", mobile.countryCode);
        for (Map.Entry<String, ClickActionUtils<String>> extra : extras.entrySet()) {
            addParam(map, extra.getKey(), extra.getValue().get());
        }
    }

    @Override
    public boolean isValid() {
        return mobileParam != null && mobileParam.get() != null && mobileParam.get().number != null;
    }
}
