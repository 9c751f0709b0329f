package com.meituan.sankuai.navisdk.playback;

import com.meituan.sankuai.navisdk.infrastructure.callcenter.CallManager;

/**
 * Recording and replay of navigation sessions: set up at SDK init with the call manager.
 */
public interface INavigatorPlayback {
    void init(CallManager callManager);
}
