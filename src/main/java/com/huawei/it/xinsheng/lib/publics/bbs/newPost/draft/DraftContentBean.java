/*
 * Holds a saved post draft: visibility and permission flags as ints, identifier strings, the
 * section id as a long, template id, time zone and a list of FieldBean entries. Each FieldBean
 * carries a field id, type, value and option list. Accessors store and return references as given
 * and check nothing. The one exception is FieldBean.getOptions, which replaces a null option list
 * with an empty one.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.newPost.draft;

import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData.OptionBean;

import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class DraftContentBean extends BaseBean {
    /**
     * Kept as an int rather than a boolean; any value passed to the setter is stored unchanged.
     */
    private int allowDownload; //是否允许下载
    private String clientType;
    private String groupCategoryId;
    private String groupId;
    private int isForbidComment;//是否不允许回复
    private int isHide;
    private int isInvisible;//是否隐藏贴
    private String maskId;
    private String resourceId;
    private String resourceType;
    private long sectionId; // 所属版块ID

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    /**
     * Declared after its accessors; reads as 0 until setTemplateId is called.
     */
    private int templateId;
    private int timeZone;

    //字段
    private List<FieldBean> fields = new ArrayList<>();

    public int getAllowDownload() {
        return allowDownload;
    }

    public String getClientType() {
        return clientType;
    }

    /**
     * Returns the bean's own list, so callers that add to or remove from it change the draft
     * directly.
     */
    public List<FieldBean> getFields() {
        return fields;
    }

    public String getGroupCategoryId() {
        return groupCategoryId;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getIsForbidComment() {
        return isForbidComment;
    }

    public int getIsHide() {
        return isHide;
    }

    public int getIsInvisible() {
        return isInvisible;
    }

    public String getMaskId() {
        return maskId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getResourceType() {
        return resourceType;
    }

    public long getSectionId() {
        return sectionId;
    }

    public int getTimeZone() {
        return timeZone;
    }

    public void setAllowDownload(int allowDownload) {
        this.allowDownload = allowDownload;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    /**
     * Stores the reference as given, so passing null makes getFields return null; unlike
     * FieldBean.getOptions, there is no fallback here.
     */
    public void setFields(List<FieldBean> fields) {
        this.fields = fields;
    }

    public void setGroupCategoryId(String groupCategoryId) {
        this.groupCategoryId = groupCategoryId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setIsForbidComment(int isForbidComment) {
        this.isForbidComment = isForbidComment;
    }

    public void setIsHide(int isHide) {
        this.isHide = isHide;
    }

    public void setIsInvisible(int isInvisible) {
        this.isInvisible = isInvisible;
    }

    public void setMaskId(String maskId) {
        this.maskId = maskId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setSectionId(long sectionId) {
        this.sectionId = sectionId;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * One field of the draft: its id and type, the entered value as a string, and any selectable
     * options.
     */
    public static class FieldBean extends BaseBean {
        private int fieldId;

        private String fieldType;

        private String fieldValue;

        /**
         * Stays null until getOptions or setOptions is called.
         */
        private List<OptionBean> options;

        public int getFieldId() {
            return fieldId;
        }

        public String getFieldType() {
            return fieldType;
        }

        public String getFieldValue() {
            return fieldValue;
        }

        /**
         * Creates and keeps an empty list on first call when none is set, so this getter never
         * returns null, even after setOptions(null).
         */
        public List<OptionBean> getOptions() {
            if (options == null) {
                options = new ArrayList<>();
            }
            return options;
        }

        public void setFieldId(int fieldId) {
            this.fieldId = fieldId;
        }

        public void setFieldType(String fieldType) {
            this.fieldType = fieldType;
        }

        public void setFieldValue(String fieldValue) {
            this.fieldValue = fieldValue;
        }

        public void setOptions(List<OptionBean> options) {
            this.options = options;
        }
    }
}
