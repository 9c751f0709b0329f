package com.meituan.passport.pojo.request;

import com.meituan.passport.param.ParamValue;
import com.meituan.passport.pojo.Mobile;

import java.util.Map;

/**
 * Sending an SMS code to a mobile: the number, the request code of the verification it belongs
 * to, whether it goes by voice (flag) and the kind of code (type).
 */
public class SmsRequestParams extends BaseParams {
    public ParamValue<Mobile> mobile;
    public ParamValue<String> requestCode;
    public ParamValue<Boolean> flag;
    public int type;

    @Override
    public void putParams(Map<String, Object> map) {
        Mobile value = mobile.getValue();
        addParam(map, "mobile", value.number);
        addParam(map, "countrycode", value.countryCode);
        addParam(map, "requestCode", requestCode == null ? null : requestCode.getValue());
        addParam(map, "voice", flag == null ? null : flag.getValue());
        addParam(map, "type", type);
    }

    @Override
    public boolean isValid() {
        return mobile != null && mobile.getValue() != null && mobile.getValue().number != null;
    }
}
