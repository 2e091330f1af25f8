/*
 * Holds one saved record of download progress for a resource: the local storage path, the worker
 * thread, the offset reached, and the post, mask and user identifiers it belongs to. An instance
 * starts detached. Once setDaoSession hands it a session, delete, refresh and update forward to
 * BreakPointsDownloadDao and act on the row whose key is id. Until then, each of the three throws
 * DaoException. TABLE_VERSION holds 21, the same value as in BreakPointsUpload, ChatHistory,
 * DownAttach and Draft.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.BreakPointsDownloadDao;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.DaoSession;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.AbstractDao;

/**
 * Every column is a wrapper type or a String, so an unset value stays null rather than 0. Code
 * that unboxes position or threadId into an int must check for null first, or it gets a
 * NullPointerException.
 */
public class BreakPointsDownload {

    /**
     * 主键
     */
    private Long id;
    /**
     * 资源类型:1文章类 2 视频类
     */
    private Integer resourceId;
    /**
     * 数据库存本地地址
     */
    private String downPath;
    /**
     * 对应线程
     */
    private Integer threadId;
    /**
     * 断点位置
     */
    private Integer position;
    /**
     * 正式formid
     */
    private String videoId;
    /**
     *1正式帖子 2正式帖子评论 3草稿帖子评论 4视频帖子评论 5视频类资源评论
     */
    private Integer videoType;

    /**
     * 客户maskID
     */
    private String maskId;
    /**
     * 客户uid
     */
    private String uid;

    /**
     * Being transient, this field and myDao are skipped by Java serialization. A deserialized copy
     * therefore comes back detached, and its delete, refresh and update throw until a session is
     * set again.
     */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient BreakPointsDownloadDao myDao;

    public BreakPointsDownload() {
    }

    public BreakPointsDownload(Long id) {
        this.id = id;
    }

    /**
     * Copies each argument into its field without checks, in field order. Several neighbouring
     * parameters share a type (resourceId, threadId and position are all Integer), so swapping two
     * of them still compiles.
     */
    public BreakPointsDownload(Long id, Integer resourceId, String downPath, Integer threadId, Integer position, String videoId, Integer videoType, String maskId, String uid) {
        this.id = id;
        this.resourceId = resourceId;
        this.downPath = downPath;
        this.threadId = threadId;
        this.position = position;
        this.videoId = videoId;
        this.videoType = videoType;
        this.maskId = maskId;
        this.uid = uid;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null clears myDao as well, which detaches the entity so that the three DAO
        // shortcuts throw again.
        myDao = daoSession != null ? daoSession.getBreakPointsDownloadDao() : null;
    }

    public static Class<?> getDaoClass() {
        return BreakPointsDownloadDao.class;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. */
    public void delete() {
        // This guard is shared in form by delete, refresh and update. It fails with a clear
        // DaoException instead of a NullPointerException on the missing DAO.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public String getDownPath() {
        return downPath;
    }

    public Long getId() {
        return id;
    }

    public String getMaskId() {
        return maskId;
    }

    public Integer getPosition() {
        return position;
    }

    public Integer getResourceId() {
        return resourceId;
    }

    public Integer getThreadId() {
        return threadId;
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
        // Overwrites the in-memory fields with the stored values for this id, so any setter
        // changes not yet written are lost.
        myDao.refresh(this);
    }

    public void setDownPath(String downPath) {
        this.downPath = downPath;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMaskId(String maskId) {
        this.maskId = maskId;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setResourceId(Integer resourceId) {
        this.resourceId = resourceId;
    }

    public void setThreadId(Integer threadId) {
        this.threadId = threadId;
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

    @Override
    public String toString() {
        // Also prints daoSession and myDao, so the output shows whether the entity is attached;
        // both print as null when it is detached.
        return "BreakPointsDownload{" +
                "id=" + id +
                ", resourceId=" + resourceId +
                ", downPath='" + downPath + '\'' +
                ", threadId=" + threadId +
                ", position=" + position +
                ", videoId='" + videoId + '\'' +
                ", videoType=" + videoType +
                ", maskId='" + maskId + '\'' +
                ", uid='" + uid + '\'' +
                ", daoSession=" + daoSession +
                ", myDao=" + myDao +
                '}';
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Setters change only the object in memory; this call is what writes the current position
        // and other fields back to the stored row.
        myDao.update(this);
    }

    /** set this after you alter the table*/
    public static final int TABLE_VERSION = 21;
}
