/* Stand-in for ADAL for Android (com.microsoft.aad.adal, a vendor fork of which the app used; not on Maven Central): called members only. */
package com.microsoft.aad.adal;

public interface AuthenticationCallback<T> {
    void onSuccess(T result);

    void onError(Exception exc);
}
