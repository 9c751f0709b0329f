/*
 * Exposes fixed build constants for this module as public static final fields: debug off, a
 * release build type, an empty flavor, and the application id and version values.
 */
package com.meituan.qcs.r.module.bean.order;

import com.meituan.robust.ChangeQuickRedirect;

public final class OrderBuildConfig {
  public static final boolean debug = false;
  public static final String applicationId = "com.meituan.qcs.r.module.bean.order";
  public static final String buildType = "release";
  public static final String flavor = "";
  public static final int versionCode = 13;
  public static final String versionName = "2.8.50.0";
  public OrderBuildConfig() {
  }
    public static ChangeQuickRedirect changeQuickRedirect;
}
