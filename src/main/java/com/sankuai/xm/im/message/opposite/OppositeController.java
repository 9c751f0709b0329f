package com.sankuai.xm.im.message.opposite;

import java.util.List;

/**
 * Read receipts ("opposite" state): which of the sent messages the peer has read.
 */
public final class OppositeController {
    /**
     * Hears read-receipt changes.
     */
    public interface OnOppositeChangeListener {
        void onOppositeChanged(List<Long> unreadMsgIds, List<Long> readMsgIds);

        void onOppositeConfigChanged();
    }

    private OppositeController() {
    }
}
