/*
 * Fixed build details: application id, build type, an empty flavor, version code and name, and a
 * debug flag set to false.
 */
package com.shizhefei.config;

public final class BuildInfo {
  public static final String applicationId = "com.shizhefei.indicator";
  public static final String buildType = "release";
  public static final String flavor = "";
  public static final int versionCode = 2;
  public static final String versionName = "1.0.1";

  public static final boolean debug = false;
}
