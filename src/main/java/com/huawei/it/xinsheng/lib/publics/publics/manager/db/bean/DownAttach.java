/*
 * Tracks one downloadable attachment: its name, size and extension, its server and local paths,
 * bytes fetched so far, its thumbnails, and the resource, post and user it belongs to. Sizes and
 * time are kept as Strings, while state, type and videoType are nullable Integers. setDaoSession
 * links DownAttachDao, after which delete, refresh and update act on the row keyed by id. Before
 * that, or after null is passed, each of them throws DaoException.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.DaoSession;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.DownAttachDao;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.AbstractDao;

/**
 * size and downloadSize are both text, so a progress ratio needs both parsed first. For example,
 * downloadSize "512" against size "2048" gives 512 / 2048 = 0.25. A zero or empty size must be
 * handled before dividing.
 */
public class DownAttach {

    /**
     * id
     */
    private Long id;
    /**
     * 文件名称
     */
    private String name;
    /**
     * 文件大小
     */
    private String size;
    /**
     * 后缀
     */
    private String extension;
    /**
     * 本地地址
     */
    private String clientPath;
    /**
     * 已下载大小
     */
    private String downloadSize;
    /**
     * 视频缩略图
     */
    private String picPath;
    /**
     * 进入被阅读记录后，才下载过此文件
     */
    private Integer state;
    /**
     * 服务器地址
     */
    private String downloadPath;
    /**
     * 原始id
     */
    private String resouceId;
    /**
     * 1文章 2评论 3分享transpond
     */
    private Integer type;
    /**
     * 用户maskID
     */
    private String maskId;
    /**
     * 用户uid
     */
    private String uid;
    /**
     * formId
     */
    private String videoId;
    /**
     *1正式帖子 2正式帖子评论 3草稿帖子评论 4视频帖子评论 5视频类资源评论
     */
    private Integer videoType;
    /**
     * 下载的缩略图本地地址
     */
    private String downloadPicPath;
    /**
     * 时间
     */
    private String time;

    /**
     * Transient, so this field and myDao are dropped by Java serialization, and a deserialized
     * copy is detached until a session is set again.
     */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DownAttachDao myDao;

    public DownAttach() {
    }

    public DownAttach(Long id) {
        this.id = id;
    }

    /**
     * Sixteen parameters follow id, in field order. Many adjacent ones are Strings (clientPath,
     * downloadSize, picPath), so swapping two of them still compiles.
     */
    public DownAttach(Long id, String name, String size, String extension, String clientPath, String downloadSize, String picPath, Integer state, String downloadPath, String resouceId, Integer type, String maskId, String uid, String videoId, Integer videoType, String downloadPicPath, String time) {
        this.id = id;
        this.name = name;
        this.size = size;
        this.extension = extension;
        this.clientPath = clientPath;
        this.downloadSize = downloadSize;
        this.picPath = picPath;
        this.state = state;
        this.downloadPath = downloadPath;
        this.resouceId = resouceId;
        this.type = type;
        this.maskId = maskId;
        this.uid = uid;
        this.videoId = videoId;
        this.videoType = videoType;
        this.downloadPicPath = downloadPicPath;
        this.time = time;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Null detaches the entity by also clearing myDao.
        myDao = daoSession != null ? daoSession.getDownAttachDao() : null;
    }

    public static Class<?> getDaoClass() {
        return DownAttachDao.class;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. */
    public void delete() {
        // Makes a detached attachment fail with DaoException rather than a NullPointerException.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public String getClientPath() {
        return clientPath;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public String getDownloadPicPath() {
        return downloadPicPath;
    }

    /**
     * Returns raw text. Long.parseLong throws NumberFormatException on null, empty or non-numeric
     * input, so callers doing arithmetic must guard for it.
     */
    public String getDownloadSize() {
        return downloadSize;
    }

    public String getExtension() {
        return extension;
    }

    public Long getId() {
        return id;
    }

    public String getMaskId() {
        return maskId;
    }

    public String getName() {
        return name;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getResouceId() {
        return resouceId;
    }

    public String getSize() {
        return size;
    }

    /**
     * May return null, so unboxing it straight into an int throws a NullPointerException.
     */
    public Integer getState() {
        return state;
    }

    public String getTime() {
        return time;
    }

    public Integer getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getVideoId() {
        return videoId;
    }

    public Integer getVideoType() {
        return videoType;
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Replaces the in-memory fields with the stored values for this id, so progress set since
        // the last update is discarded.
        myDao.refresh(this);
    }

    public void setClientPath(String clientPath) {
        this.clientPath = clientPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public void setDownloadPicPath(String downloadPicPath) {
        this.downloadPicPath = downloadPicPath;
    }

    public void setDownloadSize(String downloadSize) {
        this.downloadSize = downloadSize;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMaskId(String maskId) {
        this.maskId = maskId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public void setResouceId(String resouceId) {
        this.resouceId = resouceId;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * Changes the flag only in memory until update is called.
     */
    public void setState(Integer state) {
        this.state = state;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoType(Integer videoType) {
        this.videoType = videoType;
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes the current values, such as the new downloadSize or clientPath, to the stored row
        // with this id.
        myDao.update(this);
    }

    /** set this after you alter the table*/
    public static final int TABLE_VERSION = 21;
}
