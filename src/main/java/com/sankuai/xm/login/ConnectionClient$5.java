package com.sankuai.xm.login;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.xm.network.setting.EnvType;

public final class ConnectionClient$5 {
    public static ChangeQuickRedirect patchRedirect;
    public static final int[] $SwitchMap$com$sankuai$xm$network$setting$EnvType = new int[EnvType.values().length];

    static {
        try {
            $SwitchMap$com$sankuai$xm$network$setting$EnvType[EnvType.ENV_DEVELOP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sankuai$xm$network$setting$EnvType[EnvType.ENV_TEST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sankuai$xm$network$setting$EnvType[EnvType.ENV_STAGING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sankuai$xm$network$setting$EnvType[EnvType.ENV_RELEASE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
