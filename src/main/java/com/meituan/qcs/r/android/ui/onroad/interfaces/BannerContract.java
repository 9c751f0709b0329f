package com.meituan.qcs.r.android.ui.onroad.interfaces;

import com.meituan.qcs.android.navi.listener.NaviEventHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 提供导航事件的页面：导航诱导页在这里登记自己以接收导航事件。
 */
public interface BannerContract {

    NaviEvents getNaviEvents();

    /**
     * 导航事件的接收者列表。
     */
    class NaviEvents {
        private final List<NaviEventHandler> handlers = new CopyOnWriteArrayList<>();

        public void register(NaviEventHandler handler) {
            if (handler != null && !handlers.contains(handler)) {
                handlers.add(handler);
            }
        }

        public void unregister(NaviEventHandler handler) {
            handlers.remove(handler);
        }
    }
}
