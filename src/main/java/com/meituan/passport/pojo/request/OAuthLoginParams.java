package com.meituan.passport.pojo.request;

import com.meituan.passport.param.ParamValue;
import com.meituan.passport.pojo.OAuthResult;

import java.util.Map;

/**
 * A third-party login request: the provider type, its access token and the user's id there.
 */
public class OAuthLoginParams extends BaseParams {
    private final ParamValue<OAuthResult> result;

    public OAuthLoginParams(ParamValue<OAuthResult> result) {
        this.result = result;
    }

    @Override
    public void putParams(Map<String, Object> map) {
        OAuthResult value = result.getValue();
        addParam(map, "type", value.type);
        addParam(map, "token", value.token);
        addParam(map, "openid", value.openid);
    }

    @Override
    public boolean isValid() {
        OAuthResult value = result == null ? null : result.getValue();
        return value != null && value.type != null && value.token != null && value.openid != null;
    }
}
