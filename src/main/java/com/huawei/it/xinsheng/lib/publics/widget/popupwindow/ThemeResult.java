package com.huawei.it.xinsheng.lib.publics.widget.popupwindow;

import com.huawei.it.xinsheng.xscomponent.widget.popupwindow.BaseThemeResult;

/**
 * A filter choice (a forum class, or a sort order) shown by the filter pop-ups; its callers give
 * the name first and the id second.
 */
public class ThemeResult extends BaseThemeResult {
    private static final long serialVersionUID = 1L;

    public ThemeResult() {
    }

    public ThemeResult(String themeName, String themeId) {
        super(themeId, themeName);
    }
}
