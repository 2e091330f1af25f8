/*
 * Stores one chat message for the local history: its text or media references, sender name and
 * avatar, direction, and delivery and audio states, keyed by id. Every column apart from id is a
 * String, including the codes, the time and the voice length, so any numeric use needs parsing
 * first. setDaoSession connects ChatHistoryDao. After that, delete, refresh and update act on the
 * stored row, and while the entity is detached each of them throws DaoException.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.ChatHistoryDao;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.DaoSession;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.AbstractDao;

/**
 * State fields such as status, audioStatus, msgType and maskIdDirection hold their codes as text,
 * so checks must compare strings, not ints. Ordering by msgTime or voiceLength is textual as well:
 * as strings, "10" sorts before "9".
 */
public class ChatHistory {

    /**
     * 记录ID
     */
    private Long id;
    /**
     * 消息内容
     */
    private String content;
    /**
     * 消息时间
     */
    private String msgTime;
    /**
     * 消息类型:1发送消息，2接收消息
     */
    private String msgType;
    /**
     * 本地MaskId
     */
    private String localMaskId;
    /**
     * 消息发出者UUID
     */
    private String maskIdFrom;
    /**
     * 消息发出者名称
     */
    private String maskNameFrom;
    /**
     * 消息发出者头像
     */
    private String faceUrl;
    /**
     * 发送消息状态 1：发送中，2、发送失败， 3、点击重发后等待服务器返回 4.发送成功
     */
    private String status;
    /**
     * 录音状态 1返回失败2返回成功3录音转化中
     */
    private String audioStatus;
    /**
     * 消息方向:1发给我的，2我发出去的
     */
    private String maskIdDirection;
    /**
     * 消息类型
     */
    private String contentType;
    /**
     * 语音时长
     */
    private String voiceLength;
    /**
     * 文件Url
     */
    private String fileUrl;
    /**
     * 对方是否注册
     */
    private String isTrueName;
    /**
     * 自己是否注册
     */
    private String myIsTrueName;
    /**
     * 图片本地地址
     */
    private String streamPic;
    /**
     * 语音本地地址
     */
    private String streamVoice;

    /**
     * Transient, so this field and myDao are left out of Java serialization, and a deserialized
     * message must be attached again before delete, refresh or update will work.
     */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ChatHistoryDao myDao;

    /**
     * Leaves every field null, including id, so the message has no key yet.
     */
    public ChatHistory() {
    }

    public ChatHistory(Long id) {
        this.id = id;
    }

    /**
     * Seventeen String parameters follow id, in field order. Because they share a type, the
     * compiler cannot catch two swapped arguments such as msgType and maskIdDirection, or
     * streamPic and streamVoice.
     */
    public ChatHistory(Long id, String content, String msgTime, String msgType, String localMaskId, String maskIdFrom, String maskNameFrom, String faceUrl, String status, String audioStatus, String maskIdDirection, String contentType, String voiceLength, String fileUrl, String isTrueName, String myIsTrueName, String streamPic, String streamVoice) {
        this.id = id;
        this.content = content;
        this.msgTime = msgTime;
        this.msgType = msgType;
        this.localMaskId = localMaskId;
        this.maskIdFrom = maskIdFrom;
        this.maskNameFrom = maskNameFrom;
        this.faceUrl = faceUrl;
        this.status = status;
        this.audioStatus = audioStatus;
        this.maskIdDirection = maskIdDirection;
        this.contentType = contentType;
        this.voiceLength = voiceLength;
        this.fileUrl = fileUrl;
        this.isTrueName = isTrueName;
        this.myIsTrueName = myIsTrueName;
        this.streamPic = streamPic;
        this.streamVoice = streamVoice;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // With a null session, myDao becomes null as well, so the entity acts as detached.
        myDao = daoSession != null ? daoSession.getChatHistoryDao() : null;
    }

    public static Class<?> getDaoClass() {
        return ChatHistoryDao.class;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. */
    public void delete() {
        // Guards against a missing DAO, so a message that was never attached fails with
        // DaoException instead of a NullPointerException.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public String getAudioStatus() {
        return audioStatus;
    }

    public String getContent() {
        return content;
    }

    public String getContentType() {
        return contentType;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public Long getId() {
        return id;
    }

    public String getIsTrueName() {
        return isTrueName;
    }

    public String getLocalMaskId() {
        return localMaskId;
    }

    public String getMaskIdDirection() {
        return maskIdDirection;
    }

    public String getMaskIdFrom() {
        return maskIdFrom;
    }

    public String getMaskNameFrom() {
        return maskNameFrom;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getMyIsTrueName() {
        return myIsTrueName;
    }

    public String getStatus() {
        return status;
    }

    public String getStreamPic() {
        return streamPic;
    }

    public String getStreamVoice() {
        return streamVoice;
    }

    /**
     * Returns the length as text; it must be parsed before any arithmetic, and null or non-numeric
     * text has to be handled by the caller.
     */
    public String getVoiceLength() {
        return voiceLength;
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads every column for this id from storage, replacing values set in memory since the
        // last update.
        myDao.refresh(this);
    }

    public void setAudioStatus(String audioStatus) {
        this.audioStatus = audioStatus;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsTrueName(String isTrueName) {
        this.isTrueName = isTrueName;
    }

    public void setLocalMaskId(String localMaskId) {
        this.localMaskId = localMaskId;
    }

    public void setMaskIdDirection(String maskIdDirection) {
        this.maskIdDirection = maskIdDirection;
    }

    public void setMaskIdFrom(String maskIdFrom) {
        this.maskIdFrom = maskIdFrom;
    }

    public void setMaskNameFrom(String maskNameFrom) {
        this.maskNameFrom = maskNameFrom;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setMyIsTrueName(String myIsTrueName) {
        this.myIsTrueName = myIsTrueName;
    }

    /**
     * Changes the delivery state only in memory; update must follow for the stored row to see it.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setStreamPic(String streamPic) {
        this.streamPic = streamPic;
    }

    public void setStreamVoice(String streamVoice) {
        this.streamVoice = streamVoice;
    }

    public void setVoiceLength(String voiceLength) {
        this.voiceLength = voiceLength;
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Persists all current field values to the row with this id, for example after status or
        // audioStatus has changed.
        myDao.update(this);
    }

    /** set this after you alter the table*/
    public static final int TABLE_VERSION = 21;
}
