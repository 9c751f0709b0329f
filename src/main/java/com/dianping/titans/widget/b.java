package com.dianping.titans.widget;

import android.content.Context;

/**
 * The default title bar of the web container.
 */
public class b extends a {
    public b(Context context) {
        super(context);
    }
}
