/*
 * Pull-to-refresh container whose scrolling content is a WebView. createView builds the WebView
 * through createWebView, which keeps it in the webView field read by the readiness checks and
 * getWebView. A pull may start only when the page is at its top and may end only once it is
 * scrolled to the bottom of its scaled content, and pulls always run vertically. Methods that have
 * a patch check first offer the call to a patch through quickRedirect and PatchProxy, and run
 * their own body only when no patch supports it.
 */
package com.dianping.titans.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PullToRefreshWebView extends PullToRefreshBase {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Null until createWebView runs; isReadyForPullStart and isReadyForPullEnd use it without a
     * null check.
     */
    protected WebView webView;

    public PullToRefreshWebView(Context context) {
        super(context);
    }

    public PullToRefreshWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected View createView(Context context, AttributeSet attributeSet) {
        return createWebView(context, attributeSet);
    }

    /**
     * Builds a new header for the given mode on each call.
     */
    @Override
    protected LoadingLayout createHeaderLayout(Context context, PullToRefreshBase.Mode mode) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{context, mode}, this, quickRedirect, false, 370)) {
            return new LoadingLayout(context, mode);
        }
        return (LoadingLayout) PatchProxy.accessDispatch(new Object[]{context, mode}, this, quickRedirect, false, 370);
    }

    protected WebView createWebView(Context context, AttributeSet attributeSet) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{context, attributeSet}, this, quickRedirect, false, 366)) {
            return (WebView) PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, quickRedirect, false, 366);
        }
        this.webView = new InternalWebView(this, context, attributeSet);
        return this.webView;
    }

    /**
     * Compares scrollY with the scaled content height, floored, minus the view height. For
     * example, a content height of 1000 at scale 1.5 gives 1500, and a 600-pixel view brings the
     * limit to 900, so any scrollY of 900 or more counts as the end.
     */
    @Override
    protected boolean isReadyForPullEnd() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 367)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 367)).booleanValue();
        } else if (this.webView.getScrollY() >= ((float) Math.floor((double) (((float) this.webView.getContentHeight()) * this.webView.getScale()))) - this.webView.getHeight()) {
            // scrolled to the bottom of the scaled page content
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 368)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 368)).booleanValue();
        } else if (this.webView.getScrollY() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the base class's header layout, which createHeaderLayout builds.
     */
    public LoadingLayout getPullLayout() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 369)) {
            return (LoadingLayout) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 369);
        }
        return getHeaderLayout();
    }

    @Override
    public PullToRefreshBase.Orientation getPullToRefreshScrollDirection() {
        return PullToRefreshBase.Orientation.VERTICAL;
    }

    public WebView getWebView() {
        return this.webView;
    }
}
