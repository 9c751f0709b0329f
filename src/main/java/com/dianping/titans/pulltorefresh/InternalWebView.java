package com.dianping.titans.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view inside a {@link PullToRefreshWebView}; it keeps its owner to hand scroll state to.
 */
public class InternalWebView extends WebView {
    private final PullToRefreshWebView owner;

    public InternalWebView(PullToRefreshWebView owner, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.owner = owner;
    }

    public PullToRefreshWebView getOwner() {
        return owner;
    }
}
