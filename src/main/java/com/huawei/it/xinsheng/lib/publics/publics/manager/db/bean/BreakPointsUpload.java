/*
 * Records how far the upload of a local file has got: the client path, the worker thread and the
 * offset reached, tagged with a resource kind. It uses the same attach-then-act pattern as the
 * other entities. setDaoSession wires in BreakPointsUploadDao, after which delete, refresh and
 * update act on the row keyed by id. Before that, each of them throws DaoException.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.BreakPointsUploadDao;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.DaoSession;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.AbstractDao;

/**
 * Unlike the download record, resourceId is a primitive int, so it is never null and reads as 0
 * until it is set. threadId and position are wrappers and can be null.
 */
public class BreakPointsUpload{

    /**
     * id
     */
    private Long id;
    /**
     * 0文章 1评论 2回复 3个人资料 4正式帖 5草稿帖 6视频 7拍照录音 8草稿文章 9草稿视频 10草稿音频 11草稿拍照
     */
    private int resourceId;
    /**
     * 本地地址
     */
    private String clientPath;
    /**
     * 对应线程
     */
    private Integer threadId;
    /**
     * 断点位置
     */
    private Integer position;

    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient BreakPointsUploadDao myDao;

    public BreakPointsUpload() {
    }

    public BreakPointsUpload(Long id) {
        this.id = id;
    }

    /**
     * Because resourceId is a primitive parameter, a caller passing a null Integer fails with a
     * NullPointerException while unboxing, before the object exists.
     */
    public BreakPointsUpload(Long id, int resourceId, String clientPath, Integer threadId, Integer position) {
        this.id = id;
        this.resourceId = resourceId;
        this.clientPath = clientPath;
        this.threadId = threadId;
        this.position = position;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves myDao null too, returning the entity to the detached state.
        myDao = daoSession != null ? daoSession.getBreakPointsUploadDao() : null;
    }

    public static Class<?> getDaoClass() {
        return BreakPointsUploadDao.class;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public String getClientPath() {
        return clientPath;
    }

    public Long getId() {
        return id;
    }

    public Integer getPosition() {
        return position;
    }

    /**
     * An unset value and an explicit 0 look the same here, since the field cannot hold null.
     */
    public int getResourceId() {
        return resourceId;
    }

    public Integer getThreadId() {
        return threadId;
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    public void setClientPath(String clientPath) {
        this.clientPath = clientPath;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setThreadId(Integer threadId) {
        this.threadId = threadId;
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes the current offset and path to the stored row; setPosition alone does not persist
        // anything.
        myDao.update(this);
    }

    /** set this after you alter the table*/
    public static final int TABLE_VERSION = 21;
}
