package com.meituan.ai.speech.fusetts.config;

/**
 * Compile-time constants of the speech synthesis SDK's config module.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
}
