/*
 * Reports whether a comma-separated string holds an exact item; empty or null input gives false.
 */
package app.csv;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

public abstract class CsvUtils {
    public static boolean containsItem(String csv, String key) {
        if (TextUtils.isEmpty(csv)) {
            return false;
        }
        // Items are compared whole and untrimmed, so "a, b" contains " b" but not "b".
        List<String> items = Arrays.asList(csv.split(","));
        return !items.isEmpty() && items.contains(key);
    }
}
