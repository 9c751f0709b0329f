/*
 * Supplies the host app's identity values and the debug switch. The first three getters and
 * isDebug must be implemented, the others default to null, and the device id falls back to the
 * uuid.
 */
package qcs.safety.android.sensor.facade;

import android.support.annotation.Nullable;

/**
 * 由接入方提供的全局应用信息
 */
public interface AppInfo {

    @Nullable String getAppId();

    @Nullable String getChannel();

    @Nullable String getUuid();

    @Nullable default String getUserId() { return null; }

    @Nullable default String getAppVersion() { return null; }

    @Nullable default String getCityId() { return null; }

    @Nullable default String getDeviceId() { return getUuid(); }

    boolean isDebug(); // 控制是否开启日志输出

}
