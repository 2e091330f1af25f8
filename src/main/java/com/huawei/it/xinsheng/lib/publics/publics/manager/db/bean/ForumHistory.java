/*
 * Holds one stored forum history entry as a greenDAO entity. It carries a title, identifiers such
 * as tid, fid, uid and maskId, display names, view and reply counts, and a time string. Fields
 * pass through plain getters and setters unchanged. setDaoSession attaches the ForumHistoryDao
 * used by delete, refresh and update, and each of those throws DaoException while detached.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.DaoSession;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.ForumHistoryDao;

import de.greenrobot.dao.DaoException;

public class ForumHistory {
	public static final int TABLE_VERSION = 21;

	private Long id;
	private String title;
	private String tid;
	private String maskName;
	private String fid;
	private String boardName;
	/**
	 * Both counts are boxed Integers and may be null, so unboxing one into an int at a call site
	 * throws NullPointerException when it is unset.
	 */
	private Integer viewCount;
	private Integer replayCount;
	/**
	 * The accessors for tClass and tClassName are spelled getTClass, setTClass, getTClassName and
	 * setTClassName.
	 */
	private String tClass;
	private String tClassName;
	private String sign;
	private String uid;
	private String maskId;
	private String time;
	/** Used to resolve relations */
	private transient DaoSession daoSession;

	/** Used for active entity operations. */
	private transient ForumHistoryDao myDao;

	public ForumHistory() {
	}

	public ForumHistory(Long id) {
		this.id = id;
	}

	/**
	 * Positional arguments follow the field order; after id, viewCount and replayCount are the
	 * only values that are not Strings.
	 */
	public ForumHistory(Long id, String title, String tid, String maskName, String fid, String boardName,
			Integer viewCount, Integer replayCount, String tClass, String tClassName, String sign, String uid,
			String maskId, String time) {
		this.id = id;
		this.title = title;
		this.tid = tid;
		this.maskName = maskName;
		this.fid = fid;
		this.boardName = boardName;
		this.viewCount = viewCount;
		this.replayCount = replayCount;
		this.tClass = tClass;
		this.tClassName = tClassName;
		this.sign = sign;
		this.uid = uid;
		this.maskId = maskId;
		this.time = time;
	}

	public static Class<?> getDaoClass() {
		return ForumHistoryDao.class;
	}

	/** called by internal mechanisms, do not call yourself. */
	public void setDaoSession(DaoSession daoSession) {
		this.daoSession = daoSession;
		// Passing null detaches the entity by clearing myDao.
		myDao = daoSession != null ? daoSession.getForumHistoryDao() : null;
	}

	/** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
	public void delete() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.delete(this);
	}

	public String getBoardName() {
		return boardName;
	}

	public String getFid() {
		return fid;
	}

	public Long getId() {
		return id;
	}

	public String getMaskId() {
		return maskId;
	}

	public String getMaskName() {
		return maskName;
	}

	public Integer getReplayCount() {
		return replayCount;
	}

	public String getSign() {
		return sign;
	}

	public String getTClass() {
		return tClass;
	}

	public String getTClassName() {
		return tClassName;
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

	public String getUid() {
		return uid;
	}

	public Integer getViewCount() {
		return viewCount;
	}

	/** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
	public void refresh() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		// Replaces the in-memory values, including the counts, with those of the stored row.
		myDao.refresh(this);
	}

	public void setBoardName(String boardName) {
		this.boardName = boardName;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setMaskId(String maskId) {
		this.maskId = maskId;
	}

	public void setMaskName(String maskName) {
		this.maskName = maskName;
	}

	public void setReplayCount(Integer replayCount) {
		this.replayCount = replayCount;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setTClass(String tClass) {
		this.tClass = tClass;
	}

	public void setTClassName(String tClassName) {
		this.tClassName = tClassName;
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

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setViewCount(Integer viewCount) {
		this.viewCount = viewCount;
	}

	/** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
	public void update() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		// Writes the current values, such as a changed viewCount, to the stored row for this
		// entity.
		myDao.update(this);
	}

}
