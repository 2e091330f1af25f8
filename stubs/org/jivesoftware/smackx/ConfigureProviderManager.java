/* Stand-in for a part of the patched Android build of Smack (asmack) that Smack 3.2.1 on Maven Central lacks: called members only, on Smack 3.2.1. */
package org.jivesoftware.smackx;

import org.jivesoftware.smack.provider.ProviderManager;

/** Registers the extension providers; Smack 3.2.1's ProviderManager reads them from META-INF/smack.providers when first used. */
public final class ConfigureProviderManager {
    private ConfigureProviderManager() {
    }

    public static void configureProviderManager() {
        ProviderManager.getInstance();
    }
}
