/*
 * Callback for a sort choice that can also report a chosen theme id and name.
 */
package app.sort;

public interface SortThemeListener {
    void refreshThemeId(String themeId, String themeName);

    void onSort(String index , String sort);
}
