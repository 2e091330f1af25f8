/* Stand-in for ADAL for Android (com.microsoft.aad.adal): Maven Central serves Microsoft's builds (com.microsoft.aad:adal), but the code calls members of a vendor fork that they lack, and the Azure AD sign-in service can't be had here: called members only. */
package com.microsoft.aad.adal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import java.util.Date;

/**
 * Gets tokens for an authority, signing in inside the given WebView. A sign-in service is not
 * rebuilt here: a token already in the cache under the resource and client is handed back,
 * anything else fails with "no sign-in service".
 */
public class c {
    private final String authority;
    private final ITokenCacheStore tokenCache;

    public c(Context context, String authority, boolean validateAuthority, ITokenCacheStore tokenCache, q webViewProvider) {
        this.authority = authority;
        this.tokenCache = tokenCache;
    }

    /** The authority. */
    public String a() {
        return authority;
    }

    public void a(Activity activity, String resource, String clientId, String redirectUri, String userId,
            PromptBehavior prompt, String loginHint, a callback) {
        String key = authority + "$" + resource + "$" + clientId;
        TokenCacheItem item = tokenCache == null ? null : tokenCache.getItem(key);
        if (item != null && item.getAccessToken() != null
                && (item.getExpiresOn() == null || item.getExpiresOn().after(new Date()))) {
            callback.onSuccess(new AuthenticationResult(item.getAccessToken(), item.getExpiresOn()));
            return;
        }
        callback.onError(new IllegalStateException("no sign-in service for " + authority));
    }

    /** The result of the sign-in activity; without a sign-in screen there is none to take. */
    public void a(int requestCode, int resultCode, Intent data) {
    }
}
