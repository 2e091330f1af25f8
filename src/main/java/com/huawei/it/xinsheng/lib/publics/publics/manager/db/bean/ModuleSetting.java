/*
 * Holds one stored module setting row as a greenDAO entity, with a name, fid, state, position,
 * time, uid and type, all kept as text. setDaoSession attaches the ModuleSettingDao that delete,
 * refresh and update forward to, and each of those throws DaoException while none is attached.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.DaoSession;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.ModuleSettingDao;

import de.greenrobot.dao.DaoException;

public class ModuleSetting {
	public static final int TABLE_VERSION = 21;

	private Long id;
	private String fName;
	private String fid;
	/**
	 * fState and fPosition are strings, so any ordering by position needs parsing by the caller;
	 * plain text order would put 10 before 2.
	 */
	private String fState;
	private String fPosition;
	private String fTime;
	private String fUid;
	private String fType;
	/** Used to resolve relations */
	private transient DaoSession daoSession;

	/** Used for active entity operations. */
	private transient ModuleSettingDao myDao;

	public ModuleSetting() {
	}

	public ModuleSetting(Long id) {
		this.id = id;
	}

	/**
	 * Arguments after id are positional Strings in field order, so swapped values compile without
	 * error.
	 */
	public ModuleSetting(Long id, String fName, String fid, String fState, String fPosition, String fTime, String fUid,
			String fType) {
		this.id = id;
		this.fName = fName;
		this.fid = fid;
		this.fState = fState;
		this.fPosition = fPosition;
		this.fTime = fTime;
		this.fUid = fUid;
		this.fType = fType;
	}

	public static Class<?> getDaoClass() {
		return ModuleSettingDao.class;
	}

	/** called by internal mechanisms, do not call yourself. */
	public void setDaoSession(DaoSession daoSession) {
		this.daoSession = daoSession;
		// A null session clears myDao and detaches the entity.
		myDao = daoSession != null ? daoSession.getModuleSettingDao() : null;
	}

	/** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
	public void delete() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.delete(this);
	}

	public String getFName() {
		return fName;
	}

	public String getFPosition() {
		return fPosition;
	}

	public String getFState() {
		return fState;
	}

	public String getFTime() {
		return fTime;
	}

	public String getFType() {
		return fType;
	}

	public String getFUid() {
		return fUid;
	}

	public String getFid() {
		return fid;
	}

	public Long getId() {
		return id;
	}

	/** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
	public void refresh() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		// Reloads the stored values into this object, discarding any setter changes not yet saved.
		myDao.refresh(this);
	}

	public void setFName(String fName) {
		this.fName = fName;
	}

	public void setFPosition(String fPosition) {
		this.fPosition = fPosition;
	}

	public void setFState(String fState) {
		this.fState = fState;
	}

	public void setFTime(String fTime) {
		this.fTime = fTime;
	}

	public void setFType(String fType) {
		this.fType = fType;
	}

	public void setFUid(String fUid) {
		this.fUid = fUid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
	public void update() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		// Writes the current field values to the stored row for this entity.
		myDao.update(this);
	}

}
