package com.meituan.qcs.r.android.ui.common;

import android.content.Context;

import com.meituan.qcs.r.android.model.update.UpdateInfo;
import com.meituan.qcs.r.android.network.ApiClient;
import com.meituan.qcs.r.android.ui.update.UpdateApi;

import rx.Observable;

/**
 * Asks the server whether a newer version of the app exists, sending the installed version code.
 */
public class UpdateInfoProvider {
    private final AppInfoProvider appInfo;

    public UpdateInfoProvider(Context context) {
        this.appInfo = new AppInfoProvider(context);
    }

    public Observable<UpdateInfo> checkUpdate() {
        return ApiClient.getInstance().create(UpdateApi.class).checkUpdate(appInfo.getVersionCode());
    }

    /**
     * A newer version exists when the answer says so.
     */
    public static boolean hasNewVersion(UpdateInfo info) {
        return info != null && info.versioninfo != null && info.versioninfo.isUpdated;
    }
}
