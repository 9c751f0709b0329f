package com.meituan.qcs.android.navi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.qcs.android.navi.base.INaviView;
import com.meituan.qcs.android.navi.base.ITrafficProgressBar;
import com.meituan.qcs.android.navi.base.entry.TrafficBarStyle;
import com.meituan.qcs.android.navi.base.enums.NaviSDKType;

/**
 * Makes the parts of the navigation screen (the traffic bar). The default makes a NaviBarView.
 */
public class NaviComponentProvider {

    public interface ComponentFactory {
        ITrafficProgressBar getTrafficProgressBar(Context context, AttributeSet attrs, int defStyleAttr);
    }

    private static volatile ComponentFactory sFactory = new ComponentFactory() {
        @Override
        public ITrafficProgressBar getTrafficProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
            return new BarViewTrafficProgressBar(new NaviBarView(context, attrs, defStyleAttr));
        }
    };

    public static ComponentFactory getFactory() {
        return sFactory;
    }

    public static void setFactory(ComponentFactory factory) {
        if (factory != null) {
            sFactory = factory;
        }
    }

    /** A traffic bar drawn by NaviBarView. */
    static final class BarViewTrafficProgressBar implements ITrafficProgressBar {
        private NaviBarView view;
        private NaviSDKType type;

        BarViewTrafficProgressBar(NaviBarView view) {
            this.view = view;
        }

        @Override
        public View getView() {
            return view;
        }

        @Override
        public boolean init(INaviView naviView) {
            type = naviView == null ? null : naviView.getType();
            return view != null;
        }

        @Override
        public void setStyle(TrafficBarStyle style) {
        }

        @Override
        public void setVisible(boolean visible) {
            if (view != null) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void destroy() {
            view = null;
        }

        @Override
        public NaviSDKType getType() {
            return type;
        }
    }
}
