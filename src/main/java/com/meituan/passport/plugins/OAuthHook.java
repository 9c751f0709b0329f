package com.meituan.passport.plugins;

import com.meituan.passport.pojo.OAuthItem;

import java.util.Collections;
import java.util.List;

/** The third-party logins the app offers and their app ids; none unless the app's hook says. */
public abstract class OAuthHook {

    public List<OAuthItem> getOAuthItems() {
        return Collections.emptyList();
    }

    /** The QQ app id; empty when the app has none. */
    public String getQQAppId() {
        return "";
    }
}
