/* Stand-in for ADAL for Android (com.microsoft.aad.adal): Maven Central serves Microsoft's builds (com.microsoft.aad:adal), but the code calls members of a vendor fork that they lack, and the Azure AD sign-in service can't be had here: called members only. */
package com.microsoft.aad.adal;

import java.io.Serializable;

/** Where an authentication context keeps its tokens, by cache key. */
public interface ITokenCacheStore extends Serializable {
    TokenCacheItem getItem(String key);

    void setItem(String key, TokenCacheItem item);

    void removeItem(String key);

    void removeAll();

    boolean contains(String key);
}
