// Stand-in for aSmack's org.jivesoftware.smackx.ConfigureProviderManager, which no registry serves (the
// Smack releases on Maven Central do not have it). aSmack needed it on Android to register the smackx
// packet providers by hand; the Smack jars register theirs from META-INF/smack.providers, so there is
// nothing left for it to do.
package org.jivesoftware.smackx;

public final class ConfigureProviderManager {

    private static volatile boolean configured;

    private ConfigureProviderManager() {
    }

    public static void configureProviderManager() {
        configured = true;
    }

    public static boolean isConfigured() {
        return configured;
    }
}
