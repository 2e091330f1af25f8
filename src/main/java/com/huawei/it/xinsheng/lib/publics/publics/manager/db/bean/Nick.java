/*
 * Holds one mask (a user's role identity) with its name, id, points, avatar and flags, and links
 * it to a greenDAO NickDao. setDaoSession stores the session and takes its NickDao. After that,
 * delete, refresh and update pass this object to that DAO; without a DAO they throw DaoException.
 * Most other members just read or write one field. Some fields exist only in memory and have no
 * persistence code here. The class also implements INeedPositionable, so a list can record which
 * row the object sits in.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.DaoSession;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.NickDao;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.INeedPositionable;

import de.greenrobot.dao.DaoException;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * 马甲窝头顶角色类
 *
 */
public class Nick extends BaseBean implements INeedPositionable {
    public static final int TABLE_VERSION = 24;
    /**
     * 头顶角色的主键
     */
    private Long id;
    /**
     * 头顶角色名称
     */
    private String maskName;
    /**
     * 头顶角色id
     */
    private String maskId;
    /**
     * 头顶角色等级
     */
    private String communityPoints;
    /**
     * 头顶角色头像url
     */
    private String avatarUrl;

    private String status;

    private String maskType;
    // 文明分
    private int civilizationPointLevel;
    /**
     * Stays "80" for objects built with the no-argument or id-only constructor. The
     * eleven-argument constructor replaces it with whatever it is given, null included.
     */
    private String civilizationPoints = "80";
    // 最近使用(0:不是,1:是)
    private boolean recentlyUsed;
    private String avatarStatus;
    // 1分组长 ; 2分组中成员 ; else 新声主页
    public int isNickClassHead;
    // 判断当前有无选中 传0  有1
    private String hasChoose;
    // 此项用于标记 是否加入马甲化的社区  传0代表未加入  传1代表加入
    private String joinGroupId;
    // 未审批通过的马甲社区id构成的字符串，这个字符串存入到数据表中
    private String unAuditGroupId;
    private String used;
    // 实名 (the user's true name, when the server sends one; not stored in the table)
    private String trueName;

    /**
     * Written only by setPosition7Count and read back by getItemPosition.
     */
    private int itemPosition;

    // Not stored in the table: filled from the server's mask lists.
    private String isTrueName;
    private String isPubUser;
    private String cid;
    private String pkYesOrNo;
    private String messageCount;
    private String smallAvatarBoxUrl;
    private String mModel;

    @Override
    public int getItemCount() {
        // Always 0, because setPosition7Count keeps the position but not the count.
        return 0;
    }

    @Override
    public int getItemPosition() {
        return itemPosition;
    }

    @Override
    public void setPosition7Count(int itemPosition, int itemCount) {
        // The itemCount argument is dropped here; only the position is stored.
        this.itemPosition = itemPosition;
    }


    public Nick() {
    }

    /**
     * Sets only the key. Every other field keeps its default, so civilizationPoints is "80" and
     * recentlyUsed is false.
     */
    public Nick(Long id) {
        this.id = id;
    }

    /**
     * recentlyUsed arrives as a Long and is unboxed before the comparison with 1. So 1 gives true,
     * and 0 or any other number gives false. A null value fails with NullPointerException during
     * unboxing.
     */
    public Nick(Long id, String maskName, String maskId, String communityPoints, String avatarUrl, String status, String maskType, int civilizationPointLevel, String civilizationPoints, Long recentlyUsed, String avatarStatus) {
        this.id = id;
        this.maskName = maskName;
        this.maskId = maskId;
        this.communityPoints = communityPoints;
        this.avatarUrl = avatarUrl;
        this.status = status;
        this.maskType = maskType;
        this.civilizationPointLevel = civilizationPointLevel;
        this.civilizationPoints = civilizationPoints;
        this.recentlyUsed = recentlyUsed == 1L;
        this.avatarStatus = avatarStatus;
    }

    /**
     * Lets generic code find the DAO type for this entity without needing an instance.
     */
    public static Class<?> getDaoClass() {
        return NickDao.class;
    }

