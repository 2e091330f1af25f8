package com.huawei.it.xinsheng.xscomponent.widget.popupwindow;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One choice of a theme menu (section, class, year...): its id and name, whether it is the chosen
 * one, and the choices under it.
 */
public class BaseThemeResult implements Serializable {

    private static final long serialVersionUID = 1L;

    public String themeId;
    public String themeName;
    public boolean isCurrentTheme;
    public ArrayList<BaseThemeResult> subThemes = new ArrayList<BaseThemeResult>();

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
        return isCurrentTheme;
    }

    public void setCurrentTheme(boolean currentTheme) {
        isCurrentTheme = currentTheme;
    }
}
