package com.evnetro;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evnetro";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ZhengShi";
  public static final int VERSION_CODE = 20200102;
  public static final String VERSION_NAME = "V1.2.0";
  public static final String HOST_PREFIX = "release";
  public static final boolean LOG_DEBUG = false;
}
