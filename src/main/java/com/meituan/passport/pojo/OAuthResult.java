package com.meituan.passport.pojo;

/**
 * What a third-party login hands back: the provider type, its access token and the user's id there.
 */
public class OAuthResult {
    public String type;
    public String token;
    public String openid;

    public OAuthResult() {
    }

    public OAuthResult(String type, String token, String openid) {
        this.type = type;
        this.token = token;
        this.openid = openid;
    }
}
