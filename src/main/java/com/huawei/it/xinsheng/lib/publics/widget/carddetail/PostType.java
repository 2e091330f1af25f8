package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

/**
 * 发帖时选择哪个模块
 *
 */
public enum PostType {
    //发表帖子时的编号
    /** 转让 1 */
    TRANSFERRING(1),
    /** 租赁 2 */
    RENTING(2),
    /**   找CP3  */
    TO_SEEK_MARRIAGE(3),
    /** 拼车 4  */
    CARPOOLING(4),
    /** 认领 5  **/
    CLAIMING(5),
    /** 收购 6  **/
    BUYING(6),
    /**  求租7 **/
    ASKING_FOR_RENT(7),
    /** 找东西 8  **/
    SEARCHING_FOR_THINGS(8),
    /**    普通帖(包括分享，求助，求购，解析) 9   **/
    POSTS(9),
    /**   投票贴 10  **/
    VOTING(10),
    /**   视频帖 11  **/
    VIDEO(11),
    /** 活动 12  **/
    ACTIVITIES(12),
    /** 学习 13  **/
    STUDY(13),
    /**   链接贴 14  **/
    LINKS(14),
    /**     招聘 15 **/
    RECRUITING(15),
    /**    精品收藏 16  **/
    STORAGE(16),
    /**    圆桌贴 17 **/
    ROUND_TABLE(17),
    /**    文章 18 **/
    ARTICLES(18),
    /** 知识百科 19 **/
    KNOWLEDGE_ENCYCLOPEDIA(19),
    /** 高端访  20 **/
    HIGH_END_INTERVIEW(20),
    /** 图片 21  **/
    PICTURES(21);

    /**
     * The numeric module code runs 1 to 21 in declaration order. It is set explicitly, so
     * reordering constants does not change it.
     */
    public long value;

    PostType(long value) {
        this.value = value;
    }

    /**
     * Compares against the numeric code, not ordinal(), for example BUYING matches 6.
     */
    public boolean match(long v) {
        return value == v;
    }
}
