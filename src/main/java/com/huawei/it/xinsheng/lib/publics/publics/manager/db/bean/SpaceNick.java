/*
 * A plain data holder with public fields for a mask's id, name, avatar, type and its point values,
 * all points kept as ints.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class SpaceNick extends BaseBean {
    public String id;
    public String name;
    public String avatarUrl;
    public String type;

    public int communityPoints;
    public int civilizationPoints;
    public int civilizationPointsLevel;
}
