/* Stand-in for ADAL for Android (com.microsoft.aad.adal): Maven Central serves Microsoft's builds (com.microsoft.aad:adal), but the code calls members of a vendor fork that they lack, and the Azure AD sign-in service can't be had here: called members only. */
package com.microsoft.aad.adal;

import java.util.Date;

/** The outcome of a sign-in: the access token, or the error that took its place. */
public class AuthenticationResult {
    public enum AuthenticationStatus {
        Cancelled, Failed, Succeeded
    }

    private final String accessToken;
    private final Date expiresOn;
    private final AuthenticationStatus status;
    private final String errorDescription;

    public AuthenticationResult(String accessToken, Date expiresOn) {
        this.accessToken = accessToken;
        this.expiresOn = expiresOn;
        this.status = AuthenticationStatus.Succeeded;
        this.errorDescription = null;
    }

    public AuthenticationResult(AuthenticationStatus status, String errorDescription) {
        this.accessToken = null;
        this.expiresOn = null;
        this.status = status;
        this.errorDescription = errorDescription;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public Date getExpiresOn() {
        return expiresOn;
    }

    public AuthenticationStatus getStatus() {
        return status;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
