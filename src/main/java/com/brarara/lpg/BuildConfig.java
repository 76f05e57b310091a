package com.brarara.lpg;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.brarara.lpg";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "4.00";
  public static final int VERSION_CODE = 400;
}
