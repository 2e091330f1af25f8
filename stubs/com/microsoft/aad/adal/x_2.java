/* Stand-in for ADAL for Android (com.microsoft.aad.adal, a vendor fork of which the app used; not on Maven Central): called members only. */
package com.microsoft.aad.adal;

/** The library's version. */
public final class x_2 {
    private x_2() {
    }

    public static String a() {
        return "ADAL stand-in";
    }
}
