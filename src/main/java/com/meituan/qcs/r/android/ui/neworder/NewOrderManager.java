package com.meituan.qcs.r.android.ui.neworder;

/**
 * 新订单（抢单）开关：在行程中或从通知栏打开抢单时关闭，新订单不再弹出。
 */
public final class NewOrderManager {

    private static volatile NewOrderManager instance;

    private volatile boolean grabEnabled = true;

    private NewOrderManager() {
    }

    public static NewOrderManager getInstance() {
        if (instance == null) {
            synchronized (NewOrderManager.class) {
                if (instance == null) {
                    instance = new NewOrderManager();
                }
            }
        }
        return instance;
    }

    public void setGrabEnabled(boolean enabled) {
        this.grabEnabled = enabled;
    }

    public void setEnabled(boolean enabled) {
        setGrabEnabled(enabled);
    }

    public void setActive(boolean active) {
        setGrabEnabled(active);
    }

    public boolean isGrabEnabled() {
        return grabEnabled;
    }
}
