/*
 * Fixed build constants for the sensor module: a release build with debugging off, plus a version
 * code and name.
 */
package qcs.safety.android.sensor;

public final class BuildConfig2 {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "qcs.safety.android.sensor";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 100002;
  public static final String VERSION_NAME = "1.0.5";
}
