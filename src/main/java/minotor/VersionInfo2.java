/*
 * Returns a fixed string naming the library along with its version and build time.
 */
package minotor;

public abstract class VersionInfo2 {

    public static String getVersion() {
        return "com.microsoft.rights.management.lib version:" + "1.0.0" + ", Compile at:" + "2023-06-27 15:45:44";
    }
}
