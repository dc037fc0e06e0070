package com.priberen.advblock1;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean LOG_DEBUG = false;
  public static final String APPLICATION_ID = "com.priberen.advblock1";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "AnZhiMarket";
  public static final int VERSION_CODE = 101;
  public static final String VERSION_NAME = "1.0.1";
}
