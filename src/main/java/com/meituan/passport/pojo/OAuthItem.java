package com.meituan.passport.pojo;

/** A third-party login offered on the login screen: its type (e.g. "weixin"), name and icon. */
public class OAuthItem {
    public String type;
    public String name;
    public int iconRes;

    public OAuthItem() {
    }

    public OAuthItem(String type, String name, int iconRes) {
        this.type = type;
        this.name = name;
        this.iconRes = iconRes;
    }
}
