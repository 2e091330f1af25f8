// Stand-in for the Small plug-in framework's bundle registry (net.wequick.small.Bundle), which no
// registry serves. Bundles are built into the app here, so there is no cached manifest to clean.
package net.wequick.small;

public final class Bundle {

    private Bundle() {
    }

    public static void cleanCacheManifest() {
    }
}
