/* Stand-in for a part of the patched Android build of Smack (asmack) that Smack 3.2.1 on Maven Central lacks: called members only, on Smack 3.2.1. */
package org.jivesoftware.smack.util.dns;

/** One host and port to try when connecting. */
public class HostAddress {
    private final String fqdn;
    private final int port;

    public HostAddress(String fqdn) {
        this(fqdn, 5222);
    }

    public HostAddress(String fqdn, int port) {
        this.fqdn = fqdn;
        this.port = port;
    }

    public String getFQDN() {
        return fqdn;
    }

    public int getPort() {
        return port;
    }

    public String toString() {
        return fqdn + ":" + port;
    }
}
