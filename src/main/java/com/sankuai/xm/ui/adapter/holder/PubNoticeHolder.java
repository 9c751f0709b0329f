package com.sankuai.xm.ui.adapter.holder;

import com.sankuai.xm.chatkit.msg.view.ChatPubNoticeMsgView;

/**
 * Tag of a public-notice row.
 */
public class PubNoticeHolder extends ViewHolder {
    public ChatPubNoticeMsgView view;
    public int viewType;

    public PubNoticeHolder() {
        type = 14;
    }
}
