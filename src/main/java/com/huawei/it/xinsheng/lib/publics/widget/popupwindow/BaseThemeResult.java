package com.huawei.it.xinsheng.lib.publics.widget.popupwindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One entry of a theme (category, sort or year) list: its id and name, whether it is the one
 * shown now, and the entries under it (a publication's years).
 */
public class BaseThemeResult implements Serializable {
    private static final long serialVersionUID = 1L;

    public String themeId;
    public String themeName;
    public boolean currentTheme;
    public List<BaseThemeResult> subThemes = new ArrayList<BaseThemeResult>();

    public BaseThemeResult() {
    }

    public BaseThemeResult(String themeId, String themeName) {
        this.themeId = themeId;
        this.themeName = themeName;
    }

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public boolean isCurrentTheme() {
        return currentTheme;
    }

    public void setCurrentTheme(boolean currentTheme) {
        this.currentTheme = currentTheme;
    }
}
