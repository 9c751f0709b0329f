package com.meituan.qcs.r.module.homepage.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.qcs.commonpush.model.CommonPushMessage;
import com.meituan.qcs.magnet.ServiceManager;
import com.meituan.qcs.r.module.homepage.R;
import com.meituan.qcs.r.module.homepage.model.HomePushInfo;
import com.meituan.qcs.r.module.knb.api.IWebViewService;

/**
 * A popup for a home page push: the push's title and text, and a button that opens the push's
 * page (or only closes the popup when there is none).
 */
public class HomePushPopup extends Dialog {

    protected final HomePushInfo info;

    public HomePushPopup(final Activity activity, CommonPushMessage<HomePushInfo> message, int defaultTitleRes) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        info = message == null || message.data == null ? new HomePushInfo() : message.data;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 40, 40, 40);
        TextView title = new TextView(activity);
        title.setText(TextUtils.isEmpty(info.title) ? activity.getString(defaultTitleRes) : info.title);
        root.addView(title);
        TextView content = new TextView(activity);
        content.setText(info.content);
        root.addView(content);
        Button button = new Button(activity);
        button.setText(TextUtils.isEmpty(info.buttonText) ? activity.getString(R.string.homepage_dialog_ok)
                : info.buttonText);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IWebViewService webViewService = ServiceManager.getService(IWebViewService.class);
                if (!TextUtils.isEmpty(info.url) && webViewService != null) {
                    webViewService.openWebView(activity, info.url);
                }
                dismiss();
            }
        });
        root.addView(button);
        setContentView(root);
    }
}
