package com.meituan.passport.pojo.request;

import java.util.Map;

/**
 * A request whose values the page reads itself when it sends (such as the password reset); it
 * names no fields of its own and may always be sent.
 */
public class RiskCheckRequest extends BaseParams {
    @Override
    public void putParams(Map<String, Object> map) {
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
