/*
 * Describes a post template received with a section: its id, type name, icon, linked category, and
 * the ordered input fields a post of this type asks for. Each FieldsDTO carries the server's
 * settings for one field, such as type, placeholder, maximum length, options and required flag. It
 * also has two transient slots that tie the field to the view shown for it.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData;

import android.view.View;

import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews.BasePostView;

import java.util.ArrayList;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class PostTypeBean extends BaseBean {

    /**
     * Category id linked to this template.
     */
    private long associatedCategoryId;

    /**
     * Stays null when the server sends no fields.
     */
    private ArrayList<FieldsDTO> fields;

    private int id;

    private int templateIcon;

    private String templateIconUrl;

    /**
     * Template id that SectionBean.getPostTypeBytemplateId compares against.
     */
    private int templateId;

    /**
     * Name that SectionBean.getPostTypeByName matches exactly and case-sensitively.
     */
    private String typeName;

    public long getAssociatedCategoryId() {
        return associatedCategoryId;
    }

    public ArrayList<FieldsDTO> getFields() {
        return fields;
    }

    public int getId() {
        return id;
    }

    public int getTemplateIcon() {
        return templateIcon;
    }

    public String getTemplateIconUrl() {
        return templateIconUrl;
    }

    public int getTemplateId() {
        return templateId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setAssociatedCategoryId(long associatedCategoryId) {
        this.associatedCategoryId = associatedCategoryId;
    }

    public void setFields(ArrayList<FieldsDTO> fields) {
        this.fields = fields;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTemplateIcon(int templateIcon) {
        this.templateIcon = templateIcon;
    }

    public void setTemplateIconUrl(String templateIconUrl) {
        this.templateIconUrl = templateIconUrl;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * One input field of the template, as sent by the server.
     */
    public static class FieldsDTO extends BaseBean {
        private int fieldId;

        private String fieldName;

        private String fieldPlaceholder;

        private String fieldType;

        private int maxLength;

        /**
         * Choices offered for the field; this stays null when none are sent.
         */
        private ArrayList<OptionBean> options;

        /**
         * Required flag, kept as the int the server sends.
         */
        private int required;


        /**
         * Runtime links from this field to its view. They are transient, so Java serialization
         * leaves them out of the bean.
         */
        public transient BasePostView basePostView;
        public transient View view;

        public int getFieldId() {
            return fieldId;
        }

        public String getFieldName() {
            return fieldName;
        }

        public String getFieldPlaceholder() {
            return fieldPlaceholder;
        }

        public String getFieldType() {
            return fieldType;
        }

        public int getMaxLength() {
            return maxLength;
        }

        public ArrayList<OptionBean> getOptions() {
            return options;
        }

        public int getRequired() {
            return required;
        }

        public void setFieldId(int fieldId) {
            this.fieldId = fieldId;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public void setFieldPlaceholder(String fieldPlaceholder) {
            this.fieldPlaceholder = fieldPlaceholder;
        }

        public void setFieldType(String fieldType) {
            this.fieldType = fieldType;
        }

        public void setMaxLength(int maxLength) {
            this.maxLength = maxLength;
        }

        public void setOptions(ArrayList<OptionBean> options) {
            this.options = options;
        }

        public void setRequired(int required) {
            this.required = required;
        }

    }

}
