/*
 * Integer codes for paper skins (1 to 4) and for a draft source; PAPER_SKIN_NIGHT and
 * PAPER_DRAFT_FROM_DRAFT share the value 2.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share;

public class PaperConst {
    public static final int PAPER_SKIN_DEFAULT = 1;
    public static final int PAPER_SKIN_NIGHT = 2;
    public static final int PAPER_SKIN_SAVE_EAR = 3;
    public static final int PAPER_SKIN_CLEAR = 4;

    // 发布页面的内容来源：草稿箱
    public static final int PAPER_DRAFT_FROM_DRAFT = 2;
}
