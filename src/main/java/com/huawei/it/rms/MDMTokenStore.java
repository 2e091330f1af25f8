package com.huawei.it.rms;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.microsoft.aad.adal.ITokenCacheStore;
import com.microsoft.aad.adal.TokenCacheItem;

/**
 * The AD account (user, password, domain) for RMS sign-in, and the tokens ADAL gets for it, kept in
 * the app's private preferences under the account's name.
 */
public class MDMTokenStore implements ITokenCacheStore {
    private static final String PREFS = "rms_mdm_token_store";
    private static final String KEY_USER = "user_name";
    private static final String KEY_PASSWORD = "password";
    private static final String TOKEN_PREFIX = "token.";

    private final transient SharedPreferences preferences;
    private final transient Gson gson = new Gson();
    private final String domain;

    public MDMTokenStore(Context context, String account, String domain) {
        this.preferences = context.getSharedPreferences(PREFS + "." + account, Context.MODE_PRIVATE);
        this.domain = domain;
        if (preferences.getString(KEY_USER, null) == null && account != null) {
            preferences.edit().putString(KEY_USER, account).apply();
        }
    }

    public String getUserName() {
        return preferences.getString(KEY_USER, null);
    }

    public String getPassword() {
        return preferences.getString(KEY_PASSWORD, null);
    }

    public String getDomain() {
        return domain;
    }

    public void savePassword(String userName, String password) {
        preferences.edit().putString(KEY_USER, userName).putString(KEY_PASSWORD, password).apply();
    }

    @Override
    public TokenCacheItem getItem(String key) {
        String json = preferences.getString(TOKEN_PREFIX + key, null);
        return json == null ? null : gson.fromJson(json, TokenCacheItem.class);
    }

    @Override
    public void setItem(String key, TokenCacheItem item) {
        preferences.edit().putString(TOKEN_PREFIX + key, gson.toJson(item)).apply();
    }

    @Override
    public void removeItem(String key) {
        preferences.edit().remove(TOKEN_PREFIX + key).apply();
    }

    @Override
    public void removeAll() {
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : preferences.getAll().keySet()) {
            if (key.startsWith(TOKEN_PREFIX)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    @Override
    public boolean contains(String key) {
        return preferences.contains(TOKEN_PREFIX + key);
    }
}
