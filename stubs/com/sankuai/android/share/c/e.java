/*
 * Stand-in for the share library's shrunk share entry (c.e.a): hands on to ShareUtil.share.
 */
package com.sankuai.android.share.c;

import android.content.Context;

import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;
import com.sankuai.android.share.util.ShareUtil;

public final class e {
    private e() {
    }

    public static void a(Context context, IShareBase.ShareType type, ShareBaseBean bean, OnShareListener listener) {
        ShareUtil.share(context, type, bean, listener);
    }
}
