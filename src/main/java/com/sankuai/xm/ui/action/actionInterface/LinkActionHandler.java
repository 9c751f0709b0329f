package com.sankuai.xm.ui.action.actionInterface;

import android.content.Context;

/**
 * A host app's own handling of links in messages; true when it took the tap.
 */
public interface LinkActionHandler {
    boolean onLinkClick(Context context, String url);

    boolean onPhoneClick(Context context, String number);
}
