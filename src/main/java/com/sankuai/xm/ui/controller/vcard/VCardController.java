package com.sankuai.xm.ui.controller.vcard;

import com.sankuai.xm.im.ImCallback;
import com.sankuai.xm.ui.entity.MessageEventEntity;
import com.sankuai.xm.ui.entity.UISessionInfo;
import com.sankuai.xm.ui.service.SessionManager;

/**
 * Looks up profiles (vcards). The profiles known are those the host app gave
 * SessionManager.putSenderInfo; an unknown uid gets no name.
 */
public final class VCardController {
    private static final VCardController INSTANCE = new VCardController();

    private VCardController() {
    }

    public static VCardController getInstance() {
        return INSTANCE;
    }

    /** type 2: a person's card. The callback hears a UISessionInfo. */
    public void queryVCard(short appId, long uid, short type, ImCallback callback) {
        MessageEventEntity entity = SessionManager.getInstance().getSenderInfo(uid);
        UISessionInfo info = new UISessionInfo();
        info.uid = uid;
        info.category = 1;
        if (entity != null) {
            info.name = entity.name;
            info.avatarUrl = entity.avatarUrl;
        }
        if (callback != null) {
            callback.onResult(info);
        }
    }
}
