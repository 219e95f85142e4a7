package games.ogopogo.projectd;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "games.ogopogo.projectd";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 9;
    public static final String VERSION_NAME = "1.6.3";
}
