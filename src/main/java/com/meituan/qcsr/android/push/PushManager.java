package com.meituan.qcsr.android.push;

import android.content.Context;

import com.dianping.base.push.pushservice.PushService;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcsr.android.MApplication;
import com.meituan.qcsr.android.log.ParamsBuilder;
import com.meituan.qcsr.android.model.order.AcceptableOrder;
import com.meituan.qcsr.android.ui.neworder.accaptable.NewOrderActivity;
import com.meituan.qcsr.android.ui.neworder.assign.AssignOrderActivity;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Orders offered by push wait here in arrival order. One order is on screen at a time: an assigned
 * order opens AssignOrderActivity, any other NewOrderActivity; when that screen closes, the next
 * order that has not expired meanwhile is shown. Orders already queued or shown are not added
 * twice.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private final LinkedList<AcceptableOrder> queue = new LinkedList<>();
    private AcceptableOrder currentOrder;
    private boolean showing;
    private boolean grabbing;
    private Context owner;

    private PushManager() {
    }

    public static PushManager getInstance() {
        INSTANCE.bindToApp();
        return INSTANCE;
    }

    /** A new application instance (a new process start) begins with no order on screen. */
    private synchronized void bindToApp() {
        Context app = MApplication.getAppContext();
        if (app != owner) {
            owner = app;
            queue.clear();
            currentOrder = null;
            showing = false;
            grabbing = false;
        }
    }

    /** Connects the push channel; the token it brings is registered by PushReceiver. */
    public void connect() {
        Context context = MApplication.getAppContext();
        if (context != null) {
            PushService.start(context);
        }
    }

    public synchronized void addOrder(AcceptableOrder order) {
        if (order == null || order.isInvalid() || order.equals(currentOrder) || queue.contains(order)) {
            return;
        }
        order.setEnqueueTime();
        queue.add(order);
        showNext();
    }

    /** An offer may still be answered while its notification time has not run out. */
    public boolean isOrderAcceptable(AcceptableOrder order) {
        return order != null && !order.isInvalid() && !order.isNotificationTimeOut();
    }

    /** An assigned order is shown while it has not piled up too long. */
    public boolean isValidOrder(AcceptableOrder order) {
        return order != null && !order.isInvalid() && !order.isAccumulateOrderTimeOut();
    }

    public synchronized boolean isShowing() {
        return showing || grabbing;
    }

    public synchronized void setShowing(boolean showing, String reason) {
        this.showing = showing;
        Logger.info("PushOrder", new ParamsBuilder().put("showing", showing).put("reason", reason).build());
    }

    public synchronized void setGrabbing(boolean grabbing, String reason) {
        this.grabbing = grabbing;
        Logger.info("PushOrder", new ParamsBuilder().put("grabbing", grabbing).put("reason", reason).build());
    }

    /** The offer on screen is done with: show the next one. */
    public synchronized void resetOrder() {
        currentOrder = null;
        showNext();
    }

    /** The assigned order on screen was closed: show the next one. */
    public synchronized void onOrderClosed() {
        currentOrder = null;
        showNext();
    }

    private void showNext() {
        if (showing || grabbing || currentOrder != null) {
            return;
        }
        Iterator<AcceptableOrder> it = queue.iterator();
        while (it.hasNext()) {
            AcceptableOrder order = it.next();
            it.remove();
            boolean usable = order.isAssignOrder() ? isValidOrder(order) : isOrderAcceptable(order);
            if (!usable) {
                continue;
            }
            Context context = MApplication.getAppContext();
            if (context == null) {
                return;
            }
            currentOrder = order;
            if (order.isAssignOrder()) {
                showing = true;
                AssignOrderActivity.start(context, order);
            } else {
                grabbing = true;
                NewOrderActivity.start(context, order);
            }
            return;
        }
    }
}
