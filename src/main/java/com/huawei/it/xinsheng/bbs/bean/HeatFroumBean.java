/*
 * One popular forum post read from server data: ids, title, alias and real name, counts and times,
 * all kept as strings behind getters and setters. hide and sync_type are public fields defaulting
 * to "-1", and isCircleCard is true only when sync_type is "2". toString prints the private fields
 * except group_name and status, and leaves out hide and sync_type.
 */
package com.huawei.it.xinsheng.bbs.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class HeatFroumBean extends BaseBean {

    /**
     * A fixed serialVersionUID keeps earlier serialized copies readable as long as the field set
     * stays compatible.
     */
    private static final long serialVersionUID = 371224866295370829L;

    /**
     * 帖子ID
     */
    private String tid;
    /**
     * 标题
     */
    private String title;
    /**
     * 板块ID
     */
    private String fid;
    /**
     * 马甲ID
     */
    private String maskId;
    /**
     * 马甲 名称
     */
    private String maskName;
    /**
     * 实名名称姓名
     */
    private String trueUserName;
    /**
     * isPubUser is kept as raw text; nothing in this class reads its value.
     */
    private String isPubUser;
    /**
     * 浏览量
     */
    private String viewCount;
    /**
     * 回复量
     */
    private String replyCount;
    /**
     * 最后回复时间
     */
    private String lastRtime;
    /**
     * 板块名称
     */
    private String boardName;
    /**
     * These string fields pass through their getters and setters unchanged; none is parsed or
     * validated.
     */
    private String tclass;
    private String tclassName;
    private String lastTidrTime;
    private String lastTidcTime;
    private String attach;
    private String sign;
    
    /**
     * 用于收藏 点赞 的时间
     */
    private String cTime;
    
    /**
     * content is included in toString, so printing a bean can emit the full post body.
     */
    private String content;

    /**
     * group_name keeps its underscore in the field and accessor names and is omitted from
     * toString.
     */
    private String group_name;

    /**
     * status is stored but neither printed by toString nor read elsewhere in this class.
     */
    private String status;

    /**
     * The accessor names keep the underscore so they match the field name group_name.
     */
    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getMaskId() {
        return maskId;
    }

    public void setMaskId(String maskId) {
        this.maskId = maskId;
    }

    public String getMaskName() {
        return maskName;
    }

    public void setMaskName(String maskName) {
        this.maskName = maskName;
    }

    public String getTrueUserName() {
        return trueUserName;
    }

    public void setTrueUserName(String trueUserName) {
        this.trueUserName = trueUserName;
    }

    public String getIsPubUser() {
        return isPubUser;
    }

    public void setIsPubUser(String isPubUser) {
        this.isPubUser = isPubUser;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }

    public String getLastRtime() {
        return lastRtime;
    }

    public void setLastRtime(String lastRtime) {
        this.lastRtime = lastRtime;
    }

    public String getBoardName() {
        return boardName;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public String getTclass() {
        return tclass;
    }

    public void setTclass(String tclass) {
        this.tclass = tclass;
    }

    public String getTclassName() {
        return tclassName;
    }

    public void setTclassName(String tclassName) {
        this.tclassName = tclassName;
    }

    public String getLastTidrTime() {
        return lastTidrTime;
    }

    public void setLastTidrTime(String lastTidrTime) {
        this.lastTidrTime = lastTidrTime;
    }

    public String getLastTidcTime() {
        return lastTidcTime;
    }

    public void setLastTidcTime(String lastTidcTime) {
        this.lastTidcTime = lastTidcTime;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * The lower-case c after get keeps the JavaBeans property name as cTime.
     */
    public String getcTime() {
        return cTime;
    }

    public void setcTime(String cTime) {
        this.cTime = cTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * hide defaults to "-1" when the source leaves it out; this class never reads it.
     */
    public String hide = "-1";
    
    /**
     * sync_type defaults to "-1", so isCircleCard is false until a value of "2" arrives.
     */
    public String sync_type = "-1";
    
    /**
     * Calling equals on the literal "2" makes a null sync_type yield false instead of throwing.
     */
    public boolean isCircleCard(){
        return "2".equals(sync_type);
    }

    @Override
    public String toString() {
        // String concatenation turns null fields into the text "null", so unset values stay
        // visible in the output.
        return "HeatFroumBean [tid=" + tid + ", title=" + title + ", fid="
                + fid + ", maskId=" + maskId + ", maskName=" + maskName
                + ", trueUserName=" + trueUserName + ", isPubUser=" + isPubUser
                + ", viewCount=" + viewCount + ", replyCount=" + replyCount
                + ", lastRtime=" + lastRtime + ", boardName=" + boardName
                + ", tclass=" + tclass + ", tclassName=" + tclassName
                + ", lastTidrTime=" + lastTidrTime + ", lastTidcTime="
                + lastTidcTime + ", attach=" + attach + ", sign=" + sign
                + ", cTime=" + cTime + ", content=" + content + "]";
    }

}
