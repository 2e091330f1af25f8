package com.huawei.it.xinsheng.bbs.bean;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.AttachResult;
import java.io.Serializable;
import java.util.ArrayList;

/** A bean of the older version, as its callers read and fill it. */
public class PostItem implements Serializable {
    private ArrayList<AttachResult> attachList;
    private ArrayList<AttachResult> attachments;
    private String authorId;
    private String authorName;
    private String content;
    private String postTime;
    private String authName;
    private String headUrl;
    private String publishFlag;
    private String deviceSign;
    private String floor;
    private String id;
    private String nickName;
    private String pid;
    private String praiseCount;
    private String praiseState;
    private String supportCount;
    private String supported;

    public ArrayList<AttachResult> getAttachList() {
        return attachList;
    }

    public void setAttachList(ArrayList<AttachResult> attachList) {
        this.attachList = attachList;
    }

    public ArrayList<AttachResult> getAttachments() {
        return attachments;
    }

    public void setAttachments(ArrayList<AttachResult> attachments) {
        this.attachments = attachments;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getDeviceSign() {
        return deviceSign;
    }

    public void setDeviceSign(String deviceSign) {
        this.deviceSign = deviceSign;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getPraiseState() {
        return praiseState;
    }

    public void setPraiseState(String praiseState) {
        this.praiseState = praiseState;
    }

    public String getSupportCount() {
        return supportCount;
    }

    public void setSupportCount(String supportCount) {
        this.supportCount = supportCount;
    }

    public String getSupported() {
        return supported;
    }

    public void setSupported(String supported) {
        this.supported = supported;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPostTime() {
        return postTime;
    }

    public String getAuthName() {
        return authName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getPublishFlag() {
        return publishFlag;
    }
}
