package app.sort;

/** Told which theme the user picked in a theme filter. */
public interface ThemeCallback {
    void onThemeSelected(String themeId, String themeName);
}
