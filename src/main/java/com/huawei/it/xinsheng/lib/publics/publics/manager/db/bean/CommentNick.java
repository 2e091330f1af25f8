/*
 * Plain holder for one mask entry of a user, with its name, avatar, points, level and flags as
 * public fields; it has no DAO wiring, so it offers no delete, refresh or update.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class CommentNick extends BaseBean{
    /**
     * 名称
     */
    public String maskName;
    /**
     * 昵称maskID
     */
    public String maskId;
    /**
     * 社区积分
     */
    public int communityPoints;
    /**
     * 是否正在用
     */
    public int isUsed;
    /**
     * 社区数
     */
    public int civilizationPoints;
    /**
     * 等级
     */
    public int civilizationPointsLevel;
    /**
     * 昵称类型
     */
    public String maskType;
    /**
     * 0不是1默认
     */
    public int isDefault;
    /**
     * 用户头像seo
     */
    public String maskAvatarUrl;
}
