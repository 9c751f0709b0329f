package com.sankuai.xm.ui.adapter.holder;

import com.sankuai.xm.chatkit.msg.view.ChatPictureMsgView;
import com.sankuai.xm.im.message.bean.IMMessage;

/**
 * Tag of a picture row.
 */
public class PictureHolder extends ViewHolder {
    public ChatPictureMsgView view;
    public int viewType;

    public PictureHolder() {
        type = IMMessage.TYPE_IMAGE;
    }
}
