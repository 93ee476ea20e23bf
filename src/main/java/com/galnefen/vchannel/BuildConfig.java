package com.galnefen.vchannel;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galnefen.vchannel";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "flavors_dev";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.0.0.2";
  public static final String NPS_ADDRESS = "http://203.0.113.10:81/nps2";
}
