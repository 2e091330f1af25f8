/* Stand-in for a part of the patched Android build of Smack (asmack) that Smack 3.2.1 on Maven Central lacks: called members only, on Smack 3.2.1. */
package org.jivesoftware.smack;

import android.content.Context;

/**
 * Android set-up of Smack. Android has no Swing, so a connection's debugger is the one that prints its
 * traffic; Smack 3.2.1 on the JVM resolves hosts and loads its providers itself.
 */
public final class SmackAndroid {
    private static SmackAndroid instance;

    private SmackAndroid(Context context) {
        if (System.getProperty("smack.debuggerClass") == null) {
            System.setProperty("smack.debuggerClass", "org.jivesoftware.smack.debugger.ConsoleDebugger");
        }
    }

    public static synchronized SmackAndroid init(Context context) {
        if (instance == null) {
            instance = new SmackAndroid(context);
        }
        return instance;
    }
}
