package com.meituan.qcs.r.module.homepage.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.qcs.magnet.ServiceManager;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.squareup.picasso.Picasso;

/**
 * A button with an icon and a title that opens a web page when tapped (the home page's
 * customer-service entry).
 */
public class ComplexButton extends LinearLayout implements View.OnClickListener {

    private final ImageView iconView;
    private final TextView titleView;
    private String url;

    public ComplexButton(Context context) {
        this(context, null);
    }

    public ComplexButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(48, 48));
        titleView = new TextView(context);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
    }

    /**
     * @param showIconOnly true hides the title
     */
    public void bind(String iconUrl, String title, boolean showIconOnly, String url) {
        this.url = url;
        titleView.setText(title);
        titleView.setVisibility(showIconOnly ? GONE : VISIBLE);
        if (!TextUtils.isEmpty(iconUrl)) {
            iconView.setVisibility(VISIBLE);
            Picasso.with(getContext()).load(iconUrl).into(iconView);
        } else {
            iconView.setVisibility(GONE);
        }
    }
    @Override
    public void onClick(View v) {
        IWebViewService webViewService = ServiceManager.getService(IWebViewService.class);
        if (!TextUtils.isEmpty(url) && webViewService != null) {
            webViewService.openWebView(getContext(), url);
        }
    }
}
