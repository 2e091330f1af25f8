/* Stand-in for ADAL for Android (com.microsoft.aad.adal): Maven Central serves Microsoft's builds (com.microsoft.aad:adal), but the code calls members of a vendor fork that they lack, and the Azure AD sign-in service can't be had here: called members only. */
package com.microsoft.aad.adal;

/** The end of a sign-in: onSuccess gets the AuthenticationResult. */
public interface a {
    void onSuccess(Object result);

    void onError(Exception exc);
}
