package com.meituan.sankuai.navisdk.api.inside.adapter;

import com.meituan.sankuai.navisdk.infrastructure.callcenter.CallManager;

/**
 * The SDK-internal side of the navigator: the call manager its managers are registered in (held
 * in the field mCallManager, which the debug tools read).
 */
public interface NavigatorInternal {

    CallManager getCallManager();
}
