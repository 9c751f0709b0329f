/*
 * Build-time constants for the map adapter library: a debug flag that is off, the release build
 * type, the library package name, a vendor tag and version identifiers, all fixed at compile time.
 */
package com.meituan.sankuai.mapsdk.tencentadapter;

import com.meituan.robust.ChangeQuickRedirect;

public final class AdapterBuildConfig {

  public static ChangeQuickRedirect changeQuickRedirect;

  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.meituan.sankuai.mapsdk.tencentadapter";
  public static final String BUILD_TYPE = "release";
  public static final String VENDOR_TAG = "mt";
  public static final int VERSION_CODE = 3001007;
  public static final String VERSION_NAME = "4.1204.911-car";
}
