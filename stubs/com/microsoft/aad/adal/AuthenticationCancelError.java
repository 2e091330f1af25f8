/* Stand-in for ADAL for Android (com.microsoft.aad.adal, a vendor fork of which the app used; not on Maven Central): called members only. */
package com.microsoft.aad.adal;

/** The user cancelled the sign-in. */
public class AuthenticationCancelError extends RuntimeException {
    public AuthenticationCancelError() {
        super("The user cancelled the sign-in");
    }
}
