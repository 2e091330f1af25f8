/*
 * Keeps an unsent post draft: title, body, anonymity and share choices, audio, picture and camera
 * paths, target board and tag, owner identifiers, time and mark. Every column apart from id is a
 * String, so flags such as hide and share are compared as text. Once setDaoSession attaches
 * DraftDao, delete, refresh and update act on the stored row by id. While the draft is detached,
 * each of them throws DaoException.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.DaoSession;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.DraftDao;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.AbstractDao;

/**
 * fid and boardName, and tclass and tclassName, hold an identifier and its display name
 * separately. Setting one without the other leaves the pair out of step, and nothing in this class
 * keeps them consistent.
 */
public class Draft {
    private Long id;
    /**
     * 标题
     */
    private String title;
    /**
     * 匿名
     */
    private String hide;
    /**
     * 分享
     */
    private String share;
    /**
     * 内容
     */
    private String content;
    /**
     * 音频本地地址
     */
    private String attachPath;
    /**
     * 图片本地地址
     */
    private String picPath;
    /**
     * 拍照本地地址
     */
    private String camaraPath;
    /**
     * 版块fid
     */
    private String fid;
    /**
     * 标签
     */
    private String tclass;
    /**
     * 主题ID
     */
    private String tid;
    /**
     * 客户maskid
     */
    private String maskId;
    /**
     * 客户名称
     */
    private String maskName;
    /**
     * 版块
     */
    private String boardName;
    /**
     * 标签
     */
    private String tclassName;
    /**
     * 默认为1
     */
    private String templateId;
    /**
     * 帖子类型话题等
     */
    private String type;
    /**
     * 时间
     */
    private String time;
    /**
     * 用户uid
     */
    private String uid;
    /**
     * 场景结果
     */
    private String mark;

    /**
     * Transient, so this field and myDao are not serialized, and a deserialized draft must be
     * attached again before delete, refresh or update.
     */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DraftDao myDao;

    /**
     * Leaves every field null, id included, so the draft has no key yet.
     */
    public Draft() {
    }

    public Draft(Long id) {
        this.id = id;
    }

    /**
     * Nineteen String parameters follow id, in field order. Because they share a type, a swap such
     * as tclass with tclassName, or picPath with camaraPath, compiles without warning.
     */
    public Draft(Long id, String title, String hide, String share, String content, String attachPath, String picPath, String camaraPath, String fid, String tclass, String tid, String maskId, String maskName, String boardName, String tclassName, String templateId, String type, String time, String uid, String mark) {
        this.id = id;
        this.title = title;
        this.hide = hide;
        this.share = share;
        this.content = content;
        this.attachPath = attachPath;
        this.picPath = picPath;
        this.camaraPath = camaraPath;
        this.fid = fid;
        this.tclass = tclass;
        this.tid = tid;
        this.maskId = maskId;
        this.maskName = maskName;
        this.boardName = boardName;
        this.tclassName = tclassName;
        this.templateId = templateId;
        this.type = type;
        this.time = time;
        this.uid = uid;
        this.mark = mark;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao as well, which detaches the draft.
        myDao = daoSession != null ? daoSession.getDraftDao() : null;
    }

    public static Class<?> getDaoClass() {
        return DraftDao.class;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. */
    public void delete() {
        // Fails fast with DaoException on a draft that was never attached, instead of a
        // NullPointerException.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public String getAttachPath() {
        return attachPath;
    }

    public String getBoardName() {
        return boardName;
    }

    public String getCamaraPath() {
        return camaraPath;
    }

    public String getContent() {
        return content;
    }

    public String getFid() {
        return fid;
    }

    public String getHide() {
        return hide;
    }

    public Long getId() {
        return id;
    }

    public String getMark() {
        return mark;
    }

    public String getMaskId() {
        return maskId;
    }

    public String getMaskName() {
        return maskName;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getShare() {
        return share;
    }

    public String getTclass() {
        return tclass;
    }

    public String getTclassName() {
        return tclassName;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getTid() {
        return tid;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads the saved draft for this id, discarding edits made through setters since the
        // last update.
        myDao.refresh(this);
    }

    public void setAttachPath(String attachPath) {
        this.attachPath = attachPath;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public void setCamaraPath(String camaraPath) {
        this.camaraPath = camaraPath;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setHide(String hide) {
        this.hide = hide;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Like every setter here, this changes only the object; update writes it back.
     */
    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setMaskId(String maskId) {
        this.maskId = maskId;
    }

    public void setMaskName(String maskName) {
        this.maskName = maskName;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public void setTclass(String tclass) {
        this.tclass = tclass;
    }

    public void setTclassName(String tclassName) {
        this.tclassName = tclassName;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes the whole current draft over the stored row with the same id, so this is the step
        // that persists edits made through the setters.
        myDao.update(this);
    }

    /** set this after you alter the table*/
    public static final int TABLE_VERSION = 21;
}
