package com.meituan.sankuai.navisdk.record;

import com.meituan.robust.ChangeQuickRedirect;

public final class BuildConfig {
  public static ChangeQuickRedirect changeQuickRedirect;
  @Deprecated
  public static final String APPLICATION_ID = "com.meituan.sankuai.navisdk.record";
  public static final String BUILD_TYPE = "release";
  public static final String LIBRARY_PACKAGE_NAME = "com.meituan.sankuai.navisdk.record";
  public static final int VERSION_CODE = 9;
  public static final String VERSION_NAME = "3.1.101.1.4";
  public static final String APP_INFO_LOC = "null";
  public static final String APP_INFO_MAPSDK = "null";
  public static final String APP_INFO_TBT = "null";
  public static final String APP_INFO_TTS = "null";
  public static final boolean DEBUG = false;
  public static final Boolean dynloader_uploader_enable = false;
  public static final String BuildTime = "2023-02-02 17:51";
  public static final String FLAVOR = "";
  public static final String GitCommit = "bdd6eab";
  public static final Integer TEST_TYPE = 0;
}
