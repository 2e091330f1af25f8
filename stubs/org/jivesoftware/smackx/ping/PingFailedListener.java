/* Stand-in for a part of the patched Android build of Smack (asmack) that Smack 3.2.1 on Maven Central lacks: called members only, on Smack 3.2.1. */
package org.jivesoftware.smackx.ping;

public interface PingFailedListener {
    void pingFailed();
}
