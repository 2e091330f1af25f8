/*
 * Holds one stored forum header row as a greenDAO entity: a name, a parentId, attachment and title
 * limits, an fid and a time, all kept as text. setDaoSession attaches the ForumClassHeadDao that
 * delete, refresh and update forward to, and each of those throws DaoException while none is
 * attached.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.DaoSession;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.ForumClassHeadDao;

import de.greenrobot.dao.DaoException;

public class ForumClassHead {
	public static final int TABLE_VERSION = 21;

	private Long id;
	private String name;
	private String parentId;
	/**
	 * The attachment and title limits are stored as strings, so callers must parse them before any
	 * numeric comparison and must handle null or non-numeric text themselves.
	 */
	private String attachMaxNum;
	private String titleLength;
	private String attachMaxSize;
	private String attachAllowType;
	private String fid;
	private String time;
	/** Used to resolve relations */
	private transient DaoSession daoSession;

	/** Used for active entity operations. */
	private transient ForumClassHeadDao myDao;

	public ForumClassHead() {
	}

	public ForumClassHead(Long id) {
		this.id = id;
	}

	/**
	 * Arguments after id are positional Strings in the order the fields are declared, so swapping
	 * two of them compiles without error.
	 */
	public ForumClassHead(Long id, String name, String parentId, String attachMaxNum, String titleLength, String attachMaxSize,
			String attachAllowType, String fid,String time) {
		this.id = id;
		this.name = name;
		this.parentId = parentId;
		this.attachMaxNum = attachMaxNum;
		this.titleLength = titleLength;
		this.attachMaxSize = attachMaxSize;
		this.attachAllowType = attachAllowType;
		this.fid = fid;
		this.time = time;
	}

	public static Class<?> getDaoClass() {
		return ForumClassHeadDao.class;
	}

	/** called by internal mechanisms, do not call yourself. */
	public void setDaoSession(DaoSession daoSession) {
		this.daoSession = daoSession;
		// A null session leaves myDao null, so the DAO methods below throw DaoException.
		myDao = daoSession != null ? daoSession.getForumClassHeadDao() : null;
	}

	/** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
	public void delete() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.delete(this);
	}

	public String getAttachAllowType() {
		return attachAllowType;
	}

	public String getAttachMaxNum() {
		return attachMaxNum;
	}

	public String getAttachMaxSize() {
		return attachMaxSize;
	}

	public String getFid() {
		return fid;
	}

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getParentId() {
		return parentId;
	}

	public String getTime() {
		return time;
	}

	public String getTitleLength() {
		return titleLength;
	}

	/** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
	public void refresh() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		// Reloads the stored row into this object, replacing any setter changes not yet saved.
		myDao.refresh(this);
	}

	public void setAttachAllowType(String attachAllowType) {
		this.attachAllowType = attachAllowType;
	}

	public void setAttachMaxNum(String attachMaxNum) {
		this.attachMaxNum = attachMaxNum;
	}

	public void setAttachMaxSize(String attachMaxSize) {
		this.attachMaxSize = attachMaxSize;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTitleLength(String titleLength) {
		this.titleLength = titleLength;
	}

	/** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
	public void update() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		// Writes the current field values back to the stored row for this entity.
		myDao.update(this);
	}

}
