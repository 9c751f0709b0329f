package com.meituan.qcs.r.android.servicehub;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用内后台服务的登记处：订单取消等场景下一次停止全部服务。
 */
public final class AppServiceHub {

    /** 可被统一停止的服务。 */
    public interface Service {
        void stop();
    }

    private static final AppServiceHub INSTANCE = new AppServiceHub();

    private final List<Service> services = new ArrayList<>();

    private AppServiceHub() {
    }

    public static AppServiceHub getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Service service) {
        if (service != null && !services.contains(service)) {
            services.add(service);
        }
    }

    public synchronized void unregister(Service service) {
        services.remove(service);
    }

    public void stopAll() {
        List<Service> copy;
        synchronized (this) {
            copy = new ArrayList<>(services);
        }
        for (Service service : copy) {
            service.stop();
        }
    }
}
