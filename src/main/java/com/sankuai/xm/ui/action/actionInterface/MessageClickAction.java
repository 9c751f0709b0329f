package com.sankuai.xm.ui.action.actionInterface;

import android.content.Context;

import com.sankuai.xm.im.message.bean.IMMessage;

/**
 * A host app's own handling of a tap on a file row; true when it took the tap.
 */
public interface MessageClickAction {
    boolean onClick(Context context, IMMessage message);
}
