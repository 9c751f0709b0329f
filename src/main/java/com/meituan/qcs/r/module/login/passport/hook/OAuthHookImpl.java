/*
 * Tells the passport SDK which third-party login entries to offer and which app id to use for one
 * of them. getOAuthItems always returns an empty immutable list. getQQAppId prefers an id from the
 * application manifest meta-data and falls back to the SDK's default when that lookup yields null
 * or empty. A lazily created static instance is offered through getInstance, while QcsLoginConfig
 * builds its own instance with the constructor, so the two are separate objects.
 */
package com.meituan.qcs.r.module.login.passport.hook;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.singleton.AppContextProvider;
import com.meituan.passport.plugins.OAuthHook;
import com.meituan.passport.pojo.OAuthItem;

import java.util.Collections;
import java.util.List;

public class OAuthHookImpl extends OAuthHook {

    private static OAuthHookImpl instance;
    public Context application;


    @SuppressWarnings("WeakerAccess")
    public static OAuthHookImpl getInstance(Application application) {
        // Created on the first call and reused afterwards; the Application passed on later calls
        // is ignored.
        if (instance == null) {
            instance = new OAuthHookImpl(application);
        }
        return instance;
    }

    public OAuthHookImpl(Context application) {
        this.application = application;
    }

    @Override
    public List<OAuthItem> getOAuthItems() {
        return Collections.emptyList();
    }

    @Override
    @SuppressLint("RestrictedApi")
    public String getQQAppId() {
        // Uses the context from AppContextProvider, not the stored application field.
        String qqId = getQQIdFromManifest(AppContextProvider.getContext());
        return TextUtils.isEmpty(qqId) ? super.getQQAppId() : qqId;
    }

    private String getQQIdFromManifest(Context context) {
        if (context == null) {
            return null;
        }
        try {
            // 128 is PackageManager.GET_META_DATA; without it metaData would be null and the
            // lookup would always fall back.
            final ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            Bundle bd = applicationInfo != null ? applicationInfo.metaData : null;
            return bd != null ? bd.getString("tencent_qq_appid") : null;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup yields null, which makes getQQAppId use the SDK default.
            return null;
        }
    }

}
