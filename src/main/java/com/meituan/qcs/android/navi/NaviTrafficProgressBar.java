/*
 * Exposes a traffic progress bar implementation through ITrafficProgressBar as a FrameLayout.
 * Construction only records a factory. init obtains the real implementation from
 * NaviComponentProvider, initializes it against the navigation view, applies the default style and
 * adds its view to fill this layout. The other methods forward to that implementation when one is
 * held, and otherwise do nothing or return null. Once destroy has run, init keeps returning false.
 */
package com.meituan.qcs.android.navi;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.qcs.android.navi.base.ITrafficProgressBar;
import com.meituan.qcs.android.navi.base.enums.NaviSDKType;
import com.meituan.qcs.android.navi.base.util.LogUtil;

public class NaviTrafficProgressBar extends FrameLayout implements ITrafficProgressBar {
    private ITrafficProgressBar.DelegateFactory<ITrafficProgressBar> delegateFactory;

    private ITrafficProgressBar trafficDelegate;
    private boolean destroyed = false;


    public NaviTrafficProgressBar(@NonNull final Context context) {
        this(context, null, 0);
    }

    public NaviTrafficProgressBar(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NaviTrafficProgressBar(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The factory captures the constructor's context, attributes and style, so the
        // implementation is built with the same arguments but only when init runs.
        this.delegateFactory = new ITrafficProgressBar.DelegateFactory<ITrafficProgressBar>() {
            @Override
            public ITrafficProgressBar getDelegate() {
                return NaviComponentProvider.getFactory().getTrafficProgressBar(context, attrs, defStyleAttr);
            }
        };
    }

    @Nullable
    @Override
    public View getView() {
        return trafficDelegate != null ? trafficDelegate.getView() : null;
    }

    @Override
    public boolean init(com.meituan.qcs.android.navi.base.INaviView naviView) {
        // destroyed is never reset, so a destroyed wrapper cannot be initialized again.
        if (destroyed) {
            LogUtil.logFailure(NaviTrafficProgressBar.class,
                    "init(INaviView naviView)", "mIsDestroyed");
            return false;
        }

        if (naviView == null || naviView.getNavigator() == null) {
            LogUtil.logFailure(NaviTrafficProgressBar.class,
                    "init(INaviView naviView)", "naviView == null || naviView.getNavigator() == null");
            return false;
        }

        // Each call to init asks the factory for a fresh implementation and replaces any held
        // before.
        trafficDelegate = this.delegateFactory.getDelegate();

        // Fails before the implementation's own init is called when it has no view to host.
        if (trafficDelegate == null || trafficDelegate.getView() == null) {
            LogUtil.logFailure(NaviTrafficProgressBar.class,
                    "init(INaviView naviView)", "mTrafficProgressBarDelegate == null || mTrafficProgressBarDelegate.getView() == null");
            return false;
        } else if (trafficDelegate.init(naviView)) {
            // The default style is applied only after the implementation's own init succeeds.
            setStyle(com.meituan.qcs.android.navi.base.entry.TrafficBarStyle.DEFAULT);
            // The implementation's view fills this layout in both dimensions.
            addView(trafficDelegate.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return true;
        } else {
            LogUtil.logFailure(NaviTrafficProgressBar.class,
                    "init(INaviView naviView)", "!mTrafficProgressBarDelegate.init(naviView)");
            return false;
        }
    }

    @Override
    public void setStyle(com.meituan.qcs.android.navi.base.entry.TrafficBarStyle style) {
        if (trafficDelegate != null) {
            trafficDelegate.setStyle(style);
        }
    }

    @Override
    public void setVisible(boolean visible) {
        if (trafficDelegate != null) {
            trafficDelegate.setVisible(visible);
        }
    }

    @Override
    public void destroy() {
        destroyed = true;

        // Destroys the implementation and drops the reference, so afterwards getView and getType
        // return null and the setters do nothing.
        if (trafficDelegate != null) {
            trafficDelegate.destroy();
            trafficDelegate = null;
        }
    }

    @Nullable
    @Override
    public NaviSDKType getType() {
        return trafficDelegate != null ? trafficDelegate.getType() : null;
    }
}
