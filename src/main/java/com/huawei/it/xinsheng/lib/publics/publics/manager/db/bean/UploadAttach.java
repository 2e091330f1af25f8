/*
 * Holds the record of one upload: file name, size, progress, local path and resume id, the label,
 * category, title and language sent with it, and the mask and user behind it. setDaoSession links
 * the object to a session's UploadAttachDao. After that, delete, refresh and update pass this
 * object to that DAO, and they throw DaoException while no DAO is linked. Everything else is plain
 * state read and written through getters and setters, with sizes and progress kept as strings.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.DaoSession;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.UploadAttachDao;

import de.greenrobot.dao.DaoException;

public class UploadAttach {
    public static final int TABLE_VERSION = 21;
    private Long id;
    private String name;
    private String size;
    private String time;
    /**
     * 上传进度
     */
    private String uploadSize;
    private String picPath;
    /**
     * state is a primitive int, so it reads 0 until set. type is an Integer and stays null until
     * set.
     */
    private int state;
    // 附件路径
    private String clientPath;
    /**
     * resourceId 此字段用于记录断点上传的资源id
     */
    private String resourceId;
    private Integer type;
    // 资源必选标签id
    private String labelId;
    // 资源分类id
    private String categoryId;
    // 资源缩略图url
    private String imgurl;
    // 简介
    private String introduction;
    // 标题
    private String title;
    // 语种
    private String language;
    //马甲id
    private String maskId;
    //马甲名称
    private String maskName;
    //上传人的uid
    private String uid;

    public UploadAttach() {
    }

    /**
     * Only the key is set. Every other field is null, except state, which is 0.
     */
    public UploadAttach(Long id) {
        this.id = id;
    }

    /**
     * Copies all nineteen values in field order with no checks, so null strings and a null type
     * are kept as given.
     */
    public UploadAttach(Long id, String name, String size, String time, String uploadSize, String picPath, int state, String clientPath, String resourceId, Integer type, String labelId, String categoryId, String imgurl, String introduction, String title, String language, String maskId,  String maskName, String uid) {
        this.id = id;
        this.name = name;
        this.size = size;
        this.time = time;
        this.uploadSize = uploadSize;
        this.picPath = picPath;
        this.state = state;
        this.clientPath = clientPath;
        this.resourceId = resourceId;
        this.type = type;
        this.labelId = labelId;
        this.categoryId = categoryId;
        this.imgurl = imgurl;
        this.introduction = introduction;
        this.title = title;
        this.language = language;
        this.maskId = maskId;
        this.maskName = maskName;
        this.uid = uid;
    }

    /**
     * Lets generic code find the DAO type for this entity without needing an instance.
     */
    public static Class<?> getDaoClass() {
        return UploadAttachDao.class;
    }

    /**
     * Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only by setDaoSession, so an unattached object throws instead of deleting.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getClientPath() {
        return clientPath;
    }

    public Long getId() {
        return id;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getLabelId() {
        return labelId;
    }

    public String getLanguage() {
        return language;
    }

    public String getMaskId() {
        return maskId;
    }

    public String getMaskName() {
        return maskName;
    }

    public String getName() {
        return name;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getSize() {
        return size;
    }

    public int getState() {
        return state;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public Integer getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getUploadSize() {
        return uploadSize;
    }

    /**
     * Convenient call for {@link de.greenrobot.dao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        // Same guard. The DAO reloads this object's fields from its stored row.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setClientPath(String clientPath) {
        this.clientPath = clientPath;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Takes this entity's UploadAttachDao from the session. Passing null clears both, and the
        // three DAO calls throw again.
        myDao = daoSession != null ? daoSession.getUploadAttachDao() : null;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMaskId(String maskId) {
        this.maskId = maskId;
    }

    public void setMaskName(String maskName) {
        this.maskName = maskName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUploadSize(String uploadSize) {
        this.uploadSize = uploadSize;
    }

    /**
     * Convenient call for {@link de.greenrobot.dao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        // Same guard. The DAO writes the current field values to the row matching getId.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Java serialization skips these transient fields, so a deserialized copy is detached until
     * setDaoSession is called again.
     */
    private transient DaoSession daoSession;
    private transient UploadAttachDao myDao;
}
