package com.dianping.titans.widget;

import android.content.Context;

/**
 * The default title bar of the web container.
 */
public class DefaultTitleBar extends BaseTitleBar {
    public DefaultTitleBar(Context context) {
        super(context);
    }
}
