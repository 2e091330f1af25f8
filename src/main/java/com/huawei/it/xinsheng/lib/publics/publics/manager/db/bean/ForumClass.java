/*
 * Holds one stored row of forum permission flags as a greenDAO entity, keyed by gid and fid and
 * stamped with a time string. Every flag is a String that the constructor and setters copy as
 * given, with no parsing or validation, so any meaning of the values lives in the callers.
 * setDaoSession attaches the ForumClassDao through which delete, refresh and update act on this
 * entity's row. Each of those throws DaoException while no DAO is attached, and getDaoClass
 * exposes the DAO type without needing an instance.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.DaoSession;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.ForumClassDao;

import de.greenrobot.dao.DaoException;

public class ForumClass {
	/**
	 * The same value appears in ForumClassHead, ForumHistory and ModuleSetting, while Emoticon
	 * uses 25.
	 */
	public static final int TABLE_VERSION = 21;

	/**
	 * Boxed, so it stays null for an entity built with the no-argument constructor until setId or
	 * the full constructor assigns it.
	 */
	private Long id;
	private String gid;
	private String fid;
	/**
	 * The flags from here down to allowPostQuestion are kept as text, not booleans, so a null flag
	 * and an empty one are distinct states that callers must handle.
	 */
	private String allowPost;
	private String allowPostAttach;
	private String allowRead;
	private String allowBrowser;
	private String allowReadAttach;
	private String allowReadImage;
	private String allowReply;
	private String allowEdite;
	private String allowSearch;
	private String allowDelete;
	private String allowPostHide;
	private String allowPostShare;
	private String allowReadHide;
	private String allowPostClose;
	private String attachNeedAuditing;
	private String allowPostVote;
	private String allowPostNoRely;
	private String allowTransmit;
	private String allowPostQuestion;
	private String time;
	/** Used to resolve relations */
	private transient DaoSession daoSession;

	/** Used for active entity operations. */
	private transient ForumClassDao myDao;

	public ForumClass() {
	}

	public ForumClass(Long id) {
		this.id = id;
	}

	/**
	 * All 23 parameters are positional and every one after id is a String, so swapping two flags
	 * compiles without error. The order follows the field declarations from id through time.
	 */
	public ForumClass(Long id, String gid, String fid,
			String allowPost, String allowPostAttach, String allowRead, String allowBrowser,
			String allowReadAttach, String allowReadImage, String allowReply,
			String allowEdite, String allowSearch, String allowDelete,
			String allowPostHide, String allowPostShare,
			String allowReadHide, String allowPostClose,
			String attachNeedAuditing, String allowPostVote,
			String allowPostNoRely, String allowTransmit,
			String allowPostQuestion, String time
			) {
		this.id = id;
		this.gid = gid;
		this.fid = fid;
		this.allowPost = allowPost;
		this.allowPostAttach = allowPostAttach;
		this.allowRead = allowRead;
		this.allowBrowser = allowBrowser;
		this.allowReadAttach = allowReadAttach;
		this.allowReadImage = allowReadImage;
		this.allowReply = allowReply;
		this.allowEdite = allowEdite;
		this.allowSearch = allowSearch;
		this.allowDelete = allowDelete;
		this.allowPostHide = allowPostHide;
		this.allowPostShare = allowPostShare;
		this.allowReadHide = allowReadHide;
		this.allowPostClose = allowPostClose;
		this.attachNeedAuditing = attachNeedAuditing;
		this.allowPostVote = allowPostVote;
		this.allowPostNoRely = allowPostNoRely;
		this.allowTransmit = allowTransmit;
		this.allowPostQuestion = allowPostQuestion;
		this.time = time;
	}

	public static Class<?> getDaoClass() {
		return ForumClassDao.class;
	}

	/** called by internal mechanisms, do not call yourself. */
	public void setDaoSession(DaoSession daoSession) {
		this.daoSession = daoSession;
		// Passing null detaches the entity: myDao becomes null and the three DAO methods below
		// throw.
		myDao = daoSession != null ? daoSession.getForumClassDao() : null;
	}

	/** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
	public void delete() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		// Removes the stored row for this entity; the Java object keeps its field values
		// afterwards.
		myDao.delete(this);
	}

	public String getAllowBrowser() {
		return allowBrowser;
	}

	public String getAllowDelete() {
		return allowDelete;
	}

	public String getAllowEdite() {
		return allowEdite;
	}

	public String getAllowPost() {
		return allowPost;
	}

	public String getAllowPostAttach() {
		return allowPostAttach;
	}

	public String getAllowPostClose() {
		return allowPostClose;
	}

	public String getAllowPostHide() {
		return allowPostHide;
	}

	public String getAllowPostNoRely() {
		return allowPostNoRely;
	}

	public String getAllowPostQuestion() {
		return allowPostQuestion;
	}

	public String getAllowPostShare() {
		return allowPostShare;
	}

	public String getAllowPostVote() {
		return allowPostVote;
	}

	public String getAllowRead() {
		return allowRead;
	}

	public String getAllowReadAttach() {
		return allowReadAttach;
	}

	public String getAllowReadHide() {
		return allowReadHide;
	}

	public String getAllowReadImage() {
		return allowReadImage;
	}

	public String getAllowReply() {
		return allowReply;
	}

	public String getAllowSearch() {
		return allowSearch;
	}

	public String getAllowTransmit() {
		return allowTransmit;
	}

	public String getAttachNeedAuditing() {
		return attachNeedAuditing;
	}

	public String getFid() {
		return fid;
	}

	public String getGid() {
		return gid;
	}

	public Long getId() {
		return id;
	}

	/**
	 * The time is returned as stored text; nothing in this class parses or compares it.
	 */
	public String getTime() {
		return time;
	}

	/** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
	public void refresh() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		// Overwrites this object's fields with the stored row, discarding any setter changes not
		// yet written with update.
		myDao.refresh(this);
	}

	public void setAllowBrowser(String allowBrowser) {
		this.allowBrowser = allowBrowser;
	}

	public void setAllowDelete(String allowDelete) {
		this.allowDelete = allowDelete;
	}

	public void setAllowEdite(String allowEdite) {
		this.allowEdite = allowEdite;
	}

	public void setAllowPost(String allowPost) {
		this.allowPost = allowPost;
	}

	public void setAllowPostAttach(String allowPostAttach) {
		this.allowPostAttach = allowPostAttach;
	}

	public void setAllowPostClose(String allowPostClose) {
		this.allowPostClose = allowPostClose;
	}

	public void setAllowPostHide(String allowPostHide) {
		this.allowPostHide = allowPostHide;
	}

	public void setAllowPostNoRely(String allowPostNoRely) {
		this.allowPostNoRely = allowPostNoRely;
	}

	public void setAllowPostQuestion(String allowPostQuestion) {
		this.allowPostQuestion = allowPostQuestion;
	}

	public void setAllowPostShare(String allowPostShare) {
		this.allowPostShare = allowPostShare;
	}

	public void setAllowPostVote(String allowPostVote) {
		this.allowPostVote = allowPostVote;
	}

	public void setAllowRead(String allowRead) {
		this.allowRead = allowRead;
	}

	public void setAllowReadAttach(String allowReadAttach) {
		this.allowReadAttach = allowReadAttach;
	}

	public void setAllowReadHide(String allowReadHide) {
		this.allowReadHide = allowReadHide;
	}

	public void setAllowReadImage(String allowReadImage) {
		this.allowReadImage = allowReadImage;
	}

	public void setAllowReply(String allowReply) {
		this.allowReply = allowReply;
	}

	public void setAllowSearch(String allowSearch) {
		this.allowSearch = allowSearch;
	}

	public void setAllowTransmit(String allowTransmit) {
		this.allowTransmit = allowTransmit;
	}

	public void setAttachNeedAuditing(String attachNeedAuditing) {
		this.attachNeedAuditing = attachNeedAuditing;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
	public void update() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		// Writes every field's current value, including flags changed through the setters, to the
		// stored row for this entity.
		myDao.update(this);
	}


}
