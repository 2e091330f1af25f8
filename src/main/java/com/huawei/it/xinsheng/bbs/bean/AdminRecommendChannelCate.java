/*
 * Holds one channel category with id, name and link; equality and hashing use only the name, so
 * name must be set before either is called.
 */
package com.huawei.it.xinsheng.bbs.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * 栏目分类
 */
public class AdminRecommendChannelCate extends BaseBean
{
    /** 分类ID */
    public String id;

    /** 分类名称 */
    public String name;

    /** 分类lname */
    public String link;

    public AdminRecommendChannelCate()
    {
    }

    public AdminRecommendChannelCate(String name)
    {
        this.name = name;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj)
    {
        // Two categories with the same name but different ids or links compare equal and collapse
        // to one in a set.
        return obj instanceof AdminRecommendChannelCate && name.equals(((AdminRecommendChannelCate) obj).name);
    }

    @Override
    public int hashCode()
    {
        return name.hashCode();
    }
}
