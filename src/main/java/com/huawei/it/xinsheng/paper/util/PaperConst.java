/*
 * Shared integer and string codes for the paper screens: request codes, skin ids, comment modes
 * and the place the draft box was opened from. Values repeat across groups, so compare a code only
 * with members of its own group.
 */
package com.huawei.it.xinsheng.paper.util;

/**
 * 报纸常量类
 */
public class PaperConst {
    /**
     * The literal 00 is octal but still equals 0. It therefore matches REQUEST_CODE_SUCCESS,
     * PAPER_COMMENT_PUBLISH and PAPER_DRAFT_FROM_ARTICLE.
     */
    public static final int PAPER_ARTICLE_REQUEST = 00; // 文章界面(按钮)标识
    public static final int PAPER_ARTICLE_BACK_REQUEST = 1; // 文章界面(按钮)标识
    public static final int PAPER_HIGH_SEARCH_CODE = 10; // 高级搜索
    public static final String BOOK_SHELF_ACTION = "com.huawei.it.xinsheng.xscomponent.download.LastNewsPaperFragment";
    public static final String PAPER_ARTICLE_COLOR = "paper_article_color"; // 字体颜色

    public static final int PAPER_SKIN_DEFAULT = 1; // 默认皮肤
    public static final int PAPER_SKIN_NIGHT = 2; // 夜间模式
    public static final int PAPER_SKIN_SAVE_EAR = 3; // 护眼模式
    public static final int PAPER_SKIN_CLEAR = 4; // 清除按钮

    public static final int REQUEST_CODE_SUCCESS = 0; // 请求成功
    // 评论回调配置
    public static final int PAPER_COMMENT_PUBLISH = 0; // 纯发布评论
    public static final int PAPER_COMMENT_REPLY = 1; // 具体评论回复

    // 文章界面草稿箱的调用位置(文章、更多评论、草稿箱)
    public static final int PAPER_DRAFT_FROM_NONE_CODE = 10; // 文章页和更多评论页没有返回
    public static final int PAPER_DRAFT_FROM_ARTICLE = 0; // 文章页调用草稿箱
    public static final int PAPER_DRAFT_FROM_MORE_COMMENT = 1; // 更多评论内草稿箱
    public static final int PAPER_DRAFT_FROM_DRAFT = 2; // 草稿箱内草稿箱
}
