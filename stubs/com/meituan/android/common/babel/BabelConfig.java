// Stand-in for the log-reporting SDK (babel): the app's reporting identity.
package com.meituan.android.common.babel;

public class BabelConfig {
    public String getToken() {
        return "";
    }

    public String getUuid() {
        return "";
    }

    public String getChannel() {
        return "";
    }
}
