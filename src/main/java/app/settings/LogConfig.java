package app.settings;

import com.microsoft.rightsmanagement.logger.interfaces.DebugLevel;

/**
 * Settings of the RMS code: its log threshold and the rights-service discovery address. Service
 * URLs must use HTTPS unless HTTP mode is on (test services only).
 */
public abstract class LogConfig {
    public static volatile DebugLevel logLevel = DebugLevel.Info;
    public static volatile boolean httpMode = false;

    public static DebugLevel getLogLevel() {
        return logLevel;
    }

    public static boolean isHttpMode() {
        return httpMode;
    }

    /** The discovery path appended to a service URL, in lower case. */
    public static String getDiscoveryPathPrefix() {
        return "/_wmcs/certification";
    }

    public static String getDiscoveryPathSuffix() {
        return "/servicediscovery.asmx";
    }
}
