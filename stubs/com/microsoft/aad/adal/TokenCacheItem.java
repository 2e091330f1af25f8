/* Stand-in for ADAL for Android (com.microsoft.aad.adal): Maven Central serves Microsoft's builds (com.microsoft.aad:adal), but the code calls members of a vendor fork that they lack, and the Azure AD sign-in service can't be had here: called members only. */
package com.microsoft.aad.adal;

import java.io.Serializable;
import java.util.Date;

/** One cached token (kept as JSON by the token stores). */
public class TokenCacheItem implements Serializable {
    private String resource;
    private String authority;
    private String clientId;
    private String accessToken;
    private String refreshToken;
    private Date expiresOn;

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public Date getExpiresOn() {
        return expiresOn;
    }

    public void setExpiresOn(Date expiresOn) {
        this.expiresOn = expiresOn;
    }
}
