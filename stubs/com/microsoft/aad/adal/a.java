/* Stand-in for ADAL for Android (com.microsoft.aad.adal, a vendor fork of which the app used; not on Maven Central): called members only. */
package com.microsoft.aad.adal;

/** The end of a sign-in: onSuccess gets the AuthenticationResult. */
public interface a {
    void onSuccess(Object result);

    void onError(Exception exc);
}
