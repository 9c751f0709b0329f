package com.meituan.sankuai.navisdk.playback;

import com.meituan.sankuai.navisdk.infrastructure.callcenter.CallManager;
import com.meituan.sankuai.navisdk.init.NaviInit;

/**
 * Recording and replay of navigation sessions: at SDK init the recorded tasks' storage is opened
 * in the app's files.
 */
public class NavigatorPlayback implements INavigatorPlayback {

    @Override
    public void init(CallManager callManager) {
        PlaybackStorage.getInstance(NaviInit.getContext());
    }
}
