package com.huawei.it.xinsheng.bbs.bean;

import java.io.Serializable;

/**
 * Every string field defaults to "". The getters return null only after a setter stores null. The
 * setters store values as given, without trimming or checks. serialVersionUID is pinned at 1L, so
 * changing fields does not change it; keep old serialized data compatible by hand.
 */
public class MagnetDataBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String dataType = "";

    private String infoId = "";

    private String specialId = "";

    private String infoType = "";

    private String cateId = "";

    private String sortId = "";

    private String groupId = "";

    private String groupName = "";

    private String schemeUrl = "";

    /**
     * 获取dataType
     * 
     * @return dataType dataType
     */
    public String getDataType() {
        return dataType;
    }

    /**
     * 设置dataType
     * 
     * @param dataType
     *            dataType
     */
    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    /**
     * 获取infoId
     * 
     * @return infoId infoId
     */
    public String getInfoId() {
        return infoId;
    }

    /**
     * 设置infoId
     * 
     * @param infoId
     *            infoId
     */
    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    /**
     * 获取infoType
     * 
     * @return infoType infoType
     */
    public String getInfoType() {
        return infoType;
    }

    /**
     * 设置infoType
     * 
     * @param infoType
     *            infoType
     */
    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    /**
     * 获取cateId
     * 
     * @return cateId cateId
     */
    public String getCateId() {
        return cateId;
    }

    /**
     * 设置cateId
     * 
     * @param cateId
     *            cateId
     */
    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    /**
     * 获取sortId
     * 
     * @return sortId sortId
     */
    public String getSortId() {
        return sortId;
    }

    /**
     * 设置sortId
     * 
     * @param sortId
     *            sortId
     */
    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    /**
     * 获取groupId
     * 
     * @return groupId groupId
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * 设置groupId
     * 
     * @param groupId
     *            groupId
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * 获取groupName
     * 
     * @return groupName groupName
     */
    public String getGroupName() {
        return groupName;
    }

    /**
     * 设置groupName
     * 
     * @param groupName
     *            groupName
     */
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * 获取schemeUrl
     * 
     * @return schemeUrl schemeUrl
     */
    public String getSchemeUrl() {
        return schemeUrl;
    }

    /**
     * 设置schemeUrl
     * 
     * @param schemeUrl
     *            schemeUrl
     */
    public void setSchemeUrl(String schemeUrl) {
        this.schemeUrl = schemeUrl;
    }

    /**
     * 获取specialId
     * 
     * @return specialId specialId
     */
    public String getSpecialId() {
        return specialId;
    }

    /**
     * 设置specialId
     * 
     * @param specialId
     *            specialId
     */
    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }
}
