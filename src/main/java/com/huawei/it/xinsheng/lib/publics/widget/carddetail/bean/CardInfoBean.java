package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/** 主题信息 */
public class CardInfoBean extends BaseBean {

    public String syncType = "";
    public String topicType = "";

    private String imageUrl;
    private String title;
    private String uid;
    private String type = "";
    private String tid;
    private String url;
    /**
     * The counters default to "0" so a missing server value still shows as zero. type, syncType
     * and topicType default to "" rather than null.
     */
    private String replycount = "0";
    private String categoryId;
    private String tclass;
    private String tclassName;
    private String fid;
    private String boardName;
    private String count = "0";
    private String maskId;
    private String maskName;
    /**
     * auther, infoId and sortId are ints and default to 0 when absent.
     */
    private int auther;
    private String gid;
    private String summary;
    private String view = "0";
    private int infoId = 0;
    private int sortId = 0;
    private String hide;
    private String isTrueName;
    private String islock;
    private String istips;
    private String nocopy;
    private String realNameReply;
    /**
     * The underscore fields are reached through camel-case accessors, for example share_url
     * through getShareUrl and setShareUrl. When renaming, keep the field and its accessor pair in
     * step.
     */
    private String share_url;
    private String sync_forum;
    private String sync_translation;
    private String is_share;
    private String viewCount;
    private String currentPage;

    /**
     * The no-argument form leaves topicType and syncType as "". The two-argument form stores
     * whatever is passed, null included.
     */
    public CardInfoBean() {
    }

    public CardInfoBean(String topicType, String syncType) {
        this.topicType = topicType;
        this.syncType = syncType;
    }

    public int getAuther() {
        return auther;
    }

    public String getBoardName() {
        return boardName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCount() {
        return count;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public String getFid() {
        return fid;
    }

    public String getGid() {
        return gid;
    }

    public String getHide() {
        return hide;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getInfoId() {
        return infoId;
    }

    public String getIsShare() {
        return is_share;
    }

    public String getIsTrueName() {
        return isTrueName;
    }

    public String getIslock() {
        return islock;
    }

    public String getIstips() {
        return istips;
    }

    public String getMaskId() {
        return maskId;
    }

    public String getMaskName() {
        return maskName;
    }

    public String getNocopy() {
        return nocopy;
    }

    public String getRealNameReply() {
        return realNameReply;
    }

    public String getReplycount() {
        return replycount;
    }

    public String getShareUrl() {
        return share_url;
    }

    public int getSortId() {
        return sortId;
    }

    public String getSummary() {
        return summary;
    }

    public String getSyncForum() {
        return sync_forum;
    }

    public String getSyncTranslation() {
        return sync_translation;
    }

    public String getTclass() {
        return tclass;
    }

    public String getTclassName() {
        return tclassName;
    }

    public String getTid() {
        return tid;
    }

    public String getTitle() {
        return title;
    }

    public String getTopicType() {
        return topicType;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public String getView() {
        return view;
    }

    /**
     * Null and "" both come back as "0", so callers can show or parse the value without a null
     * check. Any other string is passed through unchanged and may still not be numeric.
     */
    public String getViewCount() {
        if (TextUtils.isEmpty(viewCount)) {
            return "0";
        }
        return viewCount;
    }

    /**
     * Forum admins of this fid always count as real-name replies, whatever the flag says.
     * Otherwise only realNameReply equal to "1" counts.
     */
    public boolean isRealNameReply() {
        return ConfigInfoManager.Companion.isAdmin(fid) || "1".equals(realNameReply);
    }

    public void setAuther(int auther) {
        this.auther = auther;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setHide(String hide) {
        this.hide = hide;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }

    public void setIsShare(String isShare) {
        this.is_share = isShare;
    }

    public void setIsTrueName(String isTrueName) {
        this.isTrueName = isTrueName;
    }

    public void setIslock(String islock) {
        this.islock = islock;
    }

    public void setIstips(String istips) {
        this.istips = istips;
    }

    public void setMaskId(String maskId) {
        this.maskId = maskId;
    }

    public void setMaskName(String maskName) {
        this.maskName = maskName;
    }

    public void setNocopy(String nocopy) {
        this.nocopy = nocopy;
    }

    public void setRealNameReply(String realNameReply) {
        this.realNameReply = realNameReply;
    }

    public void setReplycount(String replycount) {
        this.replycount = replycount;
    }

    public void setShareUrl(String shareUrl) {
        this.share_url = shareUrl;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setSyncForum(String syncForum) {
        this.sync_forum = syncForum;
    }

    public void setSyncTranslation(String syncTranslation) {
        this.sync_translation = syncTranslation;
    }

    public void setTclass(String tclass) {
        this.tclass = tclass;
    }

    public void setTclassName(String tclassName) {
        this.tclassName = tclassName;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setView(String view) {
        this.view = view;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }
}
