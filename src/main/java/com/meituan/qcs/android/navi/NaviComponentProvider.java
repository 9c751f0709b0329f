package com.meituan.qcs.android.navi;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.qcs.android.navi.base.INaviView;
import com.meituan.qcs.android.navi.base.ITrafficProgressBar;
import com.meituan.qcs.android.navi.base.Navigator;
import com.meituan.qcs.android.navi.base.entry.NaviRouteInfo;
import com.meituan.qcs.android.navi.base.entry.TrafficBarStyle;
import com.meituan.qcs.android.navi.base.entry.TrafficSegment;
import com.meituan.qcs.android.navi.base.entry.TrafficStatus;
import com.meituan.qcs.android.navi.base.enums.NaviSDKType;
import com.meituan.qcs.android.navi.base.listener.NaviListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the parts of the navigation screen (the traffic bar). The default makes a NaviBarView
 * with a car mark on it, fed by the navigator: the route's traffic when guidance starts and the
 * car's place on it with each remaining distance.
 */
public class NaviComponentProvider {

    private static final int CAR_HEIGHT_PX = 20;

    public interface ComponentFactory {
        ITrafficProgressBar getTrafficProgressBar(Context context, AttributeSet attrs, int defStyleAttr);
    }

    private static final ComponentFactory sFactory = new ComponentFactory() {
        @Override
        public ITrafficProgressBar getTrafficProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
            NaviBarView bar = new NaviBarView(context, attrs, defStyleAttr);
            ImageView car = new ImageView(context);
            car.setImageDrawable(new ColorDrawable(Color.BLUE));
            bar.setCarView(car);
            FrameLayout holder = new FrameLayout(context);
            holder.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            holder.addView(car, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, CAR_HEIGHT_PX));
            return new BarViewTrafficProgressBar(bar, holder);
        }
    };

    public static ComponentFactory getFactory() {
        return sFactory;
    }

    /** A traffic bar drawn by NaviBarView, following the navigator of the view it is set up on. */
    static final class BarViewTrafficProgressBar implements ITrafficProgressBar {
        private NaviBarView view;
        private View holder;
        private NaviSDKType type;
        private Navigator navigator;
        private int total;
        private final NaviListener listener = new NaviListener() {
            @Override
            public void onNaviStart() {
                NaviRouteInfo route = navigator.getCurrentRoute();
                if (view == null || route == null) {
                    return;
                }
                total = route.getDistance();
                List<TrafficSegment> segments = new ArrayList<>();
                if (route.getTrafficStatuses() != null) {
                    for (TrafficStatus status : route.getTrafficStatuses()) {
                        segments.add(new TrafficSegment(status.getDistance(), status.getStatus()));
                    }
                }
                if (segments.isEmpty()) {
                    segments.add(new TrafficSegment(total, 0));
                }
                view.setSegments(segments, total);
                view.setCursorPos(0);
            }

            @Override
            public void onRemainingDistanceChanged(int distance) {
                if (view != null && total > 0) {
                    view.setCursorPos(Math.max(0, total - distance));
                }
            }

            @Override
            public void onArrivedDestination() {
                onRemainingDistanceChanged(0);
            }
        };

        BarViewTrafficProgressBar(NaviBarView view, View holder) {
            this.view = view;
            this.holder = holder;
        }

        @Override
        public View getView() {
            return holder;
        }

        @Override
        public boolean init(INaviView naviView) {
            type = naviView == null ? null : naviView.getType();
            if (naviView != null && naviView.getNavigator() instanceof Navigator) {
                navigator = (Navigator) naviView.getNavigator();
                navigator.addNaviListener(listener);
            }
            return view != null;
        }

        @Override
        public void setStyle(TrafficBarStyle style) {
        }

        @Override
        public void setVisible(boolean visible) {
            if (holder != null) {
                holder.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void destroy() {
            if (navigator != null) {
                navigator.removeNaviListener(listener);
            }
            view = null;
            holder = null;
        }

        @Override
        public NaviSDKType getType() {
            return type;
        }
    }
}
