package com.meituan.qcs.r.module.homepage.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.TextView;

import com.meituan.qcs.magnet.ServiceManager;
import com.meituan.qcs.r.bean.user.ApiCommonWindow;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.qcs.r.module.homepage.R;
import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;

/**
 * Turns a server window into a dialog builder: its title and text, a close button and, when the
 * window has a button, that button (its web link opens on a tap). Null when the window has
 * nothing to show.
 */
public final class CommonWindowBuilder {

    private CommonWindowBuilder() {
    }

    public static QcsDialog.Builder create(Activity activity, ApiCommonWindow window) {
        if (activity == null || window == null
                || (TextUtils.isEmpty(window.title) && TextUtils.isEmpty(window.content))) {
            return null;
        }
        QcsDialog.Builder builder = new QcsDialog.Builder(activity, window.title == null ? "" : window.title);
        if (!TextUtils.isEmpty(window.content)) {
            TextView content = new TextView(activity);
            content.setText(window.content);
            builder.setContentView(content);
        }
        if (window.button != null && !TextUtils.isEmpty(window.button.text)) {
            builder.setNegativeText(window.button.text);
            final String link = window.button.link;
            final Activity host = activity;
            builder.setOnClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    IWebViewService webViewService = ServiceManager.getService(IWebViewService.class);
                    if (which == DialogInterface.BUTTON_NEGATIVE && webViewService != null
                            && link != null && link.startsWith("http")) {
                        webViewService.openWebView(host, link);
                    }
                }
            });
        }
        builder.setPositiveText(R.string.homepage_dialog_close);
        return builder;
    }
}
