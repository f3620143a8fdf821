package com.ixravel.appandroid;

/**
 * The build's configuration, which ACRA copies into each report (buildConfigClass).
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.ixravel.appandroid";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
