/* Stand-in for ADAL for Android (com.microsoft.aad.adal): Maven Central serves Microsoft's builds (com.microsoft.aad:adal), but the code calls members of a vendor fork that they lack, and the Azure AD sign-in service can't be had here: called members only. */
package com.microsoft.aad.adal;

public interface AuthenticationCallback<T> {
    void onSuccess(T result);

    void onError(Exception exc);
}
