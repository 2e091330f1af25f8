package com.huawei.it.xinsheng.app.more.card.widget

/**
 * description ：菜单点击项目
 */
enum class MenuItem {
    /**
     * Each trailing number is the ordinal plus one; op_Share has ordinal 2 but is labelled 3.
     * Reordering entries changes the ordinals.
     */
    op_ViewAuthorOnly,              //1 仅查看发帖人
    op_Collect,                     //2 收藏
    op_Share,                       //3 分享
    op_Praise,                      //4 点赞

    op_Sort,                        //5 回帖排序：默认排序，逆序查看，
    op_ChangeDayOrNight,            //6 切换日夜间模式
    op_Report,                      //7 举报

    op_Quote,                       //8 引用
    op_admin_Recommend,             //9 推荐--管理帖
    op_admin_DeleteCard,            //10 删除帖--管理帖
    op_admin_closeTopic,            //11 关闭帖--管理帖
    op_admin_hideTopic,             //12 闪隐藏--管理帖
    op_admin_shareable,             //13 可转发--管理帖
    op_admin_SetHotComments,        //14 精彩回帖--管理帖
    op_admin_Set24HourRanking,      //15 设置到24小时必读--管理帖
    op_admin_patrolModel,           //16 勘察模式--管理帖
    op_admin_endPost,               //17 终止帖子--管理帖
    op_FontSetting,                 //18 字体--设置
    op_set_label,                   //19 帖子标签设置--管理帖
    op_post_sort,                   //20 正文排序
}
