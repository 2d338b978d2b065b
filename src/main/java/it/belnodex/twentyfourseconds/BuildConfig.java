package it.belnodex.twentyfourseconds;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "it.belnodex.puntiwaterpolo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "waterpolo";
  public static final int VERSION_CODE = 80002;
  public static final String VERSION_NAME = "8.00.02";
}