    /**
     * Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only by setDaoSession, so an object that was never attached throws here
        // instead of deleting anything.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public String getAvatarStatus() {
        return avatarStatus;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getCivilizationPointLevel() {
        return civilizationPointLevel;
    }

    public String getCivilizationPoints() {
        return civilizationPoints;
    }

    public String getCommunityPoints() {
        return communityPoints;
    }

    public String getHasChoose() {
        return hasChoose;
    }

    public Long getId() {
        return id;
    }

    public String getJoinGroupId() {
        return joinGroupId;
    }

    public String getMaskId() {
        return maskId;
    }

    public String getMaskName() {
        return maskName;
    }

    public String getMaskType() {
        return maskType;
    }

    public String getStatus() {
        return status;
    }

    public String getUnAuditGroupId() {
        return unAuditGroupId;
    }

    public String getUsed() {
        return used;
    }

    public boolean isRecentlyUsed() {
        return recentlyUsed;
    }

    /**
     * Convenient call for {@link de.greenrobot.dao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        // Same guard as delete. The DAO reloads this object's fields from its row, so a session
        // must be attached first.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    public void setAvatarStatus(String avatarStatus) {
        this.avatarStatus = avatarStatus;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setCivilizationPointLevel(int civilizationPointLevel) {
        this.civilizationPointLevel = civilizationPointLevel;
    }

    public void setCivilizationPoints(String civilizationPoints) {
        this.civilizationPoints = civilizationPoints;
    }

    public void setCommunityPoints(String communityPoints) {
        this.communityPoints = communityPoints;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Resolves this entity's NickDao from the session. Passing null clears both fields, after
        // which delete, refresh and update throw again.
        myDao = daoSession != null ? daoSession.getNickDao() : null;
    }

    public void setHasChoose(String hasChoose) {
        this.hasChoose = hasChoose;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setJoinGroupId(String joinGroupId) {
        this.joinGroupId = joinGroupId;
    }

    public void setMaskId(String maskId) {
        this.maskId = maskId;
    }

    public void setMaskName(String maskName) {
        this.maskName = maskName;
    }

    public void setMaskType(String maskType) {
        this.maskType = maskType;
    }

    public void setRecentlyUsed(boolean recentlyUsed) {
        this.recentlyUsed = recentlyUsed;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUnAuditGroupId(String unAuditGroupId) {
        this.unAuditGroupId = unAuditGroupId;
    }

    public void setUsed(String used) {
        this.used = used;
    }

    /**
     * Convenient call for {@link de.greenrobot.dao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        // Same guard. The DAO writes the current field values back to the row whose key matches
        // getId.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Because these are transient, Java serialization skips them. A deserialized copy comes back
     * with both null and must get setDaoSession again before delete, refresh or update.
     */
    private transient DaoSession daoSession;
    private transient NickDao myDao;

    /** The mask's avatar, the same as getAvatarUrl. */
    public String getFaceUrl() {
        return avatarUrl;
    }

    public void setFaceUrl(String faceUrl) {
        // Writes the same field as setAvatarUrl, so whichever of the two setters runs last wins.
        this.avatarUrl = faceUrl;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getIsTrueName() {
        return isTrueName;
    }

    public void setIsTrueName(String isTrueName) {
        this.isTrueName = isTrueName;
    }

    public String getIsPubUser() {
        return isPubUser;
    }

    public void setIsPubUser(String isPubUser) {
        this.isPubUser = isPubUser;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getPkYesOrNo() {
        return pkYesOrNo;
    }

    public void setPkYesOrNo(String pkYesOrNo) {
        this.pkYesOrNo = pkYesOrNo;
    }

    /** Unread messages of this mask, as the server counts them ("0" or empty for none). */
    public String getMessageCount() {
        return messageCount;
    }

    /** The frame drawn over the small avatar, or empty for a plain avatar. */
    public String getSmallAvatarBoxUrl() {
        return smallAvatarBoxUrl;
    }

    /** The device model shown with this mask's posts. */
    public void setMModel(String mModel) {
        this.mModel = mModel;
    }
}
