/*
 * Records a server switch for testing by writing a set of keys into SettingStorage: whether the
 * server is changed, which server type is used, and a per-type tag, base URL, path map and env.
 * Passing "online" as customUrl writes the online values, and any other non-empty value is stored
 * as the tag alongside a fixed test base URL and path map. A RuntimeException thrown while writing
 * is reported to monitoring instead of being thrown to the caller.
 */
package com.meituan.sankuai.navisdk.api.inside.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.sankuai.navisdk.api.inside.Navigator;
import com.meituan.sankuai.navisdk.api.inside.interfaces.INavigateTester;
import com.meituan.sankuai.navisdk.constant.TestConstants;
import com.meituan.sankuai.navisdk.infrastructure.log.statistic.ErrorStatistic;
import com.meituan.sankuai.navisdk.infrastructure.log.statistic.Statistic;
import com.meituan.sankuai.navisdk.infrastructure.request.URLProvider;
import com.meituan.sankuai.navisdk.setting.SettingStorage;

/**
 * 导航测试器
 */
public class NavigateTester implements INavigateTester {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.meituan.sankuai.navisdk.api.inside.interfaces.INavigateTester
    public void changeServerUrl(Context context, String serverUrlSuffix, String customUrl) {
        Object[] objArr = {context, serverUrlSuffix, customUrl};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "13f63d6bbe19948e132b7d1168ef5565", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "13f63d6bbe19948e132b7d1168ef5565");
            return;
        }
        // A null context falls back to the application context held by the Navigator singleton; if
        // that is also null, nothing is written.
        if (context == null) {
            context = Navigator.getInstance().getCommonData().getApplicationContext();
        }
        // An empty suffix or URL makes the call a no-op, so blank input never overwrites stored
        // settings.
        if (context != null && !TextUtils.isEmpty(serverUrlSuffix) && !TextUtils.isEmpty(customUrl)) {
            boolean isOnLine = TextUtils.equals(customUrl, "online");
            try {
                // Keys are committed one at a time; a RuntimeException partway through leaves the
                // earlier keys written and the later ones untouched.
                SettingStorage.commit("change_server", true ^ isOnLine, context);
                SettingStorage.commit("change_server_type", isOnLine ? "unknown" : serverUrlSuffix, context);
                // Per-type keys are suffixed with
                // TestConstants.getServerTypeStuff(serverUrlSuffix), so each server type keeps its
                // own tag, base URL, path and env; for example, "online" stores an empty tag,
                // URLProvider.NAVI_URL and an empty path under that type's keys.
                SettingStorage.commit("server_type_tag" + TestConstants.getServerTypeStuff(serverUrlSuffix), isOnLine ? "" : customUrl, context);
                SettingStorage.commit("server_base_url" + TestConstants.getServerTypeStuff(serverUrlSuffix), isOnLine ? URLProvider.NAVI_URL : "https://api.test.example/", context);
                SettingStorage.commit("server_path" + TestConstants.getServerTypeStuff(serverUrlSuffix), isOnLine ? "" : "{\"rlink\":\"/api/new/roadnetwork/default\",\"route\":\"/api/new/driving_navi/default\",\"traffic\":\"/api/new/eta_traffic/default\"}", context);
                // The env key is cleared on both online and test switches.
                SettingStorage.commit("server_base_env" + TestConstants.getServerTypeStuff(serverUrlSuffix), "", context);
            } catch (RuntimeException e) {
                Statistic.item().monitor(getClass(), "changeServerUrl", ErrorStatistic.getMessage(e));
            }
        }
    }
}
