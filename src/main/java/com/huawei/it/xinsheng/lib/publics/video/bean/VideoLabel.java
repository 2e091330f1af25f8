/*
 * A node in the home label tree. Each label has a type, an id, a level and a name, plus an
 * optional list of child labels of the same class, so labels can nest to any depth. Accessors go
 * through the identity helper VOUtil.get.
 */
package com.huawei.it.xinsheng.lib.publics.video.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import java.util.ArrayList;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * 首页列表信息
 *
 */
public class VideoLabel extends BaseBean {

    /**
     * Kept as text, so comparing it with "0", "1" or "2" is a string comparison.
     */
    private String cateType;//类型:0 静态1 直播2 课程
    private String id;//  分类 id
    private String level;//  分类等级
    private String name;//  名称
    /**
     * Unlike the list classes here, this starts as null, so a label with no children returns null,
     * not an empty list.
     */
    private ArrayList<VideoLabel> resultList;//  列表
    /**
     * Defaults to the four-character text "null", not a null reference. A null check on
     * getSortType is false until a setter stores null.
     */
    private String sortType="null";//  频道分类 id(试卷调查用到）
    public String getCateType() {
        return VOUtil.get(cateType);
    }

    public String getId() {
        return VOUtil.get(id);
    }

    public String getLevel() {
        return VOUtil.get(level);
    }

    public String getName() {
        return VOUtil.get(name);
    }

    public ArrayList<VideoLabel> getResultList() {
        return VOUtil.get(resultList);
    }

    public String getSortType() {
        return VOUtil.get(sortType);
    }

    public void setCateType(String cateType) {
        this.cateType = VOUtil.get(cateType);
    }

    public void setId(String id) {
        this.id = VOUtil.get(id);
    }

    public void setLevel(String level) {
        this.level = VOUtil.get(level);
    }

    public void setName(String name) {
        this.name = VOUtil.get(name);
    }

    /**
     * Stores the given list by reference, so the caller and this label share it.
     */
    public void setResultList(ArrayList<VideoLabel> resultList) {
        this.resultList = VOUtil.get(resultList);
    }

    public void setSortType(String sortType) {
        this.sortType = VOUtil.get(sortType);
    }
}
