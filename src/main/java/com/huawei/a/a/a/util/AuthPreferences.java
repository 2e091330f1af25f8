/*
 * Process-wide wrapper over one private SharedPreferences file. It keeps the account between an
 * auth response and a later cookie refresh.
 */
package com.huawei.a.a.a.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AuthPreferences {
  private static SharedPreferences preferences;
  private static SharedPreferences.Editor editor;

  private static AuthPreferences instance = new AuthPreferences();

  public static synchronized AuthPreferences getInstance(Context context) {
    // Only the first call creates the preferences and editor; later calls ignore their context.
    if (preferences == null) {
      preferences = context.getApplicationContext()
          .getSharedPreferences("auth_preferences", Context.MODE_PRIVATE);
      editor = preferences.edit();
    }

    return instance;
  }

  private AuthPreferences() {}

  public void put(String key, String value) {
    this.editor.putString(key, value);
    // commit writes synchronously before returning.
    this.editor.commit();
  }

  public String get(String key) {
    return this.preferences.getString(key, "");
  }
}
