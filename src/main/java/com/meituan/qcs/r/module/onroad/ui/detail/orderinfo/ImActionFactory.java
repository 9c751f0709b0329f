package com.meituan.qcs.r.module.onroad.ui.detail.orderinfo;

import com.meituan.qcs.r.module.im.api.IMListener;
import com.meituan.qcs.r.module.onroad.ui.detail.DetailTracker;

/**
 * The chat button's listener of an order card: the chat module opens the chat, the card reports
 * the tap.
 */
final class ImActionFactory {

    private ImActionFactory() {
    }

    static IMListener create(final OrderInfoFragment fragment) {
        return new IMListener() {
            @Override
            public void onImClick() {
                DetailTracker.getInstance().reportMessageClick();
            }
        };
    }
}
