package com.calvitia.sports;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.calvitia.sports";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "paopao_website";
  public static final int VERSION_CODE = 41207;
  public static final String VERSION_NAME = "4.12.7";
}
