/* Stand-in for ADAL for Android (com.microsoft.aad.adal, a vendor fork of which the app used; not on Maven Central): called members only. */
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
