package com.quadarix.mapssdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.quadarix.mapssdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 399;
  public static final String VERSION_NAME = "3.9.0";
  // Field from the project's gradle file
  public static final String apiURL = "https://api.venue-platform.example";
  public static final String liveDataApi = "https://liveapi.venue-platform.example";
  public static final String liveDataMqtt = "ssl://livedata-mq.venue-platform.example:8883";
  // Library application id
  public static final String LIBRARY_PACKAGE_NAME = "com.quadarix.mapssdk";
}
