package com.meituan.ai.speech.fusetts;

/**
 * Compile-time constants of the speech synthesis SDK.
 */
public final class BuildConfig2 {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.meituan.ai.speech.fusetts";
  public static final String BUILD_TYPE = "release";
  public static final int SDK_VERSION_CODE = 115;
  public static final String SDK_VERSION_NAME = "1.1.5";
}
