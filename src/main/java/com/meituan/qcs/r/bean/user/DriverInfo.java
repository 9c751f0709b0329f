package com.meituan.qcs.r.bean.user;

/**
 * The driver's profile as the module pages name it; the fields are those of the app's
 * {@link com.meituan.qcs.r.android.model.rider.DriverInfo}.
 */
public class DriverInfo extends com.meituan.qcs.r.android.model.rider.DriverInfo {
}
