package com.tordelio;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.tordelio";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "PROD";

  public static final int VERSION_CODE = 245;

  public static final String VERSION_NAME = "3.0.6";

  public static final String BASE_URL = "${backend.url}";
}
