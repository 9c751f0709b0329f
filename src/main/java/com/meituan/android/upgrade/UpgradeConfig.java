package com.meituan.android.upgrade;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.util.Map;

/**
 * Settings an upgrade check reads: subclasses must supply app identity, token, endpoints, device
 * id, an HTTP call factory and a dialog style. The other getters have defaults that can be
 * overridden: visible dialog with auto install, not silent, not debug, interval -1, and no
 * headers, patch version or extra parameters.
 */
public abstract class UpgradeConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract String getAppId();

    public abstract String getAppName();

    public abstract String getToken();

    public abstract String getUpdateUrl();

    /**
     * Null by default rather than an empty map.
     */
    public Map<String, String> getHeaders() {
        return null;
    }

    public abstract RawCall.Factory getCallFactory();

    public abstract String getDownloadUrl();

    public abstract String getDeviceId();

    public boolean isSilent() {
        return false;
    }

    public boolean isShowDialog() {
        return true;
    }

    public boolean isAutoInstall() {
        return true;
    }

    public boolean isDebug() {
        return false;
    }

    public abstract UpgradeStyle getUpgradeStyle();

    public long getCheckIntervalMillis() {
        return -1;
    }

    public String getPatchVersion() {
        return null;
    }

    public String getExtraParams() {
        return "";
    }

}
