/*
 * Stand-in for the share library's entry point. No social SDK is here: every channel is handed to
 * the system share sheet (ACTION_SEND with the bean's title, text and link); the listener hears
 * COMPLETE when the sheet opened and FAILED when there was nothing to share or nothing to share
 * with.
 */
package com.sankuai.android.share.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;

public final class ShareUtil {
    private ShareUtil() {
    }

    public static void share(Context context, IShareBase.ShareType type, ShareBaseBean bean, OnShareListener listener) {
        if (context == null || bean == null) {
            notify(listener, type, OnShareListener.ShareStatus.FAILED);
            return;
        }
        StringBuilder text = new StringBuilder();
        if (bean.getContent() != null) {
            text.append(bean.getContent());
        }
        if (bean.getUrl() != null) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(bean.getUrl());
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, bean.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(send, bean.getTitle());
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
            notify(listener, type, OnShareListener.ShareStatus.COMPLETE);
        } catch (ActivityNotFoundException e) {
            notify(listener, type, OnShareListener.ShareStatus.FAILED);
        }
    }

    private static void notify(OnShareListener listener, IShareBase.ShareType type, OnShareListener.ShareStatus status) {
        if (listener != null) {
            listener.share(type, status);
        }
    }
}
