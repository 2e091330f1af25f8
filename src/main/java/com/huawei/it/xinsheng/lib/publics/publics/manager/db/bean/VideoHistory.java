package com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.DaoSession;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.VideoHistoryDao;

import de.greenrobot.dao.DaoException;

/**
 * Entity row of the VIDEO_HISTORY table: a video the user watched and how far (currentLookTime of videoTotalTime), per uid and maskId.
 */
public class VideoHistory {

    private Long id;
    private String title;
    private String videoId;
    private String currentLookTime;
    private String videoTotalTime;
    private String url;
    private String uid;
    private String maskId;
    private String time;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient VideoHistoryDao myDao;

    public VideoHistory() {
    }

    public VideoHistory(Long id) {
        this.id = id;
    }

    public VideoHistory(Long id, String title, String videoId, String currentLookTime, String videoTotalTime, String url, String uid, String maskId, String time) {
        this.id = id;
        this.title = title;
        this.videoId = videoId;
        this.currentLookTime = currentLookTime;
        this.videoTotalTime = videoTotalTime;
        this.url = url;
        this.uid = uid;
        this.maskId = maskId;
        this.time = time;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getVideoHistoryDao() : null;
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getCurrentLookTime() {
        return currentLookTime;
    }

    public void setCurrentLookTime(String currentLookTime) {
        this.currentLookTime = currentLookTime;
    }

    public String getVideoTotalTime() {
        return videoTotalTime;
    }

    public void setVideoTotalTime(String videoTotalTime) {
        this.videoTotalTime = videoTotalTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMaskId() {
        return maskId;
    }

    public void setMaskId(String maskId) {
        this.maskId = maskId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
