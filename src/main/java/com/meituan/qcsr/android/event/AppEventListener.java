package com.meituan.qcsr.android.event;

import android.content.Context;

import com.meituan.qcsr.android.model.busevent.UserChangedEvent;
import com.meituan.qcsr.android.push.PushRegistry;
import com.meituan.qcsr.android.service.OnRoadService;
import com.squareup.otto.Subscribe;

/**
 * App-wide reactions to events: after a login the push token is registered for the new driver;
 * after a logout the location service stops.
 */
public class AppEventListener {

    private final Context context;

    public AppEventListener(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    @Subscribe
    public void onUserChanged(UserChangedEvent event) {
        if (event.isLogin) {
            PushRegistry.getInstance().register(context);
        } else {
            OnRoadService.stop(context);
        }
    }
}
