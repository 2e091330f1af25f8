/*
 * Adds no members to BaseThemeResult and only pins the serialization version id.
 */
package com.huawei.it.xinsheng.lib.publics.paper.bean;

import com.huawei.it.xinsheng.xscomponent.widget.popupwindow.BaseThemeResult;

public class PaperBoardBlockBean extends BaseThemeResult {

    private static final long serialVersionUID = -6776104980825471311L;

}
