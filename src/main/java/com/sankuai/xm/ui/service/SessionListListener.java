package com.sankuai.xm.ui.service;

import com.sankuai.xm.ui.entity.UISessionInfo;

/**
 * A session list that shows peers' profiles: asked to look one up, told the result.
 */
public interface SessionListListener {
    void queryUIInfo(long chatId);

    void onQueryUIInfoRes(long chatId, UISessionInfo info);
}
