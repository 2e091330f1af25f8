/*
 * Keeps string values in one private shared-preferences file behind a process-wide singleton.
 * getInstance must run before getString or putString, because the file and its editor are opened
 * only on the first call; later calls ignore their context.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

public class AuthPreferences {
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;
    public static AuthPreferences instance = new AuthPreferences();

    public static synchronized AuthPreferences getInstance(Context context) {
        if (preferences == null) {
            preferences = context.getApplicationContext().getSharedPreferences("auth_preferences", Context.MODE_PRIVATE);
            editor = preferences.edit();
        }
        return instance;
    }

    public String getString(String key) {
        // A missing key reads as an empty string, not null.
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }
}
