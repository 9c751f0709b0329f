package com.meituan.qcs.android.location.client;

import java.util.Map;

/**
 * Hooks the host app gives the location module: where permission changes and statistics events
 * go. Until the app sets them, permission changes are dropped and events are only logged.
 */
public class LocationServices {

    public interface PermissionListener {
        void onPermissionChanged(String name, int status, String reason);
    }

    public interface Statistics {
        /** @return whether the event was taken */
        boolean reportEvent(String cid, String bid, Map<String, Object> data);
    }

    private static volatile PermissionListener sPermissionListener;
    private static volatile Statistics sStatistics;

    private static final PermissionListener EMPTY_PERMISSION_LISTENER = new PermissionListener() {
        @Override
        public void onPermissionChanged(String name, int status, String reason) {
        }
    };

    private static final Statistics LOG_STATISTICS = new Statistics() {
        @Override
        public boolean reportEvent(String cid, String bid, Map<String, Object> data) {
            ReportManager.getInstance().reportEvent(LocationReporterModule.NAME, bid, String.valueOf(data));
            return true;
        }
    };

    public static PermissionListener getPermissionListener() {
        PermissionListener l = sPermissionListener;
        return l == null ? EMPTY_PERMISSION_LISTENER : l;
    }

    public static Statistics getStatistics() {
        Statistics s = sStatistics;
        return s == null ? LOG_STATISTICS : s;
    }

    static final class LocationReporterModule {
        static final String NAME = "qcs_location";
    }
}
