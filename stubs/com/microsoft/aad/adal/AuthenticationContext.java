/* Stand-in for ADAL for Android (com.microsoft.aad.adal): Maven Central serves Microsoft's builds (com.microsoft.aad:adal), but the code calls members of a vendor fork that they lack, and the Azure AD sign-in service can't be had here: called members only. */
package com.microsoft.aad.adal;

import android.content.Context;
import java.util.Date;

/**
 * Gets tokens for an authority. A sign-in service is not rebuilt here: a token already in the
 * cache under the resource and client is handed back, anything else fails with "no sign-in service".
 */
public class AuthenticationContext {
    private final Context context;
    private final String authority;
    private final ITokenCacheStore tokenCache;
    private boolean testEnvironment;

    public AuthenticationContext(Context context, String authority, ITokenCacheStore tokenCache) {
        this.context = context;
        this.authority = authority;
        this.tokenCache = tokenCache;
    }

    public String getAuthority() {
        return authority;
    }

    /** Switches to the test (UAT) environment of the authority. */
    public void W() {
        testEnvironment = true;
    }

    /** Signs in with the account's user name, password and domain and asks for a token of the resource. */
    public void S(String resource, String clientId, String userId, String redirectUri, String extraQueryParameters,
            String userName, String password, String domain, AuthenticationCallback<AuthenticationResult> callback) {
        String key = authority + "$" + resource + "$" + clientId;
        TokenCacheItem item = tokenCache == null ? null : tokenCache.getItem(key);
        if (item != null && item.getAccessToken() != null
                && (item.getExpiresOn() == null || item.getExpiresOn().after(new Date()))) {
            callback.onSuccess(new AuthenticationResult(item.getAccessToken(), item.getExpiresOn()));
            return;
        }
        Logger.getInstance().log("AuthenticationContext", authority, Logger.LogLevel.Error,
                ADALError.DEVELOPER_AUTHORITY_CAN_NOT_BE_VALIDED);
        callback.onError(new IllegalStateException("no sign-in service for " + authority));
    }
}
