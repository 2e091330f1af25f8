/*
 * Holds the header data of a personal space page: account identity, department names, points and
 * level, follow state, fan count, introduction and medals. Apart from addAttentionNum, every
 * method just reads or writes one field. medals starts as an empty list, so getMedals returns a
 * list rather than null unless setMedals stores null.
 */
package com.huawei.it.xinsheng.lib.publics.news.bean;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;

import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * 个人空间头bean
 */
public class SpaceHeadBeanResult extends BaseBean {
    private String organizationDepartmentName;
    private int civilizationPointLevel;//等级
    private String departmentName;
    /**
     * addAttentionNum does not touch this flag, so follow state and fan count are updated
     * separately.
     */
    private boolean followed;//是否关注
    private String maskAvatarUrl;
    private String maskId;//账号id
    private String maskName;//名字
    private String maskType;//账号类型
    private List<MedalResult> medals = new ArrayList<>();//勋章
    private int fans;//粉丝数
    private int civilizationPoints;//文明总分
    private int communityPoints;//社区积分
    private String introduction;//自我介绍

    public int getFans() { return fans; }

    public String getIntroduction() { return introduction; }

    /**
     * Moves the fan count by one, up when isAdd is true and down otherwise, and returns the new
     * count. The change is made only while fans is at least 0: with fans 3, a false call gives 2;
     * with fans 0 it gives -1, and from then on every call, true or false, returns -1 unchanged.
     */
    public int addAttentionNum(boolean isAdd){
        if(fans >= 0){
            // The pre-increment already updates fans, and assigning that same result back keeps
            // the net change at exactly one.
            fans = isAdd ? ++fans : --fans;
        }
        return fans;
    }

    public void setIntroduction(String introduction) { this.introduction = introduction; }

    public void setFans(int fans) { this.fans = fans; }

    public int getCivilizationPoints() {
        return civilizationPoints;
    }

    public void setCivilizationPoints(int civilizationPoints) {
        this.civilizationPoints = civilizationPoints;
    }

    public int getCommunityPoints() { return communityPoints; }

    public void setCommunityPoints(int communityPoints) { this.communityPoints = communityPoints; }

    public String getOrganizationDepartmentName() {
        return organizationDepartmentName;
    }

    public void setOrganizationDepartmentName(String organizationDepartmentName) {
        this.organizationDepartmentName = organizationDepartmentName;
    }

    public int getCivilizationPointLevel() {
        return civilizationPointLevel;
    }

    public void setCivilizationPointLevel(int civilizationPointLevel) {
        this.civilizationPointLevel = civilizationPointLevel;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getMaskAvatarUrl() {
        return maskAvatarUrl;
    }

    public void setMaskAvatarUrl(String maskAvatarUrl) {
        this.maskAvatarUrl = maskAvatarUrl;
    }

    public String getMaskId() {
        return maskId;
    }

    public void setMaskId(String maskId) {
        this.maskId = maskId;
    }

    public String getMaskName() {
        return maskName;
    }

    public void setMaskName(String maskName) {
        this.maskName = maskName;
    }

    public String getMaskType() {
        return maskType;
    }

    public void setMaskType(String maskType) {
        this.maskType = maskType;
    }

    public List<MedalResult> getMedals() {
        return medals;
    }

    public void setMedals(List<MedalResult> medals) {
        this.medals = medals;
    }
}
