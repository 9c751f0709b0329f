package com.meituan.passport.pojo.request;

import com.meituan.passport.clickaction.ClickActionUtils;
import com.meituan.passport.pojo.Mobile;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Binding a mobile number to the account: the number, the SMS code typed, the id and code of the
 * SMS sending it answers, whether to take the number over from another account, and extra named
 * values (such as the ticket of the login that asked for the binding).
 */
public class BindPhoneRequest extends BaseParams {
    public String requestId;
    public ClickActionUtils<String> requestCode;
    public ClickActionUtils<Mobile> mobile;
    public ClickActionUtils<String> smsCode;
    public ClickActionUtils<Boolean> bindFlag;
    private final Map<String, ClickActionUtils<String>> extras = new LinkedHashMap<>();

    public void putExtra(String name, ClickActionUtils<String> value) {
        extras.put(name, value);
    }

    public ClickActionUtils<String> getExtra(String name) {
        return extras.get(name);
    }

    @Override
    public void putParams(Map<String, Object> map) {
        Mobile number = mobile.get();
        addParam(map, "mobile", number.number);
        addParam(map, "countrycode", number.countryCode);
        addParam(map, "smscode", smsCode.get());
        addParam(map, "requestId", requestId);
        addParam(map, "requestCode", requestCode == null ? null : requestCode.get());
        addParam(map, "bindFlag", bindFlag == null ? null : bindFlag.get());
        for (Map.Entry<String, ClickActionUtils<String>> extra : extras.entrySet()) {
            addParam(map, extra.getKey(), extra.getValue().get());
        }
    }

    @Override
    public boolean isValid() {
        return mobile != null && mobile.get() != null && smsCode != null && smsCode.get() != null;
    }
}
