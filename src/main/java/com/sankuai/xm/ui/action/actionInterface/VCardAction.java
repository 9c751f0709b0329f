package com.sankuai.xm.ui.action.actionInterface;

import android.content.Context;

import com.sankuai.xm.im.message.bean.VCardMessage;

/**
 * A host app's own handling of a tap on a card; true when it took the tap.
 */
public interface VCardAction {
    boolean onClick(Context context, VCardMessage message);
}
